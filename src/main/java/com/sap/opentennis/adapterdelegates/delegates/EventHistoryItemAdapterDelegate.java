/*
 * Shows one block of event history statistics as a title and up to five key/value rows.
 * onBindViewHolder passes the holder's HistoryStatsSubItem to ViewHolder.setItem, which drops
 * "wtaid" entries, fills the fixed slots in order and hides the unused ones. The first two values
 * go through populatePlayerTextView, which styles champion and runner-up names with PlayerUtils
 * and puts two comma-separated names on separate lines.
 */
package com.sap.opentennis.adapterdelegates.delegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderAdapterDelegate;
import com.sap.opentennis.adapterdelegates.dataholders.EventHistoryItemDataHolder;
import com.sap.opentennis.data.fanzone.HistoryStatsSubItem;
import com.sap.opentennis.util.PlayerUtils;
import com.sap.opentennis.util.SerializeablePair;

import java.util.ArrayList;
import java.util.List;

public class EventHistoryItemAdapterDelegate
        extends DataHolderAdapterDelegate<EventHistoryItemDataHolder, EventHistoryItemAdapterDelegate.ViewHolder> {

    public EventHistoryItemAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull DataHolder item) {
        return item instanceof EventHistoryItemDataHolder;
    }

    @NonNull
    @Override
    public EventHistoryItemAdapterDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new EventHistoryItemAdapterDelegate.ViewHolder(inflater.inflate(R.layout.view_holder_event_history_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final EventHistoryItemDataHolder item, @NonNull final EventHistoryItemAdapterDelegate.ViewHolder viewHolder) {
        viewHolder.setItem(item.getData());
    }

    /**
     * Holds five fixed slots, each made of a key view, a value view and a group layout, plus
     * dividers for slots two to five; no more rows than these can be shown.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final TextView key1;
        private final TextView value1;
        private final TextView key2;
        private final TextView value2;
        private final TextView key3;
        private final TextView value3;
        private final TextView key4;
        private final TextView value4;
        private final TextView key5;
        private final TextView value5;

        private final View layout1;
        private final View layout2;
        private final View layout3;
        private final View layout4;
        private final View layout5;

        private final View divider2;
        private final View divider3;
        private final View divider4;
        private final View divider5;

        /**
         * Every view is found once per inflated row; an id missing from
         * view_holder_event_history_item leaves its field null.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.item_history_stat_title);

            key1 = (TextView) itemView.findViewById(R.id.item_history_stat_key_1);
            value1 = (TextView) itemView.findViewById(R.id.item_history_stat_value_1);
            key2 = (TextView) itemView.findViewById(R.id.item_history_stat_key_2);
            value2 = (TextView) itemView.findViewById(R.id.item_history_stat_value_2);
            key3 = (TextView) itemView.findViewById(R.id.item_history_stat_key_3);
            value3 = (TextView) itemView.findViewById(R.id.item_history_stat_value_3);
            key4 = (TextView) itemView.findViewById(R.id.item_history_stat_key_4);
            value4 = (TextView) itemView.findViewById(R.id.item_history_stat_value_4);
            key5 = (TextView) itemView.findViewById(R.id.item_history_stat_key_5);
            value5 = (TextView) itemView.findViewById(R.id.item_history_stat_value_5);

            layout1 = itemView.findViewById(R.id.item_history_stat_group_1);
            layout2 = itemView.findViewById(R.id.item_history_stat_group_2);
            layout3 = itemView.findViewById(R.id.item_history_stat_group_3);
            layout4 = itemView.findViewById(R.id.item_history_stat_group_4);
            layout5 = itemView.findViewById(R.id.item_history_stat_group_5);

            divider2 = itemView.findViewById(R.id.item_history_stat_divider_2);
            divider3 = itemView.findViewById(R.id.item_history_stat_divider_3);
            divider4 = itemView.findViewById(R.id.item_history_stat_divider_4);
            divider5 = itemView.findViewById(R.id.item_history_stat_divider_5);
        }

        /**
         * Filtering into a new list leaves the original entries untouched and shifts later entries
         * up, so slot numbers follow the filtered order. For example, entries [wtaid, Champion,
         * Runner-up, Score] give a list of three, which shows slots one to three and hides slots
         * four and five together with their dividers.
         */
        public void setItem(HistoryStatsSubItem historyStatsSubItem) {
            List<SerializeablePair<String, String>> list = new ArrayList<>();
            for (SerializeablePair<String, String> pair : historyStatsSubItem.getEntries()) {
                if (!"wtaid".equals(pair.first)) {
                    list.add(pair);
                }
            }

            title.setText(historyStatsSubItem.getTitle());
            // Each slot sets its visibility in both branches because holders are recycled; a row
            // left VISIBLE by a longer earlier item would otherwise keep showing stale text.
            if (list.size() > 0) {
                key1.setText(list.get(0).first);
                // Only the first two slots get player-name styling; slots three to five show the
                // raw value.
                populatePlayerTextView(value1, list.get(0));

                layout1.setVisibility(View.VISIBLE);
            } else {
                layout1.setVisibility(View.GONE);
            }

            if (list.size() > 1) {
                key2.setText(list.get(1).first);
                populatePlayerTextView(value2, list.get(1));

                // Each divider from two to five is shown exactly when its own slot is, and slot
                // one has no divider.
                divider2.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.VISIBLE);
            } else {
                divider2.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
            }

            if (list.size() > 2) {
                key3.setText(list.get(2).first);
                value3.setText(list.get(2).second);

                divider3.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.VISIBLE);
            } else {
                divider3.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);
            }

            if (list.size() > 3) {
                key4.setText(list.get(3).first);
                value4.setText(list.get(3).second);

                divider4.setVisibility(View.VISIBLE);
                layout4.setVisibility(View.VISIBLE);
            } else {
                divider4.setVisibility(View.GONE);
                layout4.setVisibility(View.GONE);
            }

            // Entries past the fifth in the filtered list are never displayed.
            if (list.size() > 4) {
                key5.setText(list.get(4).first);
                value5.setText(list.get(4).second);

                divider5.setVisibility(View.VISIBLE);
                layout5.setVisibility(View.VISIBLE);
            } else {
                divider5.setVisibility(View.GONE);
                layout5.setVisibility(View.GONE);
            }
        }

        /**
         * Chooses the value format from the key, compared case-insensitively: only the keys
         * "champion" and "runner-up" get name styling, and any other key shows the value as it is.
         */
        private void populatePlayerTextView(TextView textView, SerializeablePair<String, String> pair) {
            String key = pair.first;
            String value = pair.second;

            if ("champion".equals(key.toLowerCase()) || "runner-up".equals(key.toLowerCase())) {
                // The value "no doubles played", in any case, is shown unstyled instead of being
                // treated as a player name.
                if ("no doubles played".equals(value.toLowerCase())) {
                    textView.setText(value);
                } else if (value.contains(",")) {
                    // For a value such as "A. Smith, B. Jones" the split gives two parts, each
                    // trimmed, styled and joined with a newline so the names sit on separate
                    // lines; only the first two parts are used, so a third name is dropped.
                    String[] names = value.split(",");
                    SpannableStringBuilder sb = new SpannableStringBuilder(PlayerUtils.getStyledFirstAndLastName(names[0].trim()))
                            .append("\n")
                            .append(PlayerUtils.getStyledFirstAndLastName(names[1].trim()));

                    textView.setText(sb);
                } else {
                    // A single name without a comma is styled on its own.
                    textView.setText(PlayerUtils.getStyledFirstAndLastName(value));
                }
            } else {
                textView.setText(value);
            }
        }
    }
}
