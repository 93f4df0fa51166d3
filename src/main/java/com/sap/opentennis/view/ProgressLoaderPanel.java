/*
 * Controls a loading panel inside an existing view. That view must contain the loader layout, an
 * info text, a progress bar and a retry button. One of the init methods must be called first,
 * because it looks these up and stores them. Afterwards the panel switches between three states:
 * hidden, progress with a message, and an info message with an optional retry button.
 */
package com.sap.opentennis.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sap.opentennis.R;

public class ProgressLoaderPanel {

	private LinearLayout holder;
	private TextView txtInfo;
	private ProgressBar pbLoader;
	private Button btnRetry;

	/**
	 * Initialisation of the Panel holder should be called before all usage
	 */
	public static ProgressLoaderPanel init(View v) {
		ProgressLoaderPanel p = new ProgressLoaderPanel();
		// If the view lacks any of these ids, the field stays null and later calls on the panel
		// fail.
		p.holder = (LinearLayout) v.findViewById(R.id.layout_loader);
		p.txtInfo = (TextView) v.findViewById(R.id.txt_info);
		p.pbLoader = (ProgressBar) v.findViewById(R.id.pb_loader);
		p.btnRetry = (Button) v.findViewById(R.id.btn_retry);
		return p;
	}

	/**
	 * Initialisation method which allows the customization of the colors
	 */
	public static ProgressLoaderPanel init(View v, int backgroundColor, int textColor) {
		// Colours are applied after the lookup because they need the found holder and text views.
		ProgressLoaderPanel p = init(v);
		p.holder.setBackgroundColor(backgroundColor);
		p.txtInfo.setTextColor(textColor);
		return p;
	}

	public LinearLayout getHolder() {
		return holder;
	}

	public TextView getTxtInfo() {
		return txtInfo;
	}

	public ProgressBar getPbLoader() {
		return pbLoader;
	}

	public void hide() {
		holder.setVisibility(View.GONE);
	}

	public void showProgress() {
		// The default loading text comes from a string resource.
		this.showProgress(R.string.loading);
		_showProgress();
	}

	public void showProgress(String text) {
		txtInfo.setText(text);
		_showProgress();
	}

	public void showProgress(int resId) {
		txtInfo.setText(resId);
		_showProgress();
	}

	private void _showProgress() {
		pbLoader.setVisibility(View.VISIBLE);
		holder.setVisibility(View.VISIBLE);
		// Retry is hidden while loading so it cannot be pressed during a request.
		btnRetry.setVisibility(View.GONE);
	}

	public void showInfo(boolean showRetry) {
		// The text's parent view supplies the Resources used to load the default no-data message.
		this.showInfo(((ViewGroup) txtInfo.getParent()).getResources().getString(R.string.app_no_data_message), showRetry);
	}

	public void showInfo() {
		showInfo(false);
	}
	
	public void showInfo(String text, boolean showRetry) {
		txtInfo.setText(text);
		// In info mode the spinner is removed entirely, not just hidden.
		pbLoader.setVisibility(View.GONE);
		holder.setVisibility(View.VISIBLE);
		// Retry appears only when requested, and it runs whatever listener setRetryAction last
		// set.
		btnRetry.setVisibility(showRetry ? View.VISIBLE : View.GONE);
	}

	public void setRetryAction(View.OnClickListener listener) {
		btnRetry.setOnClickListener(listener);
	}

}
