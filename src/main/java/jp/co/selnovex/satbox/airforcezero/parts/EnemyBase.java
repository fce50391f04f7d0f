package jp.co.selnovex.satbox.airforcezero.parts;

import android.graphics.Canvas;
import android.graphics.Rect;

import jp.co.selnovex.satbox.airforcezero.event.BossDefeatListener;
import jp.co.selnovex.satbox.airforcezero.util.EnemyKind;

/**
 * Enemy base class
 * 
 *
 */
public class EnemyBase extends BaseObject{

	private BossDefeatListener mListener;

	/** Draw area*/
	protected Rect mScreenRect;

	/** Bullet frequency of issuance*/
	protected int mBulletFrequency;

	private EnemyKind mEnemyKind;

	/**
	 * Enemy class constructor
	 * 
	 * @param screenRect  Draw area
	 */
	public EnemyBase(Rect screenRect) {
		// Drawing area settings
		mScreenRect = screenRect;

		mScore = 10;  // 点数
		mBulletFrequency = 0; // 発行頻度
		mListener = null;
	}

	/**(non-Javadoc) 
	 * @see jp.co.selnovex.satbox.airforcezero.parts.BaseObject#draw(Canvas)
	 */
	@Override
	public void draw(Canvas canvas) {
		// Draw the shadow (offset depends on the enemy kind), then the image
		if(mShadow != null){
			switch(mEnemyKind){
			case Boss1:
				canvas.drawBitmap(mShadow, mPosition.x+200, mPosition.y+280, null);
				break;
			case Boss2:
				canvas.drawBitmap(mShadow, mPosition.x+150, mPosition.y+190, null);
				break;
			case Boss3:
				canvas.drawBitmap(mShadow, mPosition.x+150, mPosition.y+190, null);
				break;
			case Boss4:
				canvas.drawBitmap(mShadow, mPosition.x+150, mPosition.y+190, null);
				break;
			case Boss5:
				canvas.drawBitmap(mShadow, mPosition.x+200, mPosition.y+280, null);
				break;
			case Boss6:
				canvas.drawBitmap(mShadow, mPosition.x+240, mPosition.y+260, null);
				break;
			default:
				canvas.drawBitmap(mShadow, mPosition.x+50, mPosition.y+70, null);
				break;
			}
		}
		canvas.drawBitmap(mImage, mPosition.x , mPosition.y, null);
	}

	/**
	 * @param kind   Set enemy kind
	 */
	public void setEnemyKind(EnemyKind kind){
		mEnemyKind = kind;
	}

	/**
	 * @return Get enemy kind
	 */
	public EnemyKind getEnemyKind(){
		return mEnemyKind;
	}

	/**(non-Javadoc) Move each class because the data is different is different the processing 
	 * @see jp.co.selnovex.satbox.airforcezero.parts.BaseObject#calcDirection()
	 */
	@Override
	protected void calcDirection() {}

	/**
	 * @param listener	Listener notified when the boss is defeated
	 */
	public void setBossDefeatListener(BossDefeatListener listener){
		mListener = listener;
	}

	public BossDefeatListener getBossDefeatListener(){
		return mListener;
	}

	public int getBulletFrequency() {
		return mBulletFrequency;
	}

	public void setBulletFrequency(int frequency) {
		mBulletFrequency = frequency;
	}

	/**(non-Javadoc) 
	 * @see jp.co.selnovex.satbox.airforcezero.parts.BaseObject#getScore()
	 */
	@Override
	public int getScore() {
		return mScore;
	}

}
