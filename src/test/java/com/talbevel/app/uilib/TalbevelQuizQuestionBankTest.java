package com.talbevel.app.uilib;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talbevel.app.database.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import stub.server.StubServer;
import testing.AppSession;

/**
 * The student's quizzes draw random questions from two question banks (Motion quiz from the seed's category 2,
 * and here Algebra check from category 1): the first sync brings both banks, each stored with the checksum the web
 * service gave it. (A class of its own next to the quiz test: a login's app state stays in its test JVM.)
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelQuizQuestionBankTest {

    @Test
    public void theQuestionsOfEveryQuestionBankAreSynced() throws Exception {
        Home home = AppSession.start();
        synchronized (StubServer.state()) {
            JsonObject random = new JsonObject();
            random.addProperty("category", "1");
            random.addProperty("count", "1");
            JsonArray banks = new JsonArray();
            banks.add(random);
            StubServer.state().byId("quizzes", "401").add("random", banks);
        }
        AppSession.chooseUniversity(home, "mav");
        AppSession.submitLogin(home, AppSession.USER, AppSession.PASSWORD);
        AppSession.landAfterLogin(home);
        DBAdapter db = DBAdapter.getInstance2(home);
        boolean synced = AndroidHost.waitFor(() -> "2".equals(db.selectString(
                "select count(distinct category_id) from question_bank_data where ques_bank_checksum not in ('', '0')")), 120_000);
        assertTrue("banks synced: " + db.selectRows("select category_id, ques_bank_checksum from question_bank_data"), synced);
    }
}
