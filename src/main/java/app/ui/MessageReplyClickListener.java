/*
 * Forwards a tap on a message's reply control to the adapter's item click listener, passing the
 * view and the row position that was fixed when this listener was built.
 */
package app.ui;

import android.view.View;

import com.talbevel.app.adapter.MessageModuleAdapter;

public class MessageReplyClickListener implements View.OnClickListener {

    public final MessageModuleAdapter adapter;
    public final int position;

    public MessageReplyClickListener(MessageModuleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.itemClickListener.onMessageReplyClicked(view, position);
    }
}
