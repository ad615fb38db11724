/*
 * Each fetch records its query as the latest one and starts a new thread. That thread reads every
 * stored conference row, keeps the rows whose name matches, and builds a Conference for each with
 * a display date and a live flag. The result is posted to the main thread, where it replaces the
 * whole observable list only if no newer query was requested in the meantime. The constructor
 * starts the first load with an empty query, which keeps every row.
 */
package app.dashboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.databinding.ObservableArrayList;

import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.Locale;

import app.model.Conference;

/**
 * The conferences the conference list shows (bound as "conferences"), read from the stored
 * conference table on a background thread; a search keeps the ones whose name contains the text.
 */
public class ConferenceViewModel {

    public final ObservableArrayList<Conference> conferences = new ObservableArrayList<>();
    /** True when the list was opened for the online (searchable, paged) listing. */
    public boolean online;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because fetchConferences writes it on the caller's thread and the posted runnable
     * reads it on the main thread.
     */
    private volatile String latestQuery;

    public ConferenceViewModel(boolean online) {
        this.online = online;
        fetchConferences("");
    }

    /**
     * Loads can overlap and finish in any order. If "ma" is fetched and then "mat", a late "ma"
     * result is dropped by the check in load.
     */
    public void fetchConferences(final String query) {
        latestQuery = query;
        new Thread(new Runnable() {
            @Override
            public void run() {
                load(query);
            }
        }).start();
    }

    private void load(String query) {
        try {
            Context context = ApplicationUtil.getApplicatioContext();
            // A null query counts as empty. Locale.ROOT keeps case folding independent of the
            // device locale, so "  Summit " becomes "summit".
            String text = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
            // Columns are read by index 0 to 6. A shorter row throws, and the whole load is then
            // only logged.
            ArrayList<ArrayList<String>> rows = new UniversityEntity(context).getConferenceDetailList();
            ArrayList<Conference> found = new ArrayList<>();
            long now = ApplicationUtil.getCurrentUnixTime();
            for (int i = 0; rows != null && i < rows.size(); i++) {
                ArrayList<String> row = rows.get(i);
                String name = row.get(1) != null ? row.get(1) : "";
                if (!text.isEmpty() && !name.toLowerCase(Locale.ROOT).contains(text)) {
                    continue;
                }
                Conference conference = new Conference();
                conference.serverId = row.get(0);
                conference.name = name;
                conference.description = row.get(2);
                conference.image = row.get(3);
                conference.startDate = row.get(4);
                conference.endDate = row.get(5);
                conference.address = row.get(6);
                long start = toLong(row.get(4));
                long end = toLong(row.get(5));
                conference.date = start > 0 ? ApplicationUtil.selectedDeviceTimeZone(context, start) : "";
                // Start 100 with now 150 gives true for an end of 200 or 0. Now 250 with end 200
                // gives false.
                conference.live = start > 0 && start <= now && (end == 0 || now <= end);
                found.add(conference);
            }
            final String requested = query;
            final ArrayList<Conference> result = found;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.equals(requested, latestQuery)) {
                        return;
                    }
                    conferences.clear();
                    conferences.addAll(result);
                }
            });
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Trims before parsing. Null or non-numeric text gives 0, which the callers treat as no time.
     */
    private static long toLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
