/*
 * Plays an enemy explosion as a five-image sequence at a given position. The constructor shows the
 * first image and sets the frame count to the list length. Each move() advances the base frame
 * only on every third call, then picks the image for getFrame(), clamping to the last entry. The
 * explosion does not move, because calcDirection is empty.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.Position;

/**
 * 敵の爆発クラス.<br>
 */
public class EnemyExplode extends ExplodeBase {

	//--------------------------------------------------------------------------
	// Member variable
	//--------------------------------------------------------------------------
	private Context mContext;		//!< コンテキスト
    /**
     * Throttle counter: the base frame advances only after mDispWait has exceeded mWaitTime, which
     * sets the animation speed.
     */
    private int mDispWait = 0;
    private int mWaitTime = 1;

    //! 画像リスト
	private int mImageList[] = {
	        R.drawable.enemy_explode00,
	        R.drawable.enemy_explode01,
	        R.drawable.enemy_explode02,
	        R.drawable.enemy_explode03,
	        R.drawable.explode_dummy
	};

    //--------------------------------------------------------------------------
	// Constructor
	//--------------------------------------------------------------------------
    /**
     * コンストラクタ<br>
     */
    public EnemyExplode(Position position, Context context) {
        super(position, context);
        init(context);
        // 爆発画像は連番のものを使用
        mContext = context;
        // mContext is stored first because move() needs it to load each later image.
        setImage(context.getResources(), mImageList[0]);
        // フレーム数を設定(配列数そのまま)
        setShowFrame(mImageList.length);
    }

	//--------------------------------------------------------------------------
	// Override method
	//--------------------------------------------------------------------------
    /* (非 Javadoc)
	 * @see jp.co.selnovex.satbox.airforcezero.parts.ExplodeBase#init(android.content.Context)
	 */
	@Override
    protected void init(Context context) {
        calcDirection();
    }

    /* (非 Javadoc)
     * @see jp.co.selnovex.satbox.airforcezero.parts.ExplodeBase#calcDirection()
     */
    @Override
	protected void calcDirection() {
    }

    
    /* (非 Javadoc)
     * @see jp.co.selnovex.satbox.airforcezero.parts.ExplodeBase#move()
     */
    @Override
	public void move() {

        // フレームを進める
        if (mDispWait > mWaitTime) {
            // With mWaitTime 1, the counter goes 0, 1, 2, and on the third call 2 > 1 advances the
            // frame and resets the counter, so each image lasts three calls.
            super.move();
            mDispWait = 0;
        } else {
            mDispWait++;
        }

        // 参照する画像を決める
        Resources res = mContext.getResources();
		// Frames past the end of the list keep showing the last image instead of indexing out of
		// bounds.
		if (mImageList.length > getFrame()) {
	        setImage(res, mImageList[getFrame()]);
		} else {
	        setImage(res, mImageList[mImageList.length - 1]);
		}
    }


    //--------------------------------------------------------------------------
	// Public method
	//--------------------------------------------------------------------------
    /* (非 Javadoc)
	 * @see jp.co.selnovex.satbox.airforcezero.parts.BaseObject#draw(android.graphics.Canvas)
	 */
	@Override
	public void draw(Canvas canvas) {
        super.draw(canvas);
	}

}
