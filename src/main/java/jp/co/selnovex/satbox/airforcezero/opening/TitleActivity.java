/*
 * Shows the title screen. Start opens the game and Ranking opens the local ranking; both buttons
 * finish this activity after starting the next one.
 */
package jp.co.selnovex.satbox.airforcezero.opening;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import jp.co.selnovex.satbox.airforcezero.GameActivity;
import jp.co.selnovex.satbox.airforcezero.GameRankMy;
import jp.co.selnovex.satbox.airforcezero.R;
import jp.co.selnovex.satbox.airforcezero.util.BaseActivity;

/**
 * タイトル画面
 * Startでゲーム画面、Rankingでローカルランキングを開きます。
 */
public class TitleActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.title);

		findViewById(R.id.start_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(TitleActivity.this, GameActivity.class));
				// Finishing here means that pressing back on the game screen does not return to
				// the title.
				finish();
			}
		});

		findViewById(R.id.ranking_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(TitleActivity.this, GameRankMy.class));
				finish();
			}
		});
	}
}
