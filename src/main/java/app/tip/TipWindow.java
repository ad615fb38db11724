package app.tip;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small tooltip popup (Home shows the full header title in it): a text in a dark box, dismissed
 * by its handler after delay milliseconds. The caller sizes, places and shows popupWindow.
 */
public class TipWindow {
    /** Any message to the handler dismisses the tip. */
    public static final int MSG_DISMISS = 100;

    public final Context context;
    public final PopupWindow popupWindow;
    public final View contentView;
    public final TextView textView;
    public long delay = 3000;
    /**
     * Bound to the main looper, so the dismiss always runs on the UI thread, whichever thread
     * sends the message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after the tip is already closed does nothing.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };

    public TipWindow(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        FrameLayout box = new FrameLayout(context);
        // 8dp converted to pixels for the screen density, e.g. 16px at density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        box.setPadding(padding, padding, padding, padding);
        // Alpha 0xE0 is 224 of 255, so the box is mostly opaque.
        box.setBackgroundColor(Color.argb(0xE0, 0x30, 0x30, 0x30));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        box.addView(textView);
        contentView = box;
        popupWindow.setContentView(contentView);
    }

    public boolean isTooltipShown() {
        return popupWindow.isShowing();
    }

    public void dismissTooltip() {
        // The pending timed dismiss is removed first, so it cannot close a tip shown again later.
        handler.removeMessages(MSG_DISMISS);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
