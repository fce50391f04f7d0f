/*
 * An ad banner view that shows either a full-size image ad or an icon ad. The icon ad has two text
 * lines, a gradient strip, a right-hand action icon and a progress spinner. The constructor builds
 * both layouts once. setImageView or setIconView then downloads the drawables and picks which
 * layout is visible, and setImageLink or setIconLink attach the click behaviour that opens a link.
 * The fields context, action_icon, mProgressbar, mdensity and intent are static, so each new
 * instance overwrites them and the static helpers act on the most recently built container. Touch,
 * key and trackball input all pass through setPressed, which is gated by clickPending until
 * swapProgressBar clears it.
 */
package zentemex.ad.sdk.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Implements AdProxy.ProgressSwapper so the proxy registered through setEventStatus can ask this
 * view to swap its progress display.
 */
public class AdContainer extends RelativeLayout implements AdProxy.ProgressSwapper {
	private static final String _TAG = "AdContainer";
	public static final String IMAGE_PATH = "res/grab.jpg";
	private final MasAdView mAdview;
	/**
	 * View last passed to setView; a repeat call with the same view is ignored, and
	 * swapProgressBar makes it visible.
	 */
	private View cachedView;
	/**
	 * Indeterminate spinner recreated by each setView call; separate from the static mProgressbar
	 * used by the icon layout.
	 */
	private ProgressBar progressbar;
	private boolean touched;
	/**
	 * While true, setPressed(true) is ignored; only swapProgressBar sets it back to false.
	 */
	private boolean clickPending;
	/**
	 * Static, so every constructor overwrites it; link handlers and getAdContext use whichever
	 * context was stored last.
	 */
	private static Context context;
	private ImageView image_layout;
	private RelativeLayout icon_layout;
	private ImageView icon_image;
	private LinearLayout gradation_layout;
	private ImageView gradation_image;
	private ImageView gradation_bg;
	private TextView upper_icon_text;
	private TextView lower_icon_text;
	private TextView signature_view;

	/**
	 * Static, so setActionIconVisibility and setProgressbarVisibility reach only the views of the
	 * last constructed container.
	 */
	private static ImageView action_icon;
	private static ProgressBar mProgressbar;
	/**
	 * Stays -1 until the first constructor runs, so getDensity returns -1 before any container
	 * exists.
	 */
	private static float mdensity = -1.0F; //** screen density
	/**
	 * Set to "image" by setImageView and to "icon" by setIconView.
	 */
	private String layoutmode;

	private final int WC = LayoutParams.WRAP_CONTENT;
	private final int FP = LayoutParams.FILL_PARENT;

	/**
	 * Builds the icon and image layouts, then leaves the view unclickable until setEventStatus is
	 * called with a proxy.
	 */
	public AdContainer(AdProxy adproxy, Context context, MasAdView adview) {
		super(context);
		AdContainer.context = context;
		setFocusable(false);
		setFocusableInTouchMode(false);
		if (AdUtil.isLogEnable()) {
			Log.d(_TAG, "AdContainer Construct");
		}
		// Reset so getElapsedTime reports 0 until the first onDraw.
		first_draw_time = -1L;
		mAdview = adview;
		setId(1);
		// Pixel sizes below scale with density; at 2.0, icon_size is 96 px, icon_padding 10 px and
		// progress_padding 16 px.
		mdensity = getResources().getDisplayMetrics().density;
		Drawable background = context.getResources().getDrawable(
				android.R.drawable.list_selector_background);
		setBackgroundDrawable(background);

		/////////////////
		//** SDK Size and layout
		/////////////////

		int icon_size = (int) (48 * mdensity);
		int icon_padding = (int) (5 * mdensity);
		int progress_padding = (int) (8 * mdensity);
		int deviceWidth = MasAdManager.getScreenWidth(context);
		MasAdManager.getScreenHeight(context);

		RelativeLayout.LayoutParams image = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		image_layout = new ImageView(context);
		image_layout.setScaleType(ImageView.ScaleType.FIT_XY);

		icon_layout = new RelativeLayout(context);
		icon_layout.setBackgroundColor(mAdview.getBackgroundColor());

		RelativeLayout.LayoutParams icon = new RelativeLayout.LayoutParams(
				icon_size, icon_size);
		icon_image = new ImageView(context);
		icon_image.setScaleType(ImageView.ScaleType.FIT_XY);
		icon_image.setPadding(icon_padding, icon_padding, icon_padding,
				icon_padding);
		// Id 10 is the anchor for the RIGHT_OF rules on both text lines.
		icon_image.setId(10);
		icon_layout.addView(icon_image, icon);

		Bitmap cbm_a = null;
		Bitmap cbm_b = null;
		// A background value of 2 picks the first gradient pair and any other value picks the
		// second. Both load from the class loader through getImageBitmap(URL), which yields null
		// if a resource is missing or not served from a jar.
		if (mAdview.getBackgroundColor() == 2) {
			cbm_a = getImageBitmap(this.getClass()
					.getClassLoader()
					.getResource(
							"zentemex/ad/sdk/android/images/gradation_w_alpha_left.png"));
			cbm_b = getImageBitmap(this.getClass()
					.getClassLoader()
					.getResource(
							"zentemex/ad/sdk/android/images/gradation_w_alpha_right.png"));
		} else {
			cbm_a = getImageBitmap(this.getClass()
					.getClassLoader()
					.getResource(
							"zentemex/ad/sdk/android/images/gradation_b_alpha_left.png"));
			cbm_b = getImageBitmap(this.getClass()
					.getClassLoader()
					.getResource(
							"zentemex/ad/sdk/android/images/gradation_b_alpha_right.png"));
		}

		gradation_layout = new LinearLayout(context);
		gradation_layout.setOrientation(LinearLayout.HORIZONTAL);
		gradation_image = new ImageView(context);
		gradation_image.setImageBitmap(cbm_a);
		gradation_image.setScaleType(ImageView.ScaleType.FIT_XY);
		gradation_image.setLayoutParams(new Gallery.LayoutParams(icon_size,
				icon_size));
		gradation_bg = new ImageView(context);
		gradation_bg.setImageBitmap(cbm_b);
		gradation_bg.setScaleType(ImageView.ScaleType.FIT_XY);
		// The right piece spans the full screen width, so the gradient covers the rest of the row
		// after the icon-sized left piece.
		gradation_bg.setLayoutParams(new Gallery.LayoutParams(deviceWidth,
				FP));
		gradation_layout.addView(gradation_image);
		gradation_layout.addView(gradation_bg);
		icon_layout.addView(gradation_layout);

		//** Set Progress layout
		RelativeLayout.LayoutParams progress_set = new RelativeLayout.LayoutParams(
				icon_size, icon_size);
		// The spinner and the action icon share the same right-aligned square, so showing one in
		// place of the other reads as a swap.
		progress_set.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mProgressbar = new ProgressBar(context);
		mProgressbar.setPadding(progress_padding, progress_padding,
				progress_padding, progress_padding);
		mProgressbar.setMax(2);
		mProgressbar.incrementProgressBy(1);
		// Hidden until an icon click shows it through setIconLink.
		mProgressbar.setVisibility(View.INVISIBLE);
		icon_layout.addView(mProgressbar, progress_set);

		//** Set Action layout
		RelativeLayout.LayoutParams action_set = new RelativeLayout.LayoutParams(
				icon_size, icon_size);
		action_set.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		action_icon = new ImageView(context);
		action_icon.setScaleType(ImageView.ScaleType.FIT_XY);
		action_icon.setPadding(icon_padding, icon_padding, icon_padding,
				icon_padding);
		action_icon.setId(13);
		icon_layout.addView(action_icon, action_set);

		RelativeLayout.LayoutParams icon_upper = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams icon_lower = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Negative bottom margins pull the lines together; at density 1.5 the upper line gets 7 px
		// on top and -4 px below.
		icon_upper.setMargins(0, (int)(5 * mdensity), 0,(int)(-3 * mdensity));
		icon_upper.addRule(RelativeLayout.RIGHT_OF, 10);
		icon_lower.addRule(RelativeLayout.RIGHT_OF, 10);
		// Id 11 is the upper text, so the lower line stacks under it.
		icon_lower.addRule(RelativeLayout.BELOW, 11);
		icon_lower.setMargins(0,0,0,(int)(-5 * mdensity));

		upper_icon_text = new TextView(context);
		upper_icon_text.setId(11);
		upper_icon_text.setTextColor(mAdview.getPrimaryTextColor());
		lower_icon_text = new TextView(context);
		lower_icon_text.setId(12);
		lower_icon_text.setTextColor(mAdview.getSecondaryTextColor());
		icon_layout.addView(upper_icon_text, icon_upper);
		icon_layout.addView(lower_icon_text, icon_lower);

		RelativeLayout.LayoutParams siguature = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Sits under the lower text (id 12) at the right edge; setIconView later pads it so it
		// clears the action icon.
		siguature.addRule(RelativeLayout.BELOW, 12);
		siguature.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		signature_view = new TextView(context);
		signature_view.setTextSize(10);
		signature_view.setText("Ads by zentemex");
		// Only background values 1 and 2 recolour the signature; any other value keeps the
		// TextView default colour.
		if(mAdview.getBackgroundColor() == 1){
			signature_view.setTextColor(Color.rgb(153, 153, 153));
		}else if(mAdview.getBackgroundColor() == 2){
			signature_view.setTextColor(Color.rgb(102, 102, 102));
		}
		icon_layout.addView(signature_view, siguature);

		// image_layout is added last and fills the parent, so it draws over icon_layout; the set
		// methods toggle visibility to choose the mode.
		addView(icon_layout);
		addView(image_layout, image);

		setEventStatus(null);
	}

	/**
	 * With null, the container becomes unclickable. Otherwise it registers itself with the proxy
	 * and becomes focusable and clickable. getAdProxyInstance and handleClick read mAdproxy.
	 */
	final void setEventStatus(AdProxy adproxy) {
		mAdproxy = adproxy;
		if (adproxy == null) {
			setClickable(false);
		} else {
			adproxy.setAdContainer(this);
			setFocusable(true);
			setClickable(true);
		}
	}

	static MasAdView getMasAdView(AdContainer adcontainer) {
		return adcontainer.mAdview;
	}

	static float getDensity() {
		return mdensity;
	}

	/**
	 * Only VISIBLE and INVISIBLE are applied; GONE and other values leave the icon unchanged. A
	 * container must have been constructed first.
	 */
	protected static void setActionIconVisibility(int visibility) {
		if (visibility == View.VISIBLE) {
			action_icon.setVisibility(View.VISIBLE);
		} else if (visibility == View.INVISIBLE) {
			action_icon.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Same rules as setActionIconVisibility, acting on the static mProgressbar.
	 */
	protected static void setProgressbarVisibility(int visibility) {
		if (visibility == View.VISIBLE) {
			mProgressbar.setVisibility(View.VISIBLE);
		} else if (visibility == View.INVISIBLE) {
			mProgressbar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Downloads on the calling thread through ImageOperations. If that fails, the drawable is null
	 * and the image is blank, but the view still switches to image mode.
	 */
	public void setImageView(String image_path) {
		image_layout.setImageDrawable(ImageOperations(getContext(),
				image_path, "ad.png"));
		icon_layout.setVisibility(View.INVISIBLE);
		image_layout.setVisibility(View.VISIBLE);
		layoutmode = "image";
		invalidate();
	}

	/**
	 * The touch listener toggles pressed state on the container itself, not the image, and returns
	 * false so the image still gets its own touch handling. On click, clickable is turned off for
	 * 1000 ms to absorb repeat taps. Mode "nomal" starts an ACTION_VIEW intent through the static
	 * context, "overlay" shows an AdOverlay, and any other mode does nothing.
	 */
	public void setImageLink(final String link_path, final String mode) {
		this.image_layout.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						setPressed(true);
						break;
					case MotionEvent.ACTION_UP:
						if (image_layout.isPressed()) {
							image_layout.performClick();
						}
						setPressed(false);
						break;
				}
				return false;
			}
		});

		this.image_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				image_layout.setClickable(false);
				Handler mHandler = new Handler();
				mHandler.post(new Runnable() {
					public void run() {
						if (mode.equals("nomal")) {
							Uri uri = Uri.parse(link_path);
							// Assigns the static AdContainer.intent field, not a local.
							intent = new Intent(Intent.ACTION_VIEW, uri);
							context.startActivity(intent);
						}else if(mode.equals("overlay")) {
							AdOverlay.Builder customBuilder = new AdOverlay.Builder(getContext(), link_path);
							customBuilder.create().show();
						}
					}
				});

				mHandler.postDelayed(new Runnable() {
					public void run() {
						image_layout.setClickable(true);
					}
				}, 1000);
			}
		});
	}

	/**
	 * Four cases, traced by which download succeeds. Both succeed: main and action icons are set,
	 * and the signature gets 48dp right padding to clear the 48dp action icon. Only icon1
	 * succeeds: it becomes the main icon. Only icon2 succeeds: it becomes the main icon instead.
	 * In these two single cases the action icon is hidden and the spinner padding grows to 14dp,
	 * leaving 48-28 = 20dp of spinner. Both fail: the images stay as before, but icon mode is
	 * still selected.
	 */
	public void setIconView(String upper_text, String lower_text, String icon1_path,
			String icon2_path) {
		upper_icon_text.setTextSize(12);
		lower_icon_text.setTextSize(12);
		upper_icon_text.setText(upper_text);
		lower_icon_text.setText(lower_text);

		Drawable ad = ImageOperations(getContext(), icon1_path, "ad.png");
		Drawable ai = ImageOperations(getContext(), icon2_path, "ai.png");
		if (ad != null && ai != null) {
			icon_image.setImageDrawable(ad);
			action_icon.setImageDrawable(ai);
			signature_view.setPadding(0, 0, (int)(48 * mdensity), 0);
		} else if (ad != null && ai == null) {
			icon_image.setImageDrawable(ad);
			action_icon.setVisibility(View.INVISIBLE);
			int progress_padding = (int) (14 * mdensity);
			mProgressbar.setPadding(progress_padding, progress_padding,
					progress_padding, progress_padding);
			signature_view.setPadding(0, 0, (int)(8 * mdensity), 0);
		} else if (ad == null && ai != null) {
			icon_image.setImageDrawable(ai);
			action_icon.setVisibility(View.INVISIBLE);
			int progress_padding = (int) (14 * mdensity);
			mProgressbar.setPadding(progress_padding, progress_padding,
					progress_padding, progress_padding);
			signature_view.setPadding(0, 0, (int)(8 * mdensity), 0);
		}
		image_layout.setVisibility(View.INVISIBLE);
		icon_layout.setVisibility(View.VISIBLE);
		layoutmode = "icon";
		invalidate();
	}

	/**
	 * Which branch runs depends on whether the action icon is visible when clicked. Hidden: the
	 * spinner shows at once, the link opens at 500 ms, and at 1000 ms the spinner hides and clicks
	 * are re-enabled. Visible: the icon shrinks from 1.2x to 0 about its centre over 500 ms, the
	 * spinner appears at 600 ms, the link opens at 1000 ms, and at 2000 ms the icon returns and
	 * clicks are re-enabled.
	 */
	public void setIconLink(final String link_path, final String mode) {
		this.icon_layout.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						setPressed(true);
						break;
					case MotionEvent.ACTION_UP:
						if (icon_layout.isPressed()) {
							icon_layout.performClick();
						}
						setPressed(false);
						break;
				}
				return false;
			}
		});

		this.icon_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				icon_layout.setClickable(false);
				// The icon is hidden whenever setIconView found only one drawable, so that case
				// skips the shrink animation.
				if (action_icon.getVisibility() != View.VISIBLE) {
					Handler mHandler = new Handler();
					mHandler.post(new Runnable() {
						public void run() {
							mProgressbar.setVisibility(View.VISIBLE);
						}
					});

					mHandler.postDelayed(new Runnable() {
						public void run() {
							if (mode.equals("nomal")) {
								Uri uri = Uri.parse(link_path);
								intent = new Intent(Intent.ACTION_VIEW, uri);
								context.startActivity(intent);
							} else if (mode.equals("overlay")) {
								AdOverlay.Builder customBuilder = new AdOverlay.Builder(
										getContext(), link_path);
								customBuilder.create().show();
							}
						}
					}, 500);

					mHandler.postDelayed(new Runnable() {
						public void run() {
							mProgressbar.setVisibility(View.INVISIBLE);
							icon_layout.setClickable(true);
						}
					}, 1000);
				} else {
					Animation animation = new ScaleAnimation(1.2f, 0.0f, 1.2f, 0.0f, Animation.RELATIVE_TO_SELF,
							0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					animation.setDuration(500);
					action_icon.startAnimation(animation);
					action_icon.setVisibility(View.INVISIBLE);

					Handler mHandler = new Handler();
					mHandler.postDelayed(new Runnable() {
						public void run() {
							mProgressbar.setVisibility(View.VISIBLE);
						}
					}, 600);

					mHandler.postDelayed(new Runnable() {
						public void run() {
							if (mode.equals("nomal")) {
								Uri uri = Uri.parse(link_path);
								intent = new Intent(Intent.ACTION_VIEW, uri);
								context.startActivity(intent);
							} else if (mode.equals("overlay")) {
								AdOverlay.Builder customBuilder = new AdOverlay.Builder(
										getContext(), link_path);
								customBuilder.create().show();
							}
						}
					}, 1000);

					mHandler.postDelayed(new Runnable() {
						public void run() {
							mProgressbar.setVisibility(View.INVISIBLE);
							action_icon.setVisibility(View.VISIBLE);
							icon_layout.setClickable(true);
						}
					}, 2000);
				}
			}
		});
	}

	/**
	 * Ignores null or the already cached view. The view itself is only remembered, not added here;
	 * a new invisible spinner with id 2 is built and added later by a posted loading task.
	 */
	public void setView(View localview, RelativeLayout.LayoutParams layoutparam) {
		if (AdUtil.isLogEnable()) {
			Log.d(_TAG, "setView");
		}
		if (localview == null || localview == cachedView) {
			if (AdUtil.isLogEnable()) {
				Log.d(_TAG, "return");
			}
			return;
		}
		cachedView = localview;
		progressbar = new ProgressBar(getContext());
		progressbar.setIndeterminate(true);
		progressbar.setId(2);
		if (layoutparam != null) {
			progressbar.setLayoutParams(layoutparam);
		}
		progressbar.setVisibility(View.INVISIBLE);
		if (AdUtil.isLogEnable()) {
			Log.d(_TAG, "Loading");
		}
		post(new loading(this));
	}

	/**
	 * -1 means the view has not drawn yet.
	 */
	private long first_draw_time = -1L;

	/**
	 * While pressed or focused, content painted by onDraw is clipped by 3 px on each side. The
	 * first draw time is recorded only once.
	 */
	@Override
	final protected void onDraw(Canvas paramCanvas) {
		if (isPressed() || isFocused()) {
			paramCanvas.clipRect(3, 3, getWidth() - 3, getHeight() - 3);
		}
		super.onDraw(paramCanvas);
		if (first_draw_time == -1L) {
			first_draw_time = SystemClock.uptimeMillis();
		}
	}

	protected final AdProxy getAdProxyInstance() {
		return mAdproxy;
	}

	/**
	 * Acts only when a proxy is attached and the view is pressed. It releases the press, marks a
	 * click pending so later presses are ignored, and forwards the click to the MasAdView.
	 */
	@SuppressWarnings("unused")
	private void handleClick() {
		if (AdUtil.isLogEnable()) {
			Log.d(_TAG, "k");
		}
		if (mAdproxy != null && isPressed()) {
			setPressed(false);
			if (!clickPending) {
				clickPending = true;
			}
			if (mAdview != null) {
				mAdview.performClick();
			}
		}
	}

	/**
	 * Holds the container weakly so a queued task does not keep it alive. Any exception while
	 * swapping is swallowed.
	 */
	private static class SwapTask implements Runnable {
		private WeakReference<AdContainer> adRef;

		public SwapTask(AdContainer adcontainer) {
			adRef = new WeakReference<AdContainer>(adcontainer);
		}

		public final void run() {
			if (AdUtil.isLogEnable()) {
				Log.d(_TAG, "Adcontainer.c");
			}
			try {
				AdContainer adcontainer = adRef.get();
				if (adcontainer != null) {
					adcontainer.swapProgressBar();
				}
			} catch (Exception exception) {
			}
			return;
		}
	}

	/**
	 * Posting moves the swap onto this view's message queue instead of running it in the caller's
	 * call.
	 */
	@Override
	public void swapProgress() {
		post(new SwapTask(this));
	}

	/**
	 * Only a real change of state does anything. On each change, press or release, it starts
	 * AdProxy.intent if one is set, then updates the state and redraws so onDraw applies or drops
	 * its clip.
	 */
	@Override
	public final void setPressed(boolean flag) {

		// While a click is pending, further presses are ignored
		if (clickPending && flag) {
			return;
		}
		if (!(isPressed() == flag)) {
			if (null != AdProxy.intent) {
				getContext().startActivity(AdProxy.intent);
			}

			super.setPressed(flag);
			invalidate();
		}
	}

	/**
	 * Clears clickPending so presses work again, hides the spinner from setView and shows the
	 * cached view.
	 */
	protected final void swapProgressBar() {
		if (AdUtil.isLogEnable()) {
			Log.d(_TAG, "SwapProgress");
		}
		clickPending = false;
		if (progressbar != null) {
			progressbar.setVisibility(View.INVISIBLE);
		}
		if (cachedView != null) {
			cachedView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Milliseconds since the first draw. For example, a first draw at 5000 and now at 12500 gives
	 * 7500. It returns 0 if the view never drew, if the difference is negative, or if it exceeds
	 * 10,000,000 ms.
	 */
	public final long getElapsedTime() {
		long now = SystemClock.uptimeMillis();
		long elapsed = now - first_draw_time;
		if (first_draw_time < 0L || elapsed < 0L
				|| elapsed > 10000000L) {
			elapsed = 0L;
		}
		return elapsed;
	}

	/**
	 * Adds the container's current progressbar on the UI queue. If setView ran again before this,
	 * the newest spinner is the one added. Failures such as adding a view that already has a
	 * parent are caught and logged.
	 */
	private static class loading implements Runnable {
		private WeakReference<AdContainer> adRef;

		public loading(AdContainer adcontainer) {
			if (AdUtil.isLogEnable()) {
				Log.d(_TAG, "Loading Construct");
			}
			adRef = new WeakReference<AdContainer>(adcontainer);
		}

		public final void run() {
			if (AdUtil.isLogEnable()) {
				Log.d(_TAG, "Running Progress");
			}
			try {
				AdContainer adc = adRef.get();
				if (adc != null)
					adc.addView(adc.progressbar);
			} catch (Exception exception) {
				Log.e(_TAG, "exception caught in AdContainer post run(), "
						+ exception.getMessage());
			}
		}
	}

	/**
	 * Uses URL.getContent on the calling thread; ImageOperations casts the result to an
	 * InputStream.
	 */
	public Object fetch(String address) throws MalformedURLException,
	IOException {
		URL url = new URL(address);
		Object content = url.getContent();
		if (AdUtil.isLogEnable()) {
			Log.d(_TAG, "fetching:" + address);
		}
		return content;
	}

	/**
	 * Returns null on any failure, including a content object that is not a stream.
	 * try-with-resources closes the stream after decoding.
	 */
	private Drawable ImageOperations(Context ctx, String url,
			String saveFilename) {
		Drawable drawable = null;
		try (InputStream in = (InputStream) this.fetch(url)) {
			drawable = Drawable.createFromStream(in, "src");
		} catch (MalformedURLException e) {
			Log.e(_TAG,
					"exception caught in AdContainer.ImageOperations(), "
							+ e.getMessage());
			e.printStackTrace();

		} catch (IOException e) {
			Log.e(_TAG,
					"exception caught in AdContainer.ImageOperations(), "
							+ e.getMessage());
			e.printStackTrace();
		} catch(Exception e) {
			e.printStackTrace();
			Log.e(_TAG,
					"exception caught in AdContainer.ImageOperations(), "
							+ e.getMessage());
		}
		return drawable;
	}

	 /**
	  * Static, so it holds the intent from the last link click across all instances.
	  */
	 public static Intent intent;

	/**
	 * Returns the context of the last constructed container; with logging on, it calls toString,
	 * so a container must exist first.
	 */
	public static Context getAdContext() {
		if (AdUtil.isLogEnable()) {
			Log.d(_TAG, "context:" + context.toString());
		}
		return context;
	 }

	 /**
	  * Any key press marks the view pressed, which also goes through the clickPending and
	  * AdProxy.intent logic in setPressed.
	  */
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event){
		 setPressed(true);
		 return super.onKeyDown(keyCode, event);
	 }

	 /**
	  * Any key release clears the pressed state.
	  */
	 @Override
	 public boolean onKeyUp(int keyCode, KeyEvent event){
		 setPressed(false);
		 return super.onKeyUp(keyCode, event);
	 }

	/**
	 * Trackball down and up mirror touch; other actions pass through unchanged.
	 */
	@Override
	public boolean dispatchTrackballEvent(MotionEvent event) {
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				setPressed(true);
				break;
			case MotionEvent.ACTION_UP:
				setPressed(false);
				break;
		}
        return super.dispatchTrackballEvent(event);
	}

	/**
	 * The cast requires an HTTP(S) URL; any other scheme, a network error or undecodable data
	 * returns null. The connection is disconnected in every case.
	 */
	public Bitmap getImageBitmap(String url) {
		Bitmap tmp_bm = null;
		HttpURLConnection conn = null;
		try {
			URL imageURL = new URL(url);
			conn = (HttpURLConnection) imageURL
			.openConnection();
			BufferedInputStream bis = new BufferedInputStream(conn
					.getInputStream(), 1024 * 1024);
			BitmapFactory.Options options = new BitmapFactory.Options();
			tmp_bm = BitmapFactory.decodeStream(bis, null, options);
			bis.close();
		} catch (MalformedURLException e) {
			Log.e(_TAG,
					"exception caught in AdContainer.getImageBitmap(), "
							+ e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(_TAG,
					"exception caught in AdContainer.getImageBitmap(), "
							+ e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(_TAG,
					"exception caught in AdContainer.getImageBitmap(), "
							+ e.getMessage());
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return tmp_bm;
	}

	/**
	 * The cast requires a jar: URL, as the class loader gives for jar-packed resources; any other
	 * URL yields null after logging.
	 */
	public Bitmap getImageBitmap(URL url) {
		Bitmap tmp_bm = null;
		try {
			JarURLConnection conn = (JarURLConnection) url.openConnection();
			BufferedInputStream bis = new BufferedInputStream(conn
					.getInputStream(), 1024 * 1024);
			BitmapFactory.Options options = new BitmapFactory.Options();
			tmp_bm = BitmapFactory.decodeStream(bis, null, options);
			bis.close();
		} catch (MalformedURLException e) {
			Log.e(_TAG,
					"exception caught in AdContainer.getImageBitmap(), "
							+ e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(_TAG,
					"exception caught in AdContainer.getImageBitmap(), "
							+ e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(_TAG,
					"exception caught in AdContainer.getImageBitmap(), "
							+ e.getMessage());
			e.printStackTrace();
		}
		return tmp_bm;
	}

	//**** インアウトアニメーションの実装
	public void fadeIn(int time) {
		// Made visible first so the 0-to-1 alpha fade shows; fillAfter keeps it opaque when the
		// fade ends.
		this.setVisibility(VISIBLE);
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(time);
		animation.startNow();
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		startAnimation(animation);
	}

	/**
	 * Does not change visibility; fillAfter leaves the view fully transparent but still laid out
	 * and clickable.
	 */
	public void fadeOut(int time) {
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setDuration(time);
		animation.startNow();
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		startAnimation(animation);
	}

	/**
	 * Starts one full view height above its place and moves down while fading in; e.g. a 50 px
	 * view starts at -50 px.
	 */
	public void slideDownIn(int time){
		AnimationSet as = new AnimationSet(true);
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
		Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);//上から落ちてくる

		ta.setDuration(time);
		ta.startNow();
		ta.setFillAfter(true);
		ta.setInterpolator(new AccelerateInterpolator());
		as.addAnimation(ta);
		AlphaAnimation aa = new AlphaAnimation(0, 1);
		aa.setDuration(time);
		aa.startNow();
		aa.setFillAfter(true);
		aa.setInterpolator(new AccelerateInterpolator());
		as.addAnimation(aa);
		startAnimation(as);
	}

	/**
	 * Moves down by its own height while fading out, and stays there because of fillAfter.
	 */
	public void slideDownOut(int time){
		AnimationSet as = new AnimationSet(true);
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);//下に沈む

		ta.setDuration(time);
		ta.startNow();
		ta.setFillAfter(true);
		ta.setInterpolator(new AccelerateInterpolator());
		as.addAnimation(ta);
		AlphaAnimation aa = new AlphaAnimation(1, 0);
		aa.setDuration(time);
		aa.startNow();
		aa.setFillAfter(true);
		aa.setInterpolator(new AccelerateInterpolator());
		as.addAnimation(aa);
		startAnimation(as);
	}

	/**
	 * Starts one view height below its place and rises while fading in.
	 */
	public void slideUpIn(int time){
		AnimationSet as = new AnimationSet(true);
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
		Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);//下から上がってくる

		ta.setDuration(time);
		ta.startNow();
		ta.setFillAfter(true);
		ta.setInterpolator(new AccelerateInterpolator());
		as.addAnimation(ta);
		AlphaAnimation aa = new AlphaAnimation(0, 1);
		aa.setDuration(time);
		aa.startNow();
		aa.setFillAfter(true);
		aa.setInterpolator(new AccelerateInterpolator());
		as.addAnimation(aa);
		startAnimation(as);
	}

	/**
	 * Rises by its own height while fading out, ending off its slot.
	 */
	public void slideUpOut(int time){
		AnimationSet as = new AnimationSet(true);
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);//上に浮く

		ta.setDuration(time);
		ta.startNow();
		ta.setFillAfter(true);
		ta.setInterpolator(new AccelerateInterpolator());
		as.addAnimation(ta);
		AlphaAnimation aa = new AlphaAnimation(1, 0);
		aa.setDuration(time);
		aa.startNow();
		aa.setFillAfter(true);
		aa.setInterpolator(new AccelerateInterpolator());
		as.addAnimation(aa);
		startAnimation(as);
	}

	 /**
	  * Set only through setEventStatus; null means the view is not clickable.
	  */
	 protected AdProxy mAdproxy;

	 static {
		 if (AdUtil.isLogEnable()) {
			 Log.d(_TAG, "Activate AdContainer");
		 }
	 }
}
