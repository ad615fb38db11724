/*
 * Builds a cancelable Dialog with no title from the layout, attaches the adapter to the list found
 * by id, and shows it. The public dialog field keeps the dialog most recently built.
 */
package com.talbevel.app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

// The list dialog of CustomDialogInterface (e.g. the language choice of the settings).
public class CustomDialogImpl implements CustomDialogInterface {

    public Dialog dialog;

    @Override
    public Dialog init(Context context, int layoutId, int listViewId, BaseAdapter adapter, int selectedPosition) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.setCancelable(true);
        android.view.View list = dialog.findViewById(listViewId);
        // If the id finds no AbsListView, the dialog still shows, just without the adapter.
        if (list instanceof AbsListView) {
            ((AbsListView) list).setAdapter(adapter);
            // The position is applied only when it is in range, so -1 means no scroll. A list that
            // is not a ListView gets the adapter but no selection.
            if (list instanceof ListView && selectedPosition >= 0 && selectedPosition < adapter.getCount()) {
                ((ListView) list).setSelection(selectedPosition);
            }
        }
        dialog.show();
        return dialog;
    }
}
