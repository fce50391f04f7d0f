/*
 * Defines a small enemy that drops in from a random x above the screen, hovers, and then leaves
 * upward. The constructor sets the sprite, spawn point, damage, bullet frequency, kind and score
 * of 200. Each move() increments mFrame and then has calcDirection pick one of three phases from
 * it before the base move.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.graphics.Rect;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.EnemyKind;
import jp.co.selnovex.satbox.airforcezero.util.Random;

/**
 * EnemyBaseのサブクラス.<br>
 * 画面上部に出現してから停止し、そのうち上へ去っていきます.<br>
 */
public class EnemyType2 extends EnemyBase {

	//--------------------------------------------------------------------------
	// member variable
	//--------------------------------------------------------------------------
    private int mFrame;		//!< カウンター

	//--------------------------------------------------------------------------
	// Constructor
	//--------------------------------------------------------------------------
    /**
     * コンストラクタ<br>
     * 
     * @param context コンテキスト
     */
    public EnemyType2(Rect screenRect, Context context) {
    	super(screenRect);

    	//-----------------
		// 敵の形状に関する設定
		//-----------------
		// 画像を設定
        setImage(context.getResources(), R.drawable.enemy2);

		//-----------------
		// 共通部分
		//-----------------
		// 方向を初期化
        calcDirection();
        // 初期座標を決める(画面外上のランダム)
        mPosition.x = Random.getInstance().nextInt(screenRect.right - getSize().mWidth);
        // Spawns one sprite height above the top. The x bound passed to Random is the right edge
        // minus the sprite width.
        mPosition.y = -getSize().mHeight;
        // 自分へのダメージ
        mPower = 1;

		//-----------------
		// 個別部分
		//-----------------
        // カウンター
        mFrame = 0;
        // 弾の発射頻度
        mBulletFrequency = 4;
        // 敵の種類
        setEnemyKind(EnemyKind.Type2);
        // 点を決める
        mScore = 200;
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
        // Because move() increments mFrame before this check, calls 1 to 14 move down at 8, calls
        // 15 to 104 hold still, and from call 105 on the enemy rises at 8 with no further phase
        // change.
        if (mFrame < 15) {
            // 下へ移動
            mDirection.dx = 0;
            mDirection.dy = 8;
        } else if (mFrame < 105) {
            // 停止
            mDirection.dx = 0;
            mDirection.dy = 0;
        } else {
            // 上へ移動
            mDirection.dx = 0;
            mDirection.dy = -8;
        }
    }

}
