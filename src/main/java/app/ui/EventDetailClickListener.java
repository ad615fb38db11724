/*
 * Click handler for a timetable row that opens the event detail screen on the home instance,
 * passing the server id of the entry at its stored position.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.talbevel.app.ui.TalbevelTimeTableEventDetailFragment;
import com.talbevel.app.util.ApplicationUtil;

public class EventDetailClickListener implements View.OnClickListener {
    public final TimetableAdapter owner;
    public final int position;

    public EventDetailClickListener(TimetableAdapter timetableAdapter, int position) {
        this.owner = timetableAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The entry is looked up at click time, so the position must still be a valid index into
        // timetableEntries.
        bundle.putString("time_table_event_server_id", owner.timetableEntries.get(position).serverId);
        ApplicationUtil.openClass(TalbevelTimeTableEventDetailFragment.newInstance(String.valueOf(owner.timetableId), bundle), ApplicationUtil.getHomeInstance());
    }
}
