/*
 * Forwards a tap on a message image to the adapter's item click listener, passing the view and the
 * row position that was fixed when this listener was built.
 */
package app.ui;

import android.view.View;

import com.talbevel.app.adapter.MessageModuleAdapter;

public class MessageImageClickListener implements View.OnClickListener {

    public final MessageModuleAdapter adapter;
    public final int position;

    public MessageImageClickListener(MessageModuleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.itemClickListener.onImageItemClick(view, position);
    }
}
