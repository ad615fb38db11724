/*
 * Loads the saved login token into ApplicationUtil, with an empty string when none is saved. It
 * then copies the server URL, e-mail address and colour theme returned by universityUserCheck into
 * the global constants.
 */
package app.sync;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class ServerUrlFetcher implements Runnable {

    public final BGNotificationService service;

    public ServerUrlFetcher(BGNotificationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            UserEntity userEntity = new UserEntity();
            SharedPreferences sp= service.context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
            ApplicationUtil.accessToken = sp.getString(ApplicationConstantBase.LOGIN_TOKEN, "");
            // A non-empty list must hold at least three entries. Index 0 replaces SERVICE_URL only
            // when it is non-empty; otherwise the previous URL is kept. With fewer than three
            // entries, the values assigned before the failing index remain set and the exception
            // is logged.
            ArrayList<String> serverInfo = userEntity.universityUserCheck(service.context);
            if (serverInfo.size() > 0) {
                if (!serverInfo.get(0).isEmpty()) {
                    ApplicationConstantBase.SERVICE_URL = serverInfo.get(0);
                }

                ApplicationConstantBase.TO_EMAIL_ID = serverInfo.get(1);
                ApplicationConstantBase.APPLICATION_COLOR_THEME = serverInfo.get(2).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
            service.logHelper.log("BGNOTIFICATION", "Exception while fetching the server url from DB");
        }
    }
}
