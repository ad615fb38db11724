/*
 * Keeps the device's quiz data in step with the server, driven by SyncEventManager callbacks.
 * createRequestParams sends, for each enrolled course, every stored quiz with its modified time.
 * run either fetches that list or, once serverResponse is set, parses it in fetchQuizList.
 * fetchQuizList starts one module-lock service for the whole list and one detail service per quiz.
 * Each detail result comes back through internalNetworkSucceed or internalNetworkFailed, and
 * saveQuizDetail writes it to the quiz, quiz_user and sync_image tables. The shared quizList holds
 * per-entry completion flags, and the instance leaves the subscriber list once every entry is
 * flagged or the server sends the "-1" entity id.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.util.Log;

import com.talbevel.app.activitywallactivity.QuizActivity;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.IModuleLockNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.notify.NotificationTask;
import app.notification.ActionDispatcher;
import app.notification.ActivityRegistry;
import app.model.CentralEntityDTO;
import app.model.ModuleLockResponse;
import app.model.PendingQuiz;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts both as the Runnable for the list request and as the internal subscriber that receives the
 * results of the detail and module-lock services it starts.
 */
public class QuizSyncService extends SyncBaseActivity implements Runnable,ISyncInternalNetworkSubscriber{
	
	/**
	 * Stays null until getResponseFromServer returns; a non-null value makes run parse the list
	 * instead of requesting it.
	 */
	public Object serverResponse=null;
	
	/**
	 * Filled by fetchQuizList; each entry's isQuizSucceed flag records whether its detail service
	 * has reported back.
	 */
	public ArrayList<CentralEntityDTO> quizList;
	
	/**
	 * Passed to the module-lock service as its page count; it is 0 unless something assigns it.
	 */
	public long moduleId;
	
	public QuizSyncService()
	{
		quizList=null;
		
		moduleId=0;
	
		this.entityClassName=QuizSyncService.class.getSimpleName();
		
		this.serviceName="local_melimucourse_get_quizzes_List";
		
		SyncEventManager eventManager=SyncEventManager.getInstance();
		// The contains check keeps a single registration per instance, so each callback reaches it
		// once.
		if(!eventManager.internalSubscribers.contains(this))
		{
			eventManager.internalSubscribers.add(this);
		}
		
		initializeLogger();
	}

	
	@Override
	public void createRequestParams() {
		
		// Starts empty, so when no course is enrolled no input parameters are set and run reports
		// the sync complete without a request.
		String dataString="";
		
		// key 3 is the parent app, which reads quizzes per user
		if(ApplicationUtil.checkApplicationDifferenceKey(context)!=3)
		{
		
			ArrayList<String> courseIdlist=new ArrayList<>();
		
			ArrayList<String> courseTimeStampList=new ArrayList<>();
			
			ArrayList<ArrayList<String>> courseListAll=new CoursesEntity(context).getCourseAsPerEnrollment();
			
			if(courseListAll!=null && !courseListAll.isEmpty())
			{
			
				for(int l_k=0;l_k<courseListAll.size();l_k++)
				{
					String courseId=courseListAll.get(l_k).get(0);
					
					// all quizzes stored for this course
					ArrayList<ArrayList<String>> quizList=ApplicationUtil.getInstance().uploadListFromDB("quiz",
							new String[]{"quiz_server_id","topic_id","modified_time"}, 
							 "course_id="+sqlLiteral(courseId), context);
					
					if(quizList!=null && quizList.size()>0)
					{
						for(int i_p=0;i_p<quizList.size();i_p++)
						{
					
							ArrayList<String> quizData=quizList.get(i_p);
							//quiz_server_id,	topic_id,	modified_time
							String quizServerId=quizData.get(0);
							String topicId=quizData.get(1);
							String timeStamp=quizData.get(2);
							
							// Each quiz adds "course,quizServerId,modifiedTime|||"; course 5 with
							// quiz 11 at 100 and quiz 12 at 200 adds "5,11,100|||5,12,200|||".
							dataString=dataString+courseId+","+quizServerId+","+timeStamp+"|||";
							
							courseIdlist.add(quizServerId);
							courseTimeStampList.add(topicId);
							
						}//for internal loop
					}//null list check
					else
					{
						printLog.log("course content sync ","quiz list topic list is blank");
						
						// A course with no stored quiz is still sent, with 0 for both quiz id and
						// time, so the server can return that course's quizzes.
						dataString=dataString+courseId+"," +0+","+0+"|||";
					}
					
					
				}
				// Every entry ends in the three-character separator, so removing the last three
				// characters leaves "5,11,100|||5,12,200|||7,0,0" for the example above plus an
				// empty course 7.
				if(dataString!=null && dataString.length()>3)
				{
					// drop the trailing separator
					dataString=dataString.substring(0,dataString.length()-3);
				}
			printLog.log("course content sync ","quiz list dataString is===> "+dataString);
			}
		}
		else
		{
			ArrayList<String> courseIdlist=new ArrayList<>();
			
			ArrayList<String> courseTimeStampList=new ArrayList<>();
			
			// In this branch the course ids come as a plain array, and the stored quizzes are also
			// filtered by the current user id.
			String courseListForQuizzes[]=new CoursesEntity(context).getCourseAsPerEnrollmentParent();
			if(courseListForQuizzes!=null && courseListForQuizzes.length>0)
			{
			
				for(int l_k=0;l_k<courseListForQuizzes.length;l_k++)
				{
					String courseId=courseListForQuizzes[l_k];
					
					Log.d("courseListForQuizzes[l]", courseListForQuizzes[l_k]+" "+ApplicationUtil.userId);
					// all quizzes stored for this course and user
					ArrayList<ArrayList<String>> quizList=ApplicationUtil.getInstance().uploadListFromDB("quiz",
							new String[]{"quiz_server_id","topic_id","modified_time"}, 
							"course_id="+sqlLiteral(courseId)+" and user_id="+sqlLiteral(ApplicationUtil.userId), context);
					
					if(quizList!=null && quizList.size()>0)
					{
						for(int i_p=0;i_p<quizList.size();i_p++)
						{
					
							ArrayList<String> quizData=quizList.get(i_p);
							//quiz_server_id,	topic_id,	modified_time
							String quizServerId=quizData.get(0);
							String topicId=quizData.get(1);
							String timeStamp=quizData.get(2);
							
							dataString=dataString+courseId+","+quizServerId+","+timeStamp+"|||";
							
							courseIdlist.add(quizServerId);
							courseTimeStampList.add(topicId);
							
						}//for internal loop
					}//null list check
					else
					{
						printLog.log("course content sync ","quiz list topic list is blank");
						Log.d("course content sync ","quiz list topic list is blank");
						dataString=dataString+courseId+",0,0|||";
					}
					
					
				}
				if(dataString!=null && dataString.length()>3)
				{
					// drop the trailing separator
					dataString=dataString.substring(0,dataString.length()-3);
				}
			printLog.log("course content sync ","quiz list dataString is===> "+dataString);
			Log.d("course content sync ","quiz list dataString is===> "+dataString);
			}
		}
			
			// A request is prepared only when at least one course produced an entry.
			if(dataString!=null && !dataString.isEmpty())
			{
				printLog.log("Survey list detail", "data check Survey list is--> "+dataString);
				
				HashMap<String, String>  map=new HashMap<>();
				map.put("wsfunction", "local_melimucourse_get_quizzes_List");
				map.put("data", dataString);
				map.put("localdevicetoken", lgnDTO.localDeviceToken);
				map.put("timestamp", lgnDTO.timestamp+"");
				// The URL repeats the map values and adds the access token; dataString is appended
				// to the query string as it stands, without encoding.
				serviceURL=(ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?wstoken="+ApplicationUtil.accessToken  +"&moodlewsrestformat=json&wsfunction="+"local_melimucourse_get_quizzes_List"+"&data="+dataString+"&localdevicetoken="+lgnDTO.localDeviceToken+"&timestamp="+lgnDTO.timestamp+"");
				
				// The logged copy masks the token and otherwise matches serviceURL.
				Log.d("JORDAN quizzes_List", ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?wstoken=***"  +"&moodlewsrestformat=json&wsfunction="+"local_melimucourse_get_quizzes_List"+"&data="+dataString+"&localdevicetoken="+lgnDTO.localDeviceToken+"&timestamp="+lgnDTO.timestamp+"");
				
				setInputParameters(map);
			}
	}


	
	// to check all detail sync is complete if all detail sync complete then we can stop this sync
	public final boolean allDetailsSucceeded()
	{
		// Starts false, so a null or empty quizList never counts as finished.
		boolean allDetailSuccess=false;
		
		if(quizList!=null)
		{
			if(!quizList.isEmpty())
			{
				
				for(int i_k=0;i_k<quizList.size();i_k++)
				{
					// The flag is the string "true", set only by markDetailSynced; the first entry
					// without it stops the scan and the result stays false.
					if(quizList.get(i_k).isQuizSucceed!=null && quizList.get(i_k).isQuizSucceed.equals("true"))
					{
						allDetailSuccess=true;
					}
					else
					{
						allDetailSuccess=false;
						break;
					}
				
				}//for
			}
		}
		
		return allDetailSuccess;
	}
	
	
	
	
	/**
	 * method to parsing quiz list 
	 * 
	 * @throws Exception
	 */
	public void fetchQuizList() throws Exception
	{
		
		try
		{
			// serverResponse must already hold a ServerResponse, or the cast throws and the outer
			// catch rethrows it to run.
			quizList=ServiceResponseParser.getInstance().parseQuizListDetail((ServerResponse) serverResponse);
		
			if(quizList!=null && !quizList.isEmpty())
			{
				
				if(quizList!=null && !quizList.isEmpty())
				{
					// The global total is the number of list entries, including a single "-1"
					// entry.
					ApplicationUtil.totalDataSize=quizList.size();
				
				
					String entityId=quizList.get(0).entityId;
					
					try {
						// One module-lock request covers the whole list and is keyed by "quiz" so
						// its callback can be recognised by module type.
						IModuleLockNetworkService moduleLockNetworkService = (IModuleLockNetworkService) SyncManager.getInstance().createService(ModuleLockSyncService.class);
						
						if(moduleLockNetworkService!=null)
						{
							moduleLockNetworkService.setContext(getContext());
							moduleLockNetworkService.setModuleLockKey("quiz");
							moduleLockNetworkService.setModuleType("quiz");
							moduleLockNetworkService.setLockData(quizList);
							// moduleId goes in as the page count, while the page id is fixed at 1.
							moduleLockNetworkService.setPageCount(moduleId);
							moduleLockNetworkService.setPageId(1);
							moduleLockNetworkService.setInput();
						}
						SyncEventManager.getInstance().startService(moduleLockNetworkService);
					} catch (Exception e) {
						// The failure text is the service name followed by the URL; the exception
						// is rethrown so run reports a network failure.
						this.exceptionMessage=e;
						this.networkFailedMessage=this.serviceName+this.serviceURL;
						throw e;
					}
					
					
						for(int l_s=0;l_s<quizList.size();l_s++)
						{
							
							String quizId=quizList.get(l_s).entityId;
							printLog.log("quiz list", "data check quiz list value in response is--> "+quizId);
							
							// An entity id of "-1" means the server has no quiz for these courses,
							// so the instance stops listening and reports completion instead of
							// starting a detail request.
							if(quizId!=null && quizId.equals("-1"))
							{
								// no quiz on the server, so this sync stops listening
								SyncEventManager eventManager=SyncEventManager.getInstance();
								if(eventManager.internalSubscribers.contains(this))
								{
									eventManager.internalSubscribers.remove(this);
								}
								
								printLog.log("quiz list", "quiz list not exist on server for entityId===> "+quizId);
								
								SyncEventManager.getInstance().notifySyncComplete(this);
								
							}//if
							else
							{
							/*
							 * After getting list of quizzes we are calling quiz detail sync for
							 * every quiz to get all quiz details
							 */
							
								try
								{
					
							
									// Each real quiz id gets its own detail service; its result is
									// matched back to this entry through markDetailSynced by
									// entity id.
									INetworkService networkService=SyncManager.getInstance().createService(QuizDetailSyncService.class);
									if(networkService!=null)
									{
										
										networkService.setEntityID(quizId);
										networkService.setContext(getContext());
										networkService.setInput(); // set request param with input params 
							
									}
							
									SyncEventManager.getInstance().startService(networkService);
						
							}
							catch(Exception e)
							{
					
								this.exceptionMessage=e;
								this.networkFailedMessage=this.serviceName+this.serviceURL;
					
								throw e;
							}
					
							}//else
							
					
					}//for 
					
				}//if
				else
				{
					printLog.log("Quiz list", "data check Quiz list is blank this course does not have Quiz");
				}
			}//if
			else
			{
				// An empty or unparseable list ends the sync at once as complete, with no
				// module-lock or detail request.
				printLog.log("Quiz list", "data check course list is blank for Quiz");
				SyncEventManager.getInstance().notifySyncComplete(this);
			}//else
		
			
		
		}
		catch(Exception e)
		{
			// Records which request failed before rethrowing, so run's catch can report it.
			this.networkFailedMessage=this.serviceName+this.serviceURL;
			throw e;
		}
		
	}
	
	// use to parse and save quiz detail
	public synchronized void saveQuizDetail(PendingQuiz quizDetail,String timeStamp,String id,String topicName,String visible,String sequence) throws Exception
	{
		
		
		// mapValue fills the quiz row and mapValuee the quiz_user row linking the current user,
		// topic and quiz.
		ContentValues mapValue=new ContentValues();
		ContentValues mapValuee=new ContentValues();
		

		mapValue.put("total_attempt", quizDetail.getTotalAttempt());
		mapValue.put("topic_id", id);
		mapValue.put("course_id", quizDetail.getCourseId());
		mapValue.put("duration", quizDetail.getDuration());
		// The description arrives URL-encoded; decoding turns "%20" into spaces, and a null
		// description makes decode throw.
		mapValue.put("description", URLDecoder.decode(quizDetail.getDescription(), "UTF-8"));
		mapValue.put("name",  ApplicationUtil.updateHtmltxt(quizDetail.getName()));
		mapValue.put("available_till", quizDetail.getAvailableTill());
		mapValue.put("available_from", quizDetail.getAvailableFrom());
		mapValue.put("type", quizDetail.getType());
		mapValue.put("display_feedback", quizDetail.getDisplayFeedback());
		mapValue.put("search_index", quizDetail.getSearchIndex());
		mapValue.put("cmid", quizDetail.getCmid());
		mapValue.put("mod_url", quizDetail.getModUrl());
		mapValue.put("topic_name", topicName);
		mapValue.put("mod_name", "quiz");
		mapValue.put("sequence", sequence);
		mapValue.put("visible", visible);
		
		
		String firstImage=quizDetail.getFirstImage();
		
		mapValuee.put("user_id", ApplicationUtil.userId);
		mapValuee.put("topic_id", id);
		// The list's modified time is stored on the quiz row, and the next createRequestParams
		// sends it back to the server.
		mapValue.put("modified_time", timeStamp);
		
		// isSync is set to "1" for every app name except "student" (case ignored).
		if(!ApplicationConstant.APP_NAME.equalsIgnoreCase("student"))
		{
			mapValue.put("isSync","1");
		}
		
		mapValue.put("user_id", ApplicationUtil.userId);
	
		
		String firstImageSize=quizDetail.getFirstImageSize();
		String course_id=quizDetail.getCourseId();
		String quizServerId=quizDetail.getQuizServerId();
		
		ArrayList<ArrayList<String>> quizList=null;
		
		// The existing-row lookup uses the same key as createRequestParams, server id plus topic,
		// with the user id added when the key is 3.
		if(ApplicationUtil.checkApplicationDifferenceKey(context)!=3)
		{
			quizList=ApplicationUtil.getInstance().uploadListFromDB("quiz", null,
					"quiz_server_id="+sqlLiteral(quizServerId)+" and topic_id="+sqlLiteral(id), context);
		}
		else
		{
			quizList=ApplicationUtil.getInstance().uploadListFromDB("quiz", null,
					"quiz_server_id="+sqlLiteral(quizServerId)+" AND user_id="+sqlLiteral(ApplicationUtil.userId)+" and topic_id="+sqlLiteral(id), context);
		}
		
		
		
		// A match updates both tables and dispatches an update summary; no match inserts both rows
		// and dispatches an addition summary.
		if(quizList!=null && !quizList.isEmpty())
		{
			if(ApplicationUtil.checkApplicationDifferenceKey(context)!=3)
			{
				ApplicationUtil.getInstance().updateDataInDB("quiz", mapValue, context,
					"quiz_server_id="+sqlLiteral(quizServerId)+" and topic_id = "+sqlLiteral(id) , null);
			}
			else
			{
				ApplicationUtil.getInstance().updateDataInDB("quiz", mapValue, context,
						"quiz_server_id="+sqlLiteral(quizServerId)+" AND user_id="+sqlLiteral(ApplicationUtil.userId)+" and "
						+"topic_id = "+sqlLiteral(id) , null);	
			}
			
			// The quiz_user update is always filtered by the current user, whichever app key is
			// active.
			ApplicationUtil.getInstance().updateDataInDB("quiz_user", mapValuee, context,
					"quiz_server_id="+sqlLiteral(quizServerId)+" AND user_id="+sqlLiteral(ApplicationUtil.userId)+" and "
					+"topic_id="+sqlLiteral(id), null);
			
			quizDetail.setTimeStamp(timeStamp);
			
			quizDetail.setTopicName(topicName);
			
			
			NotificationTask notificationTask = ActivityRegistry.getInstance().createTask(QuizActivity.class);
			if(notificationTask != null)
			{
				notificationTask.setType("QuizUpdationActivity");
				notificationTask.setShowAsNotification(0);
				notificationTask.setShowAsSummary(1);
				notificationTask.inputData(quizDetail,context);
				ActionDispatcher.getInstance().dispatch(notificationTask);
			}
			
		}
		else
		{
			printLog.log("course content sync ","insert quiz data--->");
			
			// Only on insert do the rows receive quiz_server_id, along with the "n" calender_uri
			// marker.
			mapValue.put("calender_uri", "n");
			mapValue.put("quiz_server_id", quizDetail.getQuizServerId());
			mapValuee.put("quiz_server_id", quizDetail.getQuizServerId());
			ApplicationUtil.getInstance().saveCourseInDB("quiz", null, mapValue,context);
			ApplicationUtil.getInstance().saveCourseInDB("quiz_user", null, mapValuee,context);
			
			quizDetail.setTimeStamp(timeStamp);
			
			quizDetail.setTopicName(topicName);
			
			
			NotificationTask notificationTask = ActivityRegistry.getInstance().createTask(QuizActivity.class);
			if(notificationTask != null)
			{
				notificationTask.setShowAsNotification(0);
				notificationTask.setShowAsSummary(1);
				notificationTask.setType("QuizAdditionActivity");
				notificationTask.inputData(quizDetail,context);
			}
			
			ActionDispatcher.getInstance().dispatch(notificationTask);
			
		}
		
		if(firstImage!=null && !firstImage.equals(""))
		{
			// Single-slot arrays cover the case of one image; if the size string is empty, the
			// size slot stays null.
			String[] thumNailArray = new String[1];
			String[] imageSizeArray = new String[1];
			
			// several images are separated by "|||"
			if (firstImage.contains("|||")) {
				printLog.log("course content sync ","quiz first image  contain pipe is in if---->"+firstImage);
				// The pipes are escaped because split takes a regular expression, and an unescaped
				// "|" would split on empty matches.
				thumNailArray = firstImage.split("\\|\\|\\|");
				if(firstImageSize!=null && !firstImageSize.equals(""))
				{
					imageSizeArray = firstImageSize.split("\\|\\|\\|");
				}
			} else  {
				printLog.log("course content sync ","quiz first image  not contain pipe is in else---->"+firstImage);
				thumNailArray[0] = firstImage;
				if(firstImageSize!=null && !firstImageSize.equals(""))
				{
					imageSizeArray[0] = firstImageSize;
				}
			}
			
			for (int u = 0; u < thumNailArray.length; u++) {
				// Takes the text after the last '/': "a/b/pic%20one.png" gives "pic%20one.png",
				// which is stored decoded as "pic one.png" under FOLDER_NAME/content/image.
				String realImageName = thumNailArray[u].substring(thumNailArray[u].lastIndexOf('/') + 1,thumNailArray[u].length());
				String localImagePath = File.separator +ApplicationConstant.FOLDER_NAME +File.separator+ "content" + File.separator + "image" + File.separator + URLDecoder.decode(realImageName,"UTF-8");
			
				printLog.log("course content sync ","quiz first image is----> "+thumNailArray[u]);
				// Entries of one character or less after trimming, such as a stray space between
				// separators, are skipped.
				if (thumNailArray[u].trim().length() > 1) {

					String imageDownloadUrl = thumNailArray[u] + "?forcedownload=1";
					String totalSize="";
					
					// Sizes pair with images by position; an image with no matching size gets an
					// empty total_size.
					if(u < imageSizeArray.length)
					{
						totalSize=imageSizeArray[u];
					}
					
					
					// An image already queued for this quiz is recognised by its download URL plus
					// quiz server id, so it is not queued twice.
					ArrayList<ArrayList<String>> quizRecord=ApplicationUtil.getInstance().uploadListFromDB1("sync_image", null, 
									"method = "+sqlLiteral(imageDownloadUrl)+" and quiz_serverid="+sqlLiteral(quizServerId), context);
					printLog.log("course content sync ","quiz record image where condition---> method = '"+imageDownloadUrl+"' and quiz_serverid='"+quizServerId+"'");
				
				if(quizRecord!=null && !quizRecord.isEmpty())
				{
					for(int m_h=0;m_h<quizRecord.size();m_h++)
					{
						ArrayList<String> midLevelList=quizRecord.get(m_h);
						// Column 0 of the row is its id and column 2 is read as the local file
						// path; the file is checked at that path as stored.
						String checkSumValue=midLevelList.get(2);
						String id1=midLevelList.get(0);
						printLog.log("course content sync ","checksum local image url is--->  "+checkSumValue);

						File file=new File(checkSumValue);
						printLog.log("course content sync ", "checksum local image url exist--->"+file.exists());
						
						// A file already present is marked status 1 so it is not downloaded again;
						// a missing file leaves the row as it is.
						if(file.exists())
						{
							printLog.log("course content sync ", "checksum quiz images are not changed checksum matched---> id is--> "+id1);
						
							// images are not changed in moodle
							ContentValues cv=new ContentValues();
							cv.put("status", 1);
							cv.put("image_type", "quiz");
							ApplicationUtil.getInstance().updateDataInDB("sync_image", cv, context, 
							  "id="+sqlLiteral(id1), null);
						
						}
						else
						{
							printLog.log("course content sync ", "checksum quiz image is not downloaded yet");
						}
					}
					
					printLog.log("course content sync ","record exist no action");
				}
				else
				{
					printLog.log("course content sync ","quiz record not exist save in lcoal database---> "+quizServerId);
					
					
					// New rows start with status "0" and is_upload "D", which marks them as
					// pending downloads of the image.
					ContentValues mapValueForImage = new ContentValues();

					mapValueForImage.put("method",imageDownloadUrl);
					mapValueForImage.put("local_url", localImagePath);
					mapValueForImage.put("is_upload", "D");
					mapValueForImage.put("status", "0");
					mapValueForImage.put("file_type", "image");
					mapValueForImage.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
					mapValueForImage.put("file_name", URLDecoder.decode(realImageName,"UTF-8"));
					mapValueForImage.put("course_id", course_id);
					mapValueForImage.put("topic_id", id);
					mapValueForImage.put("quiz_serverid", quizServerId);
					mapValueForImage.put("image_type", "quiz");
					mapValueForImage.put("total_size", totalSize);

					ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, mapValueForImage,context);
				
					// Here the existence check puts DBAdapter.storagePath before the relative
					// local path.
					File file=new File(DBAdapter.storagePath + localImagePath);
					printLog.log("course content sync ", "checksum local image url exist--->"+file.exists());
				
					if(file.exists())
					{
						printLog.log("course content sync ", "checksum assignment images are not changed checksum matched---> method is--> "+imageDownloadUrl);
					
						// images are not changed in moodle
						ContentValues cv=new ContentValues();
						cv.put("status", 1);
						cv.put("image_type", "quiz");
						// This update matches on method alone, so every sync_image row with the
						// same download URL is marked, not only this quiz's.
						ApplicationUtil.getInstance().updateDataInDB("sync_image", cv, context, 
							  "method="+sqlLiteral(imageDownloadUrl), null);
					}
					else
					{
						printLog.log("course content sync ", "checksum image is not downloaded yet");
					}
				
				}
				}
			}
		}
		else
		{
			printLog.log("course content sync ","quiz image string is blank");
		}
		
	}


	
	@Override
	public void run() {
		
		try
		{
		
			// Two stages share this entry point: with no response yet it fetches the list, and
			// once serverResponse is set it parses it.
			if(this.serverResponse!=null)
			{
				fetchQuizList();
			}
			else
			{
				
				// No parameters means createRequestParams found nothing to send, so completion is
				// reported without a network call.
				if(getInputParameters()==null || getInputParameters().equals(""))
				{
						this.networkSuccessMessage=this.serviceName+"=="+this.serviceURL;
				
					 SyncEventManager.getInstance().notifySyncComplete(this);
				}
				else
				{
				
					// A null response is reported as a network failure; a non-null one is kept in
					// serverResponse for the parsing stage.
					this.serverResponse=getResponseFromServer();
				
					if(this.serverResponse==null)
					{
						SyncEventManager.getInstance().notifyNetworkFailed(this);
					}
					else
					{
						
						this.networkSuccessMessage=this.serviceName+"=="+this.serviceURL;
					 
						SyncEventManager.getInstance().notifyNetworkSucceed(this);
					}
				}//else
			}//else
			
		}//try
		catch(Exception e)
		{
			// Any exception, including those rethrown from fetchQuizList, ends in
			// notifyNetworkFailed with the exception stored.
			this.exceptionMessage=e;
			this.networkFailedMessage=this.serviceName+this.serviceURL;
			SyncEventManager.getInstance().notifyNetworkFailed(this);
		}
	}
	
	// to mark detail is sync completed or not and also return it index on the list
	public final int markDetailSynced(INetworkService surveyDetailService)
	{
		// Returns the index of the first entry whose entityId equals the service's entity id and
		// flags it "true"; with a null list or no match it returns -1, and only the first of
		// duplicate ids is flagged.
		int indexCount=-1;
		
		if(quizList!=null)
		{
				
			for(int i_k=0;i_k<quizList.size();i_k++)
			{
				CentralEntityDTO quizData=quizList.get(i_k);
				
				if(surveyDetailService.getEntityId().equals(quizData.entityId))
				{
					indexCount=i_k;
					this.quizList.get(i_k).isQuizSucceed="true";
					break;
				}
				
			}//for
		}
		return indexCount;
	}
	
	@Override
	public Object getServiceResponse()
	{
		// Always null; the parsed list is kept in serverResponse and quizList instead.
		return null;
		
	}
	
	@Override
	public void setException(Exception e)
	{
		this.exceptionMessage=e;
	}

	// quoted SQL string literal for a value used in a where clause
	private static String sqlLiteral(Object value)
	{
		// String.valueOf turns null into "null", and sqlEscapeString quotes the value and doubles
		// inner quotes, so O'Hara becomes 'O''Hara'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	public synchronized void internalNetworkFailed(INetworkService service)
	{
		try
		{
			
			// A failed detail request is matched by service name only, and the module-lock case
			// below also requires module type "quiz".
			if(service.getServiceName()!=null && service.getServiceName().equals("local_melimucourse_get_quiz_detail"))
			{
			
				this.networkFailedMessage=service.getServiceName()+service.getServiceURL();
				
				// The failed quiz is still flagged as finished, so one failure cannot keep the
				// list sync open; completion is reported once every entry is flagged.
				markDetailSynced(service);
				
				if(allDetailsSucceeded())
				{
					
					// all detail syncs are complete so we can stop this sync
					SyncEventManager eventManager=SyncEventManager.getInstance();
					if(eventManager.internalSubscribers.contains(this))
					{
						eventManager.internalSubscribers.remove(this);
					}
					SyncEventManager.getInstance().notifySyncComplete(this);
				}
			}
			
			// A failed module-lock request for quizzes only records its failure text and does not
			// affect completion.
			if(service.getServiceName()!=null && service.getServiceName().equals("local_melimucourse_get_module_locking_conditions") 
					&& service.getModuleType().equals("quiz"))
			{
			
				this.networkFailedMessage=service.getServiceName()+service.getServiceURL();
			}
			
		}
		catch(Exception e)
		{
			this.networkFailedMessage=service.getServiceName()+service.getServiceURL();
			// An exception while handling the failure turns into a failure of this whole sync.
			SyncEventManager.getInstance().notifySyncFailed(this);
		}
}

	@Override
	public synchronized void internalNetworkSucceed(INetworkService service) 
	{
		try
		{
			// The detail response is cast to PendingQuiz, and a different type throws into the
			// catch below.
			if(service.getServiceName()!=null && service.getServiceName().equals("local_melimucourse_get_quiz_detail"))
			{
				
				Object response=service.getServiceResponse(); 
				//that particular quiz detail which is succeed
			
				PendingQuiz quizDetail=(PendingQuiz)response;
				
				if(quizList!=null && quizList.size()>0)
				{
					//get that particular quiz detail which is succeed

					int indexOfQuizDetail=markDetailSynced(service);
					if(indexOfQuizDetail>-1)
					{
						String timeStamp=quizList.get(indexOfQuizDetail).timeStamp;
						String topicId=quizList.get(indexOfQuizDetail).topicId;
						String topicName=quizList.get(indexOfQuizDetail).topicName;
						String visible=quizList.get(indexOfQuizDetail).visible;
						String sequence=quizList.get(indexOfQuizDetail).sequence;
					
						// Saving happens only when status is "success" and the received checksum
						// equals serverChecksum; otherwise the entry is still flagged but nothing
						// is written.
						if(quizDetail!=null && quizDetail.status.trim().equals("success")
								&& quizDetail.checksum!=null && quizDetail.checksum.trim().equals(quizDetail.serverChecksum))
						{
							printLog.log("course content sync ","quiz list values save course is called is---status is--->"+quizDetail.status);
							
							boolean isForceSync=ApplicationConstantBase.isRegularSyc;
							
							//method to parse and save quiz detail
							saveQuizDetail(quizDetail, timeStamp,topicId, topicName,visible,sequence);
							
							this.workerSuccessMessage="local_melimucourse_get_quizzes_List "+timeStamp;
							
						}//if
						else
						{
							printLog.log("course content sync ","topic list values save course is not  called");
							this.workerSuccessMessage="local_melimucourse_get_quizzes_List "+timeStamp+"Survey checksum save topic is not  called log message";
						
						}
					
						// all quizzes sync done or not here we calling it
						if(allDetailsSucceeded())
						{
						
							// all detail syncs are complete so we can stop this sync
							SyncEventManager eventManager=SyncEventManager.getInstance();
							if(eventManager.internalSubscribers.contains(this))
							{
								eventManager.internalSubscribers.remove(this);
							}
						
							SyncEventManager.getInstance().notifySyncComplete(this);
						}
						else
						{
							printLog.log("course sync detail sync ", "else network succeed quiz sync");
						
						}
				
				}//if
				else if(indexOfQuizDetail==-1)
				{
					// A detail result that matches no list entry fails the whole sync after the
					// instance leaves the subscriber list.
					MLog.warn("quiz detail response detail received index is -1 so marking it failed");
				
					SyncEventManager eventManager=SyncEventManager.getInstance();
					if(eventManager.internalSubscribers.contains(this))
					{
						eventManager.internalSubscribers.remove(this);
					}
				
					SyncEventManager.getInstance().notifySyncFailed(this);
				}
			}
			
		  }
			
			// For a quizzes module-lock result, the status and checksum only set the worker
			// message; nothing is saved here.
			if(service.getServiceName()!=null && service.getServiceName().equals("local_melimucourse_get_module_locking_conditions") 
					&& service.getModuleType().equals("quiz"))
			{
			
				
				IPageNetworkService surveyList=(IPageNetworkService)service;
				
				ModuleLockResponse response=(ModuleLockResponse)surveyList.getServiceResponse();
				
				if(response!=null)
				{
					// As with details, the response is accepted only if status is "success" and
					// its checksum equals expectedChecksum.
					if(response.status.trim().equals("success") && response.checksum!=null
							&& response.checksum.trim().equals(response.expectedChecksum))
					{
						printLog.log("Entity Id ", "Entity Id -----> "+this.entityId);
						
						this.workerSuccessMessage="local_melimucourse_get_module_locking_conditions "+response;
						
					}//if
					else
					{
						printLog.log("survey list", "survey list values save course is not  called ");
						this.workerSuccessMessage="local_melimucourse_get_quizzes_List ==== "+response+" Survey checksum called log message";
					}
				}
				
				// Reads the first list entry, so a list holding only the "-1" entry also ends the
				// sync here.
				String entityId=quizList.get(0).entityId;
				if(entityId!=null && entityId.equals("-1"))
				{
					// no quiz on the server, so this sync stops listening
					SyncEventManager eventManager=SyncEventManager.getInstance();
					if(eventManager.internalSubscribers.contains(this))
					{
						eventManager.internalSubscribers.remove(this);
					}
					
					SyncEventManager.getInstance().notifySyncComplete(this);
				}
			}
		}
	catch(Exception e)
	{
		this.networkFailedMessage=service.getServiceName()+service.getServiceURL();
		this.exceptionMessage=e;
		// Hands the service to SyncEventManager's internal failure event instead of failing this
		// sync directly.
		SyncEventManager.getInstance().fireInternalNetworkFailed(service);
	}

}

	
	

	@Override
	public void startInternalNetworkHit(INetworkService service) 
	{
		// Because && binds tighter than ||, a service is queued if it is a detail request or if it
		// is a module-lock request with module type "quiz"; any other service is ignored.
		if(service.getServiceName()!=null && service.getServiceName().equals("local_melimucourse_get_quiz_detail") || 
				service.getServiceName()!=null && service.getServiceName().equals("local_melimucourse_get_module_locking_conditions") 
				&& service.getModuleType().equals("quiz"))
		{
			SyncQueueManager.getInstance().enqueue(service);
		}
		
	}



	@Override
	public void updateFileProgress(INetworkService service, boolean isComplete)
	{
		
	}
	
}
