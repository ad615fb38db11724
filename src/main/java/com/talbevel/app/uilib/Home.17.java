package com.talbevel.app.uilib;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import lib.ui.drawer.toggle.DualDrawerToggle;
import java.util.ArrayList;

public class Home extends AppCompatActivity implements ISyncWorkerSubscriber,
        NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface, View.OnTouchListener,
        TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {
    public Context context;

    public SimpleWebView webView;

    public FrameLayout frameContent;
    public ImageView settingCourseButton;
    public ImageView webViewFragmentButton;


    public DualDrawerToggle mtoggle;
    public DualDrawerToggle myCustomToggleListener;
    public DrawerLayout drawerLayoutRight;
    public Boolean isRightDrawerOpened;
    public Toolbar toolbar;
    public DrawerLayout drawer;
    public ListView courseListView;
    public ArrayList<ArrayList<String>> listCourses;
    public int visibleFragment;
    public IShowCaseViewListener iShowCaseViewListener;
    public View view;
    public ExpandableListView coursetypeexpandview;
    public ModuleActivity selectedFragment;
    public NavigationView navigationView;
    public FrameLayout fragment_view;


    /**
     * Tints the navigation menu icons with the theme color; checked, unchecked and default states
     * all get the same color, so selection does not change an icon's tint.
     */
    public void tintNavigationMenuIcon() {
        try {

            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked},
                    new int[]{}
            };

            // A theme color that is set but not in a format Color.parseColor accepts throws, and
            // the catch below then leaves the existing tint in place.
            int[] colors = ApplicationConstantBase.APPLICATION_COLOR_THEME != null && !ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty() ? new int[]{Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME),
                    Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME),
                    Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME)}
                    : new int[]{ContextCompat.getColor(this, R.color.nav_header_apex_color),
                            ContextCompat.getColor(this, R.color.nav_header_apex_color),
                            ContextCompat.getColor(this, R.color.nav_header_apex_color)};
            ColorStateList myList = new ColorStateList(states, colors);

            // When the application key equals 4 the tint is cleared so the icons keep their own
            // drawable colors.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) != 4){
                navigationView.setItemIconTintList(myList);
            } else {
                navigationView.setItemIconTintList(null);
            }

        } catch (Exception exception) {
            ApplicationUtil.loggerInfo(exception);
        }
    }

    /**
     * Shows exactly one right-side panel for the tapped button and hides the others, then installs
     * a toggle whose callbacks adjust buttons and lock modes for that button.
     */
    private void openDrawer(int viewId) {
        if (viewId == R.id.webView_fragment_button) {
            courseListView.setVisibility(View.GONE);
            coursetypeexpandview.setVisibility(View.GONE);
            // Fragments 1 and 50 show the fragment container instead of the web view in the right
            // panel.
            if (visibleFragment == 1 || visibleFragment == 50) {
                webView.setVisibility(View.GONE);
                fragment_view.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.VISIBLE);
                fragment_view.setVisibility(View.GONE);
            }
        }
        else if (viewId == R.id.setting_course_button) {
            courseListView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            fragment_view.setVisibility(View.GONE);
            coursetypeexpandview.setVisibility(View.GONE);
        }
        else if (viewId == R.id.coursetypefilter) {
            webView.setVisibility(View.GONE);
            courseListView.setVisibility(View.GONE);
            fragment_view.setVisibility(View.GONE);
            coursetypeexpandview.setVisibility(View.VISIBLE);
            // selectedFragment must be non-null here; the filter panel reports its open state to
            // the current fragment.
            selectedFragment.onfilterclicked(true, drawerLayoutRight);
        }
        // Generated resource ids are positive, so any of the button ids unlocks the right drawer,
        // while 0 or a negative id keeps its current lock mode.
        if(viewId > 0)
        {
            drawerLayoutRight.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        // A new toggle is built on every call, and the listener methods below capture this call's
        // viewId, so which panel the callbacks show depends on the button that last opened the
        // drawer.
        mtoggle = new DualDrawerToggle(Home.this, drawer, drawerLayoutRight, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {
            public Thread runnable;

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Closing first unlocks the left drawer, and the checks after it can lock it
                // again, so a later check overrides an earlier one.
                webViewFragmentButton.setVisibility(View.GONE);
                drawerLayoutRight.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                if(visibleFragment != 21 || visibleFragment != 172 || visibleFragment != 56 || visibleFragment != 57){
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
                // For these fragment values the left drawer stays locked shut even after the right
                // drawer closes.
                if (visibleFragment == 33 || visibleFragment == 44 || visibleFragment == 40 || visibleFragment == 41 || visibleFragment == 62 || visibleFragment == 57  || visibleFragment == 56 || visibleFragment == 53 || visibleFragment == 68 || visibleFragment == 67 || visibleFragment == 51) {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                // Profile editing on first run and fragment 28 lock the left drawer and hide its
                // indicator, so the user can't leave the screen through the menu.
                if (ApplicationUtil.isProfleEditFirstTime && visibleFragment == 28) {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    myCustomToggleListener.setDrawerIndicatorEnabled(false);

                }
                if(ApplicationUtil.IsApplicationUpdate && visibleFragment == 39)
                {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                }
                if (viewId == R.id.webView_fragment_button) {
                    if (visibleFragment == 1 || visibleFragment == 50) {
                        settingCourseButton.setVisibility(View.VISIBLE);
                        courseListView.setVisibility(View.GONE);
                        webViewFragmentButton.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        coursetypeexpandview.setVisibility(View.GONE);
                        fragment_view.setVisibility(View.GONE);
                    } else if(visibleFragment == 15 || visibleFragment == 36 || visibleFragment == 81 || visibleFragment == 14 || visibleFragment == 11 || visibleFragment == 6 || visibleFragment == 185 || visibleFragment == 8 || visibleFragment == 150 || visibleFragment == 12 || visibleFragment == 16 || visibleFragment == 17 || visibleFragment == 19 || visibleFragment == 18){
                        settingCourseButton.setVisibility(View.VISIBLE);
                    }else {
                        settingCourseButton.setVisibility(View.GONE);
                    }
                    // This runs after the list above, so fragment 150 always ends with the course
                    // button hidden.
                    if(visibleFragment ==  150){
                        settingCourseButton.setVisibility(View.GONE);
                    }
                    // An empty course list hides the button; a null list leaves the visibility
                    // chosen above unchanged.
                    if(listCourses != null && listCourses.size() == 0)
                    {
                        settingCourseButton.setVisibility(View.GONE);
                    }
                } else if (viewId == R.id.setting_course_button) {
                    if ((visibleFragment != 42) && (visibleFragment != 94) && (visibleFragment != 95)) {
                        webViewFragmentButton.setVisibility(View.GONE);
                    }
                    // Fragments 174 and 175 take their own panel layouts on close instead of the
                    // default of hiding every panel.
                    if (visibleFragment == 174) {
                        courseListView.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        fragment_view.setVisibility(View.GONE);
                        coursetypeexpandview.setVisibility(View.VISIBLE);
                        webViewFragmentButton.setVisibility(View.GONE);
                    } else if (visibleFragment == 175) {
                        fragment_view.setVisibility(View.GONE);
                        webViewFragmentButton.setVisibility(View.GONE);
                        courseListView.setVisibility(View.GONE);
                        webView.setVisibility(View.GONE);
                        coursetypeexpandview.setVisibility(View.GONE);
                    } else if (visibleFragment == 81 || visibleFragment == 179) {
                        fragment_view.setVisibility(View.GONE);
                        webViewFragmentButton.setVisibility(View.GONE);
                    } else if (visibleFragment == 1) {
                        webViewFragmentButton.setVisibility(View.VISIBLE);
                    } else {
                        courseListView.setVisibility(View.GONE);
                        webView.setVisibility(View.GONE);
                        fragment_view.setVisibility(View.GONE);
                        coursetypeexpandview.setVisibility(View.GONE);
                    }
                    if (!(visibleFragment == 2) && visibleFragment == 1) {
                        iShowCaseViewListener.getShowCaseDrawerEvent(visibleFragment,true);
                    }
                } else if (viewId == R.id.coursetypefilter) {
                    webViewFragmentButton.setVisibility(View.VISIBLE);
                    coursetypeexpandview.setVisibility(View.GONE);
                }
                // Records the closed state that onDrawerSlide reads to decide whether to unlock
                // the left drawer.
                isRightDrawerOpened = false;

            }
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (viewId == R.id.webView_fragment_button) {
                    coursetypeexpandview.setVisibility(View.GONE);
                    settingCourseButton.setVisibility(View.GONE);
                    if (visibleFragment == 1 || visibleFragment == 50) {
                        webView.setVisibility(View.GONE);
                        fragment_view.setVisibility(View.VISIBLE);
                    } else {
                        webView.setVisibility(View.VISIBLE);
                        fragment_view.setVisibility(View.GONE);
                    }
                    // While a right panel is open the left drawer is locked shut, so both drawers
                    // are never open at once.
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                } else if (viewId == R.id.setting_course_button) {
                    coursetypeexpandview.setVisibility(View.GONE);
                    if (visibleFragment == 1) {
                        webViewFragmentButton.setVisibility(View.VISIBLE);
                    } else {
                        webViewFragmentButton.setVisibility(View.GONE);
                    }
                    courseListView.setVisibility(View.VISIBLE);
                    if (!(visibleFragment == 2) && visibleFragment == 1) {
                        iShowCaseViewListener.getShowCaseDrawerEvent(visibleFragment,false);
                    } else if(visibleFragment == 174){
                        if(selectedFragment != null){
                            webViewFragmentButton.setVisibility(View.GONE);
                        }
                        coursetypeexpandview.setVisibility(View.VISIBLE);
                        courseListView.setVisibility(View.GONE);
                        settingCourseButton.setVisibility(View.VISIBLE);
                        // This call runs even when selectedFragment is null, so 174 needs a
                        // current fragment attached.
                        selectedFragment.onfilterclicked(true, drawerLayoutRight);
                    }
                    if(visibleFragment == 175){
                        if(selectedFragment != null){
                            webViewFragmentButton.setVisibility(View.GONE);
                        }
                        coursetypeexpandview.setVisibility(View.VISIBLE);
                        courseListView.setVisibility(View.GONE);
                        settingCourseButton.setVisibility(View.VISIBLE);
                        selectedFragment.onfilterclicked(true, drawerLayoutRight);
                        webView.setVisibility(View.GONE);
                        fragment_view.setVisibility(View.VISIBLE);
                    }
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                } else if (viewId == R.id.coursetypefilter) {
                    if(selectedFragment != null){
                        webViewFragmentButton.setVisibility(View.GONE);
                    }
                    coursetypeexpandview.setVisibility(View.VISIBLE);
                    courseListView.setVisibility(View.GONE);
                    settingCourseButton.setVisibility(View.GONE);
                    selectedFragment.onfilterclicked(true, drawerLayoutRight);
                }
                // Set only after the panel visibility is settled, so a slide during opening still
                // sees the earlier value.
                isRightDrawerOpened = true;
            }
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                super.onDrawerSlide(drawerView, slideOffset);

                // Shift the main content by the visible width of the opened right-side panel
                float moveFactor;
                if (viewId == R.id.webView_fragment_button) {
                    if (visibleFragment == 1 || visibleFragment == 50) {
                        // The right panel's visible width times the slide fraction; for example a
                        // 300 px panel at slideOffset 0.5 moves the content 150 px left, and at
                        // 1.0 the full 300 px.
                        moveFactor = (fragment_view.getWidth() * slideOffset);
                    } else {
                        moveFactor = (webView.getWidth() * slideOffset);
                    }
                } else if (viewId == R.id.setting_course_button) {
                    moveFactor = (courseListView.getWidth() * slideOffset);
                } else if (viewId == R.id.coursetypefilter) {
                    moveFactor = (coursetypeexpandview.getWidth() * slideOffset);
                } else {
                    moveFactor = 0;
                }
                // The shift is negative so the main content slides left as the right drawer comes
                // in from the right edge, and returns to 0 when it closes.
                frameContent.setTranslationX(-moveFactor);

                // isRightDrawerOpened must be assigned before the first slide event, because
                // unboxing a null Boolean here throws.
                if (!isRightDrawerOpened)  drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        };
        // Installing the new toggle replaces the listener from any earlier call, so only the
        // latest viewId's callbacks run.
        drawerLayoutRight.setDrawerListener(mtoggle);
        // The shared utility is handed the same right drawer and toggle, so code outside this
        // activity acts on the current pair.
        ApplicationUtil.getInstance().setContentDrawer(drawerLayoutRight);
        ApplicationUtil.getInstance().setDrawerToggle(mtoggle);
        // Brings the toolbar indicator in line with the drawers' current open or closed state
        // before indicator overrides are applied below.
        mtoggle.syncState();
        // On these fragment values the hamburger indicator is turned off and the toolbar shows the
        // toggle's other navigation icon instead.
        if (visibleFragment == 21 || visibleFragment == 172 || visibleFragment == 44  || visibleFragment == 33  || visibleFragment == 40 || visibleFragment == 41  || visibleFragment == 62 || visibleFragment == 57 || visibleFragment == 53 || visibleFragment == 68 || visibleFragment == 67
                || visibleFragment == 51) {
            mtoggle.setDrawerIndicatorEnabled(false);
        }
        // The application-update check applies only when profile editing on first run is not
        // active.
        if (ApplicationUtil.isProfleEditFirstTime) {
            if(visibleFragment == 28 || visibleFragment == 46){
                mtoggle.setDrawerIndicatorEnabled(false);
            }
        } else if (ApplicationUtil.IsApplicationUpdate && visibleFragment == 39) {
                mtoggle.setDrawerIndicatorEnabled(false);
        }
        if (ApplicationUtil.isProfleEditFirstTime && visibleFragment == 28) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            myCustomToggleListener.setDrawerIndicatorEnabled(false);
            // Removes the toolbar navigation icon entirely, so no button is left to open the left
            // drawer.
            toolbar.setNavigationIcon(null);

        }
    }


}
