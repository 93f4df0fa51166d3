/*
 * Binds a row holding one custom button whose background, text, icon and action come from a
 * NavigationButtonModel. The model's drawablePosition decides which side the icon goes on, and a
 * tap calls back into the data holder to navigate.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.NavigationButtonDataHolder;
import com.sap.opentennis.adapterdelegates.models.NavigationButtonModel;
import com.sap.opentennis.view.CentredCompoundDrawableButton;

public class NavigationButtonAdapterDelegate extends DataHolderAdapterDelegate<NavigationButtonDataHolder, NavigationButtonAdapterDelegate.ViewHolder> {

    public NavigationButtonAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof NavigationButtonDataHolder;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_navigation_button, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final NavigationButtonDataHolder item, @NonNull ViewHolder viewHolder) {
        NavigationButtonModel model = item.getData();

        viewHolder.button.setBackgroundDrawable(model.background);

        viewHolder.button.setText(model.text);
        // A drawablePosition of 0 puts the icon on the left; any other value, such as 1, puts it
        // on the right.
        if(model.drawablePosition == 0) {
            viewHolder.button.setDrawableLeft(model.drawable);
        } else{
            viewHolder.button.setDrawableRight(model.drawable);
        }
        // The data holder decides where to go and the delegate only passes the tap on; the
        // listener is replaced on each bind, so a recycled button acts for its current item.
        viewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.navigate();
            }
        });
    }


    /**
     * Finds the custom button once; bind then uses its setDrawableLeft and setDrawableRight.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final CentredCompoundDrawableButton button;

        public ViewHolder(View itemView) {
            super(itemView);
            button = (CentredCompoundDrawableButton) itemView.findViewById(R.id.button);
        }

    }
}
