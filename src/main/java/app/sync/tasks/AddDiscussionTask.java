package app.sync.tasks;

import android.content.ContentValues;

import com.talbevel.app.bean.DiscussionListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncRequestBaseActivity;
import com.talbevel.app.util.ApplicationConstantBase;

import app.model.AddChatRequest;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * Uploads a forum discussion created offline (forum_discusstion row, entity id = its local id;
 * values in the DiscussionListDTO) to local_melimucourse_add_forum_discussion and stores the
 * server's id in the row.
 */
public class AddDiscussionTask extends SyncRequestBaseActivity {

	public AddDiscussionTask() {
		entityClassName = AddDiscussionTask.class.getSimpleName();
		serviceName = ApplicationConstantBase.ADD_FORUM_DISCUSSION;
		initializeLogger();
	}

	@Override
	public void createRequestParams() {
		DiscussionListDTO discussion = (DiscussionListDTO) getEntityDTO();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", discussion.userId);
		params.put("courseid", discussion.courseId);
		// The forum id is read from the stored discussion row for entityId, not from the DTO.
		params.put("forumid", DBAdapter.getInstance2(context).selectString("select forum from forum_discusstion where id=?", entityId));
		params.put("name", discussion.discussionName);
		params.put("message", discussion.message);
		params.put("timecreated", discussion.createdTime);
		setRequest(ApplicationConstantBase.ADD_FORUM_DISCUSSION, params);
	}

	@Override
	public boolean saveResponse(ServerResponse response) throws Exception {
		AddChatRequest result = ServiceResponseParser.getInstance().parseAddForumPostResponse(response);
		serviceResponse = result;
		// Only status "1" is a success; otherwise the row keeps no server id and the task returns
		// false.
		if (result == null || !"1".equals(result.status)) {
			return false;
		}
		ContentValues values = new ContentValues();
		// the answer names the new discussion and its first post; the row is the discussion
		values.put("server_discussion_id", new JSONArray(response.response).getJSONObject(0).optString("discussionid", result.postId));
		DBAdapter.getInstance2(context).updateRows("forum_discusstion", values, "id=?", new String[]{entityId});
		return true;
	}
}
