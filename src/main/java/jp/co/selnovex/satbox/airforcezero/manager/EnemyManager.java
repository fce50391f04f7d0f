/*
 * Holds the enemy objects in the inherited mObject slot array, moves and draws them each frame,
 * and decides for each enemy whether it fires on this call. Fired bullets go to the shared
 * EnemyBulletManager, which this class also moves, draws, clears by clip rectangle and releases
 * along with the enemies. Collisions between enemies and the player's craft are resolved here:
 * they reduce ally and enemy power, add explosions through ExplodeManager and can set the stage's
 * game-over flag. The index-based accessors return null or do nothing for empty or out-of-range
 * slots. One instance lives in a static field until release() clears it.
 */
package jp.co.selnovex.satbox.airforcezero.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Vibrator;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.parts.AllyBase;
import jp.co.selnovex.satbox.airforcezero.parts.AllyExplode;
import jp.co.selnovex.satbox.airforcezero.parts.BaseObject;
import jp.co.selnovex.satbox.airforcezero.parts.EnemyBase;
import jp.co.selnovex.satbox.airforcezero.parts.EnemyBullet_Type1;
import jp.co.selnovex.satbox.airforcezero.parts.EnemyBullet_Type2;
import jp.co.selnovex.satbox.airforcezero.parts.ShieldExplode;
import jp.co.selnovex.satbox.airforcezero.util.EffectSoundFrequency;
import jp.co.selnovex.satbox.airforcezero.util.EnemyKind;
import jp.co.selnovex.satbox.airforcezero.util.HitObject;
import jp.co.selnovex.satbox.airforcezero.util.Position;
import jp.co.selnovex.satbox.airforcezero.util.Random;
import jp.co.selnovex.satbox.airforcezero.util.Size;

public class EnemyManager extends BaseManager {

	/**
	 * Single shared instance; it is null before the first getInstance call and again after
	 * release().
	 */
	private static EnemyManager				mSelf				= null;
	/**
	 * Taken from EnemyBulletManager's own getInstance, so every caller of that method works on the
	 * same bullet manager.
	 */
	private EnemyBulletManager				mBulletManager		= null;
	/**
	 * Used in isHit for resources, the vibrator service, and the sound and explosion managers.
	 */
	private Context							mContext			= null;

	private EnemyManager(Context context){
		super(context);
		mBulletManager = EnemyBulletManager.getInstance(context);
		mContext = context;
	}

	/**
	 * The context only matters on the first call, or on the first call after release(); later
	 * calls return the existing instance whatever context they pass.
	 */
	public static EnemyManager getInstance(Context context){
		if(mSelf == null){
			mSelf = new EnemyManager(context);
		}
		return mSelf;
	}

	/**
	 * Advances every non-null enemy one step; enemy bullets are advanced in onDraw, not here.
	 */
	public void move(){
		if(mObject != null){
			for(int i = 0; i < mObject.length; i++){
				if(mObject[i] != null){
					mObject[i].move();
				}
			}
		}
	}

	/**
	 * A whole-manager position has no meaning here; per-enemy positions come from
	 * getPosition(int).
	 */
	@Override
	public Position getPosition(){
		return null;
	}

	/**
	 * A negative or too-large idx throws ArrayIndexOutOfBoundsException, a subclass of
	 * IndexOutOfBoundsException, so it is caught and null is returned, just as for an empty slot.
	 */
	public Position getPosition(int idx){
		Position position = null;
		if(mObject != null){
			try{
				BaseObject object = mObject[idx];
				if(object != null){
					position = object.getPosition();
				}
			}catch(IndexOutOfBoundsException e){
			}
		}
		return position;
	}

	@Override
	public Size getSize(){
		return null;
	}

	/**
	 * Same null result for an empty slot or out-of-range idx as getPosition(int).
	 */
	public Size getSize(int idx){
		Size sz = null;
		if(mObject != null){
			try{
				BaseObject object = mObject[idx];
				if(object != null){
					sz = object.getSize();
				}
			}catch(IndexOutOfBoundsException e){
			}
		}
		return sz;
	}

	@Override
	public void setPosition(Position position){
	}

	/**
	 * Silently ignores empty slots and out-of-range indices.
	 */
	public void setPostion(int idx, Position position){
		if(mObject != null){
			try{
				BaseObject object = mObject[idx];
				if(object != null){
					object.setPosition(position);
				}
			}catch(IndexOutOfBoundsException e){
			}
		}
	}

	@Override
	public void shot(){
	}

	/**
	 * Enemies are drawn first and bullets afterwards, so bullets appear on top. Bullet movement
	 * also happens here, so bullets stay still while onDraw is not called. Bullets are neither
	 * moved nor drawn while mObject is null.
	 */
	@Override
	public void onDraw(Canvas canvas){
		if(mObject != null){
			for(int i = 0; i < mObject.length; i++){
				if(mObject[i] != null){
					mObject[i].draw(canvas);
				}
			}
			if(mBulletManager != null){
				mBulletManager.move();
				mBulletManager.onDraw(canvas);
			}
		}
	}

	/**
	 * Each non-null enemy rolls on its own: it fires when its bullet frequency exceeds
	 * Random.nextInt(200 - stage * 15). The bound shrinks as the stage rises (stage 2 gives 170),
	 * so the same frequency fires more often. An aimed Type1 bullet is built first. Ordinary kinds
	 * only choose its image. Most boss kinds instead add EnemyBullet_Type2 bullets and set the
	 * aimed bullet to null, so it is never added.
	 */
	public void shot(AllyBase ally, Context context){
		if(mObject != null){
			EnemyBullet_Type1 bullet = null;
			if(mBulletManager != null){
				for(int i = 0; i < mObject.length; i++){
					if(mObject[i] != null){
						EnemyBase eBase = (EnemyBase) mObject[i];
						if(eBase.getBulletFrequency() > Random.getInstance()
								.nextInt(200 - StageManager.getInstance().getStage() * 15)){
							bullet = new EnemyBullet_Type1(ally, eBase, context);
							// The enemy's slot index; boss bullets overwrite it with -1.
							bullet.setId(i);
							switch(eBase.getEnemyKind()){
							case Type1:
								bullet.setImage(context.getResources(), R.drawable.enemy_bullet1);
								break;
							case Type2:
								bullet.setImage(context.getResources(), R.drawable.enemy_bullet2);
								break;
							case Type3:
								bullet.setImage(context.getResources(), R.drawable.enemy_bullet3);
								break;
							case Type4:
								bullet.setImage(context.getResources(), R.drawable.enemy_bullet4);
								break;
							case Type5:
								bullet.setImage(context.getResources(), R.drawable.enemy_bullet5);
								break;
							case Type6:
								bullet.setImage(context.getResources(), R.drawable.enemy_bullet6);
								break;
							case Boss1:
								bullet.setImage(context.getResources(), R.drawable.boss1_bullet);
								// Boss1 keeps the aimed bullet but gives it maximum power.
								bullet.setPower(Integer.MAX_VALUE);
								bullet.setId(-1);
								break;
							case Boss2:
							{
								EnemyBullet_Type2 numBullet = null;
								numBullet = new EnemyBullet_Type2(eBase, context);
								numBullet.setImage(context.getResources(), R.drawable.enemy_big1_bullet);
								// Centres the bullet horizontally at the enemy's bottom edge. An
								// enemy at x 100 with width 80 and a 20-wide bullet gives x = 100
								// + 40 - 10 = 130.
								Position p = new Position((eBase.getPosition().x + (eBase
										.getSize().mWidth / 2))
										- numBullet.getSize().mWidth / 2, eBase
										.getPosition().y
										+ eBase.getSize().mHeight);
								numBullet.setPosition(p);
								numBullet.setPower(1);
								numBullet.setId(-1);
								mBulletManager.addObject(numBullet);
								bullet = null;
							}break;
							case Boss3:
							{
								EnemyBullet_Type2 numBullet1 = null;
								EnemyBullet_Type2 numBullet2 = null;
								numBullet1 = new EnemyBullet_Type2(eBase, context);
								numBullet1.setImage(context.getResources(), R.drawable.enemy_big2_bullet);
								numBullet1.setPower(1);
								numBullet1.setId(-1);
								// Two bullets start at the enemy's bottom, one flush with its left
								// edge and one flush with its right edge.
								Position p = new Position(eBase.getPosition().x, eBase
										.getPosition().y
										+ eBase.getSize().mHeight);
								numBullet1.setPosition(p);
								mBulletManager.addObject(numBullet1);
								numBullet2 = new EnemyBullet_Type2(eBase, context);
								numBullet2.setImage(context.getResources(), R.drawable.enemy_big2_bullet);
								numBullet2.setPower(1);
								numBullet2.setId(-1);
								Position p2 = new Position(eBase.getPosition().x + eBase.getSize().mWidth
										- numBullet2.getSize().mWidth, eBase
										.getPosition().y
										+ eBase.getSize().mHeight);
								numBullet2.setPosition(p2);
								mBulletManager.addObject(numBullet2);
								bullet = null;
							}break;
							case Boss4:
							{
								EnemyBullet_Type2 numBullet1 = null;
								EnemyBullet_Type2 numBullet2 = null;
								EnemyBullet_Type2 numBullet3 = null;
								numBullet1 = new EnemyBullet_Type2(eBase, context);
								numBullet1.setImage(context.getResources(), R.drawable.enemy_big3_bullet);
								numBullet1.setPower(1);
								numBullet1.setId(-1);
								// All three bullets start from the same centred point; they differ
								// only in the first calcDirection argument: -5, 0 and 5.
								numBullet1.calcDirection(-5, 15);
								Position p1 = new Position((eBase.getPosition().x + (eBase
										.getSize().mWidth / 2))
										- numBullet1.getSize().mWidth / 2, eBase
										.getPosition().y
										+ eBase.getSize().mHeight);
								numBullet1.setPosition(p1);
								mBulletManager.addObject(numBullet1);
								numBullet2 = new EnemyBullet_Type2(eBase, context);
								numBullet2.setImage(context.getResources(), R.drawable.enemy_big3_bullet);
								numBullet2.setPower(1);
								numBullet2.setId(-1);
								numBullet2.calcDirection(0, 15);
								Position p2 = new Position((eBase.getPosition().x + (eBase
										.getSize().mWidth / 2))
										- numBullet2.getSize().mWidth / 2, eBase
										.getPosition().y
										+ eBase.getSize().mHeight);
								numBullet2.setPosition(p2);
								mBulletManager.addObject(numBullet2);
								numBullet3 = new EnemyBullet_Type2(eBase, context);
								numBullet3.setImage(context.getResources(), R.drawable.enemy_big3_bullet);
								numBullet3.setPower(1);
								numBullet3.setId(-1);
								numBullet3.calcDirection(5, 15);
								Position p3 = new Position((eBase.getPosition().x + (eBase
										.getSize().mWidth / 2))
										- numBullet3.getSize().mWidth / 2, eBase
										.getPosition().y
										+ eBase.getSize().mHeight);
								numBullet3.setPosition(p3);
								mBulletManager.addObject(numBullet3);
								bullet = null;
							}break;
							case Boss5:
							{
								EnemyBullet_Type2 numBullet = new EnemyBullet_Type2(eBase, context);
								numBullet.setImage(context.getResources(), R.drawable.boss2_bullet);
								numBullet.setPower(1);
								numBullet.setId(-1);
								// Two side bullets start at half the enemy's height, inset by an
								// eighth of its width from each side. With x 0, width 160 and
								// bullet width 20, they start at x 20 and x 160 - (20 + 20) = 120.
								Position p = new Position((eBase.getPosition().x + (eBase
										.getSize().mWidth / 8)), eBase
										.getPosition().y
										+ (eBase.getSize().mHeight / 2));
								numBullet.setPosition(p);
								// This later setPower call replaces the earlier value of 1, so
								// both side bullets end with maximum power.
								numBullet.setPower(Integer.MAX_VALUE);
								mBulletManager.addObject(numBullet);

								numBullet = new EnemyBullet_Type2(eBase, context);
								numBullet.setImage(context.getResources(), R.drawable.boss2_bullet);
								numBullet.setPower(1);
								numBullet.setId(-1);
								p = new Position((eBase.getPosition().x + (eBase.getSize().mWidth
										- (numBullet.getSize().mWidth + (eBase
												.getSize().mWidth / 8)))), eBase
												.getPosition().y
												+ (eBase.getSize().mHeight / 2));
								numBullet.setPosition(p);
								numBullet.setPower(Integer.MAX_VALUE);
								mBulletManager.addObject(numBullet);

								// Boss5 is the only boss kind besides Boss1 that also keeps the
								// aimed Type1 bullet, here fired at speed 20.
								bullet.setImage(context.getResources(), R.drawable.enemy_bullet2);
								bullet.setSpeed(20);
							}break;
							case Boss6:
							{
								EnemyBullet_Type2 numBullet1 = null;
								EnemyBullet_Type2 numBullet2 = null;
								EnemyBullet_Type2 numBullet3 = null;
								// Same three-way spread as Boss4 but with a different image, and
								// each bullet ends with maximum power.
								numBullet1 = new EnemyBullet_Type2(eBase, context);
								numBullet1.setImage(context.getResources(), R.drawable.boss3_bullet);
								numBullet1.setPower(1);
								numBullet1.setId(-1);
								numBullet1.calcDirection(-5, 15);
								Position p1 = new Position((eBase.getPosition().x + (eBase
										.getSize().mWidth / 2))
										- numBullet1.getSize().mWidth / 2, eBase
										.getPosition().y
										+ eBase.getSize().mHeight);
								numBullet1.setPosition(p1);
								numBullet1.setPower(Integer.MAX_VALUE);
								mBulletManager.addObject(numBullet1);
								numBullet2 = new EnemyBullet_Type2(eBase, context);
								numBullet2.setImage(context.getResources(), R.drawable.boss3_bullet);
								numBullet2.setPower(1);
								numBullet2.setId(-1);
								numBullet2.calcDirection(0, 15);
								Position p2 = new Position((eBase.getPosition().x + (eBase
										.getSize().mWidth / 2))
										- numBullet2.getSize().mWidth / 2, eBase
										.getPosition().y
										+ eBase.getSize().mHeight);
								numBullet2.setPosition(p2);
								numBullet2.setPower(Integer.MAX_VALUE);
								mBulletManager.addObject(numBullet2);
								numBullet3 = new EnemyBullet_Type2(eBase, context);
								numBullet3.setImage(context.getResources(), R.drawable.boss3_bullet);
								numBullet3.setPower(1);
								numBullet3.setId(-1);
								numBullet3.calcDirection(5, 15);
								Position p3 = new Position((eBase.getPosition().x + (eBase
										.getSize().mWidth / 2))
										- numBullet3.getSize().mWidth / 2, eBase
										.getPosition().y
										+ eBase.getSize().mHeight);
								numBullet3.setPosition(p3);
								numBullet3.setPower(Integer.MAX_VALUE);
								mBulletManager.addObject(numBullet3);
								bullet = null;
							}break;
							default:
								// Kinds not listed above fire the aimed bullet with the generic
								// image.
								bullet.setImage(context.getResources(), R.drawable.enemy_bullet);
								break;
							}
							if(bullet != null){
								mBulletManager.addObject(bullet);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the raw slot, which is null for an empty slot or an out-of-range idx.
	 */
	public BaseObject getObject(int idx){
		BaseObject object = null;
		if(mObject != null){
			try{
				object = mObject[idx];
			}catch(IndexOutOfBoundsException e){
			}
		}
		return object;
	}

	/**
	 * Emptying the slot makes move, draw, shot and the hit checks skip it; out-of-range indices
	 * are ignored.
	 */
	public void deleteObject(int idx){
		if(mObject != null){
			try{
				mObject[idx] = null;
			}catch(IndexOutOfBoundsException e){
			}
		}
	}

	/**
	 * Clears the bullets with the same clip rectangle as the enemies.
	 */
	@Override
	public void deleteObject(Rect clipSize){
		super.deleteObject(clipSize);
		mBulletManager.deleteObject(clipSize);
	}

	public void playEffectSound(EffectSoundFrequency effectSound){
		super.playEffect(effectSound);
	}

	@Override
	public void release(){
		super.release();
		mBulletManager.release();
		if(mSelf != null){
			mSelf = null;
		}
	}

	/**
	 * Checks enemies in slot order against the ally's craft and handles at most one collision per
	 * call, returning whether one occurred. No checks run once the game-over flag is set.
	 */
	public boolean isHit(AllyManager ally){
		boolean ret = false;
		if(mObject != null
				&& ally != null
				&& !StageManager.getInstance().getGameOverFlag()){
			AllyBase me = ally.getObject();
			if(me != null){
				for(int j = 0; j < mObject.length; j++){
					EnemyBase enemy = (EnemyBase) mObject[j];
					if(enemy != null){
						Position pos1 = enemy.getPosition();
						Position pos2 = me.getPosition();
						Size size1 = enemy.getSize();
						Size size2 = me.getSize();
						if(HitObject.isHit(pos1, size1, pos2, size2)){
							// Each hit takes 1 ally power. An ally at power 1 drops to 0 and
							// survives with image index 1; the next hit takes it to -1 and ends
							// the game.
							me.gainPower(-1);
							if(me.getPower() < 0){
								// Destruction plays the sound, sets the game-over flag, switches
								// the ally image to index 0 and adds an explosion at the ally's
								// position, then returns true at once.
								EffectSoundManager.getInstance(mContext).play(EffectSoundFrequency.Ally_Destroy);
								StageManager.getInstance().setGameOverFlag(true);
								ally.setImage(mContext.getResources(), 0);
								AllyExplode exp = new AllyExplode(me.getPosition(), mContext);
								ExplodeManager.getInstance(mContext).addObject(exp);
								return true;
							}else{
								// A survived hit shows a shield burst at the enemy's position and
								// vibrates the device for 100 ms.
								ExplodeManager.getInstance(mContext).addObject(new ShieldExplode(pos1, mContext));
								if(me.getPower() == 0){
									ally.setImage(mContext.getResources(), 1);
								}
								Vibrator vib = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
								vib.vibrate(100);
								// The colliding enemy also loses 1 power, and its slot is cleared
								// once its power falls below 1.
								enemy.gainPower(-1);
								if(1 > enemy.getPower()){
									mObject[j] = null;
								}
								ret = true;
								// Stops after the first collision, so the remaining enemies are
								// only checked on a later call.
								break;
							}
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Collisions between bullets and the ally are handled entirely by the bullet manager.
	 */
	public boolean isHitBullet(AllyManager ally){
		return mBulletManager.isHit(ally);
	}

	/**
	 * Only enemy bullets are tested against rocks; the enemies themselves are not.
	 */
	public void isHit(RockManager rock){
		mBulletManager.isHit(rock);
	}

	public EnemyBulletManager getEnemyBulletManager(){
		return mBulletManager;
	}

}
