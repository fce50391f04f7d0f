/*
 * An enemy that appears just above the screen at a random x and moves straight down 6 units per
 * step. The constructor sets its damage to 1, its bullet frequency to 2, its kind and a score of
 * 100.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.graphics.Rect;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.EnemyKind;
import jp.co.selnovex.satbox.airforcezero.util.Random;

/**
 * EnemyBaseのサブクラス.<br>
 * 画面上部に出現して、そのまま下へ直進します.<br>
 */
public class EnemyType1 extends EnemyBase {

	//--------------------------------------------------------------------------
	// Constructor
	//--------------------------------------------------------------------------
    /**
     * コンストラクタ<br>
     * 
     * @param context コンテキスト
     */
    public EnemyType1(Rect screenRect, Context context) {
    	// The screen rectangle bounds the random starting x chosen below.
    	super(screenRect);

    	//-----------------
		// 敵の形状に関する設定
		//-----------------
		// 画像を設定
        setImage(context.getResources(), R.drawable.enemy1);

		//-----------------
		// 共通部分
		//-----------------
		// 方向を初期化
        calcDirection();
        // 初期座標を決める(画面外上のランダム)
        mPosition.x = Random.getInstance().nextInt(screenRect.right - getSize().mWidth);
        // The random x ranges from 0 to right minus width minus 1, which keeps the sprite inside
        // the screen's width; nextInt throws if the width is not smaller than right. A y of minus
        // the height places the sprite wholly above the top edge, for example -40 for a height of
        // 40.
        mPosition.y = -getSize().mHeight;
        // 自分へのダメージ
        mPower = 1;

		//-----------------
		// 個別部分
		//-----------------
        // 弾の発射頻度
        mBulletFrequency = 2;
        // 敵の種類
        setEnemyKind(EnemyKind.Type1);
        // 点を決める
        mScore = 100;
    }

    /**
	 * 移動の方向を決めて変数に格納する.<br>
	 */
	@Override
	protected void calcDirection() {
        // 下へ直進
        mDirection.dx = 0;
        // With dx 0 and dy 6 the enemy moves 6 units straight down each time it moves.
        mDirection.dy = 6;
    }

}
