/*
 * A rock explosion animation that steps through five images at a fixed spot. move() advances the
 * inherited frame counter once per waiting period and then shows the image for the current frame.
 * The show limit is set to the number of images, so the caller sees it as finished after the last
 * image.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.Position;

public class RockExplode extends ExplodeBase {

	private int mDispWait;
	private int mWaitTime;
	private int[] mImageList;
	private Context mContext;

	public RockExplode(Position position, Context context) {
		super(position, context);
		mDispWait = 0;
		// When mDispWait is greater than 3, the frame advances. The counter runs from 0 up to 4,
		// so the frame advances once every 5 move calls, and all 5 images take 25 calls.
		mWaitTime = 3;
		mImageList = new int[] { R.drawable.explode_rock00,
				R.drawable.explode_rock01, R.drawable.explode_rock02,
				R.drawable.explode_rock03, R.drawable.explode_dummy };

		init(context);
		mContext = context;
		setImage(context.getResources(), mImageList[0]);
		// The show limit equals the number of images, so the animation ends once the frame counter
		// reaches 5.
		setShowFrame(mImageList.length);
	}

	protected void init(Context context) {
		calcDirection();
	}

	protected void calcDirection() {
	}

	public void move() {
		if (mDispWait > mWaitTime) {
			super.move();
			mDispWait = 0;
		} else
			mDispWait++;

		Resources res = mContext.getResources();
		// This keeps the index inside the array after the frame counter passes its end.
		if (mImageList.length > getFrame()) // フレームが範囲内に収まっていたら
			setImage(res, mImageList[getFrame()]); // 配列のフレームを使う
		else
			setImage(res, mImageList[mImageList.length - 1]); // 最後のフレームを使う
	}

	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

}
