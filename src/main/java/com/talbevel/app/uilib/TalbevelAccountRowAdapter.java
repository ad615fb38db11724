/*
 * Binds a list of Row values to RecyclerView rows from the account_row layout: three text lines,
 * up to three labelled progress bars and an optional action button. Screens build each Row with
 * the chainable bars, action and tag setters and hand the list to the adapter. They hear taps
 * through RowListener, which gets the Row and its current position. The adapter holds the caller's
 * own list, so changes to that list appear only after the adapter is notified.
 */
package com.talbevel.app.uilib;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

// Rows of the account-area lists (awards, results, organisations, catalogue, graphs): title, sub-title, note, up to three labelled bars and an action button.
public class TalbevelAccountRowAdapter extends RecyclerView.Adapter<TalbevelAccountRowAdapter.RowHolder> {

    /** One row; empty parts are hidden. */
    public static class Row {
        public String title;
        public String subtitle;
        public String note;
        /** Bars: their labels and values, drawn against max. */
        public String[] barLabels;
        public double[] barValues;
        /**
         * 100 is the default scale, so bar values read as percents unless bars() gives another
         * max.
         */
        public double max = 100;
        /** Text of the action button; null = no button. */
        public String action;
        /** What the row stands for (a bean, an id ...). */
        public Object tag;

        public Row(String title, String subtitle, String note) {
            this.title = title;
            this.subtitle = subtitle;
            this.note = note;
        }

        /**
         * Labels and values are matched by index. A missing label leaves just the number, and only
         * the first three values are shown.
         */
        public Row bars(double max, String[] labels, double... values) {
            this.max = max;
            this.barLabels = labels;
            this.barValues = values;
            return this;
        }

        public Row action(String action) {
            this.action = action;
            return this;
        }

        public Row tag(Object tag) {
            this.tag = tag;
            return this;
        }
    }

    /** The screen hearing taps on a row or on its action button. */
    public interface RowListener {
        void onRowClicked(Row row, int position);

        void onRowAction(Row row, int position);
    }

    public final ArrayList<Row> rows;
    public final RowListener listener;

    public TalbevelAccountRowAdapter(ArrayList<Row> rows, RowListener listener) {
        this.rows = rows;
        this.listener = listener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.account_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final RowHolder holder, int position) {
        final Row row = rows.get(position);
        show(holder.title, row.title);
        show(holder.subtitle, row.subtitle);
        show(holder.note, row.note);
        // All three bar slots are set on every bind, because a recycled holder may still show bars
        // from an earlier row.
        for (int i = 0; i < holder.bars.length; i++) {
            boolean shown = row.barValues != null && i < row.barValues.length;
            holder.barLayouts[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown) {
                // A max of zero or less falls back to 100, so the division below never uses it.
                double max = row.max > 0 ? row.max : 100;
                holder.bars[i].setMax(1000);
                // The bar runs from 0 to 1000, which gives finer steps than percents. The ratio is
                // clamped to 0..1: 45 of max 60 gives 0.75 and progress 750, while 80 of max 60
                // gives a full bar.
                holder.bars[i].setProgress((int) Math.round(Math.max(0, Math.min(1, row.barValues[i] / max)) * 1000));
                String label = row.barLabels != null && i < row.barLabels.length ? row.barLabels[i] : "";
                // A label "Quiz" with value 7.5 shows "Quiz 7.5". With no label the text starts
                // with a space.
                holder.barLabels[i].setText(label + " " + format(row.barValues[i]));
            }
        }
        holder.action.setVisibility(row.action == null ? View.GONE : View.VISIBLE);
        holder.action.setText(row.action);
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than the bound position, so moves since
                // the bind are followed. NO_POSITION, for a row being removed, drops the tap.
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onRowAction(row, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onRowClicked(row, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** 12 for 12.0, 12.5 for 12.5. */
    public static String format(double value) {
        // Whole values print without decimals, and others with one decimal in US form so the
        // separator is always a dot. For example, 12.0 gives "12" and 7.36 gives "7.4".
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(java.util.Locale.US, "%.1f", value);
    }

    public class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;
        public final TextView note;
        public final Button action;
        public final View[] barLayouts = new View[3];
        public final ProgressBar[] bars = new ProgressBar[3];
        public final TextView[] barLabels = new TextView[3];

        /**
         * The three bar slots are looked up through parallel id arrays, so index i of barLayouts,
         * bars and barLabels always belongs to the same bar.
         */
        public RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.account_row_title);
            subtitle = itemView.findViewById(R.id.account_row_subtitle);
            note = itemView.findViewById(R.id.account_row_note);
            action = itemView.findViewById(R.id.account_row_action);
            int[] layoutIds = {R.id.account_row_bar1_layout, R.id.account_row_bar2_layout, R.id.account_row_bar3_layout};
            int[] barIds = {R.id.account_row_bar1, R.id.account_row_bar2, R.id.account_row_bar3};
            int[] labelIds = {R.id.account_row_bar1_label, R.id.account_row_bar2_label, R.id.account_row_bar3_label};
            for (int i = 0; i < 3; i++) {
                barLayouts[i] = itemView.findViewById(layoutIds[i]);
                bars[i] = itemView.findViewById(barIds[i]);
                barLabels[i] = itemView.findViewById(labelIds[i]);
            }
        }
    }
}
