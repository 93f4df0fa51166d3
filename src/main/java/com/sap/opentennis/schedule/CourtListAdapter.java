/*
 * Feeds a list view with court rows, each showing the court name and a stacked set of match rows
 * whose player names report clicks to a registered listener. setCourts first splits each court's
 * matches into groups. A new group starts at every match whose notBefore is not "Followed By", so
 * each group becomes its own row headed by its own start time. getView reuses the court row
 * through its holder but inflates new match rows on every call.
 */
package com.sap.opentennis.schedule;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.opentennis.R;
import com.sap.opentennis.data.Court;
import com.sap.opentennis.data.MatchesList;
import com.sap.opentennis.util.RoundedCornerTransformation;
import com.sap.opentennis.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CourtListAdapter extends BaseAdapter {

    /**
     * Regrouped courts from setCourts; it stays null until a non-null list is passed, and getCount
     * treats that as an empty list.
     */
    private List<Court> mNewCourtsList;
    private Context context;
    private RoundedCornerTransformation roundedCornerTransformation;

    private PlayerNameClickListener listener;
    public interface PlayerNameClickListener {
        void onPlayerNameClicked(String id, String firstName, String lastName);
    }

    public CourtListAdapter(Context context) {
        this.context = context;
        roundedCornerTransformation = new RoundedCornerTransformation(context.getResources().getDimensionPixelSize(R.dimen.image_default_corner_radius));
    }

    @Override
    public int getCount() {
        return mNewCourtsList == null ? 0 : mNewCourtsList.size();
    }

    @Override
    public Object getItem(int location) {
        return mNewCourtsList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScheduleCourtViewHolder courtViewHolder;

        // A null convertView means there is no row to reuse, so one is inflated and its holder is
        // stored in the tag; later calls get the views from the tag without searching for them.
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.template_schedule_court_item, parent, false);
            courtViewHolder = new ScheduleCourtViewHolder();
            courtViewHolder.mCourtName = (TextView) convertView.findViewById(R.id.schedule_court_item_court_name);
            courtViewHolder.mMatchLayout = (LinearLayout) convertView.findViewById(R.id.schedule_court_item_matches);
            convertView.setTag(courtViewHolder);
        } else {
            courtViewHolder = (ScheduleCourtViewHolder) convertView.getTag();
        }

        Court court = mNewCourtsList.get(position);

        // The feed's "Grand Stand" name is replaced by a string resource; any other name is shown
        // exactly as received.
        if ("Grand Stand".equals(court.courtName)) {
            courtViewHolder.mCourtName.setText(courtViewHolder.mCourtName.getContext().getString(R.string.court_name_grandstand));
        } else {
            courtViewHolder.mCourtName.setText(court.courtName);
        }

        Log.d("", "displayTime:" + court.displayTime);

        // Clears the match rows left by whichever court this reused row showed before, so matches
        // do not pile up across calls.
        courtViewHolder.mMatchLayout.removeAllViews();

        for (int i = 0; i < court.matches.size(); i++) {

            LinearLayout matchLayout = null;
            final MatchesList match = court.matches.get(i);

            // Match rows are inflated against parent without attaching, then added to this court's
            // container at the end of the loop.
            matchLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.template_schedule_match_item, parent, false);
            final ScheduleMatchViewHolder matchViewHolder = new ScheduleMatchViewHolder();

            matchViewHolder.mFollowedBy = (TextView) matchLayout.findViewById(R.id.followed_by);
            matchViewHolder.mMatchPlayerName1 = (TextView) matchLayout.findViewById(R.id.schedule_match_item_player_name1);
            matchViewHolder.mMatchPlayerName2 = (TextView) matchLayout.findViewById(R.id.schedule_match_item_player_name2);
            matchViewHolder.mMatchPlayerName3 = (TextView) matchLayout.findViewById(R.id.schedule_match_item_player_name3);
            matchViewHolder.mMatchPlayerName4 = (TextView) matchLayout.findViewById(R.id.schedule_match_item_player_name4);

            // matchId must have at least two characters, otherwise substring throws.
            String match_code = match.matchId.substring(2);

            Utils.resolveAbbreviationCode(parent.getContext(), match_code);

            // The first match of a group shows the group's time, skipped when it is null or the
            // literal text "null"; every later match shows the followed_by string. After
            // regrouping, the first group's time is the court's displayTime and each later group's
            // time is the notBefore of its first match.
            if (i == 0) {
                if (court.displayTime != null && !"null".equals(court.displayTime)) {
                    matchViewHolder.mFollowedBy.setText(court.displayTime);
                }
            } else {
                matchViewHolder.mFollowedBy.setText(R.string.followed_by);
            }

            // Each player slot gets its text and click handler only when its id is non-null; a
            // click calls the listener with that slot's id, first name and surname, so setListener
            // must have been called before rows can be tapped.
            if (match.player1id != null) {
                matchViewHolder.mMatchPlayerName1.setText(String.format("%1$s %2$s", match.player1name, match.player1surname));
                matchViewHolder.mMatchPlayerName1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPlayerNameClicked(match.player1id, match.player1name, match.player1surname);
                    }
                });
            }

            if (match.player2id != null) {
                matchViewHolder.mMatchPlayerName2.setText(String.format("%1$s %2$s", match.player2name, match.player2surname));
                matchViewHolder.mMatchPlayerName2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPlayerNameClicked(match.player2id, match.player2name, match.player2surname);
                    }
                });
            }

            if (match.player3id != null) {
                matchViewHolder.mMatchPlayerName3.setText(String.format("%1$s %2$s", match.player3name, match.player3surname));
                matchViewHolder.mMatchPlayerName3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPlayerNameClicked(match.player3id, match.player3name, match.player3surname);
                    }
                });
            }

            if (match.player4id != null) {
                matchViewHolder.mMatchPlayerName4.setText(String.format("%1$s %2$s", match.player4name, match.player4surname));
                matchViewHolder.mMatchPlayerName4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPlayerNameClicked(match.player4id, match.player4name, match.player4surname);
                    }
                });
            }

            //third and fourth player names are shown only when present
            matchViewHolder.mMatchPlayerName3.setVisibility(match.player3name != null ? View.VISIBLE : View.GONE);
            // Visibility depends on the name fields, while the text and click handlers above
            // depend on the id fields.
            matchViewHolder.mMatchPlayerName4.setVisibility(match.player4name != null ? View.VISIBLE : View.GONE);

            courtViewHolder.mMatchLayout.addView(matchLayout);
        }
        return convertView;
    }

    public void setListener(PlayerNameClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored and the current courts are kept. Nothing notifies observers here, so
     * the caller has to call notifyDataSetChanged for the list to redraw.
     */
    public void setCourts(List<Court> list) {
        if(list != null) {
            mNewCourtsList = reOrderCourtList(list);
        }
    }
    
    /**
     * Splits each court into one or more Court entries that share its id and name. Example:
     * matches with notBefore "11:00", "Followed By", "15:00", "Followed By" give two entries. The
     * first keeps the court's displayTime and holds matches 1–2. The second has displayTime
     * "15:00" and holds matches 3–4. The first match's own notBefore is never read, and a court
     * with no matches produces no entry.
     */
    private List<Court> reOrderCourtList(List<Court> schedule) {
        List<Court> newSchedule = new ArrayList<>();


        for(Court court : schedule){
            int i =0;
            // court.matches must really be an ArrayList, or this cast throws ClassCastException.
            ArrayList<MatchesList>matchesLists = (ArrayList<MatchesList>) court.matches;
            // False until the first split; the first match (i == 0) copies the court's id, name
            // and displayTime into the entry being built.
            boolean newC = false;
            Court newCourtsList = new Court();
            for (MatchesList matck : matchesLists) {
                if(!newC){

                    if(i==0){
                        newCourtsList.courtId = court.courtId;
                        newCourtsList.courtName = court.courtName;
                        newCourtsList.displayTime = court.displayTime;
                        newCourtsList.matches.add(matck);
                    }else {
                        // Every match after the first needs a non-null notBefore because equals is
                        // called on it. Any value other than "Followed By" closes the current
                        // entry and opens a new one timed by that value.
                        if(matck.notBefore.equals("Followed By")){
                            newCourtsList.matches.add(matck);
                        }else{
                            newSchedule.add(newCourtsList);
                            newCourtsList = new Court();
                            newCourtsList.courtId = court.courtId;
                            newCourtsList.courtName = court.courtName;
                            newCourtsList.displayTime = matck.notBefore;
                            newCourtsList.matches.add(matck);
                            newC=true;
                        }

                    }

                }else{

                    if(matck.notBefore.equals("Followed By")){
                        newCourtsList.matches.add(matck);
                    }else{
                        newSchedule.add(newCourtsList);
                        newCourtsList = new Court();
                        newCourtsList.courtId = court.courtId;
                        newCourtsList.courtName = court.courtName;
                        newCourtsList.displayTime = matck.notBefore;
                        newCourtsList.matches.add(matck);

                    }

                }
                i++;
                // The last match pushes the entry still being built; without this the final group
                // of every court would be lost.
                if(i==matchesLists.size()){
                    newSchedule.add(newCourtsList);
                }
            }
        }


        return newSchedule;

    }
}
