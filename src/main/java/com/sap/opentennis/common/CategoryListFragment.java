/*
 * Lists the draw category codes in CATEGORIES under the names Utils.resolveAbbreviations gives
 * them, and reports a tapped row to the host as that code plus this fragment's categoryType.
 * newInstance stores categoryType in the arguments bundle and onCreate reads it back, so the value
 * survives recreation. onAttach casts the host to the listener and onDetach releases it.
 */
package com.sap.opentennis.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sap.opentennis.R;
import com.sap.opentennis.util.Utils;

/**
 * A fragment showing the list of draw categories.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnDrawCategoryFragmentListener}
 * interface.
 */
public class CategoryListFragment extends Fragment {

    public final static String KEY_CATEGORY_TYPE = "key_category_type";
    /**
     * The order here is the row order; a tapped position indexes straight into this array.
     */
    private final static String[] CATEGORIES = {"LS", "LD"};

    private OnDrawCategoryFragmentListener mListener;
    private int categoryType;

    /**
     * Create the fragment through this method: onCreate reads getArguments(), which is null for a
     * fragment built with the bare constructor and would throw NullPointerException.
     */
    public static CategoryListFragment newInstance(int categoryType) {
        CategoryListFragment fragment = new CategoryListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_CATEGORY_TYPE, categoryType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryType = getArguments().getInt(KEY_CATEGORY_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_generic_list, container, false);

        String[] names = new String[CATEGORIES.length];
        for (int i = 0; i < CATEGORIES.length; i++) {
            // Only the displayed text is resolved; the raw code is what the listener receives.
            names[i] = Utils.resolveAbbreviations(CATEGORIES[i]);
        }
        ListView list = (ListView) v.findViewById(R.id.list);
        // Single choice with the activated row layout keeps the tapped row highlighted.
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_activated_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is null after detach, and a tap is then ignored.
                if (null != mListener) {
                    mListener.onCategorySelected(CATEGORIES[position], categoryType);
                }
            }
        });
        return v;
    }

    public interface OnDrawCategoryFragmentListener {
        /**
         * category is the raw code from CATEGORIES, not the displayed name.
         */
        public void onCategorySelected(String category, int categoryType);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnDrawCategoryFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnDrawCategoryFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a detached fragment holds no reference to the old activity.
        mListener = null;
    }
}
