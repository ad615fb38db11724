/*
 * Runnable that loads one survey's detail through a SurveyEntity built from the host's context,
 * stores it in host.surveyDetail, and then sends the handler an empty message with what 0.
 */
package app.ui;

import android.os.Handler;

import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.util.ApplicationUtil;

public class SurveyFetchTask implements Runnable {

    public final SurveyHost host;
    public final String     surveyId;
    public final Handler    handler;

    public SurveyFetchTask(SurveyHost host, String surveyId, Handler handler) {
        this.host = host;
        this.surveyId = surveyId;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            SurveyEntity surveyEntity = new SurveyEntity(this.host.context);
            this.host.surveyDetail =
                    surveyEntity.getSurveyDetailEvent(this.surveyId);
        } catch (Exception ae) {
            ae.printStackTrace();
            ApplicationUtil.loggerInfo(ae);
            this.handler.sendEmptyMessage(0);
        }
        // This message is sent after the try whether or not loading succeeded, so the handler is
        // always notified.
        this.handler.sendEmptyMessage(0);
    }
}
