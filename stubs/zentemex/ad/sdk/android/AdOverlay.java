/*
 * STAND-IN, not the ad vendor's code: the ad SDK's overlay is missing from this tree.
 * A dialog that shows the ad's link.
 */
package zentemex.ad.sdk.android;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class AdOverlay extends Dialog {

	AdOverlay(Context context, String link) {
		super(context);
		TextView text = new TextView(context);
		text.setText(link);
		setContentView(text);
	}

	public static class Builder {
		private final Context mContext;
		private final String mLink;

		public Builder(Context context, String link) {
			mContext = context;
			mLink = link;
		}

		public AdOverlay create() {
			return new AdOverlay(mContext, mLink);
		}
	}
}
