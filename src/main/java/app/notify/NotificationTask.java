/*
 * Contract for a runnable notification item: it takes input data with a Context and exposes string
 * output, carries event type, type, entity, date and int show-as-notification and show-as-summary
 * flags plus a seen flag, and reacts to actions raised from a WebView inside an owner Activity.
 */
package app.notify;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

public interface NotificationTask extends Runnable {

    void inputData(Object data, Context ctx);

    String outputData();


    void setEventType(String eventType);

    void setType(String type);

    void setOutPutData(String outputData);

    void actionListener(String actionType, String actionId, String actionForClassName,String entityClassName, WebView webView, Activity ownerActivity);
    void setShowAsNotification(int showAsNotification);
    int getShowAsNotification();

    void setShowAsSummary(int showAsSummary);
    int getShowAsSummary();
    void isSeen(boolean seen);
    boolean getSeen();

    String getEventType();
    String getEntityId();
    String getType();
    String getEntityClassName();
    String getInDate();

    Context getActivityContext();
}
