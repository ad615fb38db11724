/*
 * Loads the sports interest list into a SportsModel off the main thread and messages
 * sportsHandler. The message is sent only inside the try, so after an exception observers are not
 * notified and sportsInterests may stay null.
 */
package app.dashboard;

import android.util.Log;

import com.talbevel.app.entities.SportsEntity;

public class SportsLoader implements Runnable {

    public final SportsModel model;

    public SportsLoader(SportsModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        try{
            SportsEntity sportsEntity = new SportsEntity(model.context);
            model.sportsInterests = sportsEntity.getSportsInterestList();
            model.sportsHandler.sendEmptyMessage(0);
        }catch (Exception ex){
            Log.e("Exception", String.valueOf(ex.getMessage()));
        }
    }

}
