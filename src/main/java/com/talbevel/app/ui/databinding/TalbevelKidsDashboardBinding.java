/*
 * Gives typed access to the views of the talbevel_kids_dashboard layout and holds one nullable
 * KidsDashboardModel variable. Callers get an instance through the static inflate and bind
 * methods. The short overloads fill in DataBindingUtil's default component and forward to the
 * deprecated overloads, which hand the layout resource id to ViewDataBinding's inflateInternal or
 * bind. The constructor stores each view it receives in a final field, so code reaches views
 * through these fields instead of findViewById. Setting the model is left abstract, and the getter
 * returns whatever mDashboardviewModel currently holds.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

/**
 * Binding for talbevel_kids_dashboard: the dashboard tiles, progress pie and timetable of the kids landing screen, and the dashboardviewModel variable.
 */
public abstract class TalbevelKidsDashboardBinding extends ViewDataBinding {
    /**
     * Each final view field is assigned exactly once, in the constructor, and is marked non-null.
     * The fields are in the same order as the constructor parameters, so a new view needs a field
     * and a parameter at matching positions.
     */
    @NonNull
    public final android.widget.ImageView assignDash;
    @NonNull
    public final androidx.cardview.widget.CardView assignNav;
    @NonNull
    public final android.widget.ImageView assignProgressDashImage;
    @NonNull
    public final android.widget.TextView assignmentPro;
    @NonNull
    public final android.widget.TextView assignmentText;
    @NonNull
    public final androidx.cardview.widget.CardView assignpNav;
    @NonNull
    public final android.widget.ImageView bookImage;
    @NonNull
    public final android.widget.TextView bookmarkText;
    @NonNull
    public final android.widget.GridLayout bottomGrid;
    @NonNull
    public final android.widget.ImageView chatImage;
    @NonNull
    public final androidx.cardview.widget.CardView chatNav;
    @NonNull
    public final android.widget.ImageView courseDash;
    @NonNull
    public final androidx.cardview.widget.CardView courseNav;
    @NonNull
    public final android.widget.TextView courseText;
    @NonNull
    public final android.widget.LinearLayout date;
    @NonNull
    public final androidx.cardview.widget.CardView elibNav;
    @NonNull
    public final android.widget.ImageView eventImage;
    @NonNull
    public final androidx.cardview.widget.CardView eventNav;
    @NonNull
    public final android.widget.TextView eventsText;
    @NonNull
    public final android.widget.ImageView forumImage;
    @NonNull
    public final androidx.cardview.widget.CardView forumNav;
    @NonNull
    public final android.widget.TextView forumText;
    /**
     * This field uses a view type from the app's own animation package instead of a plain
     * TextView. Code that reads it gets that custom type.
     */
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedTextView kidsCourse;
    @NonNull
    public final android.widget.TextView kidsName;
    @NonNull
    public final android.widget.TextView kidsTopicname;
    @NonNull
    public final android.widget.TextView lastcoursename;
    @NonNull
    public final android.widget.TextView lastreadtime;
    @NonNull
    public final androidx.cardview.widget.CardView lastseenLayout;
    @NonNull
    public final android.widget.LinearLayout lastseenNav;
    @NonNull
    public final android.widget.LinearLayout layoutTop;
    @NonNull
    public final android.widget.GridLayout mainGrid;
    @NonNull
    public final android.widget.ImageView messageImage;
    @NonNull
    public final androidx.cardview.widget.CardView messageNav;
    @NonNull
    public final android.widget.TextView participantText;
    /**
     * The PieChart comes from the MPAndroidChart library. This class only exposes it; no chart
     * data is set here.
     */
    @NonNull
    public final com.github.mikephil.charting.charts.PieChart pieProgress;
    /**
     * The circular profile image view comes from the CircleImageView library.
     */
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView profileimagekids;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedLinearLayout progressViewLayout;
    @NonNull
    public final android.widget.ImageView quizImage;
    @NonNull
    public final androidx.cardview.widget.CardView quizNav;
    @NonNull
    public final android.widget.ImageView quizProgressImage;
    @NonNull
    public final android.widget.TextView quizText;
    @NonNull
    public final androidx.cardview.widget.CardView quizpNav;
    @NonNull
    public final android.widget.ImageView surveyImage;
    @NonNull
    public final androidx.cardview.widget.CardView surveyNav;
    @NonNull
    public final android.widget.TextView surveyText;
    @NonNull
    public final android.widget.TextView timespent;
    /**
     * The binding only exposes this RecyclerView. It attaches no adapter or layout manager, so the
     * caller must set both before any timetable rows can appear.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView timetableKids;
    @NonNull
    public final android.widget.LinearLayout timetableLayout;
    @NonNull
    public final android.widget.ImageView topicProgressDashImage;
    @NonNull
    public final android.widget.TextView topicText;
    @NonNull
    public final androidx.cardview.widget.CardView topicpNav;
    /**
     * This field is public, mutable and nullable. It is null until a model is assigned, because it
     * has no initializer.
     */
    @Nullable
    public app.dashboard.KidsDashboardModel mDashboardviewModel;

    /**
     * The view arguments must arrive in exactly the order the fields are declared, since each one
     * is stored by position. _localFieldCount tells the base class how many observable fields to
     * track.
     */
    public TalbevelKidsDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView assignDash, androidx.cardview.widget.CardView assignNav, android.widget.ImageView assignProgressDashImage, android.widget.TextView assignmentPro, android.widget.TextView assignmentText, androidx.cardview.widget.CardView assignpNav, android.widget.ImageView bookImage, android.widget.TextView bookmarkText, android.widget.GridLayout bottomGrid, android.widget.ImageView chatImage, androidx.cardview.widget.CardView chatNav, android.widget.ImageView courseDash, androidx.cardview.widget.CardView courseNav, android.widget.TextView courseText, android.widget.LinearLayout date, androidx.cardview.widget.CardView elibNav, android.widget.ImageView eventImage, androidx.cardview.widget.CardView eventNav, android.widget.TextView eventsText, android.widget.ImageView forumImage, androidx.cardview.widget.CardView forumNav, android.widget.TextView forumText, com.talbevel.app.animation.CustomAnimatedTextView kidsCourse, android.widget.TextView kidsName, android.widget.TextView kidsTopicname, android.widget.TextView lastcoursename, android.widget.TextView lastreadtime, androidx.cardview.widget.CardView lastseenLayout, android.widget.LinearLayout lastseenNav, android.widget.LinearLayout layoutTop, android.widget.GridLayout mainGrid, android.widget.ImageView messageImage, androidx.cardview.widget.CardView messageNav, android.widget.TextView participantText, com.github.mikephil.charting.charts.PieChart pieProgress, de.hdodenhof.circleimageview.CircleImageView profileimagekids, com.talbevel.app.animation.CustomAnimatedLinearLayout progressViewLayout, android.widget.ImageView quizImage, androidx.cardview.widget.CardView quizNav, android.widget.ImageView quizProgressImage, android.widget.TextView quizText, androidx.cardview.widget.CardView quizpNav, android.widget.ImageView surveyImage, androidx.cardview.widget.CardView surveyNav, android.widget.TextView surveyText, android.widget.TextView timespent, androidx.recyclerview.widget.RecyclerView timetableKids, android.widget.LinearLayout timetableLayout, android.widget.ImageView topicProgressDashImage, android.widget.TextView topicText, androidx.cardview.widget.CardView topicpNav) {
        // The base constructor must run first, because it sets up the root view and the
        // observed-field slots before the view fields are filled.
        super(_bindingComponent, _root, _localFieldCount);
        this.assignDash = assignDash;
        this.assignNav = assignNav;
        this.assignProgressDashImage = assignProgressDashImage;
        this.assignmentPro = assignmentPro;
        this.assignmentText = assignmentText;
        this.assignpNav = assignpNav;
        this.bookImage = bookImage;
        this.bookmarkText = bookmarkText;
        this.bottomGrid = bottomGrid;
        this.chatImage = chatImage;
        this.chatNav = chatNav;
        this.courseDash = courseDash;
        this.courseNav = courseNav;
        this.courseText = courseText;
        this.date = date;
        this.elibNav = elibNav;
        this.eventImage = eventImage;
        this.eventNav = eventNav;
        this.eventsText = eventsText;
        this.forumImage = forumImage;
        this.forumNav = forumNav;
        this.forumText = forumText;
        this.kidsCourse = kidsCourse;
        this.kidsName = kidsName;
        this.kidsTopicname = kidsTopicname;
        this.lastcoursename = lastcoursename;
        this.lastreadtime = lastreadtime;
        this.lastseenLayout = lastseenLayout;
        this.lastseenNav = lastseenNav;
        this.layoutTop = layoutTop;
        this.mainGrid = mainGrid;
        this.messageImage = messageImage;
        this.messageNav = messageNav;
        this.participantText = participantText;
        this.pieProgress = pieProgress;
        this.profileimagekids = profileimagekids;
        this.progressViewLayout = progressViewLayout;
        this.quizImage = quizImage;
        this.quizNav = quizNav;
        this.quizProgressImage = quizProgressImage;
        this.quizText = quizText;
        this.quizpNav = quizpNav;
        this.surveyImage = surveyImage;
        this.surveyNav = surveyNav;
        this.surveyText = surveyText;
        this.timespent = timespent;
        this.timetableKids = timetableKids;
        this.timetableLayout = timetableLayout;
        this.topicProgressDashImage = topicProgressDashImage;
        this.topicText = topicText;
        this.topicpNav = topicpNav;
    }

    /**
     * Returns the current model as is, including null when none has been set.
     */
    @Nullable
    public app.dashboard.KidsDashboardModel getDashboardviewModel() {
        return mDashboardviewModel;
    }

    /**
     * Abstract. The concrete subclass decides how a new model is stored and how the views are
     * refreshed.
     */
    public abstract void setDashboardviewModel(@Nullable app.dashboard.KidsDashboardModel dashboardviewModel);

    /**
     * root supplies the layout parameters for the inflated root view. When attachToRoot is true,
     * the inflated view is also added to root.
     */
    @NonNull
    public static TalbevelKidsDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, so the caller does not have to pick one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and does not attach the result, so the caller must add
     * binding.getRoot() to a container.
     */
    @NonNull
    public static TalbevelKidsDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated talbevel_kids_dashboard layout, because the result
     * is cast to this binding type.
     */
    @NonNull
    public static TalbevelKidsDashboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TalbevelKidsDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component argument is passed through unchanged; a null value means no custom binding
        // component.
        return ViewDataBinding.<TalbevelKidsDashboardBinding>inflateInternal(inflater, R.layout.talbevel_kids_dashboard, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TalbevelKidsDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the layout parameters of the root view are not built during
        // inflation. false keeps the view detached.
        return ViewDataBinding.<TalbevelKidsDashboardBinding>inflateInternal(inflater, R.layout.talbevel_kids_dashboard, null, false, component);
    }

    @Deprecated
    public static TalbevelKidsDashboardBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from talbevel_kids_dashboard, so the
        // binding found for it is of this type.
        return (TalbevelKidsDashboardBinding)bind(component, view, R.layout.talbevel_kids_dashboard);
    }
}
