package lib.ui.drawer.toggle;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.ActionBarDrawerToggle;
import app.ui.CustomToggleListener;

/**
 * Home's toggle of the right (course list) drawer: the same two-drawer toggle, registered as the
 * right drawer's listener; Home subclasses it for what each drawer shows when it opens, slides or
 * closes, and shares it through ApplicationUtil's drawer toggle.
 */
public class DualDrawerToggle extends ActionBarDrawerToggle implements CustomToggleListener {

    /**
     * Adds no behaviour; both drawers and the toolbar go unchanged to the base toggle.
     */
    public DualDrawerToggle(Activity activity, DrawerLayout drawerLayout, DrawerLayout rightDrawerLayout,
            Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, rightDrawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }
}
