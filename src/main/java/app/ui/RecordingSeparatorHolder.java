/*
 * Holds one date header row and toggles its group when the row is tapped. The click finds the
 * header index through the adapter's rows map and flips its expandedStates entry. It then reports
 * the inserted or removed range right after the header and updates the plus or minus icon. The
 * callback passed in is cast to RecordingListAdapter, so only that adapter works here.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.LiveClassesRecordingSepratorItemBinding;

public class RecordingSeparatorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public Drawable minusIcon,plusIcon;
    public final LiveClassesRecordingSepratorItemBinding binding;
    public final RecordingSeparatorHolder.ToggleCallback adapter;
    public RecordingSeparatorHolder(LiveClassesRecordingSepratorItemBinding binding,ToggleCallback adapter){
        super(binding.getRoot());
        this.binding = binding;
        this.adapter = adapter;
        // Both icons are loaded once per holder and reused on every bind and toggle.
        this.minusIcon = ContextCompat.getDrawable(itemView.getContext(), R.drawable.live_minus);
        this.plusIcon = itemView.getContext().getDrawable(R.drawable.live_plus);
        itemView.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        int pos = getAdapterPosition();
        IntPair row = ((RecordingListAdapter) adapter).rows.get(pos);
        int index = row.first;
        // The size is taken before the state flips. A header at position 3 with 2 items inserts or
        // removes positions 4 and 5.
        int itemCount = ((RecordingListAdapter) adapter).countGroupItems(((RecordingListAdapter) adapter).datedItems.get(index));
        if (((RecordingListAdapter) adapter).expandedStates.get(index) == 0) {
            ((RecordingListAdapter) adapter).expandedStates.put(index, 1);
           ((RecordingListAdapter) adapter).notifyItemRangeInserted(pos+1, itemCount);
        } else{
            ((RecordingListAdapter) adapter).expandedStates.put(index, 0);
            ((RecordingListAdapter) adapter).notifyItemRangeRemoved(pos+1, itemCount);
        }
        ((RecordingListAdapter) adapter).isExpanded(index);

        // Rows up to and including this header do not change when its own group toggles, so pos
        // still maps to this header and the icon follows the new state.
        if (((RecordingListAdapter) adapter).isExpanded(pos)) {

            binding.recordingTextDate.setCompoundDrawablesWithIntrinsicBounds(null, null, minusIcon, null);
        }
        else{

            binding.recordingTextDate.setCompoundDrawablesWithIntrinsicBounds(null, null, plusIcon, null);
        }

    }

    /**
     * Declares no methods; it only types the constructor parameter.
     */
    public interface ToggleCallback {

    }
}
