/*
 * Starts the app fresh and checks the first run: the database file exists under internal storage,
 * last_logout_username reads "0", and the login screen shows only the university field, whose
 * suggestions match on a prefix.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppSession;

/** The launcher's first run sets up the database and opens Home on the login screen, which asks for the university. */
@RunWith(RobolectricTestRunner.class)
public class TalbevelTabActivityTest {

    @Test
    public void firstRunOpensTheLoginScreenAskingForTheUniversity() throws Exception {
        Home home = AppSession.start();
        TalbevelEdcoachLoginFragment login = AppSession.loginScreen(home);

        assertTrue(new File(ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
                + File.separator + ApplicationConstant.DB_NAME).exists());
        // A fresh install holds "0" here rather than the name of an earlier user.
        assertEquals("0", new UserEntity(home).getConfigurationInfo("last_logout_username"));
        assertTrue(login.is_first);
        assertTrue(AppSession.isShown(login.loginBinding.universityAutoCompleteTextView));
        // Login stays hidden until a university has been chosen.
        assertFalse(AppSession.isShown(login.loginBinding.btnLogin));
        // "un" matches both seeded universities, listed in this order.
        assertEquals(Arrays.asList("Mavericks University", "Example University"), AppSession.universitySuggestions(home, "un"));
    }
}
