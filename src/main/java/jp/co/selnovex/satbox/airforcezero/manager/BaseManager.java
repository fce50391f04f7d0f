/*
 * Holds up to 100 game objects in a fixed array shared with subclasses, which decide through the
 * abstract methods how the slots are drawn, positioned and fired. Objects go into the first empty
 * slot and leave either through deleteObject once off screen, or all at once through release.
 * Empty slots are null, and every loop here skips them.
 */
package jp.co.selnovex.satbox.airforcezero.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import jp.co.selnovex.satbox.airforcezero.parts.BaseObject;
import jp.co.selnovex.satbox.airforcezero.util.EffectSoundFrequency;
import jp.co.selnovex.satbox.airforcezero.util.Position;
import jp.co.selnovex.satbox.airforcezero.util.Size;

/**
 * マネージャークラスの基底クラスです。
 * 各種オブジェクトはこのクラスの子クラスとして定義します。
 */
public abstract class BaseManager {

	/**
	 * BaseObjectマネージャーにて取り扱う最大オブジェクト数
	 */
	private static final int ObjectSize = 100;

	/**
	 * コンテキストオブジェクト
	 */
	protected Context mContext;

	/**
	 * 対象のオブジェクト群
	 */
	protected BaseObject[] mObject = new BaseObject[ObjectSize];

	/**
	 * BaseManagerのコンストラクタ
	 * @param context コンテキストオブジェクト
	 */
	public BaseManager(Context context) {
		mContext = context;

		for(int i = 0; i < mObject.length; i++) {
			mObject[i] = null;
		}
	}

	/**
	 * オブジェクトを追加します。
	 * @param object 追加するオブジェクト
	 */
	public void addObject(BaseObject object) {
		if(mObject != null) {
			for(int i = 0; i < mObject.length; i++) {
				if(mObject[i] == null) {
					// The break keeps the object in one slot only; when all 100 are filled the
					// object is dropped without notice.
					mObject[i] = object;
					break;
				}
			}
		}
	}

	/**
	 * マネージャー内のオブジェクトの数を取得します。
	 * @return オブジェクトの数
	 */
	public int countObject() {
		// Returns the capacity, 100, not the number of filled slots.
		return (mObject == null) ? 0 : mObject.length;
	}

	/**
	 * オブジェクトを削除します。
	 * 削除条件は各辺の位置が重なっているかで判断します。
	 * @param rect 画面サイズの四角形
	 */
	public void deleteObject(Rect rect) {
		if(mObject != null) {
			for(int i = 0; i < mObject.length; i++) {
				if(mObject[i] != null) {
					Size size = mObject[i].getSize();
					// An object is removed when x <= -2*width (width 32 at x -64), x >=
					// rect.right, y <= -2*height, or y >= rect.bottom; only rect's right and
					// bottom are read, and the left and top limits come from the object's own
					// size.
					if(mObject[i].getPosition().x + size.mWidth <= -size.mWidth
						|| (rect.right <= mObject[i].getPosition().x
							|| mObject[i].getPosition().y + size.mHeight <= -size.mHeight
							|| rect.bottom <= mObject[i].getPosition().y)) {
						mObject[i] = null;
					}
				}
			}
		}
	}

	/**
	 * 効果音を再生します。
	 * @param effect 再生する効果音
	 */
	public void playEffect(EffectSoundFrequency effect) {
		// Playback goes through the shared effect sound manager, built from this manager's
		// context.
		EffectSoundManager.getInstance(mContext).play(effect);
	}

	/**
	 * 各オブジェクト群の描画メソッドです。
	 * @param canvas 描画対象のキャンバス
	 */
	public abstract void onDraw(Canvas canvas);

	/**
	 * 各オブジェクト群の位置取得です。
	 * @return オブジェクト群の位置
	 */
	public abstract Position getPosition();

	public abstract void setPosition(Position position);

	/**
	 * 各オブジェクト群のサイズ取得です。
	 * @return オブジェクト群のサイズ
	 */
	public abstract Size getSize();

	/**
	 * 各オブジェクト群の弾発射メソッドです。
	 */
	public abstract void shot();

	/**
	 * マネージャーを破棄します。
	 */
	public void release() {
		for(int i = 0; i < mObject.length; i++) {
			mObject[i] = null;
		}
	}
}
