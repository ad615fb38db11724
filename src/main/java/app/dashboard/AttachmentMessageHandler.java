/*
 * Runs when a message reaches the AttachmentHolder's handler. It marks the holder changed and
 * notifies its observers with a string bundle that says whether any attachments were loaded. The
 * message's contents are never read.
 */
package app.dashboard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.helper.AppHelper;

public class AttachmentMessageHandler implements Handler.Callback {
    public final AttachmentHolder holder;

    public AttachmentMessageHandler(AttachmentHolder holder){
        this.holder = holder;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A null attachment list and an empty one both take the not-loaded branch.
        if(holder.attachments != null && holder.attachments.size() > 0) {
            Bundle bundle = AppHelper.createStringBundle("attachmentLoaded", "courseAttachment");
            AttachmentHolder.markChangedLoaded(holder);
            holder.notifyObservers(bundle);
        }else{
            Bundle bundle = AppHelper.createStringBundle("attachmentNotLoaded", "courseAttachment");
            AttachmentHolder.markChangedNotLoaded(holder);
            holder.notifyObservers(bundle);
        }
        // Returning false lets the Handler go on to its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }
}
