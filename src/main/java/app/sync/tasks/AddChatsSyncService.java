package app.sync.tasks;

import android.content.ContentValues;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncRequestBaseActivity;
import com.talbevel.app.util.ApplicationConstantBase;

import app.model.AddChatRequest;
import app.model.ChatSyncRequest;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.HashMap;

/**
 * Sends a chat room message that was not delivered (entity id = its chat id; values in the
 * ChatSyncRequest) to local_melimucourse_add_chat_room_post. The screen that resent it hears the
 * outcome as a worker event; the server's post id is the service response.
 */
public class AddChatsSyncService extends SyncRequestBaseActivity {

	public AddChatsSyncService() {
		entityClassName = AddChatsSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.ADD_CHAT_POST;
		initializeLogger();
	}

	@Override
	public void createRequestParams() {
		ChatSyncRequest request = (ChatSyncRequest) getEntityDTO();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", request.userId);
		params.put("receiverid", request.receiverId);
		params.put("roomid", request.roomId);
		params.put("chatid", request.chatId);
		params.put("message", request.messageText);
		params.put("messagetype", request.messageType);
		params.put("timecreated", request.createdTime);
		setRequest(ApplicationConstantBase.ADD_CHAT_POST, params);
	}

	@Override
	public boolean saveResponse(ServerResponse response) throws Exception {
		AddChatRequest result = ServiceResponseParser.getInstance().parseAddForumPostResponse(response);
		serviceResponse = result;
		// Only status "1" counts as delivered. A null reply or any other status returns false and
		// leaves the row unsent. serviceResponse is set before this check, so the screen gets the
		// outcome either way.
		if (result == null || !"1".equals(result.status)) {
			return false;
		}
		// the post is sent: its row (entity id = the local chat id) gets the server's id
		ContentValues values = new ContentValues();
		values.put("sent_status", 1);
		values.put("server_chat_id", result.postId);
		// entityId is the local chat id, so only this message's row is marked sent and given the
		// server id.
		DBAdapter.getInstance2(context).updateRows("chatroom_messages", values, "id=?", new String[]{entityId});
		return true;
	}
}
