package com.talbevel.app.uilib;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import app.helper.AppHelper;
import app.log.AppLogger;
import app.shared.core.model.SearchResult;
import app.tip.TipWindow;
import app.ui.CustomToggleListener;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class Home extends AppCompatActivity implements ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected,View.OnClickListener {

	public Logger MLog;
	public CustomAnimatedImageViewLayout activityNav;
	public Context context;
	public LinearLayout coursetTypeFilter;
	public DrawerLayout drawer;
	public DrawerLayout drawerLayoutRight;
	public Handler errorhandler;
	public ImageButton fab;
	public Handler handlerSome;
	public ImageView imgTalbevelHeader;
	public CustomToggleListener myCustomToggleListener;
	public NavigationView navigationView;
	public AppLogger printLog;
	public TalbevelProgressDialog progressDialog;
	public LinearLayout promotionLinear;
	public List<SearchResult> searchDataMainList;
	public Handler searchHandler;
	public CustomAnimatedImageButton searchSettingBtn;
	public SearchView searchView;
	public ModuleActivity selectedFragment;
	public CustomAnimatedImageViewLayout settingNav;
	public TipWindow tipWindow;
	public SimpleAlphaAnimatedTextView topHeaderText;
	public ImageView unversityLogo;
	public View view;
	public ViewSwitcher viewSwitcher;
	public SimpleWebView webView;
	public ArrayList<String> moduleCheckboxList = new ArrayList<>();
	public Boolean selectedTopicFlag, selectedQuizFlag, selectedAssignFlag, selectedSurveyFlag, selectedForumFlag, selectedCourseFlag, selectedMessageFlag, selectedAdminMessageFlag, selectedParticipantNameFlag, selectedAdminParticipantNameFlag;
	public Boolean isRightDrawerOpened;
	public Boolean navigationItemSelected;
	public String serverUrl;

	/**
	 * Initializes the click listeners of the Home activity.
	 */
	private void setListners() {

		promotionLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ApplicationUtil.openClass(

						TalbevelPromotionalFragment.newInstance(TalbevelPromotionalFragment.class.getName(), null), Home.this

				);
			}
		});
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


				// The back-press block is lifted before a dialog or screen opens, so back works
				// there. The same reset comes before each navigation below.
				if (ApplicationUtil.DISABLE_BACK_PRESS) {
					ApplicationUtil.DISABLE_BACK_PRESS = false;
				}
				showDialog();

			}
		});

		settingNav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ApplicationUtil.DISABLE_BACK_PRESS) {
					ApplicationUtil.DISABLE_BACK_PRESS = false;
				}
				// The current fragment is told about the drawer click before the new screen
				// replaces it.
				if (selectedFragment != null)
					selectedFragment.onLeftDrawerClicked(true);

				ApplicationUtil.openClass(
						TalbevelSettingActivity.newInstance(TalbevelSettingActivity.class.getName(), null), Home.this

				);
				// The drawer closes after the new screen is opened.
				drawer.closeDrawer(Gravity.START);
			}
		});

		activityNav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (ApplicationUtil.DISABLE_BACK_PRESS) {
					ApplicationUtil.DISABLE_BACK_PRESS = false;
				}
				if (selectedFragment != null)
					selectedFragment.onLeftDrawerClicked(true);
				// The application package decides between the activity wall screen and the teacher
				// or student navigation fragment.
				if (ApplicationUtil.checkApplicationPackage(context))
					ApplicationUtil.openClass(
							ActivityWallMainActivity.newInstance(ActivityWallMainActivity.class.getName(), null), Home.this

					);
				else {
					ApplicationUtil.openTeacherStudentNavigationFragment(context, "ActivityWallList", null);

				}
				drawer.closeDrawer(Gravity.START);

			}
		});
		// The course type filter view may be absent, so its listener is attached only when it
		// exists.
		if (coursetTypeFilter!=null)
		coursetTypeFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// isRightDrawerOpened is unboxed here, so it must be set before the first tap.
				if(isRightDrawerOpened){
					drawerLayoutRight.closeDrawer(Gravity.RIGHT);

				}
				else {
					// The left navigation is hidden and locked closed while the right drawer is
					// open, so both drawers never show at once.
					navigationView.setVisibility(View.GONE);

					drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					openDrawer(view.getId());
				}
			}
		});

		webView.setWebViewClient(new ClientWebView());

		// navigationItemSelected is unboxed here and must be non-null before this method runs.
		if (!navigationItemSelected) {
			navigationItemSelected = true;
		}

	}


	/**
	 * Returning false lets the WebView load every link itself instead of passing it to another
	 * app.
	 */
	public class ClientWebView extends WebViewClient {

		private ClientWebView() {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}

	}

	/**
	 * Sets the university logo in the header from the given file, or the default logo if the file is missing.
	 *
	 * @param url The path of the logo file.
	 */
	private void setUniversityLogo(String url) {
		// With EMAIL_LOGIN other than 1 no logo is changed, but the menu icons are still tinted.
		if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
			unversityLogo = (ImageView) view.findViewById(R.id.university_header_logo);

			// A missing file falls back to the bundled logo for both the header and the drawer
			// image.
			if (AppHelper.fileExists(url)) {
				Bitmap bmp = BitmapFactory.decodeFile(url);
				imgTalbevelHeader.setImageBitmap(bmp);
				unversityLogo.setImageBitmap(bmp);
			} else {
				unversityLogo.setImageResource(R.drawable.mavericks_logo);
				imgTalbevelHeader.setImageResource(R.drawable.mavericks_logo);

			}
		}

		tintNavigationMenuIcon();
	}

	private void setOrganisationLogo(String url) {

		// The path is stored even when it is empty, so an empty string overwrites any logo path
		// saved before.
		SharedPreferences sharedPreference = getSharedPreferences("UniversityLogo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreference.edit();
		editor.putString("logoPath", url);
		editor.apply();
		if (url.equalsIgnoreCase("")) {
			if (ApplicationConstantBase.BUILD_CONFIG == 0) {
				if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
					if (ApplicationUtil.checkUniveristyLogoPath().exists()) {
						Bitmap bmp = BitmapFactory.decodeFile(ApplicationUtil.checkUniveristyLogoPath().getAbsolutePath());
						unversityLogo.setImageBitmap(bmp);
					} else {
						try {
							unversityLogo.setImageResource(R.drawable.mavericks_logo);
							imgTalbevelHeader.setImageResource(R.drawable.mavericks_logo);
						} catch (Exception e) {
							ApplicationUtil.loggerInfo(e);
							unversityLogo.setImageResource(R.drawable.mavericks_logo);
						}
					}
				} else {
					unversityLogo.setImageResource(R.drawable.mavericks_logo);
				}
			} else {
				unversityLogo.setImageResource(R.drawable.mavericks_logo);
			}
		} else {
			if (ApplicationConstantBase.BUILD_CONFIG == 0) {
				if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
					if (ApplicationUtil.checkUniveristyLogoPath().exists()) {
					Bitmap bmp = BitmapFactory.decodeFile(ApplicationUtil.checkUniveristyLogoPath().getAbsolutePath());
					unversityLogo.setImageBitmap(bmp);
				}} else {
					unversityLogo = (ImageView) view.findViewById(R.id.university_header_logo);

					Bitmap bmp = BitmapFactory.decodeFile(url);
					// A fixed height of 100 pixels is applied before the bitmap is set.
					// requestLayout makes the new height take effect.
					unversityLogo.getLayoutParams().height = 100;
					unversityLogo.requestLayout();
					unversityLogo.setImageBitmap(bmp);
				}
			} else {
				unversityLogo = (ImageView) view.findViewById(R.id.university_header_logo);

				Bitmap bmp = BitmapFactory.decodeFile(url);
				unversityLogo.getLayoutParams().height = 100;
				unversityLogo.requestLayout();
				unversityLogo.setImageBitmap(bmp);
			}
		}
	}


	private void setSearchView() {

		CustomAnimatedImageButton buttonSearch = findViewById(R.id.searchbtnmain);
		topHeaderText = findViewById(R.id.topHeaderText);
		// Key 4 uses a different header colour, search button and back button. Within it,
		// MAVERICKS URLs and bundles 2 to 5 get their own header colours.
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
			if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS))
				topHeaderText.setTextColor(getResources().getColor(R.color.mav_color));
			else {
				if (ApplicationUtil.checkApplicationBundle(context) == 2 || ApplicationUtil.checkApplicationBundle(context) == 3
						|| ApplicationUtil.checkApplicationBundle(context) == 4 || ApplicationUtil.checkApplicationBundle(context) == 5)
					topHeaderText.setTextColor(getResources().getColor(R.color.edcoach_dark));

				else
					topHeaderText.setTextColor(getResources().getColor(R.color.color_orange));

			}
			buttonSearch.setBackgroundResource(R.drawable.search_header_top_kid);
		} else if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)) {
			if (ApplicationUtil.checkApplicationPackage(context)) topHeaderText.setTextColor(getResources().getColor(R.color.white));
		}
			else
				topHeaderText.setTextColor(getResources().getColor(R.color.white));

		CustomAnimatedImageButton buttonBack = findViewById(R.id.searchBackbtn);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher);
		ApplicationUtil.getInstance().setViewSwitcher(viewSwitcher);
		searchView = (SearchView) findViewById(R.id.searchViewInCourseList);
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {

			searchView.setQueryHint(Html.fromHtml(AppHelper.newStringBuilderOf("<font color = #6a6a6a>").append(getResources().getString(R.string.your_str)).append("</font>").toString()));
			buttonBack.setBackgroundResource(R.drawable.back_in_search_kid);

			// The inner text field and close button of the platform SearchView have no public
			// accessor. They are looked up by their framework resource names, and this relies on
			// those ids existing.
			int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
			TextView searchTextView = (TextView) searchView.findViewById(id);
			searchTextView.setTextColor(Color.BLACK);

			int closeButtonId = getResources().getIdentifier("android:id/search_close_btn", null, null);
			ImageView closeButtonImage = (ImageView) searchView.findViewById(closeButtonId);
			closeButtonImage.setImageResource(R.drawable.close_button_search_kid);
		}
		// This runs for every key, so the hint set inside the branch above is always set again
		// with the same text.
		searchView.setQueryHint(Html.fromHtml(AppHelper.newStringBuilderOf("<font color = #6a6a6a>").append(getResources().getString(R.string.your_str)).append("</font>").toString()));
		ApplicationUtil.getInstance().setGlobalSearchView(searchView);
		viewSwitcher.setOutAnimation(context, R.anim.right_to_left);
		viewSwitcher.setInAnimation(context, R.anim.left_to_right);

		// A non-empty result list shows the results. A null or empty list shows the invalid-search
		// alert and dismisses any progress dialog.
		searchHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				printLog.log("home screen", "search handler called");
				if (!(searchDataMainList == null || searchDataMainList.isEmpty())) {
					showSelectedSearchList();
				} else {
					String alertMessage = getResources().getString(R.string.INVALID_SEARCH_ALERT);
					displayBlankSerchAlert(alertMessage);
					if (progressDialog != null)
						progressDialog.dismiss();
				}
				return false;
			}
		});

		// Background search failures post here so the dialog and alert are handled on the thread
		// that owns this handler.
		errorhandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				printLog.log("home screen", "error handler called");

				if (progressDialog != null)
					progressDialog.dismiss();
				ApplicationUtil.showAlertDialog(context, getString(R.string.APPLICATION_ERROR));
				return false;
			}
		});

		topHeaderText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tipWindow = new TipWindow(Home.this);
				// The tip is dismissed through its own handler after this many milliseconds (4
				// seconds), unless the header is tapped again first.
				tipWindow.delay = 4000;
				tipWindow.textView.setText(topHeaderText.getText());
				PopupWindow currentPopup = tipWindow.popupWindow;
				// A tap while the tip is showing only dismisses it. A new TipWindow is still built
				// on every tap, so this check reads that fresh window.
				if (!(currentPopup != null && currentPopup.isShowing())) {
					TipWindow tip = tipWindow;
					// -2 is WRAP_CONTENT, so the popup takes the measured size of its content.
					tip.popupWindow.setHeight(-2);
					tip.popupWindow.setWidth(-2);
					tip.popupWindow.setOutsideTouchable(true);
					tip.popupWindow.setTouchable(true);
					tip.popupWindow.setFocusable(true);
					// A background drawable is set so that outside touches reach the popup and it
					// can close when touched outside.
					tip.popupWindow.setBackgroundDrawable(new BitmapDrawable());
					tip.popupWindow.setContentView(tip.contentView);
					int[] location = new int[2];
					view.getLocationOnScreen(location);
					Rect anchorRect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
					tip.contentView.measure(-2, -2);
					tip.contentView.getMeasuredHeight();
					int contentWidth = tip.contentView.getMeasuredWidth();
					// show the tip centred horizontally on the header, at its vertical middle
					int positionX = anchorRect.centerX() - contentWidth / 2;
					int positionY = anchorRect.bottom - anchorRect.height() / 2;
					// Gravity 0 means the x and y below are absolute screen coordinates. With a
					// header at x 0..400 and y 100..160 and a tip 120 wide, the tip is placed at
					// (140, 130).
					tip.popupWindow.showAtLocation(view, 0, positionX, positionY);
					tip.handler.sendEmptyMessageDelayed(100, tip.delay);

				} else {
					TipWindow tip = tipWindow;
					PopupWindow shownPopup = tip.popupWindow;
					if (shownPopup != null && shownPopup.isShowing()) {
						tip.popupWindow.dismiss();
					}
				}
			}
		});
		buttonSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.d("View Switcher","clickedIn");
				// Any open drawer is closed before the switcher flips to the search bar. The query
				// is then cleared and the field expanded and focused for typing.
				if (myCustomToggleListener.isAnyDrawerVisible()) myCustomToggleListener.hideDrawer();
				viewSwitcher.showNext();
				searchView.setQuery("",false);
				searchView.setIconifiedByDefault(true);
				searchView.setFocusable(true);
				searchView.setIconified(false);
				searchView.requestFocusFromTouch();
			}
		});

		buttonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewSwitcher.showPrevious();
			}
		});


		searchSettingBtn = (CustomAnimatedImageButton) findViewById(R.id.settingbtn);
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {

			searchSettingBtn.setBackgroundResource(R.drawable.setting_topic_menu_kid);
		}

		// The default module filter. Every per-module flag below also starts true, so a first
		// search covers all types.
		moduleCheckboxList.add("Course");
		moduleCheckboxList.add("Quiz");
		moduleCheckboxList.add("Forum");


		selectedTopicFlag = true;
		selectedQuizFlag = true;
		selectedAssignFlag = true;
		selectedSurveyFlag = true;
		selectedForumFlag = true;
		selectedCourseFlag = true;
		selectedMessageFlag = true;
		selectedAdminMessageFlag = true;
		selectedParticipantNameFlag = true;
		selectedAdminParticipantNameFlag = true;

		searchSettingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ApplicationUtil.DISABLE_BACK_PRESS) {
					ApplicationUtil.DISABLE_BACK_PRESS = false;
				}
				showCustomSearchDialog();

			}
		});

		// Submit returns true so the SearchView does not run its default search action. Text
		// changes are consumed and start nothing, so a search runs only on submit.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				callSearch(query);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				return true;
			}

			public void callSearch(String query) {
				searchValidRecords(query);
			}

		});
	}

	private void setServiceUrlFromDB() {

		// The handler is created before the worker thread starts, so it exists when the thread
		// posts to it. It is bound to the looper of the calling thread, which is where the logo
		// and theme views are updated.
		handlerSome = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {

				if (ApplicationUtil.checkUniveristyLogoPath().exists()) setUniversityLogo(ApplicationUtil.checkUniveristyLogoPath().getAbsolutePath());
				else setUniversityLogo("");
				setUniversityTheme();
				return false;
			}
		});
		MLog.warn("Fetching the server url from DB");

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					// The list is read by position: 0 server URL, 1 email, 2 colour theme, 3
					// submission mode, 4 Microsoft login switch. A non-empty list must hold at
					// least five entries, or get() throws and the catch below logs it.
					ArrayList<String> urlList = new UserEntity().universityUserCheck(context);
					if (urlList.size() > 0) {
						// An empty URL keeps the SERVICE_URL already set. serverUrl is still given
						// the empty value.
						if (!urlList.get(0).isEmpty()) {
							ApplicationConstantBase.SERVICE_URL = urlList.get(0);
						}



						ApplicationConstantBase.TO_EMAIL_ID = urlList.get(1);
						// trim() throws on a null theme entry, and the catch logs it; SERVICE_URL
						// and TO_EMAIL_ID have already been changed by then.
						ApplicationConstantBase.APPLICATION_COLOR_THEME = urlList.get(2).trim();
						// A null submission mode keeps the previous SUBMISSION_MODE.
						if (urlList.get(3) != null) {
							ApplicationConstantBase.SUBMISSION_MODE = urlList.get(3);
						}
						ApplicationConstantBase.IS_MICORSOFT_LOGIN_ENABLE = urlList.get(4);
						serverUrl = urlList.get(0);
						// the handler updates the university logo and theme on the main thread
						handlerSome.sendEmptyMessage(0);

					}
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
					MLog.warn("Exception while fetching the server url from DB");
				}
			}
		}).start();
	}
}
