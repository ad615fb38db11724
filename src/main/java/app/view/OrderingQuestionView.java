/*
 * Builds a vertical list of TextViews from a comma-separated order string, numbering the non-blank
 * items from 1. The constructor builds the list once, and showOrder clears it and builds it again.
 * Only the mode "forquestion" changes how the rows look.
 */
package app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Review of an ordering question: the items of an order (comma separated) as a numbered list.
 * "reviewscreen" shows the learner's order, "forquestion" the correct one (in bold).
 */
public class OrderingQuestionView extends LinearLayout {
    public final String questionType;
    public final String order;
    public final String mode;

    public OrderingQuestionView(Context context, String questionType, String order, String mode) {
        super(context);
        this.questionType = questionType;
        this.order = order;
        this.mode = mode;
        setOrientation(VERTICAL);
        showOrder();
    }

    public void showOrder() {
        // Earlier rows are removed first, so repeated calls do not add duplicate rows.
        removeAllViews();
        // A null or empty order leaves the view with no rows.
        if (TextUtils.isEmpty(order)) {
            return;
        }
        String[] parts = order.split(",");
        int number = 1;
        for (String part : parts) {
            String item = part.trim();
            // Blank items are skipped without using up a number: "a, ,b" gives "1. a" and "2. b".
            if (item.isEmpty()) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(number + ". " + item);
            if ("forquestion".equals(mode)) {
                row.setTypeface(Typeface.DEFAULT_BOLD);
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            number++;
        }
    }
}
