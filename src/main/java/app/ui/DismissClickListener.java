package app.ui;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    /**
     * creates a listener that dismisses the alert dialog on click
     * */
    public DismissClickListener(ScormAdapter adapter){}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
