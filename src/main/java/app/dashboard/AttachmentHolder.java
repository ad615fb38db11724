/*
 * Holds the attachment rows loaded for a course, together with a Handler whose callback is an
 * AttachmentMessageHandler. Observers are told the load result through that callback.
 */
package app.dashboard;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Observable;

public class AttachmentHolder extends Observable{
    public ArrayList<ArrayList<String>> attachments;
    public Context context;

    public Handler handler;

    public AttachmentHolder(Context context) {
        this.context = context;

        // The Handler binds to the looper of the thread that constructs the holder. A worker
        // thread such as TopicAttachmentLoader can send it a message, and the observer
        // notification then runs on the constructing thread.
        handler = new Handler(new AttachmentMessageHandler(this));
    }

    // setChanged() is protected, so other classes mark the holder changed through these
    public static void markChangedLoaded(AttachmentHolder holder) {
        holder.setChanged();
    }

    public static void markChangedNotLoaded(AttachmentHolder holder) {
        holder.setChanged();
    }
}
