/*
 * Opens the contact form from drawer module 1 and checks that the name field is filled with the
 * logged-in student's name. A send with a message but no email must only raise the fill-all toast.
 * After an email is entered, a second send must create one contact request on the server with that
 * email, message and name. It must also show the message-sent toast and empty the message field.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talbevel.app.uilib.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.AndroidHost;
import stub.server.Store;
import testing.AppSession;
import testing.UniversityMenus;

/**
 * The conference's contact form (drawer module 1, shown when the university's menu lists it): a form
 * without an email is not sent; a filled one reaches the organisers on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceContactUsTest {

    private static final int DRAWER_CONTACT = 1;

    @Test
    public void messageToTheOrganisers() throws Exception {
        Home home = UniversityMenus.loginToLandingWith(DRAWER_CONTACT, "contactus");
        AppSession.openDrawerItem(home, DRAWER_CONTACT);
        ConferenceContactUs contact = AppSession.waitForScreen(home, ConferenceContactUs.class);
        assertEquals("Asha Verma", contact.nameView.getText().toString());

        ((EditText) home.findViewById(R.id.social_detail_message)).setText("Is there parking at the venue?");
        home.findViewById(R.id.social_detail_action).performClick();
        // The toast is read after a fixed 300 ms settle rather than a wait, because the refusal
        // comes without any server call.
        AndroidHost.settle(300);
        assertEquals(home.getString(R.string.social_fill_all), ShadowToast.getTextOfLatestToast());

        ((EditText) home.findViewById(R.id.social_detail_email)).setText("asha@example.com");
        home.findViewById(R.id.social_detail_action).performClick();
        // A size of exactly 1 also proves the refused first send posted nothing.
        assertTrue("the message did not arrive", AndroidHost.waitFor(() -> AppSession.serverList("contact_requests").size() == 1, 20_000));
        JsonArray sent = AppSession.serverList("contact_requests");
        JsonObject request = sent.get(0).getAsJsonObject();
        assertEquals("asha@example.com", Store.str(request, "email"));
        assertEquals("Is there parking at the venue?", Store.str(request, "message"));
        assertEquals("Asha Verma", Store.str(request, "name"));
        // The sent toast is awaited because it follows the server's reply.
        assertTrue(AndroidHost.waitFor(() -> home.getString(R.string.social_message_sent).equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertEquals("", contact.messageView.getText().toString());
    }
}
