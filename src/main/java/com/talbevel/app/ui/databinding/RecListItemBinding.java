/*
 * Holds the 21 views of the recording row layout as final fields, plus the Recording and
 * RecordingListAdapter variables, and provides static factories for R.layout.rec_list_item. A
 * subclass supplies the views through the constructor and implements both setters, and the getters
 * return what those setters last stored. Every inflate and bind overload ends in a ViewDataBinding
 * call with this layout id, and the result is cast to this type.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;

import app.model.Recording;
import app.ui.RecordingListAdapter;

public abstract class RecListItemBinding extends ViewDataBinding {
    /**
     * The views are final, so they are fixed once the constructor has run.
     */
    public final ProgressBar circularProgressBar;
    public final CustomAnimatedImageViewLayout conferenceImage;
    public final CustomAnimatedLinearLayout conferenceListLayout;
    public final CustomAnimatedTextView courseName;
    public final CustomAnimatedTextView courseNameText;
    public final CustomAnimatedLinearLayout datelinear;
    /**
     * Together with downloadRecording and statusText, this view has its visibility set from the
     * Recording by RecListItemBindingImpl.
     */
    public final CustomAnimatedImageViewLayout deleteRecording;
    public final CustomAnimatedImageViewLayout downloadRecording;
    public final CustomAnimatedLinearLayout imagelayout;
    public final CustomAnimatedTextView recordingDuration;
    public final CustomAnimatedTextView recordingName;
    public final CustomAnimatedTextView recordingNameText;
    public final CustomAnimatedRelativeLayout recordingOperation;
    public final CustomAnimatedTextView startText;
    public final CustomAnimatedTextView startTimeText;
    public final CustomAnimatedTextView statusText;
    public final CustomAnimatedLinearLayout surveyenddatelinear;
    public final CustomAnimatedLinearLayout surveylistdatalinear;
    public final CustomAnimatedLinearLayout surveystartdatelinear;
    public final CustomAnimatedTextView timeText;
    public final CustomAnimatedLinearLayout topsurveylayout;
    /**
     * The Recording last given to setRecording; null until one is set.
     */
    public Recording mRecording;
    /**
     * The adapter last given to setRecordingListAdapter; null until one is set.
     */
    public RecordingListAdapter mRecordingListAdapter;

    /**
     * Parameters follow the alphabetical order of the fields, and each is assigned to the field of
     * the same name. _localFieldCount tells ViewDataBinding how many observable fields the
     * subclass tracks.
     */
    public RecListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar circularProgressBar
        , CustomAnimatedImageViewLayout conferenceImage
        , CustomAnimatedLinearLayout conferenceListLayout
        , CustomAnimatedTextView courseName
        , CustomAnimatedTextView courseNameText
        , CustomAnimatedLinearLayout datelinear
        , CustomAnimatedImageViewLayout deleteRecording
        , CustomAnimatedImageViewLayout downloadRecording
        , CustomAnimatedLinearLayout imagelayout
        , CustomAnimatedTextView recordingDuration
        , CustomAnimatedTextView recordingName
        , CustomAnimatedTextView recordingNameText
        , CustomAnimatedRelativeLayout recordingOperation
        , CustomAnimatedTextView startText
        , CustomAnimatedTextView startTimeText
        , CustomAnimatedTextView statusText
        , CustomAnimatedLinearLayout surveyenddatelinear
        , CustomAnimatedLinearLayout surveylistdatalinear
        , CustomAnimatedLinearLayout surveystartdatelinear
        , CustomAnimatedTextView timeText
        , CustomAnimatedLinearLayout topsurveylayout
    ) {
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
    /**
     * An implementation stores the value in mRecording and decides whether to schedule a rebind.
     */
    public abstract void setRecording(Recording Recording);
    public Recording getRecording() {
        return mRecording;
    }
    /**
     * An implementation stores the value in mRecordingListAdapter.
     */
    public abstract void setRecordingListAdapter(RecordingListAdapter RecordingListAdapter);
    public RecordingListAdapter getRecordingListAdapter() {
        return mRecordingListAdapter;
    }
    public static RecListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // These overloads pass the shared default component DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RecListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RecListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RecListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true the root view is added to root, yet the binding is still
        // returned.
        return (RecListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rec_list_item, root, attachToRoot, component);
    }
    @Deprecated
    public static RecListItemBinding inflate(LayoutInflater inflater, Object component) {
        // No parent and attachToRoot false: the caller must add the returned root view to a parent
        // itself.
        return (RecListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rec_list_item, null, false, component);
    }
    @Deprecated
    public static RecListItemBinding bind(View view, Object component) {
        // Binds a view that was already inflated from rec_list_item, found by its layout id.
        return (RecListItemBinding)bind(component, view, R.layout.rec_list_item);
    }
}
