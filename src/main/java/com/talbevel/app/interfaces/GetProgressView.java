package com.talbevel.app.interfaces;

import android.widget.ProgressBar;

// Hands the progress bar of a message row that is uploading a video to whoever reports the upload's progress.
public interface GetProgressView {

    /**
     * The receiver keeps this bar and moves it as the upload reports progress.
     */
    void getProgressView(ProgressBar progressBar);
}
