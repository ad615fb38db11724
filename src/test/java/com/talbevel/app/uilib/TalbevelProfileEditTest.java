/*
 * Edits the profile opened from the drawer's picture on one session, in order. After waiting for
 * the two courses to sync, the test checks that the first login shows no last access. It then
 * feeds a fake camera result and waits for the picture to reach the server and the device's file.
 * Next it saves a new city, locally and on the server. A logout and a second login must then show
 * a last access of a few minutes.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.core.view.GravityCompat;

import com.google.gson.JsonObject;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.ui.TalbevelKidsDashboardScreen;
import com.talbevel.app.util.ApplicationConstant;

import host.AndroidHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import testing.AppSession;

/**
 * From the drawer's profile picture the student edits her profile: a new city is saved on the device and
 * sent to the web service; a new picture from the camera is kept on the device and uploaded as her picture.
 * Her last access shows from her second login on.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelProfileEditTest {

    @Test
    public void theEditedProfileAndPictureReachTheWebService() throws Exception {
        Home home = AppSession.loginToLanding();
        // The profile is opened only once both courses are stored locally; the wait's result is
        // not asserted.
        AndroidHost.waitFor(() -> new CoursesEntity(home).getAllCoursesName().size() == 2, 30_000);

        home.drawer.openDrawer(GravityCompat.START);
        AndroidHost.settle(200);
        home.profileImage.performClick();
        TalbevelKidsProfileEdit profile = AppSession.waitForScreen(home, TalbevelKidsProfileEdit.class);
        assertTrue(AppSession.describe(home), AppSession.screenTexts(home).contains("Pune"));
        // the device's first login of the user: there was no access before it
        AndroidHost.waitFor(() -> profile.DueDateTimeFormatValue != null, 5_000);
        assertFalse(AppSession.describe(home), AppSession.isShown(profile.lastAccess));

        // the picture: Camera in the picture's menu, and the camera app's photo
        home.findViewById(R.id.editprofileimagelinear).performClick();
        // The menu item with id 1 is passed straight to the fragment, the same as choosing it from
        // the picture's context menu.
        profile.onContextItemSelected(new RoboMenuItem(1));
        // Robolectric records the started intent instead of opening a camera, so the test answers
        // it itself with receiveResult.
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A 64×48 blue bitmap goes back under the "data" extra, where ACTION_IMAGE_CAPTURE returns
        // its thumbnail.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertTrue("the picture was not uploaded", AndroidHost.waitFor(() -> {
            JsonObject user = AppSession.serverObject("users", "3");
            return user.has("picture") && !user.get("picture").getAsString().isEmpty();
        }, 20_000));
        // The picture is kept as user.PNG in the user's folder, 3, under storagePath and
        // FOLDER_NAME.
        assertTrue(new java.io.File(DBAdapter.storagePath + "/" + ApplicationConstant.FOLDER_NAME + "/3/user.PNG").isFile());

        // the city; Save sends it and goes back
        home.findViewById(R.id.city_next).performClick();
        ((EditText) home.findViewById(R.id.profilecity_switch)).setText("Mumbai");
        home.findViewById(R.id.savebtnlinear).performClick();
        AndroidHost.settle(300);
        // The city is in the local user table right after Save, before the server check that
        // follows.
        assertEquals("Mumbai", DBAdapter.getInstance2(home).selectString("select city from user where user_server_id='3'"));
        assertTrue("the city did not reach the web service",
                AndroidHost.waitFor(() -> "Mumbai".equals(AppSession.serverObject("users", "3").get("city").getAsString()), 20_000));

        // after a logout and a new login the profile tells when the login before was
        AppSession.logout(home);
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.waitForScreen(home, TalbevelKidsDashboardScreen.class);
        home.drawer.openDrawer(GravityCompat.START);
        AndroidHost.settle(200);
        home.profileImage.performClick();
        TalbevelKidsProfileEdit again = AppSession.waitForScreen(home, TalbevelKidsProfileEdit.class);
        AndroidHost.waitFor(() -> AppSession.isShown(again.lastAccess), 5_000);
        // The text must read 0, 1 or 2 minute(s) ago; the range covers time passing between the
        // two logins.
        assertTrue(AppSession.describe(home), AppSession.isShown(again.lastAccess)
                && again.lastAccess.getText().toString().matches("(0|1|2) minutes? ago"));
    }
}
