/*
 * Defines an enemy that drops from a random x above the screen and then zigzags across it. It
 * alternates short downward runs with 25-per-step sideways sweeps. calcDirection picks the down or
 * sideways step from mFrame and swaps the sprite to match the heading. move() reads the direction
 * before incrementing mFrame. When the enemy hits a side wall, move() clamps it, flips mDirectionX
 * and resets mFrame to 0, so each wall hit starts a new downward run before the sweep back.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.graphics.Rect;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.EnemyKind;
import jp.co.selnovex.satbox.airforcezero.util.Random;

/**
 * EnemyBaseのサブクラス.<br>
 * 画面上部ランダムな位置に出現して、一度下へ直進したあと左右の壁まで移動し、壁に当たると少し降下して向きを変えます.<br>
 */
public class EnemyType4 extends EnemyBase {

	//--------------------------------------------------------------------------
	// member variable
	//--------------------------------------------------------------------------
	private static final int FRAME = 5;		//!< 定数フレーム
    private Rect mScreenRect;         		//!< 画面サイズ
    private int mFrame;						//!< カウンター
    /**
     * Horizontal sign used to scale the sideways speed and choose the left or right sprite; wall
     * hits negate it.
     */
    private int mDirectionX;				//!< 左右判定
    /**
     * Needed because calcDirection reloads the sprite on every call. The constructor assigns it
     * before its own calcDirection call, which would otherwise have no context to use.
     */
    private Context mContext;				//!< コンテキスト

	//--------------------------------------------------------------------------
	// Constructor
	//--------------------------------------------------------------------------
    /**
     * コンストラクタ<br>.<br>
     * 
     * @param context コンテキスト
     */
    public EnemyType4(Rect screenRect, Context context) {
    	super(screenRect);

    	//-----------------
		// 画面サイズを保持
		//-----------------
    	mScreenRect = screenRect;

    	//-----------------
		// コンテキストを保持
		//-----------------
    	mContext = context;
        
		//-----------------
		// 敵の形状に関する設定
		//-----------------
		// 画像を設定
        setImage(context.getResources(), R.drawable.enemy4);

		//-----------------
		// 共通部分
		//-----------------
		// 方向を初期化
        calcDirection();
        // 初期座標を決める(画面外上のランダム)
        mPosition.x = Random.getInstance().nextInt(screenRect.right - getSize().mWidth);
        mPosition.y = -getSize().mHeight;
        // 自分へのダメージ
        mPower = 2;

		//-----------------
		// 個別部分
		//-----------------
        // 敵の種類
        setEnemyKind(EnemyKind.Type4);
        // 弾の発射頻度
        mBulletFrequency = 3;
        // 点を決める
        mScore = 300;
        // 初期方向決定(ランダムで左右決め)
        mDirectionX = Random.getInstance().nextInt(2);
        // A zero from the random draw becomes -1 (left); any other result is kept as the
        // direction.
        if (mDirectionX == 0) {
        	mDirectionX = -1;
        }
        // 初期フレーム
        mFrame = FRAME;
    }

    /**
     * 移動.
     */
    @Override
	public void move() {
        // 方向設定
        calcDirection();
        // カウンター
        mFrame++;

        // 移動
        super.move();

		// 画面の範囲内にいるかチェックし、外の場合は左右のロールを切り替える
		if (mPosition.x < 0) {
			// フレームを戻し、向きを変える
			mPosition.x = 0;
			mDirectionX = -mDirectionX;
			// Resetting to 0 gives six downward steps at 20, for mFrame 0 through 5, before the
			// sweep resumes in the new direction.
			mFrame = 0;
        }

		// 画面の範囲内にいるかチェックし、外の場合は左右のロールを切り替える
		if (mPosition.x > mScreenRect.right - getSize().mWidth) {
			// フレームを戻し、向きを変える
			mPosition.x = mScreenRect.right - getSize().mWidth;
            mDirectionX = -mDirectionX;
			mFrame = 0;
        }

    }

    /**
	 * 移動の方向を決めて変数に格納する.<br>
	 */
	@Override
	protected void calcDirection() {
        // mFrame starts at FRAME (5), and this check runs before the increment, so the first
        // move() is one downward step; from the second call on, mFrame is 6 and the sweep begins.
        if (mFrame > FRAME) {
            // 左右へ移動
            mDirection.dx = mDirectionX * 25;
            mDirection.dy = 0;
            if (mDirectionX < 0) {
    	        setImage(mContext.getResources(), R.drawable.enemy4_left);
            } else {
    	        setImage(mContext.getResources(), R.drawable.enemy4_right);
            }
        } else {
            // 下へ移動
            mDirection.dx = 0;
            mDirection.dy = 20;
	        setImage(mContext.getResources(), R.drawable.enemy4);
        }
    }

}
