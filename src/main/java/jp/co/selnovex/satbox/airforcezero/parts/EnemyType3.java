/*
 * Defines an enemy that sinks slowly from a random x above the screen and then dives once toward
 * the ally's position at that moment. It keeps the ally reference given at construction. After
 * mFrame reaches 60, calcDirection computes a vector of length 20 toward the ally a single time,
 * guarded by mIsSnipe, and the enemy keeps that heading from then on.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.graphics.Rect;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.EnemyKind;
import jp.co.selnovex.satbox.airforcezero.util.Position;
import jp.co.selnovex.satbox.airforcezero.util.Random;

/**
 * EnemyBaseのサブクラス.<br>
 * 画面上部に出現してゆっくり降下し、その後自機に向かって突っ込みます.<br>
 */
public class EnemyType3 extends EnemyBase {

	//--------------------------------------------------------------------------
	// member variable
	//--------------------------------------------------------------------------
    private int mFrame;             //!< カウンター
    private AllyBase mAlly;				//!< 自機オブジェクト
    /**
     * Set on the first aiming frame so the dive vector is computed once and never updated to
     * follow the ally.
     */
    private boolean mIsSnipe;		//!< 狙撃開始フラグ

	//--------------------------------------------------------------------------
	// Constructor
	//--------------------------------------------------------------------------
    /**
     * コンストラクタ<br>.<br>
     * 
     * @param context コンテキスト
     * @param ally 自機オブジェクト
     */
    public EnemyType3(Rect screenRect, Context context, AllyBase ally) {
    	super(screenRect);

    	//-----------------
		// 敵の形状に関する設定
		//-----------------
		// 画像を設定
        setImage(context.getResources(), R.drawable.enemy3);

		//-----------------
		// 共通部分
		//-----------------
		// 方向を初期化
        calcDirection();
        // 初期座標を決める(画面外上のランダム)
        mPosition.x = Random.getInstance().nextInt(screenRect.right - getSize().mWidth);
        mPosition.y = -getSize().mHeight;
        // 自分へのダメージ
        mPower = 1;

		//-----------------
		// 個別部分
		//-----------------
        // カウンター
        mFrame = 0;
        // 敵の種類
        setEnemyKind(EnemyKind.Type3);
        // 弾の発射頻度
        mBulletFrequency = 3;
        // 点を決める
        mScore = 400;
        // 自機
        mAlly = ally;
        // 狙撃準備のみ
        mIsSnipe = false;
    }

    
    /**
     * 移動.
     */
    @Override
	public void move() {
        // カウンター
        mFrame++;

        // 方向設定
        calcDirection();

        // 移動
        super.move();
    }

    /**
	 * 移動の方向を決めて変数に格納する.<br>
	 */
	@Override
	protected void calcDirection() {
        // Calls 1 to 59 descend at 2. If mAlly is null, nothing later overwrites the direction, so
        // the slow descent simply continues.
        if (mFrame < 60) {
            // 下へ移動
            mDirection.dx = 0;
            mDirection.dy = 2;
        } else {
            // 初回のみ自機を狙う
            if (mAlly != null) {
	 			if (!mIsSnipe) {
		            // フラグを立てる
		            mIsSnipe = true;
		            Position pos = mAlly.getPosition();
		            // 自機までの距離を求める
		            int len = (int)Math.sqrt(((pos.x - mPosition.x) * (pos.x - mPosition.x)) + ((pos.y - mPosition.y) * (pos.y - mPosition.y)));
		            // Dive speed; the aimed vector is scaled to roughly this length.
		            int bas = 20;
		            // 長さが0の場合は普通に下へ向かって突っ込ませる
		    		if (len == 0) {
		                mDirection.dx = 0;
		                mDirection.dy = bas;
		            } else {
		                // Example: an offset of (60, 80) gives len 100, so the step is (12, 16).
		                // Integer division truncates each component.
		                mDirection.dx = (pos.x - mPosition.x) * bas / len;
		                mDirection.dy = (pos.y - mPosition.y) * bas / len;
		            }
	 			}
            }
        }
    }

}
