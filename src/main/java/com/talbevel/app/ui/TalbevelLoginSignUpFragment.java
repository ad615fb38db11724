/*
 * Shows a full-window dialog, over this fragment's own view, that offers routes to login, sign-up,
 * the organisation list and the professional course list. Every route click sets isButtonClicked
 * before dismissing. The shared dismiss listener uses that flag to tell a chosen route from a
 * cancel, and a cancel, such as back or a touch outside, finishes the host activity. Only the
 * organisation and professional course routes check for a network connection first.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.uilib.TalbevelMainActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;

public class TalbevelLoginSignUpFragment extends TalbevelModuleSearchImplActivity {

    /**
     * True only between a route click and the dismiss it triggers; the listener resets it to
     * false.
     */
    public boolean isButtonClicked = false;

    public Context context;

    /**
     * Created and shown in onCreateView, then torn down in onDestroyView.
     */
    public CustomDialog dialog;

    /**
     * Clears only the FLAG_FULLSCREEN bit of the activity window and keeps the other flags;
     * FULLSCREEN|KEEP_SCREEN_ON becomes KEEP_SCREEN_ON.
     */
    private void KeepStatusBar() {
        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setAttributes(attrs);
    }

    /**
     * Both parameters are ignored; the fragment always gets an empty arguments bundle.
     */
    public static TalbevelLoginSignUpFragment newInstance(String fragmentName, String param) {
        TalbevelLoginSignUpFragment fragment = new TalbevelLoginSignUpFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_talbevel_login_sign_up, container, false);
        // The fragment view is inflated from the same layout, while the interactive copy lives in
        // this dialog.
        dialog = new CustomDialog(getActivity());
        // Cancelable, so back or a touch outside dismisses it with isButtonClicked false, and the
        // listener then finishes the activity.
        dialog.setCancelable(true);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    // A dismiss that no route button caused closes the whole activity. After a
                    // route button, the flag is reset for the next dismiss.
                    if (!isButtonClicked) {
                        getActivity().finish();
                    } else {
                        isButtonClicked = false;
                    }
                } catch (Exception e) {
                    printLog.log("Exception",e.toString());
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        dialog.show();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (dialog != null) {
            // Dismissed without the listener so the host activity is not finished.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onBackPressedFragment() {
        if (dialog != null) {
            // cancel already leads to a dismiss. With no button clicked, the listener finishes the
            // activity before the superclass handles back.
            dialog.cancel();
            dialog.dismiss();
        }
        return super.onBackPressedFragment();
    }

    /**
     * Dialog themed with forgotDialog. As an inner class, it reads and sets the fragment's
     * context, dialog and isButtonClicked.
     */
    public class CustomDialog extends Dialog {

        public CustomDialog(Activity activity) {
            super(activity, R.style.forgotDialog);

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The title feature must be requested before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.fragment_talbevel_login_sign_up);
            // Resolves to the dialog's own KeepStatusBar, which clears fullscreen on the dialog
            // window rather than on the activity window.
            KeepStatusBar();
            Button talbevelLoginButton = (CustomAnimatedButton) findViewById(R.id.talbevel_login_button);
            Button talbevelSignUpButton = (CustomAnimatedButton) findViewById(R.id.talbevel_sign_up_button);
            LinearLayout back = findViewById(R.id.backToOrganisationCourse);
            ImageView img_back = findViewById(R.id.backToProfesionalCourse);
            CustomAlphaAnimatedTextView textView = findViewById(R.id.melimProCourse);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ApplicationUtil.checkInternetConn(context)) {
                        // The flag is set before dismiss so the listener does not finish the
                        // activity.
                        isButtonClicked = true;
                        dialog.dismiss();
                        Bundle bundl = new Bundle();
                        bundl.putString(context.getResources().getString(R.string.previous_fragment), "OrganisationDetailCategory");
                        ApplicationUtil.openClass(TalbevelOrganizationListFragment.newInstance(TalbevelOrganizationListFragment.class.getName(), bundl), (AppCompatActivity) context);
                    } else {
                        ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg)).show();
                    }
                }
            });

            // The text and the image both open the professional course list with the same
            // previous-fragment value.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ApplicationUtil.checkInternetConn(context)) {
                        isButtonClicked = true;
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString(context.getResources().getString(R.string.previous_fragment), "ProfessionalCourseList");
                        ApplicationUtil.openClass(TalbevelProCourseListFragment.newInstance("TalbevelProCourseListFragment", bundle), (AppCompatActivity) context);
                    } else {
                        ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg)).show();
                    }
                }
            });

            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ApplicationUtil.checkInternetConn(context)) {
                        isButtonClicked = true;
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString(context.getResources().getString(R.string.previous_fragment), "ProfessionalCourseList");
                        ApplicationUtil.openClass(TalbevelProCourseListFragment.newInstance("TalbevelProCourseListFragment", bundle), (AppCompatActivity) context);
                    } else {
                        ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg)).show();
                    }
                }
            });
            // Unlike the course routes, login is not gated by the network check.
            talbevelLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isButtonClicked = true;
                    dialog.dismiss();
                    ApplicationUtil.openClass(TalbevelMainActivity.newInstance(TalbevelMainActivity.class.getName(), null),
                            (AppCompatActivity) context);
                }
            });

            talbevelSignUpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isButtonClicked = true;
                    dialog.dismiss();
                    // Sets the global flag before sign-up opens. The screen is opened through
                    // openClassNotAdded, with this fragment's name and the same bundle.
                    ApplicationUtil.FROM_LOGIN_SIGN_UP= true;
                    Bundle bunDel = AppHelper.createStringBundle("previousFragment", "TalbevelLoginSignUpFragment");
                    ApplicationUtil.openClassNotAdded(TalbevelSignUpFragment.newInstance(TalbevelSignUpFragment.class.getName(), bunDel),
                            "TalbevelLoginSignUpFragment", bunDel);
                }
            });
        }

        private void KeepStatusBar() {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        }

    }
}
