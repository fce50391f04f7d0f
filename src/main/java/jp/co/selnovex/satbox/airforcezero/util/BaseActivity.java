package jp.co.selnovex.satbox.airforcezero.util;

import android.app.Activity;

/**
 * アプリの画面の基底クラス.
 */
public class BaseActivity extends Activity {
}
