/*
 * Binds notification entries from an observable list into data-bound rows and makes each row open
 * its wall entry when tapped. onCreateViewHolder inflates the row layout and stores the parent's
 * context. onBindViewHolder sets the entry and this adapter as binding variables, tags the
 * clickable view and installs the tap handler.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import app.helper.AppHelper;
import app.model.ActivityItem;

import com.talbevel.app.ui.R;
import com.talbevel.app.uilib.ActivityWallMainActivity;
import com.talbevel.app.ui.databinding.ActivitynotificationadapterBinding;

public class NotificationListAdapter extends RecyclerView.Adapter {

    public ObservableList<ActivityItem> items;
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first row is
     * created.
     */
    public Context context;

    public NotificationListAdapter(ObservableArrayList<ActivityItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View row = AppHelper.inflateView(viewGroup, R.layout.activitynotificationadapter, viewGroup, false);
        context = viewGroup.getContext();
        return new NotificationViewHolder(row);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NotificationViewHolder holder = (NotificationViewHolder)viewHolder;
        holder.binding.setWallObj(items.get(position));
        // The tag is id, module and name joined by commas; for example id 12, module "blog" and
        // name "Intro" give "12,blog,Intro".
        holder.binding.wallclick.setTag(items.get(position).id+","+items.get(position).module+","+items.get(position).name);
        holder.binding.setWallListAdapter(this);
        // A tap opens the entry (view action "0") through the wall's entry classes.
        final ActivityItem item = items.get(position);
        // The item is captured at bind time, so a tap opens the entry this holder last showed. The
        // call is skipped when the view's context is not an Activity.
        holder.binding.wallclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getContext() instanceof Activity) {
                    ActivityWallMainActivity.openWallEntry((Activity) v.getContext(), item.id, item.name, "0", item.module, item.entityClass, null);
                }
            }
        });
        // Applies the bindings now rather than on the next frame, so a recycled row does not
        // briefly show the previous entry.
        holder.binding.executePendingBindings();

    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        public ActivitynotificationadapterBinding binding;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            // bind needs a data-binding layout; the cast assumes the activitynotificationadapter
            // layout.
            binding = (ActivitynotificationadapterBinding) DataBindingUtil.bind(itemView);
        }
    }
}
