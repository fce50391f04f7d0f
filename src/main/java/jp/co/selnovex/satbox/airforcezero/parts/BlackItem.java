package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.content.res.Resources;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.Item;
import jp.co.selnovex.satbox.airforcezero.util.Position;

/**
 * Black item
 * 
 *
 */
public class BlackItem extends ItemBase {

	/**
	 * Black item Constructor
	 * 
	 * @param pos	Creating position
	 * @param context	Application context
	 */
	public BlackItem(Position pos, Context context) {
		super(pos, context);

		Resources res = context.getResources();
		setImage(res, R.drawable.black_item);

		setItem(Item.Black);
	}

}
