/*
 * Holds the player's aircraft sprite. It loads the body, shield and shadow images once. Each
 * setAllyState call then builds a new off-screen bitmap from a bit-flag state (mode, direction,
 * power-up look, and the shield while mPower is above zero) and resizes mSize to match. draw
 * paints the shadow and the built bitmap at mPosition and counts down the power-up look.
 * setAllyState must run before the first draw, because mAllyBitmap and mSize are set only there;
 * the bullet classes read getPosition and getSize from it to place their shots.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.manager.CacheImageManager;
import jp.co.selnovex.satbox.airforcezero.manager.StageManager;
import jp.co.selnovex.satbox.airforcezero.util.Size;

/**
 * 自機
 *
 */
public class AllyBase extends BaseObject {
	/** コンテキスト */
	private Context mContext;

	/** 状態 */
	private int mAllyState;

	/** 描画用自機ビットマップ */
	private Bitmap mAllyBitmap;
	/** ダミービットマップ */
	private Bitmap mAllyDummy;
	/** 自機 */
	private Bitmap mAlly;
	/** 盾 */
	private Bitmap mAllyShield;
	/** 自機(左移動) */
	private Bitmap mAllyLeft;
	/** 自機(右移動) */
	private Bitmap mAllyRight;
	/** 自機(ナイトメア) */
	private Bitmap mAllyNightmare;
	/** 盾 */
	private Bitmap mAllyNightmareShield;
	/** 自機(左移動 ナイトメア) */
	private Bitmap mAllyNightmareLeft;
	/** 自機(右移動 ナイトメア) */
	private Bitmap mAllyNightmareRight;
	/** 影 */
	private Bitmap mShadow;

	/** 自機(パワーアップ時) */
	private Bitmap mAlly_s;
	/** 自機(左移動 パワーアップ時) */
	private Bitmap mAllyLeft_s;
	/** 自機(右移動 パワーアップ時) */
	private Bitmap mAllyRight_s;
	/** 自機(ナイトメア パワーアップ時) */
	private Bitmap mAllyNightmare_s;
	/** 自機(左移動 ナイトメア パワーアップ時) */
	private Bitmap mAllyNightmareLeft_s;
	/** 自機(右移動 ナイトメア パワーアップ時) */
	private Bitmap mAllyNightmareRight_s;

	/** ショット段階 */
	private int mShot;

	/** パワーアップ時フラグ */
	private boolean mIsPowerUp;
	/** パワーアップ時フレーム */
	private int mPowerUpFrame;
	/**
	 * Length of the power-up look in draw calls: draw clears mIsPowerUp once mPowerUpFrame exceeds
	 * 30, which happens on the 31st draw after setPowerUp.
	 */
	private static final int POWERUP_FRAME = 30;

	public AllyBase(Context context) {
		mContext = context;
		// Starting power is 3; setAllyState draws the shield over the body whenever mPower is
		// above zero.
		mPower = 3;
		mShot = 1;
		mIsPowerUp = false;
		mPowerUpFrame = 0;
		// Only loads images; the drawn bitmap and mSize still need a setAllyState call.
		readBitmap();
	}

	/**
	 * パワーアップ
	 */
	public void setPowerUp() {
		mIsPowerUp = true;
		// Resetting the count makes a repeated power-up restart the full period. The flag changes
		// the image only when setAllyState next builds the bitmap.
		mPowerUpFrame = 0;
	}

	/**
	 * リソースからビットマップを読み込む
	 */
	private void readBitmap() {
		Resources res = mContext.getResources();

		// Uses the shared image cache when it exists and otherwise decodes each resource directly;
		// the dummy image below is decoded directly in both cases.
		CacheImageManager cimage = CacheImageManager.getObject();
		if (cimage != null) {
			mAlly = cimage.getImageFromResource(R.drawable.ally);
			mAllyShield = cimage.getImageFromResource(R.drawable.ally_shield);
			mAllyLeft = cimage.getImageFromResource(R.drawable.ally_left);
			mAllyRight = cimage.getImageFromResource(R.drawable.ally_right);
			mAlly_s = cimage.getImageFromResource(R.drawable.ally_s);
			mAllyLeft_s = cimage.getImageFromResource(R.drawable.ally_left_s);
			mAllyRight_s = cimage.getImageFromResource(R.drawable.ally_right_s);
			mShadow = cimage.getImageFromResource(R.drawable.ally_kage);
		} else {
			mAlly = BitmapFactory.decodeResource(res, R.drawable.ally);
			mAllyShield = BitmapFactory.decodeResource(res, R.drawable.ally_shield);
			mAllyLeft = BitmapFactory.decodeResource(res, R.drawable.ally_left);
			mAllyRight = BitmapFactory.decodeResource(res, R.drawable.ally_right);
			mAlly_s = BitmapFactory.decodeResource(res, R.drawable.ally_s);
			mAllyLeft_s = BitmapFactory.decodeResource(res, R.drawable.ally_left_s);
			mAllyRight_s = BitmapFactory.decodeResource(res, R.drawable.ally_right_s);
			mShadow = BitmapFactory.decodeResource(res, R.drawable.ally_kage);
		}

		mAllyDummy = BitmapFactory.decodeResource(res, R.drawable.ally_dummy);
	}

	@Override
	protected void calcDirection() {

	}

	@Override
	public void move() {
	}

	/**
	 * ショット段階設定
	 * @param shot
	 */
	public void setShot(int shot) {
		mShot = shot;
	}

	/**
	 * ショット段階取得
	 * @return
	 */
	public int getShot() {
		return mShot;
	}

	/**
	 * 自機のステータスを設定する
	 *
	 * @param res リソース
	 * @param allyState 自機のステータス 0:何もしない 1:正面 2:左移動 4:右移動
	 * AND 16:nightmareモード
	 */
	public void setAllyState(Resources res, int allyState) {		mAllyState = allyState;

		Resources res2 = mContext.getResources();
		//色を透明にしないと 透明部分が黒くなる
		mAllyBitmap = Bitmap.createBitmap(mAlly.getWidth(), mAlly.getHeight(), Bitmap.Config.ARGB_8888);
		// Each call draws onto a new bitmap the size of mAlly, with every layer placed at the
		// origin, so the sprite size always follows mAlly whichever image is chosen.
		Canvas offScreen = new Canvas(mAllyBitmap);

		// Bit 0x10 picks the mode, then bits 1, 2 and 4 are tested in that order and the first set
		// bit wins. Example: 0x12 gives the left nightmare body and left shadow, 3 gives the front
		// body, and 0 or 0x10 draws the dummy and keeps the previous shadow.
		if (16 == (allyState & 0x10)) {
			// nightmareモード
			if (1 == (allyState & 1)) {
				if (mIsPowerUp) {
					offScreen.drawBitmap(mAllyNightmare_s, 0, 0, null);
				} else {
					offScreen.drawBitmap(mAllyNightmare, 0, 0, null);
				}
				// The shadow is decoded again on each call to match the chosen direction.
				mShadow = BitmapFactory.decodeResource(res2, R.drawable.ally_kage);
			} else if (2 == (allyState & 2)) {
				if (mIsPowerUp) {
					offScreen.drawBitmap(mAllyNightmareLeft_s, 0, 0, null);
				} else {
					offScreen.drawBitmap(mAllyNightmareLeft, 0, 0, null);
				}
				mShadow = BitmapFactory.decodeResource(res2, R.drawable.ally_left_kage);
			} else if (4 == (allyState & 4)) {
				if (mIsPowerUp) {
					offScreen.drawBitmap(mAllyNightmareRight_s, 0, 0, null);
				} else {
					offScreen.drawBitmap(mAllyNightmareRight, 0, 0, null);
				}
				mShadow = BitmapFactory.decodeResource(res2, R.drawable.ally_right_kage);
			} else {
				offScreen.drawBitmap(mAllyDummy, 0, 0, null);
			}
			// The shield layer is drawn over the body while any power remains.
			if (0 < mPower) {
				offScreen.drawBitmap(mAllyNightmareShield, 0, 0, null);  //バリア
			}
		} else {
			// 通常モード
			if (1 == (allyState & 1)) {
				if (mIsPowerUp) {
					offScreen.drawBitmap(mAlly_s, 0, 0, null);
				} else {
					offScreen.drawBitmap(mAlly, 0, 0, null);
				}
				mShadow = BitmapFactory.decodeResource(res2, R.drawable.ally_kage);
			} else if (2 == (allyState & 2)) {
				if (mIsPowerUp) {
					offScreen.drawBitmap(mAllyLeft_s, 0, 0, null);
				} else {
					offScreen.drawBitmap(mAllyLeft, 0, 0, null);
				}
				mShadow = BitmapFactory.decodeResource(res2, R.drawable.ally_left_kage);
			} else if (4 == (allyState & 4)) {
				if (mIsPowerUp) {
					offScreen.drawBitmap(mAllyRight_s, 0, 0, null);
				} else {
					offScreen.drawBitmap(mAllyRight, 0, 0, null);
				}
				mShadow = BitmapFactory.decodeResource(res2, R.drawable.ally_right_kage);
			} else {
				offScreen.drawBitmap(mAllyDummy, 0, 0, null);
			}
			if (0 < mPower) {
				offScreen.drawBitmap(mAllyShield, 0, 0, null);  //バリア
			}
		}

		// mSize is created once and then updated in place, so any code holding this Size object
		// sees the new size.
		if (null == mSize) {
			mSize = new Size(mAllyBitmap.getWidth(), mAllyBitmap.getHeight());
		} else {
			mSize.mWidth = mAllyBitmap.getWidth();
			mSize.mHeight = mAllyBitmap.getHeight();
		}
	}

	/**
	 * 自機のステータスを返す
	 *
	 * @return 自機のステータス
	 */
	public int getAllyState() {
		return mAllyState;
	}

	@Override
	public void draw(Canvas canvas) {
		if (StageManager.getInstance().getGameOverFlag() == false) {
			// The shadow is drawn 50 and 70 pixels from the sprite's corner and is left out once
			// the stage reports game over.
			canvas.drawBitmap(mShadow, mPosition.x + 50, mPosition.y + 70, null); //影
		}
		canvas.drawBitmap(mAllyBitmap, mPosition.x, mPosition.y, null);

		//パワーアップ時の表示
		if (mIsPowerUp) {
			// The power-up timer advances once per draw, so its real duration depends on the draw
			// rate.
			mPowerUpFrame++;
			if (POWERUP_FRAME < mPowerUpFrame) {
				mIsPowerUp = false;
			}
		}
	}

	/**
	 * パワー設定
	 * @param power
	 */
	public void setPower(int power) {
		// Only stores the value; the shield appears or disappears when setAllyState next runs.
		mPower = power;
	}
}
