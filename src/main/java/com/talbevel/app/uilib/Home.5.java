package com.talbevel.app.uilib;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.log.AppLogger;
import app.model.MenuItemInfo;
import shared.app.common.menu.MenuSection;
import lib.ui.drawer.toggle.DualDrawerToggle;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class Home extends AppCompatActivity implements
        ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener,
        ModuleActivity.BackHandlerInterface, View.OnTouchListener,
        TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {

    public Context context;
    public String labelkey;
    public FrameLayout frameContent;
    public ImageView settingCourseButton;
    public ImageView webViewFragmentButton;
    public ListView courseListView;
    public ExpandableListView coursetypeexpandview;
    public Logger MLog;
    public DrawerLayout drawer;
    public DrawerLayout drawerLayoutRight;
    public AppLogger printLog;
    public Toolbar toolbar;
    public View view;

    public DualDrawerToggle mtoggle;

    public ArrayList<MenuSection> menuLabelList;
    public InternetConnectivityReceiver internetRecieverForNaugatAndAbove;
    private void notificationNavigation() {

        Log.d("notif_Navigation", "notificationNavigation Check");
        if (getIntent() != null && getIntent().getExtras() != null) {
            Log.d("notif_Navigation", "notificationNavigation Check" + getIntent().getExtras().getString("fragmentname"));
            try {
                // FROM_NOTIFICATION is raised before any branch runs, so every path below sees it
                // as true except the home-notification branch, which resets it.
                ApplicationConstant.FROM_NOTIFICATION = true;
                // An intent carrying FROM_HOME_NOTIFICATION takes priority over fragmentname, even
                // if both extras are present.
                if (getIntent().getExtras().containsKey("FROM_HOME_NOTIFICATION")) {
                    ApplicationConstant.THIRD_PART_INVOKE = false;
                    ApplicationConstantBase.setHomeButtonPressed(false);
                    ApplicationConstant.FROM_NOTIFICATION = false;
                } else if (getIntent().getExtras().containsKey("fragmentname")) {
                    MLog.debug("home screen inside fragment name");
                    SharedPreferences loginPreferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, 0);
                    String accessToken = loginPreferences.getString(ApplicationConstantBase.LOGIN_TOKEN, "");
                    // The stored token is copied into the shared ApplicationUtil field before it
                    // is tested. A missing preference therefore overwrites any earlier in-memory
                    // token with an empty string.
                    ApplicationUtil.accessToken = accessToken;
                    if (accessToken != null && !accessToken.equalsIgnoreCase("")) {
                        fragmentNavigationBasedOnNotification();
                    } else if (getIntent().hasExtra("TALBEVEL_VERIFIY") && (getIntent().getStringExtra("TALBEVEL_VERIFIY").startsWith(ApplicationConstantBase.SERVICE_URL + "/verification.php?verify1"))) {
                        MLog.debug("home screen inside verify screen");
                        ApplicationConstant.THIRD_PART_INVOKE = true;
                        Bundle bundle = new Bundle();
                        bundle.putString("VERIFY_URL", getIntent().getStringExtra("TALBEVEL_VERIFIY"));
                        // The extra is removed once it has been read, so handling the same intent
                        // again does not reopen the verification screen.
                        getIntent().removeExtra("TALBEVEL_VERIFIY");
                        ApplicationUtil.openClass(TalbevelSignUpVerificationFragment.newInstance("SignupVerification", bundle), this);
                    } else {
                        MLog.debug("home screen outside else");
                        basedOnPackageConditionNavigateLogin();
                    }
                } else if (getIntent().getAction() != null && getIntent().getAction().equalsIgnoreCase("ACTION_BROADCASTWIDGETCOURSE")) {
                    // This branch and the final else test the in-memory token rather than
                    // re-reading the preferences. They reach the same two outcomes.
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equalsIgnoreCase("")) {
                         navigateLandingScreenBasedOnPackage();

                    } else {
                        basedOnPackageConditionNavigateLogin();
                    }
                } else {
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equalsIgnoreCase("")) {
                         navigateLandingScreenBasedOnPackage();
                    } else {
                        basedOnPackageConditionNavigateLogin();
                    }
                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        } else {
            // Without an intent or extras, no navigation happens here at all.
            MLog.debug("home screen else intent null");
        }

    }


    private void openDrawer() {
        mtoggle = new DualDrawerToggle(this, drawer, drawerLayoutRight, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            // Opening the drawer shows only the expandable course-type list and hides the other
            // three views.
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                webViewFragmentButton.setVisibility(View.GONE);
                coursetypeexpandview.setVisibility(View.VISIBLE);
                courseListView.setVisibility(View.GONE);
                settingCourseButton.setVisibility(View.GONE);

            }

            // The content frame follows the drawer as it slides. For example, with a list width of
            // 300 px and an offset of 0.5, the frame is moved by -150 px, that is, to the left.
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // shift the content along with the right drawer
                float moveFactor = (coursetypeexpandview.getWidth() * slideOffset);
                frameContent.setTranslationX(-moveFactor);
            }
        };
        // setDrawerListener replaces any listener already set on the right drawer, so a second
        // call to openDrawer discards the earlier toggle.
        drawerLayoutRight.setDrawerListener(mtoggle);
        // syncState aligns the toggle indicator with the drawer's current open or closed state.
        mtoggle.syncState();
    }

    private void registerRecieverInternet() {

        // The receiver is registered against this activity's context. It must be unregistered with
        // the same instance, which is why it is kept in a field.
        internetRecieverForNaugatAndAbove = new InternetConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(internetRecieverForNaugatAndAbove, intentFilter);

    }

    /**
     * Exceptions are not caught here. A missing label list, section items list or navigation view
     * propagates to the caller.
     */
    private void renderMenuItems() throws Exception {
        MenuItem menuItem = null;
        String menuLabelKey = null;
        SubMenu subMenu = null;
        NavigationView nationalView = ApplicationUtil.getMainNavigationView();
        Menu menu = nationalView.getMenu();
        // The menu is cleared before it is rebuilt so that a repeated render does not append
        // duplicate sections.
        if (nationalView.getMenu().hasVisibleItems()) {
            nationalView.getMenu().clear();
        }

        for (int i = 0; i < menuLabelList.size(); i++) {

            MenuSection menuSection = menuLabelList.get(i);

            // When no submenu can be built, subMenu is set to null and this section's items are
            // added straight to the top-level menu.
            if (ApplicationUtil.checkApplicationDifferenceKey(context)==2 || menu == null || menuSection == null || menuLabelList.get(i).header == null || menuLabelList.get(i).header.labelKey == null) {
                subMenu = null;
            } else {
                // A few header module ids take their title from the shared label map instead of
                // the header's own labelKey. Ids 58 and 24 both use the collaboration label.
                switch (menuLabelList.get(i).header.moduleId) {
                    case 13:
                        menuLabelKey = ModuleLabelSingleton.moduleLabelHashMap.get("help");
                        break;

                    case 58:
                        menuLabelKey = ModuleLabelSingleton.moduleLabelHashMap.get("collaboration");
                        break;

                    case 24:
                        menuLabelKey = ModuleLabelSingleton.moduleLabelHashMap.get("collaboration");
                        break;

                    case 51:
                        menuLabelKey = ModuleLabelSingleton.moduleLabelHashMap.get("mlive");
                        break;

                    case 28:
                        menuLabelKey = ModuleLabelSingleton.moduleLabelHashMap.get("content");
                        break;

                    case 17:
                        menuLabelKey = ModuleLabelSingleton.moduleLabelHashMap.get("reporting");
                        break;
                    default:
                        menuLabelKey = menuLabelList.get(
                                i).header.labelKey;
                        break;

                }

                // sub menu label
                if (menuLabelKey == null) {
                    menuLabelKey = menuLabelList.get(
                            i).header.labelKey;

                }
                // sub menu
                subMenu = menu.addSubMenu(menuLabelKey);
            }

            // menu items
            ArrayList<MenuItemInfo> listOfLabel = menuSection.items;

            for (int j = 0; j < listOfLabel.size(); j++) {

                printLog.log("module id is-- ", " === " + listOfLabel.get(j).moduleId);

                String iconPath;
                int moduleId = listOfLabel.get(j).moduleId;

                // Each item id picks a label and a drawable name. Labels from the map may be null
                // when a key is absent. Unknown ids are logged and shown as "Default" with the
                // participant icon.
                switch (moduleId) {
                    case 60:
                        // labelkey is a field, not a local, so after rendering it holds the label
                        // of the last item added.
                        labelkey = getString(R.string.home_text);
                        iconPath = "@drawable/nav_home";
                        break;
                    case 66:
                        labelkey = getString(R.string.dashboard_text);
                        iconPath = "@drawable/nav_dash";
                        break;

                    case 25:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("bookmark");
                        iconPath = "@drawable/nav_icon_bookmark";
                        break;

                    case 23:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("message");
                        iconPath = "@drawable/nav_icon_message";
                        break;

                    case 22:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("forum");
                        iconPath = "@drawable/nav_icon_forum";
                        break;

                    case 21:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("chatroom");
                        iconPath = "@drawable/nav_icon_chats";
                        break;

                    case 16:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("topicprogress");
                        iconPath = "@drawable/nav_icon_topic_progress";
                        break;

                    case 15:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("assignmentprogress");
                        iconPath = "@drawable/nav_icon_assignment_progress";
                        break;

                    case 14:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("quizprogress");
                        iconPath = "@drawable/nav_icon_quiz_progress";
                        break;

                    case 27:

                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("course");

                        iconPath = "@drawable/nav_icon_course";
                        break;

                    case 20:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("calendar");
                        iconPath = "@drawable/nav_icon_calendar";
                        break;

                    case 26:
                        labelkey = ApplicationUtil.getLabelString(R.string.Assquiz, new String[]{"assignment", "quiz"}, 2);
                        iconPath = "@drawable/nav_icon_assignment";
                        break;

                    case 12:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("help");
                        iconPath = "@drawable/nav_icon_help";
                        break;
                    case 18:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("studentattendance");
                        iconPath = "@drawable/nav_icon_studentattendance";
                        break;
                    case 19:

                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
                        iconPath = "@drawable/nav_icon_survey";
                        break;
                    case 64:

                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("results");
                        iconPath = "@drawable/nav_results";
                        break;
                    case 62:

                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("teacher");
                        iconPath = "@drawable/nav_teacher";
                        break;
                    case 63:

                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("fees");
                        iconPath = "@drawable/nav_fees";
                        break;
                    case 65:
                        labelkey = getString(R.string.logout);
                        iconPath = "@drawable/nav_logout";
                        break;

                    case 10:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferences");
                        iconPath = "@drawable/nav_conference";
                        break;
                    case 9:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencesessionsub");
                        iconPath = "@drawable/nav_con_subevent";
                        break;
                    case 6:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencepoll");
                        iconPath = "@drawable/nav_con_poll";
                        break;
                    case 4:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencediscussions");
                        iconPath = "@drawable/nav_con_forum";
                        break;
                    case 2:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("confsponsors");
                        iconPath = "@drawable/nav_con_spon";
                        break;
                    case 1:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conforganizers");
                        iconPath = "@drawable/nav_con_org";
                        break;
                    case 8:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferenceparticipants");
                        iconPath = "@drawable/nav_con_participant";
                        break;

                    case 48:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("communities");
                        iconPath = "@drawable/nav_communities";
                        break;

                    case 49:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("mycommunities");
                        iconPath = "@drawable/nav_mycommunities";
                        break;

                    case 47:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("communitymembers");
                        iconPath = "@drawable/nav_con_participant";
                        break;

                    case 50:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("myconference");
                        iconPath = "@drawable/nav_myconference";
                        break;
                    case 61:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
                        iconPath = "@drawable/nav_survey";
                        break;
                    case 5:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencesurvey");
                        iconPath = "@drawable/conference_sur_nav";
                        break;
                    case 57:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("elibrary");
                        iconPath = "@drawable/nav_elibrary";
                        break;
                    case 55:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("compliance");
                        iconPath = "@drawable/nav_compliance";
                        break;
                    case 58:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
                        iconPath = "@drawable/nav_icon_survey";
                        break;

                    case 36:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("addcontent_new");
                        iconPath = "@drawable/nav_add_content";
                        break;
                    case 53:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("myrecording");
                        iconPath = "@drawable/record_nav";
                        break;
                    case 52:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("liveclasses");
                        iconPath = "@drawable/live_nav";
                        break;
                    default:
                        MLog.warn("label id is ==== " + listOfLabel.get(j).moduleId + " label key == " + listOfLabel.get(j).labelKey);
                        labelkey = "Default";
                        iconPath = "@drawable/nav_con_participant";
                        break;
                }

                // The name is passed in "@drawable/name" form with a null type. getIdentifier
                // returns 0 when no such drawable exists in this package.
                int idOfIcon = getResources().getIdentifier(iconPath, null,
                        getPackageName());

                // Only items whose actionFlag is "1" inside a real submenu get the custom action
                // view. All other items go to the top-level menu, even when a submenu exists for
                // the section.
                if (subMenu != null && listOfLabel.get(j) != null && listOfLabel.get(j).actionFlag != null && listOfLabel.get(j).actionFlag.equalsIgnoreCase("1")) {

                    // The group is the section index, the item id is the module id, and every item
                    // has order 1. Items therefore keep their insertion order, and findItem can
                    // locate them by module id.
                    MenuItem mDownloads = subMenu.add(i, listOfLabel.get(j).moduleId, 1, labelkey).setIcon(getResources().getDrawable(idOfIcon));
                    mDownloads.setActionView(R.layout.action_view);
                } else {
                    menu.add(i, listOfLabel.get(j).moduleId, 1, labelkey).setIcon(getResources().getDrawable(idOfIcon));

                }
            }

            // empty trailing entry after the last section
            if (i == menuLabelList.size() - 1) {

                if (subMenu != null) {
                    subMenu.add(0, 0, 1, "");
                } else {

                    menu.add(0, 0, 1, "");
                }
            }
        }
        nationalView.invalidate();
        // Item ids are module ids, so 19 is the survey entry added in the switch above.
        menuItem = nationalView.getMenu().findItem(
                19);
        // the survey entry is hidden when email login is off
        if (ApplicationConstantBase.EMAIL_LOGIN == 0 && menuItem != null) {

                // The item is only hidden, not removed, so it can be made visible again later
                // without a rebuild.
                menuItem.setVisible(false);
        }

    }

}
