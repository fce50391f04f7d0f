package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.Position;

/**
 * Second weather background
 *
 */
public class Cloud2 extends PlanetBase {

	/**
	 * Second weather constructor
	 * 
	 * @param pos		Creating position
	 * @param context	Application context
	 */
	public Cloud2(Position pos, Context context) {
		super(pos, context);

		init(context);
	}

	/**
	 * Second weather constructor
	 * 
	 * @param screenRect	Draw area
	 * @param context	Application context
	 */
	public Cloud2(Rect screenRect, Context context) {
		super(screenRect, context);

		init(context);
	}

	/**(non-Javadoc) 
	 * @see jp.co.selnovex.satbox.airforcezero.parts.PlanetBase#init()
	 */
	@Override
	protected void init(Context context) {
		super.init(context);

		Resources res = context.getResources();
		setImage(res, R.drawable.planet2);

		mDirection.dy = 3;
	}

}
