/*
 * Runnable notification message that is given SNSDataDTO data with a Context, plus a flag for
 * notification use.
 */
package app.notify;

import android.content.Context;

import com.talbevel.app.bean.SNSDataDTO;

public interface NotificationMessage extends Runnable {

    void setMesssageData(SNSDataDTO sInputDto, Context ctx);

    void setForNotification(boolean forNotification);
}
