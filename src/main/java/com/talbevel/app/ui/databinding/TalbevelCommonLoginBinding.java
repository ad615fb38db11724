/*
 * Declares the typed view fields of a login layout and one nullable loginViewModel variable, and
 * provides static factories that create the binding. Overloads without a component argument fill
 * in DataBindingUtil's default component and forward to the deprecated overloads. Those pass the
 * talbevel_common_login layout resource id to ViewDataBinding's inflateInternal or bind. The views
 * are fixed at construction, and the variable lives in a public field that getLoginViewModel
 * reads. Storing and applying a new value is left to the abstract setLoginViewModel.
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
 * Binding for talbevel_common_login (three directory variants): the login form views and the loginViewModel variable.
 */
public abstract class TalbevelCommonLoginBinding extends ViewDataBinding {
    /**
     * Every view field is final and assigned once in the constructor from the argument of the same
     * name, so it never changes for the life of the binding.
     */
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedLinearLayout autoCompleteLayout;
    @NonNull
    public final android.widget.Button btnLogin;
    @NonNull
    public final android.widget.Button callGraph;
    @NonNull
    public final com.talbevel.app.animation.CustomAlphaAnimatedTextView forgotpassword;
    @NonNull
    public final android.widget.ScrollView layScroll;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedImageViewLayout learningicon;
    @NonNull
    public final android.widget.ImageView loginInfo;
    /**
     * loginPasssword and loginUser share the CustomEditText type. Swapping those two arguments
     * would compile but bind each field to the other view.
     */
    @NonNull
    public final com.talbevel.app.animation.CustomEditText loginPasssword;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedTextView loginSupport;
    @NonNull
    public final com.talbevel.app.animation.CustomEditText loginUser;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedLinearLayout mainLay;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedRelativeLayout mainParent;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedLinearLayout poweredTalbevel;
    @NonNull
    public final android.widget.ImageView showPass;
    @NonNull
    public final android.widget.LinearLayout spinnerLayout;
    @NonNull
    public final android.widget.TextView textSignUp;
    @NonNull
    public final android.widget.AutoCompleteTextView universityAutoCompleteTextView;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView universityLogo;
    @NonNull
    public final android.widget.TextView warningMessage;
    /**
     * Null until something assigns it; within this class only getLoginViewModel reads it.
     */
    @Nullable
    public app.dashboard.UniversitySyncSubscriber mLoginViewModel;

    /**
     * Arguments are positional and several share a type: btnLogin and callGraph are Buttons,
     * textSignUp and warningMessage are TextViews, and loginInfo and showPass are ImageViews.
     * autoCompleteLayout, mainLay and poweredTalbevel are all CustomAnimatedLinearLayouts. Only
     * the order, not the compiler, keeps each view on the right field.
     */
    public TalbevelCommonLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, com.talbevel.app.animation.CustomAnimatedLinearLayout autoCompleteLayout, android.widget.Button btnLogin, android.widget.Button callGraph, com.talbevel.app.animation.CustomAlphaAnimatedTextView forgotpassword, android.widget.ScrollView layScroll, com.talbevel.app.animation.CustomAnimatedImageViewLayout learningicon, android.widget.ImageView loginInfo, com.talbevel.app.animation.CustomEditText loginPasssword, com.talbevel.app.animation.CustomAnimatedTextView loginSupport, com.talbevel.app.animation.CustomEditText loginUser, com.talbevel.app.animation.CustomAnimatedLinearLayout mainLay, com.talbevel.app.animation.CustomAnimatedRelativeLayout mainParent, com.talbevel.app.animation.CustomAnimatedLinearLayout poweredTalbevel, android.widget.ImageView showPass, android.widget.LinearLayout spinnerLayout, android.widget.TextView textSignUp, android.widget.AutoCompleteTextView universityAutoCompleteTextView, de.hdodenhof.circleimageview.CircleImageView universityLogo, android.widget.TextView warningMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoCompleteLayout = autoCompleteLayout;
        this.btnLogin = btnLogin;
        this.callGraph = callGraph;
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

    @Nullable
    public app.dashboard.UniversitySyncSubscriber getLoginViewModel() {
        return mLoginViewModel;
    }

    /**
     * Abstract, so the concrete binding decides how a new value is stored and when the views are
     * refreshed from it.
     */
    public abstract void setLoginViewModel(@Nullable app.dashboard.UniversitySyncSubscriber loginViewModel);

    /**
     * With attachToRoot true the inflated root is added to root; with false, root, if given, only
     * supplies layout parameters.
     */
    @NonNull
    public static TalbevelCommonLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TalbevelCommonLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view that is already inflated instead of creating one.
     */
    @NonNull
    public static TalbevelCommonLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TalbevelCommonLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TalbevelCommonLoginBinding>inflateInternal(inflater, R.layout.talbevel_common_login, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TalbevelCommonLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<TalbevelCommonLoginBinding>inflateInternal(inflater, R.layout.talbevel_common_login, null, false, component);
    }

    /**
     * The generic bind is typed as ViewDataBinding, hence the cast back to this class.
     */
    @Deprecated
    public static TalbevelCommonLoginBinding bind(@NonNull View view, @Nullable Object component) {
        return (TalbevelCommonLoginBinding)bind(component, view, R.layout.talbevel_common_login);
    }
}
