/*
 * A planet sprite that uses the planet1_g image and falls at twice the PlanetBase speed, placed
 * either at a given position or at a random spot above the screen.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.graphics.Rect;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.Position;

public class Planet10 extends PlanetBase {

	public Planet10(Position position, Context context) {
		super(position, context);
		init(context);
	}

	public Planet10(Rect screenRect, Context context) {
		super(screenRect, context);
		init(context);
	}

	protected void init(Context context) {
		super.init(context);
		setImage(context.getResources(), R.drawable.planet1_g);
		// This replaces the dy of 1 set by PlanetBase.calcDirection, so this planet moves down 2
		// per step.
		mDirection.dy = 2;
	}

}
