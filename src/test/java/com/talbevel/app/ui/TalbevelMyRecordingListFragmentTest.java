/*
 * Exercises the recordings screen from sync to playback, download and delete. An extra enrolment
 * goes into the stub store before login, so the first sync covers a course with no live class.
 * Once the recording is in the local table, the test drives the screen. It picks courses in the
 * right drawer while controlling, through ShadowPausedAsyncTask's executor, when the loader's
 * background work runs. It then checks a row's fields and plays the recording remotely. It checks
 * Back handling, downloads to the app's folder, plays the stored file, deletes it, and finally
 * checks Back from the forum list. The screen's fields (mBinding, placeFragment, draggablePanel),
 * the local database and the stored file are the state that the steps read in order.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelLauncherForumDiscussionListActivity;
import com.talbevel.app.uilib.VideoPlayerFragment;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import host.AndroidHost;
import stub.server.J;
import stub.server.StubServer;
import testing.AppSession;

/**
 * The recordings of the student's past live classes in two courses (topic resources linked to the classes) are
 * synced; drawer "My Recordings" lists each once under its day with its course, and no coming class (a course without
 * a past class, chosen in the right drawer, says "No recordings" whichever finishes first, its loader or the screen's
 * listening to it); a tap plays it
 * from the stand-in in the player panel; Download stores the file in the app's LiveClass folder, after which a tap
 * plays the stored file; Delete (confirmed) removes it again. With the player open, drawer "Forum" then one Back
 * leaves the forum list.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelMyRecordingListFragmentTest {

    @Test
    public void aRecordingIsPlayedDownloadedAndDeleted() throws Exception {
        // the student is also enrolled in the seed's English Writing, which has no live class
        Home home = AppSession.start();
        // The enrolment must exist before login so that the first sync already sees the student in
        // course 4.
        synchronized (StubServer.state()) {
            StubServer.state().insert("enrolments", J.o("userid", "3", "courseid", "4", "role", "student", "timestart", 1698272000L, "timeend", 0));
        }
        AppSession.chooseUniversity(home, "mav");
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.landAfterLogin(home);
        DBAdapter db = DBAdapter.getInstance2(home);
        TalbevelAssignmentDetailGradeListTest.waitForFirstSync(db);
        AppSession.dismissDialogs();
        // The synced streaming URL is kept so the player's source can be compared with it later.
        String streamingUrl = db.selectString("select streaming_url from liveclass_recording where file_name='algebra-live.mp4'");
        assertNotNull("the recording was not synced", streamingUrl);

        TalbevelMyRecordingListFragment screen = (TalbevelMyRecordingListFragment) AppSession.openDrawerItem(home, AppSession.DRAWER_RECORDINGS);
        RecyclerView list = screen.mBinding.listrecording;
        // row skips day headers, so this waits until at least one recording row is laid out.
        assertTrue(AppSession.describe(home), AndroidHost.waitFor(() -> row(list) != null, 10_000));
        // English Writing in the right drawer says "No recordings", its loader's background work held until the screen
        // listens to it, or done before; "All" lists the recordings again
        View none = screen.mBinding.noRecordingText;
        // This executor does not run the loader's work; it collects it for the test to run
        // afterwards.
        java.util.List<Runnable> held = new java.util.ArrayList<>();
        // The held work runs only after the tap returns, so here the screen is already listening
        // when the loader finishes.
        chooseCourse(screen, "English Writing", held::add);
        held.forEach(Runnable::run);
        assertTrue(AndroidHost.waitFor(() -> AppSession.isShown(none), 5_000));
        // A null executor leaves the default one in place, so "All" loads normally.
        chooseCourse(screen, "All", null);
        assertTrue(AndroidHost.waitFor(() -> !AppSession.isShown(none) && row(list) != null, 5_000));
        // Runnable::run does the loader's work inline during the tap, before the screen starts
        // listening. This covers the opposite order from the earlier choice.
        chooseCourse(screen, "English Writing", Runnable::run);
        assertTrue(AndroidHost.waitFor(() -> AppSession.isShown(none), 5_000));
        assertEquals("No recordings", String.valueOf(((android.widget.TextView) none).getText()));
        chooseCourse(screen, "All", null);
        assertTrue(AndroidHost.waitFor(() -> !AppSession.isShown(none) && row(list) != null, 5_000));
        View row = row(list);
        // the past classes of the two courses by day, the first day open: each recording once, no coming class
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Fractions live (recording)", text(row, R.id.recordingName));
        assertEquals("Mathematics 101", text(row, R.id.courseName));
        // The start time is stored in seconds. It is multiplied by 1000 for Date and formatted
        // with the same pattern and the device's default locale that the row must show.
        long start = Long.parseLong(db.selectString("select training_start_time from training_data where training_name='Fractions live'"));
        assertEquals(new java.text.SimpleDateFormat("dd MMM yyyy, hh:mm a", java.util.Locale.getDefault()).format(new java.util.Date(start * 1000L)),
                text(row, R.id.startTimeText));
        assertEquals("60 mins", text(row, R.id.timeText));
        // The recording is not downloaded yet, so Download is shown and Delete is hidden.
        assertEquals(View.VISIBLE, row.findViewById(R.id.downloadRecording).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.deleteRecording).getVisibility());

        // a tap plays it from the web service
        row.findViewById(R.id.topsurveylayout).performClick();
        // The player fragment and its video view are created asynchronously after the tap, so the
        // test polls for them.
        assertTrue(AndroidHost.waitFor(() -> screen.placeFragment != null && screen.placeFragment.videoView != null, 5_000));
        // The stored streaming URL already carries a query string, which is why the token is
        // appended with "&".
        assertEquals(streamingUrl + "&token=" + ApplicationUtil.accessToken, screen.placeFragment.videoSource);
        // Back minimizes the player first; the next Back goes where Home's branch for the player says (the screen before)
        AppSession.pressBack(home);
        // The first Back only minimizes the panel; the list screen stays in front.
        assertTrue(screen.draggablePanel.isMinimized());
        assertTrue(AppSession.screen(home) == screen);
        // The second Back leaves the screen, so the recordings screen is opened again from the
        // drawer. From here on the test uses that new instance and its list.
        assertTrue(AppSession.pressBack(home) instanceof TalbevelKidsDashboardScreen);
        TalbevelMyRecordingListFragment again = (TalbevelMyRecordingListFragment) AppSession.openDrawerItem(home, AppSession.DRAWER_RECORDINGS);
        RecyclerView shownList = again.mBinding.listrecording;
        // The result of this wait is not asserted. The row(shownList) calls below would fail with
        // a NullPointerException if no row had appeared.
        AndroidHost.waitFor(() -> row(shownList) != null, 10_000);

        // Download keeps the file in the LiveClass folder
        File stored = new File(ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
                + File.separator + "content" + File.separator + "LiveClass", "algebra-live.mp4");
        // A successful download is shown by the file existing and by the database flag turning
        // "yes". The test waits for both because they may not happen at the same moment.
        row(shownList).findViewById(R.id.downloadRecording).performClick();
        assertTrue("the recording was not downloaded", AndroidHost.waitFor(() -> stored.exists()
                && "yes".equals(db.selectString("select is_downloaded from liveclass_recording where file_name='algebra-live.mp4'")), 15_000));
        // The stored content must equal the bytes the stub server serves for this recording.
        assertEquals("stub video bytes", new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8));
        // After the download the row swaps its buttons, showing Delete.
        assertEquals(View.VISIBLE, row(shownList).findViewById(R.id.deleteRecording).getVisibility());

        // the stored file is played
        row(shownList).findViewById(R.id.topsurveylayout).performClick();
        // Playback now has to use the stored file's absolute path instead of the streaming URL.
        assertTrue(AndroidHost.waitFor(() -> again.placeFragment != null && stored.getAbsolutePath().equals(again.placeFragment.videoSource), 5_000));
        // Back minimizes the player, as before, so the list row can be tapped again.
        AppSession.pressBack(home);

        // Delete, confirmed
        row(shownList).findViewById(R.id.deleteRecording).performClick();
        // Delete asks for confirmation; its positive button carries out the removal.
        AppSession.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The file must be gone and the flag must read "no" before the row is checked again.
        assertTrue(AndroidHost.waitFor(() -> !stored.exists()
                && "no".equals(db.selectString("select is_downloaded from liveclass_recording where file_name='algebra-live.mp4'")), 5_000));
        // With the file removed, the row offers Download once more.
        assertEquals(View.VISIBLE, row(shownList).findViewById(R.id.downloadRecording).getVisibility());

        // with the player open, drawer "Forum": one Back leaves the forum list
        row(shownList).findViewById(R.id.topsurveylayout).performClick();
        // The panel must be maximized, not just created, so that the forum is opened while the
        // player is fully shown.
        assertTrue(AndroidHost.waitFor(() -> again.placeFragment != null && again.draggablePanel.isMaximized(), 5_000));
        AppSession.openDrawerItem(home, AppSession.DRAWER_FORUM);
        AppSession.waitForScreen(home, TalbevelLauncherForumDiscussionListActivity.class);
        AppSession.pressBack(home);
        // The next screen must be something other than the forum list. The assertion fails if one
        // Back left the forum in front.
        assertFalse("one Back did not leave the forum list: " + AppSession.describe(home),
                AppSession.waitForScreenOtherThan(home, TalbevelLauncherForumDiscussionListActivity.class)
                        instanceof TalbevelLauncherForumDiscussionListActivity);
    }

    /** The user opens the right drawer and taps the course; the device runs the background work it starts on the executor. */
    private static void chooseCourse(TalbevelMyRecordingListFragment screen, String name, java.util.concurrent.Executor background)
            throws Exception {
        // The right drawer must be open so the course list's rows are laid out and clickable.
        screen.contentDrawerLayout.openDrawer(GravityCompat.END);
        // Waits 100 ms so the drawer's opening and layout finish before its children are read.
        AndroidHost.settle(100);
        // Every AsyncTask started during the tap uses this executor; null means the default.
        ShadowPausedAsyncTask.overrideExecutor(background);
        try {
            for (int i = 0; i < screen.listView.getCount(); i++) {
                // Each list item is a List whose first element is the course name.
                if (name.equals(((java.util.List<?>) screen.listView.getItemAtPosition(i)).get(0))) {
                    // getChildAt(i) assumes item i is laid out. That holds while the drawer list
                    // is shorter than the screen.
                    screen.listView.performItemClick(screen.listView.getChildAt(i), i, i);
                    // Returning here still runs the finally block, so the override never outlives
                    // one tap.
                    return;
                }
            }
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        // This is reached only when no item's name matched.
        throw new AssertionError("no course " + name + " in the right drawer");
    }

    /** The shown recording row (not a day header), or null. */
    private static View row(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Day headers have no recordingName view, so the first child that has one is a
            // recording row.
            if (list.getChildAt(i).findViewById(R.id.recordingName) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        // String.valueOf turns null text into "null" instead of throwing.
        return String.valueOf(((android.widget.TextView) row.findViewById(id)).getText());
    }
}
