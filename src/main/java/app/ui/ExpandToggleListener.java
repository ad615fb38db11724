package app.ui;

import android.view.View;

import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import app.model.ClassItem;

/**
 * Toggles whether the class under a separator row shows its child rows. Toggling also refreshes
 * the plus/minus icon.
 */
public class ExpandToggleListener implements View.OnClickListener {

    public final LiveClassesAdapter.SeparatorViewHolder holder;

    public ExpandToggleListener(LiveClassesAdapter.SeparatorViewHolder holder, LiveClassesAdapter owner) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A holder that is not bound has an adapter position of -1. The list lookup then throws,
        // the catch below logs it, and the state stays unchanged.
        try {
            // Convert the row position to the item position of owning class.
            int classPosition = holder.adapter.rows.get(holder.getAdapterPosition()).first;
            // Get class belonging to the row at the current holder position.
            ClassItem classItem = holder.adapter.upcomingClasses.get(classPosition);
            // Find the number of child rows belonging to the class, if any.
            int rowCount = holder.adapter.countRowsBetween(classItem);
            // If the parent class is collapsed, expand it and vice versa.
            if (holder.adapter.expandedStates.get(classPosition) == 0){
                holder.adapter.expandedStates.put(classPosition, 1);
                // The child rows sit directly below the separator. For example, a separator at 4
                // with 3 children inserts or removes positions 5 to 7.
                holder.adapter.notifyItemRangeInserted(holder.getAdapterPosition() + 1, rowCount);
            } else {
                holder.adapter.expandedStates.put(classPosition, 0);
                holder.adapter.notifyItemRangeRemoved(holder.getAdapterPosition() + 1, rowCount);
            }
            // This runs after the state flip, so the icon shows the new state.
            if (holder.adapter.isExpanded(holder.getAdapterPosition())) {
                holder.separatorText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.live_minus, 0);
            } else {
                holder.separatorText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.live_plus, 0);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }
}
