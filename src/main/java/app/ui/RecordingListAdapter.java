/*
 * Shows recordings as collapsible groups, each under a header row made from a recording whose date
 * is non-empty. The constructor splits the source list into headers (datedItems) and plain
 * recordings (recordings), keeping source order, and marks only the first header expanded.
 * getItemCount rebuilds rows, the map from adapter position to an (index, type) pair.
 * getItemViewType, onBindViewHolder and the separator holder's toggle all read that map, so they
 * depend on it having been rebuilt for the current expanded state. Group sizes come from
 * countGroupItems scanning the source list, which assumes each header is followed by its own
 * recordings.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import app.download.DownloadTask;
import app.helper.AppHelper;
import app.model.Recording;

import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.LiveClassesRecordingSepratorItemBinding;
import com.talbevel.app.ui.databinding.RecListItemBinding;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;

// View types: 1 = date header row, 0 = recording row
public class RecordingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecordingSeparatorHolder.ToggleCallback{


            /**
             * Source list in display order. countGroupItems scans it on every call, so it must
             * still match the split made in the constructor.
             */
            public ObservableList<Recording> items;
            public Context context;
            public DownloadTask task;
            public File recordingDir;
            public RecyclerView recyclerView;
            /**
             * Header recordings in source order; index i here is the key used in expandedStates.
             */
            public ArrayList<Recording> datedItems;
            /**
             * Non-header recordings in source order. Row indices computed in getItemCount point
             * into this list, so its order must follow the groups.
             */
            public ArrayList<Recording> recordings;
            /**
             * Maps each visible adapter position to an (index, type) pair. Type 1 means index
             * points into datedItems; type 0 means it points into recordings. The map is rebuilt
             * on every getItemCount call.
             */
            public SparseArray<IntPair> rows;
            /**
             * Maps a header index to 1 when expanded. Missing keys read as 0, so every header
             * except the one set in the constructor starts collapsed.
             */
            public SparseIntArray expandedStates;

    public RecordingListAdapter(RecyclerView recyclerView, ObservableList<Recording> items) {
                this.items = items;

                this.recyclerView = recyclerView;

                // With a null or empty source these lists and maps stay null, and getItemCount
                // then returns 0.
                if (items != null && items.size() > 0) {

                    datedItems = new ArrayList<Recording>();

                    recordings = new ArrayList<Recording>();

                    for (int index = 0; index < items.size(); index++) {
                        if (items.get(index).date != null && !items.get(index).date.isEmpty()) {
                            datedItems.add(items.get(index));
                        } else {
                            recordings.add(items.get(index));
                        }
                    }

                    int itemCount = recordings.size()+datedItems.size();

                    rows = new SparseArray<>(itemCount);

                    int listSize = datedItems.size();
                    expandedStates = new SparseIntArray(listSize);

                    // Only header 0 is expanded at first.
                    expandedStates.put(0, 1);
                    notifyDataSetChanged();



                }
            }

            // Number of items between the given date header and the next one
            public final int countGroupItems(Recording groupItem) {
                // Finds the header by date, ignoring case, and the next later item with a
                // non-empty date, then returns the number of items between them. Example: for
                // source [H1, r, r, H2, r], H1 gives start 0 and end 3, so 3-0-1 = 2; H2 has no
                // later header, so 5-3-1 = 1. A date that is not found leaves start at 0 and
                // returns size - 1.
                int start = 0, end= 0;
                boolean last = false;
                for (int i = 0; i < items.size(); i++) {
                    Recording getitem = items.get(i);
                    if(getitem.date != null && getitem.date.equalsIgnoreCase(groupItem.date)) {
                        start = i;
                        last = true;
                    }else if (last && getitem.date != null && !getitem.date.isEmpty()) {
                        end = i;
                        break;
                    }
                }
                if(end==0)
                    end = items.size()-start-1;
                else
                    end = end-start-1;

                if (end == 0)
                    return 0;
                else
                    return end;
            }

            public boolean isExpanded(int position) {
                // Takes an adapter position. For a header row the pair's first is the header
                // index, so this reads that header's state.
                IntPair pos = rows.get(position);
                int expandState = expandedStates.get(pos.first);
                return expandState == 1;
            }

            @Override
            public int getItemCount() {

                int itemCount = 0;
                if (datedItems!=null && recordings!=null) {
                    // Cleared on each call so entries from a previous, longer layout do not
                    // linger.
                    rows.clear();
                    int cumulativePosition = 0;
                    int count = 0;
                    for (int i=0; i<datedItems.size(); i++){
                        // A header takes the next position with type 1 and its datedItems index.
                        rows.put(count++, new IntPair(i, 1));
                        int listSize = countGroupItems(datedItems.get(i));

                        // An expanded group adds listSize rows. A collapsed group adds none, but
                        // its size goes into cumulativePosition so later row indices skip its
                        // recordings.
                        if (expandedStates.get(i) != 0){
                            // Example with groups of 2 and 1, both expanded: positions 0 and 3 are
                            // headers, and positions 1, 2 and 4 map to recordings 0, 1 and 2
                            // (4-2+0). With the first group collapsed, positions 0 and 1 are
                            // headers and position 2 maps to 2-2+2 = 2.
                            for (int j=0; j<listSize; j++){
                                // index into recordings: row position minus headers so far plus collapsed items
                                rows.put(count, new IntPair(count-(i+1)+cumulativePosition, 0));
                                count++;

                            }
                        } else
                            cumulativePosition+=listSize;
                    }

                    // Counts headers plus the recordings in expanded groups.
                    itemCount = count;
                }
                return itemCount;
            }

            @Override
            public int getItemViewType(int position) {
                IntPair pos = rows.get(position);
                if (pos.second == 1)
                    return 1;
                else
                    return 0;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                int type = getItemViewType(position);
                IntPair pos = rows.get(position);
                // For a recording row, pos.first is its index in recordings and is passed to the
                // download, delete and open listeners.
                if (type == 0) {
                    ((LiveClassViewHolder) holder).binding.downloadRecording.setOnClickListener(new RecordingDownloadClickListener(RecordingListAdapter.this, (LiveClassViewHolder) holder, pos.first));
                    ((LiveClassViewHolder) holder).binding.deleteRecording.setOnClickListener(new DeleteRecordingClickListener(RecordingListAdapter.this, pos.first, (LiveClassViewHolder) holder));
                    ((LiveClassViewHolder) holder).binding.topsurveylayout.setOnClickListener(new RecordingClickListener(RecordingListAdapter.this, pos.first));
                    if(recordings!=null && recordings.size()>0) {
                        // A failure while binding, such as an index outside recordings, is logged
                        // and does not propagate.
                        try {
                            ((LiveClassViewHolder) holder).binding.setRecording(recordings.get(pos.first));
                            ((LiveClassViewHolder) holder).binding.executePendingBindings();
                        }catch(Exception e){
                            ApplicationUtil.loggerInfo(e);
                        }
                    }
                } else {
                    ((RecordingSeparatorHolder) holder).binding.recordingTextDate.setText(datedItems.get(pos.first).date);
                    // A non-empty theme colour string is parsed with Color.parseColor, which
                    // throws IllegalArgumentException for an unrecognised format; otherwise the
                    // green resource is used.
                    if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                        ((RecordingSeparatorHolder) holder).binding.recordingTextDate.setTextColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));

                    } else {
                        int color = ContextCompat.getColor(context, R.color.color_green);
                        ((RecordingSeparatorHolder) holder).binding.recordingTextDate.setTextColor(color);
                    }
                    // Minus marks an expanded group and plus a collapsed one; the separator holder
                    // applies the same rule after a toggle.
                    if (isExpanded(position)) {
                        ((RecordingSeparatorHolder) holder).binding.recordingTextDate.setCompoundDrawablesWithIntrinsicBounds(null, null, ((RecordingSeparatorHolder) holder).minusIcon, null);
                    }
                    else{

                        ((RecordingSeparatorHolder) holder).binding.recordingTextDate.setCompoundDrawablesWithIntrinsicBounds(null, null, ((RecordingSeparatorHolder) holder).plusIcon, null);
                    }

                }
            }



            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                RecListItemBinding itemBinding;
                LiveClassesRecordingSepratorItemBinding binding;
                // Stored here so onBindViewHolder can resolve the fallback colour.
                context = parent.getContext();
                switch (viewType){
                    // Type 1 builds a header holder with this adapter as its callback; type 0 and
                    // any other value build a recording row.
                    case 1:

                        binding = (LiveClassesRecordingSepratorItemBinding) AppHelper.inflateBinding(parent, R.layout.live_classes_recording_seprator_item, parent, false);

                        return new RecordingSeparatorHolder(binding, this);

                    case 0:
                        itemBinding = (RecListItemBinding) AppHelper.inflateBinding(parent, R.layout.rec_list_item, parent, false);
                        return new LiveClassViewHolder(itemBinding);

                    default:
                        itemBinding = (RecListItemBinding) AppHelper.inflateBinding(parent, R.layout.rec_list_item, parent, false);
                        return new LiveClassViewHolder(itemBinding);
                }

            }





        }
