/*
 * Keeps one shared cache of decoded bitmaps, keyed by drawable resource id. The first getInstance
 * call builds the instance, and its constructor decodes every listed drawable up front, so later
 * calls to getImageFromResource are plain map reads with no decoding. getObject returns the same
 * instance without creating it, so it returns null until getInstance has run once. The map is
 * filled only during construction and is not changed afterwards.
 */
package jp.co.selnovex.satbox.airforcezero.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

import jp.co.selnovex.satbox.airforcezero.R;

public class CacheImageManager {

	/**
	 * Maps a drawable resource id to its decoded bitmap; only the ids listed in
	 * readImageFromResource ever get entries.
	 */
	private HashMap<Integer, Bitmap> mBitmapResource;
	/**
	 * Context from the first getInstance call; it is used to reach the resources while the cache
	 * is filled.
	 */
	private Context mContext;
	/**
	 * Shared instance; it stays null until getInstance runs, and nothing here resets it.
	 */
	private static CacheImageManager mSelf = null;
	
	/**
	 * Private, so instances come only from getInstance; all decoding happens here, which makes
	 * construction the expensive step.
	 */
	private CacheImageManager(Context context) {
		mContext = context;
		mBitmapResource = new HashMap<Integer, Bitmap>();
		readImageFromResource();
	}
	
	/**
	 * Creates the instance on the first call only. The context passed on later calls is ignored,
	 * so the cache always holds images read through the first context's resources.
	 */
	public static CacheImageManager getInstance(Context context) {
		if(mSelf == null) {
			mSelf = new CacheImageManager(context);
		} 
	
		return mSelf;
	}
	
	/**
	 * Returns the existing instance or null and never creates one, so a caller that may run before
	 * any getInstance call must handle null.
	 */
	public static CacheImageManager getObject() {
		return mSelf;
	}
	
	/**
	 * Decodes each drawable with BitmapFactory and stores it under its own resource id, so the key
	 * later passed to getImageFromResource is the same R.drawable constant used here.
	 */
	private void readImageFromResource() {
		Resources resource = mContext.getResources();
		
		// One try covers all the decodes. If any step throws, the entries already stored stay, the
		// rest are skipped and the exception is only printed, so construction still completes with
		// a partial cache.
		try {
			mBitmapResource.put(R.drawable.rock2, BitmapFactory.decodeResource(resource, R.drawable.rock2));
			mBitmapResource.put(R.drawable.rock2_background, BitmapFactory.decodeResource(resource, R.drawable.rock2_background));
			mBitmapResource.put(R.drawable.rock3, BitmapFactory.decodeResource(resource, R.drawable.rock3));
			mBitmapResource.put(R.drawable.rock4, BitmapFactory.decodeResource(resource, R.drawable.rock4));
			 
			mBitmapResource.put(R.drawable.planet1, BitmapFactory.decodeResource(resource, R.drawable.planet1));
			mBitmapResource.put(R.drawable.planet2, BitmapFactory.decodeResource(resource, R.drawable.planet2));
			 
			mBitmapResource.put(R.drawable.enemy1, BitmapFactory.decodeResource(resource, R.drawable.enemy1));
			mBitmapResource.put(R.drawable.enemy2, BitmapFactory.decodeResource(resource, R.drawable.enemy2));
			mBitmapResource.put(R.drawable.enemy3, BitmapFactory.decodeResource(resource, R.drawable.enemy3));
			mBitmapResource.put(R.drawable.enemy4, BitmapFactory.decodeResource(resource, R.drawable.enemy4));
			mBitmapResource.put(R.drawable.enemy4_left, BitmapFactory.decodeResource(resource, R.drawable.enemy4_left));
			mBitmapResource.put(R.drawable.enemy4_right, BitmapFactory.decodeResource(resource, R.drawable.enemy4_right));
			mBitmapResource.put(R.drawable.enemy5, BitmapFactory.decodeResource(resource, R.drawable.enemy5));
			mBitmapResource.put(R.drawable.enemy6, BitmapFactory.decodeResource(resource, R.drawable.enemy6));
			mBitmapResource.put(R.drawable.enemy_bullet, BitmapFactory.decodeResource(resource, R.drawable.enemy_bullet));
			 
			mBitmapResource.put(R.drawable.enemy_bullet1, BitmapFactory.decodeResource(resource, R.drawable.enemy_bullet1));
			mBitmapResource.put(R.drawable.enemy_bullet2, BitmapFactory.decodeResource(resource, R.drawable.enemy_bullet2));
			mBitmapResource.put(R.drawable.enemy_bullet3, BitmapFactory.decodeResource(resource, R.drawable.enemy_bullet3));
			mBitmapResource.put(R.drawable.enemy_bullet4, BitmapFactory.decodeResource(resource, R.drawable.enemy_bullet4));
			mBitmapResource.put(R.drawable.enemy_bullet5, BitmapFactory.decodeResource(resource, R.drawable.enemy_bullet5));
			mBitmapResource.put(R.drawable.enemy_bullet6, BitmapFactory.decodeResource(resource, R.drawable.enemy_bullet6));
			
			mBitmapResource.put(R.drawable.ally, BitmapFactory.decodeResource(resource, R.drawable.ally)); 
			mBitmapResource.put(R.drawable.ally_left, BitmapFactory.decodeResource(resource, R.drawable.ally_left));
			mBitmapResource.put(R.drawable.ally_right, BitmapFactory.decodeResource(resource, R.drawable.ally_right));
			mBitmapResource.put(R.drawable.ally_shield, BitmapFactory.decodeResource(resource, R.drawable.ally_shield));
			
			mBitmapResource.put(R.drawable.ally_s, BitmapFactory.decodeResource(resource, R.drawable.ally_s));
			mBitmapResource.put(R.drawable.ally_left_s, BitmapFactory.decodeResource(resource, R.drawable.ally_left_s));
			mBitmapResource.put(R.drawable.ally_right_s, BitmapFactory.decodeResource(resource, R.drawable.ally_right_s));
			 	
			mBitmapResource.put(R.drawable.ally_kage, BitmapFactory.decodeResource(resource, R.drawable.ally_kage));
			 
			mBitmapResource.put(R.drawable.ally_bullet, BitmapFactory.decodeResource(resource, R.drawable.ally_bullet));
			mBitmapResource.put(R.drawable.ally_bullet_back, BitmapFactory.decodeResource(resource, R.drawable.ally_bullet_back));
			mBitmapResource.put(R.drawable.ally_bullet_double, BitmapFactory.decodeResource(resource, R.drawable.ally_bullet_double));
			mBitmapResource.put(R.drawable.ally_bullet_power, BitmapFactory.decodeResource(resource, R.drawable.ally_bullet_power));
			 
			mBitmapResource.put(R.drawable.enemy_explode00, BitmapFactory.decodeResource(resource, R.drawable.enemy_explode00));
			mBitmapResource.put(R.drawable.enemy_explode01, BitmapFactory.decodeResource(resource, R.drawable.enemy_explode01));
			mBitmapResource.put(R.drawable.enemy_explode02, BitmapFactory.decodeResource(resource, R.drawable.enemy_explode02));
			mBitmapResource.put(R.drawable.enemy_explode03, BitmapFactory.decodeResource(resource, R.drawable.enemy_explode03));
			 
			mBitmapResource.put(R.drawable.explode_rock00, BitmapFactory.decodeResource(resource, R.drawable.explode_rock00));
			mBitmapResource.put(R.drawable.explode_rock01, BitmapFactory.decodeResource(resource, R.drawable.explode_rock01));
			mBitmapResource.put(R.drawable.explode_rock02, BitmapFactory.decodeResource(resource, R.drawable.explode_rock02));
			mBitmapResource.put(R.drawable.explode_rock03, BitmapFactory.decodeResource(resource, R.drawable.explode_rock03));
	
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Looks up a preloaded bitmap by drawable id; an id not listed above, or one skipped because
	 * an exception stopped the loading, yields null.
	 */
	public Bitmap getImageFromResource(int resId) {
		return mBitmapResource.get(resId);
	}
}
