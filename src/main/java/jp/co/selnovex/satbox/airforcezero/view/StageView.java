/*
 * Runs one play session of a shooting game on a SurfaceView. The constructor gathers the managers,
 * surfaceCreated places the player craft and the starting planets and rocks, and start launches a
 * thread that runs onDraw until release clears mThread. Each frame draws the background, rolls
 * random enemy spawns, brings in the stage boss once the stage time has passed, and has each
 * manager move, cull, draw and test hits in a fixed order. It then posts the canvas and waits out
 * the rest of the frame. Touch events on the UI thread move the craft through AllyManager, and the
 * boss calls defeatBoss to advance the stage. Frame count, stage number and the boss flags are
 * shared by the draw thread, touch handling and that callback.
 */
package jp.co.selnovex.satbox.airforcezero.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.event.BossDefeatListener;
import jp.co.selnovex.satbox.airforcezero.event.GameOverListener;
import jp.co.selnovex.satbox.airforcezero.event.GameStartListener;
import jp.co.selnovex.satbox.airforcezero.event.MusicListener;
import jp.co.selnovex.satbox.airforcezero.event.PauseListener;
import jp.co.selnovex.satbox.airforcezero.event.ScoreListener;
import jp.co.selnovex.satbox.airforcezero.event.ViewReleaseListener;
import jp.co.selnovex.satbox.airforcezero.manager.AllyBulletManager;
import jp.co.selnovex.satbox.airforcezero.manager.AllyManager;
import jp.co.selnovex.satbox.airforcezero.manager.CloudManager;
import jp.co.selnovex.satbox.airforcezero.manager.EffectSoundManager;
import jp.co.selnovex.satbox.airforcezero.manager.EnemyManager;
import jp.co.selnovex.satbox.airforcezero.manager.ExplodeManager;
import jp.co.selnovex.satbox.airforcezero.manager.ItemManager;
import jp.co.selnovex.satbox.airforcezero.manager.MessageManager;
import jp.co.selnovex.satbox.airforcezero.manager.MusicManager;
import jp.co.selnovex.satbox.airforcezero.manager.PlanetManager;
import jp.co.selnovex.satbox.airforcezero.manager.PreferencesManager;
import jp.co.selnovex.satbox.airforcezero.manager.RockManager;
import jp.co.selnovex.satbox.airforcezero.manager.StageManager;
import jp.co.selnovex.satbox.airforcezero.manager.VoiceManager;
import jp.co.selnovex.satbox.airforcezero.parts.AllyBase;
import jp.co.selnovex.satbox.airforcezero.parts.Cloud1;
import jp.co.selnovex.satbox.airforcezero.parts.Cloud2;
import jp.co.selnovex.satbox.airforcezero.parts.Cloud3;
import jp.co.selnovex.satbox.airforcezero.parts.Cloud4;
import jp.co.selnovex.satbox.airforcezero.parts.Cloud5;
import jp.co.selnovex.satbox.airforcezero.parts.EnemyBase;
import jp.co.selnovex.satbox.airforcezero.parts.EnemyBoss1;
import jp.co.selnovex.satbox.airforcezero.parts.EnemyBoss2;
import jp.co.selnovex.satbox.airforcezero.parts.EnemyBoss3;
import jp.co.selnovex.satbox.airforcezero.parts.EnemyBoss4;
import jp.co.selnovex.satbox.airforcezero.parts.EnemyBoss5;
import jp.co.selnovex.satbox.airforcezero.parts.EnemyBoss6;
import jp.co.selnovex.satbox.airforcezero.parts.EnemyType1;
import jp.co.selnovex.satbox.airforcezero.parts.EnemyType2;
import jp.co.selnovex.satbox.airforcezero.parts.EnemyType3;
import jp.co.selnovex.satbox.airforcezero.parts.EnemyType4;
import jp.co.selnovex.satbox.airforcezero.parts.EnemyType5;
import jp.co.selnovex.satbox.airforcezero.parts.EnemyType6;
import jp.co.selnovex.satbox.airforcezero.parts.LifeGauge;
import jp.co.selnovex.satbox.airforcezero.parts.Planet1;
import jp.co.selnovex.satbox.airforcezero.parts.Planet10;
import jp.co.selnovex.satbox.airforcezero.parts.Planet2;
import jp.co.selnovex.satbox.airforcezero.parts.Planet3;
import jp.co.selnovex.satbox.airforcezero.parts.Planet4;
import jp.co.selnovex.satbox.airforcezero.parts.Planet5;
import jp.co.selnovex.satbox.airforcezero.parts.Planet6;
import jp.co.selnovex.satbox.airforcezero.parts.Planet7;
import jp.co.selnovex.satbox.airforcezero.parts.Planet8;
import jp.co.selnovex.satbox.airforcezero.parts.Planet9;
import jp.co.selnovex.satbox.airforcezero.parts.PlanetBase;
import jp.co.selnovex.satbox.airforcezero.parts.Rock1;
import jp.co.selnovex.satbox.airforcezero.parts.Rock2;
import jp.co.selnovex.satbox.airforcezero.parts.Rock3;
import jp.co.selnovex.satbox.airforcezero.parts.Rock4;
import jp.co.selnovex.satbox.airforcezero.parts.RockBase;
import jp.co.selnovex.satbox.airforcezero.util.EnemyKind;
import jp.co.selnovex.satbox.airforcezero.util.FPSManager;
import jp.co.selnovex.satbox.airforcezero.util.Position;
import jp.co.selnovex.satbox.airforcezero.util.Random;
import jp.co.selnovex.satbox.airforcezero.util.Voice;

/**
 * ゲーム画面
 */
public class StageView extends SurfaceView implements SurfaceHolder.Callback, BossDefeatListener {

    // FPS
    public static final int FPS = 30;

    private Context mContext = null;									// 呼び出し元のContext
    private Resources mResources = null;								// Resources
    /**
     * Decoded once in initialize and stretched every frame from mBitmapRect onto mScreenRect.
     */
    private Bitmap mBackground;											// 背景用Bitmap
    private Rect mBitmapRect;											// 背景用Rect
    /**
     * Stays null until the first frame locks a canvas, then holds that canvas's size and serves as
     * the spawn and cull bounds for the rest of the view's life.
     */
    private Rect mScreenRect = null;									// 画面用Rect

    private SurfaceHolder mHolder = null;								// SurfaceHolder
    /**
     * Also acts as the run flag: onDraw loops while it is non-null, and release sets it to null so
     * the loop ends after its current pass.
     */
    private Thread mThread = null;										// 描画スレッド
    private AllyManager mAllyManager = null;							// 自機マネージャ
    private EnemyManager mEnemyManager = null;							// 敵機マネージャ
    private AllyBulletManager mAllyBulletManager = null;				// 自機弾マネージャ
    private RockManager mRockManager = null;							// 岩石マネージャ
    private ItemManager mItemManager = null;							// アイテムマネージャ
    private ExplodeManager mExplodeManager = null;						// 爆発マネージャ
    private MessageManager mMessageManager = null;						// メッセージマネージャ
    private PlanetManager mPlanetManager = null;						// 星マネージャ
    private CloudManager mCloudManager = null;							// 雲マネージャ
    private PreferencesManager mPreferenceManager = null;				// 設定値マネージャ
    private Random mRandom = null;										// 乱数ジェネレータ

    private LifeGauge mLifeGauge;										// ライフゲージ
    /**
     * Height kept free at the bottom of the view; onTouchEvent keeps the craft's bottom edge above
     * getHeight() minus this value.
     */
    private int mMeterSize = 0;											// メーターの大きさ

    private MusicListener mMusicListener 			= null;				// 音楽再生用リスナー
    private ScoreListener mScoreListener 			= null;				// スコア反映用リスナー
    private GameOverListener mGameOverListener 		= null;				// ゲームオーバー用リスナー
    private ViewReleaseListener mViewReleaseListener = null;			// ビューリリース用リスナー
    private GameStartListener mGameStartListener 	= null;				// ゲーム開始用リスナー
    private PauseListener mPauseListener 			= null;				// ポーズ用リスナー

    /**
     * Frames since the stage began or since the last game-over frame; divided by FPS it gives the
     * whole seconds used for the boss timer and the two-second start check.
     */
    private int mFrame				= 0;								// フレーム経過数
    /**
     * One-based; (mStage - 1) % 6 picks spawn odds, enemy types and boss, so stage 7 repeats the
     * choices of stage 1.
     */
    private int mStage				= 1;								// ステージ
    /**
     * Points from hits not yet passed to the ScoreListener; modifyScore zeroes it only when a
     * listener is set.
     */
    private int mGainScore;												// 獲得したスコア
    /**
     * Frames left before moveCloud may add another cloud.
     */
    private int planet_time;											// 雲の再出現時間

    /**
     * Set when the stage time runs out; while true, random enemies and Rock3/Rock4 stop spawning,
     * until defeatBoss clears it.
     */
    private boolean mBossBattle		= false;							// ボス戦
    /**
     * Makes sure only one boss is created per boss battle.
     */
    private boolean mBossAppear		= false;							// ボス登場
    /**
     * While true, onDraw skips drawing and counting for the whole pass but still calls
     * modifyPause.
     */
    private boolean mPause			= false;							// ポーズフラグ

    // 雲の再出現間隔
    private static final int PLANET_INTERVAL = 120;

    public StageView(Context context) {
        super(context);
        mContext = context;
        initialize();
    }

    /**
     * Used when the view is inflated from a layout; the setup is the same as in the one-argument
     * constructor.
     */
    public StageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initialize();
    }

    /**
     * ページ初期化
     * マネージャ類、リスナー類初期化
     */
    private void initialize() {

        // Registers for surface callbacks, so surfaceCreated starts play and surfaceDestroyed
        // stops the draw thread.
        getHolder().addCallback(this);
        setFocusable(true);
        requestFocus();

        // Resources
        mResources = mContext.getResources();

        // マネージャ
        mAllyManager = AllyManager.getInstance(mContext);
        // Each manager is fetched through getInstance; endView calls release on every one held in
        // these fields.
        mEnemyManager = EnemyManager.getInstance(mContext);
        mAllyBulletManager = AllyBulletManager.getInstance(mContext);
        mRockManager = RockManager.getInstance(mContext);
        mItemManager = ItemManager.getInstance(mContext);
        mExplodeManager = ExplodeManager.getInstance(mContext);
        mMessageManager = MessageManager.getInstance(mContext);
        mPlanetManager = PlanetManager.getInstance(mContext);
        mCloudManager = CloudManager.getInstance(mContext);
        mPreferenceManager = PreferencesManager.getInstance(mContext);
        mRandom = Random.getInstance();

        // 効果音、音声再生
        EffectSoundManager.getInstance(mContext);
        // The effect-sound and voice managers are obtained but not stored; later code fetches them
        // again through getInstance.
        VoiceManager.getInstance(mContext);

        // 背景Bitmap、Rect初期化
        mBackground = BitmapFactory.decodeResource(mResources, R.drawable.game_background);
        // The source rect covers the whole bitmap, so drawBitmap scales the full image onto the
        // screen rect.
        mBitmapRect = new Rect(0, 0, mBackground.getWidth(), mBackground.getHeight());

        // リスナー
        mScoreListener				= null;
        mGainScore					= 0;
        mMusicListener 				= null;
        mGameOverListener 			= null;
        mViewReleaseListener 		= null;
        mGameStartListener			= null;
        mPauseListener				= null;
        mThread						= null;

        // フレーム/ステージ
        mFrame = 0;
        mStage = 1;
        // Seeds the generator with the stage number; setStage and defeatBoss reseed it the same
        // way whenever the stage changes.
        mRandom.setSeed(mStage);
        // The first cloud comes after 120 / 10 = 12 frames, about 0.4 seconds at 30 FPS.
        planet_time = PLANET_INTERVAL / 10;
        mBossBattle = false;
        mBossAppear	= false;

        // 画面Rect/ゲームオーバーフラグ
        mScreenRect = null;
        // Clears the shared game-over flag that the draw loop and the touch handler read through
        // StageManager; the start voice follows.
        StageManager.getInstance().setGameOverFlag(false);
        VoiceManager.getInstance(mContext).speak(Voice.GameStart);
        mPause = false;
    }

    /**
     * ステージ数をセットします。
     */
    public void setStage(int stage) {
        // surfaceCreated reads mStage to set the craft's power, shot and shot speed, so for those
        // this must be called before the surface exists; spawn odds and boss choice follow the new
        // value at once.
        mStage = stage;
        mRandom.setSeed(mStage);
    }

    /**
     * メーターの大きさをセットします。
     */
    public void setMeterSize(int _meter_size) {
        mMeterSize = _meter_size;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept for the draw thread, which locks and posts canvases through it.
        mHolder = holder;

        // 自機作成（状態：1=通常、8=シールド）
        int state = 9;
        AllyBase ally = new AllyBase(mContext);

        // ステージ毎の数値設定
        if(mStage >= 6) {
            ally.setPower(4);
            ally.setShot(14);
            mAllyManager.setShotSpeed(6);
        } else if(mStage >= 5) {
            ally.setPower(3);
            ally.setShot(7);
            mAllyManager.setShotSpeed(7);
        } else if(mStage >= 4) {
            ally.setPower(2);
            ally.setShot(3);
            mAllyManager.setShotSpeed(8);
        } else if(mStage >= 3) {
            state = 1;
            ally.setShot(1);
            ally.setPower(1);
        } else {
            state = 1;
            ally.setShot(1);
            ally.setPower(0);
        }

        ally.setAllyState(mResources, state);
        // Centres the craft across the width with its top at three quarters of the height; for
        // example a 720 by 1280 view and a 64-wide craft give (328, 960).
        Position allyPosition = new Position((getWidth() - ally.getSize().mWidth) / 2, getHeight() * 3 / 4);
        ally.setPosition(allyPosition);
        mAllyManager.addObject(ally);

        // スコアリスナー設定
        if(mScoreListener != null) {
            // Resets the score display to zero for the new session.
            mScoreListener.setScore(0);
        }

        // 惑星を配置
        while(mPlanetManager.isAddObject()) {
            Position planetPosition = new Position(mRandom.nextInt(getWidth()), mRandom.nextInt(getHeight()));
            PlanetBase planet = new Planet1(planetPosition, mContext);
            mPlanetManager.addObject(planet);
        }

        // 岩石を配置
        while(mRockManager.isAddObject()) {
            Position rockPosition = new Position(mRandom.nextInt(getWidth()), mRandom.nextInt(getHeight()));
            RockBase rock = new Rock1(rockPosition, mContext);
            mRockManager.addObject(rock);
        }

        playMusic();
        if(mGameStartListener != null) {
            mGameStartListener.ready();
        }

        // ライフゲージ設定
        mLifeGauge = new LifeGauge(mAllyManager.getObject(), mContext,
                new Rect(getLeft(), getTop(), getRight(), getBottom()));

        // Started last because onDraw uses the craft and mLifeGauge on every frame.
        start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Ends the draw loop after its current pass and suspends music; a new surface builds a
        // fresh craft and thread in surfaceCreated.
        release();
    }

    /**
     * ゲーム画面描画
     */
    private synchronized void onDraw() {
        // フレーム
        FPSManager fps = new FPSManager(FPS);

        // アイテム取得により変更
        int before_shield = 0;
        // Shield and shot-speed values are taken once here and then carried from frame to frame by
        // modifyShield and modifySpeed.
        if(mAllyManager != null) {
            before_shield = mAllyManager.getShield();
        }

        // アイテム取得により変更
        int before_speed = 0;
        if(mAllyManager != null) {
            before_speed = mAllyManager.getShotSpeed();
        }

        // スレッド前提、ループ
        while(mThread != null) {

            // The loop condition is checked once per pass, so release stops it only after the
            // current frame finishes; while paused the pass draws and counts nothing.
            if(!mPause) {

                // フレーム開始時間
                fps.startFrame(System.currentTimeMillis());

                // キャンバス
                Canvas canvas = mHolder.lockCanvas();
                // A null canvas returns from onDraw and ends this thread; drawing resumes only
                // when start runs again.
                if (canvas == null) {
                    return;
                }

                // Sized only once, from the first canvas this loop gets.
                if(mScreenRect == null) {
                    mScreenRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
                }

                // 背景
                if(mBitmapRect != null && mScreenRect != null) {
                    canvas.drawBitmap(mBackground, mBitmapRect, mScreenRect, null);
                }

                // 敵出現
                int temp;
                // Gives a stage index from 0 to 5. Stages 1 and 2 roll out of 85 and the rest out
                // of 100, and an enemy spawns when the roll is below index + 1, so stage 1 has 1
                // chance in 85 per frame and stage 4 has 4 in 100.
                int stage = (mStage - 1) % 6;
                if(2 > stage) {
                    temp = mRandom.nextInt(85);
                } else {
                    temp = mRandom.nextInt(100);
                }

                // ボス戦でなく、ランダムで出現させる
                if(!mBossBattle && (temp < stage + 1)) {

                    // A live craft is required because EnemyType3 is handed the craft when it is
                    // built.
                    if(mEnemyManager != null && mAllyManager != null && mAllyManager.getObject() != null) {

                        EnemyBase enemy = null;

                        // ステージに応じて敵の種類をランダムで決定
                        int which = 0;
                        // Index 0 or 1 allows types 1 and 2, index 2 types 1 to 3, index 3 types 1
                        // to 4, and indices 4 and 5 all six types.
                        if(1 >= stage) {
                            which = mRandom.nextInt(2);
                        } else if(2 >= stage) {
                            which = mRandom.nextInt(3);
                        } else if(3 >= stage) {
                            which = mRandom.nextInt(4);
                        } else {
                            which = mRandom.nextInt(6);
                        }

                        // 敵機生成
                        switch(which) {
                            case 0:
                                enemy = new EnemyType1(mScreenRect, mContext);
                                break;
                            case 1:
                                enemy = new EnemyType2(mScreenRect, mContext);
                                break;
                            case 2:
                                enemy = new EnemyType3(mScreenRect, mContext, mAllyManager.getObject());
                                break;
                            case 3:
                                enemy = new EnemyType4(mScreenRect, mContext);
                                break;
                            case 4:
                                enemy = new EnemyType5(mScreenRect, mContext);
                                break;
                            case 5:
                                enemy = new EnemyType6(mScreenRect, mContext);
                                break;
                        }

                        // リストに追加
                        if(enemy != null) {
                            // Each new enemy's bullet frequency is raised by one over its own
                            // default before it joins the list.
                            enemy.setBulletFrequency(enemy.getBulletFrequency()+1);
                            mEnemyManager.addObject(enemy);
                        }
                    }
                }

                // ボス戦に移行していれば、ボスを登場させる
                if(!StageManager.getInstance().getGameOverFlag() && mBossBattle) {
                    if(!mBossAppear) {
                        mBossAppear = true;
                        EnemyBase boss;
                        // Index 0 gives Boss2, 1 Boss1, 2 Boss3, 3 Boss5, 4 Boss4 and 5 Boss6.
                        // Default is reached only for stage numbers below 1, where Java's % gives
                        // a negative result (stage 0 gives -1). Every boss gets this view as its
                        // defeat listener, so defeatBoss runs when it falls.
                        switch((mStage - 1) % 6) {
                            case 0:
                                boss = new EnemyBoss2(mScreenRect, mContext);
                                boss.setBossDefeatListener(this);
                                break;
                            case 1:
                                boss = new EnemyBoss1(mScreenRect, mContext);
                                boss.setBossDefeatListener(this);
                                break;
                            case 2:
                                boss = new EnemyBoss3(mScreenRect, mContext);
                                boss.setBossDefeatListener(this);
                                break;
                            case 3:
                                boss = new EnemyBoss5(mScreenRect, mContext);
                                boss.setBossDefeatListener(this);
                                break;
                            case 4:
                                boss = new EnemyBoss4(mScreenRect, mContext);
                                boss.setBossDefeatListener(this);
                                break;
                            case 5:
                                boss = new EnemyBoss6(mScreenRect, mContext);
                                boss.setBossDefeatListener(this);
                                break;
                            default:
                                boss = new EnemyBoss1(mScreenRect, mContext);
                                boss.setBossDefeatListener(this);
                                break;
                        }

                        // リストに追加
                        if(boss != null) {
                            mEnemyManager.addObject(boss);
                        }
                    }
                }

                // 惑星
                movePlanet(canvas);

                // 雲
                moveCloud(canvas);

                // 岩石
                moveMeteor(canvas);

                // 敵キャラ
                moveEnemy(canvas);

                // 自機
                drawAlly(canvas);

                // 自機弾
                moveAllyBullet(canvas);

                // アイテム
                moveItem(canvas);

                // シールド強化カウント
                before_shield = modifyShield(before_shield);

                // 連射速度強化カウント
                before_speed = modifySpeed(before_speed);

                // スコアをセット
                modifyScore();

                // 爆発
                drawExplode(canvas);

                // ライフゲージ
                mLifeGauge.draw(mScreenRect, mAllyManager.getObject(), canvas);

                // メッセージ
                drawMessage(canvas);

                // Posts only after everything has drawn; the call order above is the paint order,
                // so planets lie beneath clouds, rocks and enemies, and explosions, the gauge and
                // messages lie on top.
                mHolder.unlockCanvasAndPost(canvas);

                // ゲームオーバー
                if(StageManager.getInstance().getGameOverFlag()) {
                    // While the game-over flag stays set, mFrame is reset every frame, so the boss
                    // timer cannot fire. stopMusic is sent every frame, but gameOver only once,
                    // because the listener is then nulled.
                    mFrame				= 0;

                    if(mMusicListener != null) {
                        mMusicListener.stopMusic();
                    }
                    if(mGameOverListener != null) {
                        mGameOverListener.gameOver();
                        mGameOverListener = null;
                    }
                }

                // フレーム数カウント
                mFrame++;

                // ボス戦へ移行
                if(StageManager.getInstance().getStageLength(mStage) < mFrame / FPS) {
                    // Whole seconds since the stage began must exceed the stage length; with a
                    // length of 60 the battle starts once mFrame / 30 reaches 61, at frame 1830.
                    // The flag check sends the music stop and the boss voice only once.
                    if(!mBossBattle) {
                        mBossBattle = true;

                        if(mMusicListener != null) {
                            mMusicListener.stopMusic();
                        }
                        VoiceManager.getInstance(mContext).speak(Voice.Boss);
                    }
                }

                // ゲーム開始(2秒後)
                if(mFrame > FPS * 2) {
                    // mFrame is counted up before this check, so readyEnd fires once, when mFrame
                    // first reaches 61; the listener is then dropped, and later stages get no
                    // second call.
                    if(mGameStartListener != null) {
                        mGameStartListener.readyEnd();
                        mGameStartListener = null;
                    }
                }

                // Polls FPSManager every millisecond until checkArrival returns true for the
                // current time, holding each frame to the budget started by startFrame; an
                // interrupt is printed and the wait goes on.
                while(true) {
                    if(fps.checkArrival(System.currentTimeMillis()))
                        break;
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs on every pass, paused or not, so the PauseListener hears pause repeatedly.
            modifyPause();
        }
    }

    /**
     * 画面解放
     */
    public void endView() {

        // 音楽停止
        if(mMusicListener != null) {
            // The music manager is released only when a music listener was set.
            mMusicListener.stopMusic();
            MusicManager.getInstance(mContext).release();
        }

        // マネージャ解放
        mAllyBulletManager.release();
        mEnemyManager.release();
        mItemManager.release();
        mRockManager.release();
        mAllyManager.release();
        mMessageManager.release();
        mExplodeManager.release();
        mPlanetManager.release();
        mCloudManager.release();
        mPreferenceManager.release();

        // 効果音、音声
        EffectSoundManager.getInstance(mContext).release();
        VoiceManager.getInstance(mContext).release();

        // 解放リスナー
        if(mViewReleaseListener != null) {
            mViewReleaseListener.releaseFinish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean result = true;

        // Sleeps the UI thread 16 ms on every touch event, which limits how fast move events are
        // handled.
        try {
            // フレーム負荷軽減
            Thread.sleep(16);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(mAllyManager == null) {
            return super.onTouchEvent(event);
        }

        // 自機の状態（1=通常、2=左移動、4=右移動、8=シールド）
        int state = 0;

        // After game over, the craft image is set with state 0 (no bits), and touches no longer
        // move the craft.
        if(StageManager.getInstance().getGameOverFlag()) {
            mAllyManager.setImage(mResources, state);
            return super.onTouchEvent(event);
        }

        int shield = mAllyManager.getShield();
        Position position = mAllyManager.getPosition();

        // This holds the last touch point, so ACTION_MOVE shifts the craft by the finger's travel
        // since that point rather than placing it under the finger.
        Position touch = mAllyManager.getTouchPosition();
        Position dist;
        int p_x, p_y;

        int action = event.getAction();

        switch(action) {

            case MotionEvent.ACTION_MOVE:

                // For example, last touch (100, 500) and event (96, 510) give dist (-4, 10); -4 is
                // beyond the -3 threshold, so left-move bit 2 is set.
                dist = new Position((int)event.getX() - touch.x, (int)event.getY() - touch.y);

                p_x = position.x + dist.x;
                p_y = position.y + dist.y;

                // 左移動
                if(dist.x < -3) {
                    state |= 2;
                }
                // 右移動
                else if(dist.x > 3) {
                    state |= 4;
                }
                else {
                    state |= 1;
                }

                // シールド有り
                if(shield > 0) {
                    state |= 8;
                }

                mAllyManager.setImage(mResources, state);

                // 左右チェック
                if(p_x < 0) {
                    p_x = 0;
                }
                // Keeps the whole craft inside the view's width, first at the left edge, then at
                // the right.
                if(p_x + mAllyManager.getSize().mWidth > getWidth()) {
                    p_x = getWidth() - mAllyManager.getSize().mWidth;
                }

                // 画面上下チェック（上 : 0～、 下 : メーター領域まで）
                if(p_y < 0) {
                    p_y = 0;
                }
                // The lower limit excludes the meter area: with height 1280, mMeterSize 200 and
                // craft height 64, y is capped at 1016.
                if(p_y + mAllyManager.getSize().mHeight > getHeight() - mMeterSize) {
                    p_y = getHeight() - mMeterSize - mAllyManager.getSize().mHeight;
                }


                position.x = p_x;
                position.y = p_y;

                // The position object from the manager is changed in place and then handed back
                // through move.
                mAllyManager.move(position);

                // The current point becomes the base for the next move event.
                touch.x = (int)event.getX();
                touch.y = (int)event.getY();
                mAllyManager.setTouchPosition(touch);

                break;

            case MotionEvent.ACTION_DOWN:
                // A press only records the starting point and turns shooting on; the craft does
                // not move until ACTION_MOVE.
                touch.x = (int)event.getX();
                touch.y = (int)event.getY();
                mAllyManager.setTouchPosition(touch);

                mAllyManager.setShot(true);

                break;

            case MotionEvent.ACTION_UP:

                // Release clears the stored point to (0, 0), turns shooting off, and shows the
                // straight image, plus the shield bit when shielded.
                touch.x = 0;
                touch.y = 0;
                mAllyManager.setTouchPosition(touch);

                // 左右移動無し
                state |= 1;

                // シールド有り
                if(shield > 0) {
                    state |= 8;
                }

                mAllyManager.setImage(mResources, state);
                mAllyManager.setShot(false);
                break;

            default:
                // Any other action goes to the default SurfaceView handling.
                result = super.onTouchEvent(event);
                break;
        }

        return result;
    }

    /**
     * 雲の出現及び移動
     * @param canvas キャンバス
     */
    private void moveCloud(Canvas canvas) {

        // 雲の再出現
        if(planet_time > 0) {
            // Counts down one per frame; a cloud is added only on a frame when the count is
            // already 0.
            planet_time--;
        } else {

            // ランダムで雲出現
            switch(mRandom.nextInt(5)) {

                // One of five cloud kinds, each equally likely.
                case 0: {
                    Cloud1 cloud = new Cloud1(mScreenRect, mContext);
                    mCloudManager.addObject(cloud);
                    break;
                }
                case 1: {
                    Cloud2 cloud = new Cloud2(mScreenRect, mContext);
                    mCloudManager.addObject(cloud);
                    break;
                }
                case 2: {
                    Cloud3 cloud = new Cloud3(mScreenRect, mContext);
                    mCloudManager.addObject(cloud);
                    break;
                }
                case 3: {
                    Cloud4 cloud = new Cloud4(mScreenRect, mContext);
                    mCloudManager.addObject(cloud);
                    break;
                }
                case 4: {
                    Cloud5 cloud = new Cloud5(mScreenRect, mContext);
                    mCloudManager.addObject(cloud);
                    break;
                }
            }

            // The next delay is nextInt(120) - 60 + 120, that is 60 to 179 frames, about 2 to 6
            // seconds at 30 FPS.
            planet_time = mRandom.nextInt(PLANET_INTERVAL) - PLANET_INTERVAL / 2 + PLANET_INTERVAL;
        }

        // 雲の移動
        mCloudManager.move();

        // 雲の破棄
        mCloudManager.deleteObject(mScreenRect);

        // 雲の描画
        mCloudManager.onDraw(canvas);
    }

    /**
     * 惑星の出現及び移動
     * @param canvas キャンバス
     */
    private void movePlanet(Canvas canvas) {

        if(mPlanetManager == null) {
            return;
        }

        // Adds random planets of ten kinds for as long as isAddObject allows, so room freed by
        // deleteObject below is filled again on a later frame.
        while(mPlanetManager.isAddObject()) {

            // ランダムで惑星を出現
            switch(mRandom.nextInt(10)) {
                case 0: {
                    Planet1 planet = new Planet1(mScreenRect, mContext);
                    mPlanetManager.addObject(planet);
                    break;
                }
                case 1: {
                    Planet2 planet = new Planet2(mScreenRect, mContext);
                    mPlanetManager.addObject(planet);
                    break;
                }
                case 2: {
                    Planet3 planet = new Planet3(mScreenRect, mContext);
                    mPlanetManager.addObject(planet);
                    break;
                }
                case 3: {
                    Planet4 planet = new Planet4(mScreenRect, mContext);
                    mPlanetManager.addObject(planet);
                    break;
                }
                case 4: {
                    Planet5 planet = new Planet5(mScreenRect, mContext);
                    mPlanetManager.addObject(planet);
                    break;
                }
                case 5: {
                    Planet6 planet = new Planet6(mScreenRect, mContext);
                    mPlanetManager.addObject(planet);
                    break;
                }
                case 6: {
                    Planet7 planet = new Planet7(mScreenRect, mContext);
                    mPlanetManager.addObject(planet);
                    break;
                }
                case 7: {
                    Planet8 planet = new Planet8(mScreenRect, mContext);
                    mPlanetManager.addObject(planet);
                    break;
                }
                case 8: {
                    Planet9 planet = new Planet9(mScreenRect, mContext);
                    mPlanetManager.addObject(planet);
                    break;
                }
                case 9: {
                    Planet10 planet = new Planet10(mScreenRect, mContext);
                    mPlanetManager.addObject(planet);
                    break;
                }
            }

        }

        // 星の移動
        mPlanetManager.move();

        // 星の破棄
        mPlanetManager.deleteObject(mScreenRect);

        // 星の描画
        mPlanetManager.onDraw(canvas);
    }

    /**
     * 岩石の出現及び移動
     * @param canvas キャンバス
     */
    private void moveMeteor(Canvas canvas) {

        if(mRockManager == null) {
            return;
        }

        // A rock is tried on 2 frames in 400 on average (1 in 200). Three of the five follow-up
        // rolls give a Rock2 of kind Rock1. The other two give Rock3 or Rock4 of kind Rock2, and
        // during a boss battle they add nothing.
        if(mRandom.nextInt(400) < 2) {

            // ランダムで岩石及び隕石出現
            switch (mRandom.nextInt(5)) {
                case 0:
                case 1:
                case 2: {
                    Rock2 rock = new Rock2(mScreenRect, mContext);
                    rock.setRockKind(EnemyKind.Rock1);
                    mRockManager.addObject(rock);
                    break;
                }
                case 3: {
                    if(!mBossBattle) {
                        Rock3 rock = new Rock3(mScreenRect, mContext);
                        rock.setRockKind(EnemyKind.Rock2);
                        mRockManager.addObject(rock);
                    }
                    break;
                }
                case 4: {
                    if(!mBossBattle) {
                        Rock4 rock = new Rock4(mScreenRect, mContext);
                        rock.setRockKind(EnemyKind.Rock2);
                        mRockManager.addObject(rock);
                    }
                    break;
                }
            }
        }

        // 移動
        mRockManager.move();

        // 画面外にて隕石削除
        mRockManager.deleteObject(mScreenRect);

        // 描画
        mRockManager.onDraw(canvas);

        // Rocks are tested against the craft after they are moved and drawn in this frame.
        mRockManager.isHit(mAllyManager);
    }

    /**
     * 敵の移動、発射、及び自機への衝突有無
     * @param canvas キャンバス
     */
    private void moveEnemy(Canvas canvas) {

        if(mEnemyManager == null) {
            return;
        }

        // 敵機の移動
        mEnemyManager.move();

        // 画面外にて敵機の削除
        mEnemyManager.deleteObject(mScreenRect);

        // 敵機を描画
        mEnemyManager.onDraw(canvas);

        // 弾発射処理
        if(mAllyManager != null) {
            // The craft is passed to shot. Three hit tests follow in order: enemy bodies against
            // the craft, enemy bullets against the craft, then enemies against rocks.
            mEnemyManager.shot(mAllyManager.getObject(), mContext);

            // 敵機と自機の衝突判定
            mEnemyManager.isHit(mAllyManager);

            // 敵弾と自機の衝突判定
            mEnemyManager.isHitBullet(mAllyManager);

            // 岩石に対する衝突判定
            mEnemyManager.isHit(mRockManager);
        }
    }

    /**
     * 自機を描画し、弾が発射可能であれば自機弾を生成
     * @param canvas キャンバス
     */
    private void drawAlly(Canvas canvas) {

        if(mAllyManager != null) {
            mAllyManager.onDraw(canvas);

            // 弾発射可能であれば生成
            if(mAllyManager.isShot()) {
                if(mAllyBulletManager != null) {
                    mAllyBulletManager.addBullet(mAllyManager.getObject());
                }
            }
        }
    }

    /**
     * 自機弾の移動、破棄、描画
     * @param canvas キャンバス
     */
    private void moveAllyBullet(Canvas canvas) {

        if(mAllyBulletManager != null) {

            mAllyBulletManager.move();
            mAllyBulletManager.deleteObject(mScreenRect);
            mAllyBulletManager.onDraw(canvas);

            // 弾と敵機の衝突判定
            mGainScore += mAllyBulletManager.hitBullet(mEnemyManager);

            // 弾と隕石／岩石の当たり判定
            mGainScore += mAllyBulletManager.hitBullet(mRockManager, mItemManager);
        }
    }

    /**
     * アイテムの移動、破棄、描画
     * @param canvas キャンバス
     */
    private void moveItem(Canvas canvas) {

        if(mItemManager != null) {

            mItemManager.move();
            mItemManager.deleteObject(mScreenRect);
            mItemManager.onDraw(canvas);

            // アイテムと自機の衝突判定
            mGainScore += mItemManager.hit(mAllyManager);
        }
    }

    /**
     * 爆発の移動、破棄、描画
     * @param canvas キャンバス
     */
    private void drawExplode(Canvas canvas) {

        if(mExplodeManager != null) {
            mExplodeManager.move();
            // Explosions are moved, pruned and drawn after every hit test, so ones added in this
            // frame show at once.
            mExplodeManager.deleteObject();
            mExplodeManager.onDraw(canvas);
        }
    }

    /**
     * メッセージの移動、破棄、描画
     * @param canvas キャンバス
     */
    private void drawMessage(Canvas canvas) {

        if(mExplodeManager != null) {
            // Messages are moved, pruned and drawn after the life gauge, so they appear on top of
            // it.
            mMessageManager.move();
            mMessageManager.deleteObject();
            mMessageManager.onDraw(canvas);
        }
    }

    /**
     * Returns the craft's current power when a craft exists, otherwise the value passed in; onDraw
     * stores the result as the next frame's before_shield.
     */
    private int modifyShield(int before_shield) {

        if(mAllyManager != null) {

            AllyBase ally = mAllyManager.getObject();

            if(ally != null) {

                int now_shield = mAllyManager.getObject().getPower();

                if(before_shield != now_shield) {
                    before_shield = now_shield;
                }
            }
        }

        return before_shield;
    }

    /**
     * Returns the manager's current shot speed, or the passed value when there is no manager;
     * onDraw carries it to the next frame.
     */
    private int modifySpeed(int before_speed) {

        if(mAllyManager != null) {

            int now_speed = mAllyManager.getShotSpeed();

            if(before_speed != now_speed) {
                before_speed = now_speed;
            }
        }

        return before_speed;
    }

    /**
     * Called by the draw thread on every loop pass.
     */
    private void modifyPause() {
        if(mPauseListener != null) {
            mPauseListener.pause();
        }
    }

    /**
     * リスナーにより、スコアを画面に反映させます。
     */
    private void modifyScore() {
        // Sends only the points gained since the last call, then zeroes the total; with no
        // listener set, points keep piling up.
        if(mScoreListener != null) {
            mScoreListener.setScore(mGainScore);
            mGainScore = 0;
        }
    }

    /**
     * スコアリスナーをセットします。
     */
    public void setOnScoreListener(ScoreListener listener) {
        mScoreListener = listener;
    }

    /**
     * 音楽リスナーをセットします。
     */
    public void setOnMusicListener(MusicListener listener) {
        mMusicListener = listener;
    }

    /**
     * ゲームオーバーリスナーをセットします
     */
    public void setOnGameOverListener(GameOverListener listener) {
        // onDraw clears this after calling gameOver, so it must be set again to hear a later game
        // over.
        mGameOverListener = listener;
    }

    /**
     * ビューリリースリスナーをセットします
     */
    public void setOnReleaseListener(ViewReleaseListener listener) {
        // Notified at the very end of endView, after every manager is released.
        mViewReleaseListener = listener;
    }

    /**
     * ゲーム開始リスナーをセットします
     */
    public void setOnGameStartListener(GameStartListener listener) {
        // ready is called only from surfaceCreated, so the listener must be set before the surface
        // exists; onDraw drops it after readyEnd.
        mGameStartListener = listener;
    }

    /**
     * ポーズリスナーをセットします
     */
    public void setOnPauseListener(PauseListener listener) {
        mPauseListener = listener;
    }

    @Override
    public void defeatBoss() {
        // Resets the boss flags and the stage timer, moves to the next stage, reseeds the
        // generator and restarts the music stopped when the battle began. Craft power and shot
        // stay as they are until surfaceCreated runs again.
        mBossBattle = false;
        mBossAppear	= false;
        mFrame		= 0;
        mStage++;

        // 次ステージの乱数設定と音楽再生
        mRandom.setSeed(mStage);
        playMusic();
    }

    /**
     * リリース
     */
    public void release() {

        // Nulling the thread field ends onDraw's loop after its current pass; this does not wait
        // for the thread to finish.
        mThread = null;

        if(mMusicListener != null) {
            mMusicListener.suspend();
        }
    }

    /**
     * リスタート
     */
    public void start() {

        // Resumes suspended music, then starts a new thread that runs onDraw.
        if(mMusicListener != null) {
            mMusicListener.resume();
        }

        mThread = new Thread(new Runnable() {

            @Override
            public void run() {
                StageView.this.onDraw();
            }
        });

        mThread.start();
    }

    /**
     * BGMの再生
     */
    private void playMusic() {
        // 音楽再生
        if(mMusicListener != null) {
            // Every stage plays the same R.raw.stage1 resource.
            mMusicListener.playMusic(R.raw.stage1, true);
        }
    }

    /**
     * 現在のステージ数を返します。
     */
    public int getStage() {
        return mStage;
    }

    /**
     * ポーズ画面を表示もしくは解除します。
     */
    public void setPause(boolean flg) {
        // Read by the draw thread on each pass; onTouchEvent does not check it, so touches still
        // move the craft while paused.
        mPause = flg;
    }

    /**
     * ポーズ画面の状態を取得します。
     */
    public boolean getPause() {
        return mPause;
    }
}
