/*
 * Binds a plain message row: the data of a MessageDataHolder becomes the text of the single
 * TextView in the message layout, with no click handling and no state of its own.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.MessageDataHolder;

public class MessageAdapterDelegate extends DataHolderAdapterDelegate<MessageDataHolder, MessageAdapterDelegate.ViewHolder> {

    public MessageAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof MessageDataHolder;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_holder_message, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final MessageDataHolder item, @NonNull MessageAdapterDelegate.ViewHolder viewHolder) {
        // The text is replaced on every bind, so a recycled view never keeps an earlier message.
        viewHolder.text.setText(item.getData());
    }


    /**
     * Looks the TextView up once at creation, so each bind only has to set text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
