/*
 * Receives download callbacks for one SCORM package and mirrors its state into the owning
 * adapter's rows, the database and the adapter's handler. Pre-download marks the row at position
 * as downloading. On finish, success records the local path as done for the row whose column 0
 * equals topicId, and failure marks the reported failedPosition as failed. Each change stores the
 * affected index in owner.arguments under "position", then sends a handler message: 1 for
 * downloading, 0 for done, 2 for failed.
 */
package app.ui;

import android.util.Log;

import app.sync.DownloadZipTask;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.interfaces.DownloadZipTaskListener;

public class ScormDownloadListener implements DownloadZipTaskListener {
    public final String topicId;
    public final String path;
    public final String fileName;
    public final int position;
    public final ScormAdapter owner;
    public ScormDownloadListener(ScormAdapter owner, String topicId, String path, String fileName, int position) {
        this.owner = owner;
        this.topicId = topicId;
        this.path = path;
        this.fileName = fileName;
        this.position = position;
    }

    @Override
    public void onZipDownloadStart(DownloadZipTask downloadZipTask) {
        // Start only logs the current progress value and leaves the rows and database unchanged.
        Log.d("AlexScormPack--", "updateProcess-" + downloadZipTask.progress);
    }

    @Override
    public void onZipPreDownload(DownloadZipTask downloadZipTask) {
        try {
            Log.d("AlexScormPack--", "preDownload");
            TopicEntity topicEntity = new TopicEntity();
            try {
                // column 15 holds the local path, column 16 the download state (0 failed, 1 done, 2 downloading)
                owner.rows.get(position).set(16, "2");
                owner.arguments.putInt("position", position);
                // A null path is stored because nothing is on disk yet. State 2 matches the "2"
                // just written to column 16.
                topicEntity.updateScormToDB(owner.rows.get(position), null, 2, owner.context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This message is sent even when the row or database update threw, because the inner
            // catch swallows those errors.
            owner.handler.sendEmptyMessage(1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onZipDownloadError(DownloadZipTask downloadZipTask, Throwable error) {
    }

    @Override
    public void onZipDownloadFinished(DownloadZipTask downloadZipTask, Boolean success, int failedPosition) {
        Log.d("AlexScormPack--", "finishDownload-ID-" + topicId);
        if (success) {
            if (owner.rows != null && owner.rows.size() > 0) {
                int index = 0;
                // On success the row is found by matching column 0 against topicId instead of
                // using position. Only the first match is updated before returning. No match
                // changes nothing and sends no message.
                while (true) {
                    if (index >= owner.rows.size()) {
                        break;
                    } else if (owner.rows.get(index).get(0).equals(topicId)) {
                        // The stored path is path and fileName concatenated directly, so path must
                        // already end with a separator.
                        owner.rows.get(index).set(15, path + fileName);
                        owner.rows.get(index).set(16, "1");
                        owner.arguments.putInt("position", index);
                        TopicEntity topicEntity = new TopicEntity();
                        try {
                            topicEntity.updateScormToDB(owner.rows.get(index), path + fileName, 1, owner.context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        owner.handler.sendEmptyMessage(0);
                        return;
                    } else {
                        index++;
                    }
                }
            }
        } else if (owner.rows != null && owner.rows.size() > 0 && owner.rows.get(failedPosition).get(0).equals(topicId)) {
            owner.rows.get(failedPosition).set(16, "0");
            owner.arguments.putInt("position", failedPosition);
            TopicEntity topicEntity = new TopicEntity();
            try {
                topicEntity.updateScormToDB(owner.rows.get(failedPosition), null, 0, owner.context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            owner.handler.sendEmptyMessage(2);
        }
    }
}
