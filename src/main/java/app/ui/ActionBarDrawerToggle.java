/*
 * Keeps a navigation icon and its content description in step with two drawers: a start drawer in
 * mDrawerLayout and an end drawer in temDrawerLayout. The constructor picks an ActionBarDelegate
 * for a toolbar, a provider activity or the activity's own action bar, builds the slider glyph,
 * and registers itself as listener of temDrawerLayout. Navigation taps and the home menu item go
 * through toggle(). The drawer callbacks move the slider and update the description through the
 * delegate. A Thread handed in through runWhenIdle or setRunnable is started once, when the drawer
 * next settles idle.
 */
package app.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

public class ActionBarDrawerToggle  implements DrawerLayout.DrawerListener{
    /**
     * Start drawer. syncState and setDrawerIndicatorEnabled read its open state, and
     * setHomeAsUpIndicator(int) takes its Resources from it.
     */
    public final DrawerLayout mDrawerLayout;
    /**
     * End drawer, and the layout whose listener is set to this object in the constructor.
     */
    public final DrawerLayout temDrawerLayout;
    public DrawerSlider mSlider;
    public boolean mDrawerIndicatorEnabled = true;
    /**
     * Started at the next STATE_IDLE and then cleared. A Thread can be started only once, so
     * clearing it keeps a later idle event from starting it again.
     */
    public Thread runnable;
    /**
     * Shown while the drawer is closed, when a tap would open it. The close resource is shown
     * while it is open.
     */
    public final int mOpenDrawerContentDescRes;
    public final int mCloseDrawerContentDescRes;
    public final ActionBarDelegate mActivityImpl;
    /**
     * Icon used while the drawer indicator is off. onConfigurationChanged reloads it from the
     * theme unless mHasCustomUpIndicator is set.
     */
    public Drawable mHomeAsUpIndicator;
    public boolean mHasCustomUpIndicator;
    /**
     * Makes the missing-navigation warning in setActionBarUpIndicator log at most once per
     * instance.
     */
    public boolean mWarnedForDisplayHomeAsUp = false;
    /**
     * Called for toolbar taps only while mDrawerIndicatorEnabled is false.
     */
    public View.OnClickListener mToolbarNavigationClickListener;
    private static final String TAG = "ActionBarDrawerToggle";

    /**
     * Passes null for the toolbar and the slider, so the delegate comes from the activity and an
     * ArrowSliderDrawable is built.
     */
    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout,
                                 DrawerLayout temDrawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this(activity, null, drawerLayout,temDrawerLayout, null, openDrawerContentDescRes,
                closeDrawerContentDescRes);
    }

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, DrawerLayout temDrawerLayout,
                                 Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this(activity, toolbar, drawerLayout,temDrawerLayout, null, openDrawerContentDescRes, closeDrawerContentDescRes);
    }

    /**
     * T is bounded by both Drawable and DrawerSlider, so mSlider can later be cast to Drawable for
     * the icon. temDrawerLayout must be non-null, because its listener is set below.
     */
    public <T extends Drawable & DrawerSlider> ActionBarDrawerToggle(
            Activity activity, Toolbar toolbar, DrawerLayout drawerLayout,
            DrawerLayout temDrawerLayout, T slider, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        // With a toolbar, this class handles navigation taps itself. Without one, taps reach it
        // only when the caller forwards the menu item to onOptionsItemSelected.
        if (toolbar != null) {
            mActivityImpl = new ToolbarDelegate(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the indicator is on, a tap toggles the drawers. Otherwise it goes to
                    // the custom listener, and does nothing if none is set.
                    if (mDrawerIndicatorEnabled) {
                        toggle();
                    } else if (mToolbarNavigationClickListener != null) {
                        mToolbarNavigationClickListener.onClick(v) ;
                    }
                }
            });
        } else if (activity instanceof ActionBarDelegateProvider) {
            mActivityImpl = ((ActionBarDelegateProvider) activity).getDelegate();
        } else {
            mActivityImpl = new ActivityDelegate(activity);
        }

        mDrawerLayout = drawerLayout;
        this.temDrawerLayout = temDrawerLayout;
        mOpenDrawerContentDescRes = openDrawerContentDescRes;
        mCloseDrawerContentDescRes = closeDrawerContentDescRes;

        // The default glyph is themed with the delegate's context: the toolbar's context, or the
        // action bar's themed context.
        if (slider == null) {
            mSlider = new ArrowSliderDrawable(activity,mActivityImpl.getDelegateContext());
        } else {
            mSlider = (DrawerSlider) slider;
        }

        // Must run after mActivityImpl is assigned, because getThemeUpIndicator asks the delegate.
        mHomeAsUpIndicator = getThemeUpIndicator();
        // setDrawerListener replaces any listener set earlier on that layout, so the four drawer
        // callbacks below fire only for temDrawerLayout.
        temDrawerLayout.setDrawerListener(this);
    }

    /**
     * Snaps the slider to 1 or 0 from the start drawer's open state. The icon and description are
     * pushed only while the indicator is on. For example, with the start drawer open, the progress
     * is 1 and the description is mCloseDrawerContentDescRes.
     */
    public void syncState() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mSlider.setProgress(1f);
        } else {
            mSlider.setProgress(0f);
        }
        if (mDrawerIndicatorEnabled) {
            setActionBarUpIndicator((Drawable) mSlider,
                    mDrawerLayout.isDrawerOpen(GravityCompat.START)
                            ? mCloseDrawerContentDescRes : mOpenDrawerContentDescRes);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (!mHasCustomUpIndicator) {
            mHomeAsUpIndicator = getThemeUpIndicator();
        }
        // Runs after the indicator reload, so the refreshed state is pushed to the bar.
        syncState();
    }


    /**
     * The outcome is that a visible start drawer is closed, otherwise a visible end drawer is
     * closed, otherwise the start drawer is opened. A call to toggle never opens the end drawer.
     */
    private void toggle() {
        if (mDrawerLayout.isDrawerVisible(GravityCompat.START)) {
            if (mDrawerLayout.isDrawerVisible(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            } else {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        }else if(temDrawerLayout.isDrawerVisible(GravityCompat.END)) {

            if (temDrawerLayout.isDrawerVisible(GravityCompat.END)) {
                temDrawerLayout.closeDrawer(GravityCompat.END);
            } else {
                temDrawerLayout.openDrawer(GravityCompat.END);
            }
        }else{
            mDrawerLayout.openDrawer(GravityCompat.START);
        }

    }



    /**
     * Checks each drawer separately, so both close when both are visible. A partly dragged drawer
     * counts as visible.
     */
    public void hideDrawer(){
        if(mDrawerLayout.isDrawerVisible(GravityCompat.START)){
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
        if(temDrawerLayout.isDrawerVisible(GravityCompat.END)){
            temDrawerLayout.closeDrawer(GravityCompat.END);
        }
    }
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        float glyphOffset = slideOffset;

        // Clamps the offset to the range 0 to 1. For example, 1.2 becomes 1 and -0.1 becomes 0.
        // The default ArrowSliderDrawable ignores any value in between, so only fully open or
        // fully closed changes its glyph.
        mSlider.setProgress(Math.min(1f, Math.max(0, glyphOffset)));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        mSlider.setProgress(1);
        // Only the description changes here. The icon itself stays the slider that was set
        // earlier.
        if (mDrawerIndicatorEnabled) {
            setActionBarDescription(mCloseDrawerContentDescRes);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        mSlider.setProgress(0);
        if (mDrawerIndicatorEnabled) {
            setActionBarDescription(mOpenDrawerContentDescRes);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // Waits for idle so the thread starts only after the drawer has settled, not during a drag
        // or while it is still moving.
        if(runnable != null && (newState == DrawerLayout.STATE_IDLE)){
            runnable.start();
            runnable = null;
        }
    }

    public View.OnClickListener getToolbarNavigationClickListener() {
        return mToolbarNavigationClickListener;
    }

    /**
     * For a toolbar, this is the navigation icon captured when the ToolbarDelegate was built, not
     * a theme attribute.
     */
    public Drawable getThemeUpIndicator() {
        return mActivityImpl.getDefaultUpIndicator();
    }

    public boolean isDrawerIndicatorEnabled() {
        return mDrawerIndicatorEnabled;
    }

    public boolean isAnyDrawerVisible(){
        return mDrawerLayout.isDrawerVisible(GravityCompat.START) ||
                temDrawerLayout.isDrawerVisible(GravityCompat.END) ;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes only the home item, and only while the indicator is on. It returns false
        // otherwise so the caller can handle the item.
        if (item != null && item.getItemId() == android.R.id.home && mDrawerIndicatorEnabled) {
            toggle();
            return true;
        }
        return false;
    }
    public Thread getRunnable() {
        return runnable;
    }

    /**
     * Works the same as runWhenIdle. A second call before idle replaces a thread that has not been
     * started yet.
     */
    public void setRunnable(Thread runnable) {
        this.runnable = runnable;
    }

    public void runWhenIdle(Thread runnable) {
        this.runnable = runnable;
    }

    public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {

        // ToolbarDelegate always reports the navigation as visible, so only the action bar path
        // can log this warning.
        if (!mWarnedForDisplayHomeAsUp && !mActivityImpl.isNavigationVisible()) {
            Log.w(TAG, "DrawerToggle may not show up because NavigationIcon"+
                    " is not visible. You may need to call"+
                    " actionbar.setDisplayHomeAsUpEnabled(true);");
            mWarnedForDisplayHomeAsUp = true;
        }

        mActivityImpl.setActionBarUpIndicator(upDrawable, contentDescRes);
    }

    public void setActionBarDescription(int contentDescRes) {
        mActivityImpl.setDescription(contentDescRes);
    }

    public void setDrawerIndicatorEnabled(boolean enable) {
        // Does nothing when the state is unchanged. A content description of 0 makes the toolbar
        // delegate restore the toolbar's original description.
        if (enable != mDrawerIndicatorEnabled) {
            if (enable) {
                setActionBarUpIndicator((Drawable) mSlider,
                        mDrawerLayout.isDrawerOpen(GravityCompat.START)
                                ? mCloseDrawerContentDescRes : mOpenDrawerContentDescRes);
            } else {
                setActionBarUpIndicator(mHomeAsUpIndicator, 0);
            }
            mDrawerIndicatorEnabled = enable;
        }
    }
    public void setToolbarNavigationClickListener(
            View.OnClickListener onToolbarNavigationClickListener) {
        mToolbarNavigationClickListener = onToolbarNavigationClickListener;
    }

    public void setHomeAsUpIndicator(Drawable indicator) {
        // Null restores the theme icon and clears the custom flag, so configuration changes reload
        // it. The icon is applied at once only while the indicator is off. Otherwise it is kept
        // for when setDrawerIndicatorEnabled(false) runs.
        if (indicator == null) {
            mHomeAsUpIndicator = getThemeUpIndicator();
            mHasCustomUpIndicator = false;
        } else {
            mHomeAsUpIndicator = indicator;
            mHasCustomUpIndicator = true;
        }

        if (!mDrawerIndicatorEnabled) {
            setActionBarUpIndicator(mHomeAsUpIndicator, 0);
        }
    }

    public void setHomeAsUpIndicator(int resId) {
        Drawable indicator = null;
        // A resId of 0 leaves the indicator null, which falls back to the theme icon.
        if (resId != 0) {
            Resources res = mDrawerLayout.getResources();
            indicator = res.getDrawable(resId);
        }
        setHomeAsUpIndicator(indicator);
    }

    public interface DrawerSlider {
        void setProgress(float progress);
    }

    /**
     * Hides the difference between an Activity ActionBar and a Toolbar, so the toggle code can
     * drive either one.
     */
    public interface ActionBarDelegate {
        Drawable getDefaultUpIndicator();
        void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes);
        void setDescription(int contentDescRes);
        Context getDelegateContext();
        boolean isNavigationVisible();
    }

    public interface ActionBarDelegateProvider {
        ActionBarDelegate getDelegate();
    }

    /**
     * Looks up getActionBar() on every call. The setters do nothing while the activity has no
     * action bar.
     */
    public static class ActivityDelegate implements ActionBarDelegate {
        public final Activity activity;

        ActivityDelegate(Activity activity) {
            this.activity = activity;
        }

        public boolean isNavigationVisible() {
            ActionBar actionBar = this.activity.getActionBar();
            // Visible only when the DISPLAY_HOME_AS_UP bit is set in the display options.
            return actionBar != null && (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
        }

        public Context getDelegateContext() {
            ActionBar actionBar = this.activity.getActionBar();
            return actionBar != null ? actionBar.getThemedContext() : activity;
        }

        public Drawable getDefaultUpIndicator() {
            ActionBar actionBar = this.activity.getActionBar();
            Context themedContext = actionBar != null ? actionBar.getThemedContext() : this.activity;
            // Reads homeAsUpIndicator from the actionBarStyle of the themed context. The drawable
            // is read before the TypedArray is recycled, because it cannot be read after recycle.
            TypedArray a = themedContext.obtainStyledAttributes(null,
                    new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
            Drawable result = a.getDrawable(0);
            a.recycle();
            return result;
        }

        public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
            ActionBar actionBar = this.activity.getActionBar();
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(upDrawable);
                actionBar.setHomeActionContentDescription(contentDescRes);
            }
        }

        public void setDescription(int contentDescRes) {
            ActionBar actionBar = this.activity.getActionBar();
            if (actionBar != null) {
                actionBar.setHomeActionContentDescription(contentDescRes);
            }
        }
    }

    /**
     * Keeps the toolbar's icon and description from construction time. These serve as the default
     * up indicator and as the fallback when a description resource is 0.
     */
    public static class ToolbarDelegate implements ActionBarDelegate {
        public final Drawable navigationIcon;
        public final Toolbar toolbar;
        public final CharSequence navigationDescription;

        public ToolbarDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
            this.navigationIcon = toolbar.getNavigationIcon();
            this.navigationDescription = toolbar.getNavigationContentDescription();
        }

        public boolean isNavigationVisible() {
            return true;
        }

        public Context getDelegateContext() {
            return toolbar.getContext();
        }

        public Drawable getDefaultUpIndicator() {
            return this.navigationIcon;
        }

        /**
         * Posts to the UI thread of ApplicationUtil's home instance, so the change happens later
         * and not during this call. Depending on two ApplicationUtil checks, one of the fixed
         * drawables may be used instead, and upDrawable is shown only when neither check matches.
         */
        public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
            // The icon depends on the application variant and bundle
            ApplicationUtil.getHomeInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(ApplicationUtil.checkApplicationDifferenceKey(ApplicationUtil.getApplicatioContext())==4) {
                        if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                            toolbar.setNavigationIcon(R.drawable.navigator_icon_mav);
                        } else if (ApplicationUtil.checkApplicationBundle(ApplicationUtil.getApplicatioContext()) == 3 ||
                                ApplicationUtil.checkApplicationBundle(ApplicationUtil.getApplicatioContext()) == 2) {
                            toolbar.setNavigationIcon(R.drawable.navigator_icon_mav);
                        } else {
                            toolbar.setNavigationIcon(R.drawable.navigator_icon_fes_student);
                        }
                    }else if(ApplicationUtil.checkApplicationDifferenceKey(ApplicationUtil.getApplicatioContext())==5) {
                        toolbar.setNavigationIcon(R.drawable.navigator_icon_fes_teacher);

                    }else {

                        toolbar.setNavigationIcon(upDrawable);
                    }
                    if (contentDescRes == 0){
                        toolbar.setNavigationContentDescription(navigationDescription);
                    }else{
                        toolbar.setNavigationContentDescription(contentDescRes);
                    }
                }
            });

        }

        public void setDescription(int contentDescRes) {
            // Unlike setActionBarUpIndicator, this runs on the calling thread right away.
            if (contentDescRes == 0) {
                this.toolbar.setNavigationContentDescription(this.navigationDescription);
            } else {
                this.toolbar.setNavigationContentDescription(contentDescRes);
            }
        }
    }

    /**
     * Built through super with the given context only. The constructor above passes the delegate's
     * context.
     */
    public static class ArrowSliderDrawable extends DrawerArrowDrawable implements DrawerSlider {
        public ArrowSliderDrawable(Activity activity,Context context) {
            super(context);
        }

        public void setProgress(float progress) {
            // Only the end values 0 and 1 are handled. They set the vertical mirror and the
            // progress, and anything in between is ignored, so the glyph jumps between states rather than
            // animating.
            if (progress == 1f || progress == 0f) {
                if(progress == 1f){
                    setVerticalMirror(true);
                }else if(progress == 0f){
                    setVerticalMirror(false);
                }

                super.setProgress(progress);
            }


        }
    }
}
