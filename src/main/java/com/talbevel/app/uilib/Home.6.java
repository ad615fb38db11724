package com.talbevel.app.uilib;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.log.AppLogger;
import app.model.MenuItemInfo;
import shared.app.common.menu.MenuSection;
import app.main.core.ui.CustomDrawerToggle;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class Home extends AppCompatActivity implements ISyncWorkerSubscriber,
        NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface,
        View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener
{
    public DrawerLayout drawer;
    public Context context;

    public CustomDrawerToggle myCustomToggleListener;

    public NavigationView navigationView;

    public Toolbar toolbar;
    public List<BroadcastReceiver> receivers = new ArrayList<>();
    public DrawerLayout drawerLayoutRight;


    public ArrayList<MenuSection> menuLabelList;

    public LinearLayout leftForPro;
    public View view;
    public AppBarLayout appBarLayout;
    public TextView assignTextView;
    public CustomAnimatedRelativeLayout coursetTypeFilterLayout;
    public RelativeLayout relativeLayoutFloating;
    public TextView floatingTextCounter;



    public Logger MLog;



    public LocalBroadcastManager localBroadcastManager;
    public BroadcastReceiver broadcastReceiver;
    public BroadcastReceiver updateBroadcast;
    public AppLogger printLog;
    public String labelkey;
    public Handler menuBadgeHandler;
    public ArrayList<ArrayList<String>> countMenuData;

    /**
     * Rebuilds the navigation drawer menu from menuLabelList. Each MenuSection becomes a submenu
     * heading, unless checkApplicationDifferenceKey returns 2; in that case no submenu is made and
     * the items go straight onto the top-level menu. Item ids in the menu are the MenuItemInfo
     * ids, so later findItem calls by number (19, 21, 22, 23, 26, 29) depend on these ids.
     */
    private void renderMenuItemsKids() throws Exception {
        NavigationView navigationView = ApplicationUtil.getMainNavigationView();
        Menu menu = navigationView.getMenu();
        // Clears the old entries first so repeated calls do not pile up duplicate items. A menu
        // with only hidden items is not cleared here.
        if (navigationView.getMenu().hasVisibleItems()) {
            navigationView.getMenu().clear();
        }
        for (int i = 0; i < menuLabelList.size(); i++) {
            MenuSection section = menuLabelList.get(i);
            SubMenu subMenu = null;

            String sectionlabel = null;
            if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {
                // A section with a null classs or a null labelText gets no submenu. Its items
                // still go onto the top-level menu through the else branch below.
                if (menu != null && section != null && menuLabelList.get(i).classs != null && menuLabelList.get(i).classs.labelText != null) {
                    // Section ids 58 and 24 both take the "collaboration" label. Any id not listed
                    // uses the section's own labelText.
                    switch (menuLabelList.get(i).classs.id) {

                        case 58:
                            sectionlabel = ModuleLabelSingleton.moduleLabelHashMap.get("collaboration");
                            break;

                        case 17:
                            sectionlabel = ModuleLabelSingleton.moduleLabelHashMap.get("reporting");
                            break;
                        case 28:
                            sectionlabel = ModuleLabelSingleton.moduleLabelHashMap.get("content");
                            break;
                        case 13:
                            sectionlabel = ModuleLabelSingleton.moduleLabelHashMap.get("help");
                            break;
                        case 51:
                            sectionlabel = ModuleLabelSingleton.moduleLabelHashMap.get("mlive");
                            break;
                        case 24:
                            sectionlabel = ModuleLabelSingleton.moduleLabelHashMap.get("collaboration");
                            break;
                        default:
                            sectionlabel = menuLabelList.get(i).classs.labelText;
                            break;
                    }
                    // Falls back to the section's labelText when the label map has no entry for
                    // the key.
                    if (sectionlabel == null) {
                        sectionlabel = menuLabelList.get(i).classs.labelText;
                    }
                    subMenu = menu.addSubMenu(sectionlabel);
                }
            }

            // section.items is read without a null check on section. A null entry in menuLabelList
            // throws here, even though the submenu test above allows for it.
            ArrayList<MenuItemInfo> listmenuItemInfo = section.items;

            for (int j = 0; j < listmenuItemInfo.size(); j++) {
                printLog.log("module id is-- ", " === " + listmenuItemInfo.get(j).id);
                // Default icon for ids that set no drawable of their own, such as 8 and 47, and
                // the default branch. It is a resource name, not a resource id.
                String drawable = "@drawable/nav_con_participant";

                // labelkey is a field and is reassigned for every item. The label map can return
                // null for a missing key, and such an item gets a null title.
                switch (listmenuItemInfo.get(j).id) {
                    case 2:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("confsponsors");
                        drawable = "@drawable/nav_con_spon";
                        break;
                    case 1:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conforganizers");
                        drawable = "@drawable/nav_con_org";
                        break;
                    case 4:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencediscussions");
                        drawable = "@drawable/nav_con_forum";
                        break;
                    case 6:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencepoll");
                        drawable = "@drawable/nav_con_poll";
                        break;
                    case 8:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferenceparticipants");
                        break;
                    case 10:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferences");
                        drawable = "@drawable/nav_conference";
                        break;
                    case 9:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencesessionsub");
                        drawable = "@drawable/nav_con_subevent";
                        break;
                    case 5:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("conferencesurvey");
                        drawable = "@drawable/conference_sur_nav";
                        break;
                    //////////////////////////kids//////////////////
                    case 27:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("course");
                        drawable = "@drawable/nav_icon_course_kid";
                        break;

                    case 12:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("help");
                        drawable = "@drawable/nav_icon_help_kid";
                        break;
                    case 23:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("message");
                        drawable = "@drawable/nav_icon_message_kid";
                        break;
                    case 21:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("chatroom");
                        drawable = "@drawable/nav_icon_chats_kid";

                        break;
                    case 22:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("forum");
                        drawable = "@drawable/nav_icon_forum_kid";
                        break;
                    case 25:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("bookmark");
                        drawable = "@drawable/nav_icon_bookmark_kid";
                        break;
                    case 16:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("topicprogress");
                        drawable = "@drawable/nav_icon_topic_progress_kid";
                        break;
                    case 20:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("calendar");
                        drawable = "@drawable/nav_icon_calendar_kid";

                        break;

                    case 15:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("assignmentprogress");
                        drawable = "@drawable/nav_icon_assignment_progress_kid";
                        break;
                    case 14:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("quizprogress");
                        drawable = "@drawable/nav_icon_quiz_progress_kid";
                        break;
                    case 26:
                        // The only label built from a string resource with two module-label
                        // arguments instead of a single map lookup.
                        labelkey = ApplicationUtil.getLabelString(R.string.Assquiz, new String[]{"assignment","quiz"}, 2);
                        drawable = "@drawable/nav_icon_assignment_kid";
                        break;
                    case 19:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
                        drawable = "@drawable/nav_icon_survey_kid";
                        break;
                    case 53:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("myrecording");
                        drawable = "@drawable/live_record_kids";
                        break;
                    case 18:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("studentattendance");
                        drawable = "@drawable/nav_attendance_kids";
                        break;
                    case 52:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("liveclasses");
                        drawable = "@drawable/live_nav_kids";
                        break;
                    case 57:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("elibrary");
                        drawable = "@drawable/nav_elibrary_kid";
                        break;
                    // Item id 58 is also a section id above. In this switch it maps to the
                    // "survey" label, not "collaboration".
                    case 58:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
                        drawable = "@drawable/nav_icon_survey";
                        break;
                    case 49:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("mycommunities");
                        drawable = "@drawable/nav_mycommunities";
                        break;
                    case 48:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("communities");
                        drawable = "@drawable/nav_communities";
                        break;
                    case 50:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("myconference");
                        drawable = "@drawable/nav_myconference";
                        break;
                    case 47:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("communitymembers");
                        break;
                    case 36:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("addcontent_new");
                        drawable = "@drawable/nav_add_content";
                        break;

                    case 66:
                        labelkey = getString(R.string.dashboard_text);
                        drawable = "@drawable/nav_dash";
                        break;
                    case 60:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("home");
                        drawable = "@drawable/nav_home";
                        break;
                    case 64:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("results");
                        drawable = "@drawable/nav_results";
                        break;
                    case 55:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("compliance");
                        drawable = "@drawable/nav_compliance";
                        break;
                    case 62:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("teacher");
                        drawable = "@drawable/nav_teacher";
                        break;
                    case 63:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("fees");
                        drawable = "@drawable/nav_fees";
                        break;
                    case 61:
                        labelkey = ModuleLabelSingleton.moduleLabelHashMap.get("survey");
                        drawable = "@drawable/nav_survey";
                        break;

                    case 65:
                        labelkey = "Logout";
                        drawable = "@drawable/nav_logout";
                        break;

                    // Unknown ids are logged with their tag and still added, titled "Default" with
                    // the participant icon.
                    default:
                        MLog.warn("label id is ==== " + listmenuItemInfo.get(j).id + " label key == " + listmenuItemInfo.get(j).tag);
                        labelkey = "Default";
                        break;

                }
                String logo = drawable;
                // Looks up the "@drawable/..." name at runtime. A name that does not resolve gives
                // 0, and getDrawable(0) then throws, which leaves this method through its throws
                // clause.
                int imageResId = getResources().getIdentifier(logo, null, getPackageName());
                // Only items flagged with notification "1" inside a submenu get the badge action
                // view. With no submenu, every item is added without a badge, whatever its flag.
                if (subMenu != null && listmenuItemInfo.get(j) != null && listmenuItemInfo.get(j).notification != null && listmenuItemInfo.get(j).notification.equalsIgnoreCase("1")) {
                    // Group is the section index and order is always 1, so items keep the order in
                    // which they are added.
                    MenuItem subMenuItem = subMenu.add(i, listmenuItemInfo.get(j).id, 1, labelkey).setIcon(getResources().getDrawable(imageResId));
                    // badge view on the item just added to the section
                    subMenuItem.setActionView(R.layout.action_view);


                } else
                    menu.add(i, listmenuItemInfo.get(j).id, 1, labelkey).setIcon(getResources().getDrawable(imageResId));


            }
            // After the last section, adds an empty item with id 0. It sits at the end of the
            // list, in the last submenu or on the top-level menu.
            if (i == menuLabelList.size() - 1) {
                if (subMenu != null) {
                    subMenu.add(0, 0, 1, "");
                } else {
                    menu.add(0, 0, 1, "");
                }

            }


        }

        navigationView.invalidate();
        // Item 19 is hidden when EMAIL_LOGIN is 0. findItem returns null if no item 19 was built,
        // and setVisible would then throw.
        MenuItem menuItem = navigationView.getMenu().findItem(19);
        if (ApplicationConstantBase.EMAIL_LOGIN == 0)
            menuItem.setVisible(false);
    }

    /**
     * Publishes this activity's views and managers into ApplicationUtil statics so other screens
     * can reach them. Run it after the fields are bound, or nulls are stored.
     */
    private void setApplicationContextVariable() {
        ApplicationUtil.getInstance().setActivityContext(this);
        ApplicationUtil.setApplicatioContext(context);
        ApplicationUtil.context = this;
        ApplicationUtil.setAppNavigationView(leftForPro);
        ApplicationUtil.getInstance().setAppBarLayout(appBarLayout);
        ApplicationConstantBase.getPrefs(context);
        ApplicationConstantBase.setHelpGuidePref(context, false);
        ApplicationUtil.APPLICATION_STATE = true;
        ApplicationUtil.getInstance().setToolbar(toolbar);
        ApplicationUtil.getInstance().setCounterText(floatingTextCounter);
        ApplicationUtil.getInstance().setFab(relativeLayoutFloating);
        ApplicationUtil.setFragmentManager(getSupportFragmentManager());
        ApplicationUtil.setMainNavigationView(navigationView);
        ApplicationUtil.getInstance().setCourseTypeFilter(coursetTypeFilterLayout);
        ApplicationUtil.drawer = drawer;
    }

    /**
     * Loads the session values from SharedPreferences into ApplicationUtil statics. A missing key
     * gives "".
     */
    private void setApplicationVarFromPref(SharedPreferences prefs) {
        SharedPreferences.Editor editor;
        ApplicationUtil.accessToken = prefs.getString(ApplicationConstantBase.LOGIN_TOKEN, "");
        ApplicationUtil.userId = prefs.getString(ApplicationConstantBase.LOGIN_USERID, "");
        // userIdParent starts equal to userId. It is read from the same preference key.
        ApplicationUtil.userIdParent = prefs.getString(ApplicationConstantBase.LOGIN_USERID, "");

        UserEntity userEntity = new UserEntity();
        try {
            //if USER ID IS EMPTY OR "1" THEN FETCH FROM DATABASE AND SAVE IN SHARED PREF
            if ((ApplicationUtil.userId != null && ApplicationUtil.userId.trim().isEmpty()) || ApplicationUtil.userId.equals("1")) {
                printLog.log("Fetch user id and set at application level and save in share prefrence", "");
                // Both ids take the same database value. They are fetched with two separate calls.
                ApplicationUtil.userId = userEntity.getUserIdFromDB();
                ApplicationUtil.userIdParent = userEntity.getUserIdFromDB();
                printLog.log("User id fetcherd fron db", ApplicationUtil.userId);
                editor = prefs.edit();
                editor.putString(ApplicationConstantBase.LOGIN_USERID, ApplicationUtil.userId);
                editor.apply();
            }

            // Parent token and parent user name are set only when the difference key is 3.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                ApplicationUtil.accessTokenParent = userEntity.getParentAccesToken();
                ApplicationUtil.userNameParent = prefs.getString(ApplicationConstantBase.LOGIN_USERNAME, "");
            }
            ApplicationUtil.fname = prefs.getString(ApplicationConstantBase.LOGIN_FIRSTNAME, "");
            ApplicationUtil.lname = prefs.getString(ApplicationConstantBase.LOGIN_LASTNAME, "");
            ApplicationUtil.userName = prefs.getString(ApplicationConstantBase.LOGIN_USERNAME, "");
            ApplicationUtil.password = prefs.getString(ApplicationConstantBase.LOGIN_PASSWORD, "");
            ApplicationUtil.microsoftUserName = prefs.getString(ApplicationConstantBase.LOGIN_MICROSOFT_USERNAME, "");

            // True only for the exact string "1". A missing key gives "" and so false.
            ApplicationUtil.ALTERNATE_LOGIN =  prefs.getString(ApplicationConstantBase.ALTERNATE_LOGIN, "").equals("1");
            ApplicationUtil.kidscode = prefs.getString(ApplicationConstantBase.KIDS_CODE, "");

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * One receiver serves all the refresh actions, and a second one handles APK update progress.
     * Both are recorded in receivers so they can be unregistered later. localBroadcastManager and
     * both receivers must be set before this call.
     */
    private void setBroadCastListeners() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.refresh.profilePic");
        intentFilter.addAction("com.loadcourse");
        intentFilter.addAction("com.refreshuser_info");
        intentFilter.addAction("com.message_update.notification");
        intentFilter.addAction("com.refresh.syncdone");
        intentFilter.addAction("com.refresh.syncstarted");
        intentFilter.addAction("com.leftmenu.org");
        intentFilter.addAction("com.refresh.university");
        intentFilter.addAction("com.refresh.menu");

        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
        receivers.add(broadcastReceiver);
        localBroadcastManager.registerReceiver(updateBroadcast, new IntentFilter("com.updateapk.progress"));
        receivers.add(updateBroadcast);
    }

    private void setDrawerToggleListener() {
        printLog.log("module set listener"," toggle listener called");
          // Handler that turns countMenuData rows into badge counts. Each row is [type, count].
          // Rows are summed by menu item: assign and quiz go to item 26, forum, discussionpost and
          // forumdiscussion to 22, chat and chatpost to 21, message and participant to 23, survey
          // and questionnaire to 19. For example, rows ("assign","2") and ("quiz","3") show 5 on
          // item 26.
          menuBadgeHandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                try {
                    if (countMenuData != null && countMenuData.size() > 0) {
                        int assign = 0;
                        int forum = 0;
                        int chat = 0;
                        int messageCount = 0;
                        int survey = 0;

                        for (int i = 0; i < countMenuData.size(); i++) {
                            // Each row needs at least two entries. A count that is not numeric
                            // throws NumberFormatException, and the catch below then stops all
                            // remaining badges.
                            if (countMenuData.get(i).get(0).equals("assign")||countMenuData.get(i).get(0).equals("quiz")) {
                                assign = assign + Integer.parseInt(countMenuData.get(i).get(1));
                            }
                            if (countMenuData.get(i).get(0).equals("forum")||countMenuData.get(i).get(0).equals("discussionpost")||countMenuData.get(i).get(0).equals("forumdiscussion")) {
                                forum = forum + Integer.parseInt(countMenuData.get(i).get(1));
                            }
                            if (countMenuData.get(i).get(0).equals("chat")||countMenuData.get(i).get(0).equals("chatpost")) {
                                chat = chat + Integer.parseInt(countMenuData.get(i).get(1));
                            }
                            if (countMenuData.get(i).get(0).equals("message")||countMenuData.get(i).get(0).equals("participant")) {
                                messageCount = messageCount + Integer.parseInt(countMenuData.get(i).get(1));
                            }
                            if (countMenuData.get(i).get(0).equals("survey")||countMenuData.get(i).get(0).equals("questionnaire")) {
                                survey = survey + Integer.parseInt(countMenuData.get(i).get(1));
                            }

                            switch (countMenuData.get(i).get(0)) {


                                // A "course" row writes its raw count to item 26. The assign/quiz
                                // total set after the loop overwrites it when that total is above
                                // zero.
                                case "course":
                                    assignTextView = (TextView) navigationView.getMenu().findItem(26).getActionView();
                                    assignTextView.setText(countMenuData.get(i).get(1));
                                    break;

                            }
                        }
                        // Badges are written only for positive totals. A zero total leaves the old
                        // badge text in place.
                        if(assign>0)
                        {
                            // getActionView is non-null only for items added with the badge
                            // layout. Without it, or if the item is missing, this throws and is
                            // logged by the catch.
                            assignTextView = (TextView) navigationView.getMenu().findItem(26).getActionView();
                            assignTextView.setText(String.valueOf(assign));
                        }
                        if(forum>0)
                        {
                            assignTextView = (TextView) navigationView.getMenu().findItem(22).getActionView();
                            assignTextView.setText(String.valueOf(forum));
                        }
                        if(chat>0)
                        {
                            assignTextView = (TextView) navigationView.getMenu().findItem(21).getActionView();
                            assignTextView.setText(String.valueOf(chat));
                        }
                        if(messageCount>0)
                        {
                            assignTextView = (TextView) navigationView.getMenu().findItem(23).getActionView();
                            assignTextView.setText(String.valueOf(messageCount));
                        }
                        if(survey>0)
                        {
                            assignTextView = (TextView) navigationView.getMenu().findItem(19).getActionView();
                            assignTextView.setText(String.valueOf(survey));
                        }

                    }
                }catch (Exception exp)
                {
                    ApplicationUtil.loggerInfo(exp);
                }
                // Returning false means the message was not fully handled here, so
                // Handler.handleMessage still runs.
                return false;
            }
        });

        myCustomToggleListener = new CustomDrawerToggle(Home.this, drawer,
                drawerLayoutRight, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {



            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Casts context to Activity, so context must hold an Activity at this point.
                ApplicationUtil.hideSoftKeyboard((Activity) context);

                // Item 29 is shown only for course creators, and only when the package check
                // passes.
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    if (ApplicationConstantBase.IS_COURSE_CREATOR) {
                        MenuItem menPro = navigationView.getMenu().findItem(29);
                        if (menPro != null)
                            menPro.setVisible(true);
                    } else {
                        MenuItem menPro = navigationView.getMenu().findItem(29);
                        if (menPro != null)
                            menPro.setVisible(false);
                    }
                }
                checkAddBadgeCountOnMenuItem();
                // Records that the left drawer is open only while leftForPro is not visible.
                if (leftForPro.getVisibility() != View.VISIBLE) {
                    ApplicationUtil.isLeftNavigationDrawerOpened = true;
                    NavigationView navigationView = drawerView.findViewById(R.id.nav_view);


                    ArrayList<ArrayList<String>> userNameList = new ArrayList<>();

                }

            }
        };
        // The toggle is registered and shared through ApplicationUtil before syncState, so the
        // toolbar icon matches the drawer state from the start.
        drawer.setDrawerListener(myCustomToggleListener);
        ApplicationUtil.getInstance().setDrawer(drawer);
        ApplicationUtil.getInstance().setContentToggle(myCustomToggleListener);
        ApplicationUtil.setHomeInstance(this);
        myCustomToggleListener.syncState();
    }

}
