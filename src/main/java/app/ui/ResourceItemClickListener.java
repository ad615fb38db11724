/*
 * Reads the row from the owner's items at the position fixed at construction and acts only when
 * field 7 is "resource". If field 5 is 1, it opens a dialog whose buttons go to
 * DeleteResourceClickListener and CancelDeleteClickListener. Otherwise it starts a
 * ResourceDownloadTask on a new thread, or shows the no-internet alert when there is no
 * connection.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Handles clicks on a resource row: asks before deleting a downloaded
 * resource, otherwise downloads it when a connection is available.
 */
public class ResourceItemClickListener implements View.OnClickListener {
	public final TopicResourceListAdapter owner;
	/**
	 * Captured when the listener is made; if the owner's items shift later, it still refers to the
	 * same index.
	 */
	public final int position;
	public final TopicResourceListAdapter.ProfileViewHolder holder;

	/**
	 * @param owner
	 * @param position
	 * @param holder
	 */
	public ResourceItemClickListener(final TopicResourceListAdapter owner, final int position,
			final TopicResourceListAdapter.ProfileViewHolder holder) {
		this.owner = owner;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(final View v) {
		if (owner.items.get(position).get(7) != null
				&& owner.items.get(position).get(7).equals("resource")) {
			// A non-numeric field 5 makes parseInt throw; null, or any number other than 1, takes
			// the download branch.
			if (owner.items.get(position).get(5) != null
					&& Integer.parseInt(owner.items.get(position).get(5)) == 1) {
				// confirm before deleting the downloaded resource
				AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
				builder.setTitle(R.string.delete_string);
				builder.setMessage(R.string.msg_delete_text);
				builder.setIcon(R.drawable.delete);
				// Not cancelable, so the dialog closes only through the delete or cancel button.
				builder.setCancelable(false);
				builder.setPositiveButton(R.string.delete_string, new DeleteResourceClickListener(owner, position, holder));
				builder.setNegativeButton(R.string.canceltext, new CancelDeleteClickListener(owner));
				builder.create().show();

			} else {
				if (ApplicationUtil.checkInternetConn(owner.context)) {
					ArrayList<String> resource = owner.items.get(position);
					Context context = owner.context;
					// The owner's holder field is set to this row's holder, and the download task
					// gets the same holder.
					TopicResourceListAdapter.ProfileViewHolder selected = owner.holder = holder;
					new Thread(new ResourceDownloadTask(owner, resource, context, selected)).start();
				} else {

					Context context = owner.context;
					ApplicationUtil.showAlertInternet(context,
							context.getString(R.string.NO_INTERNET));
				}
			}
		}

	}
}
