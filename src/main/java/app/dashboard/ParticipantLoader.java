/*
 * Loads one participant from the local participant table in a background AsyncTask that the
 * constructor starts. The row is turned into a MemberItem and published through
 * participantObservable for data binding. The photo path is built from the storage path, the app
 * folder, the participant id and the file name taken from the row's photo URL column.
 */
package app.dashboard;

import android.os.AsyncTask;

import androidx.databinding.ObservableField;

import app.model.MemberItem;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;

public class ParticipantLoader {

    public String participantId;
    public MemberItem participant;
    public ObservableField<MemberItem> participantObservable = new ObservableField<>();

    public ParticipantLoader(String participantId) {
        this.participantId = participantId;
        // The task starts as soon as the object is built. It reads participantId, which is already
        // set by the line above.
        new ParticipantTask().execute();
    }

    public class ParticipantTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Escape quotes so the id cannot break out of the SQL string literal
                String safeId = participantId == null ? null : participantId.replace("'", "''");
                // MemberItem is built from this result by column index, so the selected column
                // order must stay in step with the record.get indexes below.
                String qry = "SELECT p.participant_server_id ,p.first_name, p.last_name, p.photo_url " +
                        ", p.designation,p.linkedin_url, p.facebook_url, p.twitter_url, p.country, p.user_detatil, p.email " +
                        "from participant p where p.participant_server_id = '" + safeId + "'";
                ArrayList<ArrayList<String>> records = ApplicationUtil.getInstance().selectListFromQuery(qry, null);
                // A null or empty result leaves participant null and participantObservable unset.
                if (records != null && records.size() > 0) {
                    for (int i = 0; i < records.size(); i++) {
                        ArrayList<String> record = records.get(i);
                        // The directory path is joined straight onto the value that
                        // getFileNameWithExt returns, with no separator added between them.
                        String coverImgDirPath = File.separator + DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "participant" + File.separator + record.get(0);
                        String coverImgPath = coverImgDirPath + ApplicationUtil.getFileNameWithExt(record.get(3));
                        participant = new MemberItem(record.get(0), record.get(1), record.get(2), coverImgPath, record.get(4), "association", record.get(5), record.get(6), record.get(7), record.get(8), record.get(9), record.get(10));
                        // This set runs on the background thread. If several rows match, each
                        // replaces the one before, so the last row wins.
                        participantObservable.set(participant);
                    }
                }
            } catch (Exception e) {
                // Exceptions are logged and swallowed. Observers then see no value or whatever was
                // set before the failure.
                ApplicationUtil.loggerInfo(e);
            }
            return null;
        }
    }
}
