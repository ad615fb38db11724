/*
 * Binds one Recording to a course list row. The constructor maps the row's 21 views and passes
 * them to the superclass. Each later pass copies the recording's course name, recording name,
 * start time and time into four text views, and turns its three booleans into visibility for the
 * delete button, the download button and the status text. setRecording and invalidateAll set bits
 * in mDirtyFlags under the object's lock and ask for a rebind. executeBindings then takes and
 * clears those bits under the same lock, and writes the views only when the recording bit or the
 * rebind-all bit is set.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.databinding.DataBindingComponent;

import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.BR;
import com.talbevel.app.ui.R;

import app.model.Recording;

public class MergedCourseListItemBindingImpl extends MergedCourseListItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 8–20 of the bindings array. Slots 0–7 have no entry here: they hold
     * the root and the seven views that executeBindings writes.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topsurveylayout, 8);
        sViewsWithIds.put(R.id.imagelayout, 9);
        sViewsWithIds.put(R.id.conference_image, 10);
        sViewsWithIds.put(R.id.recordingDuration, 11);
        sViewsWithIds.put(R.id.surveylistdatalinear, 12);
        sViewsWithIds.put(R.id.surveystartdatelinear, 13);
        sViewsWithIds.put(R.id.recordingNameText, 14);
        sViewsWithIds.put(R.id.surveyenddatelinear, 15);
        sViewsWithIds.put(R.id.courseNameText, 16);
        sViewsWithIds.put(R.id.datelinear, 17);
        sViewsWithIds.put(R.id.startText, 18);
        sViewsWithIds.put(R.id.recordingOperation, 19);
        sViewsWithIds.put(R.id.circular_progress_bar, 20);
    }

    public MergedCourseListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 21 is the array length, one slot for each index 0–20 read below. A smaller count would
        // put an index such as 20 out of range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public MergedCourseListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to its view type and passes it in the order the superclass constructor
        // declares, so the slot numbers do not run in sequence. The 0 is the local field count,
        // since no observable fields are tracked.
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[20]
            , (CustomAnimatedImageViewLayout) bindings[10]
            , (CustomAnimatedLinearLayout) bindings[0]
            , (CustomAnimatedTextView) bindings[2]
            , (CustomAnimatedTextView) bindings[16]
            , (CustomAnimatedLinearLayout) bindings[17]
            , (CustomAnimatedImageViewLayout) bindings[6]
            , (CustomAnimatedImageViewLayout) bindings[5]
            , (CustomAnimatedLinearLayout) bindings[9]
            , (CustomAnimatedTextView) bindings[11]
            , (CustomAnimatedTextView) bindings[1]
            , (CustomAnimatedTextView) bindings[14]
            , (CustomAnimatedRelativeLayout) bindings[19]
            , (CustomAnimatedTextView) bindings[18]
            , (CustomAnimatedTextView) bindings[3]
            , (CustomAnimatedTextView) bindings[7]
            , (CustomAnimatedLinearLayout) bindings[15]
            , (CustomAnimatedLinearLayout) bindings[12]
            , (CustomAnimatedLinearLayout) bindings[13]
            , (CustomAnimatedTextView) bindings[4]
            , (CustomAnimatedLinearLayout) bindings[8]);
        // Clears the tags of the eight views held in slots 0–7 once they have been mapped.
        this.conferenceListLayout.setTag(null);
        this.courseName.setTag(null);
        this.deleteRecording.setTag(null);
        this.downloadRecording.setTag(null);
        this.recordingName.setTag(null);
        this.startTimeText.setTag(null);
        this.statusText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Field initialisers run before this body, so mDirtyFlags is all ones here. This call
        // replaces that with the rebind-all bit, so the first pass writes every view even if
        // setRecording is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending recording bit. No update is lost,
                // because 0x2 alone passes the 0x3 test in executeBindings.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after any setter or
            // invalidateAll sets a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.recording returns false, so the caller can tell the variable is not
        // in this layout. A value of the wrong type makes the cast throw ClassCastException.
        if (BR.recording == variableId) {
            setRecording((Recording) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecording(Recording Recording) {
        // Null is accepted: the next pass then empties the four texts, shows delete and download,
        // and hides the status text.
        this.mRecording = Recording;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.recording);
        // Notifies observers of the recording property, then schedules executeBindings.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the binding was built with zero local fields, so no observed field can
        // report a change.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means that a setRecording arriving during this
        // pass leaves its bit set for the next pass, instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringCourseNameText = null;
        java.lang.String javaLangStringRecordingName = null;
        java.lang.String javaLangStringTimeText = null;
        boolean recordingDeleteFlag = false;
        java.lang.String javaLangStringStartTimeText = null;
        int javaLangStringTimeTextViewVISIBLEViewGONE = 0;
        int javaLangStringTimeTextViewVISIBLEViewGONE1 = 0;
        int javaLangStringTimeTextViewVISIBLEViewGONE2 = 0;
        boolean recordingStatusFlag = false;
        boolean recordingShowFlag = false;
        // Read once, so every value below comes from the same recording even if the field is
        // replaced partway through.
        Recording recording = mRecording;

        // 0x3 joins the recording bit 0x1 and the rebind-all bit 0x2. After invalidateAll, 0x2 &
        // 0x3 = 0x2, which is nonzero, so every view is recomputed. With a null recording the
        // defaults above stay in place.
        if ((dirtyFlags & 0x3L) != 0) {



                if (recording != null) {
                    javaLangStringCourseNameText = recording.courseName;
                    javaLangStringStartTimeText = recording.startTime;
                    javaLangStringRecordingName = recording.recordingName;
                    javaLangStringTimeText = recording.time;
                    recordingDeleteFlag = recording.deleteHidden;
                    recordingStatusFlag = recording.downloadHidden;
                    recordingShowFlag = recording.statusVisible;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(recordingDeleteFlag) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                        // the delete button is hidden while the flag is set
                        javaLangStringTimeTextViewVISIBLEViewGONE = ((recordingDeleteFlag) ? (View.GONE) : (View.VISIBLE));


            if((dirtyFlags & 0x3L) != 0) {
                if(recordingStatusFlag) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                        // the download button is hidden while the flag is set
                        javaLangStringTimeTextViewVISIBLEViewGONE1 = ((recordingStatusFlag) ? (View.GONE) : (View.VISIBLE));


            if((dirtyFlags & 0x3L) != 0) {
                if(recordingShowFlag) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                        // Not inverted like the other two: statusVisible true gives VISIBLE and
                        // false gives GONE.
                        javaLangStringTimeTextViewVISIBLEViewGONE2 = ((recordingShowFlag) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: deleteHidden true, downloadHidden false and statusVisible true give delete
        // GONE, download VISIBLE and status VISIBLE. TextViewBindingAdapter.setText skips the
        // write when the text is unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.courseName, javaLangStringCourseNameText);
            this.deleteRecording.setVisibility(javaLangStringTimeTextViewVISIBLEViewGONE);
            this.downloadRecording.setVisibility(javaLangStringTimeTextViewVISIBLEViewGONE1);
            TextViewBindingAdapter.setText(this.recordingName, javaLangStringRecordingName);
            TextViewBindingAdapter.setText(this.startTimeText, javaLangStringStartTimeText);
            this.statusText.setVisibility(javaLangStringTimeTextViewVISIBLEViewGONE2);
            TextViewBindingAdapter.setText(this.timeText, javaLangStringTimeText);
        }
    }
    /* dirty flags:
        0x1L: recording
        0x2L: rebind all
        0x4L / 0x8L: delete flag false / true
        0x10L / 0x20L: download flag false / true
        0x40L / 0x80L: status flag false / true
    */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
