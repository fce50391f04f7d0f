/*
 * An item that uses the star6 image and reports Item.Star_Yellow. It is thrown upward and slowed
 * by a constant pull.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.Item;
import jp.co.selnovex.satbox.airforcezero.util.Position;

public class StarItem_Pink extends ItemBase {

	public StarItem_Pink(Position position, Context context) {
		super(position, context);
		setImage(context.getResources(), R.drawable.star6);
		setItem(Item.Star_Yellow);
	}

	public void move() {
		super.move();
		// Starting from the dy of -10 set in calcDirection, one added per move makes it rise for
		// 10 moves and then fall.
		mDirection.dy++; // 加速
	}

	protected void calcDirection() {
		mDirection.dx = 0;
		mDirection.dy = -10;
	}
}
