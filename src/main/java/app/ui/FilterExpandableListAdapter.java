/*
 * Adapter for an expandable filter panel whose groups are laid out by position: groups 0 and 1 are
 * header rows, groups 2 and 3 begin with a search field child, and groups 2 to 5 otherwise show
 * text rows. Checking a row stores a triplet of group position and the child's two keys in
 * checkedItems, and the apply text passes that set to the FilterListener, while search typing is
 * reported with its group position through the TextChangeListener. The listener given to the
 * constructor serves as both interfaces, and the view fields hold whichever row was bound last.
 */
package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.Triplet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class FilterExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Holds the Triplet tags of checked child rows; the checkbox click listener adds and removes
     * entries, and each bind restores the check state from here.
     */
    public final Set<Triplet<Long, Long, Long>> checkedItems;
    /**
     * Copy of the groups as given to the constructor; the getters read filteredGroups instead.
     */
    public final ArrayList<ItemGroup> allGroups;
    public Context context;
    public ArrayList<ItemGroup> filteredGroups;
    /**
     * Triplet built by the most recent getChildView call, reused as the checkbox tag.
     */
    public Triplet<String, String, String> lastTriplet;
    /**
     * These view fields are reassigned on every bind, so outside getChildView or getGroupView they
     * point at the last row or group view bound.
     */
    public CheckBox checkBox;
    public ImageView arrow;
    public LinearLayout firstChild;
    public LinearLayout secondChild;
    public TextView childText;
    public CustomAnimatedTextView headingText;
    public CustomEditText searchText;
    public FilterListener filterListener;
    public TextChangeListener textChangeListener;
    public CustomAlphaAnimatedTextView applyText;
    public CustomAlphaAnimatedTextView headingCatText;

    public FilterExpandableListAdapter(Context context, ArrayList<ItemGroup> itemGroups, TextChangeListener listener) {
        checkedItems = new HashSet<>();
        this.context = context;
        filteredGroups = new ArrayList<>();
        // Both lists are shallow copies, so later changes to the caller's list do not change the
        // rows shown.
        filteredGroups.addAll(itemGroups);
        allGroups = new ArrayList<>();
        allGroups.addAll(itemGroups);
        this.textChangeListener = listener;
        // The listener passed in must also implement FilterListener, otherwise this cast throws
        // ClassCastException while the adapter is built.
        filterListener = (FilterListener) this.textChangeListener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return filteredGroups.get(groupPosition).items
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // BaseExpandableListAdapter combines this with the group id, so the child position only
        // has to be unique within its group.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final ListEntry child = (ListEntry) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.child_items, null);
            firstChild = convertView.findViewById(R.id.firstchild);
            secondChild = convertView.findViewById(R.id.secondchild);
            checkBox = convertView.findViewById(R.id.checkbox);
            childText = convertView.findViewById(R.id.childItem);
            searchText = convertView.findViewById(R.id.searchtext);

            // On a freshly inflated view this is the triplet left by the previous bind, or null on
            // the first one; it is replaced below before the row is used.
            checkBox.setTag(lastTriplet);
            // The holder maps each child view by its layout id so later binds can look views up
            // without findViewById.
            FilterViewHolder holderView = new FilterViewHolder().addView(firstChild).addView(childText).addView(searchText).addView(secondChild).addView(checkBox);
            convertView.setTag(holderView);
        }

        FilterViewHolder holderView = (FilterViewHolder) convertView.getTag();
        firstChild = (LinearLayout) holderView.findView(R.id.firstchild);
        secondChild = (LinearLayout) holderView.findView(R.id.secondchild);

        childText = (TextView) holderView.findView(R.id.childItem);
        checkBox = (CheckBox) holderView.findView(R.id.checkbox);
        searchText = (CustomEditText) holderView.findView(R.id.searchtext);

        // The triplet is the group position as text plus the child's firstKey and secondKey; for
        // example group 4 with keys "7" and "12" gives ("4", "7", "12").
        lastTriplet = new Triplet<>(String.valueOf(groupPosition), child.firstKey, child.secondKey);

        checkBox.setTag(lastTriplet);

        // A recycled checkbox may carry another row's state, so it is set from checkedItems each
        // time.
        checkBox.setChecked(checkedItems.contains(lastTriplet));

        // Listeners are added again on each bind. On a recycled view the previous text watcher
        // is removed first, so only the current group position is reported.
        searchText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                searchText.requestFocus();
                return false;
            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                // Reading the tag at click time gives the triplet of the row the checkbox is bound
                // to now.
                Triplet child = (Triplet) v.getTag();
                if (cb.isChecked()) {
                    checkedItems.add(child);
                } else {
                    checkedItems.remove(child);
                }
            }
        });

        TextWatcher oldWatcher = (TextWatcher) searchText.getTag(R.id.searchtext);
        if (oldWatcher != null) {
            searchText.removeTextChangedListener(oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only this callback forwards; typing in group 3's search field, for example,
                // calls onTextChange with groupPosition 3.
                textChangeListener.onTextChange(s, start, before, count, groupPosition);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        searchText.addTextChangedListener(watcher);
        // The watcher is stored under the search field's id as tag key so the next bind of this
        // view can find and remove it.
        searchText.setTag(R.id.searchtext, watcher);
        // groups 2 and 3 show the search field as their first child
        if (groupPosition == 2 || groupPosition == 3) {
            if (childPosition == 0) {
                secondChild.setVisibility(View.GONE);
                firstChild.setVisibility(View.VISIBLE);
            } else {
                secondChild.setVisibility(View.VISIBLE);
                firstChild.setVisibility(View.GONE);
                childText.setText(child.text.trim());
            }
        } else if (groupPosition == 4 || groupPosition == 5) {
            secondChild.setVisibility(View.VISIBLE);
            firstChild.setVisibility(View.GONE);
            childText.setText(child.text.trim());
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return filteredGroups.get(groupPosition).items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return filteredGroups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return filteredGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        final ItemGroup itemGroup = filteredGroups.get(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.group_items, null);
            headingText = (CustomAnimatedTextView) convertView.findViewById(R.id.heading);
            headingCatText = convertView.findViewById(R.id.heading_cat);
            applyText = convertView.findViewById(R.id.apply);
            arrow = convertView.findViewById(R.id.arrow);


            // Group rows use their own holder keyed by the heading, apply, arrow and category
            // heading ids.
            FilterViewHolder holderView = new FilterViewHolder().addView(headingText).addView(applyText).addView(arrow).addView(headingCatText);
            convertView.setTag(holderView);

        }

        FilterViewHolder holderView = (FilterViewHolder) convertView.getTag();
        headingText = (CustomAnimatedTextView) holderView.findView(R.id.heading);
        applyText = (CustomAlphaAnimatedTextView) holderView.findView(R.id.apply);
        headingCatText = (CustomAlphaAnimatedTextView) holderView.findView(R.id.heading_cat);
        // Tapping the category heading applies with null rather than the checked set, so the
        // listener must accept null.
        headingCatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterListener.onApplyFilter(null);
            }
        });
        arrow = (ImageView) holderView.findView(R.id.arrow);
        if (isExpanded) {
            arrow.setBackground(ContextCompat.getDrawable(context, R.drawable.arrow_up));
        } else {
            arrow.setBackground(ContextCompat.getDrawable(context, R.drawable.arrow_down));
        }
        // the first two groups are headers without an expand arrow
        if (groupPosition == 0 || groupPosition == 1) {
            arrow.setVisibility(View.GONE);
            applyText.setVisibility(View.VISIBLE);
            headingCatText.setVisibility(View.GONE);
            // Group 1 shows only its title; group 0 shows its title in the category heading beside
            // the apply text.
            if (groupPosition == 1) {
                headingText.setVisibility(View.VISIBLE);
                applyText.setVisibility(View.GONE);
                headingCatText.setVisibility(View.GONE);
                headingText.setText(itemGroup.title.trim());
            } else {
                headingCatText.setVisibility(View.VISIBLE);
                headingText.setVisibility(View.GONE);
                applyText.setVisibility(View.VISIBLE);
                applyText.setText(R.string.apply_filter);
                headingCatText.setText(itemGroup.title.trim());
            }

        } else {
            // Only groups from 2 on set this background, so a recycled view reused for group 0 or
            // 1 keeps it.
            convertView.setBackground(ContextCompat.getDrawable(context, R.color.list_click_color));
            arrow.setVisibility(View.VISIBLE);
            headingCatText.setVisibility(View.GONE);
            headingText.setVisibility(View.VISIBLE);

            applyText.setVisibility(View.GONE);
            headingText.setText(itemGroup.title.trim());
        }

        applyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The live checkedItems set is passed, not a copy, so changes the listener makes
                // to it change the adapter's state.
                filterListener.onApplyFilter(checkedItems);
            }
        });

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }


    /**
     * Implemented by the constructor's listener to receive search text changes tagged with the
     * group they came from.
     */
    public interface TextChangeListener {


        void onTextChange(CharSequence s, int start, int before, int count, int groupPosition);
    }

    /**
     * Row holder keyed by view id; findView returns null for an id that was never added, and views
     * sharing an id replace each other.
     */
    public class FilterViewHolder {
        public HashMap<Integer, View> views;

        public FilterViewHolder() {
            views = new HashMap<>();
        }

        public FilterViewHolder addView(View view) {
            int id = view.getId();
            views.put(id, view);
            return this;
        }

        public View findView(int id) {
            return views.get(id);
        }
    }

    /**
     * Receives the checked triplets when the apply text is tapped, or null when the category
     * heading is tapped.
     */
    public interface FilterListener {
        public void onApplyFilter(Set<Triplet<Long, Long, Long>> checkedItems);
    }
}
