/*
 * An item that uses the rainbow_item image and reports itself as the Rainbow item kind.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.Item;
import jp.co.selnovex.satbox.airforcezero.util.Position;

public class RainbowItem extends ItemBase {

	public RainbowItem(Position position, Context context) {
		super(position, context);
		setImage(context.getResources(), R.drawable.rainbow_item);
		setItem(Item.Rainbow);
	}
}
