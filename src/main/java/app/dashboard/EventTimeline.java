/*
 * Loads every event with its sender and receiver names and groups them by day for a timeline. The
 * constructor starts an EventLoadTask. Its doInBackground reads the rows newest first, splits them
 * into one Appointment list per date string and keeps a timestamp for each day. Its onPostExecute
 * then adds both lists to the bindable fields on the main thread. The lists line up by index:
 * dateTimestamps.get(i) belongs to eventsByDate.get(i).
 */
package app.dashboard;

import android.os.AsyncTask;

import androidx.databinding.ObservableArrayList;

import app.item.Appointment;

import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * EventTimeline - ViewModel for event timeline
 * Groups events by date for timeline view
 */
public class EventTimeline {

    // ObservableArrayList of event timestamps (one per date)
    public ObservableArrayList<Long> dateTimestamps = new ObservableArrayList<>();

    // ObservableArrayList of event lists (each entry is a day's events)
    public ObservableArrayList<ObservableArrayList<Appointment>> eventsByDate = new ObservableArrayList<>();

    public EventTimeline() {
        new EventLoadTask().execute();
    }


    public class EventLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Filled off the main thread and handed to the bindable lists only in onPostExecute.
         */
        private final ArrayList<Long> times = new ArrayList<>();
        private final ArrayList<ObservableArrayList<Appointment>> groups = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            dateTimestamps.addAll(times);
            eventsByDate.addAll(groups);
        }

        @Override
        public Void doInBackground(Void... voids) {
            try{
                String joinQuery = "SELECT\n" +
                        "  e.timestart,\n" +
                        "  e.timeend,\n" +
                        "  e.timeduration,\n" +
                        "  e.userid,\n" +
                        "  e.user_id,\n" +
                        "  e.description,event_location,\n" +
                        "  s.first_name sender,\n" +
                        "  r.first_name reciver, r.last_name senderlastname, e.name \n" +
                        "FROM event e\n" +
                        "LEFT JOIN participant s ON s.participant_server_id = e.user_id\n" +
                        "LEFT JOIN participant r ON r.participant_server_id = e.userid\n" +
                        // participant keeps a row per course of the person: one row per event
                        "GROUP BY e.id\n" +
                        "ORDER BY e.timestart DESC";
                ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().selectListFromQuery(joinQuery, null);
                // A null or empty result leaves both lists empty.
                if(list != null && list.size() > 0){
                    // Date string of the day currently being collected in eventTimeList.
                    String newTimeDate =  "";
                    ObservableArrayList<Appointment> eventTimeList = new ObservableArrayList<>();
                    for(int i= 0 ;i < list.size();i++){
                        ArrayList<String> rowItem = list.get(i);
                        // The arguments are timestart, timeend, duration, receiver first name, the
                        // column aliased senderlastname, description, location and event name.
                        Appointment appoint = new Appointment(
                          Long.parseLong(rowItem.get(0)),
                          Long.parseLong(rowItem.get(1)),
                          rowItem.get(2),
                          rowItem.get(8),
                          rowItem.get(9),
                          rowItem.get(5),
                          rowItem.get(6),
                          rowItem.get(10)
                        );
                        long time = Long.parseLong(rowItem.get(0));
                        // Grouping compares the text getDateString gives for timestart, so two
                        // events share a day only when that text is equal.
                        String dbDate = ApplicationUtil.getDateString(time);
                        // Group events by timestart day
                        if (dbDate.equals(newTimeDate)) {
                            eventTimeList.add(appoint);
                            // On the last row the open day is stored before leaving the loop,
                            // since no later row would close it.
                            if (i == list.size() - 1) {
                                if (!eventTimeList.isEmpty())
                                    groups.add(0, eventTimeList);
                                break;
                            }
                        } else {
                            // A new date closes the previous day; groups and times are both
                            // inserted at index 0, so days read newest first end up oldest first
                            // while events inside a day stay newest first.
                            if (!eventTimeList.isEmpty()) {
                                groups.add(0, eventTimeList);
                                eventTimeList = new ObservableArrayList<Appointment>();
                            }
                            // A day's timestamp is its first row seen, with DESC order its latest
                            // event; e.g. rows A 10:00, A 09:00, then B 08:00 on an earlier day
                            // give times [B08, A10] and groups [[B08], [A10, A09]].
                            times.add(0, time);
                            eventTimeList.add(appoint);
                            if (i == list.size() - 1) {
                                if (!eventTimeList.isEmpty())
                                    groups.add(0, eventTimeList);
                                break;
                            }
                            newTimeDate = dbDate;
                        }
                    }

                }
            }catch (Exception e) {
                // A failed row ends the load; days already closed are kept, and the day being
                // built is not added to groups.
                ApplicationUtil.loggerInfo(e);
            }
            return null;
        }
    }
}
