package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.tagmanager.zzbr;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelKidsProfileEdit;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import host.AndroidHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppSession;

/**
 * The first login with user name and password (the login screen on its background): the server's
 * user is stored with its password encrypted (in the database and in the login preferences), the
 * device is registered with its IMEIs, and the first-login profile screen shows the user.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelEdcoachLoginFragmentTest {

    @Test
    public void firstLoginStoresTheUserAndOpensTheFirstLoginProfile() throws Exception {
        Home home = AppSession.start();
        assertNotNull(AppSession.loginScreen(home).loginBinding.mainParent.getBackground());
        AppSession.chooseUniversity(home, "mav");

        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);

        AppSession.waitForScreen(home, TalbevelKidsProfileEdit.class);
        List<String> shown = AppSession.screenTexts(home);
        assertTrue(shown.toString(), shown.contains("Asha") && shown.contains("asha.verma@mavericks.example"));
        ArrayList<ArrayList<String>> users = ApplicationUtil.getInstance().uploadListFromDB("user",
                new String[]{"user_server_id", "user_name", "password", "role"}, null, home);
        assertEquals(1, users.size());
        assertEquals("3", users.get(0).get(0));
        assertEquals("student1", users.get(0).get(1));
        assertEquals(AppSession.PASSWORD, zzbr.C(users.get(0).get(2)));
        assertEquals("student", users.get(0).get(3));
        String kept = home.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE)
                .getString(ApplicationConstantBase.LOGIN_PASSWORD, "");
        assertFalse("the login preferences hold the password in clear", kept.contains(AppSession.PASSWORD));
        assertEquals(AppSession.PASSWORD, zzbr.C(kept));
        assertEquals(AndroidHost.IMEI_1 + "|" + AndroidHost.IMEI_2, AppSession.serverObject("users", "3").get("imei").getAsString());
        // her picture named by the site info is stored as the picture's bytes (a PNG)
        assertTrue("the stored picture is not the downloaded image", AndroidHost.waitFor(() -> "89504E47".equals(
                DBAdapter.getInstance2(home).selectString("select hex(substr(image, 1, 4)) from user where user_server_id='3'")), 10_000));
    }
}
