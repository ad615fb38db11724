package app.ui;

import android.content.DialogInterface;

// Delete button of the delete-resource dialog of ProfileListAdapter: removes the downloaded file and marks the resource not downloaded.
public class DeleteResourceClickListener implements DialogInterface.OnClickListener {

    public final ProfileListAdapter owner;
    public final int position;
    public final ProfileListAdapter.ProfileViewHolder holder;

    public DeleteResourceClickListener(ProfileListAdapter owner, int position, ProfileListAdapter.ProfileViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same delete as DownloadListAdapter's: the file is removed and status 0 is stored in
        // the row and the database. The redraw then shows the row as not downloaded.
        DownloadDeleteClickListener.ResourceFiles.delete(owner.items.get(position), owner.context);
        owner.notifyItemChanged(position);
        dialog.dismiss();
    }
}
