/*
 * Plays a small boss explosion through a five-image list, using the same frame logic as the player
 * explosion. move passes every seventh call to the base class and then shows the image at
 * getFrame. Indexes beyond the list keep the final dummy image. The only difference from the
 * player version is the show-frame value, which is set to the list length, 5.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.Position;

/**
 * Has the same counter, image list shape and clamping as the player explosion, with its own
 * images.
 */
public class BossExplode_SmallYellow extends ExplodeBase {

	/**
	 * Is reset to 0 each time it exceeds mWaitTime, so super.move runs on one call in seven.
	 */
	private int mDispWait = 0;           //待ちカウンタ
	private int mWaitTime = 5;           //コマ送りまでの待ち数

	private int[] mImageList = new int[] {
		R.drawable.explode_small_orange00,
		R.drawable.explode_small_orange01,
		R.drawable.explode_small_orange02,
		R.drawable.explode_small_orange03,
		R.drawable.explode_dummy
	};

	private Context mContext;

	public BossExplode_SmallYellow(Position position, Context context) {
		super(position, context);

		init(context);

		mContext = context;
		this.setImage(context.getResources(), mImageList[0]);
		// The show-frame value is 5, the list length, instead of the player explosion's 50.
		setShowFrame(mImageList.length);
	}

	@Override
	protected void init(Context context) {
		calcDirection();
	}

	@Override
	protected void calcDirection() {

	}

	@Override
	public void move() {
		if (mDispWait > mWaitTime) {
			super.move();
			mDispWait = 0;
		} else {
			mDispWait++;
		}

		Resources res = mContext.getResources();
		// Clamps the frame index: index 4 or beyond shows the dummy image, which is the last
		// entry.
		if (mImageList.length > getFrame()) {
			this.setImage(res, mImageList[getFrame()]);
		} else {
			this.setImage(res, mImageList[mImageList.length - 1]);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
}
