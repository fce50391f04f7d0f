package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.content.res.Resources;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.Item;
import jp.co.selnovex.satbox.airforcezero.util.Position;

/**
 * Double shot item
 * 
 *
 */
public class DoubleShotItem extends ItemBase {

	/**
	 * Double shot item Constructor
	 * 
	 * @param pos	Creating position
	 * @param context	Application context
	 */
	public DoubleShotItem(Position pos, Context context) {
		super(pos, context);

		Resources res = context.getResources();
		setImage(res, R.drawable.doubleshot_item);

		setItem(Item.DoubleShot);
	}

}
