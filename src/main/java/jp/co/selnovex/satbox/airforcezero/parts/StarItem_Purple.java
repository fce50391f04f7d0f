/*
 * An item that uses the star3 image and reports Item.Star_Purple. It starts moving upward and
 * speeds down by one each move.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.Item;
import jp.co.selnovex.satbox.airforcezero.util.Position;

public class StarItem_Purple extends ItemBase {

	public StarItem_Purple(Position position, Context context) {
		super(position, context);
		setImage(context.getResources(), R.drawable.star3);
		setItem(Item.Star_Purple);
	}

	public void move() {
		super.move();
		// dy starts at -10, so the item rises for 10 moves, stops, and then falls faster each
		// step.
		mDirection.dy++; // 加速
	}

	protected void calcDirection() {
		mDirection.dx = 0;
		mDirection.dy = -10;
	}
}
