/*
 * Plays the player's explosion as a list of frames. move counts calls and passes every seventh one
 * to the base class, then shows the image for the current getFrame index. Once that index passes
 * the list, the last entry, the dummy image, stays shown. The constructor sets the first image and
 * a show-frame value of 50.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.Position;

/**
 * 自機爆発
 *
 */
public class AllyExplode extends ExplodeBase {

	/**
	 * Counts from 0 to 6: calls 1 to 6 only increment it, and the 7th call passes the check, calls
	 * super.move and resets it.
	 */
	private int mDispWait = 0;           //待ちカウンタ
	private int mWaitTime = 5;           //コマ送りまでの待ち数

	/**
	 * The final dummy entry is what stays displayed once the frame index runs past the list.
	 */
	private int[] mImageList = new int[] {
		R.drawable.ally_explode00,
		R.drawable.ally_explode01,
		R.drawable.ally_explode02,
		R.drawable.ally_explode03,
		R.drawable.explode_dummy
	};

	private Context mContext;

	public AllyExplode(Position position, Context context) {
		super(position, context);

		init(context);

		mContext = context;
		this.setImage(context.getResources(), mImageList[0]);
		// 5 images times 10 gives 50, ten times the value the small boss explosion uses.
		setShowFrame(mImageList.length * 10);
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
		// Indexes past the end are held at the last image instead of going out of bounds.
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
