/*
 * Manages the scrolling planets of the play screen as a singleton that stores them in the
 * inherited mObject array. Each frame it moves and draws every non-null slot. add accepts a planet
 * only while isAddObject finds fewer occupied slots than MAX_OBJECTS, so add keeps at most one
 * planet stored.
 */
package jp.co.selnovex.satbox.airforcezero.manager;

import android.content.Context;
import android.graphics.Canvas;

import jp.co.selnovex.satbox.airforcezero.parts.PlanetBase;
import jp.co.selnovex.satbox.airforcezero.util.Position;
import jp.co.selnovex.satbox.airforcezero.util.Size;

/**
 * プレイ画面に表示する流れる惑星を管理
 */
public class PlanetManager extends BaseManager {

	/**
	 * 同時に出す惑星の数
	 */
	public static final int MAX_OBJECTS=1;
	
	/**
	 * Singleton
	 */
	private static PlanetManager mSelf = null;
	private PlanetManager(Context context){super(context);}
	/**
	 * The context is used only when the instance is first created; release clears mSelf so the
	 * next call builds a new one.
	 */
	public static PlanetManager getInstance(Context context)
	{
		if(mSelf==null)
		{
			mSelf=new PlanetManager(context);
		}
		return mSelf;
	}
	
	/**
	 * 登録できる数に空きがある場合のみ登録可能
	 * @param planet
	 */
	public void add(PlanetBase planet)
	{
		if(isAddObject())
		{
			super.addObject(planet);
		}
	}
	
	/**
	 * 同時に登録できる惑星は１つ
	 */
	public boolean isAddObject()
	{
		// If the array does not exist yet, nothing can be added and the method returns false.
		if(mObject!=null)
		{
			int iCounter=0;
			for(int i=0;i<mObject.length;i++)
			{
				if(mObject[i]!=null)
				{
					iCounter++;
				}
			}
			// Example: with MAX_OBJECTS 1, one occupied slot gives 1<=1 and returns false, while
			// zero occupied slots returns true.
			if(MAX_OBJECTS<=iCounter)
			{
					return false;
			}
			return true;
		}
		return false;
	}
	
	public void move() {
		if(mObject!=null)
		{
			for(int i=0;i<mObject.length;i++)
			{
				if(mObject[i]!=null)
				{
					mObject[i].move();
				}
			}
		}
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
	public void onDraw(Canvas canvas) {
		if(mObject!=null)
		{
			for(int i=0;i<mObject.length;i++)
			{
				if(mObject[i]!=null)
				{
					mObject[i].draw(canvas);
				}
			}
		}
	}

	@Override
	public void setPosition(Position pos) {

	}

	@Override
	public void shot() {

	}

	@Override
	public void release() {
		// 親のリリース
		super.release();

		// 自身のリリース
		if (mSelf != null) {
			mSelf = null;
		}
	}

}
