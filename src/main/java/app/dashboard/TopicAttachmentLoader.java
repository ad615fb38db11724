/*
 * A Runnable meant for a worker thread. It loads the topic attachments for a course into the
 * holder, then sends an empty message to the holder's handler, so AttachmentMessageHandler
 * notifies observers on that handler's thread.
 */
package app.dashboard;

import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.util.ApplicationUtil;

public class TopicAttachmentLoader implements Runnable {
    public final AttachmentHolder holder;
    public final String courseId;

    public TopicAttachmentLoader(AttachmentHolder holder, String courseId) {
        this.holder = holder;
        this.courseId = courseId;
    }

    @Override
    public void run() {
        try{
            TopicEntity topEntity = new TopicEntity(holder.context);
            // A null courseId leaves the holder's attachments as they were, yet the message is
            // still sent.
            if(courseId != null)
                holder.attachments = topEntity.loadTopicAttachmentsWithCourseList(courseId);

            holder.handler.sendEmptyMessage(0);
        }catch (Exception e){
            // An exception before sendEmptyMessage means no message is sent, so observers are not
            // notified.
            ApplicationUtil.loggerInfo(e);
        }
    }
}
