/*
 * Calls the static TalbevelModuleSearchImplActivity.getScreen(name, parameters) with several
 * names. Routed names return a fragment of the matching class whose arguments keep the name under
 * "fragmentname" and the given Bundle under "parameters". The second test expects null for the
 * teacher, conference and unknown names and for one more name.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.talbevel.app.ui.TalbevelEdcoachLoginFragment;
import com.talbevel.app.ui.TalbevelKidsDashboardScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Navigation by screen name (what ApplicationUtil.openTeacherStudentNavigationFragment opens): the
 * names this build routes to give their screens with the name and parameters as arguments; teacher
 * and conference screens, absent from this build, and unknown names give none.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelModuleSearchImplActivityTest {

    @Test
    public void screensAreFoundByNameWithTheirParameters() {
        Bundle parameters = new Bundle();
        parameters.putString("previousFragment", "TalbevelEdcoachLoginFragment");

        // The caller's previousFragment key is found again inside the nested "parameters" Bundle.
        Fragment landing = TalbevelModuleSearchImplActivity.getScreen("TalbevelKidsDashboardScreen", parameters);
        assertTrue(landing instanceof TalbevelKidsDashboardScreen);
        assertEquals("TalbevelKidsDashboardScreen", landing.getArguments().getString("fragmentname"));
        assertEquals("TalbevelEdcoachLoginFragment",
                landing.getArguments().getBundle("parameters").getString("previousFragment"));

        // Null parameters still yield a screen; only its type is checked here.
        assertTrue(TalbevelModuleSearchImplActivity.getScreen("TalbevelEdcoachLoginFragment", null)
                instanceof TalbevelEdcoachLoginFragment);
        assertTrue(TalbevelModuleSearchImplActivity.getScreen("TalbevelKidsProfileEdit", null)
                instanceof TalbevelKidsProfileEdit);
        // This name is passed as a fully qualified class name, unlike the short names above, and
        // is still routed.
        assertTrue(TalbevelModuleSearchImplActivity.getScreen(TalbevelTermsAndConditionsFragment.class.getName(), null)
                instanceof TalbevelTermsAndConditionsFragment);
    }

    @Test
    public void screensOfOtherBuildsAndUnknownNamesGiveNone() {
        // Each of these names must give null rather than a fragment.
        assertNull(TalbevelModuleSearchImplActivity.getScreen("TalbevelTeacherDashboardScreen", null));
        assertNull(TalbevelModuleSearchImplActivity.getScreen("TalbevelConfernenceLoginFragment", null));
        assertNull(TalbevelModuleSearchImplActivity.getScreen("NoSuchScreen", null));
        // TalbevelTabActivity is not routed either.
        assertNull(TalbevelModuleSearchImplActivity.getScreen("TalbevelTabActivity", null));
    }
}
