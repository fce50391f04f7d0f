/*
 * Steers the second boss: it starts just above the top centre of the drawing area, heads straight
 * down, then bounces diagonally inside a band from y 0 to half its height below the area's top.
 * Each move() turns mState into a direction via calcDirection(), runs the base move, then clamps
 * the position and picks a random new diagonal state when an edge is crossed. Power, score and
 * bullet frequency are fixed from the stage at construction.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.manager.StageManager;
import jp.co.selnovex.satbox.airforcezero.util.EnemyKind;
import jp.co.selnovex.satbox.airforcezero.util.Random;

/**
 * Boss enemy 2
 *
 */
public class EnemyBoss2 extends EnemyBase {

	/** First introduce	 */
	private static final int STATE_APPEAR = 0;
	/** Into the lower left corner	 */
	private static final int STATE_DOWN_LEFT = 1;
	/** Into the lower right corner */
	private static final int STATE_DOWN_RIGHT = 2;
	/** Into the top left corner	 */
	private static final int STATE_UP_LEFT = 3;
	/** Into the top right corner */
	private static final int STATE_UP_RIGHT = 4;
	/** Movement of the state */
	private int mState;

	/**
	 * This field is separate from the base class's protected mScreenRect; the constructor gives
	 * both the same rectangle, and move() reads this one.
	 */
	private Rect mScreenRect;


	/**
	 * Constructor
	 *
	 * @param screenRect
	 * @param context
	 */
	public EnemyBoss2(Rect screenRect, Context context) {
		super(screenRect);

		Resources res = context.getResources();
		setImage(res, R.drawable.enemy_big1);
		mShadow = BitmapFactory.decodeResource(res, R.drawable.boss1b_kage);


		// 画面上部中央の外に配置
		mPosition.x = (screenRect.right-getSize().mWidth)/2;
		mPosition.y = -getSize().mHeight;

		// mState still holds its default 0, which equals STATE_APPEAR, so this gives dx 0, dy 5
		// before the first move.
		calcDirection();

		// At stage 2 this gives 2*25+150 = 200 power, with score 10000 and bullet frequency 9.
		mPower = (StageManager.getInstance().getStage()*25) + 150;

		setEnemyKind(EnemyKind.Boss2);

		mScore = StageManager.getInstance().getStage() *5000;
		mScreenRect = screenRect;

		mBulletFrequency = StageManager.getInstance().getStage()+7;

		mState = STATE_APPEAR;
	}

	/**(non-Javadoc) 
	 * @see jp.co.selnovex.satbox.airforcezero.parts.BaseObject#move()
	 */
	@Override
	public void move() {
		// Refreshing the direction first lets a state chosen on the previous frame take effect on
		// this one.
		calcDirection();
		super.move();

		if(mState == STATE_APPEAR){
			// 画面上半分に来たかチェック
			if(mPosition.y+mDirection.dy >= mScreenRect.top+mSize.mHeight/2){
				// The test adds the next step's dy, so the switch comes one frame early; with top
				// 0 and height 200, APPEAR ends once y+5 reaches 100.
				mState = STATE_DOWN_LEFT;
			}
		}else{
			// 左端
			if(mPosition.x < 0){
				mPosition.x = 0;

				// どちらかに移動
				if(Random.getInstance().nextInt(2) == 0){
					mState = STATE_DOWN_RIGHT;
				}else{
					mState = STATE_UP_RIGHT;
				}
			}
			// 右端
			if(mPosition.x > mScreenRect.right-mSize.mWidth){
				mPosition.x = mScreenRect.right-mSize.mWidth;

				// どちらかに移動
				if(Random.getInstance().nextInt(2) == 0){
					mState = STATE_DOWN_LEFT;
				}else{
					mState = STATE_UP_LEFT;
				}
			}
			// 上端
			if(mPosition.y < 0){
				// The edge checks run in order, so at a corner a later check overwrites the state
				// an earlier one picked.
				mPosition.y = 0;

				// どちらかに移動
				if(Random.getInstance().nextInt(2) == 0){
					mState = STATE_DOWN_RIGHT;
				}else{
					mState = STATE_DOWN_LEFT;
				}
			}
			// 下限
			if(mPosition.y > mScreenRect.top+mSize.mHeight/2){
				mPosition.y = mScreenRect.top+mSize.mHeight/2;

				// どちらかに移動
				if(Random.getInstance().nextInt(2) == 0){
					mState = STATE_UP_RIGHT;
				}else{
					mState = STATE_UP_LEFT;
				}
			}
		}

	}

	/**(non-Javadoc) 
	 * @see jp.co.selnovex.satbox.airforcezero.parts.BaseObject#calcDirection()
	 */
	@Override
	protected void calcDirection() {
		// An unknown state falls to default and keeps the previous direction.
		switch(mState){
		case STATE_APPEAR:
			mDirection.dx = 0;
			mDirection.dy = 5;
			break;
		case STATE_DOWN_LEFT:
			mDirection.dx = -8;
			mDirection.dy = 8;
			break;
		case STATE_DOWN_RIGHT:
			mDirection.dx = 8;
			mDirection.dy = 8;
			break;
		case STATE_UP_LEFT:
			mDirection.dx = -8;
			mDirection.dy = -8;
			break;
		case STATE_UP_RIGHT:
			mDirection.dx = 8;
			mDirection.dy = -8;
			break;
		default:
			break;
		}
	}

}
