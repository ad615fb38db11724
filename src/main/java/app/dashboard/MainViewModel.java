package app.dashboard;

import androidx.databinding.BaseObservable;

// View model of the sports-interest screen layout (talbevel_sport_fragment); the layout binds no value of it yet.
public class MainViewModel extends BaseObservable {

    public MainViewModel() {
    }
}
