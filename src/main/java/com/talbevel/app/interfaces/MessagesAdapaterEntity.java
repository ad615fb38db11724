package com.talbevel.app.interfaces;

import java.io.Serializable;

/**
 * Shared view of a message row for the messages adapter. It extends Serializable so rows can be
 * put into a Bundle or Intent.
 */
public interface  MessagesAdapaterEntity extends Serializable {



	String getSenderName();


	String getSenderPhoto();

	void setSenderPhoto(String senderPhoto);

	String getMessageText();

	String getAuthorEmail();

	String getMessageDate();

	String getMessageSubject();

	String getMessageId();

	String getStatusLabel();

	void setMessageText(String messageText);

	/**
	 * The message type is an int code whose meaning is set by the implementing class.
	 */
	int getMessageType();

	void setMessageType(int messageType);

	/**
	 * Only a setter is declared for status; getStatusLabel returns the displayed label.
	 */
	void setMessageStatus(String messageStatus);

	void setMessageDate(String messageDate);

	/**
	 * Number of unread messages shown for this entry.
	 */
	int getUnreadCount();

	String getRecipientName();

	void setRecipientName(String recipientName);

	String getAttachmentPath();

	String getConversationId();

	String getCreatedTime();

	String getDeliveryState();

	String getThreadTitle();

	String getSenderRole();

	String getRecipientRole();

	String getReplyToId();

	void setThreadTitle(String threadTitle);

	String getAvatarUrl();

	void setAuthorEmail(String authorEmail);

	/** Text of the message this one replies to (shown in the reply block); null when none is kept. */
	default String getReplyMessageText() {
		return null;
	}

	/** Id the chat upload reports this message under; the conversation id unless a row keeps its own. */
	default String getChatId() {
		return getConversationId();
	}

	/** setAuthorEmail stores the delivery state in every row type, so this is the same call. */
	default void setDeliveryState(String deliveryState) {
		setAuthorEmail(deliveryState);
	}

}
