/*
 * Writes an older lastAccessTime into the configuration table, relaunches, and checks for the away
 * dialog. It must not appear after one day, and must carry the six-day text after six days.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import testing.AppSession;

/**
 * A logged-in student who opens the app after six days away is told how long they were
 * away; a visit after a short absence shows nothing, and each visit stamps the time.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAwayPopupTest {

    @Test
    public void aStudentBackAfterSixDaysIsToldHowLongTheyWereAway() throws Exception {
        Home home = AppSession.loginToLanding();
        DBAdapter db = DBAdapter.getInstance2(home);

        // back the next day: no popup
        setLastAccess(db, ApplicationUtil.getCurrentUnixTime() - 86_400);
        AppSession.dismissDialogs();
        home = AppSession.relaunch(home);
        AndroidHost.settle(1_000);
        assertTrue("a popup after one day: " + AppSession.dialogTexts(),
                AppSession.dialogTexts().stream().noneMatch(t -> t.contains("you have been away")));
        // The relaunch must have overwritten the value with a time no more than 60 seconds old.
        long stamped = Long.parseLong(new UserEntity().getConfigurationInfo("lastAccessTime"));
        assertTrue("the visit was not stamped", stamped >= ApplicationUtil.getCurrentUnixTime() - 60);

        // back after six days
        setLastAccess(db, ApplicationUtil.getCurrentUnixTime() - 6 * 86_400);
        AppSession.dismissDialogs();
        home = AppSession.relaunch(home);
        assertTrue("no away popup: " + AppSession.describe(home),
                AppSession.waitForDialogWith("you have been away more than 6 days", 10_000));
    }

    /**
     * Overwrites the configuration row keyed lastAccessTime with the given seconds as a string.
     */
    static void setLastAccess(DBAdapter db, long time) {
        ContentValues away = new ContentValues();
        away.put("value", String.valueOf(time));
        db.updateRows("configuration", away, "key=?", new String[]{"lastAccessTime"});
    }
}
