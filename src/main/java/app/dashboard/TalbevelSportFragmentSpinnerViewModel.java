package app.dashboard;

import androidx.databinding.BaseObservable;

// View model of a row of the sports-interest lists (talbevel_sport_fragment_spinner_list / _time_list); the rows bind no value of it yet.
public class TalbevelSportFragmentSpinnerViewModel extends BaseObservable {

    public TalbevelSportFragmentSpinnerViewModel() {
    }
}
