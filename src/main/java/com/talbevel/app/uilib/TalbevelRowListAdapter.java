package com.talbevel.app.uilib;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

// Rows of the social list screens (participants, chat rooms, events, sponsors, polls ...): title, sub-title and a note; a tap goes back to the screen.
public class TalbevelRowListAdapter extends RecyclerView.Adapter<TalbevelRowListAdapter.RowHolder> {

    /** The screen hearing the taps. */
    public interface RowClickListener {
        void onRowClicked(int position);
    }

    /** Each row: {title, sub-title, note}; a null or missing part leaves its view empty. */
    public final ArrayList<String[]> rows;
    public final RowClickListener clickListener;

    public TalbevelRowListAdapter(ArrayList<String[]> rows, RowClickListener clickListener) {
        this.rows = rows;
        this.clickListener = clickListener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.social_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        String[] row = rows.get(position);
        holder.title.setText(part(row, 0));
        holder.subtitle.setText(part(row, 1));
        // The sub-title is hidden when empty so a row without one leaves no blank line.
        holder.subtitle.setVisibility(part(row, 1).isEmpty() ? View.GONE : View.VISIBLE);
        holder.extra.setText(part(row, 2));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * A null row, a missing index or a null part all give "".
     */
    private static String part(String[] row, int index) {
        return row != null && row.length > index && row[index] != null ? row[index] : "";
    }

    public class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;
        public final TextView extra;

        public RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.social_row_title);
            subtitle = itemView.findViewById(R.id.social_row_subtitle);
            extra = itemView.findViewById(R.id.social_row_extra);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so a row moved since binding reports its
                    // current index. NO_POSITION, for a row being removed, is ignored.
                    int position = getAdapterPosition();
                    if (clickListener != null && position != RecyclerView.NO_POSITION) {
                        clickListener.onRowClicked(position);
                    }
                }
            });
        }
    }
}
