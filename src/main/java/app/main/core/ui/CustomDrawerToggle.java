package app.main.core.ui;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.ActionBarDrawerToggle;
import app.ui.CustomToggleListener;

/**
 * Home's content drawer toggle: the toolbar button of the left (menu) drawer, which also closes the
 * right drawer. Home subclasses it for its drawer callbacks and shares it with the screens through
 * ApplicationUtil's content toggle.
 */
public class CustomDrawerToggle extends ActionBarDrawerToggle implements CustomToggleListener {

    /**
     * Adds no behaviour of its own. Every argument goes unchanged, in the same order, to
     * app.ui.ActionBarDrawerToggle.
     */
    public CustomDrawerToggle(Activity activity, DrawerLayout drawerLayout, DrawerLayout rightDrawerLayout,
            Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, rightDrawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }
}
