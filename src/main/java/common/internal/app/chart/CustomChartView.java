/*
 * A plain View that reads help-tour attributes from the layout. In each of its three constructors
 * it copies the help text and the shape, read by HelpAttributes, into public fields, which the
 * help tour reads through the getters.
 */
package common.internal.app.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.talbevel.app.animation.HelpAttributes;

// Chart view base of the dashboards, carrying the help-tour attributes (help_description, view_shape) like the other custom views.
public class CustomChartView extends View {

    public String helpDescription;
    public String shape;

    public CustomChartView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * From the one-argument constructor attrs is null, and it is passed to HelpAttributes
     * unchanged.
     */
    private void init(Context context, AttributeSet attrs) {
        HelpAttributes help = new HelpAttributes(context, attrs);
        helpDescription = help.helpDescription;
        shape = help.shape;
    }

    public String getHelpDescription() {
        return helpDescription;
    }

    public String getShape() {
        return shape;
    }
}
