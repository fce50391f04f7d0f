/*
 * An item that is thrown upward and then falls. Its vertical speed rises by one internal step on
 * each move, and the horizontal speed can be set from outside. It marks itself as Item_Point, and
 * its score can be set by the caller.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;

import jp.co.selnovex.satbox.airforcezero.util.Item;
import jp.co.selnovex.satbox.airforcezero.util.Position;

public class PointItem extends ItemBase {
	private int mDirectionX = 0;
	private int mDirectionY;

	public PointItem(Position position, Context context) {
		super(position, context);
		setItem(Item.Item_Point);
		// This is the starting upward value. Each move halves it to get dy.
		mDirectionY = -10;
	}

	public void setScore(int score) {
		mScore = score;
	}

	/**
	 * The speeds are updated after super.move(). Starting from -10, the first move gives -9/2 =
	 * -4, and dy rises to 0 as mDirectionY passes -1 to 1, then turns positive so the item falls.
	 */
	public void move() {
        super.move();
        mDirectionY++; // 加速度↓
        mDirection.dy = mDirectionY / 2; // 加速度↓
        mDirection.dx = mDirectionX;
    }

	protected void calcDirection() {
        mDirection.dx = 0;
        mDirection.dy = mDirectionY;
    }

	public void setDirectionX(int direction_x) {
		mDirectionX = direction_x;
	}
}
