/*
 * A planet sprite that uses the planet2_h image and keeps the PlanetBase motion of dx 0 and dy 1,
 * starting at a given position or at a random spot above the screen.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.graphics.Rect;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.Position;

public class Planet8 extends PlanetBase {

	public Planet8(Position position, Context context) {
		super(position, context);
		init(context);
	}

	public Planet8(Rect screenRect, Context context) {
		super(screenRect, context);
		init(context);
	}

	protected void init(Context context) {
		super.init(context);
		setImage(context.getResources(), R.drawable.planet2_h);
	}

}
