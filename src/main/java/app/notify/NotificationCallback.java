/*
 * Callbacks for a notification message becoming ready and a notification task being selected or
 * dismissed.
 */
package app.notify;

public interface NotificationCallback {

    public void onItemReady(NotificationMessage item);

    public void onItemSelected(NotificationTask item);

    public void onItemDismissed(NotificationTask item);
}
