package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.graphics.Rect;

import jp.co.selnovex.satbox.airforcezero.util.Position;
import jp.co.selnovex.satbox.airforcezero.util.Random;

/**
 * Class is a class responsible for creating the ground (cloud)
 * 
 *
 */
public class CloudBase extends BaseObject{

	/**
	 * ground constructor
	 * 
	 * @param pos		Creating position
	 * @param context	Application context
	 */
	public CloudBase(Position pos, Context context) {
		init(context);

		mPosition.x = pos.x;
		mPosition.y = pos.y;
	}
	
	/**
	 * Base class constructor
	 * 
	 * @param screenRect  Draw area
	 * @param context
	 */
	public CloudBase(Rect screenRect, Context context) {
		init(context);

		// Random x-axis position inside the drawing area
		mPosition.x = Random.getInstance().nextInt(screenRect.right - getSize().mWidth);

		// Create the y-axis placement set at the top of the screen off the screen
		mPosition.y = -getSize().mHeight;
	}
	/**
	 * Derive initialization for processing each class that has 
	 */
	protected void init(Context context){
		calcDirection();
	}

	/**(non-Javadoc) Move each class because the data is different is different the processing 
	 * @see jp.co.selnovex.satbox.airforcezero.parts.BaseObject#calcDirection()
	 */
	@Override
	protected void calcDirection() {
		mDirection.dx = 0;
		mDirection.dy = 1;
	}
}
