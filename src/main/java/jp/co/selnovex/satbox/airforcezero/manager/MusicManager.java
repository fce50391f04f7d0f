/*
 * Plays background music through one shared MediaPlayer behind synchronized methods. playMusic
 * first stops and releases any current track, then creates the new one. suspend and resume pause
 * and restart the player without releasing it. release also clears the singleton, so the next
 * getInstance builds a new manager with a fresh context.
 */
package jp.co.selnovex.satbox.airforcezero.manager;

import android.content.Context;
import android.media.MediaPlayer;

import jp.co.selnovex.satbox.airforcezero.event.MusicListener;

/**
 * BGMを再生するクラスです。
 */
public class MusicManager implements MusicListener {

	/**
	 * シングルトンオブジェクト
	 */
	private static MusicManager mSelf = null;

	private Context mContext;
	private MediaPlayer mPlayer = null;

	private MusicManager(Context context) {
		// The first caller's context is kept and used for every later MediaPlayer.create call.
		mContext = context;
	}

	public static synchronized MusicManager getInstance(Context context) {
		if(mSelf == null) {
			mSelf = new MusicManager(context);
		}
		return mSelf;
	}

	/**
	 * rawリソースの曲を再生します。
	 * @param musicNo 曲のリソースID
	 * @param auto true:繰り返し再生
	 */
	@Override
	public synchronized void playMusic(int musicNo, boolean auto) {
		stopMusic();
		// MediaPlayer.create returns null when the player cannot be created; in that case no music
		// plays and mPlayer stays null.
		mPlayer = MediaPlayer.create(mContext, musicNo);
		if(mPlayer != null) {
			mPlayer.setLooping(auto);
			mPlayer.start();
		}
	}

	@Override
	public synchronized void stopMusic() {
		if(mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			// Set to null so that later stop, suspend and resume calls do nothing until a new
			// track is played.
			mPlayer = null;
		}
	}

	@Override
	public synchronized void suspend() {
		if(mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
		}
	}

	@Override
	public synchronized void resume() {
		if(mPlayer != null && !mPlayer.isPlaying()) {
			mPlayer.start();
		}
	}

	/**
	 * MusicManagerを破棄します。
	 */
	public synchronized void release() {
		stopMusic();
		mSelf = null;
	}
}
