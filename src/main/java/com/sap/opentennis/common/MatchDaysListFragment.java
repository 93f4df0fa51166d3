/*
 * Lists the tournament's days and reports a chosen day to the hosting activity as a feed day
 * number: the 1-based row plus a per-category feed offset. In onCreate, arguments from
 * newInstance, or saved state after recreation, supply the list type and category. onCreateView
 * builds the list and its tap and selection listeners. onStart then reads the category's date
 * range and offsets and installs the adapter, and on tablets it also checks the current tournament
 * day and reports it at once. The hosting activity is the listener, held from onAttach to
 * onDetach.
 */
package com.sap.opentennis.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sap.opentennis.CoreApplication;
import com.sap.opentennis.R;
import com.sap.opentennis.util.Utils;

import java.util.Date;

/**
 * A fragment showing the list of match days.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnMatchDayFragmentListener}
 * interface.
 */
public class MatchDaysListFragment extends Fragment {
	
	/**
	 * The same keys serve the creation arguments and the saved instance state.
	 */
	public final static String KEY_LIST_TYPE = "key_type";
	public final static String KEY_CATEGORY = "key_category";
	public final static int LIST_TYPE_SCORE = 1;
		
	private OnMatchDayFragmentListener mListener;
	private MatchDaysListAdapter adapter;
	private ListView list;
	private Date firstDay = null;
	private Date lastDay = null;
	/**
	 * feedOffset turns a 1-based row into the day sent to the listener, while offset below only
	 * shifts the adapter's day labels; both are set in onStart.
	 */
	private int feedOffset = 0;
	private int offset = 0;
	private int listType;
	private String category;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @return A new instance of fragment MatchDaysListFragment.
	 */
	public static MatchDaysListFragment newInstance(int listType, String category) {
		MatchDaysListFragment fragment = new MatchDaysListFragment();
		Bundle args = new Bundle();		 
        args.putInt(KEY_LIST_TYPE, listType);
        args.putString(KEY_CATEGORY, category);        
        fragment.setArguments(args);
		return fragment;
	}

	public MatchDaysListFragment() {
		setHasOptionsMenu(true);
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over the arguments, and both use the same keys, so a recreated fragment
		// keeps its type and category.
		restoreInstance(savedInstanceState == null?getArguments():savedInstanceState);
    }
	
	@Override
	public void onStart() {
		// category must already be restored by onCreate; the check below throws if it is null.
		super.onStart();	

		// "XR" is the rising stars category
		if (category.equals("XR")) {
			firstDay = Utils.getTournamentStartDate(getActivity(),getString(R.string.match_first_day_date_time_rising_stars));
			lastDay = Utils.getTournamentEndDate(getActivity(), getString(R.string.competition_over_time_rising_stars));
			offset = getResources().getInteger(R.integer.match_first_day_offset_rising_stars);
			feedOffset = getResources().getInteger(R.integer.match_first_day_feed_offset_rising_stars);
		} else {
			firstDay = Utils.getTournamentStartDate(getActivity());
			lastDay = Utils.getTournamentEndDate(getActivity());
			offset = getResources().getInteger(R.integer.match_first_day_offset);
			feedOffset = getResources().getInteger(R.integer.match_first_day_feed_offset);
		}

		// The day count comes from the span between the two dates and is cast to int for the
		// adapter, which numbers day rows after offset.
		adapter = new MatchDaysListAdapter(firstDay, offset, (int)Utils.getDifferenceDays(firstDay, lastDay, true));
		
		// list exists only after onCreateView, which the lifecycle runs before onStart.
		list.setAdapter(adapter);

		
		if (CoreApplication.getInstance().isTablet())
		{
			int defaultDay = Utils.getCurrentTournamentDay(getActivity());
			
			list.requestFocusFromTouch();
			// A current day beyond the list falls back to the first row; for example, day 20 with
			// 14 rows selects row 0.
			int row = (defaultDay < adapter.getCount()) ? defaultDay : 0;
			list.setSelection(row);
			// Checking the row shows it highlighted because onCreateView set single choice mode on
			// tablets.
			list.setItemChecked(row, true);
			
			if (null != mListener){
				// The listener gets the day of the checked row, the same day a tap on that row
				// reports.
				mListener.onMatchDaySelected(feedOffset + row + 1,listType,category);
	        }
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_generic_list, container, false);
		
		list = (ListView) v.findViewById(R.id.list);
		list.setChoiceMode(CoreApplication.getInstance().isTablet() ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows are passed 1-based to onDaySelected, so with feedOffset 3 a tap on row 0
				// reports day 4.
				onDaySelected(position+1);	
			}
		});
		
		// Selection by keys or focus reports the same day as a tap on that row.
		list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				onDaySelected(position+1);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

		return v;
	}	
	
	/**
	 * Missing keys or a null bundle leave the fields as they are, so listType stays 0 and category
	 * null if nothing was ever supplied.
	 */
	private void restoreInstance(Bundle bundle) {
		if (bundle != null) { 
			if (bundle.containsKey(KEY_LIST_TYPE)) {
				listType = bundle.getInt(KEY_LIST_TYPE);
			}  
			if (bundle.containsKey(KEY_CATEGORY)) {
				category = bundle.getString(KEY_CATEGORY);
			}
		}		
	}	
	
	@Override 
	public void onSaveInstanceState(Bundle outState) { 
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_LIST_TYPE, listType);
		outState.putString(KEY_CATEGORY, category);
	}	

	/**
	 * Nothing is reported while no activity is attached.
	 */
	public void onDaySelected(int day) {
		if (null != mListener){
			mListener.onMatchDaySelected(feedOffset + day,listType,category);
		}
	}

	public interface OnMatchDayFragmentListener {
		public void onMatchDaySelected(int day, int listType, String category);
	}

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement the interface; the rethrown exception names the
			// activity to point at the cause.
			mListener = (OnMatchDayFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnMatchDayFragmentListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the listener here is what makes the null checks in onStart and onDaySelected
		// skip reporting after detach.
		mListener = null;
	}	


}
