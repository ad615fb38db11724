/*
 * A data-binding BaseObservable that wraps one UniversityDTO. The Context argument is accepted but
 * not kept.
 */
package app.dashboard;

import android.content.Context;

import androidx.databinding.BaseObservable;

import com.talbevel.app.bean.UniversityDTO;

public class UniversityItem extends BaseObservable {
    public UniversityDTO university;

    public UniversityItem(UniversityDTO university, Context context){
        this.university = university;
    }

}
