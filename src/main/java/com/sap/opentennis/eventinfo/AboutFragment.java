/*
 * Shows an about screen with a bundled HTML page in a WebView and the app's version name, either
 * embedded in the layout or as a dialog titled from resources. The dialog flag is read from the
 * arguments on first creation and from saved state after recreation, and it is written back in
 * onSaveInstanceState.
 */
package com.sap.opentennis.eventinfo;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sap.opentennis.R;

public class AboutFragment extends DialogFragment {
    /**
     * Used both in the arguments bundle and in the saved state.
     */
    private static final String KEY_SHOW_AS_DIALOG = "key_dialog";

    private boolean showAsDialog;

    /**
     * The flag is stored in the arguments so that it survives when the system recreates the
     * fragment.
     */
    public static AboutFragment newInstance(boolean showAsDialog) {
        AboutFragment frag = new AboutFragment();

        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_AS_DIALOG, showAsDialog);
        frag.setArguments(args);

        return frag;
    }

    /**
     * Defaults to the embedded, non-dialog form.
     */
    public static AboutFragment newInstance() {
        return newInstance(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments. setShowsDialog is called here, before the
        // fragment builds its dialog or view.
        restoreInstance(savedInstanceState == null ? getArguments() : savedInstanceState);
        setShowsDialog(showAsDialog);
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        // Called only in dialog mode, where it sets the title on the framework dialog.
        Dialog dlg = super.onCreateDialog(savedInstanceState);
        dlg.setTitle(getString(R.string.about_title));
        return dlg;
    }

    private void restoreInstance(Bundle bundle) {
        // A null bundle leaves the flag false.
        if (bundle != null) {
            showAsDialog = bundle.getBoolean(KEY_SHOW_AS_DIALOG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_SHOW_AS_DIALOG, showAsDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        final WebView webView = (WebView) view.findViewById(R.id.webview);
        final TextView versionText = (TextView) view.findViewById(R.id.frag_about_version_details);

        versionText.setText(buildVersionString());
        // Loads the page from the app's own assets folder.
        webView.loadUrl("file:///android_asset/sap.html");

        return view;
    }

    /**
     * For example, a version name of "2.0" gives "version 2.0".
     */
    private String buildVersionString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("version ").append(getVersionName());

        return buffer.toString();
    }

    private String getVersionName() {
        // "#" is returned if the lookup throws, for example when getActivity() is null because the
        // fragment is not attached.
        String versionName = "#";

        try {
            versionName = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (Exception e) {
        }

        return versionName;
    }

    /**
     * Same fallback pattern; the numeric versionCode is returned as a decimal string.
     */
    private String getVersionCode() {
        String versionCode = "#";

        try {
            versionCode = Integer.toString(
                    getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode);
        } catch(Exception e) {
        }

        return versionCode;
    }
}
