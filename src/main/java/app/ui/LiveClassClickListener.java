/*
 * Handles a tap on a live class's attendee button. The tap acts only when the button does not read
 * the expired text and the device is online. The class is found through the holder's current row.
 * It then either opens its join URL in a viewer activity or is passed to the adapter's attendee
 * listener.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

public class LiveClassClickListener implements View.OnClickListener {

    public final LiveClassesAdapter.LiveClassViewHolder holder;

    public LiveClassClickListener(LiveClassesAdapter.LiveClassViewHolder holder, LiveClassesAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The button's label serves as the state check: when it equals the expired string, the tap
        // does nothing.
        if (!holder.makeAttendeeButton.getText().equals(holder.adapter.context.getString(R.string.live_class_expired))) {
            if (ApplicationUtil.checkInternetConn(holder.adapter.context)) {
                // Mode 1 opens the meeting link, any other mode marks the attendee
                if (holder.adapter.otherClasses.get(holder.adapter.rows.get(holder.getAdapterPosition()).first).attendeeStatus == 1) {
                    // The class is looked up by taking the row at the holder's current position
                    // and using that row's first value as an index into otherClasses. A null join
                    // URL only shows a toast.
                    if (holder.adapter.otherClasses.get(holder.adapter.rows.get(holder.getAdapterPosition()).first).joinUrl != null) {
                        String url = holder.adapter.otherClasses.get(holder.adapter.rows.get(holder.getAdapterPosition()).first).joinUrl;
                        Uri webPage = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
                        holder.adapter.context.startActivity(intent);
                        // The analytics event is sent only when the adapter has a fragment.
                        if (null != holder.adapter.fragment)
                            holder.adapter.fragment.sendAnalyticEventDataFireBase("Live Class", "", "Class Join", "", "action_performed");
                    } else {
                        Toast.makeText(holder.adapter.context, "No Link found to join meeting", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    holder.adapter.attendeeListener.onMakeAttendeeClick(holder.adapter.otherClasses.get(holder.adapter.rows.get(holder.getAdapterPosition()).first));

                }
            } else {
                ApplicationUtil.showAlertInternet(holder.adapter.context, holder.adapter.context.getString(R.string.internet_not_available_msg));
            }
        }
    }
}
