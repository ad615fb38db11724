/*
 * A java.util.Observable whose constructor looks up the fetch_conference label string with the
 * argument "conferences" and a count of 1. Any exception there is logged through ApplicationUtil
 * instead of thrown.
 */
package app.dashboard;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.Observable;

public class ConferenceLabelHolder extends Observable {

    public ConferenceLabelHolder(Context context) {
        try {
            String str = ApplicationUtil.getLabelString(R.string.fetch_conference,
                    new String[]{"conferences"}, 1);
            new ObservableField<>(str);
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }
    }
}
