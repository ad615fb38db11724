/*
 * Long-click listener for one list position that passes the view and that position to the
 * adapter's itemClickListener.
 */
package app.ui;

import android.view.View;

import com.talbevel.app.adapter.MessageModuleAdapter;

public class MessageLongClickListener implements View.OnLongClickListener {

    public final MessageModuleAdapter adapter;
    public final int position;

    public MessageLongClickListener(MessageModuleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.itemClickListener.onItemLongClick(v, position);
        // Returning false leaves the long click unconsumed, so the view may still handle it
        // further.
        return false;
    }
}
