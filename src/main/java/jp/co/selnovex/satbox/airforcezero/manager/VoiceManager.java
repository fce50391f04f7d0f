/*
 * Wraps a TextToSpeech engine as a lazily built singleton. The constructor starts the engine, and
 * the asynchronous onInit callback sets the language to US English and sets mEnabled only if that
 * language is available. Until then speak does nothing. It speaks only voices that have a string
 * in mHashMap, and each new phrase replaces any queued speech.
 */
package jp.co.selnovex.satbox.airforcezero.manager;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Locale;

import jp.co.selnovex.satbox.airforcezero.util.Voice;

public class VoiceManager implements TextToSpeech.OnInitListener {
	private static VoiceManager mSelf = null;
	
	private Context mContext;
	
	private boolean mEnabled;
	
	
	/**
	 * Lookup from voice identifier to the text spoken for it; a voice without an entry is skipped
	 * by speak.
	 */
	private HashMap<Voice,String> mHashMap;
	
	private TextToSpeech mTTS;
	
	private VoiceManager(Context c){
		mContext = c;
		mEnabled = false;
		mHashMap = new HashMap<Voice,String>();
		mTTS =null;
		init();
	}
	
    public static VoiceManager getInstance(Context context){
    	if(null==mSelf){
    		mSelf = new VoiceManager(context);
    	}
    	return mSelf;
    }
	
	private void init() {
		mTTS = new TextToSpeech(mContext, this);
	}
	
	@Override
	public void onInit(int status) {
		if (mTTS != null && status == TextToSpeech.SUCCESS) {
	        Locale loc = Locale.US;
	        if(mTTS.isLanguageAvailable(loc)>=TextToSpeech.LANG_AVAILABLE)
		    {
	        	mTTS.setLanguage(loc);
		    	mEnabled = true;
		        mTTS.speak("", TextToSpeech.QUEUE_FLUSH, null);
		    }
		}
    }
	
	/**
	 * QUEUE_FLUSH discards whatever is still queued, so the newest phrase always plays at once.
	 */
	public void speak(Voice voice) {
		if(mEnabled) {
			String speakString = mHashMap.get(voice);
			if( null != speakString ){
				mTTS.speak(speakString, TextToSpeech.QUEUE_FLUSH, null);
			}
		}
	}
	
	/**
	 * Shuts the engine down and clears the singleton, so the next getInstance starts a new engine.
	 */
	public void release(){
		if( null != mTTS ) {
			mTTS.shutdown();
			mTTS = null;
		}
		if( null != mSelf ) {
			mSelf = null;
		}
	}
	
	

}
