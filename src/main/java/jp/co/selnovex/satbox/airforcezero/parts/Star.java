/*
 * A background star drawn as a small filled circle. Each star picks one of four random speed
 * levels when it is created, and each level has a matching grey shade. A star starts either at a
 * given position or at a random x on the top row.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import jp.co.selnovex.satbox.airforcezero.util.Position;
import jp.co.selnovex.satbox.airforcezero.util.Random;
import jp.co.selnovex.satbox.airforcezero.util.Size;

public class Star extends BaseObject {

	private int mColor;

	public Star(Position position) {
		init();
		this.mPosition.x = position.x;
		this.mPosition.y = position.y;
	}

	public Star(Rect screenRect) {
		init();
		// The x value is anywhere across screenRect.right, and y 0 starts the star on the top row.
		this.mPosition.x = Random.getInstance().nextInt(screenRect.right);
		this.mPosition.y = 0;
	}

	private void init() {
		// This reuses the existing Size object if there is one, and otherwise makes a new 2 by 2
		// size.
		if (super.mSize == null)
			super.mSize = new Size(2);
		else
			super.mSize.mHeight = super.mSize.mWidth = 2;

		calcDirection();
	}

	protected void calcDirection() {
		mDirection.dx = 0;
		// Faster stars get lighter colours: dy 2 is dark grey and dy 5 is white, so near stars
		// look brighter.
		switch (Random.getInstance().nextInt(4)) {
		case 0:
			mDirection.dy = 2;
			mColor = 0xFF808080;
			break;
		case 1:
			mDirection.dy = 3;
			mColor = 0xFFA0A0A0;
			break;
		case 2:
			mDirection.dy = 4;
			mColor = 0xFFC0C0C0;
			break;
		case 3:
			mDirection.dy = 5;
			mColor = 0xFFFFFFFF;
			break;
		}
	}

	public void draw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(mColor);
		paint.setAntiAlias(false);
		// The radius of 2 is fixed and does not depend on mSize.
		canvas.drawCircle(mPosition.x, mPosition.y, 2, paint);
	}

}
