/*
 * Hosts EventHistoryDetailFragment for one event-history entry, with an up button that behaves
 * like back. The position and action-bar title come from the intent built by getCallingIntent, or
 * from savedInstanceState when recreating.
 */
package com.sap.opentennis.stats.eventhistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.sap.opentennis.CoreActivity;
import com.sap.opentennis.R;

public class EventHistoryDetailActivity extends CoreActivity {

	private static final String KEY_POSITION = "KEY_POSITION";
	private static final String KEY_TITLE = "KEY_TITLE";

	private int position;
	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fragment_container);

		// Saved state takes priority over intent extras; missing keys fall back to position 0 and
		// an empty title.
		restoreInstance(savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);

		ActionBar actionbar = getSupportActionBar();
		if (actionbar != null) {
			actionbar.setDisplayHomeAsUpEnabled(true);
			removeActionBarElevation();
			actionbar.setTitle(title);
		}

		// The fragment is added only on first creation, since after recreation the fragment
		// manager restores the existing one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment, EventHistoryDetailFragment.newInstance(position)).commit();
		}
	}

	private void restoreInstance(Bundle bundle) {
		if (bundle != null) {
			position = bundle.getInt(KEY_POSITION, 0);
			title = bundle.getString(KEY_TITLE, "");
		}
	}

	/**
	 * Builds the intent with the extras that restoreInstance reads on creation.
	 */
	public static Intent getCallingIntent(Context ctx, int position, String title) {
		Intent i = new Intent(ctx, EventHistoryDetailActivity.class);
		i.putExtra(KEY_POSITION, position);
		i.putExtra(KEY_TITLE, title);
		return i;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		// The up arrow goes back instead of navigating to a parent screen.
		case android.R.id.home:
			onBackPressed();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
}
