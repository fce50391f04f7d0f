/*
 * Keeps the game's on-screen messages in the inherited mObject array as a lazily created
 * singleton. Each frame it moves and draws every non-null slot, and it clears slots whose message
 * has finished showing. The position, size and shot overrides do nothing here. deleteObject casts
 * every slot to Message, so only Message objects may be stored.
 */
package jp.co.selnovex.satbox.airforcezero.manager;

import android.content.Context;
import android.graphics.Canvas;

import jp.co.selnovex.satbox.airforcezero.parts.Message;
import jp.co.selnovex.satbox.airforcezero.util.Position;
import jp.co.selnovex.satbox.airforcezero.util.Size;

public class MessageManager extends BaseManager {

	/**
	 * Singleton
	 */
	private static MessageManager mSelf = null;
	private Context mContext;

	private MessageManager(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Only the first call's context is used; later calls return the existing instance until
	 * release resets mSelf.
	 */
	public static MessageManager getInstance(Context context) {
		if (mSelf == null) {
			mSelf = new MessageManager(context);
		}
		return mSelf;
	}

	public Context getContext() {
		return mContext;
	}

	public void move() {
		if (mObject != null) {
			for (int i = 0; i < mObject.length; i++) {
				if (mObject[i] != null) {
					mObject[i].move();
				}
			}
		}
	}

	@Override
	public Position getPosition() {
		return null;
	}

	@Override
	public Size getSize() {
		return null;
	}

	@Override
	public void setPosition(Position pos) {

	}

	@Override
	public void shot() {

	}

	@Override
	public void onDraw(Canvas canvas) {
		if (mObject != null) {
			for (int i = 0; i < mObject.length; i++) {
				if (mObject[i] != null) {
					mObject[i].draw(canvas);
				}
			}
		}
	}

	/**
	 * 表示が終わったメッセージを消す
	 */
	public void deleteObject()
	{
		if(mObject!=null)
		{
			for(int i=0;i<mObject.length;i++)
			{
				Message m = (Message) mObject[i];
				if(m!=null)
				{
					// A slot is nulled once its message stops showing, and move and onDraw then
					// skip it.
					if(!m.isShowMessage())
					{
						mObject[i]=null;
					}
				}
			}
		}
	}

	/**
	 * Dropping the static reference after the parent release makes the next getInstance build a
	 * fresh manager with its new context.
	 */
	@Override
	public void release() {
		// 親のリリース
		super.release();

		// 自身のリリース
		if (mSelf != null) {
			mSelf = null;
		}
	}
}
