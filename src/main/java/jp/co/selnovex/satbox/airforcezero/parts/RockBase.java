/*
 * The base class for falling rocks. It holds a destroyable flag and an EnemyKind tag that other
 * code can read or change. init sets both to their defaults, the destroy flag to true and the kind
 * to Rock1, and picks a random downward speed. Subclasses add their image in an init override
 * after super.init.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.graphics.Rect;

import jp.co.selnovex.satbox.airforcezero.util.EnemyKind;
import jp.co.selnovex.satbox.airforcezero.util.Position;
import jp.co.selnovex.satbox.airforcezero.util.Random;

public class RockBase extends BaseObject {

	private boolean mIsDestroy;
	private EnemyKind mKind;

	public RockBase(Position position, Context context) {
		init(context);
		this.mPosition.x = position.x;
		this.mPosition.y = position.y;
	}

	/**
	 * The random x keeps the image inside the screen width. The y value of minus the height places
	 * the rock just above the top edge.
	 */
	public RockBase(Rect screenRect, Context context) {
		init(context);
		this.mPosition.x = Random.getInstance().nextInt(
				screenRect.right - this.getSize().mWidth);
		this.mPosition.y = -this.getSize().mHeight;
	}

	protected void init(Context context) {
		calcDirection();
		mIsDestroy = true;
		mKind = EnemyKind.Rock1;
	}

	protected void calcDirection() {
		mDirection.dx = 0;
		// The speed is nextInt(3) + 2, so a draw of 0 gives dy 2.
		mDirection.dy = Random.getInstance().nextInt(3) + 2;
	}

	public boolean isDestroy() {
		return mIsDestroy;
	}

	public void setDestroy(boolean destroy) {
		mIsDestroy = destroy;
	}

	public void setRockKind(EnemyKind kind) {
		mKind = kind;
	}

	public EnemyKind getRockKind() {
		return mKind;
	}

}
