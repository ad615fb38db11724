/*
 * Binds the default login layout to a UniversitySyncSubscriber view model, showing its headerText
 * in loginUser and its footerText in loginPasssword. setLoginViewModel or a change in either
 * ObservableField sets bits in mDirtyFlags and asks for a rebind. executeBindings then takes and
 * clears those bits under the lock, moves the listeners to whichever fields are dirty and writes
 * only the views those bits affect. The constructor maps 19 view slots, hands them to the
 * TalbevelCommonLoginBinding constructor and ends with invalidateAll, so the first pass writes
 * both views. onFieldChange routes listener callbacks by registration slot: 0 for headerText and 1
 * for footerText.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talbevel.app.ui.BR;
import com.talbevel.app.ui.R;

import app.dashboard.UniversitySyncSubscriber;

public class TalbevelCommonLoginBindingImpl extends TalbevelCommonLoginBinding {

    /**
     * Null because this layout includes no other layouts whose bindings need mapping.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Resource ids for slots 3 to 18. Slots 0 to 2 (mainParent, loginUser, loginPasssword) are
        // absent here because mapBindings finds them by their tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layScroll, 3);
        sViewsWithIds.put(R.id.autoCompleteLayout, 4);
        sViewsWithIds.put(R.id.universityLogo, 5);
        sViewsWithIds.put(R.id.spinner_layout, 6);
        sViewsWithIds.put(R.id.warningMessage, 7);
        sViewsWithIds.put(R.id.universityAutoCompleteTextView, 8);
        sViewsWithIds.put(R.id.mainLay, 9);
        sViewsWithIds.put(R.id.login_info, 10);
        sViewsWithIds.put(R.id.showPass, 11);
        sViewsWithIds.put(R.id.forgotpassword, 12);
        sViewsWithIds.put(R.id.btn_login, 13);
        sViewsWithIds.put(R.id.callGraph, 14);
        sViewsWithIds.put(R.id.text_signUp, 15);
        sViewsWithIds.put(R.id.loginSupport, 16);
        sViewsWithIds.put(R.id.poweredTalbevel, 17);
        sViewsWithIds.put(R.id.learningicon, 18);
    }
    // bit 0: headerText, bit 1: footerText, bit 2: view model, bit 3: full rebind
    public long mDirtyFlags = -1L;

    public TalbevelCommonLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the length of the slot array, so the highest slot that can be filled is 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public TalbevelCommonLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable registration slots, matching the ids 0 and 1 passed to
        // updateRegistration. Each bindings index must agree with sViewsWithIds, or the casts
        // receive the wrong view or null.
        super(bindingComponent, root, 2
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[4]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (com.talbevel.app.animation.CustomAlphaAnimatedTextView) bindings[12]
            , (android.widget.ScrollView) bindings[3]
            , (com.talbevel.app.animation.CustomAnimatedImageViewLayout) bindings[18]
            , (android.widget.ImageView) bindings[10]
            , (com.talbevel.app.animation.CustomEditText) bindings[2]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[16]
            , (com.talbevel.app.animation.CustomEditText) bindings[1]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[9]
            , (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[0]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.AutoCompleteTextView) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        // These three views were found through tags during mapping; clearing the tags leaves them
        // free for other uses.
        this.loginPasssword.setTag(null);
        this.loginUser.setTag(null);
        this.mainParent.setTag(null);
        // setting root
        setRootTag(root);
        // Runs last so every view field is assigned before the rebind it schedules.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, dropping any partial bits. 0x8 lies inside both the 0xd and
            // 0xe masks, so the next pass re-reads and writes both texts.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any set bit until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLoginViewModelPasword(ObservableField<String> LoginViewModelPasword, int fieldId) {
        // Only a whole-value notification marks the field dirty. Any other id returns false and
        // requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoginViewModelUserName(ObservableField<String> LoginViewModelUserName, int fieldId) {
        // Slot 0 is headerText, so this sets the bit that refreshes loginUser.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false so the caller can tell that this layout has no such variable.
        // A value of the wrong type fails at the cast.
        if (BR.loginViewModel == variableId) {
            setLoginViewModel((UniversitySyncSubscriber) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLoginViewModel(@Nullable UniversitySyncSubscriber LoginViewModel) {
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            // Bit 2 lies in both the 0xd and 0xe masks. A new view model, or null, therefore makes
            // the next pass re-read and re-register both fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.loginViewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginViewModelUserName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeLoginViewModelPasword((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen together under the lock, so bits set by another thread
            // after this point stay set for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variable values
        java.lang.String loginViewModelFooterValue = null;
        UniversitySyncSubscriber loginViewModel = mLoginViewModel;
        java.lang.String loginViewModelHeaderValue = null;
        ObservableField<String> loginViewModelHeaderTextGet = null;

        // 0xf covers all four bits; the inner checks decide which field is actually read.
        if ((dirtyFlags & 0xfL) != 0) {



                // 0xd is bits 0, 2 and 3. A footerText change alone sets 0x2, and 0x2 & 0xd is 0,
                // so headerText is not read and loginUser keeps its text.
                if ((dirtyFlags & 0xdL) != 0) {
                        // read loginViewModel.headerText
                        loginViewModelHeaderTextGet = (loginViewModel != null) ? loginViewModel.headerText : null;
                        // Moves the slot-0 listener to the current field, or drops it when the
                        // view model or field is null. Changes from a replaced field then no
                        // longer mark this binding dirty.
                        updateRegistration(0, loginViewModelHeaderTextGet);
                        // read the current value of loginViewModel.headerText
                        loginViewModelHeaderValue = (loginViewModelHeaderTextGet != null) ? loginViewModelHeaderTextGet.get() : null;
                }
                // 0xe is bits 1, 2 and 3. A headerText change alone sets 0x1, and 0x1 & 0xe is 0,
                // so footerText is skipped.
                if ((dirtyFlags & 0xeL) != 0) {
                        // read loginViewModel.footerText
                        ObservableField<String> loginViewModelFooterTextGet = null;
                        loginViewModelFooterTextGet = (loginViewModel != null) ? loginViewModel.footerText : null;
                        updateRegistration(1, loginViewModelFooterTextGet);
                        // read the current value of loginViewModel.footerText
                        loginViewModelFooterValue = (loginViewModelFooterTextGet != null) ? loginViewModelFooterTextGet.get() : null;
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // With a null view model or field, the value stays null and null is written.
            TextViewBindingAdapter.setText(this.loginPasssword, loginViewModelFooterValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Uses the same 0xd mask as the read, so a value is only written in a pass that also
            // read it.
            TextViewBindingAdapter.setText(this.loginUser, loginViewModelHeaderValue);
        }
    }
}
