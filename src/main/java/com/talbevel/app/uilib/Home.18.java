package com.talbevel.app.uilib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.SyncStripHandler;

import app.helper.AppHelper;
import app.log.AppLogger;
import app.main.core.ui.CourseListAdapter;
import app.main.core.ui.CustomDrawerToggle;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class Home extends AppCompatActivity implements ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener,
        ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected,
        View.OnClickListener {

    public Context context;
    public View view;
    public int visibleFragment;
    public DrawerLayout drawer;
    public LinearLayout leftForPro;
    public ImageView webViewFragmentButton;
    public ImageView settingCourseButton;
    public ArrayList<ArrayList<String>> listCourses = null;
    public Toolbar toolbar;
    public CustomDrawerToggle myCustomToggleListener;
    public CourseListAdapter rightNavigationCourseListAdapter;
    public SharedPreferences prefs;

    public Boolean isRightNavigationCourseFetchStarted;
    public Boolean notNavigated;
    public TalbevelProgressDialog progressDialogZ;
    public CustomAnimatedRelativeLayout coursetTypeFilterLayout;

    public Logger MLog;
    public AppLogger printLog;

    public SyncStripHandler syncStripHandler;


    @Override
    public void startWorker(ISyncWorkerService syncService, boolean isServiceStarting) {
    }

    @Override
    public void workerFailed(ISyncWorkerService syncService) {

    }

    @Override
    public void workerSucceed(ISyncWorkerService syncService) {

    }

    @Override
    public void getSelectedFragmentName(int fragment, boolean visibility) {
        visibleFragment = fragment;

        webViewFragmentButton.setVisibility(View.INVISIBLE);
        if (syncStripHandler != null) {
            syncStripHandler.selectedFragment(fragment);
        } else {
            // The strip handler is created on first use, so a fragment can be selected before any
            // handler exists.
            syncStripHandler = SyncStripHandler.getSyncStripHandler(this);
            syncStripHandler.selectedFragment(fragment);
        }

        // The progress dialog is dismissed only while notNavigated is true; as a Boolean it throws
        // if it was never set.
        if (notNavigated) {
            if (progressDialogZ != null) {
                progressDialogZ.dismiss();
            }
        }
        // For these fragment values the sync strip is sent message 11; a send failure is logged
        // and does not stop the rest of the fragment setup.
        if (visibleFragment == 44 || visibleFragment == 21 || visibleFragment == 172 || visibleFragment == 47 || visibleFragment == 7 || visibleFragment == 38) {
            if (ApplicationUtil.getMessagerSyncStrip() != null) {
                try {
                    // Let the sync strip know about the newly shown fragment
                    Message m = new Message();
                    m.what = 11;
                    ApplicationUtil.getMessagerSyncStrip().send(m);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }

        MLog.warn("The current visible fragment constantValue is :- " + String.valueOf(visibleFragment));
        printLog.log("The current visible fragment constantValue is :- ", String.valueOf(visibleFragment));

        if (visibleFragment == 3 || visibleFragment == 93) {
            // Fragments 3 and 93 start a course fetch only when none is running, so repeated
            // selections do not queue duplicate tasks; this unboxes the Boolean and throws if it
            // was never set.
            if (!isRightNavigationCourseFetchStarted) {
                new GetCourseData().execute();
            }
        }

        if (visibleFragment > 0) {

            // Fragments outside this list may show the common header; fragments in it keep the
            // drawer locked closed.
            if (visibleFragment != 21 && visibleFragment != 172 && visibleFragment != 59 && visibleFragment != 58
                    && visibleFragment != 44 && visibleFragment != 33 && visibleFragment != 40
                    && visibleFragment != 41 && visibleFragment != 47 && visibleFragment != 20
                    && visibleFragment != 62 && visibleFragment != 57 && visibleFragment != 56
                    && visibleFragment != 53 && visibleFragment != 68 && visibleFragment != 67
                    && visibleFragment != 51 && visibleFragment != 85 && visibleFragment != 100) {

                // During the first profile edit the drawer stays locked and its indicator hidden
                // on every such fragment.
                if (ApplicationUtil.isProfleEditFirstTime) {
                    myCustomToggleListener.setDrawerIndicatorEnabled(false);
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }

                if (ApplicationUtil.isProfleEditFirstTime) {
                    // Reaching fragment 46 ends the first profile edit, so later selections fall
                    // to the header branch below.
                    if (visibleFragment == 46) {
                        ApplicationUtil.isProfleEditFirstTime = false;
                        myCustomToggleListener.setDrawerIndicatorEnabled(false);
                        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }
                } else {
                    // Restore the common header in place of the login header
                    try {
                        // A toolbar without these header views throws here; the exception is
                        // caught so the remaining setup still runs.
                        toolbar.findViewById(R.id.login_header).setVisibility(View.GONE);
                        toolbar.findViewById(R.id.all_header).setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            // The same list as above plus 166 decides whether the drawer indicator shows; hiding
            // it also clears the toolbar navigation icon.
            if (visibleFragment != 21 && visibleFragment != 172 && visibleFragment != 59 && visibleFragment != 58
                    && visibleFragment != 44 && visibleFragment != 33 && visibleFragment != 40
                    && visibleFragment != 41 && visibleFragment != 47 && visibleFragment != 20
                    && visibleFragment != 56 && visibleFragment != 62 && visibleFragment != 57
                    && visibleFragment != 53 && visibleFragment != 68 && visibleFragment != 67
                    && visibleFragment != 51 && visibleFragment != 85 && visibleFragment != 100
                    && visibleFragment != 166) {
                myCustomToggleListener.setDrawerIndicatorEnabled(true);
            } else {
                myCustomToggleListener.setDrawerIndicatorEnabled(false);
                toolbar.setNavigationIcon(null);
            }
            // During an application update fragment 39 keeps the drawer locked and its icon
            // removed, overriding the choice above.
            if (ApplicationUtil.IsApplicationUpdate && visibleFragment == 39) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                myCustomToggleListener.setDrawerIndicatorEnabled(false);
                toolbar.setNavigationIcon(null);
            }


            // The floating button appears only on the listed fragments, only when the stored
            // notification counter is non-zero and only when the difference key is not 3.
            if (visibleFragment != 3 && visibleFragment != 4 && visibleFragment != 50 && visibleFragment != 6
                    && visibleFragment != 8 && visibleFragment != 11 && visibleFragment != 12
                    && visibleFragment != 14 && visibleFragment != 15 && visibleFragment != 17
                    && visibleFragment != 18 && visibleFragment != 19 && visibleFragment != 27
                    && visibleFragment != 30 && visibleFragment != 36 && visibleFragment != 38
                    && visibleFragment != 45 && visibleFragment != 43) {
                AppHelper.setFabVisibility(View.INVISIBLE);
            } else if (prefs.getInt("notification_counter", 0) != 0 && ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
                AppHelper.setFabVisibility(View.VISIBLE);
            } else {
                AppHelper.setFabVisibility(View.INVISIBLE);
            }


            if (visibleFragment == 15 && visibleFragment == 1) {
                if (visibleFragment == 36) {
                    ((ImageView) toolbar.findViewById(R.id.topHeaderImageView1)).setVisibility(View.VISIBLE);
                    ((ImageView) toolbar.findViewById(R.id.topHeaderEventList)).setVisibility(View.VISIBLE);
                }
            } else {
                ((ImageView) toolbar.findViewById(R.id.topHeaderImageView1)).setVisibility(View.GONE);
                ((ImageView) toolbar.findViewById(R.id.topHeaderEventList)).setVisibility(View.GONE);

                settingCourseButton.setVisibility(View.INVISIBLE);

            }


            if (visibleFragment != 16 || visibleFragment != 30 || visibleFragment != 22) {
                ((ImageButton) toolbar.findViewById(R.id.topHeaderButton1)).setVisibility(View.GONE);
            }

            // On every fragment except 3 the course filter layout is hidden; the create-course
            // view shows only on 96 or 155.
            if (visibleFragment != 3) {
                TextView view = (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeadercreatecourse);
                if (visibleFragment == 4 && ApplicationConstantBase.BUILD_CONFIG == 1) {
                    view.setVisibility(View.GONE);
                } else if (visibleFragment != 96 && visibleFragment != 155) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                coursetTypeFilterLayout.setVisibility(View.GONE);
            }


            if (visibleFragment != 1) {
                ((CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderpublish)).setVisibility(View.GONE);
                ((CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderAddConcept)).setVisibility(View.GONE);

            }
            // Leaving fragment 96 restores the navigation header and menu group 0 and hides
            // leftForPro.
            if (visibleFragment != 96) {
                ApplicationUtil.getMainNavigationView().getHeaderView(0).setVisibility(View.VISIBLE);
                ApplicationUtil.getMainNavigationView().getMenu().setGroupVisible(0, true);
                leftForPro.setVisibility(View.GONE);
            }
            if (visibleFragment != 110) {
                ((CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topAttendSheet)).setVisibility(View.GONE);
            }
            if (visibleFragment != 111) {
                ((CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topAttendRecord)).setVisibility(View.GONE);
            }

            // This runs after the drawer setup above, so on fragment 28 during the first profile
            // edit the locked state and cleared icon take effect last.
            if (ApplicationUtil.isProfleEditFirstTime) {
                if (visibleFragment == 28) {
                    myCustomToggleListener.setDrawerIndicatorEnabled(false);
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    toolbar.setNavigationIcon(null);
                }
            }

            settingCourseButton.setContentDescription(getString(R.string.course_filter));

            // A difference key of 4 routes to kidsSwitchFunction, every other value to
            // switchFunction.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                kidsSwitchFunction(fragment, visibility);
            } else {
                switchFunction(fragment, visibility);
            }
            // With a loaded but empty course list the filter button is removed, except when the
            // difference key is 2; a null list leaves it as is.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {
                if (listCourses != null && listCourses.size() == 0) {
                    settingCourseButton.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public void refreshOrganisationLogo(String url, String name) {

    }

    /**
     * Loads the course names for the right navigation list.
     */
    public class GetCourseData extends AsyncTask<Void, Void, ArrayList<ArrayList<String>>> {
        /**
         * The constructor is private to the nested class, but the enclosing activity can still
         * create instances.
         */
        private GetCourseData() {
        }

        @SuppressWarnings("unchecked")

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            isRightNavigationCourseFetchStarted = true;

        }


        @Override
        public synchronized ArrayList<ArrayList<String>> doInBackground(Void... params) {
            // The field is replaced at once, so until the fetch finishes other readers see an
            // empty list rather than the previous one.
            listCourses = new ArrayList<>();
            try {
                CoursesEntity entity = new CoursesEntity(context);
                listCourses = entity.getAllCoursesName();
                // The "All" entry with id "-1" goes at index 0 only when at least one course
                // exists, so an empty result stays empty and the course filter button can be
                // hidden.
                if (listCourses != null && listCourses.size() > 0) {
                    ArrayList<String> data = new ArrayList<>();
                    data.add("All");
                    data.add("-1");
                    listCourses.add(0, data);
                }
                Log.e("DBlistCoursed", "" + listCourses);
            } catch (Exception e) {
                e.printStackTrace();
                printLog.log("course list exception", e.toString());
                ApplicationUtil.loggerInfo(e);
            }

            return listCourses;
        }

        @Override
        public synchronized void onPostExecute(ArrayList<ArrayList<String>> feed) {
            super.onPostExecute(feed);
            // The adapter is rebuilt only for a non-empty list; after an empty or failed fetch the
            // previous adapter stays in place.
            if (listCourses != null && listCourses.size() > 0) {
                rightNavigationCourseListAdapter = new CourseListAdapter(Home.this, listCourses);
            }
            // Clearing the flag here lets a later selection of fragment 3 or 93 start a new fetch.
            isRightNavigationCourseFetchStarted = false;
            Log.e("DBlistCoursed", "" + listCourses);

        }

        @Override
        public void onProgressUpdate(Void... progress) {
            super.onProgressUpdate(progress);
            isRightNavigationCourseFetchStarted = true;
        }
    }

    public class ClientWebView extends WebViewClient {
        private ClientWebView() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every URL itself instead of handing it to
            // another app.
            return false;
        }
    }

}
