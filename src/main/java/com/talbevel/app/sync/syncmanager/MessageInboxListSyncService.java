/*
 * Downloads the user's message inbox page by page from the REST web service and copies each
 * message into local tables. syncMessages() loops while receivedCount is below totalCount. Each
 * page is checked for a success status and a matching checksum, then handed to saveMessages(), and
 * the newest message date is recorded in checksum_users. saveMessages() sorts messages into admin
 * or participant tables by matching sender or recipient ids, raises notifications for newly
 * inserted rows, and builds the unread-message intent. It also queues attachments in sync_table
 * and finishes with a local broadcast. run() drives the whole sync and reports the result to
 * SyncEventManager.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.activitywallactivity.AdminMessageActivity;
import com.talbevel.app.activitywallactivity.ReceiveMessageActivity;
import com.talbevel.app.bean.MessageListArrayDTOSerialize;
import com.talbevel.app.bean.MessageListDTOSerialize;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.MessageEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.helper.AppHelper;
import app.model.ServerResponse;
import app.notify.NotificationTask;
import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import app.service.response.ServiceResponseParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs as a Runnable sync job. The paging counters, serviceName, serviceURL, context and the
 * logger come from PageModuleBaseActivity, and createRequestParams() fills in the request that
 * getResponseFromServer() sends.
 */
public class MessageInboxListSyncService extends PageModuleBaseActivity
		implements Runnable {

	/**
	 * Holds the most recent page fetched by syncMessages(). It is null when the server call
	 * returned nothing.
	 */
	public ServerResponse downloadResponse = null;
	/**
	 * Stays null until saveMessages() finds an unread inbox message. It then holds an Intent to
	 * Home whose extras describe the newest unread sender.
	 */
	public Intent notificationIntent;
	/** "inbox" for received messages; the send box service uses its own box name. */
	public String boxType = "inbox";
	/**
	 * serviceName is reused as the wsfunction value, as part of both network status messages, and
	 * as the service_name key of this job's checksum_users row.
	 */
	public MessageInboxListSyncService(){
		entityClassName = MessageInboxListSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_USER_ALL_MESSAGES;
		this.initializeLogger();
	}
	/**
	 * Returns true once a page has been handled, or when the loop ends with messages saved.
	 * Returns false on an exception, on a missing token or connection while pages are still
	 * outstanding, on a status or checksum mismatch with a nonzero total, or when saveMessages()
	 * matched nothing.
	 */
	@SuppressWarnings({ "null", "unchecked" })
	public boolean syncMessages() {
		boolean serviceCallStatus = false;
		try {
			boolean messagesSaved = false;
			// If receivedCount already equals or exceeds totalCount, the loop never runs and the
			// method returns messagesSaved, which is still false.
			while(this.receivedCount < this.totalCount ){
				downloadResponse = getResponseFromServer();
				// Only the status text is chosen here. A null response still reaches the token
				// check below, and reading its response field then throws, which the catch turns
				// into a false result.
				if (downloadResponse == null) {
					networkFailedMessage = serviceName
							+ serviceURL;
				} else {
					networkSuccessMessage = serviceName
							+ serviceURL;
				}
				// Without a token or a network connection no page can be used. The method fails if
				// pages remain, and otherwise leaves the loop and returns messagesSaved.
				if (ApplicationUtil.accessToken == null
						|| ApplicationUtil.accessToken.equals("")
						|| !ApplicationUtil.checkInternetConn(context)) {
					if (this.totalCount != this.receivedCount) {
						return serviceCallStatus;
					}
					break;
				} else {
					String response = downloadResponse.response;
					logger.warn("What is valueof the response"+response);
					MessageListArrayDTOSerialize[] messageList=null;
					// The parser returns an array, but only element 0 is ever read. Its status,
					// checksums, total count, max date and data list describe the whole page.
					messageList = ServiceResponseParser
							.getInstance().parseMessageInbox(downloadResponse);
					if (messageList != null && messageList.length > 0) {
						this.serviceResponse=messageList;
						// A page is accepted only when its status is "success" and the trimmed
						// local checksum equals the server checksum. Any other status or checksum
						// result falls to the branches below.
						if (messageList[0].getStatus().trim()
								.equals("success")&& messageList[0].getServerDataLocalChecksum()!=null
								&& messageList[0].getServerDataLocalChecksum().trim()
									.equals(messageList[0].getServerChecksum())) {

								// totalCount is reset from every accepted page, and receivedCount
								// grows by the page size. For example, a total of 120 with 50 rows
								// already received and a 50-row page gives receivedCount 100, so
								// more pages remain.
								this.totalCount = messageList[0].getTotalcount();
								this.receivedCount = receivedCount +  messageList[0].getData().size();

								if (this.totalCount > 0) {
									logger.warn("What is value =="+messageList[0].getData().get(0).getId());
									logger.warn("What is value ==file"+messageList[0].getData().get(0).getFileName());
									logger.warn("What is value ==file type"+messageList[0].getData().get(0).getMimetype());
									// boxType decides later whether unread notifications are
									// built, and isRegularSyc decides whether each newly inserted
									// message raises a notification. A page in which no message
									// matched a known admin or participant id returns false here.
									messagesSaved = saveMessages(
											messageList[0], boxType,ApplicationConstantBase.isRegularSyc);
									if (!messagesSaved) {
										return messagesSaved;
									}
									// The row records the newest message date as checksum_value,
									// keyed by user_id and service_name. This is what makes the
									// next sync resume from that point.
									ContentValues initialValues = new ContentValues();
									initialValues
											.put("service_name",
													serviceName);
									initialValues.put("user_id",
											ApplicationUtil.userId);
									initialValues.put(
											"checksum_value",
											messageList[0]
													.getMaxdate());

									initialValues.put("status", "1");
									initialValues.put("course_id", "");
									// An empty or "0" entity time is treated as a first sync, so a
									// new checksum_users row is inserted. Otherwise the existing
									// row for this user and service is updated in place.
									if (getEntityTime() == null
											|| getEntityTime().trim().equals("")
											|| getEntityTime().trim().equals("0")) {
										ApplicationUtil
												.getInstance()
												.saveCourseInDB("checksum_users",
														null,
														initialValues,
														context);
										SyncLogger
												.log("course finder high ",
														"user message details  checksum is in save course");

									} else {

										ApplicationUtil
												.getInstance()
												.updateDataInDB(
														"checksum_users",
														initialValues,
														context,
														"user_id = '"
																+ ApplicationUtil.userId
																+ "' and service_name='"
																+ serviceName
																+ "'", null);
										SyncLogger
												.log("course finder high ",
														"user message details  checksum is in update course");
									}

									// When this page leaves more to fetch, setInput() prepares the
									// next request, whose parameters include receivedCount as
									// client_received. The recursive syncMessages() then downloads
									// the following page. After it returns, the loop condition is
									// tested again.
									if (this.totalCount!=this.receivedCount &&this.totalCount!=this.receivedCount &&
											this.receivedCount<=this.totalCount){
										this.receivedCount = receivedCount;
										this.totalCount = totalCount;
										setInput();
										syncMessages();
										continue;
									}
								}else{
									SyncLogger
									.log("message list content sync ",
											"message list  have Blank Value");
								}
						}else if(messageList[0]!=null&&messageList[0].getTotalcount()==0){
							this.totalCount = (long) -1;
						} else {
							return serviceCallStatus;
						}
					} else {

						SyncLogger
								.log("course content sync ",
										"Message inbox response details list is empty--------");

					}
					// Every page handled in this branch ends the call with true, including an
					// empty parse result. Paging therefore continues only through the recursive
					// call above.
					return true;
				}
			}
			return messagesSaved;

		} catch (Exception exception) {
			exceptionMessage = exception;
			networkFailedMessage = serviceName
					+ serviceURL;
		}
		return serviceCallStatus;
	}

	/**
	 * Synchronized so that two sync jobs sharing this instance cannot interleave inserts and
	 * updates for the same server ids. The return value is true only if at least one message
	 * belonged to a known admin or participant id. An empty data list returns false.
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	public synchronized boolean saveMessages(
			MessageListArrayDTOSerialize messagesArrayList, String eventsFor,
			boolean generateNotification) throws Exception {
		List<MessageListDTOSerialize> courseArrayList = new ArrayList<MessageListDTOSerialize>();
		boolean serviceCallStatus = false;
		courseArrayList = messagesArrayList
				.getData();

		ArrayList<String> savedAdminUserList = new ArrayList<String>();
		ArrayList<String> savedparticipantUserList = new ArrayList<String>();

		// Column 0 of each row is the participant_server_id. Message sender and recipient ids are
		// compared against these strings to choose the target table.
		ArrayList<ArrayList<String>> gutAdminUserList = ApplicationUtil
				.getInstance().uploadListFromDB("participant_admin",
						new String[] { "participant_server_id" }, null,
						context);
		if (gutAdminUserList != null && !gutAdminUserList.isEmpty()) {
			for(int i=0;i<gutAdminUserList.size();i++){
				savedAdminUserList.add(gutAdminUserList.get(i).get(0));
			}
			SyncLogger.log("course finder high ","save admin messages savedAdminUserList is-->"+savedAdminUserList+"size is-=->"+savedAdminUserList.size());

		}
		ArrayList<ArrayList<String>> gutparticipantUserList=ApplicationUtil.getInstance().uploadListFromDB("participant",new String[]{"participant_server_id"}, null, context);
		if(gutparticipantUserList!=null && !gutparticipantUserList.isEmpty()){
			for(int i=0;i<gutparticipantUserList.size();i++){
				savedparticipantUserList.add(gutparticipantUserList.get(i).get(0));
			}
		}
		// These locals carry the last unread message seen in the loop into the notification block
		// after it. A later unread message overwrites an earlier one.
		String message="";
		String userIdFrom="";
		String senderName="";
		String msgTime="";
		String userRole="";
		String unreadflag="";
		boolean hasUnreadMessage=false;
		for (int i = 0; i < courseArrayList.size(); i++) {
			logger.warn("Adding image detail ==" + courseArrayList.get(i).getMimetype()+" file name--"+courseArrayList.get(i).getFileName());
			ContentValues messagesInitialValue = new ContentValues();
			// Builds the column set shared by the admin and participant tables. server_id is added
			// only on insert, so updates never change the key.
			messagesInitialValue.put("useridfrom", courseArrayList.get(i)
					.getUseridfrom());
			messagesInitialValue.put("useridto", courseArrayList.get(i)
					.getUseridto());
			messagesInitialValue.put("fullmessage",courseArrayList.get(i).getFullmessage()+ "");
			messagesInitialValue.put("type", courseArrayList
					.get(i).getType());
			messagesInitialValue.put("sendername", courseArrayList.get(i)
					.getSendername());
			
			messagesInitialValue.put("timecreated",
					courseArrayList.get(i).getTimecreated());
			messagesInitialValue.put("uploaded_file_name", courseArrayList
					.get(i).getFileName());
			// 1 = image attachment, 2 = audio/video attachment, 0 = anything else
			int message_type=0;
			// Only the extension after getFileExt() is inspected. Image extensions are compared
			// case-insensitively, while audio and video extensions must be lowercase. For example,
			// "clip.MP4" stays type 0 while "photo.PNG" becomes 1.
			if(courseArrayList.get(i).getFileName()!=null && !courseArrayList.get(i).getFileName().equals("")){
				String fileType=ApplicationUtil.getFileExt(courseArrayList.get(i).getFileName());
				if (fileType.trim().equalsIgnoreCase("jpg") || fileType.trim().equalsIgnoreCase("JPG") 
					|| fileType.trim().equalsIgnoreCase("png") || fileType.trim().equalsIgnoreCase("PNG") 
					|| fileType.trim().equalsIgnoreCase("gif")|| fileType.trim().equalsIgnoreCase("jpeg")
					|| fileType.trim().equalsIgnoreCase("bmp")){
					message_type = 1;
					} else if (fileType.trim().equals("mp4") || fileType.trim().equals("wmv") || fileType.trim().equals("m4v") ||
							fileType.trim().equals("mpg") || fileType.trim().equals("wav") || fileType.trim().equals("mp3")){
						message_type = 2;
					}
			}
			logger.warn("Adding image detail after ==" + message_type);
		
			messagesInitialValue.put("message_type", message_type);
			
			// A message without a role is stored as "siteadmin".
			if(courseArrayList.get(i).getRole()!=null&& !courseArrayList.get(i).getRole().equals("")){
				messagesInitialValue.put("role", courseArrayList.get(i).getRole());
			} else{
				messagesInitialValue.put("role", "siteadmin");
			}
		

			// getting unread message
			if (courseArrayList.get(i).getType().equals("unread")) {
				message=""+courseArrayList.get(i).getFullmessage();
				userIdFrom=courseArrayList.get(i).getUseridfrom();
				senderName=courseArrayList.get(i).getSendername();
				userRole=courseArrayList.get(i).getRole();
				unreadflag = "1";
				SyncLogger.log("course finder high ", "unread message id is--> "
						+ courseArrayList.get(i).getId() + "text is--> "
						+ courseArrayList.get(i).getFullmessage() + " type is--> "
						+ courseArrayList.get(i).getType());
				hasUnreadMessage=true;
			}
			String timeString = "";

			// changeDateTime2() yields a date part and a time part separated by "||". Today's
			// messages show the time, yesterday's show "Yesterday", and older ones show the date.
			// msgTime is overwritten for every message that has a timestamp, not only unread ones.
			if (courseArrayList.get(i).getTimecreated() != null
					&& !courseArrayList.get(i).getTimecreated().trim()
							.equals("")) {
				timeString = ApplicationUtil.changeDateTime2(Long.parseLong(courseArrayList
						.get(i).getTimecreated()));
				String splitTimeStamp[] = timeString.split("\\|\\|");
				if (splitTimeStamp[0]
						.equals(ApplicationUtil.getMessageDateString("today"))) {
					msgTime=splitTimeStamp[1];

				} else if (splitTimeStamp[0]
						.equals(ApplicationUtil.getMessageDateString("yesterday"))) {
					msgTime="Yesterday";

				} else {
					msgTime=splitTimeStamp[0];
				}
			}

			//Adding data for admin user message
			if (savedAdminUserList.contains(courseArrayList.get(i).getUseridfrom()) || savedAdminUserList.contains(courseArrayList.get(i).getUseridto())) {
				SyncLogger.log("course finder high ","save admin messages added for admin messages-->"+savedAdminUserList+"size is-=->"+savedAdminUserList.size());

					// sqlLiteral() quotes the id before it is spliced into the WHERE clause. The
					// update that follows also requires mod_name='message'.
					ArrayList<ArrayList<String>> adminMessageDataList=ApplicationUtil.getInstance().uploadListFromDB("admin_message_inbox", new String[]{ "server_id"},"server_id=" + sqlLiteral(courseArrayList.get(i).getId()) ,context);
				if(adminMessageDataList!=null && !adminMessageDataList.isEmpty()){
						SyncLogger.log("course finder high ","save admin messages added adminMessageDataList is in if-->"+adminMessageDataList+"size is-=->"+adminMessageDataList.size());

					ApplicationUtil.getInstance().updateDataInDB("admin_message_inbox",messagesInitialValue, context,"server_id=" + sqlLiteral(courseArrayList.get(i).getId())+ " and mod_name='message'",null);
					}else {
						// Notifications fire only for rows about to be inserted, either when the
						// caller asked for them or when SYNC_FLAG is off. Updates to existing rows
						// stay silent.
						if(generateNotification){
                    NotificationTask notificationDTO = ActivityRegistry.getInstance().findActivity(AdminMessageActivity.class);
                    if(notificationDTO!=null) {
                        notificationDTO.setType("ReceiveMessageActivity");
                        boolean seenFlag=false;
                        notificationDTO.isSeen(seenFlag);
                        notificationDTO.setShowAsNotification(1);
                        notificationDTO.setShowAsSummary(0);
						notificationDTO.inputData(courseArrayList.get(i),context);
                    }
                    (ActionDispatcher.getInstance()).dispatch(notificationDTO);

                }else if(!ApplicationConstantBase.SYNC_FLAG){
                    NotificationTask notificationDTO = ActivityRegistry.getInstance().findActivity(AdminMessageActivity.class);
                    if(notificationDTO!=null) {
                        notificationDTO.setType("ReceiveMessageActivity");
                        boolean seenFlag=false;
                        notificationDTO.isSeen(seenFlag);
                        notificationDTO.setShowAsNotification(1);
                        notificationDTO.setShowAsSummary(0);
						notificationDTO.inputData(courseArrayList.get(i),context);
                    }
                    (ActionDispatcher.getInstance()).dispatch(notificationDTO);
                }
						SyncLogger.log("course finder high ","save admin messages added adminMessageDataList is in else-->"+adminMessageDataList+"size is-=->"+adminMessageDataList.size());

						messagesInitialValue.put("server_id",courseArrayList.get(i).getId());
					 ApplicationUtil.getInstance().saveCourseInDB(
								"admin_message_inbox", null, messagesInitialValue,
								context);
					}

			}else if(savedparticipantUserList.contains(courseArrayList.get(i).getUseridfrom()) || savedparticipantUserList.contains(courseArrayList.get(i).getUseridto())){
				//Normal user messages saved here 
				SyncLogger.log("course finder high ","save participant messages is blank for first sync--");
				// Participant messages are upserted into message_inbox using the same server_id
				// lookup as the admin table.
				ArrayList<ArrayList<String>> messageDataList=ApplicationUtil.getInstance().uploadListFromDB("message_inbox", new String[]{ "server_id"},"server_id=" + sqlLiteral(courseArrayList.get(i).getId()) ,context);
				if(messageDataList!=null && !messageDataList.isEmpty()){
					ApplicationUtil.getInstance().updateDataInDB("message_inbox", messagesInitialValue, context,"server_id=" + sqlLiteral(courseArrayList.get(i).getId()),null);
					
				}else{
					 messagesInitialValue.put("server_id",courseArrayList.get(i).getId());
					 ApplicationUtil.getInstance().saveCourseInDB(
							"message_inbox", null, messagesInitialValue,
							context);
					 logger.warn("Adding image detail after insert ==" + message_type);

					 // On insert, a notification is raised only when the sender id is present and
					 // is not "-10". The row itself is saved either way.
					 if(courseArrayList.get(i).getUseridfrom()!=null&& !courseArrayList.get(i).getUseridfrom().equals("-10")) {
						 if (generateNotification) {
                    NotificationTask notificationDTO = ActivityRegistry.getInstance().findActivity(ReceiveMessageActivity.class);
                    if(notificationDTO!=null) {
                        notificationDTO.setType("ReceiveMessageActivity");
						 notificationDTO.inputData(courseArrayList.get(i),context);
                        notificationDTO.setShowAsNotification(1);
                    }
                    (ActionDispatcher.getInstance()).dispatch(notificationDTO);

                } else if(!ApplicationConstantBase.SYNC_FLAG){
                    NotificationTask notificationDTO = ActivityRegistry.getInstance().findActivity(ReceiveMessageActivity.class);
                    if(notificationDTO!=null) {
                        notificationDTO.setType("ReceiveMessageActivity");
						 notificationDTO.inputData(courseArrayList.get(i),context);
                        notificationDTO.setShowAsNotification(1);
                    }
                    (ActionDispatcher.getInstance()).dispatch(notificationDTO);
                }
					 }
				}
			} else {
				// Messages matching neither list are skipped without saving, and they do not set
				// serviceCallStatus to true.
				continue;
			}

			serviceCallStatus = true;
		}
		// Unread notifications are only built for the inbox. Other box types just log and skip to
		// the attachment handling.
		if(eventsFor.equals("inbox")) {
			if (courseArrayList.size()>0 && hasUnreadMessage) {

				SyncLogger.log("course finder high ", "unread message show notification --> "
						+ message);
				Bundle bundle = new Bundle();
				String userIdTo="";
				// A parent account, meaning a non-empty parent name and a parent id other than
				// "1", receives on behalf of the child. Otherwise the logged-in user id is the
				// recipient.
				if(!ApplicationUtil.userNameParent.isEmpty() && !ApplicationUtil.userIdParent.equals("1")) {
					userIdTo = ApplicationUtil.userIdParent;
				} else{
					userIdTo=ApplicationUtil.userId;
				}
				// adminActiveFlag tells the Home screen whether the conversation involves an
				// admin. Apart from that flag, both bundles carry the same keys.
				if (savedAdminUserList.contains(userIdFrom) || savedAdminUserList.contains(userIdTo)) {
					bundle.putString("userIdFrom", userIdFrom);
					bundle.putString("msgtime", msgTime);
					bundle.putString("userIdTo", userIdTo);
					bundle.putString("screenUIFor", "messages");
					bundle.putString("sendername", senderName);
					bundle.putBoolean("adminActiveFlag", true);
					bundle.putString("userrole", userRole);
					bundle.putString("unreadCount", unreadflag);
				} else{
					bundle.putString("sendername", senderName);
					bundle.putString("userIdFrom", userIdFrom);
					bundle.putString("userIdTo", userIdTo);
					bundle.putString("msgtime", msgTime);
					bundle.putBoolean("adminActiveFlag", false);
					bundle.putString("screenUIFor", "messages");
					bundle.putString("userrole", userRole);
					bundle.putString("unreadCount", unreadflag);
				}
				bundle.putString("activityType", "ReceiveMessageActivity");
				bundle.putString("fragmentname", "talbevel_messsage");
				Intent nextScreen = new Intent(context, Home.class);
				nextScreen.putExtras(bundle);
				// The two unread counts are requested and their results are not kept. A failure in
				// either call is caught so the notification intent is still stored.
				MessageEntity messageEntity = new MessageEntity(context);
				try {
					messageEntity.getAdminUnreadMessageCount("unread");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					messageEntity.getUnreadMessageCount("unread");
				} catch (Exception e) {
				}
				TalbevelParseLinkMessageActivity linkMessageActivity=new TalbevelParseLinkMessageActivity(context);
				linkMessageActivity.ParseReferenceLinkMessage(message,false, false);
				setNotificationIntent(nextScreen);
			}
		}else{
			SyncLogger.log("course finder high ", "message no notification this is send messages--> "
					+ eventsFor);
		}
		boolean fileDownloadReset = false;
		// Every message with a file path gets a sync_table row keyed by server_id and module_name
		// 'messagepost'. The row's status is 1 when the file already exists locally and 0 when it
		// still needs downloading.
		for (int i = 0; i < courseArrayList.size(); i++) {
			if(courseArrayList.get(i).getFilepath()!=null && !courseArrayList.get(i).getFilepath().isEmpty()){
				ContentValues attchmentData=new ContentValues();
				File myFile;
				// Files sent by the current user are looked up under media/sent, and received
				// files directly under media.
				if (courseArrayList.get(i).getUseridfrom().equals(ApplicationUtil.userId)) {
					myFile = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME +File.separator + "media" + File.separator + "sent"+ File.separator,
							courseArrayList.get(i).getFileName());

				} else  {
					myFile = new File(DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME +File.separator + "media" + File.separator,
							courseArrayList.get(i).getFileName());
				}
				if(myFile.exists()){
					SyncLogger.log("course forum post sync ","Fileeee-->checkFileStatus-----> update to 1");
					attchmentData.put("status", "1");
				}else{
					SyncLogger.log("course forum post sync ","Fileeee-->checkFileStatus-----> update to 0");
					attchmentData.put("status", "0");
				}
				// The download URL is the server file path with forcedownload=1 appended.
				// is_upload "D" marks the row as a download.
				attchmentData.put("method",courseArrayList.get(i).getFilepath()+"?forcedownload=1");
				attchmentData.put("name", courseArrayList.get(i).getFileName());
				attchmentData.put("is_upload", "D");
				attchmentData.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
				attchmentData.put("total_file_size", courseArrayList.get(i).getFilesize());
				attchmentData.put("module_name", "messagepost");
				String where= "server_id="+ sqlLiteral(courseArrayList.get(i).getId())+" and module_name='messagepost'";
				ArrayList<ArrayList<String>> postlist=ApplicationUtil.getInstance().uploadListFromDB("sync_table",null,  where, context);
				SyncLogger.log("course forum post sync ","sync_table data server_id='"+ courseArrayList.get(i).getId()
						+"' and method ='"+ courseArrayList.get(i).getFilepath()+"'");
				if(postlist!=null && !postlist.isEmpty()){
					SyncLogger.log("course forum post sync ","sync_table data update");
					ApplicationUtil.getInstance().updateDataInDB("sync_table", attchmentData, context, where,null);
				}else {
					attchmentData.put("server_id", courseArrayList.get(i).getId());
					ApplicationUtil.getInstance().saveCourseInDB("sync_table",null,attchmentData,context);
				}

				// The user's file_download sync status is reset to "0" at most once per call, on
				// the first attachment found, rather than once per file.
				if(!fileDownloadReset){
					fileDownloadReset = true;
					logger.warn("file download url is there in webservice so marking file download status 0");
					UserEntity userEntity=new UserEntity(context);
					userEntity.updateUserSyncStatus("file_download","0");
				}
				
			}else{
				logger.debug("this forum post doesn't have the URL");
			}
		}
		String broadcastMessage="com.websmithing.broadcasttest.displayevent";
		// Sent after every save, whether or not anything was stored, so that listeners registered
		// for this action can refresh.
		sendLocalBroadcast(broadcastMessage,context);
		return serviceCallStatus;
	}
	
	/**
	 * Builds an Intent whose action is broadcastMessage and whose type extra is "message".
	 * LocalBroadcastManager delivers it only to receivers inside this app process.
	 */
	public final void sendLocalBroadcast(String broadcastMessage, Context context){
    	   // create the message object   
		Bundle bundle = new Bundle();
    	   Intent intent = new Intent (broadcastMessage);
    	   
    	// add data to the Intent
    	   intent.setAction(broadcastMessage);
    	   bundle.putString("type", "message");
    	 

    	// send local broadcast
    	 intent.putExtras(bundle);
    	LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

	/**
	 * sqlEscapeString wraps the text in single quotes and doubles any quotes inside it.
	 * String.valueOf turns a null id into the text "null", so a null id matches no real row.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Builds both the parameter map and the full GET URL for the same request. When the difference
	 * key is 3 and a parent account is active, the parent's id is sent as userid instead of the
	 * logged-in user's id.
	 */
	@Override
	public void createRequestParams() {
		HashMap<String, String> hmParams = new HashMap<String, String>();
		hmParams.put("wsfunction",serviceName);
		//Parent USer id store in userid variable of URL
		if(ApplicationUtil.checkApplicationDifferenceKey(context)==3&&!ApplicationUtil.userNameParent.isEmpty()&&
				!"1".equals(ApplicationUtil.userIdParent)){
			hmParams.put("userid", ApplicationUtil.userIdParent);
		}else {
			hmParams.put("userid", ApplicationUtil.userId);
		}
		// lastmsgtimestamp is the saved entity time, so the server only returns messages newer
		// than the last synced max date.
		hmParams.put("lastmsgtimestamp",getEntityTime());
		hmParams.put("wsmelimuserviceversion","v2");
		// The localdevicetoken value is assembled through AppHelper from receivedCount and
		// lgnDTO.localDeviceToken. client_received tells the server how many rows this run has
		// already received.
		hmParams.put(
				"localdevicetoken",
				AppHelper.putIntoMapNewBuilder(
						hmParams, "client_received",

						AppHelper
								.appendLongAndString(
										new StringBuilder(),
										receivedCount,
										"")).append(
						lgnDTO.localDeviceToken).append(
						"").toString());
		hmParams.put(
				"timestamp",
				AppHelper.appendLongAndString(
						new StringBuilder(),
						lgnDTO.timestamp,
						""));
		if(ApplicationUtil.checkApplicationDifferenceKey(context)==3&&!ApplicationUtil.userNameParent.isEmpty()&&
				!"1".equals(ApplicationUtil.userIdParent)){
			// The URL repeats the map's values as query parameters, including the access token,
			// and requests JSON output with service version v2.
			serviceURL = AppHelper
					.concatTwo(
							" ",
							AppHelper
									.appendTwoAndString(
											new StringBuilder()
													.append(ApplicationConstantBase.SERVICE_URL)
													.append("/webservice/rest/server.php?wsfunction=")
													.append(serviceName)
													.append(
															"&wstoken=")
													.append(
															ApplicationUtil.accessToken)
													.append(
															"&userid=")
													.append(
															ApplicationUtil.userIdParent)
													.append(
															"&lastmsgtimestamp=")
													.append(
															getEntityTime())
													.append(
															"&client_received=")
													.append(
															receivedCount)
													.append(
															"&timestamp=")
													.append(
															lgnDTO.timestamp)
													.append(
															"&localdevicetoken="),
									lgnDTO.localDeviceToken,
									"&moodlewsrestformat=json&wsmelimuserviceversion=v2"));
		}else{
			serviceURL = AppHelper
					.concatTwo(
							" ",
							AppHelper
									.appendTwoAndString(
											new StringBuilder()
													.append(ApplicationConstantBase.SERVICE_URL)
													.append("/webservice/rest/server.php?wsfunction=")
													.append(serviceName)
													.append(
															"&wstoken=")
													.append(
															ApplicationUtil.accessToken)
													.append(
															"&userid=")
													.append(
															ApplicationUtil.userId)
													.append(
															"&lastmsgtimestamp=")
													.append(
															getEntityTime())
													.append(
															"&client_received=")
													.append(
															receivedCount)
													.append(
															"&timestamp=")
													.append(
															lgnDTO.timestamp)
													.append(
															"&localdevicetoken="),
									lgnDTO.localDeviceToken,
									"&moodlewsrestformat=json&wsmelimuserviceversion=v2"));
		}
		// the access token is masked before the URL is logged
		logger.warn(AppHelper.newStringBuilderOf("Wserver url ").append(
				serviceURL.replace("&wstoken=" + ApplicationUtil.accessToken, "&wstoken=****")).toString());
		// Hands the map to the base class so the request built here is the one
		// getResponseFromServer() sends.
		setInputParameters(hmParams);

	}

	/**
	 * Entry point for the sync executor. Any true result from syncMessages() is reported to
	 * SyncEventManager as success and anything else as failure, with this instance passed so
	 * listeners can read its fields.
	 */
	@Override
	public void run() {
		boolean isSucess=syncMessages();
		if (isSucess) {

			logger.info("user messages list to download starts process command called");

			SyncEventManager.getInstance().notifySuccess(
					this);
		} else {
			logger.info("user messages list to download starts process command failed called");
			SyncEventManager.getInstance().notifyFailure(
					this);
		}
		
	}

	/**
	 * Called by saveMessages() only when an unread inbox message was found. A caller reading
	 * notificationIntent afterwards gets null otherwise.
	 */
	public void setNotificationIntent(Intent notificationIntent) {
		this.notificationIntent = notificationIntent;
	}
	   @Override
	   public void setEntityID(String entityID) {
			this.entityId=entityID;
	}
	
	   /**
	    * Lets the sync framework record a failure on this job. syncMessages() assigns the same
	    * field directly in its catch block.
	    */
	   @Override
	   public void setException(Exception exceptionMessage){
	   		this.exceptionMessage=exceptionMessage;
	   }
}
