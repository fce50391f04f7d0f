/*
 * Plays short sound effects through one shared SoundPool, chosen by EffectSoundFrequency
 * constants. The constructor maps each constant to a raw resource and sizes both the id table and
 * the pool. Then load registers every mapped sound and records the pool's sound id at that
 * constant's ordinal. play looks the id up by ordinal, and release frees the pool and clears the
 * singleton so the next getInstance builds a fresh one.
 */
package jp.co.selnovex.satbox.airforcezero.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.EffectSoundFrequency;

public class EffectSoundManager {

	/**
	 * シングルトンオブジェクト
	 */
	private static EffectSoundManager mSelf = null;
	
	private HashMap<EffectSoundFrequency, Integer> mMap;
	private SoundPool mSoundPool;
	private Context mContext;
	private int[] mSounds;
	
	/**
	 * EffectSoundManagerのコンストラクタ
	 * @param context コンテキストオブジェクト
	 */
	private EffectSoundManager(Context context) {

		mContext = context;
		mMap = new HashMap<EffectSoundFrequency, Integer>();

		// Hit and Enemy_Destroy both point at the same raw file; load still loads it twice, giving
		// each constant its own sound id.
		mMap.put(EffectSoundFrequency.Shot, R.raw.shot);
		mMap.put(EffectSoundFrequency.Enemy_Destroy, R.raw.hit_se);
		mMap.put(EffectSoundFrequency.Meteor_Destroy, R.raw.baku);
		mMap.put(EffectSoundFrequency.Star_Item, R.raw.star);
		mMap.put(EffectSoundFrequency.Ally_Destroy, R.raw.ally_explode);
		mMap.put(EffectSoundFrequency.Boss_Destroy, R.raw.boss_explode);
		mMap.put(EffectSoundFrequency.Title_SE, R.raw.se_title);
		mMap.put(EffectSoundFrequency.Hit, R.raw.hit_se);
		mMap.put(EffectSoundFrequency.Powerup, R.raw.powerup);
		mMap.put(EffectSoundFrequency.Flash, R.raw.flash);
		
		// One slot for each constant before Item_End, indexed by ordinal; every mapped constant
		// must come before Item_End or load would write past the array. The same count caps the
		// pool's simultaneous streams.
		mSounds = new int[EffectSoundFrequency.Item_End.ordinal()];
		mSoundPool = new SoundPool(mSounds.length, AudioManager.STREAM_MUSIC, 0);

		load();
	}

	public static EffectSoundManager getInstance(Context context) {
		if(mSelf == null) {
			mSelf = new EffectSoundManager(context);
		}
		return mSelf;
	}

	/**
	 * サウンドを読み込みます。
	 */
	private void load() {

		Set<EffectSoundFrequency> keys = mMap.keySet();
		Iterator<EffectSoundFrequency> iterator = keys.iterator();

		while(iterator.hasNext()) {

			EffectSoundFrequency key = iterator.next();
			Integer value = mMap.get(key);
			mSounds[key.ordinal()] = mSoundPool.load(mContext, value, 1);
		}
	}

	/**
	 * サウンドを再生します。
	 * @param name EffectSoundFrequency列挙体
	 */
	public void play(EffectSoundFrequency name) {
		try {
			// Plays at full volume on both channels, with priority 0, no looping (loop 0) and
			// normal rate 1.0.
			mSoundPool.play(mSounds[name.ordinal()], 1.0f, 1.0f, 0, 0, 1.0f);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * EffectSoundManagerを破棄します。
	 */
	public void release() {
		mSoundPool.release();
		mSoundPool = null;
		mSelf = null;
	}
}
