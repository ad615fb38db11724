package com.talbevel.app.uilib;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.talbevel.app.util.ApplicationUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

// Base of the screen fragments opened inside Home; a plain instance (ModuleActivity.newInstance) shows the screen its "fragmentname" names.
public class TalbevelModuleSearchImplActivity extends ModuleActivity {

    /**
     * Packages searched, in order, for a screen given by its simple class name. Screens of the teacher
     * application are looked up too and are done without when that application is absent.
     */
    public static final String[] SCREEN_PACKAGES = {
            "com.talbevel.app.ui.",
            "com.talbevel.app.uilib.",
            "com.talbevel.teacher.ui.",
            "com.talbevel.teacher.uilib."
    };

    /** Tag of the screen a plain instance hosts. */
    public static final String HOSTED_SCREEN_TAG = "hosted_screen";

    /** Home's toolbar, which holds the module search. */
    public Toolbar toolbar;

    public TalbevelModuleSearchImplActivity() {
    }

    /** Called by a screen as it builds its view: keeps its context and Home's toolbar. */
    public void initContext(Context context) {
        // A null context keeps the one already held.
        if (context != null) {
            this.context = context;
        }
        toolbar = ApplicationUtil.getInstance().getToolBar();
    }

    /**
     * The screen fragment for a screen name: the simple class name ("TalbevelLoginScreenFragment") or the
     * full class name. The screen class's own static newInstance(String, Bundle) builds it when it has one,
     * otherwise its no-argument constructor with the "fragmentname" and "parameters" arguments.
     * Returns null when no screen answers the name.
     */
    public static Fragment getScreen(String fragmentname, Bundle parameters) {
        Class<?> screenClass = findScreenClass(fragmentname);
        // The base class itself is refused. A plain instance asks getScreen for its own name, so
        // returning the base class would host a plain instance inside another again and again.
        if (screenClass == null || screenClass == TalbevelModuleSearchImplActivity.class) {
            return null;
        }
        try {
            try {
                // getMethod also finds an inherited public newInstance. The declaring-class check
                // stops a subclass from being built by its parent's factory, which would return a
                // parent instance. The return-type check keeps the cast below valid.
                Method factory = screenClass.getMethod("newInstance", String.class, Bundle.class);
                if (Modifier.isStatic(factory.getModifiers())
                        && factory.getDeclaringClass() == screenClass
                        && Fragment.class.isAssignableFrom(factory.getReturnType())) {
                    return (Fragment) factory.invoke(null, fragmentname, parameters);
                }
            } catch (NoSuchMethodException ignored) {
                // no factory of its own: built below
            }
            // Needs a public no-argument constructor; without one the exception below returns
            // null.
            Fragment fragment = (Fragment) screenClass.getConstructor().newInstance();
            Bundle args = new Bundle();
            args.putString("fragmentname", fragmentname);
            args.putBundle("parameters", parameters);
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            return null;
        }
    }

    /** The fragment class a screen name stands for, or null. */
    public static Class<?> findScreenClass(String fragmentname) {
        if (fragmentname == null || fragmentname.isEmpty()) {
            return null;
        }
        // A name with a dot is taken as a full class name and no package is searched.
        if (fragmentname.indexOf('.') >= 0) {
            return loadFragmentClass(fragmentname);
        }
        // The first package that has the class wins, so a screen in an earlier package shadows one
        // of the same simple name in a later package.
        for (String screenPackage : SCREEN_PACKAGES) {
            Class<?> screenClass = loadFragmentClass(screenPackage + fragmentname);
            if (screenClass != null) {
                return screenClass;
            }
        }
        return null;
    }

    private static Class<?> loadFragmentClass(String className) {
        try {
            Class<?> screenClass = Class.forName(className);
            // Only concrete Fragment classes are returned, so getScreen can instantiate and cast
            // them. LinkageError covers classes whose dependencies are absent from this build.
            if (Fragment.class.isAssignableFrom(screenClass) && !Modifier.isAbstract(screenClass.getModifiers())) {
                return screenClass;
            }
        } catch (ClassNotFoundException | LinkageError ignored) {
            // not a screen of this build
        }
        return null;
    }

    // A plain screen accepts Back (isBackTrue) and has not handled it itself (onBackPressedFragment), so Home's branches decide.
    @Override
    public boolean isBackTrue() {
        return true;
    }

    @Override
    public boolean onBackPressedFragment() {
        return false;
    }

    /**
     * A plain instance shows the named screen inside its own frame; a screen subclass replaces this
     * method with its own view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Screen subclasses keep their own views; only a plain instance gets the hosting frame.
        if (getClass() != TalbevelModuleSearchImplActivity.class) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // The hosted screen is placed by this id in the child fragment manager, which is scoped to
        // this fragment.
        frame.setId(R.id.module_search_screen_frame);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After re-creation the child fragment manager restores the hosted screen under its tag.
        // Adding it again would stack a second copy.
        if (getClass() != TalbevelModuleSearchImplActivity.class
                || getChildFragmentManager().findFragmentByTag(HOSTED_SCREEN_TAG) != null) {
            return;
        }
        Fragment screen = getScreen(fragmnetName, bundle);
        if (screen != null) {
            // commitNow runs synchronously, so the tag is findable as soon as this returns.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.module_search_screen_frame, screen, HOSTED_SCREEN_TAG)
                    .commitNow();
        } else if (MLog != null) {
            MLog.warn("no screen answers the name " + fragmnetName);
        }
    }
}
