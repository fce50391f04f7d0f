package jp.co.selnovex.satbox.airforcezero.util;

public class FPSManager {
	private int mFps;
	private int mFrameDuration;
	private long mStartMillisec = 0;
	private long mBeforeMillisec;
	private long mAfterMillisec;
	private int mFpsCounter = 0;
	
	/** コンストラクタ. */
	public FPSManager(final int fps) {
		mFps = fps;
		mFrameDuration = 1000 / mFps;
	}
	
	/** FPSを設定. @param fps FPS (1秒間に送るフレームの数) */
	public void setFPS(final int fps) {
		mFps = fps;
		mFrameDuration = 1000 / mFps;
	}
	
	/** FPSを取得. @return FPS */
	public int getFPS() {
		return mFps;
	}

	/** フレームの開始. @param startMillisec フレームの開始時間 (msec) */
	public void startFrame(final long startMillisec) {
		mBeforeMillisec = startMillisec;
		if (mFpsCounter == 0) {
			mStartMillisec = mBeforeMillisec;
		}
		mAfterMillisec = mStartMillisec + ((mFpsCounter + 1) * mFrameDuration);
	}

	/** 現在時刻がフレームの到来時刻を過ぎているかのチェック. 
	 * <p>フレームの到来時刻を過ぎていたならば、そのフレームに対する処理は”実行”と判定し
	 * "true"を返す。まだ到来時刻を過ぎていなければ、そのフレームに対する処理は”スキップ”
	 * と判定し、"false"を返す。
	 * <p>この関数を使って毎フレームのアップデートが必要かどうかを判定すればよい。
	 * @param nowMillisec 現在時刻 (msec)
	 * @return 前フレームと現フレームの間に処理を実行するかどうか true:実行 / false:スキップ */ 
	public boolean checkArrival(final long nowMillisec) {
		boolean isDraw;
		if (nowMillisec < mAfterMillisec) {
			isDraw = false;
		} else {
			isDraw = true;
	    	if (++mFpsCounter == mFps) {
	    		mFpsCounter = 0;
	    	}
		}
		return isDraw;
	}
	
}
