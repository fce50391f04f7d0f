/*
 * Drives a boss enemy through a repeating, frame-counted flight pattern: it drops in from above,
 * sweeps sideways, recentres, descends further, sweeps again, recentres and rises off the top
 * before restarting. Each move() bumps the frame counter, picks a direction in calcDirection(),
 * lets the base class apply it, then keeps x on screen. The stage number scales power, fire
 * frequency and score.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.manager.StageManager;
import jp.co.selnovex.satbox.airforcezero.util.EnemyKind;

/**
 * Class is a class responsible for boss enemy 1
 *
 */
public class EnemyBoss1 extends EnemyBase{

	/** Movement of the animation of the frame*/
	private int mFrame;
	private Rect mScreenRect;

	/**
	 * Enemy # 1
	 * 
	 * @param screenRect	Game area
	 * @param context		Application context
	 */
	public EnemyBoss1(Rect screenRect, Context context) {
		super(screenRect);

		Resources res = context.getResources();
		setImage(res, R.drawable.enemy_boss1);
		mShadow = BitmapFactory.decodeResource(res, R.drawable.boss3_kage);


		calcDirection();

		// Centres horizontally and starts one full height above the top; e.g. right 480, width 160
		// gives x 160.
		mPosition.x = (screenRect.right-getSize().mWidth)/2;
		mPosition.y = -getSize().mHeight;

		// Stage 3 gives 3*50+200 = 350 power.
		mPower = (StageManager.getInstance().getStage()*50) + 200;
		mFrame = 0;

		setEnemyKind(EnemyKind.Boss1);
		mBulletFrequency = StageManager.getInstance().getStage()+9;
		// 得点
		mScore = StageManager.getInstance().getStage() *20000;
		
		mScreenRect = screenRect;
	}

	/**(non-Javadoc) 
	 * @see jp.co.selnovex.satbox.airforcezero.parts.BaseObject#move()
	 */
	@Override
	public void move() {
		mFrame++;
		// Direction must be chosen before super.move() applies it.
		calcDirection();
		super.move();

		// Side sweeps of 10 per frame can overshoot, so x is held between 0 and right minus width.
		if(mPosition.x < 0){
			mPosition.x = 0;
		}
		if(mPosition.x>mScreenRect.right-getSize().mWidth){
			mPosition.x = mScreenRect.right-getSize().mWidth;
		}
	}

	/**(non-Javadoc) Move each class because the data is different is different the processing 
	 * @see jp.co.selnovex.satbox.airforcezero.parts.BaseObject#calcDirection()
	 */
	@Override
	protected void calcDirection() {
		if(mFrame < 50){
			//50フレームまでここを通る
			mDirection.dx = 0;
			mDirection.dy = 4;
		}else if(mFrame <120){
			mDirection.dx = -10;
			mDirection.dy = 0;
		}else if(mFrame <200){
			mDirection.dx = 10;
			mDirection.dy = 0;
		}else if(mFrame <300){
			mDirection.dx = -10;
			mDirection.dy = 0;

			// Once past centre, the sweep snaps x back to centre and jumps to frame 300, starting
			// the descent early.
			if(mPosition.x < (mScreenRect.right-getSize().mWidth)/2){
				//中央に戻す
				mPosition.x = (mScreenRect.right-getSize().mWidth)/2;
				mFrame = 300;
			}
		}else if(mFrame <400){
			mDirection.dx = 0;
			mDirection.dy = 10;
			// Descent ends once y passes minus one fifth of the height.
			if(mPosition.y>-getSize().mHeight/5){
				mFrame = 400;
			}
		}else if(mFrame <500){
			mDirection.dx = -10;
			mDirection.dy = 0;
		}else if(mFrame <600){
			mDirection.dx = 10;
			mDirection.dy = 0;
		}else if(mFrame <700){
			mDirection.dx = -10;
			mDirection.dy = 0;

			if(mPosition.x <(mScreenRect.right-getSize().mWidth)/2){
				//中央に戻す
				mPosition.x = (mScreenRect.right-getSize().mWidth)/2;
				mFrame = 700;
			}
		}else if(mFrame <800){
			mDirection.dx = 0;
			mDirection.dy = -6;

			// Rising ends one height above the top, and frame 0 replays the whole pattern.
			if(mPosition.y < -getSize().mHeight){
				//ある程度上昇したら
				mPosition.y = -getSize().mHeight;
				mFrame = 0;
			}
		}
	}
}
