/*
 * A planet variant that shows the planet2_b image. Its constructor runs init after the base
 * constructor.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.graphics.Rect;

import jp.co.selnovex.satbox.airforcezero.R;

public class Planet2 extends PlanetBase {

	public Planet2(Rect screenRect, Context context) {
		super(screenRect, context);
		init(context);
	}

	protected void init(Context context) {
		super.init(context);
		setImage(context.getResources(), R.drawable.planet2_b);
	}

}
