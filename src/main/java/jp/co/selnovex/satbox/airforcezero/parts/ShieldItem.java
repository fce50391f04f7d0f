package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.content.res.Resources;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.Item;
import jp.co.selnovex.satbox.airforcezero.util.Position;

/**
 * Shield item
 * 
 *
 */
public class ShieldItem extends ItemBase {

	/**
	 * Shield item Constructor
	 * 
	 * @param pos	Creating position
	 * @param context	Application context
	 */
	public ShieldItem(Position pos, Context context) {
		super(pos, context);

		Resources res = context.getResources();
		setImage(res, R.drawable.shield_item);

		setItem(Item.Shield);
	}

}
