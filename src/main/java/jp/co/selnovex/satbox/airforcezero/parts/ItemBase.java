/*
 * Defines the base class for items, which drift straight down at a fixed 3 per step from a given
 * position. The constructor first runs init(), which by default sets that direction and may be
 * overridden. It then copies the spawn coordinates. The item kind is stored separately through
 * setItem and getItem.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;

import jp.co.selnovex.satbox.airforcezero.util.Item;
import jp.co.selnovex.satbox.airforcezero.util.Position;

/**
 * アイテムの基底クラス.<br>
 * 一定の速度で下へ移動します.<br>
 */
public class ItemBase extends BaseObject {

	//--------------------------------------------------------------------------
	// Member variable
	//--------------------------------------------------------------------------
	private Item mItem;			//!< アイテム種類

	//--------------------------------------------------------------------------
	// Constructor
     //--------------------------------------------------------------------------
    /**
     * コンストラクタ<br>
     * @param position 座標
     * @param context
     */
    public ItemBase(Position position, Context context) {
        // Runs before the coordinates are set, so an overriding init cannot rely on mPosition
        // holding the spawn point yet.
        init(context);
        // 座標を設定
        mPosition.x = position.x;
        // Copies the coordinates instead of keeping the caller's Position, so later changes to
        // that object do not move the item.
        mPosition.y = position.y;
    }

    /**
     * 初期化.
     * @param context activity context
     */
    protected void init(Context context) {
        calcDirection();
    }

    //--------------------------------------------------------------------------
	// Public method
	//--------------------------------------------------------------------------
    /**
     * アイテムセット.
     * @param item アイテム種類
     */
    public void setItem(Item item) {
        // Until this is called, getItem returns null.
        mItem = item;
    }

    /**
     * アイテム取得.
     * @return アイテム種類
     */
    public Item getItem() {
    	return mItem;
    }

    //--------------------------------------------------------------------------
	// Override method
	//--------------------------------------------------------------------------
    /* (非 Javadoc)
	 * @see jp.co.selnovex.satbox.airforcezero.parts.BaseObject#calcDirection()
	 */
	@Override
	protected void calcDirection() {
        // 一定間隔を保ちつつ下へ移動
        mDirection.dx = 0;
        // Constant downward step, the same on every call, so the item falls at a steady rate.
        mDirection.dy = 3;
	}

}
