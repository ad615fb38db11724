/*
 * Binds the login layout variant that maps 18 slots and no sign-up text to a
 * UniversitySyncSubscriber view model, writing its headerText into loginUser and its footerText
 * into loginPasssword. Changes reach the views in two steps: setLoginViewModel or a field listener
 * ORs bits into mDirtyFlags and requests a rebind, then executeBindings snapshots and clears those
 * bits under the lock and refreshes only the affected text. Listener slot 0 follows headerText and
 * slot 1 follows footerText; onFieldChange maps each slot back to its bit. The constructor
 * finishes with invalidateAll so the first pass fills both views.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.ui.BR;
import com.talbevel.app.ui.R;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;

import app.dashboard.UniversitySyncSubscriber;

import de.hdodenhof.circleimageview.CircleImageView;

public class TalbevelCommonLoginBindingSw564dpV17Impl extends TalbevelCommonLoginBinding {

    /**
     * Null because the layout includes no nested layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 17. loginSupport, poweredTalbevel and learningicon are at 15 to 17 here, not 16
        // to 18 as in the default variant.
        sViewsWithIds = new SparseIntArray();
        // Only ids listed here are located by id. Slots 0 to 2 are found by tag during mapping.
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
        sViewsWithIds.put(R.id.loginSupport, 15);
        sViewsWithIds.put(R.id.poweredTalbevel, 16);
        sViewsWithIds.put(R.id.learningicon, 17);
    }
    // bit 0: headerText, bit 1: footerText, bit 2: view model, bit 3: full rebind
    public long mDirtyFlags = -1L;

    public TalbevelCommonLoginBindingSw564dpV17Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots, numbered 0 to 17, one fewer than the default variant because text_signUp is
        // not mapped here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public TalbevelCommonLoginBindingSw564dpV17Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass parameter that receives text_signUp in the default variant gets null
        // here, so any code reading that field must allow for null with this layout. The 2
        // reserves the registration slots 0 and 1 used by executeBindings.
        super(bindingComponent, root, 2
            , (CustomAnimatedLinearLayout) bindings[4]
            , (Button) bindings[13]
            , (Button) bindings[14]
            , (CustomAlphaAnimatedTextView) bindings[12]
            , (ScrollView) bindings[3]
            , (CustomAnimatedImageViewLayout) bindings[17]
            , (ImageView) bindings[10]
            , (CustomEditText) bindings[2]
            , (CustomAnimatedTextView) bindings[15]
            , (CustomEditText) bindings[1]
            , (CustomAnimatedLinearLayout) bindings[9]
            , (CustomAnimatedRelativeLayout) bindings[0]
            , (CustomAnimatedLinearLayout) bindings[16]
            , (ImageView) bindings[11]
            , (LinearLayout) bindings[6]
            , (TextView) null
            , (AutoCompleteTextView) bindings[8]
            , (CircleImageView) bindings[5]
            , (TextView) bindings[7]
            );
        // Clears the tags that mapBindings used to find these three views.
        this.loginPasssword.setTag(null);
        this.loginUser.setTag(null);
        this.mainParent.setTag(null);
        // setting root
        setRootTag(root);
        // Called after all fields are set, so the scheduled pass can write to them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags with the full-rebind bit, which both the header mask 0xd and
            // the footer mask 0xe include.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLoginViewModelPasword(ObservableField<String> LoginViewModelPasword, int fieldId) {
        // Only whole-value notifications count. Other property ids leave the flags untouched and
        // return false, so no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoginViewModelUserName(ObservableField<String> LoginViewModelUserName, int fieldId) {
        // Bit 0 belongs to headerText, the value shown in loginUser.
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
        // Unknown ids return false. A non-UniversitySyncSubscriber value fails at the cast.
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
            // Bit 2 is part of both masks, so replacing the view model re-reads and re-registers
            // both observed fields on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.loginViewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are the registration slots from updateRegistration. An unknown slot
        // returns false.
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
            // Copies and resets the flags in one locked step, so a change arriving mid-pass sets
            // fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variable values
        String loginViewModelFooterValue = null;
        UniversitySyncSubscriber loginViewModel = mLoginViewModel;
        String loginViewModelHeaderValue = null;
        ObservableField<String> loginViewModelHeaderTextGet = null;

        // All four bits. The nested tests pick which field to read.
        if ((dirtyFlags & 0xfL) != 0) {



                // 0xd means bits 0, 2 and 3. For example, a view model change sets 0x4, and 0x4 &
                // 0xd is 0x4, so headerText is read.
                if ((dirtyFlags & 0xdL) != 0) {
                        // read loginViewModel.headerText
                        loginViewModelHeaderTextGet = (loginViewModel != null) ? loginViewModel.headerText : null;
                        // Points slot 0 at the current headerText field, or clears it when the
                        // field or view model is null, so an old field's changes stop arriving.
                        updateRegistration(0, loginViewModelHeaderTextGet);
                        // read the current value of loginViewModel.headerText
                        loginViewModelHeaderValue = (loginViewModelHeaderTextGet != null) ? loginViewModelHeaderTextGet.get() : null;
                }
                // 0xe means bits 1, 2 and 3. A lone headerText change (0x1) gives 0x1 & 0xe = 0,
                // so footerText is left unread.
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

            // Writes null when the view model or footerText is null.
            TextViewBindingAdapter.setText(this.loginPasssword, loginViewModelFooterValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Guarded by the same 0xd mask as the read above, so the value written is the one just
            // read.
            TextViewBindingAdapter.setText(this.loginUser, loginViewModelHeaderValue);
        }
    }
}
