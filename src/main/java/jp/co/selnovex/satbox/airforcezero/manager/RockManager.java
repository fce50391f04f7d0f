/*
 * Keeps up to three live rock objects in the slot array inherited from BaseManager, and moves,
 * draws and collision-checks them against the player each frame. It is a lazily built singleton,
 * and release clears it. isHit checks the rocks in slot order and acts on at most one overlap per
 * call. That overlap either costs the player one unit of power and the rock one unit, with a
 * shield burst, or ends the game with an explosion when the player's power drops below zero.
 */
package jp.co.selnovex.satbox.airforcezero.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Vibrator;

import jp.co.selnovex.satbox.airforcezero.parts.AllyBase;
import jp.co.selnovex.satbox.airforcezero.parts.AllyExplode;
import jp.co.selnovex.satbox.airforcezero.parts.BaseObject;
import jp.co.selnovex.satbox.airforcezero.parts.RockBase;
import jp.co.selnovex.satbox.airforcezero.parts.ShieldExplode;
import jp.co.selnovex.satbox.airforcezero.util.EffectSoundFrequency;
import jp.co.selnovex.satbox.airforcezero.util.HitObject;
import jp.co.selnovex.satbox.airforcezero.util.Position;
import jp.co.selnovex.satbox.airforcezero.util.Size;

public class RockManager extends BaseManager {
	public static final int MAX_ROCK_OBJECTS = 3;
	
	/**
	 * Single shared instance; created on the first getInstance call and reset to null by release.
	 */
	private static RockManager mSelf = null;
	
	private RockManager(Context context){
		super(context);
	}
	
    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static RockManager getInstance(Context context){
    	if(null==mSelf){
    		mSelf = new RockManager(context);
    	}
    	return mSelf;
    }
	
	@Override
	public void onDraw(Canvas canvas) {
		if(null != mObject){
			for(int i=0; i<mObject.length; i++){
				if(null != mObject[i]){
					mObject[i].draw(canvas);
				}
			}
		}
	}
	
	/**
	 * Silently drops the rock when isAddObject says the cap is already reached.
	 */
	public void add(RockBase parts) {
		if(isAddObject()) {
			super.addObject(parts);
		}
	}
	
	/**
	 * Counts only non-null rocks that are not destroyed, so destroyed ones left in their slots do
	 * not block new rocks; for example two live and one destroyed gives 2 < 3, so true. Returns
	 * false when the slot array is null.
	 */
	public boolean isAddObject(){
		boolean ret=false;
		if(null != mObject){
			int objCnt=0;
			for(int i=0; i<mObject.length; i++){
				if(null != mObject[i]&&!((RockBase)mObject[i]).isDestroy()){
					objCnt++;
				}
			}
			if(objCnt < MAX_ROCK_OBJECTS){
				ret=true;
			}
		}
		return ret;
	}
	
	public void move() {
		if(null != mObject){
			for(int i=0; i<mObject.length; i++){
				if(null != mObject[i]){
					mObject[i].move();
				}
			}
		}
	}
	
	@Override
	public void setPosition(Position moveTo) {
		return;
	}
	
	@Override
	public Position getPosition() {
		return null;
	}
	
	@Override
	public Size getSize() {
		return null;
	}
	
	/**
	 * Clearing mSelf makes the next getInstance build a fresh manager.
	 */
	@Override
	public void release() {
		super.release();
		if(null!=mSelf){
			mSelf=null;
		}
	}
	
	@Override
	public void shot() {
		return;
	}
	
	public void playEffectSound(EffectSoundFrequency freq) {
		super.playEffect(freq);
	}
	
	/**
	 * An out-of-range index is caught and ignored, so the call does nothing; a null array is also
	 * a no-op.
	 */
	public void deleteObject(int index) {
		if(null != mObject){
			try {
				mObject[index] = null;
			} catch(IndexOutOfBoundsException e) {
				return;
			}
		}
	}
	
	/**
	 * Returns null for an empty slot, an out-of-range index or a missing array.
	 */
	public BaseObject getObject(int index) {
		BaseObject obj=null;
		if(null != mObject){
			try {
				obj=mObject[index];
			} catch(IndexOutOfBoundsException e) {
				return obj;
			}
		}
		return obj;
	}
	
	public boolean isHit(AllyManager manager){
		boolean retFlag = false;
		
		if ( null == mObject || null == manager ) return retFlag;
		
		// No collisions are processed once the game is over, so a finished game cannot trigger a
		// second explosion.
		if(StageManager.getInstance().getGameOverFlag() ) return retFlag;
		
		AllyBase player = manager.getObject();
		if( null == player ) return retFlag;
		
		for (int i = 0 ; i < mObject.length; i++ ) {
			RockBase rock = (RockBase)mObject[i];
			if( null == rock ) continue;
			
			if ( !rock.isDestroy() ) continue; 
			
			Position rPos = rock.getPosition();
			Size rSize = rock.getSize();
			
			// Every hit first takes one unit of power from the player; for example power 0 becomes
			// -1 and ends the game, while power 1 becomes 0 and only switches the ship image.
			if ( HitObject.isHit(rPos, rSize, player.getPosition(), player.getSize()) ) {
				player.gainPower(-1);
				if ( player.getPower() < 0 ) {
					EffectSoundManager.getInstance(mContext).play(EffectSoundFrequency.Ally_Destroy);
					StageManager.getInstance().setGameOverFlag(true);
					// Image index 0 is set on game over, and index 1 below when the power reaches
					// exactly zero.
					manager.setImage(mContext.getResources(), 0);
					
					AllyExplode explode = new AllyExplode( player.getPosition(), mContext );
					ExplodeManager.getInstance(mContext).addObject(explode);
					
					retFlag = true;
					break;
				} else {
					ShieldExplode shield = new ShieldExplode( rPos, mContext );
					ExplodeManager.getInstance(mContext).addObject(shield);
					
					if ( 0 == player.getPower() ) {
						manager.setImage(mContext.getResources(), 1);
					}
					
					Vibrator vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
					vib.vibrate(100);
					
					// The rock also loses one unit; at power 1 it drops to 0 and its slot is
					// cleared, which frees room for isAddObject.
					rock.gainPower(-1);
					
					if ( rock.getPower() < 1 ) {
						mObject[i] = null;
					}
					
					retFlag = true;
					break;
				}
			}
		}
		
		return retFlag;
	}
}
