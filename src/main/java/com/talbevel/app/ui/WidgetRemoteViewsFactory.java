/*
 * Supplies the rows of a home-screen collection widget, one plain text row per course full_name
 * read from the database. onDataSetChanged rebuilds the list, which getCount, getViewAt and
 * getItemId then read. Each row gets a fill-in intent carrying the course name.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

// Rows of the home-screen widget (WidgetRemoteService, TalbevelCourseWidgetProvider): the names of the user's courses.
public class WidgetRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    public final Context context;
    public final Intent intent;
    /**
     * Replaced as a whole by onDataSetChanged rather than edited in place.
     */
    public ArrayList<String> rows = new ArrayList<String>();

    public WidgetRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onCreate() {
    }

    /**
     * Builds a new list and only then assigns it to rows; after an exception, rows holds the names
     * gathered before the failure.
     */
    @Override
    public void onDataSetChanged() {
        ArrayList<String> names = new ArrayList<String>();
        try {
            ArrayList<ArrayList<String>> courses = ApplicationUtil.getInstance().uploadListFromDB("course",
                    new String[]{"full_name"}, null, context);
            if (courses != null) {
                for (ArrayList<String> course : courses) {
                    // Skips rows with no column or a null name, so the widget never shows a blank
                    // course.
                    if (course.size() > 0 && course.get(0) != null) {
                        names.add(course.get(0));
                    }
                }
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        rows = names;
    }

    @Override
    public void onDestroy() {
        // Emptied so any later count reads zero until the data is loaded again.
        rows.clear();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews row = new RemoteViews(context.getPackageName(), android.R.layout.simple_list_item_1);
        // A position beyond the current rows shows empty text instead of throwing.
        row.setTextViewText(android.R.id.text1, position < rows.size() ? rows.get(position) : "");
        // completes the widget's template intent (Home, ACTION_BROADCASTWIDGETCOURSE); Home routes only an
        // intent that carries extras
        Intent fillIn = new Intent();
        fillIn.putExtra("widget_course_name", position < rows.size() ? rows.get(position) : "");
        row.setOnClickFillInIntent(android.R.id.text1, fillIn);
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Null lets the widget host use its default loading row.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, which the true from hasStableIds relies on.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
