/*
 * Forwards the session fixed at construction when clicked. The holder's adapter must have a
 * non-null sessionListener by the time of the click.
 */
package app.ui;

import android.view.View;

import com.talbevel.app.bean.ProCourseDetailDTO;

/**
 * Passes the session captured at bind time to the session adapter's enroll callback.
 */
public class SessionEnrollClickListener implements View.OnClickListener {
    public final ProCourseSessionAdapter.SessionViewHolder holder;
    /**
     * This is fixed per listener, so a rebound row needs a new listener to enroll in its new
     * session.
     */
    public final ProCourseDetailDTO.ProCourseSession session;

    public SessionEnrollClickListener(ProCourseSessionAdapter.SessionViewHolder holder, ProCourseDetailDTO.ProCourseSession session) {
        this.holder = holder;
        this.session = session;
    }

    @Override
    public void onClick(View view) {
        // Uses the listener held by the holder's adapter, so it follows whatever listener that
        // adapter has then.
        holder.adapter.sessionListener.onEnrollClick(session);
    }
}
