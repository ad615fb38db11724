/*
 * Click listener for a session row that opens the session screen, passing whether that session is
 * live.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.ui.TalbevelSessionScreenNavigator;
import com.talbevel.app.util.ApplicationUtil;

public class SessionClickListener implements View.OnClickListener {

    /**
     * Fixed when the listener is made. If the sessions list changes later, this index can refer to
     * another session or run past the end.
     */
    public final int position;
    public final SessionListAdapter adapter;

    public SessionClickListener(SessionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        args.putBoolean("live", adapter.sessions.get(position).live);

        // adapter.activity must be an AppCompatActivity, or this cast throws.
        ApplicationUtil.openClass(TalbevelSessionScreenNavigator.newInstance("Session List", args), (AppCompatActivity) adapter.activity);
    }
}
