/*
 * Screen that lets the signed-in user change their password. Tapping Done checks for a connection
 * and shows a progress dialog. It then checks for blank fields and compares the entered values
 * with the password stored in the local user table, and queues a PasswordChangeTask worker through
 * SyncEventManager. The worker's outcome arrives in workerSucceed or workerFailed, which post a
 * changestatus flag to changePasswordhandler. The handler dismisses the dialog and shows either a
 * confirmation dialog that pops the back stack or a failure toast. Subscriptions are registered in
 * onCreateView and onResume and dropped in onPause, so results are only received while the screen
 * is resumed.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tagmanager.zzbr;
import com.talbevel.app.animation.CustomAlphaAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import app.model.CentralEntityDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import app.sync.tasks.PasswordChangeTask;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * The host activity must implement TalbevelDirectionHelpImplActivity.GetSelected, because onAttach
 * casts to it and onResume calls it.
 */
public class TalbevelChangePassword extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber,ISyncSubscriber{
	public CustomEditText mOldPasswordEditText;
	public CustomEditText mNewPasswordEditText;
	public CustomEditText mConfirmNewPasswordEditText;
	/**
	 * Shown once Done passes the connection check. It is dismissed when validation fails,
	 * dismissed by the handler when the worker reports back, or cancelled and set to null in
	 * onStop.
	 */
	public ProgressDialog progressDialog;
	public View view;
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	public Context context;
	/**
	 * Created in onCreateView without an explicit Looper, so it runs its callback on the thread
	 * that built the view, whichever thread reports the worker result.
	 */
	public Handler changePasswordhandler;
	/**
	 * Packs the fragment name and the caller's bundle under the keys "fragmentname" and
	 * "parameters", which onCreate reads back.
	 */
	public static TalbevelChangePassword newInstance(String fragmnetname
            ,Bundle bundle) {
        TalbevelChangePassword changePassword = new TalbevelChangePassword();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmnetname);
        args.putBundle("parameters", bundle);
        changePassword.setArguments(args);
        return changePassword;
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onAttach(Activity arg0) {
		super.onAttach(arg0);
		// Both references come from the same activity; a host that lacks GetSelected fails here
		// with a ClassCastException.
		context = arg0;
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) arg0;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			fragmnetName = getArguments().getString("fragmentname");
		}
		bundle = getArguments().getBundle("parameters");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.talbevel_change_password, container,	false);
		// Registered here and again in onResume so the result of a queued change can reach this
		// screen.
		SyncEventManager.getInstance().registerSyncSubscriber(this);
		SyncEventManager.getInstance().registerWorkerSubscriber(this);
		mOldPasswordEditText = (CustomEditText) view.findViewById(R.id.oldtextvalue);
		mNewPasswordEditText = (CustomEditText) view.findViewById(R.id.newtextvalue);
		mConfirmNewPasswordEditText = (CustomEditText) view.findViewById(R.id.confirmtextvalue);
		LinearLayout lineardonelayout = (CustomAlphaAnimatedLinearLayout) view.findViewById(R.id.DoneBtnLinear);
		lineardonelayout.setClickable(true);
		// A non-empty theme colour is used unless the service URL contains FES and
		// checkApplicationPackage fails; in that case, or when no theme is set, the bar is green.
		try {
			if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
				if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)) {
					if (ApplicationUtil.checkApplicationPackage(context))
						lineardonelayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
					else {
						lineardonelayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
					}
				} else {
					lineardonelayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
				}
			} else {
				lineardonelayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
			}
		} catch (Exception e) {
			// Color.parseColor throws on a malformed theme string; the error is only logged and
			// the layout keeps its default background.
			ApplicationUtil.loggerInfo(e);
		}
		// The heading lives on the shared toolbar, not in this fragment's view.
		TextView clicktext = (TextView) ApplicationUtil.getInstance()	.getToolBar().findViewById(R.id.topHeaderText);
		clicktext.setText(R.string.changepasswordheading);
		CustomAlphaAnimatedTextView donetext = (CustomAlphaAnimatedTextView) view.findViewById(R.id.donetext);
		donetext.setText(R.string.donebtntxt);
		CustomAnimatedTextView cancelTextView = (CustomAnimatedTextView) view .findViewById(R.id.canceltext);
		cancelTextView.setText(R.string.cancelbtntxt);
		cancelTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApplicationUtil.getFragmentManager().popBackStack();
			}
		});
		mOldPasswordEditText.setText(mOldPasswordEditText.getText().toString().trim());
		mNewPasswordEditText.setText(mNewPasswordEditText.getText().toString().trim());
		mNewPasswordEditText.setText(mConfirmNewPasswordEditText.getText().toString().trim());
		MLog.info("change password fields trimmed");
		lineardonelayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ApplicationUtil.checkInternetConn(context))
				{
					// The dialog is opened before validation, so every failing validation path
					// must dismiss it, which the else branch below does.
					progressDialog = ProgressDialog.show(context,"", ApplicationUtil.getApplicatioContext().getResources().getString(R.string.PROGRESS_MSG));
					// A true result means the request was handed to the worker queue; the dialog
					// then stays up until changePasswordhandler runs.
					if(blankFieldValidation(mNewPasswordEditText, mOldPasswordEditText, context)){
						sendAnalyticEventDataFireBase("Brightleaf Change Password", "", "Password Change", "", "action_performed");
					}else{
						if (progressDialog != null) {progressDialog.dismiss();}	
					}
				}else{
					displayErrorMsg(getString(R.string.NOT_INTERNET_CONN));
			    }
			
				// logged whether or not the change was attempted
				long entryTime = ApplicationUtil.getCurrentUnixTime();
				String logType = "\\core\\event\\user_password_updated";
				String action = "view";
				// The current user is recorded as the creator, the modifier and the subject of the
				// log entry.
				String createdBy = ApplicationUtil.userId;
				String modifiedBy = ApplicationUtil.userId;
				ApplicationUtil.getDevicesavedAllLogsinDB(context, entryTime, createdBy, modifiedBy
						, logType, action, ApplicationUtil.userId);
			}
		});
		changePasswordhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
            	MLog.info("change password handler called");
            	// Defaults to false, so a message without a changestatus key is reported as a
            	// failure.
            	boolean isPasswordChanged = false;
            	if(msg !=null){
            		if(msg.getData() != null){
            			if(msg.getData().containsKey("changestatus")){
            				isPasswordChanged = msg.getData().getBoolean("changestatus");
            			}
            		}
            	}
            	// The null check covers onStop having already cancelled and cleared the dialog.
            	if (progressDialog != null) {progressDialog.dismiss();}
            	if(isPasswordChanged){
            		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            			@Override
            			public void onClick(DialogInterface dialog, int which) {
            				switch (which){
            				case DialogInterface.BUTTON_POSITIVE:
            					ApplicationUtil.getFragmentManager().popBackStack();
            					break;
            				}
            			}
            		};
            		AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage(context.getResources().getString(R.string.passwordchangedmessage));
            		String message = context.getString(R.string.ok_string);
    				builder.setPositiveButton(message, dialogClickListener);
    				// Not cancelable, so the only way out is OK, which pops this screen off the
    				// back stack.
    				builder.setCancelable(false);
    				builder.show();
            	} else {
            		Toast.makeText(context, context.getResources().getString(R.string.passwordchangedmessagefail),
							Toast.LENGTH_LONG).show();
            	}
                // Returning false lets Handler.handleMessage run as well, which does nothing by
                // default.
                return false;
            }

		});
		return view;
	}
	/**
	 * Reads the three fields directly; the newPassword argument is used only in a log line. The
	 * checks run in a fixed order, and the first one that matches decides the toast. For example,
	 * old blank, new "abc" and confirm blank passes the all-blank check and stops at the
	 * current-and-confirm check.
	 */
	private boolean blankFieldValidation(EditText newPassword, EditText oldPassword,Context
            context) {

		if (!mNewPasswordEditText.getText().toString().equals("")
				&& !mConfirmNewPasswordEditText.getText().toString().equals("")
				&& !oldPassword.getText().toString().equals("")) {
            MLog.info("change password field is not blank");
            return passwordValidation(mNewPasswordEditText, mConfirmNewPasswordEditText, oldPassword, context);
		}
		// Only reached when at least one field is blank. The pair checks come before the single
		// checks, so each case gets the most specific message.
		if (oldPassword.getText().toString().equals("")
				&& mNewPasswordEditText.getText().toString().equals("")
				&& mConfirmNewPasswordEditText.getText().toString().equals("")) {
			Toast.makeText(context, context.getResources().getString(R.string.all_fields_blank), Toast.LENGTH_LONG).show();
			return false;
		}
		if (oldPassword.getText().toString().equals("")
				&& mConfirmNewPasswordEditText.getText().toString().equals("")) {
			Toast.makeText(context, context.getResources().getString(R.string.current_and_confirm_password), Toast.LENGTH_LONG).show();
			return false;
		}
		if (oldPassword.getText().toString().equals("")
				&& mNewPasswordEditText.getText().toString().equals("")) {
			Toast.makeText(context, context.getResources().getString(R.string.current_and_new_password_blank), Toast.LENGTH_LONG).show();
			return false;
		}
		if (mNewPasswordEditText.getText().toString().equals("")
				&& mConfirmNewPasswordEditText.getText().toString().equals("")) {
			Toast.makeText(context, context.getResources().getString(R.string.newpswblankalert), Toast.LENGTH_LONG).show();
			return false;
		}
		if (oldPassword.getText().toString().equals("")) {
			Toast.makeText(context, context.getResources().getString(R.string.oldpswdblankalert), Toast.LENGTH_LONG).show();
			return false;
		}
		if (mConfirmNewPasswordEditText.getText().toString().equals("")) {
			Toast.makeText(context, context.getResources().getString(R.string.confirmpswblankalert), Toast.LENGTH_LONG).show();
			return false;
		}
		// Only the new field is blank at this point. It falls through to the final return false
		// like the other failures.
		if (mNewPasswordEditText.getText().toString().equals("")) {
			Toast.makeText(context, context.getResources().getString(R.string.firstpswblankalert), Toast.LENGTH_LONG).show();
			MLog.info("change password field is  blank--->"+
                    newPassword.getText().toString());
		}
		return false;
	}

	/**
	 * Loads the stored password for the user, or for the parent when checkApplicationDifferenceKey
	 * returns 3 and a parent is recorded. It then checks that the new and confirm values match and
	 * that the entered old password equals the stored one, and only then queues the change.
	 */
	private  boolean passwordValidation(EditText newPassword, EditText
			confirmedPassword, EditText enteredOldPassword, Context context) {
		ArrayList<ArrayList<String>> userList = null;
		String oldPasswordvalue = "";
		// parent accounts are checked against the parent's stored password
		if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3 &&
				!ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)){
		 userList = ApplicationUtil.getInstance().uploadListFromDB(
						"user", new String[] { "password" }, "user_server_id"
								+ "=='" + ApplicationUtil.userIdParent
								+ "'", context);
		}else{
		 userList = ApplicationUtil.getInstance().uploadListFromDB(
				"user", new String[] { "password" }, "user_server_id"
						+ "=='" + ApplicationUtil.userId
						+ "'", context);
		}
		// Each row overwrites oldPasswordvalue, so with several rows the last one wins.
		if(userList != null && userList.size()> 0){
			for (int i = 0; i < userList.size(); i++)
			{
				String oldPassword = userList.get(i).get(0);
				// Seeded with the previous value, so if zzbr.C throws, the result from the prior
				// row is kept.
				String newdecryptedPassword = oldPasswordvalue;
				try {
					newdecryptedPassword = zzbr.C
							 (oldPassword);
				} catch (Exception e) {
					e.printStackTrace();
				}
                oldPasswordvalue = newdecryptedPassword;
                MLog.info("change password first saved old password read");
			}
		}
		
		String first = newPassword.getText().toString();
        String second = confirmedPassword.getText().toString();
        String confirm = enteredOldPassword.getText().toString();
        // Compared without trimming, while the values sent to the server below are trimmed.
        if (first.equals(second)) {
        	if(confirm.equals(oldPasswordvalue)){
        		MLog.info("change password field is matched");
        		try {
					INetworkService service;
					service = SyncManager.getInstance().createService(PasswordChangeTask.class);
					if (service != null) {
						CentralEntityDTO entityDto = new CentralEntityDTO();
						entityDto.currentPassword= enteredOldPassword.getText()
								 .toString().trim();
						entityDto.newPassword  = newPassword.getText()
								 .toString().trim();
						service.setEntityDTO(entityDto);
						service.setContext(context);
						// The same key value 3 that selects the parent's row also marks the
						// request as a parent change.
						if(ApplicationUtil.checkApplicationDifferenceKey(context)==3){
							service.setModuleType("parent");
						}
						service.setInput();
					}
					// Queued worker runs asynchronously; its result arrives through workerSucceed
					// or workerFailed, matched by the PASSWORD_CHANGE service name.
					SyncEventManager.getInstance().queueWorker(
							service);
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
                // Returned even if queueing threw, because the catch only logs.
                return true;
        	}else{
        		Toast.makeText(context , context.getResources().getString
                        (R.string.incoorectoldpasswordmessage),
                        Toast.LENGTH_LONG).show();
        		return false;
        	}
        } else {
			MLog.info("change password field is not  matched");
			// Both new-password fields are cleared on a mismatch, but the old password is kept.
			newPassword.setText("");
			confirmedPassword.setText("");
			Toast.makeText(context , context.getResources().getString
                            (R.string.psswrdmismatchmsg),
                    Toast.LENGTH_LONG).show();
			return false;
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onDetach() {
		super.onDetach();
	}
	@Override
	public void onPause() {
		super.onPause();
		// Unregistered so that results arriving while paused are not delivered to this screen;
		// onResume registers again.
		SyncEventManager.getInstance().unregisterSyncSubscriber(this);
		SyncEventManager.getInstance().unregisterWorkerSubscriber(this);
	}
	@Override
	public void onResume() {
		// Tells the host which screen is showing before the view-screen analytics event is sent.
		getSelected.getSelectedFragmentName(86,false);
		sendAnalyticEventDataFireBase("Brightleaf Change Password", "", "Password Change", "", "view_screen");
		super.onResume();
		SyncEventManager.getInstance().registerSyncSubscriber(this);
		SyncEventManager.getInstance().registerWorkerSubscriber(this);
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
        // Set to null after cancelling so that later handler calls skip the dismiss.
        if (this.progressDialog != null) {
            this.progressDialog.cancel();
            this.progressDialog = null;
        }
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	/**
	 * No schedule is kept here; the sync scheduling callbacks are no-ops and getSyncScheduleTime
	 * always returns 0.
	 */
	@Override
	public void setSyncHighScheduleTime(Context context) {
		
	}
	@Override
	public void setSyncScheduleTime(long syncScheduleTime) {
		
	}
	public long getSyncScheduleTime() {
		return 0;
	}
	@Override
	public void syncInteruppted(boolean isInteruppted, Context context,	String syncInteruppedMsg) {
		// Both the interrupt and the success callbacks only register the sync subscriber again.
		SyncEventManager.getInstance().registerSyncSubscriber(this);
	}
	@Override
	public void syncSucceed(boolean synStatus, Context context, String msg) {
		SyncEventManager.getInstance().registerSyncSubscriber(this);
	}
	@Override
	public void syncStarted(boolean syncStarted, Context context) {
	
	}
	@Override
	public void startWorker(ISyncWorkerService worker, boolean isWorkerRunning) {
		
	}
	@Override
	public void workerFailed(ISyncWorkerService worker) {
		// Results from other workers are ignored. Only a PASSWORD_CHANGE result is forwarded, as
		// changestatus false, to the handler so the UI update runs on its thread.
		if (worker.getWorkerServiceName().equals(ApplicationConstantBase.PASSWORD_CHANGE)) {
			Message message = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putBoolean("changestatus", false);
			message.setData(bundle);
			changePasswordhandler.sendMessage(message);
		}
	}
	@Override
	public void workerSucceed(ISyncWorkerService worker) {
		// Mirror of workerFailed with changestatus true, which leads to the confirmation dialog.
		if (worker.getWorkerServiceName().equals(ApplicationConstantBase.PASSWORD_CHANGE))
		{
			Message message = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putBoolean("changestatus", true);
			message.setData(bundle);
			changePasswordhandler.sendMessage(message);
		}
	}
}
