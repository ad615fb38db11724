package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstantTeacher;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.views.FontStyle;
import app.executor.FixedThreadPoolManager;
import app.views.expand.TextFontManager;
import app.log.AppLogger;

public class Home extends AppCompatActivity implements ISyncWorkerSubscriber,
    NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface, View.OnTouchListener,
    TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {
  public ModuleActivity selectedFragment;
  public Context context;
  public int visibleFragment;
  public DrawerLayout drawerLayoutRight;
  public DrawerLayout drawer;
  public Handler errorhandler,logoutProgressHandler;
  public AppLogger printLog;
  public TalbevelProgressDialog progressDialog;

  /**
   * Shows the logout progress dialog unless one is already showing, then shuts down sync off the
   * main thread and signals logoutProgressHandler when it is finished.
   */
  public void logoutApp() {
    if(progressDialog != null && progressDialog.isShowing()){
      printLog.log("module activity ","logout progress dialog is already displayed");
    }else
    progressDialog = new TalbevelProgressDialog(context).show(context,"",getString(R.string.LOGOUT_PROGRESS_MSG));
    // The shutdown work runs on a plain background thread, so it reports back only through the two
    // handlers and never touches views directly.
    new Thread(
            new Runnable() {
              @Override
              public void run() {
                // Sync is shut down before the thread pool below, so any sync work still queued on
                // the pool is stopped first.
                ApplicationUtil.shutDownSync(context);
                while (true) {
                  try {

                    if(ApplicationConstantBase.COURSE_FINDER_DONE){
                      printLog.log("module activity ","user sync course finder done logout user--> "+ApplicationConstantBase.COURSE_FINDER_DONE);
                    }

                  } catch (Exception e) {
                    // On an exception the error handler gets message 0 and the loop starts over.
                    // The pool shutdown and the logout message are reached only after one pass
                    // ends without an exception.
                    ApplicationUtil.loggerInfo(e);
                    errorhandler.sendEmptyMessage(0);
                    e.printStackTrace();
                    continue;
                  }
                  FixedThreadPoolManager.getInstance().shutdown();
                  // Message 0 on logoutProgressHandler is the only signal that logout work has
                  // ended. The pool shutdown comes just before it.
                  logoutProgressHandler.sendEmptyMessage(0);
                  return;
                }
              }
            })
            .start();
  }

  @SuppressLint("NewApi")
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    printLog.log("home activity ","apk install onActivityResult called---" + requestCode + "--resultCode-" + resultCode + "-data--" + data);
    // The result is passed to super so fragments that started the request still get it.
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Handles back navigation depending on the open drawers and the visible fragment.
   */
  @Override
  public void onBackPressed() {
    // Any exception in the branches below falls back to the default back behaviour, so a press is
    // never silently dropped by a crash. A null EXTERNAL_PAGE_HEADER_TEXT would end up here too.
    try {

      // Open drawers are checked first. A press with either drawer open closes both drawers and
      // does no navigation.
      if (drawer.m(GravityCompat.START)){
        drawer.b(GravityCompat.START);
        drawerLayoutRight.b(Gravity.END);
      }
      else if(drawerLayoutRight.m(GravityCompat.END)) {
        drawer.b(GravityCompat.START);
        drawerLayoutRight.b(Gravity.END);
        }
      else if (selectedFragment != null && ( selectedFragment.onBackPressedFragment() ||  selectedFragment.isBackTrue())) {

        // Branches are tested top to bottom and the first match wins. Moving one can change which
        // screen a press leads to. Each fragment-code case is entered only after the fragment has
        // accepted the press.
        if(visibleFragment == 10 && ApplicationUtil.checkApplicationDifferenceKey(context) == 2)
          super.onBackPressed();
        else if  (visibleFragment == 22)
          finish();
        else if (visibleFragment == 170 && ApplicationUtil.checkApplicationDifferenceKey(context)  ==2 )
          super.onBackPressed();
        else if (ApplicationUtil.DISABLE_BACK_PRESS) {
          ApplicationUtil.DISABLE_BACK_PRESS = false;

        }

        else if (ApplicationUtil.FROM_LOGIN_SIGN_UP ) {
          ApplicationUtil.FROM_LOGIN_SIGN_UP = false;

        }

       else if(ApplicationUtil.ASSIGNMENT_SUBMIT_BACK){
          ApplicationUtil.ASSIGNMENT_SUBMIT_BACK = false;
       }

        else if (ApplicationUtil.WHITE_BOARD_DRAWING) {
          ApplicationUtil.WHITE_BOARD_DRAWING = false;
        }

        else if(ApplicationUtil.TALBEVEL_TERMS_AND_CONDITIONS_BACK){
          ApplicationUtil.TALBEVEL_TERMS_AND_CONDITIONS_BACK = false;
        }

       else if(ApplicationUtil.QUIZ_SUBMIT_BACK){
         ApplicationUtil.QUIZ_SUBMIT_BACK = false;
        }
        else if (ApplicationUtil.IS_COURSE_LIST_BACKPRESSED) {
          // The reference-link flag is cleared here as well, so a later press on fragment 3 does
          // not see it as still set.
          ApplicationUtil.IS_COURSE_LIST_BACKPRESSED = false;
          ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;

        }

       else if(ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK || ApplicationUtil.DISABLE_BACK_PRESS
               || ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT){
          // back press is consumed without navigation
        }

        else if(ApplicationUtil.TALBEVEL_DRAWING_FRAGMENT){
          ApplicationUtil.TALBEVEL_DRAWING_FRAGMENT = false;
        }

       else if (visibleFragment == 76) {
          navigateLandingScreenBasedOnPackage();
        }

       else if (selectedFragment != null && ApplicationConstant.FROM_NOTIFICATION && (
          visibleFragment == 38 || visibleFragment == 10 || visibleFragment == 27 ||
          visibleFragment == 32 || visibleFragment == 26 || visibleFragment == 7 || visibleFragment == 25)) {
          ApplicationConstant.FROM_NOTIFICATION = false;
          navigateLandingScreenBasedOnPackage();
        }

       else if (selectedFragment != null && ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH && visibleFragment == 64) {
          ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = false;
          navigateLandingScreenBasedOnPackage();
        }

       else if (selectedFragment != null
          && ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH
          && visibleFragment == 93) {
          ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = false;
          navigateLandingScreenBasedOnPackage();
        }

       else if (visibleFragment == 65 && !ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("Add Credit") &&
                !ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("Add Forum") &&
                !ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("Add Chat") &&
                !ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("E library") &&
                !ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("Online Quiz")
                 ) {
          navigateLandingScreenBasedOnPackage();
        }

       else if (visibleFragment == 155 && ApplicationConstant.FROM_NOTIFICATION) {
          navigateLandingScreenBasedOnPackage();
        }

       else if(visibleFragment == 32){
          super.onBackPressed();
        }

       else if ((visibleFragment == 39 && isUpdateFailed()))
          finish();

        else if(visibleFragment == 21)
          finish();

        else if(visibleFragment == 172)
          finish();

        else if(visibleFragment == 85)
          finish();

        else if(visibleFragment == 210)
          super.onBackPressed();
        else if(ApplicationConstantTeacher.BACK_PRESS_FROM__ASSIGNMENT_GRADE_PAGE && visibleFragment == 6)
          navigateLandingScreenBasedOnPackage();

        else if  (visibleFragment == 203 ||  visibleFragment == 204 || visibleFragment == 208 || visibleFragment == 15
          ) {

          Log.d("PharasivisibleFragment",""+visibleFragment);
          navigateLandingScreenBasedOnPackage();
        }

        else  if(visibleFragment == 3){
          if(ApplicationUtil.IS_REFRENCE_LINK_ACTIVE){
            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
            super.onBackPressed();
          }
          else
            super.onBackPressed();

        }

        else if(visibleFragment  == 205)
          finish();

        else if(visibleFragment == 200){
          finish();
        }

        else if(visibleFragment == 211){
          finish();
        }

        else if(visibleFragment == 85){
          finish();
        }

        else if(visibleFragment == 107 && ApplicationUtil.isProfleEditFirstTime){
          finish();
          ApplicationUtil.isProfleEditFirstTime = false;
        }

        else  if (selectedFragment != null && selectedFragment.onBackPressedFragment() && selectedFragment.isBackTrue() && visibleFragment == 80) {
          super.onBackPressed();

        }

        else if (selectedFragment != null && visibleFragment == 1) {
          super.onBackPressed();

        } else if (selectedFragment != null && visibleFragment == 45) {
          super.onBackPressed();

        } else if (selectedFragment != null && visibleFragment == 10) {
          super.onBackPressed();

        }

        else if (selectedFragment != null && visibleFragment== 5) {
          super.onBackPressed();

        }

        else if (getIntent() != null && getIntent().getExtras() != null) {
          if (getIntent().getExtras().get("navigation_from") != null
                  && getIntent().getExtras().get("navigation_from").equals("noti")) {
            navigateLandingScreenBasedOnPackage();
          } else if(getSupportFragmentManager().L() > 1){
             super.onBackPressed();
          }else if (getIntent().getExtras().get("_fbSourceApplicationHasBeenSet") !=null){
            super.onBackPressed();
          }
          else {
            navigateLandingScreenBasedOnPackage();
          }
        } else if (selectedFragment != null && selectedFragment.onBackPressedFragment()) {

        } else {
          super.onBackPressed();

        }

      }  else if(visibleFragment !=  25 && visibleFragment != 44 && visibleFragment != 20 && visibleFragment != 80
      && visibleFragment  != 58 && visibleFragment  != 59)
        super.onBackPressed();
    }catch (Exception e){
      // The default back is done before logging, so the press takes effect even if logging fails.
      super.onBackPressed();
      ApplicationUtil.loggerInfo(e);
    }

  }





  @Override
  public void onClick(View v) {
    // Both buttons follow the same steps. The drawer content is prepared for the clicked id before
    // the right drawer is acted on.
    if (v.getId() == R.id.webView_fragment_button) {
       openDrawer(v.getId());

      drawerLayoutRight.s(Gravity.RIGHT);
    }else  if(v.getId() == R.id.setting_course_button){
      openDrawer(v.getId());
      drawerLayoutRight.s(Gravity.RIGHT);
    }

  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Maps the system font scale to a FontStyle index, so the enum's declared order matters. Up to
    // 0.9 uses index 0, above 0.9 up to 1.18 uses index 1, and above 1.18 uses index 2. For
    // example, 1.15 gives index 1 and 1.3 gives index 2.
    float fontSize = newConfig.fontScale;
    // The spotlight view is disabled before the new font style is applied.
    ApplicationUtil.disableSpotlightView();

    TextFontManager textFontManager = new TextFontManager(context);
    if(fontSize <= 0.9){
      textFontManager.applyFontStyle(FontStyle.values()[0]);
    } else if(fontSize > 0.9 && fontSize <= 1.05){
      textFontManager.applyFontStyle(FontStyle.values()[1]);
    }
    else if(fontSize > 1.05 && fontSize <= 1.18){
      textFontManager.applyFontStyle(FontStyle.values()[1]);
    }else if(fontSize > 1.18 && fontSize <= 1.4){
      textFontManager.applyFontStyle(FontStyle.values()[2]);
    }
    else if(fontSize > 1.4){
      textFontManager.applyFontStyle(FontStyle.values()[2]);
    }
    else {
      // Reached only when fontScale fits none of the ranges above, such as NaN. It then uses the
      // middle style.
      textFontManager.applyFontStyle(FontStyle.values()[1]);
    }


  }

}
