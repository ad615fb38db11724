/*
 * Replays locally stored pending notifications. startSync reads each stored row, made of a type
 * and a JSON payload, decodes it with Gson into SNSDataDTO, and dispatches it to a handler class
 * chosen by activityType. Before each dispatch it reads the login token from shared preferences;
 * with no token it raises a logout notification instead. The decoded DTO is kept in messsageData,
 * which deleteActivityRemoved reads, so each row overwrites it in turn. The input, parsing, type
 * and button methods do nothing.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.notify.NotificationMessage;
import app.notification.ActivityRegistry;

import java.util.ArrayList;

/**
 * Replays locally stored pending notifications and dispatches each one to the
 * handler for its activity type.
 */

public class PendingNotificationDataSyncActivity extends ActivityWallBaseActivity   {

	
	@Override
	public void inputData(Object input, Context activityContext) {

	}

	@Override
	public void actionListener(String rootElementID, final String btnKey,
							   String delId, String type, final WebView myWebView,
							   final Activity context) {

	}

	@Override
	public void parseJson(Object input) {

	}

	@Override
	public void setType(String entity_type) {

	}

	/**
	 * Routes one DTO to a handler class through AppHelper.sendNotificationMessage by activityType,
	 * ignoring case. For most types a "delete" notificationType goes to DeleteActivityLocally
	 * instead, and types not listed, e.g. "lesson", are dropped.
	 */
	private void generationNotificatioOperation(final SNSDataDTO dto) {

		// The flag is cleared on the DTO passed to any handler, whatever its type.
		dto.showNotification = false;

		// Poll ("choice") notifications go to PollActivity for every notificationType, including
		// "delete".
		if (dto.activityType
				.equalsIgnoreCase("choice")) {

			NotificationMessage message = AppHelper.getNotificationMessage(
					PollActivity.class, true);
			AppHelper.sendNotificationMessage(message, dto,
					activityContext, message);

		} else if (dto.activityType.equalsIgnoreCase("survey")
				|| dto.activityType.equalsIgnoreCase("questionnaire")) {

			if (dto.notificationType.equalsIgnoreCase("delete")) {

				deleteActivityRemoved();
			} else {
				NotificationMessage message = AppHelper.getNotificationMessage(
						SurveyActivity.class, true);
				AppHelper.sendNotificationMessage(message, dto,
						activityContext, message);
			}
		} else if (dto.activityType.equalsIgnoreCase("resource")
				|| dto.activityType.equalsIgnoreCase("url")) {

			if (dto.notificationType.equalsIgnoreCase("delete")) {

				deleteActivityRemoved();
			} else {
				NotificationMessage message = AppHelper.getNotificationMessage(
						AttachmentActivity.class, true);
				AppHelper.sendNotificationMessage(message, dto,
						activityContext, message);
			}
		} else if (dto.activityType.equalsIgnoreCase("participant")) {
			// A participant change whose activityId equals the current user id goes to
			// CourseEnrollActivity, and any other participant change goes to ParticipantActivity;
			// deletes are not split off for this type.
			if (dto.activityId.equalsIgnoreCase(ApplicationUtil.userId)) {
				NotificationMessage message = AppHelper.getNotificationMessage(
						CourseEnrollActivity.class, true);
				AppHelper.sendNotificationMessage(message, dto,
						activityContext, message);
			} else {
				NotificationMessage message = AppHelper.getNotificationMessage(
						ParticipantActivity.class, true);
				AppHelper.sendNotificationMessage(message, dto,
						activityContext, message);
			}
		} else if (dto.activityType.equalsIgnoreCase("page")) {
			if (dto.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {

				NotificationMessage message = AppHelper.getNotificationMessage(
						PageActivity.class, true);
				AppHelper.sendNotificationMessage(message, dto,
						activityContext, message);
			}
		} else if (dto.activityType.equalsIgnoreCase("quiz")) {
			if (dto.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {
				NotificationMessage message = AppHelper.getNotificationMessage(
						QuizActivity.class, true);

				AppHelper.sendNotificationMessage(message, dto,
						activityContext, message);
			}
		} else if (dto.activityType.equalsIgnoreCase("forum")) {
			if (dto.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {

				NotificationMessage message = AppHelper.getNotificationMessage(
						ForumCreationActivity.class, true);
				AppHelper.sendNotificationMessage(message, dto,
						activityContext, message);
			}
		} else if (dto.activityType.equalsIgnoreCase("forumdiscussion")) {
			if (dto.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {

				NotificationMessage message = AppHelper.getNotificationMessage(
						AddDiscussionWallActivity.class, true);
				AppHelper.sendNotificationMessage(message, dto,
						activityContext, message);
			}
		} else if (dto.activityType.equalsIgnoreCase("discussionpost")) {
			if (dto.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {

				NotificationMessage message = AppHelper.getNotificationMessage(
						AddDiscussionPostActivity.class, true);
				AppHelper.sendNotificationMessage(message, dto,
						activityContext, message);
			}
		} else if (dto.activityType.equalsIgnoreCase("chat")) {
			if (dto.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {

				NotificationMessage message = AppHelper.getNotificationMessage(
						AddChatRoomWallActivity.class, true);
				AppHelper.sendNotificationMessage(message, dto,
						activityContext, message);
			}
		} else if (dto.activityType.equalsIgnoreCase("chatpost")) {
			if (dto.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {
				// Chat posts whose activityCmid equals the current user id are not dispatched.
				if (!dto.activityCmid.equalsIgnoreCase(ApplicationUtil.userId)) {
					NotificationMessage message = AppHelper
							.getNotificationMessage(
									AddChatPostActivity.class, true);
					AppHelper.sendNotificationMessage(message, dto,
							activityContext, message);
				}
			}
		} else if (dto.activityType.equalsIgnoreCase("assign")) {
			if (dto.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {
				NotificationMessage message = AppHelper.getNotificationMessage(
						AssignmentActivity.class, true);
				AppHelper.sendNotificationMessage(message, dto,
						activityContext, message);
			}
		} else if (dto.activityType.equalsIgnoreCase("message")) {
			if (dto.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {
				NotificationMessage message = AppHelper.getNotificationMessage(
						ReceiveMessageActivity.class, true);
				AppHelper.sendNotificationMessage(message, dto,
						activityContext, message);

			}
		} else if (dto.activityType
				.equalsIgnoreCase("assign_grade")) {

			if (dto.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {
				NotificationMessage message = AppHelper.getNotificationMessage(
						AssignmentGradeActivity.class, true);
				AppHelper.sendNotificationMessage(message, dto,
						activityContext, message);
			}
		} else if (dto.activityType
				.equalsIgnoreCase("quiz_grade")) {

			if (dto.notificationType.equalsIgnoreCase("delete")) {
				deleteActivityRemoved();
			} else {
				NotificationMessage message = AppHelper.getNotificationMessage(
						QuizGradeActivity.class, true);
				AppHelper.sendNotificationMessage(message, dto,
						activityContext, message);
			}
		}

	}

	/**
	 * Forwards the messsageData field, not a dto argument; in startSync this is the same object as
	 * the DTO being dispatched.
	 */
	private void deleteActivityRemoved() {
		NotificationMessage message = AppHelper.getNotificationMessage(
				DeleteActivityLocally.class, true);
		SNSDataDTO dto = messsageData;
		AppHelper.sendNotificationMessage(message, dto, activityContext,
				message);
	}

	@Override
	public void run() {
		processCommand();
	}

	/**
	 * In notification mode startSync runs whether or not syncRequired is set, and a null
	 * messsageData does not stop it here.
	 */
	private void processCommand() {
		if (!isForNotification) {
			ActivityRegistry.getInstance().register(this);
		} else {
			SNSDataDTO message = this.messsageData;

			if (message != null && message.syncRequired) {
				this.startSync();
			} else {
				this.startSync();
			}
		}
	}

	@Override
	public void startSync() {
		// One try wraps the whole loop, so an exception on one row, e.g. malformed JSON, skips
		// every later row in this call and is only logged.
		try {

			NotificationEntity entity = new NotificationEntity(activityContext);

			// Each pending row holds the context type at index 0 and the JSON payload at index 1.
			ArrayList<ArrayList<String>> notificationIdArray = entity
					.getPendingNotification(activityContext);

			for (int i = 0; i < notificationIdArray.size(); i++) {

				Gson gson = new Gson();
				String notificationData = notificationIdArray.get(i).get(1);
				String type = notificationIdArray.get(i).get(0);

				SNSDataDTO snsDataDTO = gson.fromJson(notificationData,
						SNSDataDTO.class);
				// The decoded DTO replaces messsageData so that deleteActivityRemoved forwards the
				// current row.
				messsageData = snsDataDTO;

				// contextType is taken from the stored row's type and overrides any value in the
				// JSON.
				messsageData.contextType = type;

				// Rows with neither showNotification nor syncRequired set are skipped.
				if (messsageData.showNotification
						|| messsageData.syncRequired) {

					messsageData.showNotification = false;

					// The token is read again for every row and copied into
					// ApplicationUtil.accessToken; a missing token defaults to "", and an empty
					// one raises the logout notification instead of dispatching.
					SharedPreferences sp = activityContext.getSharedPreferences(
							ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
					String accessToken = sp.getString(
							ApplicationConstantBase.LOGIN_TOKEN, "");

					sp = null;
					ApplicationUtil.accessToken = accessToken;
					if (accessToken == null
							|| accessToken.equalsIgnoreCase("")) {
						Intent logoutIntent = new Intent();

						ApplicationUtil.generateLogoutNotification(
								activityContext
										.getString(R.string.logout_notification),
								logoutIntent);
					} else {
						generationNotificatioOperation(messsageData);
					}

				}

			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	
}
