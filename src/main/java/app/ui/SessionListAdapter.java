/*
 * A bound row reads its session by position, fills in the name and date, and attaches new
 * listeners; the name, the row and the open button each act through listeners made at bind time.
 */
package app.ui;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.ConfListItemBinding;

import java.util.List;

import app.model.Conference;

/**
 * Conference (session) list rows: name, date and the open button; a tap opens the session screen
 * (SessionClickListener), a long name scrolls inside its row (TextViewTouchListener).
 */
public class SessionListAdapter extends RecyclerView.Adapter<SessionListAdapter.SessionViewHolder> {

    /** The activity the session screens open in (cast to AppCompatActivity by the click listener). */
    public Context activity;
    public List<Conference> sessions;

    /**
     * Keeps a reference to the caller's list, not a copy, so the caller's later changes show after
     * a notify call.
     */
    public SessionListAdapter(Context activity, List<Conference> sessions) {
        this.activity = activity;
        this.sessions = sessions;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return sessions == null ? 0 : sessions.size();
    }

    @Override
    public SessionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent, because RecyclerView adds the row itself.
        ConfListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.conf_list_item, parent, false);
        return new SessionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(SessionViewHolder holder, int position) {
        Conference session = sessions.get(position);
        holder.binding.conferenceName.setText(session.name);
        holder.binding.conferenceDate.setText(session.date);
        holder.binding.conferenceName.setMovementMethod(new ScrollingMovementMethod());
        holder.binding.conferenceName.setOnTouchListener(new TextViewTouchListener(this));
        // One listener serves both the row and its open button, so either one opens the same
        // session; it keeps the position from this bind.
        SessionClickListener listener = new SessionClickListener(this, position);
        holder.binding.conferencelinear.setOnClickListener(listener);
        holder.binding.btnConf.setOnClickListener(listener);
    }

    public class SessionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the inflated binding so each bind reaches the row's views without looking them up
         * again.
         */
        public final ConfListItemBinding binding;

        public SessionViewHolder(ConfListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
