package app.ui;

/**
 * The drawer toggle of Home's content drawers as the screens see it (ApplicationUtil's content
 * toggle): switch the drawer indicator, resync it, and close the drawers.
 */
public interface CustomToggleListener {
    void setDrawerIndicatorEnabled(boolean enable);

    void syncState();

    /**
     * Lets a screen check for an open drawer before calling hideDrawer.
     */
    boolean isAnyDrawerVisible();

    void hideDrawer();
}
