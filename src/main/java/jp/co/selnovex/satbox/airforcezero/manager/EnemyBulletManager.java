/*
 * Manages the enemy bullets held in the inherited mObject array through one shared instance: it
 * draws and moves each live bullet and resolves collisions with the player's ship and with rocks.
 * A null slot is empty, and collision handling frees a slot by setting it to null. Hits play
 * sounds through EffectSoundManager and add explosions through ExplodeManager. When the ship is
 * destroyed, StageManager's game-over flag is raised, after which both collision checks do
 * nothing.
 */
package jp.co.selnovex.satbox.airforcezero.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Vibrator;

import jp.co.selnovex.satbox.airforcezero.parts.AllyBase;
import jp.co.selnovex.satbox.airforcezero.parts.AllyExplode;
import jp.co.selnovex.satbox.airforcezero.parts.BulletBase;
import jp.co.selnovex.satbox.airforcezero.parts.EnemyExplode;
import jp.co.selnovex.satbox.airforcezero.parts.RockBase;
import jp.co.selnovex.satbox.airforcezero.parts.RockExplode;
import jp.co.selnovex.satbox.airforcezero.parts.ShieldExplode;
import jp.co.selnovex.satbox.airforcezero.util.EffectSoundFrequency;
import jp.co.selnovex.satbox.airforcezero.util.EnemyKind;
import jp.co.selnovex.satbox.airforcezero.util.HitObject;
import jp.co.selnovex.satbox.airforcezero.util.Position;
import jp.co.selnovex.satbox.airforcezero.util.Size;

public class EnemyBulletManager extends BaseManager {
	private static EnemyBulletManager mSelf = null; //EnemyBulletManager


	private EnemyBulletManager(Context context) {
		super(context);
	}
	public static EnemyBulletManager getInstance(Context context) {
		if(mSelf == null) {
			mSelf = new EnemyBulletManager(context);
		}

		return mSelf;
	}

	/**
	 * Always returns null, as getSize does, and setPosition and shot are empty: position and size
	 * belong to each bullet, not to the manager.
	 */
	@Override
	public Position getPosition() {
		return null;
	}

	@Override
	public Size getSize() {
		return null;
	}

	@Override
	public void onDraw(Canvas canvas) {

		if(mObject != null) {
			for(int i = 0; i < mObject.length; i++) {
				if(mObject[i] != null) {
					mObject[i].draw(canvas);
				}
			}
		}
	}

	@Override
	public void setPosition(Position position) {
	}

	@Override
	public void shot() {
	}

	public void move() {
		if(mObject != null) {
			for(int i = 0; i < mObject.length; i++) {
				if(mObject[i] != null){
					mObject[i].move();
				}
			}
		}
	}

	/**
	 * Tests bullets in array order against the ship, handles only the first overlap and then
	 * stops, so at most one bullet hits per call; returns whether a hit happened. Every element
	 * must be a BulletBase, or the cast throws.
	 */
	public boolean isHit(AllyManager allyManager) {
		boolean isHit = false;

		if( (mObject != null) && (allyManager != null) && (false == StageManager.getInstance().getGameOverFlag()) ) {
			AllyBase ally = allyManager.getObject();
			if(ally != null){
				for(int i = 0; i < mObject.length; i++) {
					BulletBase enemyBullet = (BulletBase)mObject[i];
					if(enemyBullet != null) {
						Position enemyPosition = enemyBullet.getPosition();
						Size enemySize = enemyBullet.getSize();
						if( HitObject.isHit(enemyPosition, enemySize, ally.getPosition(), ally.getSize()) == true ) {
							isHit = true;
							
							// Each hit costs the ship one power. Example: power 1 drops to 0, a
							// shield burst appears and image 1 is set; the next hit drops it to
							// -1, which ends the game.
							ally.gainPower(-1);
							if(ally.getPower() < 0) {

								EffectSoundManager.getInstance(mContext).play(EffectSoundFrequency.Ally_Destroy);

								StageManager.getInstance().setGameOverFlag(true);
								allyManager.setImage(mContext.getResources(), 0);

								AllyExplode explode = new AllyExplode(ally.getPosition(), mContext);
								ExplodeManager.getInstance(mContext).addObject(explode);


							}
							else {
								ShieldExplode explode = new ShieldExplode(enemyPosition, mContext);
								ExplodeManager.getInstance(mContext).addObject(explode);

								if(0 == ally.getPower()) {

									allyManager.setImage(mContext.getResources(), 1);
								}

								Vibrator vibrator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
								vibrator.vibrate(100);

								// The bullet loses power only when the ship survives, and it is
								// removed once its power falls below 1; in the game-over case the
								// bullet stays in its slot.
								enemyBullet.gainPower(-1);
								if(1 > enemyBullet.getPower()) {
									mObject[i] = null;
								}
							}

							break;
						}
					}
				}
			}
		}

		return isHit;
	}

	/**
	 * Checks each bullet against the rocks in index order, and only rocks whose isDestroy returns
	 * true are tested. The first rock hit loses one power, the bullet is removed either way, and
	 * the inner break moves on to the next bullet.
	 */
	public void isHit(RockManager rockManager) {
		if( (mObject != null) && (rockManager != null) && (false == StageManager.getInstance().getGameOverFlag()) ) {
			for(int i = 0; i < mObject.length; i++) {
				BulletBase enemyBullet = (BulletBase)mObject[i];
				if(enemyBullet != null) {
					Position enemyPosition = enemyBullet.getPosition();
					Size enemySize = enemyBullet.getSize();
					for(int j = 0; j < rockManager.countObject(); j++) {

						RockBase rock = (RockBase)rockManager.getObject(j);
						if(rock != null) {

							if(rock.isDestroy()) {
								if( HitObject.isHit(enemyPosition, enemySize, rock.getPosition(), rock.getSize()) == true ) {

									rock.gainPower(-1);
									// A rock at power 2 survives its first hit with a shield burst
									// and is deleted on the second, when its power reaches 0.
									// Rock1 gets the enemy explosion and other kinds get the rock
									// explosion, both placed at the bullet's position.
									if(1 > rock.getPower()) {

										EffectSoundManager.getInstance(mContext).play(EffectSoundFrequency.Meteor_Destroy);
										if(EnemyKind.Rock1 == rock.getRockKind()) {

											EnemyExplode explode = new EnemyExplode(enemyPosition, mContext);
											ExplodeManager.getInstance(mContext).addObject(explode);
										}
										else {

											RockExplode explode = new RockExplode(enemyPosition, mContext); 
											ExplodeManager.getInstance(mContext).addObject(explode);
										}

										rockManager.deleteObject(j);
									}
									else {
										ShieldExplode explode = new ShieldExplode(enemyPosition, mContext);
										ExplodeManager.getInstance(mContext).addObject(explode);
									}

									mObject[i] = null;
									break;
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void release() {
		// BaseManager releases its part first; then the singleton is cleared so the next
		// getInstance creates a fresh manager.
		super.release();

		if(mSelf != null) {
			mSelf = null;
		}
	}

}
