/*
 * Declares typed, non-null references to the views of the talbevel_edcoach_login layout together
 * with one bound variable, a UniversitySyncSubscriber. The bind and inflate overloads without a
 * component forward DataBindingUtil's default component to the deprecated overloads. Those
 * overloads look up or inflate the layout through ViewDataBinding and cast the result to this
 * type. Reading the variable goes straight to mLoginViewModel, while storing it and any rebind are
 * left to the abstract setLoginViewModel.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.dashboard.UniversitySyncSubscriber;

import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.ui.R;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for talbevel_edcoach_login exposing every id'd view of the login screen and one view model
 * variable.
 */
public abstract class TalbevelEdcoachLoginBinding extends ViewDataBinding
{
    @NonNull
    public final CustomAnimatedLinearLayout autoCompleteLayout;
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final CustomAlphaAnimatedTextView forgotpassword;
    @NonNull
    public final ScrollView layScroll;
    @NonNull
    public final CustomAnimatedImageViewLayout learningicon;
    @NonNull
    public final ImageView loginInfo;
    @NonNull
    public final CustomEditText loginPasssword;
    @NonNull
    public final CustomAnimatedTextView loginSupport;
    @NonNull
    public final CustomEditText loginUser;
    @NonNull
    public final CustomAnimatedLinearLayout mainLay;
    @NonNull
    public final CustomAnimatedRelativeLayout mainParent;
    public UniversitySyncSubscriber mLoginViewModel;
    @NonNull
    public final CustomAnimatedLinearLayout poweredTalbevel;
    @NonNull
    public final ImageView showPass;
    @NonNull
    public final LinearLayout spinnerLayout;
    @NonNull
    public final TextView textSignUp;
    @NonNull
    public final AutoCompleteTextView universityAutoCompleteTextView;
    @NonNull
    public final CircleImageView universityLogo;
    @NonNull
    public final TextView warningMessage;
    
    /**
     * The eighteen views arrive in alphabetical order of field name. Several share a type (three
     * CustomAnimatedLinearLayout, two CustomEditText, two ImageView and two TextView), so swapping
     * two of them still compiles but wires the wrong view. _localFieldCount goes to
     * ViewDataBinding as the number of observable slots.
     */
    public TalbevelEdcoachLoginBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final CustomAnimatedLinearLayout autoCompleteLayout, final Button btnLogin, final CustomAlphaAnimatedTextView forgotpassword, final ScrollView layScroll, final CustomAnimatedImageViewLayout learningicon, final ImageView loginInfo, final CustomEditText loginPasssword, final CustomAnimatedTextView loginSupport, final CustomEditText loginUser, final CustomAnimatedLinearLayout mainLay, final CustomAnimatedRelativeLayout mainParent, final CustomAnimatedLinearLayout poweredTalbevel, final ImageView showPass, final LinearLayout spinnerLayout, final TextView textSignUp, final AutoCompleteTextView universityAutoCompleteTextView, final CircleImageView universityLogo, final TextView warningMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoCompleteLayout = autoCompleteLayout;
        this.btnLogin = btnLogin;
        this.forgotpassword = forgotpassword;
        this.layScroll = layScroll;
        this.learningicon = learningicon;
        this.loginInfo = loginInfo;
        this.loginPasssword = loginPasssword;
        this.loginSupport = loginSupport;
        this.loginUser = loginUser;
        this.mainLay = mainLay;
        this.mainParent = mainParent;
        this.poweredTalbevel = poweredTalbevel;
        this.showPass = showPass;
        this.spinnerLayout = spinnerLayout;
        this.textSignUp = textSignUp;
        this.universityAutoCompleteTextView = universityAutoCompleteTextView;
        this.universityLogo = universityLogo;
        this.warningMessage = warningMessage;
    }
    
    public static TalbevelEdcoachLoginBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static TalbevelEdcoachLoginBinding bind(@NonNull final View view, @Nullable final Object _bindingComponent) {
        // The view must be the root of a talbevel_edcoach_login inflation for the cast to this
        // type to succeed.
        return (TalbevelEdcoachLoginBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.talbevel_edcoach_login);
    }
    
    @NonNull
    public static TalbevelEdcoachLoginBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static TalbevelEdcoachLoginBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object _bindingComponent) {
        // With no parent, the root comes back detached and without layout params from a parent.
        return (TalbevelEdcoachLoginBinding)inflateInternal(inflater, R.layout.talbevel_edcoach_login, null, false, _bindingComponent);
    }
    
    @NonNull
    public static TalbevelEdcoachLoginBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static TalbevelEdcoachLoginBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object _bindingComponent) {
        // root supplies the layout params and receives the view only when attachToRoot is true.
        return (TalbevelEdcoachLoginBinding)inflateInternal(inflater, R.layout.talbevel_edcoach_login, root, attachToRoot, _bindingComponent);
    }
    
    /**
     * Returns the stored reference, or null when none was stored.
     */
    @Nullable
    public UniversitySyncSubscriber getLoginViewModel() {
        return this.mLoginViewModel;
    }
    
    /**
     * This method is abstract here, so whether a rebind follows a call depends on the subclass.
     */
    public abstract void setLoginViewModel(@Nullable final UniversitySyncSubscriber p0);
}
