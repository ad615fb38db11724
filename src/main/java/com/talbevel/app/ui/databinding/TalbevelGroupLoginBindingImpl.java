/*
 * Data binding for the group login layout, mapping 19 views. Its variable is a
 * UniversitySyncSubscriber whose headerText and footerText ObservableFields fill the text of
 * loginUser and loginPasssword. Two observers are registered, slots 0 and 1. A change on either
 * field reaches onFieldChange, sets its own dirty bit and leads to a rebind. Replacing the view
 * model (0x4) or invalidating everything (0x8) rebinds both texts. executeBindings reads and
 * clears the bits under the lock, re-registers the observers on the current fields, then pushes
 * their values.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talbevel.app.ui.BR;
import com.talbevel.app.ui.R;

/**
 * Binding of layout/talbevel_group_login.xml.
 */
public class TalbevelGroupLoginBindingImpl extends TalbevelGroupLoginBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views with ids get fixed indices 3 to 18; indices 0 to 2 (mainParent, loginUser,
        // loginPasssword) are bound expressions found through their tags, which the constructor
        // clears afterwards.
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
        sViewsWithIds.put(R.id.register, 14);
        sViewsWithIds.put(R.id.loginSupport, 15);
        sViewsWithIds.put(R.id.nointernetLayout, 16);
        sViewsWithIds.put(R.id.poweredTalbevel, 17);
        sViewsWithIds.put(R.id.learningicon, 18);
    }
    public long mDirtyFlags = 0xffffffffffffffffL;

    public TalbevelGroupLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public TalbevelGroupLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable registrations, the header field in slot 0 and the footer
        // field in slot 1, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[4]
            , (android.widget.Button) bindings[13]
            , (com.talbevel.app.animation.CustomAlphaAnimatedTextView) bindings[12]
            , (android.widget.ScrollView) bindings[3]
            , (com.talbevel.app.animation.CustomAnimatedImageViewLayout) bindings[18]
            , (android.widget.ImageView) bindings[10]
            , (com.talbevel.app.animation.CustomEditText) bindings[2]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[15]
            , (com.talbevel.app.animation.CustomEditText) bindings[1]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[9]
            , (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[16]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[17]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.AutoCompleteTextView) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            , (android.widget.TextView) bindings[7]);
        this.mainParent.setTag(null);
        this.loginUser.setTag(null);
        this.loginPasssword.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is rebind-all. It is included in both masks of executeBindings, so both texts
            // are set on the first pass.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, leaving the caller to report an unknown variable.
        if (BR.loginViewModel == variableId) {
            setLoginViewModel((app.dashboard.UniversitySyncSubscriber) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLoginViewModel(@Nullable app.dashboard.UniversitySyncSubscriber LoginViewModel) {
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            // 0x4 is part of both 0xd and 0xe, so a new view model refreshes the header and footer
            // and moves both registrations to its fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.loginViewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for headerText, 1 for
        // footerText.
        switch (localFieldId) {
            case 0:
                return onChangeLoginViewModelHeaderText(fieldId);
            case 1:
                return onChangeLoginViewModelFooterText(fieldId);
        }
        return false;
    }

    private boolean onChangeLoginViewModelHeaderText(int fieldId) {
        // Only a whole-object notification (BR._all) marks the field dirty, which is what an
        // ObservableField sends when its value is set; any other id returns false and triggers no
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoginViewModelFooterText(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read after the flags are cleared, so a change made during this pass sets
        // bits again and schedules another pass rather than being lost.
        app.dashboard.UniversitySyncSubscriber loginViewModel = mLoginViewModel;
        String loginViewModelHeaderValue = null;
        String loginViewModelFooterValue = null;
        // 0xd is header (0x1), model (0x4) or rebind-all (0x8). A footer-only change (0x2) skips
        // this block and leaves the header text as it is.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableField<String> loginViewModelHeaderText = loginViewModel != null ? loginViewModel.headerText : null;
            // Points slot 0 at the current model's field, or at nothing for a null model, so
            // changes on a replaced model's field no longer reach this binding.
            updateRegistration(0, loginViewModelHeaderText);
            // A null model or a null field gives null text.
            loginViewModelHeaderValue = loginViewModelHeaderText != null ? loginViewModelHeaderText.get() : null;
            // android:text="@{loginViewModel.headerText}"
            TextViewBindingAdapter.setText(this.loginUser, loginViewModelHeaderValue);
        }
        // 0xe is footer (0x2), model (0x4) or rebind-all (0x8); for example, flags 0x4 run both
        // blocks, while 0x1 runs only the header block.
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableField<String> loginViewModelFooterText = loginViewModel != null ? loginViewModel.footerText : null;
            updateRegistration(1, loginViewModelFooterText);
            loginViewModelFooterValue = loginViewModelFooterText != null ? loginViewModelFooterText.get() : null;
            // android:text="@{loginViewModel.footerText}"
            TextViewBindingAdapter.setText(this.loginPasssword, loginViewModelFooterValue);
        }
    }
    /* dirty flags:
        0x1L: loginViewModelHeaderText
        0x2L: loginViewModelFooterText
        0x4L: loginViewModel
        0x8L: rebind all
    */
}
