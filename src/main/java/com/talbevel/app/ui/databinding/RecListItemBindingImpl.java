/*
 * Binds a Recording to the recording row and also keeps a RecordingListAdapter. The constructor
 * maps 21 views into the superclass fields. Each pass copies four strings from the recording into
 * text views and turns its three booleans into visibility for the delete button, the download
 * button and the status text. setRecording and invalidateAll set bits in mDirtyFlags under the
 * object's lock and request a rebind. executeBindings takes and clears those bits, and writes the
 * views only when the recording bit or the rebind-all bit is set, so the adapter never affects
 * what is shown.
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
import app.ui.RecordingListAdapter;

public class RecListItemBindingImpl extends RecListItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids map to slots 8–20. Slots 0–7, the root and the seven views that executeBindings writes,
     * have no entry.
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

    public RecListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The length 21 covers every index from 0 to 20 read by the constructor below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public RecListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's alphabetical field order, so their numbers jump
        // around. A local field count of 0 means no observable fields are watched.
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
        // Clears the tags of the eight views in slots 0–7 after mapping.
        this.conferenceListLayout.setTag(null);
        this.courseName.setTag(null);
        this.deleteRecording.setTag(null);
        this.downloadRecording.setTag(null);
        this.recordingName.setTag(null);
        this.startTimeText.setTag(null);
        this.statusText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with the rebind-all bit, so the first pass writes
        // every view even when no Recording has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here rebind-all is 0x4 rather than 0x2, because 0x2 belongs to
                // recordingListAdapter. Assigning drops pending bits, but 0x4 alone passes the 0x5
                // test.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a pass is still due; executeBindings resets them to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Recognises two variable ids; any other returns false so the caller knows this layout
        // lacks it, and a wrong type makes the cast throw.
        if (BR.recording == variableId) {
            setRecording((Recording) variable);
        }
        else if (BR.recordingListAdapter == variableId) {
            setRecordingListAdapter((RecordingListAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecording(Recording Recording) {
        // Null is accepted: the next pass then empties the texts, shows delete and download, and
        // hides the status text.
        this.mRecording = Recording;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.recording);
        // Notifies observers of the recording property, then schedules executeBindings.
        super.requestRebind();
    }
    @Override
    public void setRecordingListAdapter(RecordingListAdapter RecordingListAdapter) {
        // Only stores the reference: it sets no dirty bit and requests no rebind, and no view
        // reads the adapter.
        this.mRecordingListAdapter = RecordingListAdapter;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the binding was built with zero local fields.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing together under the lock means a setRecording that lands during this
        // pass keeps its bit for the next one.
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
        // One read, so every value comes from the same recording even if the field is replaced
        // meanwhile.
        Recording recording = mRecording;

        // 0x5 is the recording bit 0x1 plus the rebind-all bit 0x4, and it leaves out the adapter
        // bit 0x2. After invalidateAll, 0x4 & 0x5 = 0x4, which is nonzero, so everything is
        // recomputed.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null recording the defaults above stay: null texts and three false flags.
                if (recording != null) {
                    javaLangStringCourseNameText = recording.courseName;
                    javaLangStringStartTimeText = recording.startTime;
                    javaLangStringRecordingName = recording.recordingName;
                    javaLangStringTimeText = recording.time;
                    recordingDeleteFlag = recording.deleteHidden;
                    recordingStatusFlag = recording.downloadHidden;
                    recordingShowFlag = recording.statusVisible;
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(recordingDeleteFlag) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                        // the delete button is hidden while the flag is set
                        javaLangStringTimeTextViewVISIBLEViewGONE = ((recordingDeleteFlag) ? (View.GONE) : (View.VISIBLE));


            if((dirtyFlags & 0x5L) != 0) {
                if(recordingStatusFlag) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                        // the download button is hidden while the flag is set
                        javaLangStringTimeTextViewVISIBLEViewGONE1 = ((recordingStatusFlag) ? (View.GONE) : (View.VISIBLE));


            if((dirtyFlags & 0x5L) != 0) {
                if(recordingShowFlag) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                        // The status flag is not inverted: true gives VISIBLE and false gives
                        // GONE.
                        javaLangStringTimeTextViewVISIBLEViewGONE2 = ((recordingShowFlag) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: deleteHidden false, downloadHidden true and statusVisible false give delete
        // VISIBLE, download GONE and status GONE. TextViewBindingAdapter.setText skips the write
        // when the text has not changed.
        if ((dirtyFlags & 0x5L) != 0) {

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
        0x2L: recordingListAdapter
        0x4L: rebind all
        0x8L / 0x10L: delete flag false / true
        0x20L / 0x40L: download flag false / true
        0x80L / 0x100L: status flag false / true
    */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
