/*
 * Shows result rows in a RecyclerView, where each ResultDatabean is either a total row or a course
 * row, chosen by its isTotal string. A total row shows the TGPA layout, with subject as the label
 * and grade as the mark. A course row shows a card with subject as the code, a bold localized
 * label followed by the full subject name, and the grade. Rows are inflated from
 * result_detail_recycler_item and bound by position from progressBars.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.text.HtmlCompat;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.ResultDatabean;
import com.talbevel.app.ui.R;

import java.util.ArrayList;

public class ResultDetailAdapter extends RecyclerView.Adapter<ResultDetailAdapter.ResultDetailViewHolder> {

    public Context context;
    /**
     * Held by reference to the caller's list; it must be non-null, since getItemCount calls size
     * on it.
     */
    public ArrayList<ResultDatabean> progressBars;

    public ResultDetailAdapter(Context context, ArrayList<ResultDatabean> items) {
        this.context = context;
        this.progressBars = items;
    }

    @Override
    public int getItemCount() {
        return progressBars.size();
    }

    /* Holds the views of one result row */
    public class ResultDetailViewHolder extends RecyclerView.ViewHolder {

        public CustomAnimatedTextView courseCode;
        public CustomAnimatedTextView courseName;
        public CustomAnimatedTextView courseGrades;
        public CustomAnimatedTextView courseTgpa;
        public CustomAnimatedTextView courseTgpaMarks;
        public LinearLayout tgpaLayout;
        public CardView gradeCard;

        /**
         * Looks each view up once per holder, so binding does no findViewById calls.
         */
        public ResultDetailViewHolder(View itemView) {
            super(itemView);
            this.courseCode = itemView.findViewById(R.id.recycler_item_course_code);
            this.courseName = itemView.findViewById(R.id.recycler_item_course_name);
            this.courseGrades = itemView.findViewById(R.id.recycler_item_course_grades);
            this.courseTgpa = itemView.findViewById(R.id.recycler_item_course_tgpa);
            this.courseTgpaMarks = itemView.findViewById(R.id.recycler_item_course_tgpa_marks);
            tgpaLayout = itemView.findViewById(R.id.tgpa_linear_layout);
            gradeCard = itemView.findViewById(R.id.grade_card_view);
        }
    }

    /* Shows either the TGPA row or a course grade card, depending on isTotal */
    @Override
    public void onBindViewHolder(@NonNull ResultDetailViewHolder holder, int position) {

        // isTotal must be non-null. A value other than "1" or "0" matches neither branch, so a
        // recycled holder keeps the views and text of its previous row.
        if (progressBars.get(position).isTotal.equalsIgnoreCase("1")) {
            holder.tgpaLayout.setVisibility(View.VISIBLE);
            holder.gradeCard.setVisibility(View.GONE);
            holder.courseTgpa.setText(progressBars.get(position).subject);
            holder.courseTgpaMarks.setText(progressBars.get(position).grade);

        } else if (progressBars.get(position).isTotal.equalsIgnoreCase("0")) {
            holder.tgpaLayout.setVisibility(View.GONE);
            holder.gradeCard.setVisibility(View.VISIBLE);
            holder.courseCode.setText(progressBars.get(position).subject);
            // Renders as, e.g., "<b>{course_name} </b>Physics I"; subjectFullname is inserted
            // unescaped, so any markup in it is parsed as HTML.
            holder.courseName.setText(HtmlCompat.fromHtml("<b>" +
                    context.getResources().getString(R.string.course_name)
                    + " </b>" + progressBars.get(position).subjectFullname, HtmlCompat.FROM_HTML_MODE_LEGACY));
            holder.courseGrades.setText(progressBars.get(position).grade);

        }
    }

    /*ViewHolder Pattern based  method that constructs ViewHolders and inflates */
    @NonNull
    @Override
    public ResultDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //inflate view
        View resultDetailItem = LayoutInflater.from(context).inflate(R.layout.result_detail_recycler_item, null);
        //create ResultDetailViewHolder Object
        ResultDetailViewHolder holder = new ResultDetailViewHolder(resultDetailItem);
        return holder;
    }
}
