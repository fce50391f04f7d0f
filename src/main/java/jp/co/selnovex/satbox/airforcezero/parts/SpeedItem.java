package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.content.res.Resources;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.Item;
import jp.co.selnovex.satbox.airforcezero.util.Position;

/**
 * Speed up item
 * 
 *
 */
public class SpeedItem extends ItemBase {

	/**
	 * Speed up item Constructor
	 * 
	 * @param pos	Creating position
	 * @param context	Application context
	 */
	public SpeedItem(Position pos, Context context) {
		super(pos, context);

		Resources res = context.getResources();
		setImage(res, R.drawable.speed_item);

		setItem(Item.SpeedUp);
	}

}
