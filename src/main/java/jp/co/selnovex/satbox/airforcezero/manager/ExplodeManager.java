/*
 * Keeps the active explosion effects in the inherited slot array as a single shared instance,
 * moving and drawing each non-null one every frame. deleteObject() clears explosions that report
 * they are no longer shown. release() drops the instance so that the next getInstance creates a
 * new one.
 */
package jp.co.selnovex.satbox.airforcezero.manager;

import android.content.Context;
import android.graphics.Canvas;

import jp.co.selnovex.satbox.airforcezero.parts.ExplodeBase;
import jp.co.selnovex.satbox.airforcezero.util.Position;
import jp.co.selnovex.satbox.airforcezero.util.Size;

public class ExplodeManager extends BaseManager {

	private static ExplodeManager		mSelf					= null;
	private Context						mContext				= null;

	private ExplodeManager(Context context){
		super(context);
		mContext = context;
	}

	public static ExplodeManager getInstance(Context context){
		if(mSelf == null){
			mSelf = new ExplodeManager(context);
		}
		return mSelf;
	}

	public Context getContext(){
		return mContext;
	}

	public void move(){
		if(mObject != null){
			for(int i = 0; i < mObject.length; i++){
				if(mObject[i] != null){
					mObject[i].move();
				}
			}
		}
	}

	@Override
	public Position getPosition(){
		return null;
	}

	@Override
	public Size getSize(){
		return null;
	}

	@Override
	public void setPosition(Position position){
	}

	@Override
	public void shot(){
	}

	@Override
	public void onDraw(Canvas canvas){
		if(mObject != null){
			for(int i = 0; i < mObject.length; i++){
				if(mObject[i] != null){
					mObject[i].draw(canvas);
				}
			}
		}
	}

	/**
	 * Casts every slot to ExplodeBase, so only ExplodeBase objects may be stored; slots whose
	 * isShowExplode() returns false are set to null.
	 */
	public void deleteObject(){
		if(mObject != null){
			for(int i = 0; i < mObject.length; i++){
				ExplodeBase explodeBase = (ExplodeBase) mObject[i];
				if(explodeBase != null && !explodeBase.isShowExplode()){
					mObject[i] = null;
				}
			}
		}
	}

	@Override
	public void release(){
		super.release();
		if(mSelf != null){
			mSelf = null;
		}
	}
}
