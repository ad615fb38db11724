/*
 * Pushes two text values from a UniversitySyncSubscriber into the login screen. The view model's
 * footerText goes to loginPasssword and its headerText to loginUser, each as a registered
 * observable field. Setting the view model, or a whole-object change notification from either
 * field, ORs a bit into mDirtyFlags and requests a rebind. executeBindings clears the bits under
 * the object lock, then re-reads, re-registers and sets only the field whose bits are present, so
 * a change to one field leaves the other view untouched.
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

import app.dashboard.UniversitySyncSubscriber;

import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.ui.BR;
import com.talbevel.app.ui.R;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class TalbevelEdcoachLoginBindingImpl extends TalbevelEdcoachLoginBinding
{
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 3 to 17. Slots 0 to 2 (the root mainParent, loginUser and loginPasssword)
     * have no entry and are found by their binding tags, which the constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.layScroll, 3);
        TalbevelEdcoachLoginBindingImpl.sViewsWithIds.put(R.id.autoCompleteLayout, 4);
        TalbevelEdcoachLoginBindingImpl.sViewsWithIds.put(R.id.universityLogo, 5);
        TalbevelEdcoachLoginBindingImpl.sViewsWithIds.put(R.id.spinner_layout, 6);
        TalbevelEdcoachLoginBindingImpl.sViewsWithIds.put(R.id.warningMessage, 7);
        TalbevelEdcoachLoginBindingImpl.sViewsWithIds.put(R.id.universityAutoCompleteTextView, 8);
        TalbevelEdcoachLoginBindingImpl.sViewsWithIds.put(R.id.mainLay, 9);
        TalbevelEdcoachLoginBindingImpl.sViewsWithIds.put(R.id.login_info, 10);
        TalbevelEdcoachLoginBindingImpl.sViewsWithIds.put(R.id.showPass, 11);
        TalbevelEdcoachLoginBindingImpl.sViewsWithIds.put(R.id.forgotpassword, 12);
        TalbevelEdcoachLoginBindingImpl.sViewsWithIds.put(R.id.btn_login, 13);
        TalbevelEdcoachLoginBindingImpl.sViewsWithIds.put(R.id.text_signUp, 14);
        TalbevelEdcoachLoginBindingImpl.sViewsWithIds.put(R.id.loginSupport, 15);
        TalbevelEdcoachLoginBindingImpl.sViewsWithIds.put(R.id.poweredTalbevel, 16);
        TalbevelEdcoachLoginBindingImpl.sViewsWithIds.put(R.id.learningicon, 17);
    }
    
    public TalbevelEdcoachLoginBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, TalbevelEdcoachLoginBindingImpl.sIncludes, TalbevelEdcoachLoginBindingImpl.sViewsWithIds));
    }
    
    public TalbevelEdcoachLoginBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // A local field count of 2 gives one observable slot per text field: slot 0 for footerText
        // and slot 1 for headerText.
        super(bindingComponent, root, 2, (CustomAnimatedLinearLayout)bindings[4], (Button)bindings[13], (CustomAlphaAnimatedTextView)bindings[12], (ScrollView)bindings[3], (CustomAnimatedImageViewLayout)bindings[17], (ImageView)bindings[10], (CustomEditText)bindings[2], (CustomAnimatedTextView)bindings[15], (CustomEditText)bindings[1], (CustomAnimatedLinearLayout)bindings[9], (CustomAnimatedRelativeLayout)bindings[0], (CustomAnimatedLinearLayout)bindings[16], (ImageView)bindings[11], (LinearLayout)bindings[6], (TextView)bindings[14], (AutoCompleteTextView)bindings[8], (CircleImageView)bindings[5], (TextView)bindings[7]);
        this.mDirtyFlags = -1L;
        this.loginPasssword.setTag((Object)null);
        this.loginUser.setTag((Object)null);
        this.mainParent.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The assignment collapses pending bits into 0x8, which both the 0xD and 0xE masks
            // contain, so both texts are re-read.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Any other id returns false, and a value that is not a UniversitySyncSubscriber throws
        // ClassCastException.
        if (BR.loginViewModel == variableId) {
            this.setLoginViewModel((UniversitySyncSubscriber)variable);
            return true;
        }
        return false;
    }
    
    @Override
    public void setLoginViewModel(@Nullable final UniversitySyncSubscriber LoginViewModel) {
        this.mLoginViewModel = LoginViewModel;
        synchronized (this) {
            // 0x4 is in both the 0xD and 0xE masks, so replacing the view model refreshes both
            // texts.
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(BR.loginViewModel);
        super.requestRebind();
    }
    
    /**
     * Handles local field 0, which executeBindings registers to footerText. Only BR._all sets bit
     * 0x1; any other fieldId returns false.
     */
    private boolean onChangeLoginViewModelPasword(final ObservableField<String> LoginViewModelPasword, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Handles local field 1, which is registered to headerText; only BR._all sets bit 0x2.
     */
    private boolean onChangeLoginViewModelUserName(final ObservableField<String> LoginViewModelUserName, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeLoginViewModelPasword((ObservableField<String>)object, fieldId);
            }
            case 1: {
                return this.onChangeLoginViewModelUserName((ObservableField<String>)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags;
        ObservableField pasword;
        ObservableField userName;
        String loginViewModelPasword;
        String loginViewModelUserName;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final UniversitySyncSubscriber loginViewModel = this.mLoginViewModel;
        loginViewModelPasword = null;
        loginViewModelUserName = null;
        // 0x1: password changed, 0x2: user name changed, 0x4: view model replaced, 0x8: full rebind
        long dirtyFlagsOrFiltered = 0xFL & dirtyFlags;
        if (dirtyFlagsOrFiltered != 0L) {
            // 0xD is 0x1|0x4|0x8. Example: a headerText change alone gives 0x2, and 0xD & 0x2 is
            // 0, so footerText is neither re-read nor re-registered.
            if ((dirtyFlags & 0xDL) != 0x0L) {
                if (loginViewModel != null) {
                    pasword = loginViewModel.footerText;
                }
                else {
                    pasword = null;
                }
                // A null field only drops the old field-0 registration.
                this.updateRegistration(0, pasword);
                if (pasword != null) {
                    // With no view model or no field, the local stays null and null is passed to
                    // the view.
                    loginViewModelPasword = (String)pasword.get();
                }
            }
            // 0xE is 0x2|0x4|0x8. With flags 0x2, 0xE & 0x2 is 2, so headerText is re-read and
            // registered as field 1.
            if ((dirtyFlags & 0xEL) != 0x0L) {
                if (loginViewModel != null) {
                    userName = loginViewModel.headerText;
                }
                else {
                    userName = null;
                }
                this.updateRegistration(1, userName);
                if (userName != null) {
                    loginViewModelUserName = (String)userName.get();
                }
            }
        }
        // This repeats the 0xD test, so loginPasssword is written only in a pass that also re-read
        // its value.
        if ((dirtyFlags & 0xDL) != 0x0L) {
            TextViewBindingAdapter.setText(this.loginPasssword, loginViewModelPasword);
        }
        if ((dirtyFlags & 0xEL) != 0x0L) {
            TextViewBindingAdapter.setText(this.loginUser, loginViewModelUserName);
        }
    }
}
