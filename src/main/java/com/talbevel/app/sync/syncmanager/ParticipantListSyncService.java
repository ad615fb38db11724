/*
 * Downloads a course's participant list from a web service in chunks, stores each verified chunk
 * in the local SQLite database, and starts image downloads for participants who have a photo.
 * run() calls processParticipantChunks, which loops while receivedCount is below totalCount,
 * fetches a response, checks its status and checksums, saves the rows and records the chunk's max
 * enrol date in checksum_users. createRequestParams builds the request map and URL from
 * participantEntity, entityTime and receivedCount. The instance fields and inherited counters are
 * shared by the request builder, the chunk loop and its recursive calls. The outcome is reported
 * to SyncEventManager as success or failure.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;

import com.talbevel.app.bean.ParticipantListArrayDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.sync.FileDownloadTask;
import app.model.OnlineParticipantParams;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class ParticipantListSyncService extends PageModuleBaseActivity implements Runnable {

	/**
	 * Latest parsed-or-null server reply; it is overwritten on each loop pass and by each
	 * recursive call.
	 */
	public ServerResponse serverResponse = null;
	/**
	 * Set by createRequestParams; processParticipantChunks reads mergeCourses from it when saving,
	 * so if it is still null at that point the NullPointerException is caught and the method
	 * returns false.
	 */
	public OnlineParticipantParams participantEntity;
	
	public ParticipantListSyncService(){
		entityClassName = ParticipantListSyncService.class.getSimpleName();
		serviceName =  ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL;	
		initializeLogger();

	}
	
	/**
	 * Returns true when the data is complete or the server reports nothing to sync, and false on a
	 * failed status, checksum mismatch, failed save, missing token or connection, or any
	 * exception. Further chunks are fetched by a recursive call that shares receivedCount and
	 * totalCount with this frame.
	 */
	public boolean processParticipantChunks(){


		boolean result = false;

		try {
			if(getInputParameters() != null && !getInputParameters().equals("") ){

				boolean saveSuccessful = false;

				// The body runs only while receivedCount is below totalCount; if it is never
				// entered, saveSuccessful stays false and so does the result.
				while(true && receivedCount < totalCount ){

					serverResponse = getResponseFromServer();

					if(serverResponse == null){
						networkFailedMessage = ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL+serviceURL;

					}else{
						networkSuccessMessage = ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL+serviceURL;
					}

					// The response is parsed only when an access token is set and the device is
					// online.
					if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") &&  ApplicationUtil.checkInternetConn(context)){

						// Only element 0 of the parsed array is read.
						ParticipantListArrayDTO[] photoAlbumDTO =  ServiceResponseParser.getInstance().parseParticipantListArray(serverResponse);

						if((photoAlbumDTO != null) && (photoAlbumDTO.length > 0)){

							// A chunk is used only when the status is "success" and the locally
							// computed checksum equals the server checksum. Anything else drops to
							// the failure or empty-list branch below.
							if(photoAlbumDTO[0].getStatus().trim().equals("success") && (photoAlbumDTO[0].getServerDataLocalChecksum() != null) && photoAlbumDTO[0].getServerDataLocalChecksum().trim().equals(photoAlbumDTO[0].getServerChecksum())){


								// totalCount is replaced from each reply while receivedCount
								// accumulates. For example, a total of 250 sent in chunks of 100,
								// 100 and 50 gives receivedCount 100, 200 and then 250, which ends
								// the loop.
								totalCount = photoAlbumDTO[0].getTotalcount();
								receivedCount += photoAlbumDTO[0].getData().size();
								if(totalCount > 0){

									// A key of 2 selects this class's own transactional
									// saveParticipants; any other value uses DBAdapter's version.
									// Both receive the same mergeCourses flag.
									if(ApplicationUtil.checkApplicationDifferenceKey(context) == 2){
										saveSuccessful = saveParticipants(photoAlbumDTO[0], context, participantEntity.mergeCourses);

									}else{
										saveSuccessful = DBAdapter.getInstance2(context).saveParticipants(photoAlbumDTO[0], context, participantEntity.mergeCourses); 
									}

									if(saveSuccessful){


										ArrayList<ParticipantListDTO> participantlist = new ArrayList<ParticipantListDTO>();
										participantlist = photoAlbumDTO[0].getData();
										
										// Images are requested only after the chunk's rows are
										// saved, and entries whose image value is blank or the
										// text "null" are skipped.
										for (int i = 0; i < participantlist.size(); i++) {
											if(participantlist.get(i).getImageArr() != null && !participantlist.get(i).getImageArr().trim().isEmpty() && !participantlist.get(i).getImageArr().equalsIgnoreCase("null")){
												
												// File.mkdir creates only the last directory level,
												// so the parent folder must already exist.
												String path_for_audio =  DBAdapter.storagePath+File.separator+ApplicationConstant.FOLDER_NAME+File.separator+"participant";

												File fileDir = new File(path_for_audio);
												if (!fileDir.exists()){
													fileDir.mkdir();
												}else{
													SyncLogger.log("output", "participant image file already created");
												}

												// Named participant id plus the file name taken from
												// the image value; if a file of that name exists, no
												// download is started, even when the image behind
												// the URL has changed.
												File mediaFile = new File(fileDir,(participantlist.get(i).getParticipantId()+ApplicationUtil.getFileNameWithExt(participantlist.get(i).getImageArr())));

												if (!mediaFile.exists()){

													new FileDownloadTask(context,
															participantlist.get(i).getImageArr(), participantlist.get(i).getParticipantId()+ApplicationUtil.getFileNameWithExt(participantlist.get(i).getImageArr()),
															null).execute(null,null,null);

												}else{

													SyncLogger.log("output", "participant image file already created");


												}
											}
										}

									}
									if(saveSuccessful){
										result = false;


										// The chunk's latest enrol date is stored as the checksum
										// value with status "1" in one row per service name.
										String maxenroldate = photoAlbumDTO[0].getMaxenroldateofcurrentchunkdata();
										// update the checksum data
										ContentValues chksumcv = new ContentValues();
										chksumcv.put("service_name", ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL);
										chksumcv.put("user_id", ApplicationUtil.userId);
										chksumcv.put("checksum_value", maxenroldate);
										chksumcv.put("status", "1");

										// The lookup filters on service_name only, so an existing
										// row is updated and takes this user's id even if another
										// user wrote it.
										ArrayList<ArrayList<String>> chkSum = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[]{"checksum_value"}, "service_name = '"+context.getString(R.string.GET_PARTICIPANT_LIST_DETAIL)+"'", context);
										if(chkSum != null && !chkSum.isEmpty()){
											ApplicationUtil.getInstance().updateDataInDB("checksum_users", chksumcv, context, "service_name = '"+context.getString(R.string.GET_PARTICIPANT_LIST_DETAIL)+"'", null);
											SyncLogger.log("course content sync ", "participant response details  checksum is in update course---->"+photoAlbumDTO[0].getServerDataLocalChecksum());
										}else{
											ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, chksumcv, context);
											SyncLogger.log("course content sync ", "participant response details  checksum is in save course---->"+photoAlbumDTO[0].getServerDataLocalChecksum());
										}

										// With every record received, the break leads to returning
										// saveSuccessful, which is true here.
										if((totalCount == receivedCount) || (receivedCount > totalCount)){
											break;
										}

										// more chunks left: fetch the next one
										setInput();

										// Each further chunk adds one nested call, so stack depth
										// grows with the number of chunks. After the nested call
										// returns true, continue re-checks the loop against the
										// counters it has advanced.
										if(!processParticipantChunks()){
											return false;
										}

										result = false;

										continue;

									}else{
										result = false;
										break;
									}
								}else{
									SyncLogger.log("participant content sync ", "participant list  have Blank Value");
								}
							}else{
								// A rejected reply whose total is 0 means there is nothing to
								// sync; totalCount becomes -1 and control falls through to return
								// true.
								if((photoAlbumDTO[0] != null) && (photoAlbumDTO[0].getTotalcount() == 0)){
									totalCount = -1;
								}else{
									// A failed status or a checksum mismatch with a non-zero total
									// ends this sync as failed.
									return false;
								}
							}
						}else{
							SyncLogger.log("course content sync ", "participant response details list is empty--------");
						}
						// Reached after an empty array, a zero total or a blank list, so no
						// further chunks are requested.
						return true;
					}else{

						// Without a token or a connection, the method ends here with false.
						if(totalCount == receivedCount){
							result = false;
							break;
						}
						else{
							result = false;
							return result; 
						}
					}
				}
				// Reached through one of the breaks above, or when the loop never ran.
				return saveSuccessful;
			}else{
				// When createRequestParams set no parameters (no course id, or "-1"), the method
				// returns true and run() reports success.
				result = true;
			}
		} catch (Exception e) {
			// Any exception, including one from a null status or a null participantEntity, is kept
			// for later reporting and leaves result false.
			exceptionMessage = e;
			networkFailedMessage = ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL+serviceURL;

		}
		return result;
	}

	/**
	 * Returns false when the chunk has no data list and true after commit. An exception is
	 * rethrown once the finally block has ended the transaction, which rolls it back because it
	 * was never marked successful.
	 */
	public synchronized boolean saveParticipants(ParticipantListArrayDTO participantList,  Context context, boolean isMergeCourses) throws Exception{

		try {
			ArrayList<ParticipantListDTO> list = new ArrayList<ParticipantListDTO>();
			list = participantList.getData();
			if(list == null){
				return false;
			}if (this.logger == null) { this.logger = Logger.getLogger(ApplicationUtil.class); }

			// Builds a quoted SQL list of the chunk's ids, skipping null entries; for example, ids
			// 12 and 15 give '12','15'.
			StringBuilder participantIds = new StringBuilder();
			for (ParticipantListDTO participant : list) {
				if (participant == null || participant.getParticipantId() == null) {
					continue;
				}
				if (participantIds.length() > 0) {
					participantIds.append(",");
				}
				participantIds.append(DatabaseUtils.sqlEscapeString(participant.getParticipantId()));
			}
			String arrString = participantIds.toString();

			// Rows already stored for these ids are read once, and their id, course ids and role
			// go into three lists kept index-aligned, so one position refers to the same row in
			// each.
			ArrayList<ArrayList<String>> fBIdList = ApplicationUtil.getInstance().uploadListFromDB("participant", new String[]{"participant_server_id","course_server_id","role"}, "participant_server_id IN (" + arrString + ")", context);
			ArrayList<String> dataList = new ArrayList<String>();
			ArrayList<String> dataCoursId = new ArrayList<String>();
			ArrayList<String> dataRole = new ArrayList<String>();

			for (int i = 0; i < fBIdList.size(); i++) {
				ArrayList<String> data = fBIdList.get(i);
				dataList.add(data.get(0));
				dataCoursId.add(data.get(1));
				dataRole.add(data.get(2));
			}
			// All inserts and updates for the chunk commit or roll back together on database2.
			DBAdapter.database2.beginTransactionNonExclusive();

			// The insert binds participant_server_id as parameter 10, while the update binds 17
			// SET values and puts the id last as 18, so the two branches use different indices for
			// the same fields.
			String sql = "INSERT INTO participant ( first_name, last_name, email, phone1, phone2, city, country, course_server_id, role, participant_server_id,facebook_url,twitter_url,linkedin_url,user_detatil,photo_url,interest, organizer_name, designation ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?,?,?)";
			SQLiteStatement insertstatement = DBAdapter.database2.compileStatement(sql);

			String sql2 = "UPDATE participant SET first_name = ?, last_name=?, email=?,phone1=?, phone2=?, city=?, country=?, course_server_id=?, role=?,facebook_url=?,twitter_url=?,linkedin_url=?,user_detatil=?,photo_url=?,interest=?, organizer_name=?, designation=? where participant_server_id= ?";
			SQLiteStatement updatestatement = DBAdapter.database2.compileStatement(sql2);

			for (int i = 0; i < list.size(); i++) {

				// dataList is not refreshed inside this loop, so an id that appears twice in one
				// chunk and was not stored before is inserted twice.
				if(dataList.contains(list.get(i).getParticipantId())){

					// existing participant: update the row, merging course ids and roles when asked
					int position = dataList.indexOf(list.get(i).getParticipantId()); 
					String oldRole = dataRole.get(position);
					String oldCourseIds = dataCoursId.get(position);

					String mCourseId = null;
					String mRole = null;

					// When merging, the new role is always appended to the old one. A course id is
					// appended only if the stored list does not already contain it as an
					// entry. For example, old "3,5" and new "5,7" give "3,5,7". If no id is
					// new, the old value is kept.
					if(isMergeCourses){
						// The role is appended even when equal, so old "student" and new "student"
						// give "student,student".
						mRole = oldRole + ","+list.get(i).getRole();

						// A null course id makes split throw, which aborts the whole chunk's
						// transaction.
						String[] courseIds = list.get(i).getCourseId().split(",");

						for (int j = 0; j < courseIds.length; j++) {
							if(!Arrays.asList(oldCourseIds.split(",")).contains(courseIds[j])){
								if((mCourseId == null) || (mCourseId.equals(""))){
									mCourseId = oldCourseIds + ","+courseIds[j];
								}else{
									mCourseId = mCourseId + ","+courseIds[j];
								}
							}else{
								if((mCourseId != null) && (!mCourseId.equals(""))){
									System.out.println("new courseID---"+" "+mCourseId);
								}else{
									mCourseId = oldCourseIds;
								}
							}
						}
					}else{
						// Without merging, the stored course ids and role are replaced by the new
						// values.
						mCourseId = list.get(i).getCourseId();
						mRole = list.get(i).getRole();
					}

					// A value is bound only when it is non-null, non-empty and not the text
					// "null"; unbound parameters are NULL, so an update writes NULL over a stored
					// value the server left out. Names, email, phones, city and country are
					// trimmed, while the fields from position 10 on are stored as received.
					if((list.get(i).getFirstName() != null) && (!list.get(i).getFirstName().isEmpty())&& (!list.get(i).getFirstName().equalsIgnoreCase("null")))  
						updatestatement.bindString(1,""+list.get(i).getFirstName().trim());

					if((list.get(i).getLastName() != null) && (!list.get(i).getLastName().isEmpty())&& (!list.get(i).getLastName().equalsIgnoreCase("null")))
						updatestatement.bindString(2,""+list.get(i).getLastName().trim());

					if((list.get(i).getEmail() != null) && (!list.get(i).getEmail().isEmpty()) && (!list.get(i).getEmail().equalsIgnoreCase("null")))
						updatestatement.bindString(3,""+list.get(i).getEmail().trim());

					if((list.get(i).getPhone1() != null) && (!list.get(i).getPhone1().isEmpty()) && !list.get(i).getPhone1().equalsIgnoreCase("null"))
						updatestatement.bindString(4,""+list.get(i).getPhone1().trim());

					if((list.get(i).getPhone2() != null) && (!list.get(i).getPhone2().isEmpty()) && !list.get(i).getPhone2().equalsIgnoreCase("null"))
						updatestatement.bindString(5,""+list.get(i).getPhone2().trim());

					if((list.get(i).getCity() != null) && (!list.get(i).getCity().isEmpty()) && !list.get(i).getCity().equalsIgnoreCase("null") )   
						updatestatement.bindString(6,""+list.get(i).getCity().trim());  

					if((list.get(i).getCountry() != null) && (!list.get(i).getCountry().isEmpty())  && !list.get(i).getCountry().equalsIgnoreCase("null"))
						updatestatement.bindString(7,""+list.get(i).getCountry().trim());     

					if((mCourseId != null) && (!mCourseId.isEmpty()) && !mCourseId.equalsIgnoreCase("null"))
						updatestatement.bindString(8,""+mCourseId);     

					if((mRole != null) && (!mRole.isEmpty())  && !mRole.equalsIgnoreCase("null"))
						updatestatement.bindString(9,""+mRole);

					if( (list.get(i).getFacebookUrl() != null) && (!list.get(i).getFacebookUrl().isEmpty()) && !list.get(i).getFacebookUrl().equalsIgnoreCase("null"))
						updatestatement.bindString(10,""+list.get(i).getFacebookUrl()); 

					if( (list.get(i).getTwitterUrl() != null) && (!list.get(i).getTwitterUrl().isEmpty()) && !list.get(i).getTwitterUrl().equalsIgnoreCase("null"))
						updatestatement.bindString(11,""+list.get(i).getTwitterUrl());

					if( (list.get(i).getLinkedinUrl() != null) && (!list.get(i).getLinkedinUrl().isEmpty()) && !list.get(i).getLinkedinUrl().equalsIgnoreCase("null"))
						updatestatement.bindString(12,""+list.get(i).getLinkedinUrl());

					if( (list.get(i).getUserDetail() != null) && (!list.get(i).getUserDetail().isEmpty()) && !list.get(i).getUserDetail().equalsIgnoreCase("null"))
						updatestatement.bindString(13,""+list.get(i).getUserDetail());

					// These four fields use trim() in the emptiness test, so whitespace-only
					// values are left NULL.
					if((list.get(i).getImageArr() != null) && (!list.get(i).getImageArr().trim().isEmpty()) && !list.get(i).getImageArr().equalsIgnoreCase("null"))  
						updatestatement.bindString(14,""+list.get(i).getImageArr());

					if((list.get(i).getInterest() != null) && (!list.get(i).getInterest().trim().isEmpty()) && !list.get(i).getInterest().equalsIgnoreCase("null"))  
						updatestatement.bindString(15,""+list.get(i).getInterest()); 

					if((list.get(i).getOrganisation() != null) && (!list.get(i).getOrganisation().trim().isEmpty()) && !list.get(i).getOrganisation().equalsIgnoreCase("null"))  
						updatestatement.bindString(16,""+list.get(i).getOrganisation());

					if((list.get(i).getDesignation() != null) && (!list.get(i).getDesignation().trim().isEmpty()) && !list.get(i).getDesignation().equalsIgnoreCase("null"))   
						updatestatement.bindString(17,""+list.get(i).getDesignation());

					// row selector of the WHERE clause
					updatestatement.bindString(18,""+list.get(i).getParticipantId());

					updatestatement.execute();
					// Bindings persist after execute, so clearing them keeps one participant's
					// values from leaking into the next row.
					updatestatement.clearBindings();
				}else{

					if((list.get(i).getFirstName() != null) && (!list.get(i).getFirstName().isEmpty())&& (!list.get(i).getFirstName().equalsIgnoreCase("null")))  
						insertstatement.bindString(1,""+list.get(i).getFirstName().trim());

					if((list.get(i).getLastName() != null) && (!list.get(i).getLastName().isEmpty())&& (!list.get(i).getLastName().equalsIgnoreCase("null")))
						insertstatement.bindString(2,""+list.get(i).getLastName().trim());

					if((list.get(i).getEmail() != null) && (!list.get(i).getEmail().isEmpty()) && (!list.get(i).getEmail().equalsIgnoreCase("null")))
						insertstatement.bindString(3,""+list.get(i).getEmail().trim());

					if((list.get(i).getPhone1() != null) && (!list.get(i).getPhone1().isEmpty()) && !list.get(i).getPhone1().equalsIgnoreCase("null"))
						insertstatement.bindString(4,""+list.get(i).getPhone1().trim());

					if((list.get(i).getPhone2() != null) && (!list.get(i).getPhone2().isEmpty()) && !list.get(i).getPhone2().equalsIgnoreCase("null"))
						insertstatement.bindString(5,""+list.get(i).getPhone2().trim());

					if((list.get(i).getCity() != null) && (!list.get(i).getCity().isEmpty()) && !list.get(i).getCity().equalsIgnoreCase("null") )   
						insertstatement.bindString(6,""+list.get(i).getCity().trim());  

					if((list.get(i).getCountry() != null) && (!list.get(i).getCountry().isEmpty())  && !list.get(i).getCountry().equalsIgnoreCase("null"))
						insertstatement.bindString(7,""+list.get(i).getCountry().trim());     

					if((list.get(i).getCourseId() != null) && (!list.get(i).getCourseId().isEmpty()) && !list.get(i).getCourseId().equalsIgnoreCase("null"))
						insertstatement.bindString(8,""+list.get(i).getCourseId());     

					if((list.get(i).getRole() != null) && (!list.get(i).getRole().isEmpty())  && !list.get(i).getRole().equalsIgnoreCase("null"))
						insertstatement.bindString(9,""+list.get(i).getRole());

					// Unlike the update's WHERE parameter, the insert's id is bound only when it
					// passes the same null, empty and "null" checks as the other fields.
					if((list.get(i).getParticipantId() != null) && (!list.get(i).getParticipantId().isEmpty()) && !list.get(i).getParticipantId().equalsIgnoreCase("null"))
						insertstatement.bindString(10,""+list.get(i).getParticipantId()); 

					if( (list.get(i).getFacebookUrl() != null) && (!list.get(i).getFacebookUrl().isEmpty()) && !list.get(i).getFacebookUrl().equalsIgnoreCase("null"))
						insertstatement.bindString(11,""+list.get(i).getFacebookUrl()); 

					if( (list.get(i).getTwitterUrl() != null) && (!list.get(i).getTwitterUrl().isEmpty()) && !list.get(i).getTwitterUrl().equalsIgnoreCase("null"))
						insertstatement.bindString(12,""+list.get(i).getTwitterUrl());

					if( (list.get(i).getLinkedinUrl() != null) && (!list.get(i).getLinkedinUrl().isEmpty()) && !list.get(i).getLinkedinUrl().equalsIgnoreCase("null"))
						insertstatement.bindString(13,""+list.get(i).getLinkedinUrl());

					if( (list.get(i).getUserDetail() != null) && (!list.get(i).getUserDetail().isEmpty()) && !list.get(i).getUserDetail().equalsIgnoreCase("null"))
						insertstatement.bindString(14,""+list.get(i).getUserDetail());

					if((list.get(i).getImageArr() != null) && (!list.get(i).getImageArr().trim().isEmpty()) && !list.get(i).getImageArr().equalsIgnoreCase("null"))  
						insertstatement.bindString(15,""+list.get(i).getImageArr());

					if((list.get(i).getInterest() != null) && (!list.get(i).getInterest().trim().isEmpty()) && !list.get(i).getInterest().equalsIgnoreCase("null"))  
						insertstatement.bindString(16,""+list.get(i).getInterest()); 

					if((list.get(i).getOrganisation() != null) && (!list.get(i).getOrganisation().trim().isEmpty()) && !list.get(i).getOrganisation().equalsIgnoreCase("null"))  
						insertstatement.bindString(17,""+list.get(i).getOrganisation());

					if((list.get(i).getDesignation() != null) && (!list.get(i).getDesignation().trim().isEmpty()) && !list.get(i).getDesignation().equalsIgnoreCase("null"))   
						insertstatement.bindString(18,""+list.get(i).getDesignation());

					insertstatement.execute();
					// Clears the insert parameters for the same reason as the update statement.
					insertstatement.clearBindings(); 
				}
			}
			// The transaction is marked successful here, and endTransaction in the finally block
			// then commits it.
			DBAdapter.database2.setTransactionSuccessful();

			ApplicationUtil.getInstance().uploadListFromDB("participant", new String[]{"participant_server_id","course_server_id","role"}, "participant_server_id IN (" + arrString + ")", context);

			logger.info("participant going to end--> "+list.size()+" time is===> " + ApplicationUtil.getDate());
		}
		catch (Exception e) {
			// Rethrown so the caller's catch in processParticipantChunks records the exception and
			// returns false.
			throw e;
		}
		finally{
			DBAdapter.database2.endTransaction();
		}
		return true;

	}


	@Override
	public void createRequestParams() {
		// The entity DTO must be an OnlineParticipantParams; any other type throws
		// ClassCastException.
		participantEntity =(OnlineParticipantParams)getEntityDTO();

		// A null course id or "-1" leaves the input parameters unset, which
		// processParticipantChunks treats as nothing to do.
		if((participantEntity.courseId != null) && !participantEntity.courseId.equals("-1")){

			HashMap<String, String> inputParameters = new HashMap<String, String>();

			inputParameters.put("wsfunction", ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL);
			inputParameters.put("courseid", participantEntity.courseId);
			inputParameters.put("timestamp","" +lgnDTO.timestamp);
			// entityTime is sent as the last enrol date, and receivedCount as clientreceived,
			// taking the values they hold when this runs.
			inputParameters.put("lastenroldate", entityTime);
			inputParameters.put("clientreceived", receivedCount+"");
			inputParameters.put("localdevicetoken", lgnDTO.localDeviceToken+"");
			inputParameters.put("wsmelimuserviceversion", "v2");
			// Carries the same values as the map plus the access token and JSON format; only
			// spaces are percent-encoded.
			serviceURL = (ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?wsfunction="+ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL
					+"&wstoken="+ApplicationUtil.accessToken
					+"&courseid="+participantEntity.courseId
					+"&lastenroldate="+entityTime
					+"&clientreceived="+receivedCount
					+"&timestamp="+lgnDTO.timestamp
					+"&localdevicetoken="+lgnDTO.localDeviceToken
					+"&moodlewsrestformat=json&wsmelimuserviceversion=v2").replaceAll(" ", "%20");

			setInputParameters(inputParameters);
		}
	}

	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;

	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;

	}

	@Override
	public Object getServiceResponse() {
		// Always null; the parsed chunks are used inside processParticipantChunks rather than
		// exposed here.
		return null;
	}

	/**
	 * Reports sync success only when processParticipantChunks returns true. Every false result
	 * reports a failure.
	 */
	@Override
	public void run() {
		// participant data saved to the local db
		if(processParticipantChunks()){

			logger.info("participant list to download starts process command called");
			// By the time either callback runs, processParticipantChunks has already set any
			// exception and network message on this instance.
			SyncEventManager.getInstance().onSyncSuccess(this);
		}else{
			logger.info("participant list to download starts process command failed called");
			SyncEventManager.getInstance().onSyncFailure(this);
		}
	}	
}
