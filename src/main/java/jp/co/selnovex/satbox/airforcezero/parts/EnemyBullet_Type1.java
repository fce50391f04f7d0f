/*
 * Defines an enemy bullet that is fired once at the player's current position. The constructor
 * places the bullet at the middle of the firing enemy's bottom edge. calcDirection then scales the
 * vector toward the ally to the length of getSpeed(), and the direction stays fixed after that.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.util.Log;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.Position;

/**
 * 敵の弾クラス.<br>
 */
public class EnemyBullet_Type1 extends BulletBase {

	//--------------------------------------------------------------------------
	// Constructor
	//--------------------------------------------------------------------------
    /**
     * コンストラクタ<br>.<br>
     * @param ally 自機
     * @param enemy 発射元の敵
     * @param context コンテキスト
     */
    public EnemyBullet_Type1(AllyBase ally, EnemyBase enemy, Context context) {

    	//---------------
		// キャラクタ初期設定
		//---------------
		// 画像を設定
        setImage(context.getResources(), R.drawable.enemy_bullet);
        // 弾の開始位置を決める
        mPosition.x = enemy.getPosition().x + enemy.getSize().mWidth / 2 - getSize().mWidth / 2;
        // Horizontally centered and at the enemy's bottom edge: an enemy at x 100 and 64 wide with
        // a 16-wide bullet gives x = 100 + 32 - 8 = 124.
        mPosition.y = enemy.getPosition().y + enemy.getSize().mHeight;
        Log.v("mPosition.x", "" + mPosition.x);
        Log.v("mPosition.y", "" + mPosition.y);
        // 自機に向かう弾なので、方向を決める
        calcDirection(ally);
        // 弾の威力
		mPower = 1;
    }



	//--------------------------------------------------------------------------
	// Private method
	//--------------------------------------------------------------------------
    /**
     * 自機に向かって飛ぶ方向を決めて変数に格納する.<br>
     * @param ally 味方
     */
	private void calcDirection(AllyBase ally) {
        // 自機の現在の位置を取得する
        Position pos;
        // With no ally, the target is a freshly constructed Position rather than a player
        // location.
        if (ally == null) {
        	pos = new Position();
        } else {
        	pos = ally.getPosition();
        }
        // 自機までの距離を求める
        int len = (int)Math.sqrt(((pos.x - mPosition.x) * (pos.x - mPosition.x)) + ((pos.y - mPosition.y) * (pos.y - mPosition.y)));
        // The integer distance from the truncated sqrt becomes the divisor that normalizes the
        // vector to this speed.
        int bas = getSpeed();
        // 長さが0の場合は普通に下へ飛ばす
		if (len == 0) {
            mDirection.dx = 0;
            mDirection.dy = bas;
        } else {
            // Integer scaling: an offset of (30, 40) gives len 50, so with speed 10 the step is
            // (6, 8). Components are truncated toward zero, so the real speed can be slightly
            // below bas.
            mDirection.dx = (pos.x - mPosition.x) * bas / len;
            mDirection.dy = (pos.y - mPosition.y) * bas / len;
        }
    }
}
