/*
 * Gives typed access to one row of the merged course list: 21 views fixed at construction, plus a
 * nullable Recording variable. getRecording returns the stored value, and the concrete binding for
 * merged_course_list_item supplies setRecording. The static inflate and bind overloads forward
 * DataBindingUtil's default component to the deprecated forms, which name
 * R.layout.merged_course_list_item so the library builds the right concrete binding. Adapters
 * usually inflate one binding per row, set the recording and reuse the binding as rows recycle.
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
 * Binding for merged_course_list_item: one recording row and the recording variable.
 */
public abstract class MergedCourseListItemBinding extends ViewDataBinding {
    /**
     * A plain ProgressBar, the only view in the row that is not one of the custom animated
     * widgets.
     */
    @NonNull
    public final android.widget.ProgressBar circularProgressBar;
    /**
     * conferenceImage, deleteRecording and downloadRecording share the
     * CustomAnimatedImageViewLayout type, so a mix-up between them in the constructor call would
     * still compile.
     */
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedImageViewLayout conferenceImage;
    /**
     * The animated LinearLayouts (conferenceListLayout, datelinear, imagelayout and the survey
     * ones) all share one type, so only the argument position tells them apart.
     */
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedLinearLayout conferenceListLayout;
    /**
     * courseName and courseNameText are separate views of the same type; keep their order when
     * passing views in.
     */
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedTextView courseName;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedTextView courseNameText;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedLinearLayout datelinear;
    /**
     * Non-null like every view field; any click handling on it is set up by code outside this
     * class.
     */
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedImageViewLayout deleteRecording;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedImageViewLayout downloadRecording;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedLinearLayout imagelayout;
    /**
     * recordingDuration, recordingName, recordingNameText, startText, startTimeText, statusText
     * and timeText are all CustomAnimatedTextView, so the type system cannot catch a swapped
     * argument.
     */
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedTextView recordingDuration;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedTextView recordingName;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedTextView recordingNameText;
    /**
     * The one CustomAnimatedRelativeLayout in the row.
     */
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedRelativeLayout recordingOperation;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedTextView startText;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedTextView startTimeText;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedTextView statusText;
    /**
     * surveyenddatelinear, surveylistdatalinear and surveystartdatelinear follow in alphabetical
     * order in the constructor, not in the order they might appear on screen.
     */
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedLinearLayout surveyenddatelinear;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedLinearLayout surveylistdatalinear;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedLinearLayout surveystartdatelinear;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedTextView timeText;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedLinearLayout topsurveylayout;
    /**
     * Null until setRecording is called, so the row's expressions must handle a missing recording.
     */
    @Nullable
    public app.model.Recording mRecording;

    /**
     * The parameters follow the fields' alphabetical order, 21 views in all, and a subclass must
     * pass views in exactly this order. With many same-typed neighbours, a shift of one position
     * compiles but binds the wrong views.
     */
    public MergedCourseListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ProgressBar circularProgressBar, com.talbevel.app.animation.CustomAnimatedImageViewLayout conferenceImage, com.talbevel.app.animation.CustomAnimatedLinearLayout conferenceListLayout, com.talbevel.app.animation.CustomAnimatedTextView courseName, com.talbevel.app.animation.CustomAnimatedTextView courseNameText, com.talbevel.app.animation.CustomAnimatedLinearLayout datelinear, com.talbevel.app.animation.CustomAnimatedImageViewLayout deleteRecording, com.talbevel.app.animation.CustomAnimatedImageViewLayout downloadRecording, com.talbevel.app.animation.CustomAnimatedLinearLayout imagelayout, com.talbevel.app.animation.CustomAnimatedTextView recordingDuration, com.talbevel.app.animation.CustomAnimatedTextView recordingName, com.talbevel.app.animation.CustomAnimatedTextView recordingNameText, com.talbevel.app.animation.CustomAnimatedRelativeLayout recordingOperation, com.talbevel.app.animation.CustomAnimatedTextView startText, com.talbevel.app.animation.CustomAnimatedTextView startTimeText, com.talbevel.app.animation.CustomAnimatedTextView statusText, com.talbevel.app.animation.CustomAnimatedLinearLayout surveyenddatelinear, com.talbevel.app.animation.CustomAnimatedLinearLayout surveylistdatalinear, com.talbevel.app.animation.CustomAnimatedLinearLayout surveystartdatelinear, com.talbevel.app.animation.CustomAnimatedTextView timeText, com.talbevel.app.animation.CustomAnimatedLinearLayout topsurveylayout) {
        // The local field count given here sizes the library's observer slots for this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.circularProgressBar = circularProgressBar;
        this.conferenceImage = conferenceImage;
        this.conferenceListLayout = conferenceListLayout;
        this.courseName = courseName;
        this.courseNameText = courseNameText;
        this.datelinear = datelinear;
        this.deleteRecording = deleteRecording;
        this.downloadRecording = downloadRecording;
        this.imagelayout = imagelayout;
        this.recordingDuration = recordingDuration;
        this.recordingName = recordingName;
        this.recordingNameText = recordingNameText;
        this.recordingOperation = recordingOperation;
        this.startText = startText;
        this.startTimeText = startTimeText;
        this.statusText = statusText;
        this.surveyenddatelinear = surveyenddatelinear;
        this.surveylistdatalinear = surveylistdatalinear;
        this.surveystartdatelinear = surveystartdatelinear;
        this.timeText = timeText;
        this.topsurveylayout = topsurveylayout;
    }

    @Nullable
    public app.model.Recording getRecording() {
        // Returns what setRecording last stored, or null.
        return mRecording;
    }

    /**
     * Abstract so that the concrete binding both stores the value and schedules the rebind.
     */
    public abstract void setRecording(@Nullable app.model.Recording recording);

    @NonNull
    public static MergedCourseListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; pass false for attachToRoot when a RecyclerView will add the
        // row.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MergedCourseListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout params from the layout are not applied
        // against any container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MergedCourseListItemBinding bind(@NonNull View view) {
        // Binds a view already inflated from merged_course_list_item.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MergedCourseListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects the concrete binding that is created.
        return ViewDataBinding.<MergedCourseListItemBinding>inflateInternal(inflater, R.layout.merged_course_list_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static MergedCourseListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Equivalent to the four-argument overload with no parent and attachToRoot false.
        return ViewDataBinding.<MergedCourseListItemBinding>inflateInternal(inflater, R.layout.merged_course_list_item, null, false, component);
    }

    @Deprecated
    public static MergedCourseListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The library's bind returns a general ViewDataBinding, so the cast holds only for roots
        // of this layout.
        return (MergedCourseListItemBinding)bind(component, view, R.layout.merged_course_list_item);
    }
}
