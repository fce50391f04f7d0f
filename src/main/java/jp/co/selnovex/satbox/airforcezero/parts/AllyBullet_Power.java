/*
 * Creates one of three powered player bullets, all moving straight up at 20 pixels per step.
 * shotNum 0 is centred and raised above the aircraft, while 1 and 2 sit on its left and right
 * edges, lowered by half a bullet height. Any other shotNum leaves the position unset but still
 * sets the direction.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;

import jp.co.selnovex.satbox.airforcezero.R;

/**
 * 自弾クラス(パワーアップ時で縦3列)
 *
 */
public class AllyBullet_Power extends BulletBase {
	/**
	 * コンストラクタ
	 * @param ally 親となる自機
	 */
	public AllyBullet_Power(AllyBase ally, Context context, int shotNum) {
		setImage(context.getResources(), R.drawable.ally_bullet_power);
		switch (shotNum) {
		case 0:
			mPosition.x = ally.getPosition().x + ally.getSize().mWidth / 2 - this.getSize().mWidth / 2;
			// The centre shot starts one bullet height above the aircraft's top, pulled back down
			// by 25 pixels.
			mPosition.y = ally.getPosition().y - this.getSize().mHeight + 25;
			break;
		case 1:
			// The factor 0 puts this shot's centre on the aircraft's left edge.
			mPosition.x = ally.getPosition().x + ally.getSize().mWidth / 8 * 0 - this.getSize().mWidth / 2;
			mPosition.y = ally.getPosition().y + this.getSize().mHeight / 2;
			break;
		case 2:
			// width/8*8 equals the width only for multiples of 8; for example, width 84 gives 80,
			// so the right shot sits 4 pixels in from the edge.
			mPosition.x = ally.getPosition().x + ally.getSize().mWidth / 8 * 8 - this.getSize().mWidth / 2;
			mPosition.y = ally.getPosition().y + this.getSize().mHeight / 2;
			break;
		default:
			//処理なし
			break;
		}

		calcDirection();

		mPower = 1;
	}

	@Override
	protected void calcDirection() {
		mDirection.dx = 0;
		mDirection.dy = -20;
	}
}
