/*
 * Creates one of two side-by-side player bullets that fly straight up at 20 pixels per step.
 * shotNum 0 is centred a quarter of the way across the aircraft and shotNum 1 three quarters
 * across; any other value leaves both position and direction unset.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;

import jp.co.selnovex.satbox.airforcezero.R;

/**
 * 自弾クラス(パワー上昇時で横2列)
 *
 */
public class AllyBullet_Double extends BulletBase {
	/**
	 * コンストラクタ
	 * @param ally 親となる自機
	 */
	public AllyBullet_Double(AllyBase ally, Context context, int shotNum) {
		setImage(context.getResources(), R.drawable.ally_bullet);

		switch (shotNum) {
		case 0:
			// Example: aircraft width 80 and bullet width 10 give x = aircraft x + 80/8*2 - 5 =
			// +15, and shotNum 1 gives +55. Dividing before multiplying truncates widths that are
			// not multiples of 8.
			mPosition.x = ally.getPosition().x + ally.getSize().mWidth / 8 * 2 - this.getSize().mWidth / 2;
			mPosition.y = ally.getPosition().y;
			break;
		case 1:
			mPosition.x = ally.getPosition().x + ally.getSize().mWidth / 8 * 6 - this.getSize().mWidth / 2;
			mPosition.y = ally.getPosition().y;
			break;
		default:
			//処理なし
			break;
		}
		// Only dy is set here; dx keeps whatever the base class holds.
		calcDirection(shotNum);

		mPower = 1;
	}

	@Override
	protected void calcDirection() {
	}

	private void calcDirection(int shotNum) {
		switch (shotNum) {
		case 0:
			mDirection.dy = -20;
			break;
		case 1:
			mDirection.dy = -20;
			break;
		default:
			//処理なし
			break;
		}
	}

}
