/*
 * Defines an enemy bullet that starts at the horizontal center of the enemy's top edge and flies
 * straight down at 15 per step. The public two-argument calcDirection lets the shooter replace
 * that direction after construction, for example to fan shots out.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;

import jp.co.selnovex.satbox.airforcezero.R;

/**
 * 敵の弾クラス.<br>
 */
public class EnemyBullet_Type2 extends BulletBase {

	//--------------------------------------------------------------------------
	// Constructor
	//--------------------------------------------------------------------------
    /**
     * コンストラクタ<br>.<br>
     * @param enemy 発射元の敵
     * @param context コンテキスト
     */
    public EnemyBullet_Type2(EnemyBase enemy, Context context) {

    	//---------------
		// キャラクタ初期設定
		//---------------
		// 画像を設定
        setImage(context.getResources(), R.drawable.enemy_bullet);
        // 開始位置
        mPosition.x = enemy.getPosition().x + enemy.getSize().mWidth / 2 - getSize().mWidth / 2;
        // Uses the enemy's top y, unlike the aimed bullet, which spawns at the bottom edge.
        mPosition.y = enemy.getPosition().y;
        // 真下に飛ばす
        calcDirection();
        // 弾の威力
		mPower = 1;
    }



	//--------------------------------------------------------------------------
	// Override method
	//--------------------------------------------------------------------------
    /**
     * 真下に飛ぶ方向を設定する.<br>
     */
    @Override
	protected void calcDirection() {
        mDirection.dx = 0;
        // Fixed straight-down step, set by the constructor before any caller can override it.
        mDirection.dy = 15;
    }

	//--------------------------------------------------------------------------
	// Public method
	//--------------------------------------------------------------------------
    /**
     * 方向を設定する.<br>
     * @param dx x方向
     * @param dy y方向
     */
    public void calcDirection(int dx, int dy) {
        // Called after construction, this replaces the default (0, 15), because the constructor
        // has already run the no-argument version.
        mDirection.dx = dx;
        mDirection.dy = dy;
    }
}
