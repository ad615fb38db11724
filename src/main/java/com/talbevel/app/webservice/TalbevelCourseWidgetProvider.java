/*
 * Builds each placed widget's RemoteViews and keeps its course rows current. onUpdate is run by
 * the system for the given widget ids and does four things: it connects the list to a collection
 * adapter backed by WidgetRemoteService, shows the downloaded header image when its file exists,
 * and sets one PendingIntent both as the row click template and as the title click.
 * refreshWidgets, called from app code, only asks the system to re-query the row factories of
 * every placed widget. Images and click intents stay as the last onUpdate set them.
 */
package com.talbevel.app.webservice;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;

// The home-screen widget: the university's widget image and the user's courses (rows from WidgetRemoteService); a tap opens Home with ACTION_BROADCASTWIDGETCOURSE.
public class TalbevelCourseWidgetProvider extends AppWidgetProvider {

    /** The action Home's notificationNavigation handles for a widget tap. */
    public static final String ACTION_WIDGET_COURSE = "ACTION_BROADCASTWIDGETCOURSE";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // The widget id extra tells the service which widget's rows it builds.
            Intent serviceIntent = new Intent(context, WidgetRemoteService.class);
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // each widget gets its own factory
            serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_course_list);
            views.setRemoteAdapter(R.id.widget_course_list, serviceIntent);
            // The host shows this empty view whenever the adapter reports no rows.
            views.setEmptyView(R.id.widget_course_list, R.id.widget_course_empty);

            // the university's widget image, once the central server check has downloaded it
            File widgetImage = new File(ApplicationUtil.getInternalStoragePath() + File.separator
                    + ApplicationConstant.FOLDER_NAME + File.separator + "university", "widget.png");
            // When the file is absent, the header image view keeps the visibility the layout gives
            // it.
            if (widgetImage.exists()) {
                views.setImageViewBitmap(R.id.widget_header_image, BitmapFactory.decodeFile(widgetImage.getAbsolutePath()));
                views.setViewVisibility(R.id.widget_header_image, View.VISIBLE);
            }

            Intent openHome = new Intent(context, Home.class);
            openHome.setAction(ACTION_WIDGET_COURSE);
            openHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The widget id as request code keeps one PendingIntent per widget, so
            // FLAG_UPDATE_CURRENT only replaces that widget's extras. FLAG_MUTABLE lets each row's
            // fill-in intent merge its extras into this template.
            PendingIntent template = PendingIntent.getActivity(context, appWidgetId, openHome,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            views.setPendingIntentTemplate(R.id.widget_course_list, template);
            // The title reuses the template unchanged, so a title tap reaches Home with the action
            // but without any row's fill-in extras.
            views.setOnClickPendingIntent(R.id.widget_header_title, template);

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /** Reloads the course rows of every widget placed (after a sync). */
    public static void refreshWidgets(Context context) {
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            int[] ids = manager.getAppWidgetIds(new ComponentName(context, TalbevelCourseWidgetProvider.class));
            // With no widget placed there is nothing to notify, so the call is skipped.
            if (ids != null && ids.length > 0) {
                manager.notifyAppWidgetViewDataChanged(ids, R.id.widget_course_list);
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, so a caller such as a sync never fails because
            // of the widget.
            ApplicationUtil.loggerInfo(e);
        }
    }
}
