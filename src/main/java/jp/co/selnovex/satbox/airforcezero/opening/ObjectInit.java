/*
 * Shows a loading screen while every game manager singleton is created off the UI thread, then
 * opens TitleActivity and closes itself. onResume posts OBJ_INIT_START to the handler, and the
 * handler starts the AsyncTask. The task's onPostExecute posts OBJ_INIT_END back, and the handler
 * then launches TitleActivity. Routing both steps through the handler keeps the task start and the
 * activity switch on the main thread. The back key is swallowed so loading cannot be cancelled
 * halfway.
 */
package jp.co.selnovex.satbox.airforcezero.opening;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.manager.AllyBulletManager;
import jp.co.selnovex.satbox.airforcezero.manager.AllyManager;
import jp.co.selnovex.satbox.airforcezero.manager.CacheImageManager;
import jp.co.selnovex.satbox.airforcezero.manager.EffectSoundManager;
import jp.co.selnovex.satbox.airforcezero.manager.EnemyManager;
import jp.co.selnovex.satbox.airforcezero.manager.ExplodeManager;
import jp.co.selnovex.satbox.airforcezero.manager.ItemManager;
import jp.co.selnovex.satbox.airforcezero.manager.MessageManager;
import jp.co.selnovex.satbox.airforcezero.manager.PlanetManager;
import jp.co.selnovex.satbox.airforcezero.manager.PreferencesManager;
import jp.co.selnovex.satbox.airforcezero.manager.RockManager;
import jp.co.selnovex.satbox.airforcezero.manager.StarManager;
import jp.co.selnovex.satbox.airforcezero.manager.VoiceManager;
import jp.co.selnovex.satbox.airforcezero.util.BaseActivity;
import jp.co.selnovex.satbox.airforcezero.util.Random;

public class ObjectInit extends BaseActivity {
	
	private static final int OBJ_INIT_START = 0;
	
	private static final int OBJ_INIT_END = 1;
	
	
	/**
	 * Created in the field initializer, so it is bound to the looper of the thread that builds the
	 * activity, which is the main thread; both messages are handled there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OBJ_INIT_START:
				ObjectManagerAsyncTask task = new ObjectManagerAsyncTask();
				task.execute();
				break;
			case OBJ_INIT_END:
				Intent i = new Intent(ObjectInit.this,
						TitleActivity.class );
				startActivity(i);
				
				// Finishing removes this loading screen from the back stack, so Back from the
				// title does not return here.
				ObjectInit.this.finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.init);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume; a repeated load is cheap because each getInstance returns an
		// already built singleton.
		mHandler.sendEmptyMessage(OBJ_INIT_START);
	}
	
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			switch(event.getKeyCode()){
			case KeyEvent.KEYCODE_BACK:
				// Consuming the Back press here keeps the activity from closing while managers are
				// still being built.
				return true;
			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	private class ObjectManagerAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mDialog = null;
		private Context mContext = null;
		
		public ObjectManagerAsyncTask() {
			// The application context is passed to the singletons so that they, which outlive this
			// activity, do not keep a reference to it.
			mContext = ObjectInit.this.getApplication().getApplicationContext();
		}
		
		protected void onPreExecute() {
			mDialog = new ProgressDialog(ObjectInit.this);
			mDialog.setTitle("");
			mDialog.setMessage("Now Loading...");
			mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mDialog.show();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Requests a collection before the managers allocate their resources; the runtime may
			// ignore it.
			System.gc();
			
			// Each call is made only to force the singleton's construction now, so later
			// getInstance calls in game code find it ready; the returned instances are discarded.
			StarManager.getInstance(mContext);
			
			AllyManager.getInstance(mContext);
			
			EnemyManager.getInstance(mContext);
			
			AllyBulletManager.getInstance(mContext);
			
			RockManager.getInstance(mContext);

			ItemManager.getInstance(mContext);
			
			ExplodeManager.getInstance(mContext);
			
			MessageManager.getInstance(mContext);
			
			PlanetManager.getInstance(mContext);
			
			EffectSoundManager.getInstance(mContext);
			VoiceManager.getInstance(mContext);
			
			PreferencesManager.getInstance(mContext);
			
			CacheImageManager.getInstance(mContext);
			
			Random.getInstance();
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs on the main thread, so the dialog can be dismissed directly here.
			mDialog.dismiss();
			
			mHandler.sendEmptyMessage(OBJ_INIT_END);
		}
		
	}
}
