/*
 * Keeps game progress in one private SharedPreferences file through a lazily built singleton: a
 * high score, a boolean flag, a name and two stage counters, each under its own key. Every setter
 * commits synchronously before returning. Getters fall back to 0, false, an empty string or stage
 * 1 when a key was never written. Only the high score setter compares before writing.
 */
package jp.co.selnovex.satbox.airforcezero.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {
	public static final String PREFERENCES_NAME = "GalaxyLaserII";
	
	public static final String KEY_HIGHSCORE = "HighScore";
	public static final String KEY_NIGHTMARE = "NightMare";
	public static final String KEY_NAME = "Name";
	public static final String KEY_STAGE = "StageNormal";
	public static final String KEY_STAGE_NIGHTMARE = "StageNightmare";
	
	private SharedPreferences mSP;
	
	private static PreferencesManager mSelf = null;
	
	private PreferencesManager(Context context) {
		mSP = context.getSharedPreferences(PREFERENCES_NAME,Context.MODE_PRIVATE);
    }
	
	/**
	 * The context is used only when no instance exists; later calls return the stored one and
	 * ignore their argument.
	 */
	public static PreferencesManager getInstance(Context context){
    	if(null==mSelf){
    		mSelf = new PreferencesManager(context);
    	}
    	return mSelf;
    }
	
	public int getHighScore() {
		return mSP.getInt(KEY_HIGHSCORE, 0);
	}
	
	public void setHighScore(int score) {
		int highScore = getHighScore();
		
		// The strict comparison keeps the stored best: with 500 saved, a score of 300 or 500
		// writes nothing, while 800 replaces it.
		if( score > highScore ){
			SharedPreferences.Editor editor = mSP.edit();
			editor.putInt(KEY_HIGHSCORE, score);
			editor.commit();
		}
	}
	
	public boolean getNightMareFlag() {
		return mSP.getBoolean(KEY_NIGHTMARE, false);
	}
	
	public void setNightMareFlag(boolean flag) {
		SharedPreferences.Editor editor = mSP.edit();
		editor.putBoolean(KEY_NIGHTMARE, flag);
		editor.commit();
	}
	
	public String getName() {
		return mSP.getString(KEY_NAME, "");
	}
	
	public void setName(String name) {
		SharedPreferences.Editor editor = mSP.edit();
		editor.putString(KEY_NAME, name);
		editor.commit();
	}
	 
	public int getMaxStage() {
		return mSP.getInt(KEY_STAGE, 1);
	}
	
	public void setMaxStage(int stage) {
		SharedPreferences.Editor editor = mSP.edit();
		editor.putInt(KEY_STAGE, stage);
		editor.commit();
	}
	
	public int getMaxStageNightmare() {
		return mSP.getInt(KEY_STAGE_NIGHTMARE, 1);
	}
	
	public void setMaxStageNightmare(int stage) {
		SharedPreferences.Editor editor = mSP.edit();
		editor.putInt(KEY_STAGE_NIGHTMARE, stage);
		editor.commit();
	}
	
	/**
	 * Drops only the static reference, so the next getInstance call reopens the preferences with
	 * its own context.
	 */
	public void release() {
		if(null!=mSelf){
			mSelf=null;
		}
	}
	
	
}
