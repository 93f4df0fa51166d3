/*
 * Hosts the app's main screen and routes navigation requests. When the layout contains a pager, it
 * becomes a tabbed ViewPager fed by MainPagerAdapter. In tablet mode, the drawer's five top-level
 * destinations are swapped into a container as fragments. These fragments are cached in fields and
 * tagged by class name so they can be found again. Other destinations, and every request outside
 * tablet mode, go to NavigationHelper. The selfie destination first needs camera and storage
 * permissions: a request goes out, and the result callback re-enters navigateTo once all of them
 * are granted.
 */
package com.sap.opentennis;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.sap.opentennis.eventinfo.EventInfoFragment;
import com.sap.opentennis.fans.FansTabletFragment;
import com.sap.opentennis.home.HomeTabletFragment;
import com.sap.opentennis.main.MainPagerAdapter;
import com.sap.opentennis.mappers.MenuListItemToNavigationCallbackLocationMapper;
import com.sap.opentennis.matches.MatchesFragment;
import com.sap.opentennis.navigation.NavigationCallback;
import com.sap.opentennis.navigation.NavigationHelper;
import com.sap.opentennis.players.PlayerFragmentTablet;
import com.sap.opentennis.view.IconSlidingTabLayout;
import com.sap.opentennis.view.SlidingTabLayout;

public class MainActivity extends CoreActivity implements NavigationCallback, NavigationHelper.FragmentProvider, NavigationDrawerFragment.NavigationDrawerCallbacks {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Request code for the selfie permission request; onRequestPermissionsResult acts only on this
     * value.
     */
    private static final int SELFIE_PERMISSIONS_REQUEST = 1;

    private ViewPager pager;
    private MainPagerAdapter adapter;

    /**
     * Tablet-mode destination fragments, each null until its location is first opened, then reused
     * on later navigation instead of building a new instance.
     */
    private Fragment homeFragment;
    private Fragment playersFragment;
    private Fragment matchesFragment;
    private Fragment eventInfoFragment;
    private Fragment fansFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On non-tablets the action bar is suppressed: the flag and the NoActionBar theme are both
        // set before super.onCreate, so they are in place before the base class and the window
        // build any views.
        if (!CoreApplication.getInstance().isTablet()) {
            skipActionBarCreation = true;
            setTheme(R.style.AppTheme_NoActionBar);
        }

        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(R.color.white);

        setContentView(R.layout.activity_main);
        pager = (ViewPager) findViewById(R.id.pager);
        // The pager is looked up but not required; if the layout has none, no adapter or tabs are
        // set up and pager stays null, which is still what the NavigationHelper calls receive.
        if (pager != null) {
            IconSlidingTabLayout tabLayout = (IconSlidingTabLayout) findViewById(R.id.tab_layout);
            adapter = new MainPagerAdapter(this, getSupportFragmentManager());
            pager.setAdapter(adapter);
            // Keeps one page on each side of the current page alive, so neighbouring tabs are not
            // rebuilt on every swipe.
            pager.setOffscreenPageLimit(1);

            if (tabLayout != null) {
                tabLayout.setFadingIcons(true);
                tabLayout.setCustomTabView(R.layout.icon_tab_layout, R.id.tabText, R.id.tabImage);
                // Every tab gets a white indicator and a transparent divider, whatever its
                // position.
                tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                    @Override
                    public int getIndicatorColor(int position) {
                        return Color.WHITE;
                    }

                    @Override
                    public int getDividerColor(int position) {
                        return Color.TRANSPARENT;
                    }
                });
                tabLayout.setCustomIcons(new IconSlidingTabLayout.TabIcon() {
                    @Override
                    public int getIndicatorIcon(int position) {
                        // Icons come from the adapter by position, so icon order follows the
                        // adapter's page order.
                        return adapter.getIcon(position);
                    }
                });
                // Connected last, after the custom tab view, colours and icons are configured on
                // the tab layout.
                tabLayout.setViewPager(pager);
            }
        }

    }

    /**
     * The selfie location is blocked until camera, read storage and write storage are all granted;
     * if any one is missing, all three are requested and no navigation happens now.
     * onRequestPermissionsResult calls back into this method after a full grant.
     */
    @Override
    public void navigateTo(int location) {
        // 405 is the selfie screen, which needs camera and storage access
        if (location == FANS_SELFIE &&
                (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    SELFIE_PERMISSIONS_REQUEST);

        } else {
            // Each tablet case first reuses its cached field, then looks for a fragment tagged
            // with the class simple name that replaceFragment assigns, and only then creates a new
            // instance. This keeps one instance per destination, including one the fragment
            // manager restored after the activity was recreated.
            if (isTabletMode) {
                //For nav drawer items
                switch (location) {
                    case HOME: // home
                        if (homeFragment == null) {
                            homeFragment = getSupportFragmentManager().findFragmentByTag(HomeTabletFragment.class.getSimpleName());
                            if (homeFragment == null) {
                                homeFragment = HomeTabletFragment.newInstance();
                            }
                        }
                        replaceFragment(homeFragment);
                        break;
                    case PLAYERS: // players
                        if (playersFragment == null) {
                            playersFragment = getSupportFragmentManager().findFragmentByTag(PlayerFragmentTablet.class.getSimpleName());
                            if (playersFragment == null) {
                                playersFragment = PlayerFragmentTablet.newInstance();
                            }
                        }
                        replaceFragment(playersFragment);
                        break;
                    case EVENT_INFO: // event info
                        if (eventInfoFragment == null) {
                            eventInfoFragment = getSupportFragmentManager().findFragmentByTag(EventInfoFragment.class.getSimpleName());
                            if (eventInfoFragment == null) {
                                eventInfoFragment = EventInfoFragment.newInstance();
                            }
                        }
                        replaceFragment(eventInfoFragment);
                        break;
                    case FANS: // fans
                        if (fansFragment == null) {
                            fansFragment = getSupportFragmentManager().findFragmentByTag(FansTabletFragment.class.getSimpleName());
                            if (fansFragment == null) {
                                fansFragment = FansTabletFragment.newInstance();
                            }
                        }
                        replaceFragment(fansFragment);
                        break;
                    case MATCHES: // matches
                        if (matchesFragment == null) {
                            matchesFragment = getSupportFragmentManager().findFragmentByTag(MatchesFragment.class.getSimpleName());
                            if (matchesFragment == null) {
                                matchesFragment = MatchesFragment.newInstance();
                            }
                        }
                        replaceFragment(matchesFragment);
                        break;
                    // Any other location is handed to NavigationHelper together with the pager.
                    default:
                        NavigationHelper.navigateTo(this, this, pager, location);
                        break;
                }


            } else {
                NavigationHelper.navigateTo(this, this, pager, location);
            }
        }

    }

    /**
     * Bundle-carrying navigation goes straight to NavigationHelper, without the selfie permission
     * check or the tablet fragment cache.
     */
    @Override
    public void navigateTo(int location, Bundle bundle) {
        NavigationHelper.navigateTo(this, location, bundle);
    }


    @Override
    public void replaceFragment(Fragment fragment) {
        // Replaces whatever is in the container with a fade; the tag is the fragment's class
        // simple name, the same key the tablet branches of navigateTo search for.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.container, fragment, fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onNavigationDrawerItemSelected(int position, int id) {
        // The list position is ignored; the menu item id is mapped to a navigation location and
        // sent through navigateTo, so drawer picks get the same permission check and tablet
        // handling.
        int nav = MenuListItemToNavigationCallbackLocationMapper.map(id);
        navigateTo(nav);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case SELFIE_PERMISSIONS_REQUEST: {
                // Granted only if at least one result came back and none of them is a denial; an
                // empty array counts as refused. With results GRANTED, DENIED, GRANTED the flag
                // ends false and the toast is shown.
                boolean permissionsGranted = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        permissionsGranted = false;
                    }
                }
                if (permissionsGranted) {
                    // Re-enters navigateTo, which now passes the permission check and opens the
                    // selfie screen.
                    navigateTo(FANS_SELFIE);

                } else {
                    Toast.makeText(this, getString(R.string.txt_permission_denied), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
