package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.content.res.Resources;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.Item;
import jp.co.selnovex.satbox.airforcezero.util.Position;

/**
 * Power shot item
 * 
 *
 */
public class PowerShotItem extends ItemBase {

	/**
	 * Power shot item Constructor
	 * 
	 * @param pos	Creating position
	 * @param context	Application context
	 */
	public PowerShotItem(Position pos, Context context) {
		super(pos, context);

		Resources res = context.getResources();
		setImage(res, R.drawable.powershot_item);

		setItem(Item.PowerShot);
	}

}
