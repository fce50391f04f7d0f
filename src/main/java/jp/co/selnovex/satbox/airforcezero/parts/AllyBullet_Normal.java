/*
 * Creates the single player bullet that starts centred on the aircraft's top edge and moves
 * straight up at 20 pixels per step.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;

import jp.co.selnovex.satbox.airforcezero.R;

/**
 * 自弾クラス（通常／縦1列）
 *
 */
public class AllyBullet_Normal extends BulletBase {
	/**
	 * コンストラクタ
	 * @param ally 親となる自機
	 */
	public AllyBullet_Normal(AllyBase ally, Context context) {
		setImage(context.getResources(), R.drawable.ally_bullet);

		// Centres the bullet: aircraft width 80 and bullet width 10 give x = aircraft x + 40 - 5 =
		// +35.
		mPosition.x = ally.getPosition().x + ally.getSize().mWidth / 2 - this.getSize().mWidth / 2;
		mPosition.y = ally.getPosition().y;
		calcDirection();

		mPower = 1;
	}

	@Override
	protected void calcDirection() {
		mDirection.dx = 0;
		mDirection.dy = -20;
	}
}
