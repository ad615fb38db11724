/*
 * Holds sports interests and notifies observers once SportsLoader has filled them; the handler is
 * created before the loader thread starts because the loader messages it when done.
 */
package app.dashboard;

import android.content.Context;
import android.os.Handler;

import app.data.SportsInterest;

import java.util.ArrayList;
import java.util.Observable;

public class SportsModel extends Observable {
    public Context context;
    public ArrayList<SportsInterest> sportsInterests;

    public Handler sportsHandler;
    public SportsModel(Context context){
        new ArrayList<>();
        this.context = context;
        sportsHandler = new Handler(new SportsLoadedHandler(this));
        new Thread(new SportsLoader(this)).start();
    }

    /**
     * Gives SportsLoadedHandler access to Observable's protected setChanged.
     */
    public static void markSportsChanged(SportsModel sportsModel) {
        sportsModel.setChanged();
    }
}
