/*
 * Lists the user's awards from the local award_and_achievement table, joined to course names, as
 * rows whose tag is the raw query row. On the first onResume of an instance it starts
 * GetAwardListDetailService with module type "get_award__record" and shows progress while it runs.
 * onServiceResult hides progress and rebuilds the list from the table, so a refresh appears only
 * after the service has run. A click reads the tagged row back to show its description, criteria
 * and expiry in a dialog.
 */
package com.talbevel.app.uilib;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.GetAwardListDetailService;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

// Awards of the user, opened from the profile: the badges the sync stored (award_and_achievement), refreshed from the web service when the screen opens online.
public class TalbevelAwardListFragment extends TalbevelAccountScreen implements TalbevelAccountRowAdapter.RowListener {

    /** The award list was refreshed once since the screen was made. */
    public boolean refreshed;

    public TalbevelAwardListFragment() {
    }

    public static TalbevelAwardListFragment newInstance(String fragmentName, Bundle parameters) {
        TalbevelAwardListFragment fragment = new TalbevelAwardListFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getHeaderText() {
        return label("awards", getString(R.string.acct_awards));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateListScreen(inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticEventDataFireBase("Award List", "Profile", "", "", "view_screen");
        // The flag is set before the call, so only the first resume of this instance refreshes and
        // a call that does not start is not retried.
        if (!refreshed) {
            refreshed = true;
            if (callService(GetAwardListDetailService.class, new ServiceSetup() {
                @Override
                public void prepare(INetworkService service) {
                    service.setModuleType("get_award__record");
                }
            }) != null) {
                // Progress is shown only when callService returns something non-null; a null
                // result leaves the stored list without a spinner.
                showProgress(true);
            }
        }
    }

    @Override
    public void onServiceResult(INetworkService service, boolean ok) {
        // The ok flag is ignored: success or failure both hide progress and reload whatever the
        // table now holds.
        showProgress(false);
        loadScreen();
    }

    /** The stored badges, newest first. */
    @Override
    public void loadScreen() {
        // Column order 0 name, 1 description, 2 issued, 3 issuer, 4 creator, 5 course name, 6
        // criteria, 7 expiry is relied on by the indexes below and in onRowClicked; a null visible
        // counts as visible, and issue times sort numerically, newest first, ties by name.
        ArrayList<ArrayList<String>> awards = rows("select a.name, a.description, a.dateissued, a.issuername,"
                + " a.usercreatername, c.full_name, a.criteria, a.dateexpire from award_and_achievement a"
                + " left join course c on c.course_server_id=a.courseid"
                + " where ifnull(a.visible,'1')!='0' order by cast(a.dateissued as integer) desc, a.name");
        ArrayList<TalbevelAccountRowAdapter.Row> shown = new ArrayList<>();
        for (ArrayList<String> award : awards) {
            String issued = time(award.get(2));
            // The creator name wins over the issuer name; the issuer is used only when the creator
            // is empty or "null".
            String by = TextUtils.isEmpty(clean(award.get(4))) ? clean(award.get(3)) : clean(award.get(4));
            // Empty issued or by texts are passed as null rather than formatted with an empty
            // value.
            shown.add(new TalbevelAccountRowAdapter.Row(clean(award.get(0)),
                    TalbevelUserQuizProgressGraph.join(clean(award.get(5)), clean(award.get(1))),
                    TalbevelUserQuizProgressGraph.join(issued.isEmpty() ? null : getString(R.string.acct_award_issued, issued),
                            by.isEmpty() ? null : getString(R.string.acct_award_by, by))).tag(award));
        }
        // With no awards the title is null; with 3 awards the plural string is chosen and
        // formatted for 3.
        setTitle(shown.isEmpty() ? null : getResources().getQuantityString(R.plurals.acct_award_count, shown.size(), shown.size()));
        showList(new TalbevelAccountRowAdapter(shown, this), getString(R.string.acct_no_awards));
    }

    /** A badge shows its criteria. */
    @SuppressWarnings("unchecked")
    @Override
    public void onRowClicked(TalbevelAccountRowAdapter.Row row, int position) {
        // The tag is the whole query row set in loadScreen, so indexes 0 to 7 follow that query's
        // column order.
        ArrayList<String> award = (ArrayList<String>) row.tag;
        StringBuilder message = new StringBuilder(clean(award.get(1)));
        // Criteria follow after a blank line and expiry on its own line, each only when present.
        if (!clean(award.get(6)).isEmpty()) {
            message.append("\n\n").append(getString(R.string.acct_award_criteria, clean(award.get(6))));
        }
        String expires = time(award.get(7));
        if (!expires.isEmpty()) {
            message.append("\n").append(getString(R.string.acct_award_expires, expires));
        }
        new AlertDialog.Builder(getActivity()).setTitle(clean(award.get(0))).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void onRowAction(TalbevelAccountRowAdapter.Row row, int position) {
    }

    /** A text column as stored ("null" when the server sent none) -> "" for none. */
    public static String clean(String value) {
        // Both null and the literal text "null" give ""; anything else is trimmed, so " Gold "
        // becomes "Gold".
        return value == null || "null".equals(value) ? "" : value.trim();
    }

    /** A Unix time column as a date, "" for none or 0. */
    public static String time(String value) {
        // The cleaned text goes through number with 0 as its default and is cut to whole seconds;
        // 0, negatives and empty values give "", anything above 0 is formatted as a date.
        long seconds = (long) number(clean(value), 0);
        return seconds > 0 ? ApplicationUtil.getDateFromTime(seconds) : "";
    }
}
