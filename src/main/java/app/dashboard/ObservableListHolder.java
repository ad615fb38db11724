/*
 * A java.util.Observable subclass with no fields or methods of its own, so observers use only the
 * inherited Observable methods.
 */
package app.dashboard;

import android.content.Context;

import androidx.databinding.ObservableArrayList;

import java.util.Observable;

public class ObservableListHolder extends Observable {

    public ObservableListHolder(Context context) {
        new ObservableArrayList<Object>();
    }
}
