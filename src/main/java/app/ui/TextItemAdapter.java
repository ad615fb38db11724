/*
 * Shows each string in its own inflated row, and every row gets a scrolling movement method and a
 * touch listener that holds this adapter.
 */
package app.ui;

import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.ui.R;

import java.util.ArrayList;

// A list of texts, each in a row of limited height whose text scrolls inside the row (ScrollableTextTouchListener).
public class TextItemAdapter extends RecyclerView.Adapter<TextItemAdapter.TextViewHolder> {

    public ArrayList<String> texts;

    public TextItemAdapter(ArrayList<String> texts) {
        this.texts = texts;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of failing.
        return texts == null ? 0 : texts.size();
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapters_text_item_row, parent, false);
        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        // The list is read as it stands, so an owner that changes texts must call a notify method
        // for the rows to update.
        holder.textView.setText(texts.get(position));
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.adapters_text_item);
            // Lets the TextView scroll its own text when it is taller than the row.
            textView.setMovementMethod(new ScrollingMovementMethod());
            // The holder is an inner class, so it can pass the enclosing adapter to the touch
            // listener.
            textView.setOnTouchListener(new ScrollableTextTouchListener(TextItemAdapter.this));
        }
    }
}
