package com.talbevel.app.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.BaseAdapter;

// A dialog that shows a list: the layout, the id of its list and the adapter of the list.
public interface CustomDialogInterface {

    /** Builds and shows the dialog, the list scrolled to selectedPosition; returns it. */
    Dialog init(Context context, int layoutId, int listViewId, BaseAdapter adapter, int selectedPosition);
}
