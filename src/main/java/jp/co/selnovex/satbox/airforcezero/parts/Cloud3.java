package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.Position;

/**
 * 3rd ground
 *
 */
public class Cloud3 extends PlanetBase {

	/**
	 * 3rd Weather Constructor
	 * 
	 * @param pos		Creating position
	 * @param context	Application context
	 */
	public Cloud3(Position pos, Context context) {
		super(pos, context);

		init(context);
	}

	/**
	 * 3rd weather constructor
	 * 
	 * @param screenRect	Draw area
	 * @param context	Application context
	 */
	public Cloud3(Rect screenRect, Context context) {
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
		setImage(res, R.drawable.planet1_e);

		mDirection.dy = 4;
	}

}
