/*
 * Turns a JSON ad response into an AdProxy and gets its view shown in an AdContainer. create
 * checks the response shape, json_parse_response copies the ad's type, URLs and texts into static
 * fields, and constructView has the container build an image or icon view. It then posts a Viewadd
 * to MasAdView.handler, which relays out the container and passes the proxy to its ResponseHandler
 * so the MasAdView can display it. Failures end in ResponseHandler.release, which reports
 * onAdFailed. The asset callbacks share the static Connection set of pending connectors: they
 * build the view once the set empties and abort everything on a failed asset.
 */
package zentemex.ad.sdk.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 広告レスポンスを解析し、AdContainerに広告Viewを構築するクラス。
 */
public class AdProxy implements View.OnClickListener, AdProxyConnectorListener {
	
	static final String _TAG = "AdProxy";
	private ResponseHandler responseHandler = null;
	private int containerwidth = -1;
	private int containerheight = 48;
	private boolean loaded;
	private int mSecondaryTextColor = -1;
	private int mPrimaryTextColor = -1;
	private int mBackgroundColor = Color.BLACK;
    /**
     * Asset name to downloaded bytes, filled by onAssetLoaded; constructView and abort clear it
     * and set it to null.
     */
    private Hashtable<String, byte[]> assets = new Hashtable<String, byte[]>();
    private Vector<Bitmap> bitmaps = new Vector<Bitmap>();
	private double scale = -1.0D;
	/**
	 * Stays -1 until json_parse_response reads AdContainer.getDensity; toPixels treats any
	 * non-positive value as no scaling.
	 */
	private double density = -1.0D;
	
	protected View adView;
	protected AdContainer mAdcontainer;

    public static Intent intent;
    /**
     * These ad fields are static, so every AdProxy shares them; each parse nulls them first and
     * then overwrites them with the newest response.
     */
    private static String view_mode;
    private static String image_path;
    private static String icon1_path;
    private static String icon2_path;
    private static String link_text_upper;
    private static String link_text_bottom;
    private static String link_path;

    /**
     * Pending asset connectors shared by all proxies, guarded by synchronizing on the set itself;
     * null or empty means nothing is pending.
     */
    private static HashSet<AdProxyConnector> Connection;
    
	protected AdProxy(){

	}
	
    protected static class ResponseHandler{
        /**
         * Weak, so a response still in flight does not keep the MasAdView alive; once it is
         * collected, release and deliver do nothing.
         */
        WeakReference<MasAdView> adViewRef;

        public ResponseHandler(MasAdView adView) {
            adViewRef = new WeakReference<MasAdView>(adView);
        }

        public void release() {
            MasAdView mas = adViewRef.get();

            if (mas != null) {
                MasAdView.onAdFailed(mas);
            }
        }

        void deliver(AdProxy adproxy) {
            MasAdView mas = adViewRef.get();
            if (mas != null) {
                // Locking the MasAdView serializes deliveries to the same view.
                synchronized (mas) {
                    try {
                    	// AdProxy does not override equals, so this skips only when the container
                    	// already holds this very proxy instance.
                    	if ( MasAdView.getAdContainer(mas)!=null && adproxy.equals( MasAdView.getAdContainer(mas).getAdProxyInstance() ) ) {
                            if (AdUtil.isLogEnable()) Log.d("AdProxy", "Same AD SKIP");
                        }
                        else  {
                        	if (AdUtil.isLogEnable()) Log.i("AdProxy", "Ad Response (" + (SystemClock.uptimeMillis() - MasAdView.getLastRequestTime(mas)) + " ms)");
                            mas.getContext();
                            mas.displayAd(adproxy, adproxy.getAdContainer());
                        }
                    } catch(Exception e) {
                        // Any exception while displaying is reported as a failed ad rather than
                        // propagated to the handler thread.
                        AdUtil.onFailedToReceiveAd(mas);
                        Log.e("AdProxy", "Handler Illeguler in AdProxy.a(AdProxy adproxy) " +  e.getMessage());
                    }
                }
            }
        }
    }

	/*
	 * サーバーから返却されたJSONデータを解析する。
	 */
	public static AdProxy create(ResponseHandler responsehandler
    							, String adResponse
    							, String[] location
    							, int primaryTextColor
    							, int secondaryTextColor
    							, int backgroundColor
    							, AdContainer adContainer) throws JSONException {

        AdProxy adProxy= new AdProxy();
        adProxy.responseHandler = responsehandler;
        adProxy.mPrimaryTextColor = primaryTextColor;
        adProxy.mSecondaryTextColor = secondaryTextColor;
        adProxy.mBackgroundColor = backgroundColor;
        adProxy.mAdcontainer = adContainer;

        JSONObject jObject = new JSONObject(adResponse);
        // Only the key count is checked: 3 keys fits types 1/3 (type, imageurl, clickurl), and 6
        // keys fits types 2/4 (type, icon1url, icon2url, text1, text2, clickurl). A missing key
        // still throws JSONException out of create.
        if (jObject.length() == 6 || jObject.length() == 3) {
        	// An unknown type makes the parse return false, so create yields null.
        	return !adProxy.json_parse_response(jObject) ? null : adProxy;
        } else {
            Log.w("AdProxy", "不正なADを所得しました。");
            return null;
        }
        
    }
	
    private boolean json_parse_response(JSONObject jObject) throws JSONException{

    	view_mode = jObject.getString("type");
        density = AdContainer.getDensity();
        link_path = null;
        link_text_upper = null;
    	link_text_bottom = null;
    	image_path = null;
    	icon1_path = null;
    	icon2_path = null;
        
    	// Types 1 and 3 are image ads and types 2 and 4 are icon-and-text ads; createInnerView
    	// gives 1 and 2 the "nomal" link style and 3 and 4 the "overlay" style.
    	if ( view_mode.equals("1") || view_mode.equals("3") ) {
    		image_path = jObject.getString("imageurl");
    		link_path = jObject.getString("clickurl");
    	}
    	else if ( view_mode.equals("2") || view_mode.equals("4") ) {
    		
    		icon1_path = jObject.getString("icon1url");
    		icon2_path = jObject.getString("icon2url");
    		link_text_upper = jObject.getString("text1");
    		link_text_bottom = jObject.getString("text2");
    		link_path = jObject.getString("clickurl");
    		
    	}
    	else {
    		Log.w("AdProxy", "不正なADを所得しました。");
			return false;
    	}
        // The view is built synchronously here, before create returns the proxy.
        constructView();
    	return true;

    }

    /*
     * 広告Viewを構築し、Viewaddをhandler経由で実行させる。
     */
    private void constructView() {
    	try
    	{
    		if (AdUtil.isLogEnable()) Log.d("AdProxy", "constructView");
    		Viewadd viewadd = new Viewadd(mAdcontainer, this);
    		// On failure the handler is released so the MasAdView hears onAdFailed; on success the
    		// rest of the work runs later on MasAdView.handler.
    		if (!createInnerView(viewadd)) { if (responseHandler != null) { responseHandler.release(); } }
    		else { MasAdView.handler.post(viewadd); }
    		
    		// Whether or not building succeeded, the shared pending connectors and this proxy's
    		// asset bytes are dropped.
    		if(Connection != null){
    			synchronized (Connection) {
    				Connection.clear();
    				Connection = null;
    			}
    		}
			
    		if (assets != null){
				assets.clear();
				assets = null;
			}
    		
    	}catch (Exception e) {
    		// Any exception is reported as a failed ad through the MasAdView that owns the
    		// container.
    		AdContainer adctn = this.getAdContainer();
			AdUtil.onFailedToReceiveAd(AdContainer.getMasAdView(adctn));
			Log.e("AdProxy", "Handler Illeguler in AdProxy.constructView ");
		}
    }
	
    /*
     * constructView()から呼び出される。
     * AdContainerにModeごとに作成したViewを入れている。
     * 
     */
    private boolean createInnerView(Viewadd viewadd) {
    	if (AdUtil.isLogEnable()) Log.d("AdProxy", "AdProxy CreateInnerView");
    	init_rect();
        try {
        	mAdcontainer.getContext();
        	// The mode is read from the static field, so it reflects the most recent parse.
        	if(view_mode.equals("1")){
        		mAdcontainer.setImageView(image_path);
        		mAdcontainer.setImageLink(link_path, "nomal");
        	}
        	else if(view_mode.equals("2")){
        		mAdcontainer.setIconView(link_text_upper, link_text_bottom, icon1_path, icon2_path);
        		mAdcontainer.setIconLink(link_path, "nomal");
        	}
        	else if(view_mode.equals("3")){
        		mAdcontainer.setImageView(image_path);
        		mAdcontainer.setImageLink(link_path, "overlay");
        	}
        	else if(view_mode.equals("4")){
        		mAdcontainer.setIconView(link_text_upper, link_text_bottom, icon1_path, icon2_path);
        		mAdcontainer.setIconLink(link_path, "overlay");
        	}
		}
        catch(Exception e){
        	Log.e("AdProxy", "Handler Illeguler in AdProxy.createInnerView " + e.getMessage());
        	// False makes constructView release the response handler instead of posting Viewadd.
        	return false;

        }

        return true;
    }

	private static Rect init_rect() {
		return new Rect(50, 50, 50, 50);

	}

	private static void CacheConnection() {
		if(Connection != null){
			synchronized (Connection) {
				Iterator<AdProxyConnector> iterator = Connection.iterator();
				while (iterator.hasNext()) {
					AdProxyConnector con = iterator.next();
					con.start();
				}
			}
		}
	}

	private static boolean checkConnectionCache() {
		return (Connection == null || Connection.size() == 0);
	}
	 
	@SuppressWarnings("unused")
	private static class ViewContainer {
		public View view;
		public AnimationSet animationset;
		public RelativeLayout.LayoutParams layoutParam;
	}
		
	/**
	 * Runs on MasAdView.handler after the container's child views are set. The proxy is held
	 * weakly, so if it is collected before the post runs, nothing is delivered.
	 */
	private static class Viewadd implements Runnable{
	 
		private AdContainer ladcontainer;
		private WeakReference<AdProxy> ladproxy;

	    public Viewadd(AdContainer adcontainer, AdProxy adproxy)
	    {
	    		this.ladcontainer = adcontainer;
	    		this.ladproxy = new WeakReference<AdProxy>(adproxy);
	    }

		@Override
		public final void run(){
			if (AdUtil.isLogEnable()) Log.d("AdProxy", "Start Viewadd.run");
			try {
				if (ladcontainer != null){
			         // Zero padding, then invalidate and requestLayout, so the new children are
			         // measured and drawn before the MasAdView displays the ad.
			         ladcontainer.setPadding(0, 0, 0, 0);
			         ladcontainer.invalidate();
			         ladcontainer.requestLayout();
		        }
		        else{
		           Log.e("AdProxy", "コンテナデータがありません");
		        }
			        
				AdProxy adproxy = ladproxy.get();
				if (adproxy != null){
		           AdProxy.notifyHandler(adproxy);
				}
		    }
			catch(Exception e)
			{
				Log.e("AdProxy", "exception caught in AdProxy Viewadd, " + e.getMessage());
			}
		}
	}

	interface ProgressSwapper {
		public abstract void swapProgress();
	}

	public interface ReadyCallback {
		public abstract void onReady();
	}

	private static class AssetEntry {
		public String name;
		public boolean valid;
	    
        public AssetEntry(String s, boolean flag) {
            name = s;
            valid = flag;
        }
    }

	@Override
	public final void onClick(View view) {
		if (AdUtil.isLogEnable()) Log.d("AdProxy", "View Clicked");
	}

	public final AdContainer getAdContainer(){
		return this.mAdcontainer;
		
	}
    
	/*
	 * AdContainerをセットする。
	 */
	public final void setAdContainer(AdContainer adcontainer){
		this.mAdcontainer = adcontainer;
		
	}
    
	final double getScale ()
	{
		return this.scale;
		
		}

	final boolean isLoaded() {
        return loaded;
    	}

	final int toPixels(int demention)
    {
		// Scales by the screen density and truncates, e.g. 25 at density 1.5 gives 37.5, which
		// becomes 37. Before a parse (density -1), 25 stays 25.
		double rate = demention;
		if(this.density > 0.0D){
			rate *= this.density;
			}
		return (int)rate;
    }
    
	public final int getContainerHeight(){
		return this.containerheight;
		
	}
	public final int getContainerWidth(){
		return this.containerwidth;
		
	}

    @Override
    public void onAssetLoaded(AdProxyConnector connector) {
    	
    	String name = connector.getAssetName();
    	byte data[] = connector.getData();
    	
    	// Null data counts as a failed load and aborts the whole ad.
    	if(data != null){
    		assets.put(name, data);
    		if(Connection != null){
				synchronized (Connection) {
					Connection.remove(connector);
				}
    		}
			
    		// With two connectors pending, the first load leaves one in the set and builds
    		// nothing; the second empties it, so the view is built once.
    		if (checkConnectionCache()) {
    			constructView();
    			}
            }
        else {
        	if(AdUtil.isLogEnable()) Log.d("AdProxy", "Failed reading asset(" + name + ") for ad");
            abort();
          }
    
	}
	
	private static void form_intent(String intenturi) {
		if (AdUtil.isLogEnable()) Log.d("AdProxy", "Createing Intent:" + intenturi);
		final Uri uri = Uri.parse(intenturi);
		intent = new Intent(Intent.ACTION_VIEW, uri);
		
	}
	
	static void notifyHandler(AdProxy adproxy){
        // Does nothing when the proxy was created without a handler.
        if(adproxy.responseHandler != null)
            adproxy.responseHandler.deliver(adproxy);
	}
	
	@Override
	public void onAssetFailed(AdProxyConnector connector, Exception exception) {
		abort();

	}

	/**
	 * Disconnects every pending connector, drops them and the asset bytes, then releases the
	 * handler so the MasAdView gets onAdFailed.
	 */
	private void abort() {
		if(Connection != null){
			synchronized (Connection) {
				Iterator<AdProxyConnector> iterator = Connection.iterator();
				while (iterator.hasNext()) {
					 AdProxyConnector con = iterator.next();
					 con.disconnect();
					 }
				Connection.clear();
				Connection = null;
				}
			}
		if (assets != null){
			assets.clear();
			assets = null;
		}
		if (responseHandler != null) {responseHandler.release();}
		
	}
	
}
