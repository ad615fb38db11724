package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;
import testing.AppSession;

/**
 * A4: the university comes from the central server: the field suggests the matching universities, the
 * chosen one points the app at its server, and the login's central user check stores the university
 * with its menu and labels.
 */
@RunWith(RobolectricTestRunner.class)
public class UniversityChoiceTest {

    @Test
    public void theChosenUniversityPointsTheAppAtItsServerAndBringsItsMenus() throws Exception {
        Home home = AppSession.start();
        TalbevelEdcoachLoginFragment login = AppSession.loginScreen(home);

        assertEquals(Collections.singletonList("Example University"), AppSession.universitySuggestions(home, "examp"));
        assertEquals(Collections.emptyList(), AppSession.universitySuggestions(home, "zzz"));
        AppSession.chooseUniversity(home, "examp");
        assertEquals("https://lms.example", ApplicationConstantBase.SERVICE_URL);
        AppSession.chooseUniversity(home, "mav");

        assertEquals(StubServer.url(), ApplicationConstantBase.SERVICE_URL);
        assertEquals("support@mavericks.example", ApplicationConstantBase.TO_EMAIL_ID);
        assertTrue(AppSession.isShown(login.loginBinding.btnLogin));
        assertFalse(AppSession.isShown(login.loginBinding.forgotpassword));

        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.waitForScreenOtherThan(home, TalbevelEdcoachLoginFragment.class);
        ArrayList<ArrayList<String>> university = ApplicationUtil.getInstance().uploadListFromDB("user_unversity_detail",
                new String[]{"university_shortname", "university_baseurl"}, null, home);
        assertEquals(Arrays.asList("mavricks", StubServer.url()), university.get(0));
        assertEquals("Course", ApplicationUtil.getInstance().getColumnFormTable(home, "module_label", new String[]{"en"},
                "label_key='course'"));
        assertEquals("1", ApplicationUtil.getInstance().getColumnFormTable(home, "menus", new String[]{"is_section"},
                "menu_id='24' and menu_type='left' and section_name='collaboration'"));
    }
}
