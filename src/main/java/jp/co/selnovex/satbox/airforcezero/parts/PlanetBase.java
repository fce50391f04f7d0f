/*
 * The base class for falling background planets, which fixes their motion at straight down by 1.
 * Both constructors call init first, and Java dispatches that call to a subclass override, so the
 * subclass image and size are set before a position is worked out.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.graphics.Rect;

import jp.co.selnovex.satbox.airforcezero.util.Position;
import jp.co.selnovex.satbox.airforcezero.util.Random;

public class PlanetBase extends BaseObject {

	public PlanetBase(Position position, Context context) {
		init(context);
		this.mPosition.x = position.x;
		this.mPosition.y = position.y;
	}

	public PlanetBase(Rect screenRect, Context context) {
		init(context);
		// The x value is random in the range that keeps the whole image inside screenRect.right.
		// The y value of minus the height starts the planet just above the top edge.
		this.mPosition.x = Random.getInstance().nextInt(screenRect.right - this.getSize().mWidth);
		this.mPosition.y = -this.getSize().mHeight;
	}

	protected void init(Context context) {
		calcDirection();
	}

	protected void calcDirection() {
		mDirection.dx = 0;
		mDirection.dy = 1;
	}

}
