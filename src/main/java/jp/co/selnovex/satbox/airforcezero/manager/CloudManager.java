/*
 * Keeps cloud objects as a lazily built singleton and lets at most MAX_OBJECTS, one, exist at a
 * time. Callers step them with move and paint them with onDraw; position, size and firing are not
 * used here, so those overrides return null or do nothing.
 */
package jp.co.selnovex.satbox.airforcezero.manager;

import android.content.Context;
import android.graphics.Canvas;

import jp.co.selnovex.satbox.airforcezero.parts.CloudBase;
import jp.co.selnovex.satbox.airforcezero.util.Position;
import jp.co.selnovex.satbox.airforcezero.util.Size;

public class CloudManager extends BaseManager {
public static final int MAX_OBJECTS =1; 
	
	private static CloudManager mSelf = null;
	private CloudManager(Context context) {
		super(context);
	}
	
	public static CloudManager getInstance(Context context) {
		if(mSelf == null) {
			mSelf = new CloudManager(context);
		}
		return mSelf;
	}

	public void add(CloudBase cloud) {
		if(isAddObject() == true) {
			super.addObject(cloud);
		}
	}
	/**
	 * Counts filled slots on every call; with MAX_OBJECTS 1 a second cloud is refused until the
	 * first is removed, for example by deleteObject.
	 */
	public boolean isAddObject() {
		boolean isAddObject = true;
		int count = 0;

		if(mObject != null) {
			for(int i=0; i<mObject.length; i++) {
				if(mObject[i] != null) {
					count++;
				}
			}

			if(MAX_OBJECTS <= count) {
				isAddObject = false;
			}
		}
		else {
			isAddObject = false;
		}

		return isAddObject;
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

	@Override
	public void onDraw(Canvas canvas) {
		if(mObject != null) {
			
			for(int i = 0; i < mObject.length; i++) {
				if(mObject[i] != null){
					mObject[i].draw(canvas);
				}
			}
		}
	}

	@Override
	public Position getPosition() {
		return null;
	}

	@Override
	public void setPosition(Position position) {
	}

	@Override
	public Size getSize() {
		return null;
	}

	@Override
	public void shot() {
	}

	@Override
	public void release() {
		// Clearing mSelf after the slots lets the next getInstance start with an empty manager.
		super.release();
		if(mSelf != null) {
			mSelf = null;
		}
	}
}
