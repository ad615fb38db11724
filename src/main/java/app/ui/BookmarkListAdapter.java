/*
 * Binds a list of bookmark rows for BookMarkListActivity in one of two modes. In the
 * "bookmarkLink" mode each row shows a radio button, and picking one stores that item's entity id
 * and name; the shared action button then turns that choice into a reference string, places it in
 * a bundle and pops the fragment back stack. In any other mode a finished touch on a row is passed
 * to the activity. A SparseBooleanArray keyed by adapter position holds selection state, which
 * binding reads and the public helpers clear or report.
 */
package app.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.uilib.BookMarkListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;

import app.model.BookmarkItem;
import app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class BookmarkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public BookMarkListActivity activity;
	public Context context;
	public ArrayList<BookmarkItem> bookmarks;
	/**
	 * Position of the checked radio button in link mode; -1 matches no row, so nothing is checked
	 * until the user picks one.
	 */
	public int selectedPosition = -1;
	/**
	 * bookmarkUrl is rebuilt on each action-button click; mode is compared case-insensitively with
	 * "bookmarkLink" during binding.
	 */
	public String bookmarkUrl,mode;
	public CustomAnimatedButton actionButton;
	/**
	 * entityName and entityId hold the last radio choice and stay null until one is made, which
	 * the action button checks before building a link.
	 */
	public String entityName;
	public String entityId;
	/**
	 * Keys are adapter positions; a missing key reads as not selected.
	 */
	public SparseBooleanArray selectedItems;

	/**
	 * The list is kept by reference, so changes the caller makes to it show after a notify call.
	 */
	public BookmarkListAdapter(Context context, ArrayList<BookmarkItem> bookmarks,
							   AppLogger logger, String mode, BookMarkListActivity activity, CustomAnimatedButton actionButton) {
		this.context = context;
		this.bookmarks = bookmarks;
		this.activity = activity;
		this.mode = mode;
		this.actionButton = actionButton;
		selectedItems = new SparseBooleanArray();

	}

	// Method to clear all selections
	public void clearSelection() {
		selectedItems.clear();
		// A full refresh makes every bound row re-read its activated state.
		notifyDataSetChanged();
	}

	// Get the number of selected items
	public int getSelectedCount() {
		// Counts every stored key, including any stored with false, not only true entries.
		return selectedItems.size();
	}

	// Get all selected positions
	public List<Integer> getSelectedIds() {
		List<Integer> selectedIds = new ArrayList<>(selectedItems.size());
		// Keys come back in ascending order, as SparseBooleanArray keeps them sorted.
		for (int i = 0; i < selectedItems.size(); i++) {
			selectedIds.add(selectedItems.keyAt(i));
		}
		return selectedIds;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public int getItemCount() {
		// A null list is treated as empty.
		return (null != bookmarks ? bookmarks.size() : 0);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

		BookmarkViewHolder viewHolder = (BookmarkViewHolder) holder;

		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
			viewHolder.deleteIcon
					.setImageResource(R.drawable.bookmark_topic_menu_kid);
		}

		// Captured so the touch listener reports the key of the item bound here.
		final String bookmarkKey = bookmarks.get(position).key;

		// Activated mirrors membership in selectedItems; positions never added read false.
		viewHolder.itemView.setActivated(selectedItems.get(position, false));

		// Visual selection
		if (selectedItems.get(position, false)) {
			viewHolder.rowLayout.setSelected(false);

		} else {
			viewHolder.rowLayout.setSelected(true);
		}

		// A nodeType of "0" after trimming gives a green name and an italic block name; null or
		// any other value resets both to the default look, which matters because row views are
		// recycled.
		if ((bookmarks.get(position).nodeType != null) && (bookmarks.get(position).nodeType
				.trim().equals("0"))) {
			viewHolder.nameView.setTypeface(null, Typeface.NORMAL);
			viewHolder.nameView.setTextColor(context.getResources().getColor(
					R.color.color_green));
			viewHolder.blockNameView.setTypeface(null, Typeface.ITALIC);
		} else {
			viewHolder.nameView.setTypeface(null, Typeface.NORMAL);
			viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.primary_textcolor));
			viewHolder.blockNameView.setTypeface(null, Typeface.NORMAL);
		}
		// A blockId of "0" shows only the full name, uncut; otherwise the name and block name pass
		// through cutStringToValue with 100, and the block line shows only when both blockId and
		// blockName are non-null.
		if ("0".equalsIgnoreCase(bookmarks.get(position).blockId)) {
			viewHolder.nameView.setText(bookmarks.get(position).name);
			viewHolder.blockNameView.setVisibility(View.GONE);
		} else {

			if (bookmarks.get(position).name != null) {
				viewHolder.nameView.setText(ApplicationUtil
						.cutStringToValue(bookmarks.get(position).name, 100));
			}

			if ((bookmarks.get(position).blockId != null)
					&& (bookmarks.get(position).blockName != null)) {
				viewHolder.blockNameView.setVisibility(View.VISIBLE);
				viewHolder.blockNameView
						.setText(ApplicationUtil.cutStringToValue(
								bookmarks.get(position).blockName, 100));
			} else {
				viewHolder.blockNameView.setVisibility(View.GONE);
			}
		}

		// Link mode swaps the arrow for a radio button whose check state comes from
		// selectedPosition, so after a click only the clicked row stays checked once all rows
		// rebind.
		if (mode != null && mode.equalsIgnoreCase("bookmarkLink")) {
			viewHolder.arrowView.setVisibility(View.GONE);
			viewHolder.radioButton.setVisibility(View.VISIBLE);

			viewHolder.radioButton.setChecked(position == selectedPosition);
			viewHolder.radioButton.setTag(position);
			viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag holds the position stored at bind time; entityId and entityName come
					// from the same captured position, and notifyDataSetChanged rebinds every row
					// so the previous radio clears.
					selectedPosition = (Integer) v.getTag();
					entityId = bookmarks.get(position).entityId;
					entityName = bookmarks.get(position).name;
					notifyDataSetChanged();
				}
			});
		} else {
			// Only ACTION_UP reaches the activity; returning false leaves the event unconsumed, so
			// the row's own touch and click handling still runs.
			viewHolder.rowLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {

					if (event.getAction() == MotionEvent.ACTION_UP) {
						activity.onTouchClickBookmark(bookmarkKey, view,
								bookmarks.get(position),
								bookmarks.get(position).key, position);

					}
					return false;
				}
			});
		}

		// Every bind sets a new listener on the same shared button, but each one reads entityId
		// and entityName at click time, so whichever was set last behaves the same.
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// A null or empty entityId means no radio choice yet, so an alert is shown instead
				// of leaving the screen.
				if (entityId != null && (!entityId.equals(""))) {

					ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;

					// Builds the reference string from the Bookmark entity tag, the chosen
					// entityId, entityName and a closing extraparams marker.
					bookmarkUrl = AppHelper.appendTwoAndString(
						AppHelper.newStringBuilderOf("[entity:Bookmark").append("##entityid:").append(entityId).append("##name:"),
						entityName,"##extraparams:]");
					Bundle infoBundle = new Bundle();
					infoBundle.putString("string_key", bookmarkUrl);
					ApplicationUtil.getInstance().setBundleInfo(infoBundle);
					ApplicationUtil.getFragmentManager()
							.popBackStack();
				} else {
					activity.displayBlankAlertMessage(activity.getResources()
							.getString(R.string.blank_refrence_link_alert));
				}
			}
		});

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		// Every view type gets the same row layout and holder class.
		View itemView = LayoutInflater.from(this.context).inflate(R.layout
				.talbevel_bookmark_listrow, viewGroup, false);

		return new BookmarkViewHolder(itemView);
	}


	@Override
	public int getItemViewType(int position) {

		// Position 0 reports type 2 and the rest type 1, but onCreateViewHolder ignores the type.
		boolean isHeader = position == 0;

		return isHeader ? 2 : 1;
	}

	/**
	 * Looks up the row's child views once at creation so binding can reuse them.
	 */
	public static class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
		public CustomAnimatedTextView nameView, blockNameView;
		public ImageView arrowView;
		public RadioButton radioButton;
		public CustomAnimatedImageViewLayout deleteIcon;
		public LinearLayout rowLayout;


		public BookmarkViewHolder(View convertView) {
			super(convertView);
			deleteIcon = (CustomAnimatedImageViewLayout) convertView
					.findViewById(R.id.delete_icon);

			rowLayout = (LinearLayout) convertView.findViewById(R.id.mainListRow);
			nameView = (CustomAnimatedTextView) convertView.findViewById(R.id.bookmarkname);
			blockNameView = (CustomAnimatedTextView) convertView.findViewById(R.id.txtBlockName);
			radioButton = (RadioButton) convertView.findViewById(R.id.radiobutton);
			arrowView = (ImageView) convertView.findViewById(R.id.arrow_next);
		}

		@Override
		public void onCreateContextMenu(ContextMenu menu, View v,
										ContextMenu.ContextMenuInfo menuInfo) {
			Toast.makeText(v.getContext(), R.string.clicked_string, Toast.LENGTH_SHORT);
		}
	}
}
