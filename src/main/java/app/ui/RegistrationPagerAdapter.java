/*
 * Supplies the registration fragments for a view pager. Position 0 builds the register-and-enroll
 * fragment and position 1 the search-and-enroll fragment. Each gets its class name and the same
 * arguments Bundle, and any other position returns null. getCount reports one page, so only
 * position 0 is requested.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;

import com.talbevel.app.ui.TalbevelRegisterEnrollStudentRepresentative;
import com.talbevel.app.ui.TalbevelSearchAndEnrollTabFragmentRepresentative;
import com.talbevel.app.ui.R;

public class RegistrationPagerAdapter extends FragmentStatePagerAdapter {

    public Context context;

    public Bundle arguments;

    /**
     * Parallel arrays with two entries each, matched by index to the getItem positions.
     */
    public String titles[] = {"Register & Enroll Student", "Search & Enroll Student" };

    public int icons[] = {R.drawable.register_and_enroll, R.drawable.search_and_enroll };

    public RegistrationPagerAdapter(FragmentManager fm, Context context, Bundle arguments) {
        super(fm);
        this.context = context;
        this.arguments = arguments;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return TalbevelRegisterEnrollStudentRepresentative
                        .newInstance(TalbevelRegisterEnrollStudentRepresentative.class.getName(), arguments);
            case 1:
                return TalbevelSearchAndEnrollTabFragmentRepresentative
                        .newInstance(TalbevelSearchAndEnrollTabFragmentRepresentative.class.getName(), arguments);
            default:
                return null;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // no page keeps its position, so pages are recreated on refresh
        return -2;
    }

    @Override
    public int getCount() {
        return 1;
    }

}
