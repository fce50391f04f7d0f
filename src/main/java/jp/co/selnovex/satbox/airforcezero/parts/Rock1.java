/*
 * A rock sprite that uses the rock2_background image and, unlike the RockBase default, is flagged
 * as not destroyable.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.graphics.Rect;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.Position;

public class Rock1 extends RockBase {

	public Rock1(Position position, Context context) {
		super(position, context);
		init(context);
	}

	public Rock1(Rect screenRect, Context context) {
		super(screenRect, context);
		init(context);
	}

	protected void init(Context context) {
		super.init(context);
		setImage(context.getResources(), R.drawable.rock2_background);
		// This runs after super.init, which sets the flag to true, so the false value here is the
		// one that stays.
		setDestroy(false);
	}

}
