/*
 * Dialog button listener that just dismisses the dialog it was clicked in. The adapter passed to
 * the constructor is not kept.
 */
package app.ui;

import android.content.DialogInterface;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {

  public DismissDialogClickListener(DownloadListAdapter adapter) {

  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }
}
