/*
 * A tablet players screen with two child frames: PlayersFragment sits in the left frame, and a
 * PlayerDetailFragment fills the right frame when navigation asks for a player's details.
 * Navigation without a bundle is passed on to the host.
 */
package com.sap.opentennis.players;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sap.opentennis.R;
import com.sap.opentennis.data.player.LeaderboardRootPlayer;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.navigation.NavigationHelper;

public class PlayerFragmentTablet extends Fragment implements NavigationCallback {

    /**
     * Kept in a field, so the same instance is reused when the view is recreated.
     */
    private Fragment playersFragment;

    public static Fragment newInstance() {
        return new PlayerFragmentTablet();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_players_tablet, container, false);

        if (playersFragment == null) {
            playersFragment = PlayersFragment.newInstance();
        }

        // It is added only on first creation; after recreation the child fragment manager restores
        // the left frame itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.players_tablet_left_frame, playersFragment).commit();
        }

        return v;
    }

    /**
     * Forwards to the host context, which must implement NavigationCallback or the cast fails.
     */
    @Override
    public void navigateTo(int location) {
        ((NavigationCallback) getContext()).navigateTo(location);
    }

    @Override
    public void navigateTo(int location, Bundle bundle) {
        // Only PLAYERS_PLAYER_DETAIL is handled; any other location with a bundle is ignored.
        switch (location) {
            case PLAYERS_PLAYER_DETAIL :
                LeaderboardRootPlayer p = NavigationHelper.getPlayer(bundle);
                int lbtype = NavigationHelper.getLeaderboardType(bundle);
                // A missing player leaves the right frame unchanged. Each new detail fragment
                // replaces the previous one instead of stacking on it.
                if (p != null)
                    getChildFragmentManager().beginTransaction().replace(R.id.players_tablet_right_frame, PlayerDetailFragment.newInstance(lbtype, p)).commit();
                break;
        }
    }


}
