/*
 * RecyclerView adapter that binds member rows through data binding and filters them by name or
 * role. Filtering reads the full member set from MemberStore.members, and publishing clears the
 * shown items list and refills it with the matches before refreshing the whole list.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import app.dashboard.MemberStore;
import app.helper.AppHelper;
import app.model.MemberItem;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.MemberItemBinding;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends RecyclerView.Adapter implements Filterable {

    public Context context;

    /**
     * List shown by the adapter; the filter replaces its contents in place rather than swapping
     * the list.
     */
    public ObservableList<MemberItem> items;

    public MemberListAdapter(ObservableArrayList<MemberItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppHelper.inflateLayout(parent, R.layout.community_memberadapter, parent, false);
        // The context comes from the parent, so it stays null until the first view holder is
        // created.
        context = parent.getContext();
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberViewHolder memberHolder = (MemberViewHolder) holder;
        final MemberItem item = items.get(position);
        memberHolder.binding.setMemberObj(item);
        // The message view's tag carries the row position and the detail view's tag the member's
        // detail, for code that reads them back from the views.
        memberHolder.binding.msg.setTag(position);
        memberHolder.binding.memberDetail.setTag(item.detail);
        memberHolder.binding.setMemberListAdapter(this);
        // Bindings are applied now rather than on the next frame, so the row shows this member
        // before it is drawn.
        memberHolder.binding.executePendingBindings();
    }


    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public MemberItemBinding binding;

        public MemberViewHolder(View itemView) {
            super(itemView);
            binding = (MemberItemBinding) DataBindingUtil.bind(itemView);
        }
    }

    @Override
    public Filter getFilter() {
        // A new filter is built on every call.
        return new MemberFilter(this);
    }

    // matches members by name or role against the full member list
    public class MemberFilter extends Filter {
        public final MemberListAdapter adapter;

        public MemberFilter(MemberListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            // Runs off the main thread; matching upper-cases both sides, so "dev" becomes "DEV"
            // and matches a role of "Developer". Name and role must be non-null.
            String filterString = charSequence.toString().toUpperCase();
            if (filterString.isEmpty()) {
                results.count = MemberStore.members.size();
                // An empty query returns MemberStore.members itself rather than a copy.
                results.values = MemberStore.members;
            } else {
                List<MemberItem> filteredList = new ArrayList<>();
                for (MemberItem item : MemberStore.members) {
                    if (item.name.toUpperCase().contains(filterString) || item.role.toUpperCase().contains(filterString)) {
                        filteredList.add(item);
                    }
                }
                results.count = filteredList.size();
                results.values = filteredList;
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {

            // Runs on the main thread; clearing and adding one by one fires change events on the
            // observable list before the full refresh.
            adapter.items.clear();

            for (MemberItem item : (List<MemberItem>) results.values) {
                adapter.items.add(item);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
