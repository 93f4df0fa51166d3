/*
 * Shows rows built from a plain list of items inside a vertical or horizontal LinearLayout.
 * Callers fill the list with add, setItems or clear, then call notifyDataSetChanged. That method
 * reuses existing children by index, inflates any extra rows from layoutReference (each wrapped in
 * a FrameLayout when encapsulation is on), removes surplus children, and passes each row and its
 * item to the listener for binding. XML attributes or setters supply the inflation settings.
 * Instance state keeps only those settings, not the items or the children's own state.
 */
package com.sap.opentennis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sap.opentennis.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple list view built on a LinearLayout holding the child views.
 * Existing child views are reused when the dataset changes; new ones are inflated only when needed.
 */
public class StaticListView extends LinearLayout {


    private static final String TAG = StaticListView.class.getSimpleName();
    /**
     * Raw list that stays null until add or setItems is called; setItems keeps the caller's list
     * reference, so later changes to that list show up on the next notifyDataSetChanged.
     */
    private List items;

    /**
     * The layout reference id to be inflated per row
     */
    private int layoutReference;

    /**
     * specifies if the layout should be encapsulated into an outer layout when generated.
     * If <b>true</b>, a frame layout will be used to "contain" the layout.
     */
    private boolean encapsulateIntoContainer;


    /**
     * The color for the container background.<p>
     * Used if {@link #encapsulateIntoContainer} is <b>true</b>.
     */
    private int containerBackgroundColor;

    /**
     * Bottom margins of the container
     */
    private int containerMarginBottom;

    /**
     * The only binding hook: without it, rows are created and trimmed but keep whatever their
     * inflated layout shows.
     */
    private StaticListViewEvents listener;

    /**
     * Events to be notified to the listener
     */
    public interface StaticListViewEvents {
        /**
         * Called for every item on each notifyDataSetChanged, for reused rows as well as freshly
         * inflated ones; child is the inner inflated row, not its wrapper, when encapsulation is
         * on.
         */
        void newViewAdded(int position, View child, Object item);
    }

    /**
     * sets the listener for this
     *
     * @param l the listener for this
     */
    public void setListener(StaticListViewEvents l) {
        this.listener = l;
    }


    /**
     * Sets the layout reference.
     *
     * @param layoutReference the layout reference.
     */
    public void setLayoutReference(int layoutReference) {
        // Read only when a new row is inflated, so changing it does not affect children that
        // already exist and are reused.
        this.layoutReference = layoutReference;
    }

    /**
     * This constructor skips init, so the view gets no layout animation, and layoutReference stays
     * 0 until setLayoutReference is called.
     */
    public StaticListView(Context context) {
        super(context);
    }

    public StaticListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public StaticListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public StaticListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_up);
        final LayoutAnimationController controller = new LayoutAnimationController(animation);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        setLayoutAnimation(controller);

        loadAttributes(attrs, defStyleAttr);
    }

    private void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        // The numeric indexes follow the declared order of R.styleable.StaticListView; each read
        // is guarded by hasValue, so attributes absent from XML leave the field at its current
        // value.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StaticListView, defStyleAttr, 0);
        if (a != null) {

            // layout reference
            if (a.hasValue(1)) {
                layoutReference = a.getResourceId(1, 0);
            }

            // container bottom margin
            if (a.hasValue(3)) {
                containerMarginBottom = a.getDimensionPixelSize(3, 0);
            }

            // container background color
            if (a.hasValue(2)) {
                containerBackgroundColor = a.getColor(2, 0);
            }

            // encapsulate into container
            if (a.hasValue(0)) {
                encapsulateIntoContainer = a.getBoolean(0, false);
            }


            // recycling the object
            a.recycle();
        }

    }


    /**
     * Notify this static list view that its dataset has been modified.<p>
     * Child views are bound again, created when missing and removed when in excess.
     */
    public void notifyDataSetChanged() {
        // A null or empty list removes every child at once.
        if (items == null || items.size() == 0) {
            removeAllViews();
        } else {
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {

                    View v;
                    // Children are matched to items by index: with 5 items and 3 existing
                    // children, rows 0 to 2 are reused and two new rows are inflated and appended.
                    if (i >= getChildCount()) {
                        v = inflateNewLayout();
                        addView(v);
                    } else {
                        v = getChildAt(i);
                    }

                    if (listener != null) {
                        // Unwrapping with getChildAt(0) relies on every existing child having been
                        // built with the current encapsulation setting.
                        listener.newViewAdded(i, (encapsulateIntoContainer ? ((ViewGroup) v).getChildAt(0) : v), items.get(i));
                    }
                }


                // Drops trailing children that no longer have an item: going from 5 items to 3
                // calls removeViews(3, 2).
                if (items.size() < (getChildCount())) {
                    removeViews(items.size(), getChildCount() - items.size());
                }
            }

        }

    }


    /**
     * Only changes the list; the views update on the next notifyDataSetChanged.
     */
    public void add(Object obj) {
        if (items == null) {
            items = new ArrayList();
        }

        items.add(obj);
    }

    public void setItems(List l) {
        items = l;
    }

    /**
     * Empties the list object in place, which is the caller's own list if it came from setItems;
     * the views change only on the next notifyDataSetChanged.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    private View inflateNewLayout() {
        // Passing this as parent with attachToRoot false lets the row's root layout params be
        // built for this LinearLayout without attaching it; notifyDataSetChanged attaches it with
        // addView.
        View v = LayoutInflater.from(getContext()).inflate(layoutReference, this, false);
        if (encapsulateIntoContainer) {

            // The wrapper fills the width, wraps its height, adds the configured bottom margin and
            // background color, and holds the row as its only child, which is the one handed to
            // the listener.
            FrameLayout layout = new FrameLayout(getContext());
            layout.setClickable(false);
            layout.addView(v);

            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = containerMarginBottom;
            layout.setLayoutParams(params);
            layout.setBackgroundColor(containerBackgroundColor);

            v = layout;
        }

        return v;
    }

    public boolean isEncapsulateIntoContainer() {
        return encapsulateIntoContainer;
    }

    public void setEncapsulateIntoContainer(boolean encapsulateIntoContainer) {
        this.encapsulateIntoContainer = encapsulateIntoContainer;
    }

    public void setContainerBackgroundColor(int c) {
        this.containerBackgroundColor = c;
    }

    public void setContainerMarginBottom(int c) {
        this.containerMarginBottom = c;
    }

    /**
     * Only the four inflation settings are saved, so after a restore the items must be supplied
     * again and notifyDataSetChanged called.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Log.i(TAG, "saving instance");
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState state = new SavedState(superState, layoutReference, encapsulateIntoContainer, containerBackgroundColor, containerMarginBottom);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Log.i(TAG, "restoring instance");
        // The cast expects the state produced by onSaveInstanceState above.
        final SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        layoutReference = savedState.getLayoutReference();
        encapsulateIntoContainer = savedState.isEncapsulateIntoContainer();
        containerBackgroundColor = savedState.getContainerBackgroundColor();
        containerMarginBottom = savedState.getContainerMarginBottom();
    }


    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Saves this view's own state but not its descendants' state, so rows inflated from the
        // same layout, which repeat the same view ids, do not write into the same slots.
        super.dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Restores this view's own state and not the children's, matching
        // dispatchSaveInstanceState.
        super.dispatchThawSelfOnly(container);
    }


    protected static class SavedState extends BaseSavedState {
        private final int layoutReference;
        private final boolean encapsulateIntoContainer;
        private final int containerBackgroundColor;
        private final int containerMarginBottom;

        public int getLayoutReference() {
            return layoutReference;
        }

        public boolean isEncapsulateIntoContainer() {
            return encapsulateIntoContainer;
        }

        public int getContainerBackgroundColor() {
            return containerBackgroundColor;
        }

        public int getContainerMarginBottom() {
            return containerMarginBottom;
        }

        private SavedState(Parcelable superState, int layoutReference, boolean encapsulateIntoContainer, int containerBackgroundColor, int containerMarginBottom) {
            super(superState);
            this.layoutReference = layoutReference;
            this.encapsulateIntoContainer = encapsulateIntoContainer;
            this.containerBackgroundColor = containerBackgroundColor;
            this.containerMarginBottom = containerMarginBottom;
        }

        /**
         * Fields must be read in the same order writeToParcel writes them; the boolean travels as
         * 1 or 0.
         */
        private SavedState(Parcel in) {
            super(in);
            layoutReference = in.readInt();
            encapsulateIntoContainer = in.readInt() == 1;
            containerBackgroundColor = in.readInt();
            containerMarginBottom = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel destination, int flags) {
            super.writeToParcel(destination, flags);
            destination.writeInt(layoutReference);
            destination.writeInt(encapsulateIntoContainer ? 1 : 0);
            destination.writeInt(containerBackgroundColor);
            destination.writeInt(containerMarginBottom);
        }

        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * Parcelable requires this static CREATOR to rebuild SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
