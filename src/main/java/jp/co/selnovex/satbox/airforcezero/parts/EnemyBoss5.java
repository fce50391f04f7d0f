/*
 * Defines a boss enemy that loops forever through a scripted pattern: it descends from above the
 * screen, sweeps left and right, returns to the center, dips down, sweeps again, recenters and
 * then climbs back off the top before starting over. The constructor scales power, score and
 * bullet frequency with the current stage from StageManager. Each move() advances mFrame, lets
 * calcDirection pick the phase's direction (which may also snap the position and jump mFrame to
 * the next phase), calls the base move, and then clamps x to the screen width.
 */
package jp.co.selnovex.satbox.airforcezero.parts;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.manager.StageManager;
import jp.co.selnovex.satbox.airforcezero.util.EnemyKind;

/**
 * ボス敵.
 */
public class EnemyBoss5 extends EnemyBase {

	//--------------------------------------------------------------------------
	// member variable
	//--------------------------------------------------------------------------

    private Rect mScreenRect;       //!< 画面サイズ
    /**
     * Phase clock read by calcDirection; besides the increment in move(), calcDirection jumps it
     * to 300, 400 or 700 or back to 0, so it does not count total frames alive.
     */
    private int mFrame;             //!< カウンター

	//--------------------------------------------------------------------------
	// Public method
	//--------------------------------------------------------------------------
    /**
     * コンストラクタ.
     */
    public EnemyBoss5(Rect screenRect, Context context) {
    	super(screenRect);
        setImage(context.getResources(), R.drawable.enemy_boss2);
        mShadow = BitmapFactory.decodeResource(context.getResources(), R.drawable.boss1_kage);
        // Runs while mFrame still has its default of 0, so the initial direction is the downward
        // entry step.
        calcDirection();
        // 初期座標を決める
        mPosition.x = (screenRect.right - getSize().mWidth) / 2;
        // Starts exactly one sprite height above the top edge, fully off screen.
        mPosition.y = -mSize.mHeight;
        // パワー
        mPower = StageManager.getInstance().getStage() * 50 + 200;
        mFrame = 0;
        setEnemyKind(EnemyKind.Boss5);
        // 点を決める
        mScore = StageManager.getInstance().getStage() * 20000;
        // 画面矩形を保存
        mScreenRect = screenRect;
        // 弾の発射間隔を決める
        mBulletFrequency = StageManager.getInstance().getStage() + 10;
    }
    /**
     * 移動.
     */
	@Override
	public void move() {
        // カウンター
        mFrame++;

        // 方向設定
        calcDirection();

        // 移動
        super.move();

        // 画面の範囲内に押し込む
        if (mPosition.x < 0) {
        	mPosition.x = 0;
        }
        // Applied after super.move(), so any position left by that call is pulled back into 0 to
        // right minus width, keeping the sideways sweeps on screen.
        if (mPosition.x > mScreenRect.right - getSize().mWidth) {
        	mPosition.x = mScreenRect.right - getSize().mWidth;
        }
        
    }

    /**
	 * 移動の方向を決めて変数に格納する.<br>
	 */
	@Override
	protected void calcDirection() {
        // Phases by mFrame: below 50 down at 4, then left at 10, right at 10, left until centered,
        // down until near the top, left, right, left until centered, and finally up at 6 until off
        // screen.
        if (mFrame < 50) {
            // 下へ移動
            mDirection.dx = 0;
            mDirection.dy = 4;
        } else if (mFrame < 120) {
            // 左へ移動
            mDirection.dx = -10;
            mDirection.dy = 0;
        } else if (mFrame < 200) {
            // 右へ移動
            mDirection.dx = 10;
            mDirection.dy = 0;
        } else if (mFrame < 300) {
            // 左へ移動
            mDirection.dx = -10;
            mDirection.dy = 0;
            // 中央に来たら停止
            if (mPosition.x < (mScreenRect.right - getSize().mWidth) / 2) {
            	// Crossing the center snaps x to it and sets mFrame to 300; the next move() makes
            	// it 301, entering the descent phase. If the center is never crossed, the phase
            	// ends by reaching 300 normally.
            	mPosition.x = (mScreenRect.right - getSize().mWidth) / 2;
            	mFrame = 300;
            }
        } else if (mFrame < 400) {
            // 下へ移動
            mDirection.dx = 0;
            mDirection.dy = 10;
            // 原点付近の場合は次へ移動
            if (mPosition.y > -getSize().mHeight / 5) {
                mFrame = 400;
            }
        } else if (mFrame < 500) {
            // 左へ移動
            mDirection.dx = -10;
            mDirection.dy = 0;
        } else if (mFrame < 600) {
            // 右へ移動
            mDirection.dx = 10;
            mDirection.dy = 0;
        } else if (mFrame < 700) {
            // 左へ移動
            mDirection.dx = -10;
            mDirection.dy = 0;
            // 中央に来たら停止
            if (mPosition.x < (mScreenRect.right - getSize().mWidth) / 2) {
            	mPosition.x = (mScreenRect.right - getSize().mWidth) / 2;
            	mFrame = 700;
            }
        } else if (mFrame < 800) {
            // 上へ移動
            mDirection.dx = 0;
            mDirection.dy = -6;
            // 画面外上まで戻ったら最初から繰り返す
            if (mPosition.y < -getSize().mHeight) {
            	mPosition.y = -getSize().mHeight;
                mFrame = 0;
            }
        }
    }

}
