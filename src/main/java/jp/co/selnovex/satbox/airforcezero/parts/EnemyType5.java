/*
 * Defines an enemy announced by an on-screen WARNING message and a warning voice at construction.
 * It then waits 30 move() calls, unseen, at a random x on the bottom edge. After the wait, it
 * charges upward at 20 per step. On reaching the top, it is clamped to y 0 and its vertical
 * direction is reversed, so it heads back down. draw() is skipped during the wait, so the warning
 * shows before the enemy does.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.manager.MessageManager;
import jp.co.selnovex.satbox.airforcezero.manager.VoiceManager;
import jp.co.selnovex.satbox.airforcezero.util.EnemyKind;
import jp.co.selnovex.satbox.airforcezero.util.Position;
import jp.co.selnovex.satbox.airforcezero.util.Random;
import jp.co.selnovex.satbox.airforcezero.util.Voice;

/**
 * EnemyBaseのサブクラス.<br>
 * 警告の後に画面下部から出現して上へ突進し、画面上端で折り返します.<br>
 */
public class EnemyType5 extends EnemyBase {

	//--------------------------------------------------------------------------
	// member variable
	//--------------------------------------------------------------------------
	private static final int FRAME = 30;		//!< 定数フレーム
    /**
     * Counts move() calls and sets the moment movement and drawing begin: from the 31st call on,
     * mFrame exceeds FRAME.
     */
    private int mFrame;                 //!< カウンター
    /**
     * Stored before the message is created, since both the message and the voice manager are
     * obtained with it.
     */
    private Context mContext;           //!< コンテキスト

	//--------------------------------------------------------------------------
	// Constructor
	//--------------------------------------------------------------------------
    /**
     * コンストラクタ<br>.<br>
     * @param context ActivityContext
     */
    public EnemyType5(Rect screenRect, Context context) {
    	super(screenRect);

    	//-----------------
		// 画面サイズを保持
		//-----------------
    	mScreenRect = screenRect;

    	//-----------------
		// コンテキストを保持
		//-----------------
    	mContext = context;

		//-----------------
		// 敵の形状に関する設定
		//-----------------
		// 画像を設定
        setImage(context.getResources(), R.drawable.enemy5);

		//-----------------
		// 共通部分
		//-----------------
		// 方向を初期化
        calcDirection();
        // 初期座標を決める(画面下端のランダム)
        mPosition.x = Random.getInstance().nextInt(screenRect.right - getSize().mWidth);
        // One pixel above the bottom edge, so the enemy starts inside the screen rectangle.
        mPosition.y = screenRect.bottom - 1;
        // 自分へのダメージ
        mPower = 1;

		//-----------------
		// 個別部分
		//-----------------
 		// 敵の種類
        setEnemyKind(EnemyKind.Type5);
        // 弾の発射頻度
        mBulletFrequency = 4;
        // 点を決める
        mScore = 500;
        // カウンター
        mFrame = 0;

        // メッセージオブジェクト生成
        Position pos = new Position(mPosition.x, mPosition.y - 40);
        // The warning sits 40 pixels above the spawn point, at the same x.
        Message msg = new Message(pos, mContext, "WARNING");
        msg.setSize(24);
        // メッセージマネージャに登録
        MessageManager.getInstance(mContext).addObject(msg);
        // ボイスマネージャ
        VoiceManager.getInstance(mContext).speak(Voice.Warning);
    }

    /**
     * 移動.
     */
    @Override
	public void move() {

        // カウンター
        mFrame++;

        // 待機フレームを過ぎてから動き出す
        if (mFrame > FRAME) {
            // 移動
            super.move();
        }
		// 画面外に消えるのを防ぐ
		if (mPosition.y < 0) {
			// 向きを変える
			mPosition.y = 0;
			// move() never calls calcDirection, so this reversed direction is kept and the enemy
			// continues downward at 20.
			mDirection.dy = -mDirection.dy;
		}
    }

    /**
	 * 移動の方向を決めて変数に格納する.<br>
	 */
	@Override
	protected void calcDirection() {
        // 上へ移動
        mDirection.dx = 0;
        // Set once in the constructor only.
        mDirection.dy = -20;
    }

    /**
     *
     * @see jp.co.selnovex.satbox.airforcezero.parts.BaseObject#draw(android.graphics.Canvas)
     */
	@Override
	public void draw(Canvas canvas) {
        // Uses the same threshold as move(), so the enemy becomes visible on the same call that it
        // starts moving.
        if (mFrame > FRAME) {
		    super.draw(canvas);
        }
	}

}
