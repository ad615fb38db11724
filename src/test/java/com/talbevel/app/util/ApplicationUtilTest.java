/*
 * Runs under Robolectric against the real application context. It checks the build tests of
 * ApplicationUtil, using a wrapped context that reports another package, and checks
 * getActualString against fixed digests and null.
 */
package com.talbevel.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The core rules every job leans on: which build this is, and the checksum (MD5) the sync compares. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationUtilTest {

    @Test
    public void thisBuildIsTheStudentKidsAppWithTheEdcoachLogin() {
        Context app = RuntimeEnvironment.getApplication();
        // Only getPackageName is overridden and every other call reaches the real application, so
        // the two contexts differ in the package name alone.
        Context teacherApp = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.talbevel.teacher.app.ui";
            }
        };

        // The app's own package and a null context both give false without throwing, and only the
        // wrapped package gives true.
        assertFalse(ApplicationUtil.checkApplicationPackage(app));
        assertFalse(ApplicationUtil.checkApplicationPackage(null));
        assertTrue(ApplicationUtil.checkApplicationPackage(teacherApp));
        assertEquals(4, ApplicationUtil.checkApplicationDifferenceKey(app));
        assertEquals(2, ApplicationUtil.checkApplicationBundle(app));
    }

    @Test
    public void getActualStringIsTheLowercaseHexMd5OfTheUtf8Text() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", ApplicationUtil.getActualString(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", ApplicationUtil.getActualString("abc"));
        // The accented letter takes two bytes in UTF-8, so this digest pins the encoding used
        // before hashing.
        assertEquals("66ddcd97cfdeabb2f6fb8a999b4bc76f", ApplicationUtil.getActualString("\u00e9"));
        // Null text yields null rather than an exception.
        assertNull(ApplicationUtil.getActualString(null));
    }
}
