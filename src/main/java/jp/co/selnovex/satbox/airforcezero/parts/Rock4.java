/*
 * Rock that needs 8 hits and is worth 800 points. Both values are set after super.init, so they
 * replace anything the base init assigns.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.graphics.Rect;

import jp.co.selnovex.satbox.airforcezero.R;

public class Rock4 extends RockBase {

	public Rock4(Rect screenRect, Context context) {
		super(screenRect, context);
		init(context);
	}

	protected void init(Context context) {
		super.init(context);
		setImage(context.getResources(), R.drawable.rock4);
		// 耐久値と破壊時の点数
		mPower = 8;
		mScore = 800;
	}

}
