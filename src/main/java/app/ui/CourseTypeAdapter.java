/*
 * Lists course types, one row each, with a heading and a fee line. When showEarnings is set, each
 * row also shows the teacher's earning. Row text depends on each item's shortName, matched
 * case-insensitively against four names. Each name selects its own format string resource, filled
 * with the local currency and amount, then the USD amount. The view holder and onBindViewHolder
 * both read showEarnings, and they must agree: a holder built while the flag was false has no
 * earningText.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAlphaAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.bean.CourseTypeDto;
import com.talbevel.app.uilib.R;

import java.util.ArrayList;

public class CourseTypeAdapter extends RecyclerView.Adapter {
  /**
   * getItemCount calls size() on this list directly, so it must not be null.
   */
  public ArrayList<CourseTypeDto> courseTypes;

  /**
   * Used both to inflate rows and to read the fee format strings.
   */
  public Context context;

  public boolean showEarnings;

  public CourseTypeAdapter(Context context, ArrayList<CourseTypeDto> courseTypes, boolean showEarnings) {
    this.context = context;
    this.courseTypes = courseTypes;
    this.showEarnings = showEarnings;
  }

  @Override public int getItemCount() {
    return courseTypes.size();
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    CourseTypeViewHolder courseTypeViewHolder = (CourseTypeViewHolder) holder;

    // With earnings shown, each branch fills the fee line from the student amounts and the earning
    // line from the teacher amounts, using the same format resource for both.
    if (showEarnings) {

      if (courseTypes.get(position).shortName.equalsIgnoreCase("university")) {
        courseTypeViewHolder.heading.setText(courseTypes.get(position).fullName);
        // The format gets two arguments. The first joins currency and amount with a space, and the
        // second is the USD amount. For example, currency "INR", maxStudentAmount 500 and
        // maxStudentAmountUsd 7 give "INR 500" and 7.
        String currency = String.format(context.getString(R.string.fee_univerity_course),
            courseTypes.get(position).currency + " " + courseTypes.get(position).maxStudentAmount,
            courseTypes.get(position).maxStudentAmountUsd);
        courseTypeViewHolder.feeText.setText(currency);

        // Reuses the same format string with the teacher amounts, so the earning line has the same
        // shape as the fee line.
        currency = String.format(context.getString(R.string.fee_univerity_course),
            courseTypes.get(position).currency + " " + courseTypes.get(position).maxTeacherAmount,
            courseTypes.get(position).maxTeacherAmountUsd);
        courseTypeViewHolder.earningText.setText(currency);
      } else if (courseTypes.get(position).shortName.equalsIgnoreCase("school")) {
        courseTypeViewHolder.heading.setText(courseTypes.get(position).fullName);
        String currency = String.format(context.getString(R.string.fee_school_course),
            courseTypes.get(position).currency + " " + courseTypes.get(position).maxStudentAmount,
            courseTypes.get(position).maxStudentAmountUsd);
        courseTypeViewHolder.feeText.setText(currency);

        currency = String.format(context.getString(R.string.fee_school_course),
            courseTypes.get(position).currency + " " + courseTypes.get(position).maxTeacherAmount,
            courseTypes.get(position).maxTeacherAmountUsd);
        courseTypeViewHolder.earningText.setText(currency);
      } else if (courseTypes.get(position).shortName.equalsIgnoreCase("short")) {

        courseTypeViewHolder.heading.setText(courseTypes.get(position).fullName);
        String currency = String.format(context.getString(R.string.fee_short_course),
            courseTypes.get(position).currency + " " + courseTypes.get(position).maxStudentAmount,
            courseTypes.get(position).maxStudentAmountUsd);
        courseTypeViewHolder.feeText.setText(currency);

        currency = String.format(context.getString(R.string.fee_short_course),
            courseTypes.get(position).currency + " " + courseTypes.get(position).maxTeacherAmount,
            courseTypes.get(position).maxTeacherAmountUsd);
        courseTypeViewHolder.earningText.setText(currency);

      } else if (courseTypes.get(position).shortName.equalsIgnoreCase("crash")) {

        courseTypeViewHolder.heading.setText(courseTypes.get(position).fullName);
        String currency = String.format(context.getString(R.string.fee_crash_course),
            courseTypes.get(position).currency + " " + courseTypes.get(position).maxStudentAmount,
            courseTypes.get(position).maxStudentAmountUsd);
        courseTypeViewHolder.feeText.setText(currency);

        currency = String.format(context.getString(R.string.fee_crash_course),
            courseTypes.get(position).currency + " " + courseTypes.get(position).maxTeacherAmount,
            courseTypes.get(position).maxTeacherAmountUsd);
        courseTypeViewHolder.earningText.setText(currency);

      }
    } else {
      // Without earnings, only the heading and fee line are set. These holders never looked up
      // earningText, so it stays null.
      if (courseTypes.get(position).shortName.equalsIgnoreCase("university")) {
        courseTypeViewHolder.heading.setText(courseTypes.get(position).fullName);
        String currency = String.format(context.getString(R.string.fee_univerity_course),
            courseTypes.get(position).currency + " " + courseTypes.get(position).maxStudentAmount,
            courseTypes.get(position).maxStudentAmountUsd);
        courseTypeViewHolder.feeText.setText(currency);
      } else if (courseTypes.get(position).shortName.equalsIgnoreCase("school")) {
        courseTypeViewHolder.heading.setText(courseTypes.get(position).fullName);
        String currency = String.format(context.getString(R.string.fee_school_course),
            courseTypes.get(position).currency + " " + courseTypes.get(position).maxStudentAmount,
            courseTypes.get(position).maxStudentAmountUsd);
        courseTypeViewHolder.feeText.setText(currency);
      } else if (courseTypes.get(position).shortName.equalsIgnoreCase("short")) {

        courseTypeViewHolder.heading.setText(courseTypes.get(position).fullName);
        String currency = String.format(context.getString(R.string.fee_short_course),
            courseTypes.get(position).currency + " " + courseTypes.get(position).maxStudentAmount,
            courseTypes.get(position).maxStudentAmountUsd);
        courseTypeViewHolder.feeText.setText(currency);
      } else if (courseTypes.get(position).shortName.equalsIgnoreCase("crash")) {

        courseTypeViewHolder.heading.setText(courseTypes.get(position).fullName);
        String currency = String.format(context.getString(R.string.fee_crash_course),
            courseTypes.get(position).currency + " " + courseTypes.get(position).maxStudentAmount,
            courseTypes.get(position).maxStudentAmountUsd);
        courseTypeViewHolder.feeText.setText(currency);
      }
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the row view itself.
    View view = LayoutInflater.from(context).inflate(R.layout.faq_dialog_adapter_view, parent, false);

    return new CourseTypeAdapter.CourseTypeViewHolder(view);
  }

  public class CourseTypeViewHolder extends RecyclerView.ViewHolder {

    public CustomAlphaAnimatedTextView heading, feeText, earningText;

    public CourseTypeViewHolder(View itemView) {
      super(itemView);
      // Always looked up, but only made visible when showEarnings is set. Otherwise it keeps the
      // visibility the layout gives it.
      CustomAlphaAnimatedLinearLayout teacherEarningLayout =
          (CustomAlphaAnimatedLinearLayout) itemView.findViewById(R.id.teacher_earning_layout);

      if (showEarnings) {
        teacherEarningLayout.setVisibility(View.VISIBLE);
        heading = (CustomAlphaAnimatedTextView) itemView.findViewById(R.id.courseTypeHeading);

        feeText = (CustomAlphaAnimatedTextView) itemView.findViewById(R.id.course_fee_text);

        earningText = (CustomAlphaAnimatedTextView) itemView.findViewById(R.id.teacher_earning_text);
      } else {
        // earningText is not assigned in this branch and stays null.
        heading = (CustomAlphaAnimatedTextView) itemView.findViewById(R.id.courseTypeHeading);

        feeText = (CustomAlphaAnimatedTextView) itemView.findViewById(R.id.course_fee_text);
      }
    }
  }
}
