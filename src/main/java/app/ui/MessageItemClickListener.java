/*
 * Forwards a click on a message row to the adapter's item click listener, passing the clicked view
 * and the position captured when this listener was constructed.
 */
package app.ui;

import android.view.View;

import com.talbevel.app.adapter.MessageModuleAdapter;

public class MessageItemClickListener implements View.OnClickListener {
    public final int position;
    public final MessageModuleAdapter adapter;

    public MessageItemClickListener(MessageModuleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.itemClickListener.onItemClick(v, this.position);
    }
}
