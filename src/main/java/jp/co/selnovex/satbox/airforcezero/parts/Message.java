/*
 * A text label drawn in white at a fixed position, which counts frames so that the caller can tell
 * when to stop showing it. Each move() call advances the counter by one. isShowMessage() compares
 * that counter with a show limit that starts at FRAME and can be changed through setShowFrame.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import jp.co.selnovex.satbox.airforcezero.util.Position;

public class Message extends BaseObject {

	private final static int FRAME = 15;
	private int mFrame;
	private int mShowFrame;
	private int mSize;

	public Message(Position position, Context context, String message) {
		init(context);
		this.mPosition.x = position.x;
		this.mPosition.y = position.y;
		mFrame = 0;
		setMessage(message);
		mShowFrame = FRAME;
		mSize = 18;
	}

	protected void init(Context context) {
		calcDirection();
	}

	protected void calcDirection() {
	}

	public void move() {
		mFrame++;
	}

	/**
	 * With the default limit of 15, this stays true for the first 15 move() calls and turns false
	 * once mFrame reaches 15.
	 */
	public boolean isShowMessage() {
		return mFrame < mShowFrame;
	}

	public void setShowFrame(int frame) {
		mShowFrame = frame;
	}

	public int getFrame() {
		return mFrame;
	}

	public void draw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(mSize);
		paint.setAntiAlias(false);
		// Android treats the y value as the text baseline, so the glyphs sit above mPosition.y.
		canvas.drawText(getMessage(), mPosition.x, mPosition.y, paint);
	}

	public void setSize(int size) {
		mSize = size;
	}
}
