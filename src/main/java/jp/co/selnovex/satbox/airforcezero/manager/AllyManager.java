/*
 * Controls the player's craft as a lazily built singleton, keeping it in slot 0 of the inherited
 * object array. Movement, drawing, shield, image and power-up calls all forward to that slot and
 * do nothing when it is empty. Firing pace is shared state: onDraw counts frames, and isShot
 * reports true once every mShotSpeed frames while firing is switched on through setShot(boolean),
 * then resets the count. release clears the slots and the singleton, so the next getInstance
 * builds a fresh manager.
 */
package jp.co.selnovex.satbox.airforcezero.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;

import jp.co.selnovex.satbox.airforcezero.parts.AllyBase;
import jp.co.selnovex.satbox.airforcezero.util.Position;
import jp.co.selnovex.satbox.airforcezero.util.Size;

/**
 * プレイヤーオブジェクトを操作するクラスです。
 */
public class AllyManager extends BaseManager {

	private static AllyManager mSelf = null;
	private Position mTouchPosition = new Position();

	/**
	 * Clamp bounds for the firing interval in frames; setShotSpeed keeps mShotSpeed between 4 and
	 * 9 inclusive, and a smaller interval means faster fire.
	 */
	private static final int MAX_SHOT_FRAME = 4;
	private static final int MIN_SHOT_FRAME = 9;

	private int mFrame = 0;
	private int mShot = 1;
	private int mShotSpeed = MIN_SHOT_FRAME;
	private boolean mIsShot = false;

	private AllyManager(Context context) {
		super(context);
	}
	
	public void setPowerUp() {
		if(mObject != null) {
			AllyBase base = (AllyBase)mObject[0];
			if(base != null) {
				base.setPowerUp();
			}
		}
	}

	/**
	 * The context is used only on the first call; later calls return the existing instance
	 * whatever context they pass.
	 */
	public static AllyManager getInstance(Context context) {
		if(mSelf == null) {
			mSelf = new AllyManager(context);
		}

		return mSelf;
	}

	public void setShot(int shot) {
		mShot = shot;
	}

	public int getShot() {
		return mShot;
	}

	public void setShotSpeed(int speed) {

		// Example: 12 becomes 9, 2 becomes 4 and 6 is kept.
		if(MIN_SHOT_FRAME < speed) {
			speed = MIN_SHOT_FRAME;
		}

		if(MAX_SHOT_FRAME > speed) {
			speed = MAX_SHOT_FRAME;
		}

		mShotSpeed = speed;
	}

	public int getShotSpeed() {
		return mShotSpeed;
	}

	public void move(Position vector) {
		if(mObject != null) {
			AllyBase base = (AllyBase)mObject[0];
			if(base != null) {
				base.setPosition(vector);
			}
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		if(mObject != null) {
			AllyBase base = (AllyBase)mObject[0];
			if(base != null) {
				base.draw(canvas);
				// Frames are counted only while the player object exists, and isShot sets the
				// count back to 0 when it fires.
				++mFrame;
			}
		}
	}

	public void setTouchPosition(Position position) {
		mTouchPosition = position;
	}

	public Position getTouchPosition() {
		return mTouchPosition;
	}

	@Override
	public Position getPosition() {

		Position position = null;

		if(mObject != null) {
			AllyBase base = (AllyBase)mObject[0];
			if(mObject[0] != null) {
				position = base.getPosition();
			}
		}

		return position;
	}

	@Override
	public void setPosition(Position position) {
		if(mObject != null) {
			AllyBase base = (AllyBase) mObject[0];
			if(mObject[0] != null) {
				base.setPosition(position);
			}
		}
	}

	@Override
	public Size getSize() {
		
		Size size;
		
		if(mObject == null) {
			size = new Size(0, 0);
		}
		else {
			AllyBase base = (AllyBase)mObject[0];
			// An empty player slot yields null here, whereas a missing array yields a 0 by 0 size.
			size = (mObject[0] == null) ? null : base.getSize();
		}

		return size;
	}

	public boolean isShot() {

		boolean isShot = false;

		if( (false == StageManager.getInstance().getGameOverFlag()) && (mIsShot == true)) {
			// With mShotSpeed 9, mFrame reaches 9 after nine draws since the last shot, so this is
			// true on every ninth frame; a new manager with mFrame 0 fires on the first check.
			if((mFrame % mShotSpeed) == 0) {
				isShot = true;
				mFrame = 0;
			}
		}

		return isShot;
	}

	@Override
	public void shot() {
	}

	public AllyBase getObject() {
		return (mObject == null) ? null : (AllyBase)mObject[0];
	}

	public int getShield() {
		int shield = 0;
		if(mObject != null) {
			AllyBase base = (AllyBase)mObject[0];
			if(mObject[0] != null) {
				shield = base.getPower();
			}
		}

		return shield;
	}

	public void setShield(int shield) {
		if(mObject != null) {
			AllyBase base = (AllyBase)mObject[0];
			if(mObject[0] != null) {
				base.setPower(shield);
			}
		}
	}

	public void setImage(Resources resources, int state) {
		if(mObject != null) {
			AllyBase base = (AllyBase)mObject[0];
			if(mObject[0] != null) {

				base.setAllyState(resources, state);

			}
		}
	}

	@Override
	public void release() {
		super.release();

		if(mSelf != null) {
			mSelf = null;
		}
	}


	/**
	 * This boolean overload only switches whether isShot may report a shot; the int overload sets
	 * mShot.
	 */
	public void setShot(boolean isShot) {
		mIsShot  = isShot;
	}
}
