/*
 * Dialog button handler. It deletes the stored file of the resource at the given row through
 * DownloadDeleteClickListener.ResourceFiles.delete, rebinds that row and then dismisses the
 * dialog.
 */
package app.ui;

import android.content.DialogInterface;

// Delete button of the delete-resource dialog of TopicResourceListAdapter: removes the downloaded file and marks the resource not downloaded.
public class DeleteResourceClickListener implements DialogInterface.OnClickListener {

    public final TopicResourceListAdapter owner;
    public final int position;
    public final TopicResourceListAdapter.ProfileViewHolder holder;

    public DeleteResourceClickListener(TopicResourceListAdapter owner, int position, TopicResourceListAdapter.ProfileViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadDeleteClickListener.ResourceFiles.delete(owner.items.get(position), owner.context);
        // Runs after the delete, so the rebind reads the row's changed status and shows the
        // matching icon.
        owner.notifyItemChanged(position);
        dialog.dismiss();
    }
}
