package com.talbevel.app.uilib;

import android.os.Bundle;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.util.ApplicationUtil;

// Base of every screen fragment shown inside Home: carries the screen name and parameters, and the help-tour callbacks.
public abstract class TalbevelDirectionHelpImplActivity extends Fragment implements IShowCaseViewListener {

    /**
     * Implemented by the host activity (Home): a screen reports which screen is visible and whether the
     * right-hand panel button may show.
     */
    public interface GetSelected {
        void getSelectedFragmentName(int selectedNo, TalbevelDirectionHelpImplActivity fragmentInstance);

        void getSelectedFragmentName(int fragment, boolean visibility);

        void initializeIshowCaseListener(TalbevelDirectionHelpImplActivity object);

        void refreshOrganisationLogo(String url, String name);
    }

    /** Screen name from the "fragmentname" argument. */
    public String fragmnetName;
    /** Screen parameters from the "parameters" argument. */
    public Bundle bundle;

    public TalbevelDirectionHelpImplActivity() {
    }

    /** A screen without a help tour ignores drawer events. */
    @Override
    public void getShowCaseDrawerEvent(int visibleFragment, boolean isDrawerClosed) {
    }

    @Override
    public boolean onFragmentKeyDown() {
        return false;
    }

    /**
     * Leaving a screen while the toolbar shows the module search: the query is cleared and the toolbar
     * switches back to its title bar.
     */
    public void checkToolbarSearchViewSwitcher() {
        // When this screen is not attached to Home, Home comes from ApplicationUtil instead.
        Home home = getActivity() instanceof Home ? (Home) getActivity() : ApplicationUtil.getHomeInstance();
        // Child 0 is the title bar. There is nothing to undo when it already shows or when Home's
        // views are not built.
        if (home == null || home.viewSwitcher == null || home.viewSwitcher.getDisplayedChild() == 0) {
            return;
        }
        if (home.searchView != null) {
            // false clears the query without submitting it.
            home.searchView.setQuery("", false);
            home.searchView.clearFocus();
        }
        home.viewSwitcher.showPrevious();
    }

    /** Home's left-drawer button was pressed while this screen shows; a screen with its own drawer overrides this. */
    public void onLeftDrawerClicked(boolean open) {
    }

    /** Home's filter button opened the right-hand drawer; a screen with a filter panel overrides this. */
    public void onfilterclicked(boolean status, DrawerLayout drawerLayout) {
    }
}
