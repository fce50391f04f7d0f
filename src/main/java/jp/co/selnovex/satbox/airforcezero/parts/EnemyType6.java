/*
 * Moves an enemy that descends diagonally from a top corner to the opposite bottom corner, runs
 * along the bottom edge back to its starting side, then climbs diagonally toward the top corner
 * opposite its start. The constructor picks the start corner at random and sets mState to the
 * matching descent state. Each move() calls calcDirection(), which turns mState into a per-frame
 * velocity scaled to the screen, and then super.move(). It then checks the position against the
 * screen edges to advance mState and snap the enemy onto the corner it reached.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.graphics.Rect;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.EnemyKind;
import jp.co.selnovex.satbox.airforcezero.util.Random;

/**
 * EnemyBaseのサブクラス.<br>
 * 画面上部左右のランダムの片方に出現して降下しつつ移動を繰り返します.<br>
 */
public class EnemyType6 extends EnemyBase {
	
	//--------------------------------------------------------------------------
	// member variable
	//--------------------------------------------------------------------------
	private static final int FRAME = 60;		//!< 定数フレーム
    private Rect mScreenRect;         		//!< 画面サイズ
	private static final int STATE_DOWNRIGHT = 1;		//!< 降下状態
	private static final int STATE_DOWNLEFT = 2;		//!< 降下状態
	private static final int STATE_LEFT = 3;		//!< 左移動
	private static final int STATE_RIGHT = 4;		//!< 右移動
	private static final int STATE_UPLEFT = 5;		//!< 上昇状態
	private static final int STATE_UPRIGHT = 6;		//!< 上昇状態
	/**
	 * Only the constructor and move() set this; calcDirection() maps it to a velocity, and no
	 * check ever moves it out of STATE_UPLEFT or STATE_UPRIGHT.
	 */
	private int mState;										//!< 移動状態
    private int mFrame;										//!< カウンター

	//--------------------------------------------------------------------------
	// Constructor
	//--------------------------------------------------------------------------
    /**
     * コンストラクタ<br>.<br>
     * 
     * @param context コンテキスト
     */
    public EnemyType6(Rect screenRect, Context context) {
    	super(screenRect);

    	//-----------------
		// 画面サイズを保持
		//-----------------
    	mScreenRect = screenRect;

		//-----------------
		// 敵の形状に関する設定
		//-----------------
		// 画像を設定
        setImage(context.getResources(), R.drawable.enemy6);

		//-----------------
		// 共通部分
		//-----------------
		// 方向を初期化
        calcDirection();
        // 初期座標を決める(画面外上の左右ランダム)
        if (1 > Random.getInstance().nextInt(2)) {
	        // The calcDirection() call above ran while mState was still 0, which matches no case,
	        // so it left mDirection untouched until the first move().
	        mPosition.x = screenRect.right - getSize().mWidth;
			mState = STATE_DOWNLEFT;		// コンストラクタでは一度しか呼ばれないので固定でOK
        } else {
	        mPosition.x = 0;
	    	mState = STATE_DOWNRIGHT;		// コンストラクタでは一度しか呼ばれないので固定でOK
        }
        mPosition.y = -getSize().mHeight;
        // 自分へのダメージ
        mPower = 3;

		//-----------------
		// 個別部分
		//-----------------

 		// 敵の種類
        setEnemyKind(EnemyKind.Type6);
        // 弾の発射頻度
        mBulletFrequency = 5;
        // 点を決める
        mScore = 400;
        // カウンター
        mFrame = 0;
    }

    /**
     * 移動.
     */
    @Override
	public void move() {

        // 方向設定
        calcDirection();
        // 移動
        super.move();

		// ＜状態をセットする＞
		// 現在の位置と進行方向を見て、移動状態を変更
		if (STATE_DOWNRIGHT == mState && mPosition.x > mScreenRect.right - mSize.mWidth && mPosition.y > mScreenRect.bottom - mSize.mHeight) {
			// 右端まで移動したら左へのロールにする
			mPosition.x = mScreenRect.right - mSize.mWidth;
			// Snapping y to exactly bottom minus height is required because the STATE_LEFT exit
			// test below compares y with ==; without it the enemy would never leave STATE_LEFT.
			mPosition.y = mScreenRect.bottom - mSize.mHeight;
			mState = STATE_LEFT;
        }

		// 左下まで移動したら右上へ向かう
		if (STATE_LEFT == mState && mPosition.x < 0 && mPosition.y == mScreenRect.bottom - mSize.mHeight) {
			mPosition.x = 0;
			mState = STATE_UPRIGHT;
        }

		// 左下まで移動したら右へのロールにする
		if (STATE_DOWNLEFT == mState && mPosition.x < 0 && mPosition.y > mScreenRect.bottom - mSize.mHeight) {
			mPosition.x = 0;
			// Same reason as the descent-right branch: the STATE_RIGHT exit test below needs y
			// exactly equal to bottom minus height.
			mPosition.y = mScreenRect.bottom - mSize.mHeight;
			mState = STATE_RIGHT;
		}

		// 右下まで移動したら左上へ向かう
		if (STATE_RIGHT == mState && mPosition.x > mScreenRect.right - mSize.mWidth && mPosition.y == mScreenRect.bottom - mSize.mHeight) {
			mPosition.x = mScreenRect.right - mSize.mWidth;
			mState = STATE_UPLEFT;
		}
    }

    /**
	 * 移動の方向を決めて変数に格納する.<br>
	 */
	@Override
	protected void calcDirection() {
		mFrame++;

        // Speed is chosen so a full crossing takes about FRAME frames. With right 720 and width
        // 120, dx = 600/60 = 10 pixels per frame. Integer division truncates, so when right minus
        // width is below 60, dx becomes 0 and the enemy stops moving sideways.
        int dx = (mScreenRect.right - mSize.mWidth) / FRAME;
        int dy = (mScreenRect.bottom - mSize.mHeight) / FRAME;

		// 状態に応じて方向を決める
		switch (mState) {
		case STATE_DOWNRIGHT:
			mDirection.dx = dx;
			mDirection.dy = dy;
			break;
		case STATE_DOWNLEFT:
			mDirection.dx = -dx;
			mDirection.dy = dy;
			break;
		case STATE_LEFT:
			mDirection.dx = -dx;
			mDirection.dy = 0;
			break;
		case STATE_RIGHT:
			mDirection.dx = dx;
			mDirection.dy = 0;
			break;
		case STATE_UPLEFT:
			mDirection.dx = -dx;
			mDirection.dy = -dy;
			break;
		case STATE_UPRIGHT:
			mDirection.dx = dx;
			mDirection.dy = -dy;
			break;
		}
	}

}
