package jp.co.selnovex.satbox.airforcezero.parts;

import jp.co.selnovex.satbox.airforcezero.manager.StageManager;

/**
 * Bullet base class shared by the bullets of every character
 *
 */
public class BulletBase extends BaseObject{

	/** To determine whether the bullet of life*/
	private boolean mIsDestroy;
	/** bullet of speed */
	private int mSpeed;

	/**
	 * Bullet base class constructor
	 */
	public BulletBase() {
		mIsDestroy = false;
		mSpeed = 10;

		// Bullet speed goes up with the stage
		StageManager sm = StageManager.getInstance();
		if(sm!=null){
			mSpeed += sm.getStage();
		}
	}

	/**
	 * Set life and death of the bullet
	 * 
	 * @param isDestroy	Set to true if the bullet to be erased
	 */
	public void setIsDestroy(boolean isDestroy) {
		mIsDestroy = isDestroy;
	}

	/**
	 * Get life and death of the bullet
	 * 
	 * @return Returns true if the bullet to be erased	
	 */
	public boolean getIsDestroy() {
		return mIsDestroy;
	}

	/**
	 * @param speed	Bullet speed
	 */
	public void setSpeed(int speed) {
		mSpeed = speed;
	}

	/**
	 * @return	Bullet  speed
	 */
	public int getSpeed(){
		return mSpeed;
	}

	/**(non-Javadoc) 
	 * @see jp.co.selnovex.satbox.airforcezero.parts.BaseObject#calcDirection()
	 */
	@Override
	protected void calcDirection() {}

	/**
	 * @param power	Bullet power
	 */
	public void setPower(int power) {
		mPower = power;
	}
}
