/*
 * Manages star parts as a singleton, keeping them in the slot array inherited from BaseManager.
 * add admits a star only while fewer than fifteen slots are filled. move and onDraw pass each call
 * to every non-null slot in array order. The position, size and shot overrides do nothing or
 * return null.
 */
package jp.co.selnovex.satbox.airforcezero.manager;

import android.content.Context;
import android.graphics.Canvas;

import jp.co.selnovex.satbox.airforcezero.parts.Star;
import jp.co.selnovex.satbox.airforcezero.util.Position;
import jp.co.selnovex.satbox.airforcezero.util.Size;

public class StarManager extends BaseManager {
	public static final int MAX_STAR_OBJECTS = 15;
	
	private static StarManager mSelf = null;
	
	private StarManager(Context context){
		super(context);
	}
	
    public static StarManager getInstance(Context context){
    	if(null==mSelf){
    		mSelf = new StarManager(context);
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
	
	public void add(Star parts) {
		if(isAddObject()) {
			super.addObject(parts);
		}
	}
	
	/**
	 * Recounts filled slots on each call: 14 filled returns true and 15 returns false. A null
	 * array returns false, so add then does nothing.
	 */
	public boolean isAddObject(){
		boolean ret=false;
		if(null != mObject){
			int objCnt=0;
			for(int i=0; i<mObject.length; i++){
				if(null != mObject[i]){
					objCnt++;
				}
			}
			if(objCnt < MAX_STAR_OBJECTS){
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
	
	@Override
	public void release() {
		// Base state is released before the static reference is cleared, so a later getInstance
		// builds a fresh manager.
		super.release();
		if(null!=mSelf){
			mSelf=null;
		}
	}
	
	@Override
	public void shot() {
		return;
	}
}
