/*
 * Common base for game objects. It holds a position that move shifts by one direction step per
 * call, and a bitmap whose size setImage records. It also keeps score, power, ID and message
 * values. Subclasses supply calcDirection. The constructor leaves the image and size null, so
 * setImage must run before draw or getSize.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import jp.co.selnovex.satbox.airforcezero.manager.CacheImageManager;
import jp.co.selnovex.satbox.airforcezero.util.Direction;
import jp.co.selnovex.satbox.airforcezero.util.Position;
import jp.co.selnovex.satbox.airforcezero.util.Size;

/**
 * ベースオブジェクト(java的にはアブストラクトクラス)
 *
 */
public abstract class BaseObject {
	/** 座標 */
	protected Position mPosition;
	/** 方向 */
	protected Direction mDirection;
	/** ゲームオブジェクト表示用イメージ */
	protected Bitmap mImage;
	/** ゲームオブジェクトサイズ */
	protected Size mSize;
	/** スコア */
	protected int mScore;
	/** 影 */
	protected Bitmap mShadow;
	/** ID */
	protected int mID;
	/** パワー */
	protected int mPower;
	/** メッセージ情報 */
	protected String mMessage;

	/**
	 * 方向を決定するためのメソッド
	 * 通常はコンストラクタを用いて設定する
	 */
	protected abstract void calcDirection();

	public BaseObject() {
		mPosition = new Position();
		mDirection = new Direction();
		mImage = null;
		mSize = null;
		mScore = 0;
		mShadow = null;
	}

	/**
	 * パワー設定
	 * @param gain
	 */
	public void gainPower(int gain) {
		// Power adds up over calls and starts at zero, because the constructor never sets it; a
		// negative gain lowers it.
		mPower += gain;
	}

	/**
	 * ID設定
	 * @param id
	 */
	public void setId(int id) {
		mID = id;
	}

	/**
	 * ID取得
	 * @return
	 */
	public int getId() {
		return mID;
	}
	/**
	 * リソースからロードイメージ設定
	 * @param res
	 * @param id
	 */
	public void setImage(Resources res, int id) {
		// The shared image cache is tried first; the bitmap is decoded from resources when no
		// cache object exists or the cache returns nothing for this ID.
		CacheImageManager cimage = CacheImageManager.getObject();
		if (cimage != null) {
			mImage = cimage.getImageFromResource(id);
			if (mImage == null) {
				mImage = BitmapFactory.decodeResource(res, id);
			}
		} else {
			mImage = BitmapFactory.decodeResource(res, id);
		}

		// The size follows the loaded bitmap; an existing Size is updated in place, so anyone
		// holding it from getSize sees the new width and height.
		if (null == mSize) {
			mSize = new Size(mImage.getWidth(), mImage.getHeight());
		} else {
			mSize.mWidth = mImage.getWidth();
			mSize.mHeight = mImage.getHeight();
		}
	}


	/**
	 * 描画
	 * @param canvas Screen
	 */
	public void draw(Canvas canvas) {
		if (null != mShadow) {
			// Any shadow is drawn first, offset 50 right and 70 down, so the object's image is
			// painted over it.
			canvas.drawBitmap(mShadow, mPosition.x + 50, mPosition.y + 70, null); //影
		}
		canvas.drawBitmap(mImage, mPosition.x, mPosition.y, null);
	}


	/**
	 * 移動時処理
	 */
	public void move() {
		// Each call adds one direction step; for example, dx 2 and dy -3 move (10, 10) to (12, 7).
		mPosition.x += mDirection.dx;
		mPosition.y += mDirection.dy;
	}

	/**
	 * ポジション取得
	 * @return
	 */
	public Position getPosition() {
		return mPosition;
	}

	/**
	 * ポジション設定
	 * @param position
	 */
	public void setPosition(Position position) {
		// The given object itself is stored, so changes made later by the caller or by move are
		// shared.
		mPosition = position;
	}


	/**
	 * サイズ取得
	 * @return
	 */
	public Size getSize() {
		return mSize;
	}

	/**
	 * メッセージ設定
	 * @param message
	 */
	public void setMessage(String message) {
		mMessage = message;
	}

	/**
	 * メッセージ取得
	 * @return
	 */
	public String getMessage() {
		return mMessage;
	}

	/**
	 * パワー取得
	 * @return
	 */
	public int getPower() {
		return mPower;
	}

	/**
	 * スコア取得
	 * @return
	 */
	public int getScore() {
		return mScore;
	}
}
