/*
 * Setters store the message, max, progress, drawable and style in fields and push them to the
 * views through apply, so they work before and after the dialog is shown. onCreate builds the
 * layout in code, buildContent fills it for the current style, and apply copies the stored values
 * into the new views. Until onCreate the views are null, and apply only keeps the fields.
 */
package com.talbevel.app.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

// The app's progress dialog: a spinner or a horizontal bar (ProgressDialog.STYLE_*) with a message; show(context, title, message) shows this dialog and returns it.
public class TalbevelProgressDialog extends AlertDialog {

    /**
     * The defaults are spinner style, max 100 and progress 0.
     */
    private int progressStyle = ProgressDialog.STYLE_SPINNER;
    private CharSequence message;
    private int max = 100;
    private int progress;
    private Drawable progressDrawable;
    private ProgressBar progressBar;
    private TextView messageView;
    private LinearLayout layout;

    public TalbevelProgressDialog(Context context) {
        super(context);
    }

    /** Sets the title and message, shows this dialog and returns it. */
    public TalbevelProgressDialog show(Context context, CharSequence title, CharSequence message) {
        // A null or empty title leaves any earlier title unchanged.
        if (title != null && title.length() > 0) {
            setTitle(title);
        }
        setMessage(message);
        show();
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layout = new LinearLayout(getContext());
        int padding = dp(16);
        layout.setPadding(padding, padding, padding, padding);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        buildContent();
        // setView comes before super.onCreate, where AlertDialog sets up its content with that
        // view.
        setView(layout);
        super.onCreate(savedInstanceState);
    }

    /** Puts the bar of the current style and the message in the layout. */
    private void buildContent() {
        // Old views are removed so that switching style does not stack a second bar and message.
        layout.removeAllViews();
        messageView = new TextView(getContext());
        if (progressStyle == ProgressDialog.STYLE_HORIZONTAL) {
            layout.setOrientation(LinearLayout.VERTICAL);
            // The horizontal style uses a determinate bar at full width under the message. The
            // spinner style uses an indeterminate circle beside the message, with a 16dp gap.
            progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(false);
            layout.addView(messageView);
            layout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            layout.setOrientation(LinearLayout.HORIZONTAL);
            progressBar = new ProgressBar(getContext());
            progressBar.setIndeterminate(true);
            messageView.setPadding(dp(16), 0, 0, 0);
            layout.addView(progressBar);
            layout.addView(messageView);
        }
        apply();
    }

    /**
     * The value is converted from dp to pixels and truncated: at density 2.0, dp(16) gives 32.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /** Updates the views; callers on worker threads (sync callbacks) get it done on the main thread. */
    private void apply() {
        // Off the main thread, apply posts itself to the main looper and returns. The posted call
        // reads the fields when it runs, so it shows the latest values.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::apply);
            return;
        }
        if (messageView != null) {
            messageView.setText(message);
        }
        if (progressBar != null) {
            // The drawable is set only when one is given, so passing null later keeps the previous
            // one.
            if (progressDrawable != null) {
                progressBar.setProgressDrawable(progressDrawable);
            }
            progressBar.setMax(max);
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
        apply();
    }

    /** ProgressDialog.STYLE_SPINNER or ProgressDialog.STYLE_HORIZONTAL, also once the dialog is shown. */
    public void setProgressStyle(int style) {
        this.progressStyle = style;
        // Before onCreate the layout is null, so only the field changes, and onCreate builds with
        // that style.
        if (layout != null) {
            buildContent();
        }
    }

    public void setMax(int max) {
        this.max = max;
        apply();
    }

    public void setProgress(int value) {
        this.progress = value;
        apply();
    }

    public void setProgressDrawable(Drawable drawable) {
        this.progressDrawable = drawable;
        apply();
    }
}
