/*
 * Declares the TabLayout and ViewPager of the tab screen layout, plus its ConferenceLabelHolder
 * variable, and offers static factories for that layout. The short overloads forward to the
 * deprecated ones that take an Object component. Those call ViewDataBinding with
 * R.layout.quiz_assign_tab_screen and cast the result to this type.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.tabs.TabLayout;
import com.talbevel.app.ui.R;

import app.dashboard.ConferenceLabelHolder;

public abstract class QuizAssignTabScreenBinding extends ViewDataBinding {
    public final TabLayout tabs;
    public final ViewPager viewPager;
    /**
     * Holds whatever setMainViewModel last stored; null until it is called.
     */
    public ConferenceLabelHolder mMainViewModel;

    /**
     * The views arrive already looked up. _localFieldCount is the number of observable fields the
     * subclass tracks.
     */
    public QuizAssignTabScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TabLayout tabs
        , ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabs = tabs;
        this.viewPager = viewPager;
    }
    public abstract void setMainViewModel(ConferenceLabelHolder MainViewModel);
    public ConferenceLabelHolder getMainViewModel() {
        return mMainViewModel;
    }
    public static QuizAssignTabScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The overloads without a component use the shared default component DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static QuizAssignTabScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static QuizAssignTabScreenBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static QuizAssignTabScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (QuizAssignTabScreenBinding)ViewDataBinding.inflateInternal(inflater, R.layout.quiz_assign_tab_screen, root, attachToRoot, component);
    }
    @Deprecated
    public static QuizAssignTabScreenBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates without a parent and with attachToRoot false, so the caller must attach the
        // returned root itself.
        return (QuizAssignTabScreenBinding)ViewDataBinding.inflateInternal(inflater, R.layout.quiz_assign_tab_screen, null, false, component);
    }
    @Deprecated
    public static QuizAssignTabScreenBinding bind(View view, Object component) {
        // Binds a view already inflated from this layout, identified by its layout id.
        return (QuizAssignTabScreenBinding)bind(component, view, R.layout.quiz_assign_tab_screen);
    }
}
