package app.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertController;

import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Handles clicks on a resource row: asks before deleting a downloaded
 * resource, otherwise downloads it when a connection is available.
 */
public class ResourceItemClickListener implements View.OnClickListener {
	public final ProfileListAdapter owner;
	public final int position;
	public final ProfileListAdapter.ProfileViewHolder holder;

	/**
	 * @param owner
	 * @param position
	 * @param holder
	 */
	public ResourceItemClickListener(final ProfileListAdapter owner, final int position,
			final ProfileListAdapter.ProfileViewHolder holder) {
		this.owner = owner;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(final View v) {
		// Only rows whose field 7 is "resource" respond; other rows ignore the click.
		if (owner.items.get(position).get(7) != null
				&& owner.items.get(position).get(7).equals("resource")) {
			// A value of 1 in field 5 marks a downloaded resource; a non-numeric value throws
			// here.
			if (owner.items.get(position).get(5) != null
					&& Integer.parseInt(owner.items.get(position).get(5)) == 1) {
				// confirm before deleting the downloaded resource
				b.b.k.h_2.a_2 builder = new b.b.k.h_2.a_2(owner.context);
				builder.g(R.string.delete_string);
				builder.b(R.string.msg_delete_text);
				AlertController.b_2 params = builder.a;
				params.c = R.drawable.delete;
				// Assumed to make the dialog non-cancelable, so the user must pick delete or
				// cancel.
				params.o = false;
				builder.e(R.string.delete_string, new DeleteResourceClickListener(owner, position, holder));
				builder.c(R.string.canceltext, new CancelDeleteClickListener(owner));
				builder.a().show();

			} else {
				if (ApplicationUtil.checkInternetConn(owner.context)) {
					ArrayList<String> resource = owner.items.get(position);
					Context context = owner.context;
					// Records this holder as the selected one so the download task can update it.
					ProfileListAdapter.ProfileViewHolder selected = owner.selectedHolder = holder;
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
