/*
 * Marks a SportsModel changed and notifies its observers when SportsLoader posts what 0; the
 * no-argument notifyObservers gives observers a null argument.
 */
package app.dashboard;

import android.os.Handler;
import android.os.Message;

public class SportsLoadedHandler implements Handler.Callback {

    private final SportsModel model;

    public SportsLoadedHandler(SportsModel model) {
        this.model = model;
    }

    @Override
    public boolean handleMessage(Message message) {
        if(message.what == 0){
            SportsModel.markSportsChanged(model);
            model.notifyObservers();
        }
        return false;
    }

}
