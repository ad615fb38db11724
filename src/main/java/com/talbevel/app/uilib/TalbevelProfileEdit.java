/*
 * Shows the signed-in user's profile (names, email, mobile number, city, picture, enrollment
 * number, enrolled courses and last access time) and lets the user edit and save it. Each text
 * field sits in a ViewSwitcher whose Next and Previous buttons flip between a label and an editor,
 * and the is*Blank flags record which side is believed to be showing. Save runs
 * validateEditTextValues, which flags the first missing field or calls savetoDatabase; that method
 * writes the local user row, queues a server sync, then either moves on through the login flow or
 * pops the back stack. Background threads load courses, last login time and user data, and hand
 * results to the main thread through Handlers created in onCreateView. Sync worker callbacks
 * arrive only between onResume, which subscribes, and onPause, which unsubscribes.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.helper.AppHelper;

import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.LoginTokenSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.sync.tasks.UserPictureUploader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.output.ByteArrayOutputStream;

/**
 * Used as a fragment even though the base type's name says activity: it is built through
 * newInstance with an arguments bundle and draws its screen in onCreateView. It receives sync
 * worker callbacks as an ISyncWorkerSubscriber and hides the soft keyboard when Enter is pressed
 * in any of the five editors through onKey.
 */
public class TalbevelProfileEdit extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber,View.OnKeyListener{
	/**
	 * Request code for the camera capture intent; onActivityResult compares against it to pick the
	 * camera branch.
	 */
	public static final int CAMERA_PIC_REQUEST = 1337;
	/**
	 * Raw editor texts taken by savetoDatabase at save time; setUpdatedValueToTextView copies them
	 * into the labels.
	 */
	public String firstNameValue="",lastNameValue="",emailIdValue="",cityValue="",mobNumValue="";
	public String userMobileNo="";
	/**
	 * Last values committed through setUpdatedValueToTextView. They start null, and
	 * equalsIgnoreCase(null) returns false, so the first save always flips each switcher back and
	 * stores the new value.
	 */
	public String firstname,lastname,emailId,mobileno,city;
	/**
	 * Request code for the gallery pick intent; it is static but not final, and onActivityResult
	 * compares against it for the gallery branch.
	 */
	public static int RESULT_LOAD_IMAGE = 1;
	public ImageView profileImage;
	public Context context;
	public ViewSwitcher firstNameSwitcher,lastNameSwitcher,emailSwitcher,citySwitcher,mobSwitcher;
	public ImageButton emailNext,firstNext,firstPrevious,lastNext,lastPrevious,emailPrevious,cityNext,cityPrevious,mobnext,mobprivious;
	public CustomEditText textValfirstname_edit,textVallastname_edit,textValemail_edit,textValCity_edit,textValmob_edit;
	public Bundle bundle;
	public CustomAnimatedTextView firstNameTxt,lastNameTxt,emailTxt,cityTxt,mobileNumber;
	public CustomAnimatedLinearLayout savebtnlinear,skipbtnlinear,linear_child;
	public CustomAlphaAnimatedTextView savebtnText,skipbtnText;
	public View view ;
	public View profileView;
	public CustomAnimatedRelativeLayout profileimagelayout;
	public CustomAnimatedImageButton awardLink,passwordLink;
	/**
	 * Battery percentage written by batteryLevelReceiver; it stays 0.0 until registerReceiver has
	 * run and a battery intent has been received.
	 */
	public float batteryLevel=0.0f;
	public Toolbar toolbar;
	/**
	 * Host activity cast in onAttach; onCreateView reports this screen to it through
	 * getSelectedFragmentName.
	 */
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	public ParticipantListDTO participantListDTO;
	public CustomAnimatedTextView enrollmentNumber, courseEnrolledText;
	public String enrollmentString;
	/**
	 * Picture decoded by showProfile; onDestroy recycles it, so it must not be used after the
	 * fragment is destroyed.
	 */
	public Bitmap bitmapImg = null; 
	public CustomAnimatedLinearLayout enrollmentNumberLinearLayout;
	public CustomAnimatedTextView serverUrlName;
	public CustomAnimatedTextView homeLocation;
	public CustomAnimatedTextView lastAccess;
	public CustomAnimatedLinearLayout lastAccessAndCourseEnrolledLayout;
	/**
	 * Previous login time as a string; showLastAccessHandler passes it to Long.valueOf, so it must
	 * hold digits, and "0" or an empty value means there is no earlier login.
	 */
	public String previousLogin;
	public View openDialogView;
	public String DueDateTimeFormatValue;
	/**
	 * True while a switcher is taken to show its first child. Next buttons set the flag false and
	 * Previous buttons set it true, and validation only calls showNext while it is true, so the
	 * switcher is never advanced twice past the editor.
	 */
	public boolean isFirstNameBlank = true,isLastNameBlank=true,isCitytNameBlank=true,isEmailNameBlank=true,isMobNameBlank=true;
	public ProgressDialog fetchprogressDialog;
	/**
	 * All of these are created in onCreateView on the main thread, so their callbacks run on that
	 * thread even when a message is sent from a worker thread.
	 */
	public Handler profileBroadcastHandler,showProfileHandler,showLastAccessHandler,changePasswordhandler,showCourseListHandler;
	public CustomAnimatedTextView lastaccesstxt,courseListTxt;
	public ArrayList<ArrayList<String>> listDBElemntCourse;
	/**
	 * Set true by checkEmailCorrect whenever an address passes, and reset in onCreateView; while
	 * it is true, validation saves even a failing email without showing the warning dialog.
	 */
	public boolean isEmailDialogShown =  false;
	public Handler errorNetworkMessageHandler;
	public Handler handlerUpdate;
	/**
	 * Reads the help address through context, so it works only after onAttach has stored the host.
	 */
	@Override
	public void setHelpURL() {
		helpWebURL = context.getString(R.string.editProfileHelpUrl);
	}
	
	/**
	 * Wires every click handler on the screen. It dereferences the views bound in onCreateView, so
	 * it must be called after they are all found or it throws NullPointerException.
	 */
	private void click(){
		textValfirstname_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping an editor clears any error left by an earlier validation run.
				textValfirstname_edit.setError(null);
				
			}
		});
		
		profileimagelayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				MLog.info("prfile pic change picture clicked");
				// Stored so that onRequestPermissionsResult can open the same context menu once
				// the camera permission is granted.
				profileView = v;
				// When ApplicationUtil.checkDeviceOSVersion() is true the camera permission is
				// checked before the Gallery/Camera menu opens; otherwise the menu opens at once.
				if(ApplicationUtil.checkDeviceOSVersion()){
					if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

						registerForContextMenu(profileimagelayout);
						v.showContextMenu();
					} else {

						// Both branches request the permission; the rationale branch also shows a
						// toast first, so a user who denied it once is told why before being asked
						// again.
						if (shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
							Toast.makeText(getActivity(), R.string.camera_permission_denied,Toast.LENGTH_LONG).show();
							requestPermissions(new String[]{android.Manifest.permission.CAMERA},ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_CAMERA_GROUP);
						}else
							requestPermissions(new String[]{android.Manifest.permission.CAMERA},ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_CAMERA_GROUP);
					}
				}else{
					registerForContextMenu(profileimagelayout);
					v.showContextMenu();
				}

			}
		});
		
		passwordLink.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the change-password screen on top of this one through
				// ApplicationUtil.openClass.
				ApplicationUtil.openClass(TalbevelChangePassword.newInstance(TalbevelChangePassword.class.getName(),null),(AppCompatActivity)getActivity());
				
			}
		});
		
		awardLink.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ApplicationUtil.openClass(TalbevelAwardListFragment.newInstance(TalbevelAwardListFragment.class.getName(),null),(AppCompatActivity)getActivity());
			}
		});
		
		textVallastname_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				textVallastname_edit.setError(null);
				
			}
		});
		
		textValemail_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				textValemail_edit.setError(null);
				
			}
		});
		
		textValmob_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				textValmob_edit.setError(null);
				
			}
		});
		
		textValCity_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				textValCity_edit.setError(null);
				
			}
		});

		firstNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Marks the first-name switcher as showing its editor, then focuses the editor and
				// puts the cursor after the existing text.
				isFirstNameBlank = false;
				firstNameSwitcher.showNext();
				textValfirstname_edit.requestFocus();
				textValfirstname_edit.setSelection(textValfirstname_edit.getText().length());

			}
		});


		// Logs an analytics event, then hands off to validation, which decides whether anything is
		// saved.
		savebtnlinear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				sendAnalyticEventDataFireBase("Profile Edit","", "EditProfile", "","action_performed");
				validateEditTextValues();
			}
		});
		// Skip bypasses validation and saving completely and moves to the next step of the login
		// flow with FIRST_LOGIN set to true.
		skipbtnlinear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				sendAnalyticEventDataFireBase("Profile Edit","", "EditProfile", "","action_performed");
				ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
				Bundle parameters = AppHelper.createBooleanBundle("FIRST_LOGIN",true);

				dynamicNextScreenNavigation(parameters);

			}
		});

		// Going back to the label resets the flag, so a later validation failure can open this
		// editor again.
		firstPrevious.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isFirstNameBlank = true;
				firstNameSwitcher.showPrevious();
			}
		});

		lastNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isLastNameBlank = false;
				lastNameSwitcher.showNext();
				textVallastname_edit.requestFocus();
				textVallastname_edit.setSelection(textVallastname_edit.getText().length());

			}
		});

		lastPrevious.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isLastNameBlank = true;
				lastNameSwitcher.showPrevious();
			}
		});


		emailNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isEmailNameBlank = false;
				emailSwitcher.showNext();
				textValemail_edit.requestFocus();
				textValemail_edit.setSelection(textValemail_edit.getText().length());

			}
		});
		
		mobnext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isMobNameBlank = false;
				mobSwitcher.showNext();
				textValmob_edit.requestFocus();
				textValmob_edit.setSelection(textValmob_edit.getText().length());

			}
		});

		emailPrevious.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isEmailNameBlank = true;
				emailSwitcher.showPrevious();
			}
		});
		mobprivious.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isMobNameBlank = true;
				mobSwitcher.showPrevious();
			}
		});

		cityNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isCitytNameBlank = false;
				citySwitcher.showNext();
				textValCity_edit.requestFocus();
				textValCity_edit.setSelection(textValCity_edit.getText().length());

			}
		});

		cityPrevious.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isCitytNameBlank = true;
				citySwitcher.showPrevious();
			}
		});

	}
	/**
	 * Builds the non-cancelable dialog shown on the first-login path when email login is on. OK
	 * only dismisses the dialog and any progress dialog; tapping the link text, when online,
	 * dismisses both and opens the web profile editor in a browser.
	 */
	private void generateCheckDetailDialog() {


		lastAccessAndCourseEnrolledLayout.setVisibility(View.VISIBLE);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.profile_edit_alert_dialog_box, null);
		TextView change_usrname_textView =  (TextView) layout.findViewById(R.id.change_usrname_textView);
		change_usrname_textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_blue_color));
		builder.setCancelable(false);
		builder.setView(layout);

		builder.setPositiveButton(context.getString(R.string.ok_string), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(fetchprogressDialog != null)
					fetchprogressDialog.dismiss();
			}
		});

		final AlertDialog alertDialog = builder.create();


		change_usrname_textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ApplicationUtil.checkInternetConn(context)) {

					alertDialog.dismiss();
					if(fetchprogressDialog != null)
						fetchprogressDialog.dismiss();

					// Example: with userId 42 and token t the result is SERVICE_URL +
					// "/loginthroughtoken.php?uid=42&wstoken=t&iseditprofile=1&redirecturl="
					// followed by SERVICE_URL + "/user/edit.php?id=42&course=1", inserted as it
					// stands.
					String url = String.format(ApplicationConstantBase.SERVICE_URL+"/loginthroughtoken.php?uid=%1$s"+
							"&wstoken=%2$s"+
							"&iseditprofile=%3$s"
							+"&redirecturl=%4$s",ApplicationUtil.userId,
							ApplicationUtil.accessToken,1,String.format(ApplicationConstantBase.SERVICE_URL+"/user/edit.php?id=%1$s&course=%2$s",ApplicationUtil.userId,"1"));
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}else{
					Toast.makeText(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING, Toast.LENGTH_LONG).show();
				}
			}
		});

		// Button colors are set in onShow because AlertDialog.getButton returns null until the
		// dialog has been shown.
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(TalbevelProfileEdit.this.context.getResources().getColor(R.color.color_green));
			}
		});

		alertDialog.show();

	}

	/**
	 * Builds a string from the user name, the device IMEI and a fixed value, joined by
	 * AppHelper.appendThree, then appends the given time in its decimal form.
	 */
	private String getDeviceLocalToken(long time, Context context) {
		String deviceImei = ApplicationUtil.fetchDeviceIMEI(context);
		StringBuilder builder = new StringBuilder();
		AppHelper.appendThree(builder, ApplicationUtil.userName, deviceImei, "SALT_PLACEHOLDER");
		return builder.append(time).toString();
	}
	
	/**
	 * Puts the class name under "fragmentname" and the caller's bundle under "parameters";
	 * onCreate reads "parameters" back into the bundle field.
	 */
	public static TalbevelProfileEdit newInstance(String className,Bundle bundle) {
		TalbevelProfileEdit frag = new TalbevelProfileEdit();
		Bundle args = new Bundle();
		args.putString("fragmentname", className);
		args.putBundle("parameters", bundle);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps this instance across configuration changes, so fields such as bundle, the handlers
		// and the loaded picture survive a rotation.
		setRetainInstance(true);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try{

			// The analytics event is sent for every result, including cancelled ones and other
			// request codes.
			sendAnalyticEventDataFireBase("User Profile ","","Profile Pic Changed","Update","action_performed");
			if (requestCode == CAMERA_PIC_REQUEST) {
				MLog.info("inside camera request code");
				if (resultCode == getActivity().RESULT_OK) {
					if (data != null) {
						MLog.info("inside camera request code data not null");
						// ACTION_IMAGE_CAPTURE without an output URI returns a small thumbnail
						// Bitmap in the "data" extra.
						Bitmap bitmap = (Bitmap) data.getExtras().get("data");
						MLog.info("inside camera bitmap image======> "+bitmap);

						// Scaling without filtering keeps the step cheap; the 180 by 180 copy is
						// both shown and saved.
						Bitmap temp = Bitmap.createScaledBitmap(bitmap, 180, 180, false);
						profileImage.setImageBitmap(temp);

						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						// PNG is lossless, so Bitmap.compress ignores the quality argument of 40
						// for this format.
						temp.compress(Bitmap.CompressFormat.PNG, 40, bos);

						MLog.info("byte array of camera image is------> "+bos);
						// The bytes are decoded back only so the result can be logged; the decoded
						// bitmap is not used afterward.
						Bitmap bitmapCamera = BitmapFactory.decodeByteArray(bos.toByteArray(), 0, bos.toByteArray().length);
						MLog.info("bitmap campera image is--------->  "+bitmapCamera);

						// Both folder levels are created if absent so the FileOutputStream below
						// can open its file.
						File folder = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME);

						if (!folder.exists()) {
							folder.mkdirs();
						}

						File subFolder = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME+ File.separator + ApplicationUtil.userId);
						if (!subFolder.exists()) {
							subFolder.mkdirs();
						}
						// The fixed file name means each new picture overwrites the previous one
						// for this user.
						File photoFile = new File(subFolder, "user.PNG");
						try {

							MLog.info("going to write file on camera");

							FileOutputStream fos = new FileOutputStream(photoFile);
							fos.write(bos.toByteArray());
							fos.close();
							// The flag in the local user row marks the picture as changed, so it
							// is recorded even when no upload is queued right now.
							ContentValues valueSync = new ContentValues();
							valueSync.put("image_updated_flag", "1");
							new UserEntity().updateUserDataInDB(valueSync);

							// The upload is queued only when the access token is non-null,
							// non-empty and the device reports a connection.
							if (ApplicationUtil.accessToken!= null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
								INetworkService iNetworkService = SyncManager.getInstance().createService(UserPictureUploader.class);

								if(iNetworkService!= null) {
									iNetworkService.setContext(context);
									iNetworkService.setInput();
								}
								SyncEventManager.getInstance().enqueue(iNetworkService);
							}

						} catch (IOException e) {
							e.printStackTrace();
							ApplicationUtil.loggerInfo(e);
						} catch (Exception e) {
							e.printStackTrace();
							ApplicationUtil.loggerInfo(e);
						}
						finally
						{
							try {
								bos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

					}
				} else {
					MLog.info("user has cancelled pic ");
				}
			}
			else if (requestCode == RESULT_LOAD_IMAGE && getActivity().RESULT_OK == resultCode && null != data) {
				MLog.info("profile pic from gallery is done");
				Uri selectedImage = data.getData();

				// Queries the MediaStore DATA column for a file system path; when the resolver
				// returns no cursor, the URI's own path is used instead.
				String filePathColumn[] = { MediaStore.Images.Media.DATA };

				MLog.info("profile pic from gallery is selected image is--->"+selectedImage);

				String imgDecodableString=null;
				Cursor cursor=null;
				// Get the cursor
				cursor = context.getContentResolver().query(selectedImage,filePathColumn, null, null, null);
				// Move to first row
				if(cursor!=null) {
					// Reads the DATA value from the cursor's first row and closes the cursor
					// before the file is opened.
					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					imgDecodableString = cursor.getString(columnIndex);
					cursor.close();
				}else{
					imgDecodableString = selectedImage.getPath();
				}
				MLog.warn("Selected image edit image path-"+imgDecodableString);

				// only files that exist on the device are used
				File imageFile = new File(imgDecodableString);
				// Only a path that exists as a file and decodes to a bitmap is stored; otherwise
				// only a log line is written.
				if (imageFile.exists()) {
					Bitmap imageBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
					if (imageBitmap != null) {
						Bitmap temp = Bitmap.createScaledBitmap(imageBitmap, 180, 180, false);
						// The view shows the full-size decoded file, while the 180 by 180 copy is
						// what gets written and uploaded.
						profileImage.setImageBitmap(BitmapFactory.decodeFile(imgDecodableString));

						// save bitmap to local storage
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						temp.compress(Bitmap.CompressFormat.PNG, 40, bos);
						Bitmap bitmapCamera = BitmapFactory.decodeByteArray(bos.toByteArray(), 0, bos.toByteArray().length);
						MLog.info("profile pic from gallery bitmap campera image is--------->  "+bitmapCamera);

						File folder = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME);

						if (!folder.exists()) {
							folder.mkdirs();
						}

						File subFolder = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME+ File.separator + ApplicationUtil.userId);
						if (!subFolder.exists()) {
							subFolder.mkdirs();
						}
						File photoFile = new File(subFolder, "user.PNG");
						try {

							FileOutputStream fos = new FileOutputStream(photoFile);
							fos.write(bos.toByteArray());
							fos.close();
							ContentValues valueSync = new ContentValues();
							valueSync.put("image_updated_flag", "1");
							new UserEntity().updateUserDataInDB(valueSync);

							if (ApplicationUtil.accessToken!= null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
								INetworkService iNetworkService = SyncManager.getInstance().createService(UserPictureUploader.class);

								if(iNetworkService!= null) {
									iNetworkService.setContext(context);
									iNetworkService.setInput();
								}
								SyncEventManager.getInstance().enqueue(iNetworkService);
							}

						} catch (IOException e) {
							e.printStackTrace();
							ApplicationUtil.loggerInfo(e);
						} catch (Exception e) {
							e.printStackTrace();
							ApplicationUtil.loggerInfo(e);
						}
						finally
						{
							try {
								bos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

					} else {
						MLog.info("images from content folder");	
					}

				}
			}

		}catch(Exception e){
			ApplicationUtil.loggerInfo(e);

		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
		
		toolbar=ApplicationUtil.getInstance().getToolBar();
	}

	@Override
	public boolean onBackPressedFragment() {
		ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK =false;
		if(bundle != null && bundle.getString("Login") != null && bundle.getString("Login").equals("login")){
			ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK =true;
		}
		return false;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		item.getItemId();
		switch (item.getItemId()) {
		case 0:
			MLog.info("profile pic from gallery");
			ApplicationConstant.THIRD_PART_INVOKE = true;

			Intent galleryIntent = new Intent(
					Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			if (isAdded())
				startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
			break;

		case 1:
			MLog.info("profile pic from camera");
			ApplicationConstant.THIRD_PART_INVOKE = true;
			Intent cameraIntent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
			break;

		case 2:
			profileImage.setImageResource(R.drawable.user_default);
			break;
		}
		return true;
	}

	@Override  
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		if(getArguments() != null)
			bundle=getArguments().getBundle("parameters");
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.clear();
		MLog.info("profile pic id is first called"+v.getId());
		if (v.getId() == R.id.editprofileimagelinear) {
			menu.setHeaderIcon(android.R.drawable.ic_menu_more);
			menu.setHeaderTitle(R.string.sethdrTitle_talbevelProfileEdit);
			menu.add(0, 0, 0, R.string.gallery);
			menu.add(0, 1, 0, R.string.camera);
			MLog.info("profile pic id is matched"+v.getId());
		} else {
			MLog.info("profile pic id is not match--"+v.getId());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initContext(context);
		isEmailDialogShown = false;
		// Without arguments the bundle comes from ApplicationUtil, so "Login" can still select the
		// first-login path.
		if (bundle == null) {
			bundle = ApplicationUtil.getInstance().getBundleInfo();

		}

		// Reloads the profile only when a progress dialog exists, which is the case once
		// fetchProfileDataFromServer has run on the first-login path.
		showProfileHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if(fetchprogressDialog!= null){
					fetchprogressDialog.dismiss();
					showProfile();
				}
				return false;
			}
		});

		// Sends the local broadcast "com.refresh.profilePic" through the application context, so
		// other screens can refresh the user picture.
		profileBroadcastHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				MLog.info("user profile refresh fun called--->");
				Intent collapseIntent = new Intent("com.refresh.profilePic");
				collapseIntent.setAction("com.refresh.profilePic");
				LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).sendBroadcast(collapseIntent);
				return false;
			}
		});

		showCourseListHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				showEnrolledCourse();

				return false;
			}
		});

		// Example: previousLogin "0", empty or null hides both the label and its value; a numeric
		// string is formatted by getGlobalDateFormatForAgo and shown, unless the app key is 2,
		// which hides the value.
		showLastAccessHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				if (previousLogin != null && !previousLogin.equals("")){
						// Long.valueOf needs a numeric string; any other text throws
						// NumberFormatException on the main thread.
						DueDateTimeFormatValue = ApplicationUtil.getGlobalDateFormatForAgo(Long.valueOf(previousLogin));
				}
				else
					DueDateTimeFormatValue = "0";


				if (DueDateTimeFormatValue != null && !DueDateTimeFormatValue.equals("") && !DueDateTimeFormatValue.equals("0")) {
					lastAccess.setText(DueDateTimeFormatValue);
					if(ApplicationUtil.checkApplicationDifferenceKey(context)==2){
						lastAccess.setVisibility(View.GONE);
					}else{
						lastAccess.setVisibility(View.VISIBLE);
					}
				} else {
					lastaccesstxt.setVisibility(View.GONE);
					MLog.info("previous login is 0");
					lastAccess.setVisibility(View.GONE);
				}

				return false;
			}
		});
		// Reads the boolean "changestatus" from the message data, treating a missing key as false;
		// on success it shows a toast and pops the back stack, otherwise it shows the failure
		// toast.
		changePasswordhandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				boolean isChanged=false;
				MLog.info("change password handler called");
				if(msg!=null && msg.getData()!=null && msg.getData().containsKey("changestatus"))
					isChanged=msg.getData().getBoolean("changestatus");


				if(isChanged){
					Toast.makeText(context, context.getResources().getString(R.string.passwordchangedmessage), Toast.LENGTH_LONG).show();
					ApplicationUtil.getFragmentManager().popBackStack();
				}

				else{
					Toast.makeText(context, context.getResources().getString(R.string.passwordchangedmessagefail), Toast.LENGTH_LONG).show();
				}

				return false;
			}
		});

		view = inflater.inflate(R.layout.talbevel_profile_edit, container, false);

		firstNameSwitcher = (ViewSwitcher) view.findViewById(R.id.ViewSwitcher_firstname);
		firstNext = ((ImageButton) view.findViewById(R.id.firstname_next));

		courseEnrolledText = (CustomAnimatedTextView) view.findViewById(R.id.courseenrolledtext);

		awardLink = ((CustomAnimatedImageButton) view.findViewById(R.id.award));
		firstPrevious = ((ImageButton) view.findViewById(R.id.firstname_previous));
		lastNameSwitcher = (ViewSwitcher) view.findViewById(R.id.ViewSwitcher_lastname);
		lastNext = ((ImageButton) view.findViewById(R.id.lastname_next));
		lastAccessAndCourseEnrolledLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.lastaccess_and_course_enrolled_layout);
		lastPrevious = ((ImageButton) view.findViewById(R.id.lastname_previous));
		emailSwitcher = (ViewSwitcher) view.findViewById(R.id.ViewSwitcher_email);
		mobSwitcher = (ViewSwitcher) view.findViewById(R.id.ViewSwitcher_mob);
		emailNext = ((ImageButton) view.findViewById(R.id.email_next));
		mobnext = ((ImageButton) view.findViewById(R.id.mobile_next));
		
		// Email login shows the email Next button and hides the mobile one; mobile login does the
		// reverse.
		if(ApplicationConstantBase.EMAIL_LOGIN == 1){
			emailNext.setVisibility(View.VISIBLE);
			mobnext.setVisibility(View.INVISIBLE);
		}else{
			mobnext.setVisibility(View.VISIBLE);
			emailNext.setVisibility(View.INVISIBLE);
		}

		// This package check runs after the login-mode rule and overrides the email button's
		// visibility in both cases.
		if(context.getPackageName().startsWith("com.talbevel.teacher.ui.kids")){
			emailNext.setVisibility(View.GONE);
		}else{
			emailNext.setVisibility(View.VISIBLE);
		}
		
		savebtnlinear = (CustomAnimatedLinearLayout) view.findViewById(R.id.savebtnlinear);
		savebtnText=(CustomAlphaAnimatedTextView) view.findViewById(R.id.saveprofile);
		skipbtnlinear=(CustomAnimatedLinearLayout)view.findViewById(R.id.skipbtnlinear);
		skipbtnText=(CustomAlphaAnimatedTextView) view.findViewById(R.id.skipprofile);
		emailPrevious = ((ImageButton) view.findViewById(R.id.email_previous));
		citySwitcher = (ViewSwitcher) view.findViewById(R.id.ViewSwitcher_city);
		
		// App key 2 hides the city row; validation also skips the city check for that key.
		if(ApplicationUtil.checkApplicationDifferenceKey(context) == 2){
			citySwitcher.setVisibility(View.GONE);
		}else{
			citySwitcher.setVisibility(View.VISIBLE);
		}
		
		enrollmentNumber = (CustomAnimatedTextView) view.findViewById(R.id.enrollmenttextval);
		cityNext = ((ImageButton) view.findViewById(R.id.city_next));
		cityPrevious = ((ImageButton) view.findViewById(R.id.city_previous));
		TextView toolText = null;
		// When a toolbar exists, its search button is hidden and its header text is kept so the
		// branches below can clear or set it.
		if(ApplicationUtil.getInstance().getToolBar() != null){
			CustomAnimatedImageButton searchBtn = (CustomAnimatedImageButton)ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
			searchBtn.setVisibility(View.INVISIBLE);
			toolText = (SimpleAlphaAnimatedTextView)ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);

		}
		firstNameTxt = (CustomAnimatedTextView) view.findViewById(R.id.profilefirstname);
		lastNameTxt = (CustomAnimatedTextView) view.findViewById(R.id.profilelasttname);
		emailTxt = (CustomAnimatedTextView) view.findViewById(R.id.profileemail);
		cityTxt = (CustomAnimatedTextView) view.findViewById(R.id.profilecity);
		courseListTxt = (CustomAnimatedTextView) view.findViewById(R.id.courselist);
		lastAccess = (CustomAnimatedTextView)view.findViewById( R.id.lastaccess );
		lastaccesstxt = (CustomAnimatedTextView)view.findViewById( R.id.lastaccesstxt );
		enrollmentNumberLinearLayout = (CustomAnimatedLinearLayout)view.findViewById(R.id.enrollment_number_linearLayout);
		linear_child = (CustomAnimatedLinearLayout)view.findViewById(R.id.linear_child_id);
		
		// The later rules, starting at the BUILD_CONFIG check, set this layout again and decide
		// its final visibility.
		if(ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("https://portal.example") ||
				ApplicationConstantBase.EMAIL_LOGIN == 0){
			enrollmentNumberLinearLayout.setVisibility( View.GONE );
		}
		profileImage = (ImageView) view.findViewById(R.id.editprofileimage);
		textValfirstname_edit = (CustomEditText) view.findViewById(R.id.profilefirstname_switch);
		// Each editor routes key events to onKey, so pressing Enter hides the keyboard instead of
		// being passed on.
		textValfirstname_edit.setOnKeyListener(this);
		textVallastname_edit = (CustomEditText) view.findViewById(R.id.profilelasttname_switch);
		textVallastname_edit.setOnKeyListener(this);
		textValemail_edit = (CustomEditText) view.findViewById(R.id.profileemail_switch);
		textValemail_edit.setOnKeyListener(this);
		profileimagelayout = (CustomAnimatedRelativeLayout) view.findViewById(R.id.editprofileimagelinear);
		textValCity_edit = (CustomEditText) view.findViewById(R.id.profilecity_switch);
		textValCity_edit.setOnKeyListener(this);
		passwordLink =(CustomAnimatedImageButton) view.findViewById(R.id.greyHeaderTextTwo);
		serverUrlName = (CustomAnimatedTextView)view.findViewById(R.id.serverurl);

		mobileNumber = (CustomAnimatedTextView) view.findViewById(R.id.mobilenotext);
		mobprivious = ((ImageButton) view.findViewById(R.id.mob_previous));
		textValmob_edit = (CustomEditText) view.findViewById(R.id.profilemob_switch);
		textValmob_edit.setOnKeyListener(this);

		// Starts the background loads; their results reach the screen through
		// showCourseListHandler and showLastAccessHandler.
		click();
		fetchAllCourseList();
		fetchLastAccessTime();
		// Final enrollment rule: hidden when BUILD_CONFIG is 1, EMAIL_LOGIN is 0, the app key is 2
		// or 3, or APP_NAME is "teacher"; visible otherwise.
		if(ApplicationConstantBase.BUILD_CONFIG == 1 || ApplicationConstantBase.EMAIL_LOGIN == 0 || ApplicationUtil.checkApplicationDifferenceKey(context) == 3){	
			enrollmentNumberLinearLayout.setVisibility(View.GONE);
		}else{
			enrollmentNumberLinearLayout.setVisibility(View.VISIBLE);
		}
		
		if(ApplicationConstant.APP_NAME.equalsIgnoreCase("teacher")){
			enrollmentNumberLinearLayout.setVisibility(View.GONE);
		}
		
		if(ApplicationUtil.checkApplicationDifferenceKey(context) == 2){
			enrollmentNumberLinearLayout.setVisibility(View.GONE);
		}
		if (ApplicationUtil.checkApplicationPackage(context))
			courseEnrolledText.setText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.course_enroll_by_teacher));
		else
			courseEnrolledText.setText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.courseenrolled));

		currentClassName = TalbevelProfileEdit.class.getName();
		// First-login path: shows the login header, hides the password and award links, marks the
		// first edit and asks the server for fresh profile data. The profile fields are filled
		// only when the sync worker reports back through workerSucceed or workerFailed.
		if(bundle != null && bundle.getString("Login") != null && bundle.getString("Login").equals("login")){


			ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.VISIBLE);
			passwordLink.setVisibility(View.GONE);
			awardLink.setVisibility(View.GONE);
			ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.GONE);
			((RelativeLayout)toolbar.findViewById(R.id.login_header)).setVisibility(View.VISIBLE);
			if(toolText != null){
				toolText.setText(null);
				toolText.setVisibility(View.GONE);
			}

			ApplicationUtil.isProfleEditFirstTime = true;
			if(ApplicationConstantBase.EMAIL_LOGIN == 1 ){
				generateCheckDetailDialog();						
			}



			fetchProfileDataFromServer();



		}else{
			// Normal path: fills the screen from local data right away and shows the regular
			// header with the edit-profile title.
			showProfile();
			if(ApplicationUtil.checkApplicationDifferenceKey(context) == 5 ){
				passwordLink.setVisibility(View.VISIBLE);
			}else{
				passwordLink.setVisibility(View.VISIBLE);
			}

			// App keys 3 and 5 make linear_child and the award link invisible but keep their space
			// in the layout.
			if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3 || ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
				linear_child.setVisibility(View.INVISIBLE);
				awardLink.setVisibility(View.INVISIBLE);
			}else{
				awardLink.setVisibility(View.VISIBLE);
			}
			ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
			ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
			if(toolText != null){
				toolText.setText(R.string.editprofile_name);
				toolText.setVisibility(View.VISIBLE);	
			}
		}

		getSelected.getSelectedFragmentName(28,false);

		return view;
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try{
			if(bitmapImg != null){
				bitmapImg.recycle();
			}
		}catch(Exception ex){
			ApplicationUtil.loggerInfo(ex);
		}
	}
	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		if(event.getAction() == KeyEvent.ACTION_DOWN &&
				keyCode == KeyEvent.KEYCODE_ENTER){    
			ApplicationUtil.hideShowSoftKeyboard(ApplicationUtil.context,v);
			return true;
		}
		return false;

	}

	@Override
	public void onPause() {
		super.onPause();
		refreshScreen("profilePicture", context);

		SyncEventManager.getInstance().unsubscribe(this);
	}



	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The camera request code matches the permission requests made in click().
		if (requestCode == ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_CAMERA_GROUP) {
			// Received permission result for camera  permission.
			// Check if the only required permission has been granted
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				registerForContextMenu(profileimagelayout);
				if(profileView != null)
					profileView.showContextMenu();
			} else {
				Toast.makeText(getActivity(), R.string.camera_permission_denied, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onResume() {
		try {
			SyncEventManager.getInstance().subscribe(this);

			// Here we set a color for the save and skip buttons
			if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
				savebtnlinear.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
				skipbtnlinear.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
			} else {
				// For the FES service URL the buttons turn green only when checkApplicationPackage
				// is true; otherwise their layout color is kept.
				if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)) {
					if (ApplicationUtil.checkApplicationPackage(context)) {
						savebtnlinear.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.fes_color_green));
						skipbtnlinear.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.fes_color_green));
					}
				}
				else {
					savebtnlinear.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_blue));
					skipbtnlinear.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_blue));
				}
			}
		}catch(Exception e){
			ApplicationUtil.loggerInfo(e);
			if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)) {
				if (ApplicationUtil.checkApplicationPackage(context)) {
					savebtnlinear.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.fes_color_green));
					skipbtnlinear.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.fes_color_green));
				}
			}
			else {
				savebtnlinear.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_blue));
				skipbtnlinear.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_blue));
			}
		}

		// Skip appears only when the stored edit-profile value is 3 and this is the first edit
		// after login; a missing key reads as 1, so Skip stays hidden.
		SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA,Context.MODE_PRIVATE);
		int isEditProfileShown = sharedPreferences.getInt(ApplicationConstantBase.EDIT_PROFILE_PREF_VALUE, 1);

		if(isEditProfileShown == 3 && ApplicationUtil.isProfleEditFirstTime){
			skipbtnlinear.setVisibility(View.VISIBLE);
		}else{
			skipbtnlinear.setVisibility(View.GONE);
		}
		
		sendAnalyticsData("Profile Edit");
		CustomAnimatedImageButton liveUrlButton = ((CustomAnimatedImageButton)toolbar.findViewById(R.id.liveBtn));
		liveUrlButton.setVisibility(View.GONE);
		super.onResume();

	}
	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		checkToolbarSearchViewSwitcher();
		hideSoftKeyBoard();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Checks fields in a fixed order and acts only on the first failing one, so each tap shows at
	 * most one error. Example: first name "Ann" with an empty last name sets the last-name error,
	 * opens that editor and stops. Every combination reaches some branch: the last branch runs
	 * when the city is filled or the app key is 2, and the city branch covers the remaining cases.
	 */
	private void validateEditTextValues() {

		if (AppHelper.trimmedTextLength(textValfirstname_edit) == 0) {
			textValfirstname_edit.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMPTY_USERNAME));

			textValfirstname_edit.requestFocus();
			textValfirstname_edit.setFocusable(true);
			// Flipping only while the flag says the label is showing keeps repeated taps from
			// pushing the switcher past its editor.
			if (isFirstNameBlank) {
				firstNameSwitcher.showNext();
				isFirstNameBlank = false;
			}
		}
		else if (AppHelper.trimmedTextLength(textValfirstname_edit) > 0 && AppHelper.trimmedTextLength(textVallastname_edit) == 0) {
			textVallastname_edit.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMPTY_LNAME));
			textValfirstname_edit.setError(null);
			textVallastname_edit.requestFocus();
			textVallastname_edit.setFocusable(true);
			if (isLastNameBlank) {
				lastNameSwitcher.showNext();
				isLastNameBlank = false;
				isFirstNameBlank = true;

			}

		}

		else if (AppHelper.trimmedTextLength(textValemail_edit) == 0 && AppHelper.trimmedTextLength(textVallastname_edit) > 0) {
			textValemail_edit.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMAIL));
			textVallastname_edit.setError(null);
			textValemail_edit.requestFocus();
			textValemail_edit.setFocusable(true);
			if (isEmailNameBlank) {
				emailSwitcher.showNext();
				isEmailNameBlank = false;
				isLastNameBlank = true;

			}

		}
		
		else if (AppHelper.trimmedTextLength(textValmob_edit) == 0 && AppHelper.trimmedTextLength(textVallastname_edit) > 0) {
			textValmob_edit.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_Mobile));
			textVallastname_edit.setError(null);
			textValmob_edit.requestFocus();
			textValmob_edit.setFocusable(true);
			if (isMobNameBlank) {
				mobSwitcher.showNext();
				isMobNameBlank = false;
				isEmailNameBlank = true;

			}

		}
		
		else if (AppHelper.trimmedTextLength(textValCity_edit) == 0 && AppHelper.trimmedTextLength(textValemail_edit) > 0
				&& ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {
			textValCity_edit.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMPTY_CITYNAME));
			textValmob_edit.setError(null);
			textValemail_edit.setError(null);
			textValCity_edit.requestFocus();
			textValCity_edit.setFocusable(true);
			if (isCitytNameBlank) {
				citySwitcher.showNext();
				isCitytNameBlank = false;
				isMobNameBlank = true;

			}

		}
		

		else if(AppHelper.trimmedTextLength(textValCity_edit ) > 0 || ApplicationUtil.checkApplicationDifferenceKey(context) == 2)
		{
			// A valid email saves at once. An invalid one shows the warning dialog and reopens the
			// email editor, unless an earlier check in this view already passed, in which case the
			// invalid address is saved.
			if(checkEmailCorrect(textValemail_edit.getText().toString())){
				isCitytNameBlank = true;
				isEmailNameBlank = true;
				savetoDatabase();
			}
			else{
				if (!isEmailDialogShown) {
					ApplicationUtil.showAlertDialog(context,
							context.getResources().getString(R.string.emailchangeconfirm)).show();


					textValemail_edit.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMAIL));
					textValCity_edit.setError(null);
					textValemail_edit.requestFocus();
					textValemail_edit.setFocusable(true);
					textValemail_edit.setSelection(textValemail_edit.getText().length());
					if (isEmailNameBlank) {
						emailSwitcher.showNext();
						isEmailNameBlank = false;
					}
				}
				else{
					isCitytNameBlank = true;
					isEmailNameBlank = true;
					savetoDatabase();
				}
			}
		}
	}
	/**
	 * Writes the editor texts, untrimmed, into the local user row with server_update_flag 1 and
	 * the current Unix time, updates the labels and queues the server sync. On the first-login
	 * path it also records email confirmation and then navigates on; otherwise it pops the back
	 * stack. Exceptions are only printed.
	 */
	private void savetoDatabase() {
		firstNameValue = textValfirstname_edit.getText().toString();
		lastNameValue = textVallastname_edit.getText().toString();
		cityValue = textValCity_edit.getText().toString();
		emailIdValue = textValemail_edit.getText().toString();
		mobNumValue = textValmob_edit.getText().toString();

		try {
			ContentValues values = new ContentValues();
			values.put("first_name",firstNameValue);
			values.put("last_name", lastNameValue);
			values.put("email", emailIdValue);
			values.put("city", cityValue);
			// phone1 is written only in mobile-login mode; in email-login mode the stored phone is
			// left as it was.
			if(ApplicationConstantBase.EMAIL_LOGIN == 0){
				values.put("phone1", mobNumValue);
			}
			values.put("server_update_flag", 1);
			values.put("user_modified_time", ApplicationUtil.getCurrentUnixTime());
			new UserEntity(context).updateUserDataInDB(values);
			setUpdatedValueToTextView();

			updateDataOnServer();
			// These steps finish the first login: they clear the back and first-edit flags, set
			// the is_email_id_confirmed configuration to 1 and store EMAIL_SET in the login
			// preferences.
			if(bundle != null && bundle.containsKey("Login") && bundle.getString("Login").equals("login")){
				ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK =false;
				ApplicationUtil.isProfleEditFirstTime  = false;
				ContentValues contentVal = new ContentValues();
				contentVal.put("value",1);
				new UserEntity().updateConfigurationDataInDB(contentVal, "is_email_id_confirmed");

				SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean(ApplicationConstantBase.EMAIL_SET, true).apply();
				editor.commit();

				Bundle bundleinfo = new Bundle();
				bundleinfo.putString("Login","login");
				// The terms screen gets "Login" together with "isFromUpdate" only when the
				// incoming bundle had that key; otherwise it gets a null bundle.
				if(bundle != null && bundle.containsKey("isFromUpdate"))
					bundleinfo.putString("isFromUpdate",bundle.getString("isFromUpdate"));
				else
					bundleinfo = null;

				if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {

					ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;

					Bundle parameters = AppHelper.createBooleanBundle("FIRST_LOGIN",true);

					dynamicNextScreenNavigation(parameters);

				}
				else {
					ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", bundleinfo);
				}

			}else{
				ApplicationUtil.getFragmentManager().popBackStack();
			}

			// The refresh broadcast is sent after navigation has been started, so other screens
			// reload the user picture.
			profileBroadcastHandler.sendEmptyMessage(0);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Opens the first login-flow screen whose stored value is not 2, checking in the order terms,
	 * social media, welcome and sponsors, and falls back to the course screen. A missing key reads
	 * as 1 and so counts as not done. Example: terms 2 and social 1 opens the social media screen
	 * with the given parameters.
	 */
	private void dynamicNextScreenNavigation(Bundle parameters) {


		SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Context.MODE_PRIVATE);
		int isTermsAndConActive = sharedPreferences.getInt(ApplicationConstantBase.TERMS_CONDITION_PREF_VALUE, 1);
		int isSocialMediaShown = sharedPreferences.getInt(ApplicationConstantBase.SOCIAL_PREF_VALUE, 1);
		int isWelcomeScreenShown = sharedPreferences.getInt(ApplicationConstantBase.WELCOME_PREF_VALUE, 1);
		int isSponsorShown = sharedPreferences.getInt(ApplicationConstantBase.SPONSOR_PREF_VALUE, 1);


		if(isTermsAndConActive != 2){
			ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", parameters);
		}else if(isSocialMediaShown != 2){

			ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;

			Bundle parameters1 = AppHelper.createBooleanBundle("FIRST_LOGIN",true);

			ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSocialMediaFragment", parameters);
		}else if(isWelcomeScreenShown != 2){

			ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceWelcomeFragment", null);
		}else if(isSponsorShown != 2){

			Bundle parameters2 = AppHelper.createTwoStringBundle("FROM_WELCOME", "YES","previousfragment","Welcome Screen");
			ApplicationUtil.openTeacherStudentNavigationFragment(context,"TalbevelConferenceSponsorList",parameters2);
		}else{
			ApplicationUtil.openTeacherStudentNavigationFragment(context, "SessionFormatCourse", null);
		}


	}

	/**
	 * Loads course names off the main thread into listDBElemntCourse; the handler message is sent
	 * even when loading fails, so showEnrolledCourse still runs and hides the heading for an empty
	 * or null list.
	 */
	private void fetchAllCourseList(){
		new Thread(new Runnable() {

			@Override
			public void run() {
				final CoursesEntity coursesEntity = new CoursesEntity(context);
				try {
					MLog.info("popup called");
					listDBElemntCourse = new ArrayList<ArrayList<String>>();
					listDBElemntCourse = coursesEntity.getAllCoursesName();

					MLog.info("course list in edit profile page is----->"+listDBElemntCourse);

				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);

				}

				showCourseListHandler.sendEmptyMessage(0);
			}
		}).start();
	}


	/**
	 * Loads the previous login time used to show the last access.
	 */
	private void fetchLastAccessTime() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try{

					UserEntity userentitiy = new UserEntity();
					SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
					if (sharedPreferences.contains("previous_login")) {
						previousLogin = sharedPreferences.getString("previous_login", "0");
						if (previousLogin != null && previousLogin.equals("0")) {
							previousLogin = userentitiy.getUserSettings("previous_login", ApplicationUtil.userId);
						}
					} else {
						previousLogin = userentitiy.getUserSettings("previous_login", ApplicationUtil.userId);
					}

				}catch(Exception e){
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
				showLastAccessHandler.sendEmptyMessage(0);

			}

		}).start();



	}

	/**
	 * Shows a progress dialog on the calling thread, then on a worker thread queues
	 * LoginTokenSyncService with module type "editprofile" when online. Its result comes back
	 * through workerSucceed or workerFailed, which post to showProfileHandler to dismiss the
	 * dialog and fill the screen; when offline, the dialog is dismissed and a network alert is
	 * posted.
	 */
	private void fetchProfileDataFromServer(){
		fetchprogressDialog= ProgressDialog.show(getActivity(), "",getActivity().getResources().getString(R.string.profile_info));
		new Thread(new Runnable() {
			@Override
			public void run() {
				INetworkService mLoginTokenService;
				try{
					if(ApplicationUtil.checkInternetConn(context)){
						mLoginTokenService = SyncManager.getInstance().createService(LoginTokenSyncService.class);
						if(mLoginTokenService!= null){
							mLoginTokenService.setContext(context);
							mLoginTokenService.setInput();
							mLoginTokenService.setModuleType("editprofile");
						}
						SyncEventManager.getInstance().enqueue(mLoginTokenService);
					}else{
						if(fetchprogressDialog!= null){
							fetchprogressDialog.dismiss();

						}
						errorNetworkMessageHandler.sendEmptyMessage(0);
					}
				}
				catch(Exception e){
					printLog.logException(e);
					if(fetchprogressDialog!= null){
						fetchprogressDialog.dismiss();
					}
				}
			}
		}).start();

		// Posts the no-connection alert on the main thread, since the worker thread cannot show a
		// dialog itself.
		errorNetworkMessageHandler=new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				ApplicationUtil.showAlertDialog(context,ApplicationUtil.getApplicatioContext().getResources().getString(R.string.CHECK_INTERNET_CONNECTION)).show();
				return false;
			}
		});
	}
	
	/**
	 * Copies the saved values into the labels. For each field whose new value differs, ignoring
	 * case, from the last committed one, it flips the switcher back and records the value.
	 * Example: firstname "ann" saved again as "Ann" matches ignoring case, so there is no flip and
	 * firstname stays "ann".
	 */
	private void setUpdatedValueToTextView(){
		firstNameTxt.setText(firstNameValue);
		lastNameTxt.setText(lastNameValue);
		emailTxt.setText(emailIdValue);
		cityTxt.setText(cityValue);
		mobileNumber.setText(mobNumValue);
		
		if(!firstNameValue.equalsIgnoreCase(firstname))
		{
			firstNameSwitcher.showPrevious();
			firstname=firstNameValue;
		}
		if(!lastNameValue.equalsIgnoreCase(lastname))
		{
			lastNameSwitcher.showPrevious();
			lastname=lastNameValue;
		}
		if(!emailIdValue.equalsIgnoreCase(emailId))
		{
			emailSwitcher.showPrevious();
			emailId=emailIdValue;
		}
		if(!mobNumValue.equalsIgnoreCase(mobileno))
		{
			mobSwitcher.showPrevious();
			mobileno=mobNumValue;
		}
		if(!cityValue.equalsIgnoreCase(city))
		{
			citySwitcher.showPrevious();
			city=cityValue;
		}
	}

	/**
	 * Joins the first column of each course row: every entry except the last goes through
	 * AppHelper.appendTwoAndString with ", ", and the last is appended alone. A null or empty list
	 * hides the heading and sets the text to "".
	 */
	private void showEnrolledCourse(){
		String str="";

		if(listDBElemntCourse != null && listDBElemntCourse.size() > 0){
			for(int i= 0; i<listDBElemntCourse.size();i++){
				if(i == listDBElemntCourse.size()-1){
					MLog.info("last course=====>");
					str = str + listDBElemntCourse.get(i).get(0);

				}else{

					str = AppHelper.appendTwoAndString(AppHelper.newStringBuilderOf(str),listDBElemntCourse.get(i).get(0),", ");
				}

				MLog.info("course list name before loop---. "+str);
			}
			MLog.info("course list name after loop---. "+str);
		}else{
			courseEnrolledText.setVisibility(View.INVISIBLE);

		}
		courseListTxt.setText(str);
	}
	public boolean checkEmailCorrect(String emailId){
		if (emailId == null || emailId.equals("")) {
			AppHelper.logInfoConcat("update profile validate false",emailId,MLog);
			return false;
		}

		if (emailId.matches("[0-9._-]+@[a-z]+\\.[a-z]+")) {
			MLog.warn("apk update email contain number in starting");
			return false;

		} else if (emailId.matches("[a-zA-Z0-9._-]+@[change]+\\.[a-z]+")) {
			MLog.warn("apk update email contains change.com");
			return false;

		} else if (emailId.matches("[a-zA-Z0-9._-]+@[a-z]+\\.[a-z]+"))
		{
			MLog.warn("apk update email is correct pls proceed");
			isEmailDialogShown = true;
			return true;
		}
		else  if (!TextUtils.isEmpty(emailId) && Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
			isEmailDialogShown = true;
			return true;
		}
		else{
			AppHelper.logWarnConcat("apk update profile email is inside else",emailId,MLog);
			return false;
		} 		


	}

	/**
	 * The optional first character may be '+', ',', '#', '*' or a digit, followed by 1 to 19
	 * digits. Example: "+911234" passes, while "12-34" fails and shows a toast.
	 */
	public boolean checkPhoneNo(String mobileNo) {
		if(!mobileNo.matches("^[+,#,*,[0-9]]?[0-9]{1,19}$"))
		{
			Toast.makeText(context, R.string.Validator_PHONENO, Toast.LENGTH_SHORT).show();
			AppHelper.logInfoConcat("update profile validate  phone false",mobileNo,MLog);
			return false;
		}
		else{
			AppHelper.logInfoConcat("update profile validate  phone true",mobileNo,MLog);
			return true;
		}
	}



	/**
	 * Turns the level and scale extras into a percentage: level 45 with scale 100 gives 45.0, and
	 * level 3 with scale 4 gives 75.0. A missing extra reads as -1 and yields 0. It unregisters
	 * the receiver after each reading, so each registerReceiver call produces a single value.
	 */
	public float getBatteryLevel(Intent batteryIntent) {
		int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		float batteryval = 0 ;
		printLog.debug("Device Security currentLevel--", ""+level);
		printLog.debug("--scale--", ""+scale);
		if(level >= 0 && scale > 0) {

			batteryval = ((float)level / (float)scale) * 100.0f;
		}
		printLog.debug("Device Security batteryval--", ""+batteryval); 
			
		context.unregisterReceiver(this.batteryLevelReceiver);
		return batteryval;
	}
	/**
	 * Stores the computed percentage in batteryLevel each time a battery intent arrives.
	 */
	public BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			batteryLevel = getBatteryLevel(intent);
		}
	};
	/**
	 * ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state right
	 * after registering.
	 */
	public void registerReceiver(){
		
		IntentFilter ifilter = new IntentFilter();

		ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		context.registerReceiver(batteryLevelReceiver,ifilter);
	}

	/**
	 * Reloads the user info on a worker thread, stores it in ApplicationUtil and posts the
	 * picture-refresh broadcast through profileBroadcastHandler; any error is only printed.
	 */
	private void refreshScreen(String fragmentTag, Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					UserEntity userEntity = new UserEntity(TalbevelProfileEdit.this.context);
					ParticipantListDTO resDTO = new ParticipantListDTO();
					resDTO = userEntity.getUserInfo();
					ApplicationUtil.getInstance().setResDTO(resDTO);
					profileBroadcastHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		}).start();
	}

	@Override
	public void workerFailed(ISyncWorkerService worker) {
		if (worker.getWorkerServiceName().equals(ApplicationConstantBase.GET_USER_TOKEN)) {
			showProfileHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void startWorker(ISyncWorkerService worker, boolean repeateWorker) {
	}
	
	public void showCustomDialog(String tag,String firstname) {
		if(tag=="lastname"){
			textVallastname_edit.getText().length();
		}
		
	}
	
	
	@Override
	public void workerSucceed(ISyncWorkerService worker) {
		if (worker.getWorkerServiceName().equals(ApplicationConstantBase.GET_USER_TOKEN)) {
			showProfileHandler.sendEmptyMessage(0);
		}
	}
	

	/**
	 * Must run on the main thread: handlerUpdate is bound to the calling thread's looper, and the
	 * view updates in it run after this method returns. It reads the enrollment number, loads the
	 * user, posts the update, then loads the picture from the user's folder or the default
	 * drawable.
	 */
	private void showProfile() {
		handlerUpdate = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if(participantListDTO != null){

					firstNameTxt.setText(participantListDTO.getFirstName());
					textValfirstname_edit.setText(participantListDTO.getFirstName());

					mobileNumber.setText(participantListDTO.getPhone1());
					textValmob_edit.setText(participantListDTO.getPhone1());

					lastNameTxt.setText(participantListDTO.getLastName());
					textVallastname_edit.setText(participantListDTO.getLastName());
					if (enrollmentString!=null)

						enrollmentNumber.setText(enrollmentString);
					else

						enrollmentNumberLinearLayout.setVisibility( View.GONE );
					emailTxt.setText(participantListDTO.getEmail());
					textValemail_edit.setText(participantListDTO.getEmail());
					serverUrlName.setText(ApplicationConstantBase.SERVICE_URL);
					if(participantListDTO.getCity() != null && !participantListDTO.getCity().equalsIgnoreCase("")  && !participantListDTO.getCity().equalsIgnoreCase("null")){
						cityTxt.setText(participantListDTO.getCity());
						textValCity_edit.setText(participantListDTO.getCity());
					}

					MLog.info(AppHelper.newStringBuilderOf("userfirst name is----->  ").append(firstname).toString());


				}
				return false;
			}
		});

		UserEntity userEntity = new UserEntity();
		participantListDTO = new ParticipantListDTO();
		try
		{
			ArrayList<ArrayList<String>> returnUserrowDBElemntList = null;
			String colList[]={"enrollment_number"};
			// The filter is built by string concatenation with the current userId; when several
			// rows match, the last row's value wins, and "null" or empty becomes "".
			returnUserrowDBElemntList = ApplicationUtil.getInstance().uploadListFromDB("user_setting",colList, "user_id='"+ApplicationUtil.userId+"'", context);
			if (returnUserrowDBElemntList != null && returnUserrowDBElemntList.size()>0) {
				for (int i = 0; i < returnUserrowDBElemntList.size(); i++) {
					ArrayList<String> listTosameUsertSetting = returnUserrowDBElemntList.get(i);
					if (listTosameUsertSetting.get(0) !=null && !listTosameUsertSetting.get(0).equalsIgnoreCase("null") && !listTosameUsertSetting.get(0).equals("")) 
						enrollmentString = listTosameUsertSetting.get(0);
					else
						enrollmentString = "";
				}
			}

			participantListDTO = userEntity.getUserInfo();
			// The message is handled only after this method returns, so the picture is set before
			// the text fields are filled.
			handlerUpdate.sendEmptyMessage(0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}

		String path;
		// App key 3 takes the picture from a folder named by the course id instead of the user id;
		// both paths get an extra leading separator.
		if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3){
			 path = File.separator+DBAdapter.storagePath+File.separator+ApplicationConstant.FOLDER_NAME+File.separator+""+participantListDTO.getCourseId() +File.separator+"user.PNG";
		}	else{
			path = File.separator+ DBAdapter.storagePath+File.separator+ApplicationConstant.FOLDER_NAME+File.separator+""+ApplicationUtil.userId +File.separator+"user.PNG" ;
		}

		File imgFile = new File(path);
		if (imgFile.exists()) {
			bitmapImg = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
		} else {
			bitmapImg = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.user_default);
		}
		if(bitmapImg != null){
			profileImage.setImageBitmap(bitmapImg);
		}

		MLog.info(AppHelper.newStringBuilderOf("user id from on compose page").toString()+ApplicationUtil.userName);
	}
	
	/**
	 * Marks the token service with setEntityDTO(false) and queues it on a worker thread without
	 * checking the network first; errors are only printed.
	 */
	private void updateDataOnServer() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				INetworkService mLoginTokenService;
				try {
					mLoginTokenService = SyncManager.getInstance().createService(LoginTokenSyncService.class);
					if(mLoginTokenService!= null){
						mLoginTokenService.setEntityDTO(false);
						mLoginTokenService.setContext(context);
						mLoginTokenService.setInput();
					}
					SyncEventManager.getInstance().enqueue(mLoginTokenService);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}
	private void checkCameraPermission() {
		
	}
}
