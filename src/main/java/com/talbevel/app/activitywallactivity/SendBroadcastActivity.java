/*
 * Turns a broadcast message record into an activity-wall entry and handles the buttons on that
 * entry. A caller first passes a BroadcastListSerializedDTO and a Context to inputData, which
 * stores the context and fills the inherited display fields through parseJson; outputData then
 * returns outPutString. Running the object as a Runnable registers it with the ActivityRegistry
 * singleton. actionListener reacts to the view and hide buttons, either opening the discussions
 * screen or marking the wall row hidden in the database and in the WebView.
 * fetchDiscussionsWindowDetails reads a message on a background thread and hands the row to a
 * Handler that opens the discussions screen.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.google.android.gms.tagmanager.zzbr;
import com.talbevel.app.bean.BroadcastListSerializedDTO;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.helper.AppHelper;
import app.notification.ActivityRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class SendBroadcastActivity extends ActivityWallBaseActivity implements Runnable 
{

	/**
	 * Receives the row built by fetchDiscussionsWindowDetails; it is assigned inside that method,
	 * so it is null until the method has run once.
	 */
	public Handler openDiscussionsWindowHandler;
	public Handler showErrorDialogHandler;

	public SendBroadcastActivity() 
	{
		entityClassName = SendBroadcastActivity.class.getSimpleName();
		initializeLogger();
	}

	@Override
	public String getEntityId() 
	{
		return entityId;
	}

	@Override
	public Context getActivityContext() 
	{
		return activityContext;
	}

	@Override
	public String getEventType() 
	{
		return super.getEventType();
	}

	@Override
	public void setEventType(String eventtype) 
	{
		super.setEventType(eventtype);
	}

	@Override
	public int getShowAsNotification() 
	{
		return super.getShowAsNotification();
	}

	@Override
	public void setShowAsNotification(int shownotif) 
	{
		super.setShowAsNotification(shownotif);
	}

	@Override
	public String hideActivity() 
	{
		return hideActivity;
	}


	@Override
	public void run() 
	{
		// Registration happens on whatever thread runs this object, not at construction.
		processCommand();
	}

	/**
	 * Registers this activity with the activity registry.
	 */
	private void processCommand() 
	{
		ActivityRegistry mActivityRegistry = ActivityRegistry.getInstance();
		mActivityRegistry.register(this);
	}

	@Override
	public void inputData(Object obj, Context ctx) 
	{
		// Stored before parsing because parseJson reads string resources and the database through
		// this context.
		activityContext = ctx;
		parseJson(obj);
	}

	// Expecting type string as output
	@Override
	public String outputData() 
	{
		printLog.debug("Json Object as Output -->", outPutString);
		return outPutString;
	}

	@Override
	public String getInDate() 
	{
		return modifiedDate;
	}

	@Override
	public void parseJson(Object obj) 
	{
		// A null input leaves every display field as it was and builds no new JSON.
		if (obj!=null) 
		{
			// Fresh containers on each parse, so a second call does not add to the buttons and
			// rows of the first.
			mapActionButtonString = new LinkedHashMap<String, String>();
			arrayListMap = new ArrayList<TreeMap<String,String>>();

			BroadcastListSerializedDTO mDto = (BroadcastListSerializedDTO)obj;

			// The sender's user id is the entity id of this entry.
			entityId =mDto.getFromUserID();
			bottomMessage = "";
			hideActivity = "0";
			symbol = "B";

			arrMsgParams = new String[1];

			// The format has one placeholder: the broadcast text, cut with a limit of 20 by
			// cutStringToValue and then passed through zzbr.I.
			arrMsgParams[0] = zzbr.I(ApplicationUtil.cutStringToValue(mDto.getMessage(), 20));

			// Holds the course full name, looked up by course_server_id; single quotes in the id
			// are doubled, so an id like 12'3 becomes 12''3 and stays inside the SQL literal.
			String entityLabel ="";

			String message="";

			// getting Course
			entityLabel = ApplicationUtil.getInstance().getColumnFormTable(activityContext, "course", new String[]{"full_name"},
					"course_server_id='"+ String.valueOf(mDto.getCourseID()).replace("'", "''")+"' ");

			message = activityContext.getString(R.string.txtActivitySendBrd);

			msgformat = message;

			// When the clock helper returns 0, modifiedDate keeps its previous value, and mDate
			// copies whatever modifiedDate then holds, so the two stay equal.
			long cdate = ApplicationUtil.getCurrentUnixTime();

			if(cdate !=0)
			{
				modifiedDate	= String.valueOf(cdate);
			}
			mDate=modifiedDate;
			// Keys match the actionFlag values handled in actionListener: "0" opens the message
			// view and "1" hides the row; the LinkedHashMap keeps view ahead of hide.
			mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view));
			mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));

			TreeMap<String, String> tMap;

			// The course module label becomes the row label and the course name its message,
			// giving one row in arrayListMap.
			String tempLabel =ModuleLabelSingleton.getModuleLabelHashMap().get("course");

			// Course
			tMap = new TreeMap<String, String>();
			tMap.put("message", zzbr.I(entityLabel));
			tMap.put("label", tempLabel);

			arrayListMap.add(tMap);

			// Called last, once every field above has been set.
			createJsonString();
		}
	}

	@Override
	public boolean getSeen() 
	{
		return super.getSeen();
	}

	@Override
	public void isSeen(boolean isitSeen) 
	{
		super.isSeen(isitSeen);
	}

	/**
	 * 
	 * This will take the action on control (on click)
	 * @param activityId
	 * @param entityId
	 * @param actionFlag
	 * @param activityType
	 */
	@Override
	public void actionListener(final String activityId,final String entityId, final String actionFlag, final String activityType, final WebView webView,final Activity context) 
	{
		// A null or "0" entity id ignores the click, and so does any actionFlag other than "0" or
		// "1".
		if( entityId != null && !entityId.equalsIgnoreCase("0"))
		{
			if(actionFlag != null && actionFlag.equalsIgnoreCase("0")) // VIEW
			{
				// View opens the discussions screen with the current user as userIdTo and the
				// broadcast sender as userIdFrom, marked as coming from a broadcast and not as an
				// admin chat.
				Bundle mBundle = new Bundle();
				mBundle.putString("userIdTo", ApplicationUtil.userId);
				mBundle.putString("userIdFrom", entityId);
				mBundle.putString("activityType", activityType);
				mBundle.putString("screenUIFor", "messages");
				mBundle.putBoolean("adminActiveFlag",false);
				mBundle.putBoolean("fromBroadcast",true);
				ApplicationUtil.openTeacherStudentNavigationFragment(activityContext, "TalbevelDiscussionsWindowActivity", mBundle);
			}
			else if(actionFlag != null && actionFlag.equalsIgnoreCase("1")) // HIDE
			{
				// Hide runs on the UI thread because the WebView call at the end needs it; the
				// activity_wall row with this id gets hide_activity = 1, and the page row is
				// hidden only when the update reports at least one changed row.
				context.runOnUiThread(new Runnable() 
				{
					@Override
					public void run() 
					{
						ContentValues mActivityContentValues = AppHelper.newContentValues("hide_activity","1");
						long updateActivity = ApplicationUtil.getInstance().updateDataInDB("activity_wall",mActivityContentValues,context,
								AppHelper.appendTwoAndString(AppHelper.newStringBuilderOf("id='"), String.valueOf(activityId).replace("'", "''"), "'"), null);
						if(updateActivity > 0)
						{
							AppHelper.appendAndLoadUrl(AppHelper.newStringBuilderOf("javascript:hideRow(\""), activityId, "\")", webView);	
						}
					}
				});
			}
		}
	}

	private void fetchDiscussionsWindowDetails(final String entityId,final String activityType)
	{
		new Thread(new Runnable() 
		{
			public void run() 
			{
				try 
				{
					// Stays null when neither inbox has a row for the id; the handler then opens
					// nothing.
					ArrayList<String> serverIdArrayList = null;

					// quotes are doubled so the id stays inside the SQL literal
					String safeEntityId = String.valueOf(entityId).replace("'", "''");

					String checkKeyParticipantAdminQuery = "Select participant_server_id from participant_admin where participant_server_id="
							+"(SELECT useridfrom from admin_message_inbox where server_id='"+safeEntityId+"')";

					// Both inbox queries return, in order, sender id, recipient id, mod_name,
					// message text, first name and last name; the handler reads these by position.
					String queryAdminInbox = "SELECT am.useridfrom,am.useridto,am.mod_name,am.fullmessage,"+
							"(SELECT pa.first_name from participant_admin pa INNER JOIN admin_message_inbox ON pa.participant_server_id=am.useridfrom)first_name,"+
							"(SELECT pa.last_name from participant_admin pa INNER JOIN admin_message_inbox ON pa.participant_server_id=am.useridfrom)last_name"+
							" from admin_message_inbox am where server_id='"+safeEntityId+"'";

							String queryMessageInbox = "SELECT m.useridfrom,m.useridto,m.mod_name,m.fullmessage,"+
									"(SELECT p.first_name from participant p INNER JOIN message_inbox ON p.participant_server_id=m.useridfrom)first_name,"+
									"(SELECT p.last_name from participant p INNER JOIN message_inbox ON p.participant_server_id=m.useridfrom)last_name"+
									" from message_inbox m where server_id='"+safeEntityId+"'";
							
					ApplicationUtil.getInstance().selectListFromQuery(checkKeyParticipantAdminQuery, activityContext);

					ArrayList<ArrayList<String>> listAdminMessageInbox = 
							ApplicationUtil.getInstance().selectListFromQuery(queryAdminInbox, activityContext);

					boolean isAdmin=false;

					ArrayList<ArrayList<String>> listMessageInbox=null;

					// The admin inbox is tried first; the regular inbox is queried only when the
					// admin inbox has no row for this id.
					if(listAdminMessageInbox !=null && listAdminMessageInbox.size()>0)
					{
						serverIdArrayList = new ArrayList<String>();
						isAdmin =true;

						// Only the first result row is copied; activityType and the admin flag are
						// appended after its six columns, landing at indices 6 and 7.
						for(int i=0;i<listAdminMessageInbox.get(0).size();i++)
						{
							serverIdArrayList.add(listAdminMessageInbox.get(0).get(i));
						}
						serverIdArrayList.add(activityType);
						serverIdArrayList.add(String.valueOf(isAdmin));
					}
					else
					{
						 listMessageInbox = 
								ApplicationUtil.getInstance().selectListFromQuery(queryMessageInbox, activityContext);
					}

					// The null check on serverIdArrayList keeps an admin result from being
					// replaced.
					if(listMessageInbox !=null && listMessageInbox.size()>0 && serverIdArrayList ==null)
					{
						isAdmin =false;
						serverIdArrayList = new ArrayList<String>();

						for(int i=0;i<listMessageInbox.get(0).size();i++)
						{
							serverIdArrayList.add(listMessageInbox.get(0).get(i));
						}
						serverIdArrayList.add(activityType);
						serverIdArrayList.add(String.valueOf(isAdmin));
					}

				// The list, possibly null, goes to the handler in a Message bundle so the screen
				// opens on the handler's thread rather than on this worker.
				Bundle mBundle =new Bundle();
				mBundle.putStringArrayList("serverIdArrayList", serverIdArrayList);
				Message mMessage = new Message();
				mMessage.setData(mBundle);
				openDiscussionsWindowHandler.sendMessage(mMessage);
			}
			catch (Exception e) 
			{
				printLog.error(e);
			}
		}
	}).start();

	// Built without an explicit Looper, so it uses the Looper of the thread that calls this method
	// and handleMessage runs there.
	openDiscussionsWindowHandler	= 	new Handler(new Handler.Callback(){
		public boolean handleMessage(Message msg) 
		{
			ArrayList<String> serverIdArrayList=null;
			if( msg != null)
			{
				Bundle data = msg.getData();
				serverIdArrayList=  data.getStringArrayList("serverIdArrayList");	
			}
			if(serverIdArrayList != null)
			{
				Bundle mBundle = new Bundle();
				// Example: first name Ana and last name Lee give sendername AnaLee; index 7 holds
				// "true" or "false" as written by the worker.
				mBundle.putString("sendername", serverIdArrayList.get(4)+serverIdArrayList.get(5));
				mBundle.putString("screenUIFor", "messages");
				mBundle.putString("activityType", serverIdArrayList.get(6));
				mBundle.putString("userIdFrom", serverIdArrayList.get(0));
				mBundle.putString("userIdTo", serverIdArrayList.get(1));
				mBundle.putString("courseSelected", null);
				mBundle.putString("message", serverIdArrayList.get(3));
				mBundle.putString("mod_name", serverIdArrayList.get(2));
				mBundle.putString("msgtime", null);
				mBundle.putBoolean("adminActiveFlag", Boolean.valueOf(serverIdArrayList.get(7)));
				mBundle.putString("unreadCount", null);
				ApplicationUtil.openTeacherStudentNavigationFragment(activityContext,"TalbevelDiscussionsWindowActivity", mBundle);			}
			return false;		
		}
	});	
	}

	@Override
	public void setType(String entity_type) 
	{
		this.entity_type = entity_type;
	}
}
