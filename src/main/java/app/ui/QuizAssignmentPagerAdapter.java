/*
 * Supplies the pages of a tab pager, creating a new TalbevelQuizAssignmentGradeActivity fragment
 * on every getItem call and passing it the boolean argument "assign_only". Each fragment is
 * appended both to this adapter's fragments list and to the tab view's fragmentsAddedHere list.
 * Both lists therefore grow whenever the state adapter asks for a page again, and nothing here
 * removes entries. Page count and titles are fixed at construction, and titles must hold at least
 * pageCount entries.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;

import com.talbevel.app.ui.TalbevelQuizAssignmentGradeActivity;
import com.talbevel.app.ui.TalbevelQuizAssignmentTabViewLayout;

import java.util.ArrayList;

/**
 * Pager adapter for the grade tabs; the first tab shows assignments only.
 */
public class QuizAssignmentPagerAdapter extends FragmentStatePagerAdapter {

    public final String[] titles;
    public final int pageCount;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public final TalbevelQuizAssignmentTabViewLayout tabView;

    public QuizAssignmentPagerAdapter(FragmentManager fm, Context context, String[] titles, int pageCount, TalbevelQuizAssignmentTabViewLayout tabView) {
        super(fm);
        this.titles = titles;
        this.pageCount = pageCount;
        this.tabView = tabView;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // The two branches differ only in the flag: true at position 0, false for every later
        // page.
        if (position == 0) {
            Fragment fragment = new TalbevelQuizAssignmentGradeActivity();
            args.putBoolean("assign_only", true);
            fragment.setArguments(args);
            fragments.add(fragment);
            tabView.fragmentsAddedHere.add(fragment);
            return fragment;
        } else {
            Fragment fragment = new TalbevelQuizAssignmentGradeActivity();
            args.putBoolean("assign_only", false);
            fragment.setArguments(args);
            fragments.add(fragment);
            tabView.fragmentsAddedHere.add(fragment);
            return fragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
