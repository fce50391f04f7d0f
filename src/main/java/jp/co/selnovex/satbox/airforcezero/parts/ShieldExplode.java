/*
 * A shield explosion animation. It works like the rock explosion but uses its own five images and
 * a shorter wait. move() counts calls and advances the inherited frame counter when the wait runs
 * out. The image for the current frame is then loaded from the stored Context. When the counter
 * passes the end of the list, the last image is shown.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.Position;

public class ShieldExplode extends ExplodeBase {
	
	private int mDispWait;
	private int mWaitTime;
	private int[] mImageList;
	private Context mContext;

	public ShieldExplode(Position position, Context context) {
		super(position, context);
		mDispWait = 0;
		// When mDispWait is greater than 1, the frame advances. The counter runs from 0 up to 2,
		// so the frame advances once every 3 move calls, and all 5 images take 15 calls.
		mWaitTime = 1;
		mImageList = new int[] {
							R.drawable.shield_explode00,
							R.drawable.shield_explode01,
							R.drawable.shield_explode02,
							R.drawable.shield_explode03,
							R.drawable.explode_dummy
                            };

		init(context);
		mContext = context;
		setImage(context.getResources(), mImageList[0]);
		// The frame limit equals the image count, so the caller sees the animation as done once
		// the frame counter reaches 5.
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
        // The index is clamped to the last entry so that frames beyond the list never go out of
        // range.
        if( mImageList.length > getFrame()){	// フレームが範囲内に収まっていたら
        	setImage(res, mImageList[getFrame()]);	// 配列のフレームを使う
        }else{
        	 setImage(res, mImageList[mImageList.length - 1]);	// 最後のフレームを使う
        }
    }
    
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

}
