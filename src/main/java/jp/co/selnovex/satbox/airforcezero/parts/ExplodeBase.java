package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.Position;

/**
 * BaseObjectのサブクラス.<br>
 * 自機や敵の爆発を実装します.<br>
 */
public class ExplodeBase extends BaseObject {

	//--------------------------------------------------------------------------
	// Member variable.
	//--------------------------------------------------------------------------
	private static final int FRAME = 5;		//!< 定数フレーム
	private int mFrame;								//!< フレームカウンター
    private int mShowFrame;     						//!< 何フレームまで表示するか

	//--------------------------------------------------------------------------
	// Constructor
	//--------------------------------------------------------------------------
    /**
     * コンストラクタ<br>
     * @param position 座標(呼出元と同じ位置に発生させます)
     * @param context activity context
     */
    public ExplodeBase(Position position, Context context) {
        init(context);
        // 座標を設定
        mPosition.x = position.x;
        mPosition.y = position.y;
        mFrame = 0;

        // 画像
        setImage(context.getResources(), R.drawable.explode_dummy);

        // デフォルトは5フレーム
        mShowFrame = FRAME;
    }

    /**
     * 初期化.
     * @param context activity context
     */
    protected void init(Context context) {
        calcDirection();
    }

    /* (非 Javadoc)
     * @see jp.co.selnovex.satbox.airforcezero.parts.BaseObject#calcDirection()
     */
    @Override
	protected void calcDirection() {
    }

    /* (非 Javadoc)
     * @see jp.co.selnovex.satbox.airforcezero.parts.BaseObject#move()
     */
    @Override
	public void move() {
        // フレームを進める
        mFrame++;
    }

    //--------------------------------------------------------------------------
	// Public method
	//--------------------------------------------------------------------------
    /**
     * 爆発を見せるかどうかの判断.
     * @return true:表示中/false:終了
     */
    public boolean isShowExplode() {
    	return (mFrame < mShowFrame);
    }

    /**
     * 表示フレーム数を指定する.
     * @param showFrame 表示フレーム数
     */
    public void setShowFrame(int showFrame) {
    	mShowFrame = showFrame;
    }

    /**
     * 更新回数を返却する.
     * @return 更新回数
     */
    public int getFrame() {
        return mFrame;
    }
 }
