/*
 * Binds a RecyclerView of forum rows, each a list of strings read by fixed index, and turns a tap
 * on a row into one of two actions: opening that forum's discussion list, or flipping the row to
 * an inline lock message. onBindViewHolder sets the name, course name and arrow icon and resets
 * the row's ViewSwitcher. The click listener is installed once in ForumViewHolder and re-reads the
 * row at the holder's current position. The drawer, course id, course name and optional extras
 * given to a constructor are passed along when a forum is opened.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.uilib.TalbevelForumDiscussionListActivity;
import com.talbevel.app.uilib.TalbevelLauncherForumDiscussionListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class ForumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Each inner list must hold at least nine entries: 0 forum id, 1 name, 3 modified time, 5
     * course name, 6 lock type, 7 lock flag, 8 lock statement.
     */
    public ArrayList<ArrayList<String>> rows;
    public DrawerLayout drawer;
    public String courseId;
    public String courseName;
    public Bundle extras;
    /**
     * Incremented on every bind call and never reset in this class.
     */
    public int bindCount = 0;

    /**
     * Leaves extras null, so forums opened from an adapter built this way get no courseformattype
     * argument.
     */
    public ForumListAdapter(Context context, ArrayList<ArrayList<String>> list,
                     String courserIdString, String courseName, DrawerLayout drawer, String spe) {
        this.context = context;
        this.rows = list;
        this.courseId = courserIdString;
        this.courseName = courseName;
        this.drawer = drawer;
    }

    /**
     * extras is only checked for a courseformattype key, which is copied into the arguments of the
     * forum being opened.
     */
    public ForumListAdapter(Context context, ArrayList<ArrayList<String>> list, String courserIdString,
                     String courseName, DrawerLayout drawer, Bundle extras) {
        this.context = context;
        this.rows = list;
        this.courseId = courserIdString;
        this.courseName = courseName;
        this.drawer = drawer;
        this.extras = extras;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ForumViewHolder vh = (ForumViewHolder) holder;
        bindCount++;

        // Holders are recycled, so one that was flipped to the lock message is turned back to its
        // first child before it is rebound.
        if (vh.switcher.getDisplayedChild() != 0) vh.switcher.setDisplayedChild(0);
        vh.nameText.setText(rows.get(position).get(1));
        vh.courseNameText.setText(rows.get(position).get(5));
        vh.courseNameText.setTextColor(context.getResources().getColor(R.color.primary_textcolor));
        vh.lockWebView.setBackgroundColor(Color.TRANSPARENT);
        String lockString = rows.get(position).get(6);
        String is_lock = rows.get(position).get(7);
        String lock_statement = rows.get(position).get(8);

        // When checkApplicationPackage is true the lock is ignored and the next arrow is always
        // shown. Otherwise the lock icon appears only when the lock flag is "false" and the lock
        // type is "forum", both compared ignoring case. For example, flag "FALSE" with type
        // "Forum" shows the lock, while flag "true" shows the arrow.
        if (ApplicationUtil.checkApplicationPackage(context)) {

            vh.arrowImage.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));

        } else if (is_lock != null && is_lock.equalsIgnoreCase("false") && lockString != null && !lockString.equals("") && lockString.equalsIgnoreCase("forum")) {

            vh.arrowImage.setBackground(context.getResources().getDrawable(R.drawable.lock_btn));
        } else {
            vh.arrowImage.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
        }
        // A new listener holding this adapter and this holder is attached on every bind.
        vh.lockLayout.setOnClickListener(new FlipAnimationClickListener(this, vh));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
// create a new view
        View courseCourseBrowseCell = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.talbevel_forum_listrow, parent, false);

        return new ForumViewHolder(courseCourseBrowseCell);
    }

    /**
     * Holds the row's views, looked up once per inflated layout. The row click listener is set
     * here rather than in bind, so it must read the position at click time.
     */
    public class ForumViewHolder extends RecyclerView.ViewHolder {

        public CustomAnimatedLinearLayout rowLayout;
        public CustomAnimatedTextView nameText;
        public LinearLayout lockLayout;
        public ViewSwitcher switcher;
        public CommonWebView lockWebView;
        public CustomAnimatedTextView courseNameText;
        public ImageView arrowImage;

        public ForumViewHolder(View courseView) {
            super(courseView);

            rowLayout = courseView
                    .findViewById(R.id.mainListRow);

            nameText = courseView.findViewById(R.id.forumname);
            lockLayout = courseView.findViewById(R.id.locklayout);
            switcher = courseView.findViewById(R.id.profileSwitcher);
            ImageView lockButton = courseView.findViewById(R.id.lockbtn);
            lockWebView = courseView.findViewById(R.id.locktext);
            courseNameText = courseView.findViewById(R.id.forumcoursename);
            arrowImage = (CustomAnimatedImageViewLayout) courseView.findViewById(R.id.arrow_next);

            rowLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        // getAdapterPosition gives the holder's current index, or -1 when it has
                        // none; in that case rows.get throws and the catch below only logs it.
                        int position = getAdapterPosition();
                        String lockString = rows.get(position).get(6);
                        String is_lock = rows.get(position).get(7);
                        String lock_statement = rows.get(position).get(8);
                        // Clears any earlier lock message before a branch is chosen, so stale HTML
                        // is not shown when the switcher flips again.
                        lockWebView.loadDataWithBaseURL(null, "", "", "", null);

                        if (ApplicationUtil.checkApplicationPackage(context)) {

                            Bundle args = new Bundle();
                            System.out.println("listDBElemnt.get(position).get(0)----> " + rows.get(position).get(0));
                            // Both navigation branches build the same arguments, from row indexes
                            // 0, 1 and 3 plus the adapter's course id and name.
                            args.putString("forum_id", rows.get(position).get(0));
                            args.putString("forumname", rows.get(position).get(1));
                            args.putString("modified_time", rows.get(position).get(3));
                            args.putString("courserIdString", courseId);
                            args.putString("courseName", courseName);

                            args.putString("previousFragment", "TalbevelForumListActivity");

                            if ((null != extras) && (extras.containsKey("courseformattype"))) {
                                args.putString("courseformattype", extras.getString("courseformattype"));

                            }

                            // The drawer is closed before the new screen is opened. The context is
                            // cast to AppCompatActivity, so any other context type throws and the
                            // exception lands in the catch.
                            drawer.closeDrawers();

                            ApplicationUtil.openClass(TalbevelForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(),
                                    args), (AppCompatActivity) context);


                        } else if (is_lock != null && is_lock.equalsIgnoreCase("false") && lockString != null && !lockString.equals("") && lockString.equalsIgnoreCase("forum")) {
                            // The lock statement is prefixed with a space and substituted into the
                            // lockmsg_Alertlist string, which is then wrapped in HTML that links
                            // the stylealert.css asset.
                            String str = " " + lock_statement;
                            String data = "<html> <head>"
                                    + "    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\">"
                                    + "</head>   <body>" + ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, new String[]{((str))}) + "</body></html>";

                            lockWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                            lockWebView.setScrollbarFadingEnabled(true);
                            AnimationUtils animationutils = new AnimationUtils();
                            // makeInAnimation with false slides and fades the view in from the
                            // right. Its duration is set to 700 ms before the switcher shows its
                            // next child, the lock message.
                            Animation animFadein = animationutils.makeInAnimation(context, false);
                            animFadein.setDuration(700);
                            switcher.setAnimation(animFadein);
                            switcher.showNext();
                        } else {
                            Bundle args = new Bundle();
                            System.out.println("listDBElemnt.get(position).get(0)----> " + rows.get(position).get(0));
                            args.putString("forum_id", rows.get(position).get(0));
                            args.putString("forumname", rows.get(position).get(1));
                            args.putString("modified_time", rows.get(position).get(3));
                            args.putString("courserIdString", courseId);
                            args.putString("courseName", courseName);

                            args.putString("previousFragment", "TalbevelForumListActivity");

                            if ((null != extras) && (extras.containsKey("courseformattype"))) {
                                args.putString("courseformattype", extras.getString("courseformattype"));

                            }

                            drawer.closeDrawers();

                            ApplicationUtil.openClass(TalbevelForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), args),
                                    (AppCompatActivity) context);
                        }

                    } catch (Exception e) {
                        // Any failure in the handler, such as a missing position or a short row,
                        // is logged and the tap does nothing further.
                        ApplicationUtil.loggerInfo(e);
                    }

                }
            });
        }
    }

}
