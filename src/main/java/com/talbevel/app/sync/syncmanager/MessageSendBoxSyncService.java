package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;

/**
 * Pages in the messages the user has sent (local_melimumessage_user_all_send_message) and stores
 * them like the inbox, without the unread-message notification.
 */
public class MessageSendBoxSyncService extends MessageInboxListSyncService {

	public MessageSendBoxSyncService() {
		super();
		entityClassName = MessageSendBoxSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES;
		// Set after super(), so these values replace the inbox constructor's.
		boxType = "sendbox";
	}
}
