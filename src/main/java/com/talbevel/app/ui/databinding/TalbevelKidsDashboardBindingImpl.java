/*
 * Connects the kids dashboard layout to typed view fields. The static table assigns each view id a
 * slot from 1 to 51 in the array that mapBindings fills from the inflated hierarchy. The
 * constructor then casts those slots into the parent class's view fields. One variable, a
 * KidsDashboardModel, can be set, but executeBindings writes nothing to any view and only clears
 * the dirty flags that invalidateAll raises, so callers must fill these views themselves.
 */
package com.talbevel.app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.BR;
import com.talbevel.app.ui.R;

import app.dashboard.KidsDashboardModel;

/**
 * Holds no observed fields, so nothing in the model triggers a rebind; the only dirty state comes
 * from invalidateAll.
 */
public class TalbevelKidsDashboardBindingImpl extends TalbevelKidsDashboardBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id gets a distinct slot from 1 to 51, and the array size of 52 passed to
        // mapBindings in the constructor must stay one more than the highest slot here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutTop, 1);
        sViewsWithIds.put(R.id.progressViewLayout, 2);
        sViewsWithIds.put(R.id.profileimagekids, 3);
        sViewsWithIds.put(R.id.kids_name, 4);
        sViewsWithIds.put(R.id.kids_course, 5);
        sViewsWithIds.put(R.id.pieProgress, 6);
        sViewsWithIds.put(R.id.mainGrid, 7);
        sViewsWithIds.put(R.id.course_nav, 8);
        sViewsWithIds.put(R.id.course_dash, 9);
        sViewsWithIds.put(R.id.courseText, 10);
        sViewsWithIds.put(R.id.assign_nav, 11);
        sViewsWithIds.put(R.id.assign_dash, 12);
        sViewsWithIds.put(R.id.assignmentText, 13);
        sViewsWithIds.put(R.id.quiz_nav, 14);
        sViewsWithIds.put(R.id.quizImage, 15);
        sViewsWithIds.put(R.id.quizText, 16);
        sViewsWithIds.put(R.id.message_nav, 17);
        sViewsWithIds.put(R.id.messageImage, 18);
        sViewsWithIds.put(R.id.participantText, 19);
        sViewsWithIds.put(R.id.event_nav, 20);
        sViewsWithIds.put(R.id.eventImage, 21);
        sViewsWithIds.put(R.id.eventsText, 22);
        sViewsWithIds.put(R.id.elib_nav, 23);
        sViewsWithIds.put(R.id.bookImage, 24);
        sViewsWithIds.put(R.id.bookmarkText, 25);
        sViewsWithIds.put(R.id.survey_nav, 26);
        sViewsWithIds.put(R.id.surveyImage, 27);
        sViewsWithIds.put(R.id.surveyText, 28);
        sViewsWithIds.put(R.id.chat_nav, 29);
        sViewsWithIds.put(R.id.chatImage, 30);
        sViewsWithIds.put(R.id.forum_nav, 31);
        sViewsWithIds.put(R.id.forumImage, 32);
        sViewsWithIds.put(R.id.forumText, 33);
        sViewsWithIds.put(R.id.lastseen_layout, 34);
        sViewsWithIds.put(R.id.lastseen_nav, 35);
        sViewsWithIds.put(R.id.date, 36);
        sViewsWithIds.put(R.id.lastcoursename, 37);
        sViewsWithIds.put(R.id.kids_topicname, 38);
        sViewsWithIds.put(R.id.timespent, 39);
        sViewsWithIds.put(R.id.lastreadtime, 40);
        sViewsWithIds.put(R.id.bottomGrid, 41);
        sViewsWithIds.put(R.id.topicp_nav, 42);
        sViewsWithIds.put(R.id.topicProgressDashImage, 43);
        sViewsWithIds.put(R.id.topic_text, 44);
        sViewsWithIds.put(R.id.assignp_nav, 45);
        sViewsWithIds.put(R.id.assignProgressDashImage, 46);
        sViewsWithIds.put(R.id.assignmentPro, 47);
        sViewsWithIds.put(R.id.quizp_nav, 48);
        sViewsWithIds.put(R.id.quizProgressImage, 49);
        sViewsWithIds.put(R.id.timetable_layout, 50);
        // Slot 51 is the highest, which is why the array passed in the constructor has 52 entries.
        sViewsWithIds.put(R.id.timetable_kids, 51);
    }
    // views
    @NonNull
    public final android.widget.ScrollView mboundView0;

    /**
     * mapBindings walks the root hierarchy and places every view whose id appears in sViewsWithIds
     * at its mapped index, then hands the filled 52-entry array to the constructor below.
     */
    public TalbevelKidsDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    public TalbevelKidsDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 tells the base class that nothing is observed. The casts
        // follow the parent constructor's parameter order, not slot order: the first argument is
        // slot 12 (assign_dash) and the second is slot 11 (assign_nav), so reordering either side
        // mismatches the views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[45]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.GridLayout) bindings[41]
            , (android.widget.ImageView) bindings[30]
            , (androidx.cardview.widget.CardView) bindings[29]
            , (android.widget.ImageView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[36]
            , (androidx.cardview.widget.CardView) bindings[23]
            , (android.widget.ImageView) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[32]
            , (androidx.cardview.widget.CardView) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[40]
            , (androidx.cardview.widget.CardView) bindings[34]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.GridLayout) bindings[7]
            , (android.widget.ImageView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (com.github.mikephil.charting.charts.PieChart) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.TextView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[48]
            , (android.widget.ImageView) bindings[27]
            , (androidx.cardview.widget.CardView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[39]
            , (androidx.recyclerview.widget.RecyclerView) bindings[51]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (androidx.cardview.widget.CardView) bindings[42]
            );
        // Slot 0 always holds the root view of the layout, here the ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag that the layout placed on the root, so the view's tag is free; setRootTag
        // then links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are read and written under the lock on this binding because rebinds can be
        // requested from other threads.
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true; executeBindings resets it to 0.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings through the base class instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between an invalidateAll and the next executeBindings, since nothing else
            // sets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the dashboardviewModel id is accepted; any other id returns false so the caller
        // learns the layout declares no such variable. A value of the wrong type throws
        // ClassCastException at the cast.
        if (BR.dashboardviewModel == variableId) {
            setDashboardviewModel((KidsDashboardModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDashboardviewModel(@Nullable KidsDashboardModel DashboardviewModel) {
        // Only stores the model; no dirty bit is set and no rebind is requested, because no view
        // expression reads it.
        this.mDashboardviewModel = DashboardviewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is never a change to report, so this always returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the pending state; no view is updated because the layout has no binding
            // expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
