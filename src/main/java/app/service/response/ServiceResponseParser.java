/*
 * Converts the JSON text of web-service replies into the app's model objects, with one parse
 * method for each kind of reply. Most methods take a ServerResponse and read its response text
 * with org.json or Gson. Many also store the reply's checksum next to a local string that
 * ApplicationUtil.getActualString computes from the same text. Results carry a status such as
 * "success", "datablank" or "fail"; when the server sent nothing, many list parsers instead return
 * a single placeholder whose id field is "-1". getInstance returns one shared object and also sets
 * the static reporter that several methods use for caught exceptions, so it must run before them.
 * A few methods go beyond parsing: parseTokenResponse sets global flags, parseLabelMenuResponse
 * writes preferences, and parseTopicListDetail downloads and verifies a topic file through
 * downloadTopicFile.
 */
package app.service.response;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbevel.app.bean.AssignmentComment;
import com.talbevel.app.bean.AssignmentMarkListDTO;
import com.talbevel.app.bean.AttendanceArrayListSerialized;
import com.talbevel.app.bean.BlockActivityArrayDtoSerialized;
import com.talbevel.app.bean.BlockListArrayDTOSerialized;
import com.talbevel.app.bean.BroadcastListArraySerializedDTO;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.bean.CourseListDTOSerialized;
import com.talbevel.app.bean.CourseListDetatil;
import com.talbevel.app.bean.DiscussionListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionListDTO;
import com.talbevel.app.bean.DiscussionPostListArrayDTOSerialized;
import com.talbevel.app.bean.EntityIdArrDTOCourseSerialized;
import com.talbevel.app.bean.EventListArraySerializedDTO;
import com.talbevel.app.bean.TalbevelCourseLiveClassDto;
import com.talbevel.app.bean.MessageListArrayDTOSerialize;
import com.talbevel.app.bean.NoteListArraySerializedDTO;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.bean.ParticipantListArrayDTO;
import com.talbevel.app.bean.TopicListDTODetail;
import com.talbevel.app.bean.TopicListDTOSerialized;
import com.talbevel.app.bean.TopicPageArrayDTOSerialized;
import com.talbevel.app.bean.UniversityArrayListDTO;
import com.talbevel.app.bean.LabelDTO;
import com.talbevel.app.bean.UniversityDetailMainDTO;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;
import app.logging.LogFileConfig;
import data.json.api.model.ParentMenuDTO;
import app.entity.AttendanceResponse;
import app.model.AddChatRequest;
import app.service.core.model.AnswerSubmission;
import app.model.AssignModule;
import app.model.AssignModuleDetail;
import app.model.AssignedUser;
import app.model.AssignmentDTO;
import core.lib.app.model.AssignmentGrade;
import app.model.AssignmentListItem;
import app.model.AttendanceRecordList;
import app.model.AwardDetail;
import core.mobile.app.model.AssignmentCommentBatch;
import app.model.CentralEntityDTO;
import app.model.ChoiceOption;
import app.model.CommunityDetail;
import app.dto.CommunityList;
import app.model.CommunityVideo;
import app.model.ComplianceData;
import app.model.Country;
import app.model.CourseCompletionList;
import app.model.CourseEnrolList;
import app.model.CourseSelectAdapter;
import app.core.common.model.ParsedResponse;
import app.model.FaqInfo;
import app.model.GraphData;
import app.model.LoginDTO;
import app.model.MessageDTO;
import app.model.ModuleItem;
import app.model.ModuleList;
import app.model.ModuleLockResponse;
import app.model.MovedTopicItem;
import app.model.MovedTopicItemList;
import app.model.Participant;
import app.model.PageInputData;
import app.model.ParticipantDetail;
import app.model.ParticipantList;
import app.model.PendingQuiz;
import app.model.QuizAttempt;
import app.model.QuizAttemptList;
import app.model.SentMessageResult;
import app.model.ServerResponse;
import app.model.ServerResponseStatusHolder;
import app.model.Survey;
import app.model.SurveyDetail;
import app.model.SurveyQuestion;
import app.model.SurveyResponse;
import app.model.SurveyResponseList;
import app.model.TopicCompletion;
import app.model.TopicCompletionItem;
import app.model.TopicResource;
import app.model.TopicUserDetail;
import app.model.UserTopicDetail;
import app.device.registration.DeviceRegistrationService;
import app.device.registration.LogMessages;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The parse methods keep no data in this object between calls. Each builds fresh result objects,
 * and only the three fields below are shared.
 */
public class ServiceResponseParser {
	/**
	 * Created by the first getInstance call and handed out unchanged by every later call.
	 */
	public static ServiceResponseParser instance;
	/**
	 * Static, and replaced with a new AppLogger on every getInstance call. The constructor never
	 * sets it, so methods that report caught exceptions through it depend on getInstance having
	 * run at least once.
	 */
	public static AppLogger reporter;
	/**
	 * log4j logger, obtained in the constructor after the log file config has been prepared. Every
	 * parse method writes its trace lines to it.
	 */
	public Logger log;

	public ServiceResponseParser() {
		// Builds <internal storage>/<FOLDER_NAME>/<LOG_FILE_NAME> and assigns it to the config
		// before prepare() is called. Only then is the logger fetched, so the prepared config
		// already carries the path when logging starts.
		LogFileConfig lfc = new LogFileConfig();
		String logFilePath = new StringBuilder(ApplicationUtil.getInternalStoragePath())
				.append(File.separator)
				.append(ApplicationConstant.FOLDER_NAME)
				.append(File.separator)
				.append(ApplicationConstant.LOG_FILE_NAME)
				.toString();
		lfc.logFilePath = logFilePath;
		lfc.prepare();
		log = Logger.getLogger(ApplicationUtil.class);
	}

	/**
	 * Returns the shared parser. It also refreshes the static reporter on every call, including
	 * calls that find the instance already built.
	 */
	public static ServiceResponseParser getInstance() {
		AppLogger appLogger = new AppLogger();
		Logger.getLogger(TalbevelStudentApplication.class);
		reporter = appLogger;
		// Only the first call constructs the parser; later calls reuse it, while reporter above
		// has still been replaced.
		if (instance == null) {
			instance = new ServiceResponseParser();
		}

		return instance;
	}

	/**
	 * Expects a JSON array whose elements each hold a data object with multiplelogin and
	 * centralserverurl. When several elements arrive, the last one overwrites the earlier values.
	 * Status is set to "success" even for an empty array, which leaves both fields unset.
	 */
	public LoginDTO parseConfigParams(ServerResponse serverResponse) throws Exception {
		LoginDTO loginDTO = new LoginDTO();
		String responseString = serverResponse.response;
		JSONArray paramResponseArray = new JSONArray(responseString);

		log.info("configuration param service response is ---------> " + responseString);

		for (int i = 0; i < paramResponseArray.length(); i++) {
			JSONObject paramObject = paramResponseArray.getJSONObject(i);
			// getJSONObject and getString throw JSONException when a key is absent, so a single
			// incomplete element fails the whole parse instead of being skipped.
			JSONObject dataObject = paramObject.getJSONObject("data");
			loginDTO.multipleLogin = dataObject.getString("multiplelogin");
			loginDTO.centralServerUrl = dataObject.getString("centralserverurl");
		}
		loginDTO.status = "success";
		return loginDTO;
	}

	/**
	 * Takes the raw reply text instead of a ServerResponse. Status and message come from the last
	 * array element; an empty array returns a LoginDTO with neither field set.
	 */
	public LoginDTO parseEditProfileResponse(String address) throws Exception {
		log.info("apk Edit user profile service response for ---------> " + address);
		LoginDTO loginDTO = new LoginDTO();
		JSONArray quizResultArray = new JSONArray(address);

		log.info("edit user reposnse data size " + quizResultArray.length());

		for (int i = 0; i < quizResultArray.length(); i++) {
			JSONObject resultObject = quizResultArray.getJSONObject(i);
			loginDTO.status = resultObject.getString("status");
			loginDTO.message = resultObject.getString("message");
			log.info("edit user reposnse is in loop--------> " + loginDTO.message);
		}
		return loginDTO;
	}

	/**
	 * Produces one Country per array element, in array order. An element missing any of id,
	 * shortname, fullname or phonecode makes the method throw rather than skip that element.
	 */
	public ArrayList<Country> parseCountryList(String country) throws Exception {
		log.info("country data getCountryData response---" + country);
		Country countryBean = null;

		ArrayList<Country> countryList = new ArrayList<Country>();
		JSONArray countryArray = new JSONArray(country);

		for (int i = 0; i < countryArray.length(); i++) {
			countryBean = new Country();
			countryBean.id = countryArray.getJSONObject(i).getString("id");
			countryBean.shortName = countryArray.getJSONObject(i).getString("shortname");
			countryBean.fullName = countryArray.getJSONObject(i).getString("fullname");
			countryBean.phoneCode = countryArray.getJSONObject(i).getString("phonecode");
			countryList.add(countryBean);
		}
		return countryList;
	}

	/**
	 * Never returns null or an empty array. When Gson yields null (it does so for empty input) or
	 * zero elements, a one-element array whose id is -1 is returned as a marker. Otherwise the
	 * parsed array is returned.
	 */
	public AssignModuleDetail[] parseAssignModuleDetail(ServerResponse data) throws Exception {
		try {
			String response = data.response;
			AssignModuleDetail[] assignModuleDetail;
			log.info("Assign and Assign module detail service response is ---------> " + response);
			Gson mGson = new Gson();

			assignModuleDetail = mGson.fromJson(response, AssignModuleDetail[].class);
			// Requires both a non-null result and at least one element. Either failing condition
			// falls through to the -1 marker below.
			if (assignModuleDetail != null && assignModuleDetail.length >= 1) {
				assignModuleDetail = mGson.fromJson(response, AssignModuleDetail[].class);
				log.info("Assign and Assign module detail inside if ");
				return assignModuleDetail;
			}
			assignModuleDetail = new AssignModuleDetail[1];
			assignModuleDetail[0] = new AssignModuleDetail();
			assignModuleDetail[0].id = -1;
			log.info("Assign and Assign module detail inside else " + assignModuleDetail[0].id);
			return assignModuleDetail;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * An empty array becomes a single element with status "datablank". Otherwise only the first
	 * element is marked "success", and the other elements keep no status. A null Gson result, from
	 * empty input, is returned as null.
	 */
	public CommunityDetail[] parseCommunityDetail(ServerResponse data) throws Exception {
		try {
			String response = data.response;
			CommunityDetail[] communityDetail;
			log.info("community detail service response is----. " + response);
			Gson mGson = new Gson();
			communityDetail = mGson.fromJson(response, CommunityDetail[].class);
			if (communityDetail != null && communityDetail.length < 1) {
				communityDetail = new CommunityDetail[1];
				communityDetail[0] = new CommunityDetail();
				communityDetail[0].status = "datablank";
			} else if (communityDetail != null && communityDetail.length > 0) {
				CommunityDetail communityDetailObj = communityDetail[0];
				communityDetailObj.status = "success";
				// The size() result is discarded. The call still requires the first element to
				// have items, otherwise a NullPointerException propagates through the rethrowing
				// catch.
				communityDetailObj.items.size();
			}

			return communityDetail;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Same contract as parseAssignModuleDetail, but with TopicUserDetail: a null or empty Gson
	 * result is replaced by a single element whose id is -1.
	 */
	public TopicUserDetail[] parseTopicUserDetailList(ServerResponse data) throws Exception {
		try {
			String response = data.response;

			TopicUserDetail[] userEventDetail;
			log.info("topic user topic detail list  Modified Timestamp service response is ---------> " + response);
			Gson mGson = new Gson();

			userEventDetail = mGson.fromJson(response, TopicUserDetail[].class);
			if (userEventDetail != null && userEventDetail.length >= 1) {
				userEventDetail = mGson.fromJson(response, TopicUserDetail[].class);
				log.info("topic user details inside if ");
				return userEventDetail;
			}
			userEventDetail = new TopicUserDetail[1];
			userEventDetail[0] = new TopicUserDetail();
			userEventDetail[0].id = -1;
			log.info("topic user details inside else " + userEventDetail[0].id);
			return userEventDetail;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Reads one wrapper object and returns only its data part. That data part is stamped with the
	 * local checksum text, the server checksum from the response and status "success". If data is
	 * absent, null is returned and nothing is stamped.
	 */
	public CourseListDTOSerialized parseCourseDetail(ServerResponse data) throws Exception {
		try {
			String responseforuserCourseList = data.response;
			String checksum = data.checksum;
			System.out.println("course list values get course user course detail list for course  service response is---------> " + responseforuserCourseList);

			// Computed from the full response text before Gson parses it, so the stored local
			// checksum reflects the reply exactly as received.
			String responseforCheck = ApplicationUtil.getActualString(responseforuserCourseList);

			CourseListDetatil courseListDetailTemp;
			Gson mGson = new Gson();
			courseListDetailTemp = mGson.fromJson(responseforuserCourseList, CourseListDetatil.class);
			if (courseListDetailTemp.getData() != null) {
				courseListDetailTemp.getData().setServerDataLocalChecksum(responseforCheck);
				courseListDetailTemp.getData().setServerChecksum(checksum);
				courseListDetailTemp.getData().setStatus("success");
			}
			System.out.println("course list values new serverDatachecksum is------> " + responseforCheck);
			return courseListDetailTemp.getData();

		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Takes raw text. Malformed JSON throws from the JSONArray constructor, which sits outside the
	 * try. A missing status inside an element is only logged and reported, and the last status
	 * read so far, or "0", is returned.
	 */
	public String parseSendLocationResponse(String address) throws Exception {
		log.info("theft send user location webservice response for ---------> " + address);
		JSONArray sendLocationResultArray = new JSONArray(address);
		log.info("send location data size " + sendLocationResultArray.length());
		String status = "0";
		try {
			for (int i = 0; i < sendLocationResultArray.length(); i++) {
				JSONObject completionResultObject = sendLocationResultArray.getJSONObject(i);
				status = completionResultObject.getString("status");
				log.info("send location service status is-------------> " + status);
			}
		} catch (Exception e) {
			log.error(DeviceRegistrationService.lastRequestUrl);
			reporter.reportException(e);
		}
		return status;
	}

	/**
	 * Expects a JSON object. On success it fills token, userName and the updated flag. If token,
	 * userstatus or username is missing, it falls back to the reply's error text and may set one
	 * of three global flags in ApplicationConstantBase.
	 */
	public LoginDTO parseTokenResponse(ServerResponse data) throws Exception {

		log.info("in side token parser");
		String server_response = data.response;
		log.info("service response is---------> ");

		JSONObject serverResponse = new JSONObject(server_response.trim());
		LoginDTO loginDTO = new LoginDTO();
		try {
			String token = serverResponse.getString("token");
			log.info("token parsed ======>");
			loginDTO.token = token;
			String isUpdated = serverResponse.getString("userstatus");
			// Both branches read username; only isUserUpdated differs, and it is true only for the
			// exact text "updated".
			if (isUpdated.equals("updated")) {
				loginDTO.isUserUpdated = true;
				loginDTO.userName = serverResponse.getString("username");
			} else {
				loginDTO.isUserUpdated = false;
				loginDTO.userName = serverResponse.getString("username");
			}
			loginDTO.status = "success";
		} catch (Exception e) {
			log.info("catch exception in token--- not found");
			try {
				// Error texts are compared case-insensitively but must otherwise match exactly.
				// Any other error text only logs and still yields status "fail". Nothing in this
				// parser clears these flags once they are set.
				if (serverResponse.getString("error").equalsIgnoreCase("Please try again with valid login credentials")) {
					log.info("password changed flag on reset to login");
					ApplicationConstantBase.IS_PASSWORD_CHANGED = true;
				} else if (serverResponse.getString("error").equalsIgnoreCase("User does not exist")) {
					// set when the user was deleted or migrated
					ApplicationConstantBase.IS_USER_DELETED = true;
				} else if (serverResponse.getString("error").equalsIgnoreCase("Account Suspended")) {
					ApplicationConstantBase.IS_USER_SUSPENDED = true;
				} else {
					log.info("passsword changed flag is not on continue service");
				}
				loginDTO.status = "fail";
			} catch (Exception ex) {
				throw e;
			}
		}
		return loginDTO;
	}

	/**
	 * Status and submitid come from the last array element. Malformed JSON throws before the try,
	 * while a missing key inside an element is reported and the partly filled LoginDTO is
	 * returned.
	 */
	@SuppressLint("NewApi")
	public LoginDTO parseQuizUploadResponse(ServerResponse data) throws Exception {
		LoginDTO loginDTO = new LoginDTO();
		String server_response = data.response;

		log.info("quiz list in upload send quiz service response for ---------> " + server_response);
		JSONArray quizResultArray = new JSONArray(server_response);
		log.info("quiz list in upload send quiz result array size " + quizResultArray.length());
		try {
			for (int i = 0; i < quizResultArray.length(); i++) {
				JSONObject resultObject = quizResultArray.getJSONObject(i);
				loginDTO.status = resultObject.getString("status");
				loginDTO.submitId = resultObject.getString("submitid");
			}
		} catch (Exception e) {
			log.error("");
			reporter.reportException(e);
		}
		return loginDTO;
	}

	/**
	 * Returns Gson's array as it is, with no placeholder and no status: an empty array stays empty
	 * and empty input gives null.
	 */
	public EntityIdArrDTOCourseSerialized[] parseCourseDetailsList(ServerResponse data) throws Exception {
		try {
			String response = data.response;
			EntityIdArrDTOCourseSerialized[] userCourseListDetail;
			System.out.println("course details service response is ---------> " + response);
			Gson mGson = new Gson();
			userCourseListDetail = mGson.fromJson(response, EntityIdArrDTOCourseSerialized[].class);

			System.out.println("updated save log getUserCourseList  modified parsor called--->" + ApplicationUtil.getCurrentUnixTime());
			return userCourseListDetail;

		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns the status of the last element, or "0" for an empty array. Unlike the send-location
	 * parser, a missing status key throws to the caller.
	 */
	public String parseSendSyncLogResponse(ServerResponse data) throws Exception {
		String logServerResponse = data.response;
		log.warn("send sync log service response for ---------> " + logServerResponse);

		JSONArray jArray = new JSONArray(logServerResponse);
		log.warn("send sync log result array size " + jArray.length());
		String status = "0";
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject1 = jArray.getJSONObject(i);
			status = jObject1.getString("status");
		}
		return status;
	}

	/**
	 * Same rule as parseSendSyncLogResponse: last element's status, "0" when empty, and a missing
	 * status throws.
	 */
	public String parseCourseReportLogResponse(ServerResponse data) throws Exception {
		String logServerResponse = data.response;
		log.info("course report log service response for ---------> " + logServerResponse);
		JSONArray jArray = new JSONArray(logServerResponse);
		String status = "0";
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject1 = jArray.getJSONObject(i);
			status = jObject1.getString("status");
		}
		return status;
	}

	/**
	 * status and id are both kept as strings from the last array element. An empty array returns a
	 * MessageDTO with neither set.
	 */
	public MessageDTO parseAddMessagesResponse(ServerResponse data) throws Exception {

		String address = data.response;
		MessageDTO msg = new MessageDTO();
		log.info("service URL for add messages response for  add message ---------> " + address);
		JSONArray messageStatusArray = new JSONArray(address);
		log.info("event post result array size " + messageStatusArray.length());
		for (int i = 0; i < messageStatusArray.length(); i++) {
			JSONObject jObject1 = messageStatusArray.getJSONObject(i);
			msg.status = jObject1.getString("status");
			msg.serverId = jObject1.getString("id");
		}

		return msg;
	}

	/**
	 * Maps the site-info JSON object onto a LoginDTO. Most keys are read with getString and are
	 * therefore required. Only organization_id, imageurl, attendance_time, groups and currency
	 * have defaults when they are absent.
	 */
	public LoginDTO parseSiteInfoResponse(ServerResponse data) throws Exception {

		String server_response = data.response;
		log.info("site info service response for user is---------> ");
		JSONObject serverResponse = new JSONObject(server_response);

		// Android's getString turns JSON numbers into text, so a numeric userid arrives here as
		// its decimal string.
		String userid = serverResponse.getString("userid");
		String firstname = serverResponse.getString("firstname");
		String lastname = serverResponse.getString("lastname");
		String userpictureurl = serverResponse.getString("userpictureurl");
		String username = serverResponse.getString("username");

		log.info("got userid ======>" + userid);
		log.info("got userName ======>" + username);

		LoginDTO loginDTO = new LoginDTO();
		loginDTO.userId = userid;
		loginDTO.firstName = firstname;
		loginDTO.lastName = lastname;
		loginDTO.userName = username;
		loginDTO.photoUrl = userpictureurl;
		loginDTO.email = serverResponse.getString("email");
		loginDTO.phone1 = serverResponse.getString("phone1");
		loginDTO.phone2 = serverResponse.getString("phone2");
		loginDTO.city = serverResponse.getString("city");
		loginDTO.country = serverResponse.getString("country");
		loginDTO.imei = serverResponse.getString("imei");
		loginDTO.imei2 = serverResponse.getString("imei2");
		log.info(new StringBuilder("user email ").append(serverResponse.getString("email")).append(" imei------> ").append(loginDTO.imei).toString());
		loginDTO.status = "success";
		loginDTO.analyticData = serverResponse.getString("analyticData");

		loginDTO.deviceSafeFlag = serverResponse.getString("deviceSafeLog");
		loginDTO.password = serverResponse.getString("password");
		loginDTO.adminMobile = serverResponse.getString("adminMobile");

		loginDTO.availableBuild = serverResponse.getString("available_version");

		log.info("enrolled courses for user 1---->" + serverResponse.getString("enrol_course"));
		loginDTO.enrolledCourses = serverResponse.getString("enrol_course");
		loginDTO.role = serverResponse.getString("role");

		loginDTO.deviceId = serverResponse.getString("deviceid");
		loginDTO.availableBuildName = serverResponse.getString("versionname");
		loginDTO.enrollmentNumber = serverResponse.getString("enrollmentnumber");

		// A JSON null comes back from getString as the text "null", and the check below maps it to
		// 0. Any other value must parse as an int: "2" gives 2, while text such as "yes" throws.
		String requestResponse = serverResponse.getString("live_classes_config");
		if (requestResponse != null && !serverResponse.getString("live_classes_config").equals("null")) {
			loginDTO.liveClassesConfig = serverResponse.getInt("live_classes_config");
		} else {
			loginDTO.liveClassesConfig = 0;
		}

		// Defaults when a key is absent: organization_id "0", imageurl "no", attendance_time 3 and
		// groups "0".
		loginDTO.organizationId = serverResponse.has("organization_id") ? serverResponse.getString("organization_id") : "0";
		loginDTO.orgImgUrl = serverResponse.has("imageurl") ? serverResponse.getString("imageurl") : "no";

		loginDTO.attendanceTime = serverResponse.has("attendance_time") ? serverResponse.getInt("attendance_time") : 3;
		loginDTO.groups = serverResponse.has("groups") ? serverResponse.getString("groups") : "0";

		// Wallet, currency and organization role are read only in build config 1. The wallet key
		// must then be present and, unless empty, parse as a long: "250" gives 250L and "" gives
		// 0L.
		if (ApplicationConstantBase.BUILD_CONFIG == 1) {
			loginDTO.walletBalance = serverResponse.getString("wallet") != null && !serverResponse.getString("wallet").equalsIgnoreCase("") ? Long.parseLong(serverResponse.getString("wallet")) : 0L;
			loginDTO.currency = serverResponse.has("currency") ? serverResponse.getString("currency") : " ";
			// A JSON null esprole arrives as "null" and becomes an empty role. Otherwise the role
			// and organization_id go to matchCourseCreator, so organization_id is required here
			// even though it has a default above.
			if (serverResponse.getString("esprole") != null && !serverResponse.getString("esprole").equals("null")) {
				loginDTO.organizationRole = serverResponse.getString("esprole");
				ApplicationUtil.matchCourseCreator(serverResponse.getString("esprole"), serverResponse.getString("organization_id"));
			} else
				loginDTO.organizationRole = "";
		}
		// assigned_user is read only when the application difference key is 3. It must then be an
		// array of objects with userid (as int), token and fullname, and each object becomes one
		// AssignedUser in array order.
		if (ApplicationUtil.checkApplicationDifferenceKey(ApplicationUtil.getApplicatioContext()) == 3) {
			JSONArray getAssignedUser = serverResponse.getJSONArray("assigned_user");
			ArrayList<AssignedUser> assignedUsers = new ArrayList<>();
			for (int i = 0; i < getAssignedUser.length(); i++) {
				AssignedUser assignedUser = new AssignedUser();
				assignedUser.userId = getAssignedUser.getJSONObject(i).getInt("userid");
				assignedUser.token = getAssignedUser.getJSONObject(i).getString("token");
				assignedUser.fullName = getAssignedUser.getJSONObject(i).getString("fullname");
				Log.d("modelKidsModel", new StringBuilder(" (first_name1  modelKidsModel) -- ").append(assignedUser.fullName).toString());
				assignedUsers.add(assignedUser);
			}
			loginDTO.assignedUsers = assignedUsers;
		}
		log.info(new StringBuilder("got analytic response ======>").append(serverResponse.getString("analyticData")).append(" apk available version is=====> ").append(loginDTO.availableBuild).toString());

		return loginDTO;
	}

	/**
	 * Only the first element's courses are post-processed, and its count is set to their number;
	 * three courses give count 3. An empty array returns a new single element with count 0, and a
	 * null Gson result is returned as null.
	 */
	public CourseEnrolList[] parseTopicDetailArray(ServerResponse data) throws Exception {

		try {
			String response = data.response;
			CourseEnrolList[] userEventDetail;
			log.info("community detail service response is----. " + response);
			Gson mGson = new Gson();
			userEventDetail = mGson.fromJson(response, CourseEnrolList[].class);
			if (userEventDetail != null && userEventDetail.length < 1) {
				CourseEnrolList[] emptyDetail = new CourseEnrolList[1];
				emptyDetail[0] = new CourseEnrolList();
				emptyDetail[0].count = userEventDetail.length;
				return emptyDetail;
			} else if (userEventDetail != null && userEventDetail.length > 0) {
				userEventDetail[0].count = userEventDetail[0].courses.size();

				for (int i = 0; i < userEventDetail[0].courses.size(); i++) {
					// Copies the course start and end dates into the enrol date fields, and the
					// event category id and name into the course category fields, so the values
					// exist under both names.
					userEventDetail[0].courses.get(i).setUserCourseEnrolStartDate(userEventDetail[0].courses.get(i).getCourseStartDate());
					userEventDetail[0].courses.get(i).setUserCourseEnrolEndDate(userEventDetail[0].courses.get(i).getEnddate());
					// eventcategory must hold integer text. Integer.parseInt throws
					// NumberFormatException for anything else, such as "" or "null", and the whole
					// parse fails.
					userEventDetail[0].courses.get(i).setCourseCategoryId(Integer.parseInt(userEventDetail[0].courses.get(i).getEventcategory()));
					userEventDetail[0].courses.get(i).setCourseCategoryName(userEventDetail[0].courses.get(i).getEventcategoryname());
				}
			}

			return userEventDetail;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * status and submitid come from the last array element. Both keys are required in every
	 * element, and an empty array leaves both fields unset.
	 */
	public LoginDTO parseSendCourseSurveyResponse(ServerResponse data) throws Exception {

		LoginDTO loginDTO = new LoginDTO();
		String address = data.response;

		JSONArray quizResultArray = new JSONArray(address);

		log.info("send course survey result array size " + quizResultArray.length());

		for (int i = 0; i < quizResultArray.length(); i++) {
			JSONObject resultObject = quizResultArray.getJSONObject(i);
			loginDTO.status = resultObject.getString("status");
			loginDTO.submitId = resultObject.getString("submitid");
		}

		return loginDTO;
	}

	/**
	 * Same mapping as parseSiteInfoResponse for the keys they share, but it takes raw text. It
	 * reads none of the organization, live-class, role or assigned-user fields, and every
	 * getString key here is required.
	 */
	public LoginDTO parseUserInfoResponse(String server_response) throws Exception {
		log.info("service response for user is---------> ");

		log.info("in side token parser");
		JSONObject serverResponse = new JSONObject(server_response);

		String userid = serverResponse.getString("userid");
		String firstname = serverResponse.getString("firstname");
		String lastname = serverResponse.getString("lastname");
		String userpictureurl = serverResponse.getString("userpictureurl");
		String username = serverResponse.getString("username");

		log.info("got userid ======>" + userid);
		log.info("got userName ======>" + username);

		LoginDTO loginDTO = new LoginDTO();
		loginDTO.userId = userid;
		loginDTO.firstName = firstname;
		loginDTO.lastName = lastname;
		loginDTO.userName = username;
		loginDTO.photoUrl = userpictureurl;
		loginDTO.email = serverResponse.getString("email");
		loginDTO.phone1 = serverResponse.getString("phone1");
		loginDTO.phone2 = serverResponse.getString("phone2");
		loginDTO.city = serverResponse.getString("city");
		loginDTO.country = serverResponse.getString("country");
		loginDTO.imei = serverResponse.getString("imei");
		loginDTO.imei2 = serverResponse.getString("imei2");
		// Same wallet and currency rule as in parseSiteInfoResponse: build config 1 only, with an
		// empty wallet mapped to 0L.
		if (ApplicationConstantBase.BUILD_CONFIG == 1) {
			loginDTO.walletBalance = serverResponse.getString("wallet") != null && !serverResponse.getString("wallet").equalsIgnoreCase("") ? Long.parseLong(serverResponse.getString("wallet")) : 0L;
			loginDTO.currency = serverResponse.has("currency") ? serverResponse.getString("currency") : " ";
		}
		log.info(new StringBuilder("user email ").append(serverResponse.getString("email")).append(" imei------> ").append(loginDTO.imei).toString());
		loginDTO.status = "success";
		loginDTO.analyticData = serverResponse.getString("analyticData");

		loginDTO.deviceSafeFlag = "0";
		loginDTO.deviceSafeFlag = serverResponse.getString("deviceSafeLog");
		loginDTO.password = serverResponse.getString("password");
		loginDTO.adminMobile = serverResponse.getString("adminMobile");

		loginDTO.availableBuild = serverResponse.getString("available_version");

		loginDTO.enrolledCourses = serverResponse.getString("enrol_course");
		loginDTO.role = serverResponse.getString("role");

		loginDTO.deviceId = serverResponse.getString("deviceid");
		log.info(new StringBuilder("got analytic response ======>").append(serverResponse.getString("analyticData")).append(" apk available version is=====> ").append(loginDTO.availableBuild).toString());

		return loginDTO;
	}

	/**
	 * An empty top-level array gives status "datablank" with no courses and no checksums.
	 * Otherwise the data array of the first element is mapped, one CourseListDTO per entry, and
	 * status, local checksum and server checksum are set.
	 */
	public CourseCompletionList parseCourseCompletionDetails(ServerResponse data, Context context) throws Exception {

		String address = data.response;
		String checksum = data.checksum;
		log.info("course completion details  service response is---------> " + address);
		String responseForCheck;
		CourseCompletionList completionList = new CourseCompletionList();
		log.info("my course completion details  service response is---------> " + checksum);
		responseForCheck = ApplicationUtil.getActualString(address);
		JSONArray courseCompletionArray = new JSONArray(address);
		if (courseCompletionArray.length() < 1) {
			log.warn("course completion array length is less than1");
			completionList.status = "datablank";
		} else {
			// Only the first top-level element is read; any further elements are ignored.
			courseCompletionArray = courseCompletionArray.getJSONObject(0).getJSONArray("data");
			ArrayList<CourseListDTO> objArray = new ArrayList<CourseListDTO>();

			for (int i = 0; i < courseCompletionArray.length(); i++) {
				CourseListDTO courseListDTO = new CourseListDTO();
				JSONObject json = courseCompletionArray.getJSONObject(i);
				courseListDTO.setCourseId(json.getString("id"));
				courseListDTO.setUserid(json.getString("userid"));
				courseListDTO.setCompletion(json.getString("completion"));
				courseListDTO.setUserCourseEnrolStartDate(json.getString("userCourseEnrolStartDate"));
				courseListDTO.setUserCourseEnrolEndDate(json.getString("userCourseEnrolEndDate"));
				courseListDTO.setCourseTeacherId(json.getString("teacherid"));
				courseListDTO.setTeacher(json.getString("teacher"));
				// Build config 1 requires the extra catalogue keys. organization_id arrives as
				// text, and "null" maps to 0 while "17" gives 17.
				if (ApplicationConstantBase.BUILD_CONFIG == 1) {
					courseListDTO.setCourseCategoryId(json.getInt("category"));
					courseListDTO.setMainCourseTypeCategoryId(json.getString("coursemaincategory"));
					courseListDTO.setCourseType(json.getString("coursetype"));
					courseListDTO.setCourseMainType(json.getString("course_main_type"));
					courseListDTO.setFeetype(json.getString("feetype"));
					courseListDTO.setIs_enrolled(json.getString("is_enrolled"));
					courseListDTO.setOrganization_id(!json.getString("organization_id").equalsIgnoreCase("null") ? Integer.parseInt(json.getString("organization_id")) : 0);
					courseListDTO.setOrganization_name(json.getString("organization_name"));
					courseListDTO.setCategory_name(json.getString("category_name"));
					courseListDTO.setIsPaid(json.getString("is_paid"));
					courseListDTO.setUserid(json.getString("userid"));
					courseListDTO.setOrganization_logo_url(json.has("imageurl") ? json.getString("imageurl") : "no");
				}
				// Enrollment type in build config 1 without the checked package: is_paid "yes"
				// gives "paid", "no" gives "free", any other value leaves it unset, and a missing
				// is_paid gives "paid". In all other cases feetype is used, or "paid" when feetype
				// is absent.
				if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)) {
					courseListDTO.setRepresentativeStatus(json.getInt("representativeStatus"));
					if (json.has("is_paid")) {
						if (json.getString("is_paid") != null && json.getString("is_paid").equalsIgnoreCase("yes"))
							courseListDTO.setEnrollmentType("paid");
						else if (json.getString("is_paid") != null && json.getString("is_paid").equalsIgnoreCase("no"))
							courseListDTO.setEnrollmentType("free");
					} else
						courseListDTO.setEnrollmentType("paid");

				} else
					courseListDTO.setEnrollmentType(json.has("feetype") ? json.getString("feetype") : "paid");
				// webaccess defaults to "N" when the key is absent.
				courseListDTO.setWebAccess(json.has("webaccess") ? json.getString("webaccess") : "N");
				objArray.add(courseListDTO);
			}
			completionList.courses = objArray;
			completionList.status = "success";
			completionList.localChecksum = responseForCheck;
			completionList.serverChecksum = checksum;
		}
		return completionList;
	}

	/**
	 * The reply is a JSON object whose data object holds the survey fields. The checksums are
	 * stored before the nested fields are read, so they are set even on a DTO a later exception
	 * never lets the caller see.
	 */
	public SurveyDetail parseSurveyDetails(ServerResponse data, Context context) throws Exception {

		SurveyDetail surveyDetail = new SurveyDetail();
		String address = data.response;
		String checksum = data.checksum;
		String responseForCheck;
		log.info("survey service response is---------> " + address);
		responseForCheck = ApplicationUtil.getActualString(address);
		log.info("survey list value server data checksum is-----> " + responseForCheck);
		JSONObject courseSurveyObject = new JSONObject(address);

		surveyDetail.localChecksum = responseForCheck;
		surveyDetail.serverChecksum = checksum;
		// From here on every field comes from the nested data object. courseID is fetched only so
		// that its absence throws.
		courseSurveyObject = courseSurveyObject.getJSONObject("data");

		surveyDetail.questionnaireServerId = courseSurveyObject.getString("questionnaireServerID");
		courseSurveyObject.getString("courseID");
		surveyDetail.name = courseSurveyObject.getString("name");
		surveyDetail.intro = courseSurveyObject.getString("intro");
		surveyDetail.openDate = courseSurveyObject.getString("opendate");
		surveyDetail.closeDate = courseSurveyObject.getString("closedate");
		surveyDetail.cmid = courseSurveyObject.getString("cmid");

		surveyDetail.surveyType = courseSurveyObject.getString("surveytype");
		surveyDetail.searchKeywords = courseSurveyObject.getString("searchkeywords");
		surveyDetail.introImage = courseSurveyObject.getString("introImageString");
		// sizesstring is optional and defaults to "".
		surveyDetail.sizes = courseSurveyObject.has("sizesstring") ? courseSurveyObject.getString("sizesstring") : "";
		// Maps responsetype codes to localized labels: "0" unlimited, "1" once, "2" daily, "3"
		// weekly and "4" monthly. Any other value falls back to once, so "3" gives the weekly_txt
		// string and "9" gives once.
		String responseType = courseSurveyObject.getString("responsetype");
		if (responseType.equals("0")) {
			surveyDetail.responseType = context.getString(R.string.UNLIMITED);
		} else if (responseType.equals("1")) {
			surveyDetail.responseType = context.getString(R.string.once);
		} else if (responseType.equals("2")) {
			surveyDetail.responseType = context.getString(R.string.daily);
		} else if (responseType.equals("3")) {
			surveyDetail.responseType = context.getString(R.string.weekly_txt);
		} else if (responseType.equals("4")) {
			surveyDetail.responseType = context.getString(R.string.monthly_txt);
		} else {
			surveyDetail.responseType = context.getString(R.string.once);
		}

		surveyDetail.status = "success";

		log.info("updated save log getSurveyList details pArsor  is  called--->" + ApplicationUtil.getCurrentUnixTime());

		return surveyDetail;
	}

	/**
	 * Expects a JSON object with status and licencestatus, both required. No success status is
	 * invented here; the server's own status is passed through.
	 */
	public LoginDTO parseCentralServerResponse(ServerResponse data) throws Exception {

		String centralserverresponse = data.response;
		log.info("central server data send response is ---------> " + centralserverresponse);
		LoginDTO loginDTO = new LoginDTO();

		JSONObject serverResponse = new JSONObject(centralserverresponse);

		loginDTO.status = serverResponse.getString("status");
		loginDTO.licenseStatus = serverResponse.getString("licencestatus");

		return loginDTO;
	}

	/**
	 * Each top-level array entry becomes one SurveyQuestion, in order. The caller's
	 * questionnaireId, not a value from the reply, becomes the surveyId.
	 */
	public Survey parseSurveyQuestions(ServerResponse data, String questionnaireId) throws Exception {
		Survey mSurvey = new Survey();
		Survey surveyQuestionDetails;
		SurveyQuestion question = null;
		ArrayList<SurveyQuestion> questionList = new ArrayList<SurveyQuestion>();

		String finalStatusBlock1 = data.response;
		String questionChecksum = data.checksum;
		String responseForCheck;

		log.info("check survey question  detail service response is for survey---------> " + finalStatusBlock1);
		responseForCheck = ApplicationUtil.getActualString(finalStatusBlock1);
		log.info("survey list value server data checksum is-----> " + responseForCheck);
		JSONArray surveyQuestionArray = new JSONArray(finalStatusBlock1);
		log.info("survey question detail list result array size " + surveyQuestionArray.length());

		for (int i = 0; i < surveyQuestionArray.length(); i++) {
			JSONObject resultObject = surveyQuestionArray.getJSONObject(i);
			question = new SurveyQuestion();

			question.questionId = resultObject.getString("id");
			question.name = resultObject.getString("name");
			question.type = resultObject.getString("type");
			question.content = resultObject.getString("content");
			question.required = resultObject.getString("required");
			question.deleted = resultObject.getString("deleted");
			question.typeId = resultObject.getString("type_id");
			question.position = resultObject.getString("position");
			question.length = resultObject.getString("length");
			question.precise = resultObject.getString("precise");
			question.image = resultObject.getString("quesImageString");
			// rankingHeading is declared inside the loop, so headings never carry over from one
			// question to the next.
			String rankingHeading = "";
			// total_size is optional and defaults to "".
			question.imageSize = resultObject.has("total_size") ? resultObject.getString("total_size") : "";

			// choices is read as a string and parsed again as a JSON array. It must therefore hold
			// array text, or an array, even for question types that never use it.
			JSONArray choiceJsonArray = new JSONArray(resultObject.getString("choices"));
			ArrayList<ChoiceOption> choicesArray = new ArrayList<ChoiceOption>();

			// Only these five type names, matched exactly and case-sensitively, produce choice
			// objects. Any other type ends with an empty choices list.
			if (resultObject.getString("type").equals("Check Boxes") || resultObject.getString("type").equals("Radio Buttons") || resultObject.getString("type").equals("Dropdown Box")
					|| resultObject.getString("type").equals("Rate (scale 1..5)") || resultObject.getString("type").equals("Mutual Exclusive")) {

				for (int j = 0; j < choiceJsonArray.length(); j++) {

					ChoiceOption choiceOption = new ChoiceOption();

					if (question.type != null && question.type.equalsIgnoreCase("Rate (scale 1..5)")) {
						log.info("survey question detail json this means it is rate question");
						// For a rate question with precise "0", a choice whose content contains
						// "=" contributes only its heading text: contents "1=Poor" and "5=Great"
						// build "Poor=Great=". Such a choice still adds a ChoiceOption with no id
						// or content set.
						if (question.precise != null && question.precise.equals("0")) {
							if (choiceJsonArray.getJSONObject(j).getString("content") != null && choiceJsonArray.getJSONObject(j).getString("content").contains("=")) {
								// a choice of the form "x=heading" carries a column heading
								String[] temp = choiceJsonArray.getJSONObject(j).getString("content").split("=");
								rankingHeading = new StringBuilder(rankingHeading).append(temp[1]).append("=").toString();

							} else {
								log.info("json this means this ranking does not contain heading with precise 0");
								choiceOption.choiceId = choiceJsonArray.getJSONObject(j).getString("choiceid");
								choiceOption.content = choiceJsonArray.getJSONObject(j).getString("content");
							}

						} else if (question.precise != null && question.precise.equals("3")) {
							choiceOption.choiceId = choiceJsonArray.getJSONObject(j).getString("choiceid");
							choiceOption.content = choiceJsonArray.getJSONObject(j).getString("content");
						} else {
							choiceOption.choiceId = choiceJsonArray.getJSONObject(j).getString("choiceid");
							choiceOption.content = choiceJsonArray.getJSONObject(j).getString("content");
						}
					} else {
						choiceOption.choiceId = choiceJsonArray.getJSONObject(j).getString("choiceid");
						choiceOption.content = choiceJsonArray.getJSONObject(j).getString("content");
					}
					choicesArray.add(choiceOption);
				}
			}

			// The length test needs more than one character after trimming, so a heading that is
			// only "=" is kept as it is.
			if (rankingHeading.trim().length() > 1) {
				// drop the trailing "="
				rankingHeading = rankingHeading.substring(0, rankingHeading.length() - 1);
			}
			log.info("json this means this ranking does not contain heading with precise " + rankingHeading);

			question.preciseZeroHeader = rankingHeading;
			question.choices = choicesArray;
			questionList.add(question);
		}
		// Checksums, questions and status are set once, after all questions have been parsed, on
		// the Survey that is returned.
		mSurvey.localChecksum = responseForCheck;
		mSurvey.serverChecksum = questionChecksum;
		mSurvey.questions = questionList;
		mSurvey.surveyId = questionnaireId;
		mSurvey.status = "success";

		surveyQuestionDetails = mSurvey;

		log.info("updated save log getSurveyQuestionList  details parsor  is  called--->" + ApplicationUtil.getCurrentUnixTime());
		return surveyQuestionDetails;
	}

	/**
	 * Each entry supplies courseid, cmid, type and serverid. timemodified is collected only to
	 * pick the newest value for timeModified, and it is required in every entry.
	 */
	public ModuleList parseModuleList(ServerResponse data) throws Exception {

		String respnsonew = data.response;
		String checksum = data.checksum;
		String responseForCheck = ApplicationUtil.getActualString(respnsonew);

		ModuleItem moduleItem = null;
		ModuleList moduleList = new ModuleList();
		JSONArray moduleListArray = null;
		ArrayList<ModuleItem> mList = new ArrayList<ModuleItem>();
		ArrayList<String> Timestamps = new ArrayList<String>();

		moduleListArray = new JSONArray(respnsonew);
		for (int i = 0; i < moduleListArray.length(); i++) {
			moduleItem = new ModuleItem();
			moduleItem.courseId = moduleListArray.getJSONObject(i).getString("courseid");
			moduleItem.cmid = moduleListArray.getJSONObject(i).getString("cmid");
			moduleItem.type = moduleListArray.getJSONObject(i).getString("type");

			moduleItem.serverId = moduleListArray.getJSONObject(i).getString("serverid");

			mList.add(moduleItem);
			Timestamps.add(moduleListArray.getJSONObject(i).getString("timemodified"));
		}

		// Collections.max compares the strings as text. Equal-length timestamps order numerically,
		// but "999" would beat "1000". With no entries the value stays "0".
		String timeStamp = "0";
		if (!Timestamps.isEmpty()) {
			timeStamp = Collections.max(Timestamps);
		}
		moduleList.items = mList;
		moduleList.status = "success";
		moduleList.localChecksum = responseForCheck;
		moduleList.timeModified = timeStamp;
		moduleList.serverChecksum = checksum;

		return moduleList;
	}

	/**
	 * An empty array gives one placeholder with entityId "-1". Otherwise each entry becomes one
	 * CentralEntityDTO carrying courseid and entityid, both required.
	 */
	@SuppressLint("NewApi")
	public ArrayList<CentralEntityDTO> parseSurveyResponseChecksum(ServerResponse data) throws Exception {
		ArrayList<CentralEntityDTO> surveyDetails = new ArrayList<CentralEntityDTO>();
		String responseStr = data.response;
		JSONArray surveyDetailArray = new JSONArray(responseStr);
		log.info("Survey response details checksum service response is ---------> " + data);
		String checkelement = "-1";
		if (surveyDetailArray.length() < 1) {
			log.info("Survey response details list user list result array is blank");
			CentralEntityDTO DTO = new CentralEntityDTO();
			DTO.entityId = checkelement;
			surveyDetails.add(DTO);
			return surveyDetails;
		}

		for (int i = 0; i < surveyDetailArray.length(); i++) {
			CentralEntityDTO DTO = new CentralEntityDTO();
			JSONObject resultobj = surveyDetailArray.getJSONObject(i);
			DTO.courseId = resultobj.getString("courseid");
			DTO.entityId = resultobj.getString("entityid");
			surveyDetails.add(DTO);
		}
		return surveyDetails;
	}

	/**
	 * Same shape as parseModuleList, but each item carries the course id, the participant's user
	 * id and the role. timeModified again takes the textual maximum of the timemodified values.
	 */
	public ModuleList parseDeletedParticipants(ServerResponse data) throws Exception {

		String responsenew = data.response;
		String checksum = data.checksum;
		log.info("user deleted participant service response for ---------> " + responsenew);
		String responseForCheck = ApplicationUtil.getActualString(responsenew);
		log.info("user deleted participant server checksum string is ---------> " + responseForCheck);

		ModuleItem moduleItem = null;
		ModuleList moduleList = new ModuleList();
		JSONArray moduleListArray = null;
		ArrayList<ModuleItem> mList = new ArrayList<ModuleItem>();
		ArrayList<String> Timestamps = new ArrayList<String>();

		moduleListArray = new JSONArray(responsenew);
		for (int i = 0; i < moduleListArray.length(); i++) {
			moduleItem = new ModuleItem();
			moduleItem.courseServerId = moduleListArray.getJSONObject(i).getString("courseid");
			moduleItem.participantServerId = moduleListArray.getJSONObject(i).getString("userid");
			moduleItem.role = moduleListArray.getJSONObject(i).getString("role");

			mList.add(moduleItem);
			Timestamps.add(moduleListArray.getJSONObject(i).getString("timemodified"));
		}

		String timeStamp = "0";
		if (!Timestamps.isEmpty()) {
			timeStamp = Collections.max(Timestamps);
		}
		moduleList.items = mList;
		moduleList.status = "success";
		moduleList.localChecksum = responseForCheck;
		moduleList.serverChecksum = checksum;
		moduleList.timeModified = timeStamp;

		return moduleList;
	}

	/**
	 * Flattens the data arrays of every top-level element, in order, into one list of
	 * SurveyResponse. All of them are tagged with the caller's surveyId.
	 */
	public SurveyResponseList parseSurveyResponseDetails(ServerResponse data, String surveyId) throws Exception {
		SurveyResponse response = null;
		ArrayList<SurveyResponse> responseArray = new ArrayList<SurveyResponse>();
		SurveyResponseList temp = new SurveyResponseList();
		JSONArray surveyResponseDataIArray;
		JSONArray surveyResponseDetailsIArray;

		String fullresponse = data.response;
		String checksum = data.checksum;
		log.info("Survey response details data response is---->" + fullresponse);

		String responseForCheck = ApplicationUtil.getActualString(fullresponse);

		log.info("survey list value server data checksum is-----> " + responseForCheck);
		surveyResponseDataIArray = new JSONArray(fullresponse);
		for (int j = 0; j < surveyResponseDataIArray.length(); j++) {
			surveyResponseDetailsIArray = surveyResponseDataIArray.getJSONObject(j).getJSONArray("data");
			for (int i = 0; i < surveyResponseDetailsIArray.length(); i++) {
				JSONObject obj = surveyResponseDetailsIArray.getJSONObject(i);
				response = new SurveyResponse();
				// get(...).toString() accepts any JSON type, so a numeric id becomes its decimal
				// text and a JSON null becomes "null".
				response.questionnaireId = obj.get("id").toString();
				// These reads discard their values but still make each key mandatory:
				// JSONObject.get throws JSONException when a key is absent.
				obj.get("survey_id").toString();
				response.timestamp = obj.get("submitted").toString();
				obj.get("name").toString();
				obj.get("type").toString();
				obj.get("content").toString();
				obj.get("required").toString();
				obj.get("deleted").toString();
				obj.get("type_id").toString();
				obj.get("position").toString();
				obj.get("length").toString();
				obj.get("precise").toString();
				response.choiceResponse = obj.get("response").toString();
				responseArray.add(response);
			}
		}
		temp.localChecksum = responseForCheck;
		temp.serverChecksum = checksum;
		temp.responses = responseArray;
		temp.surveyId = surveyId;
		temp.status = "success";
		return temp;
	}

	/**
	 * Unlike the entity-id lists, the empty-result placeholder here sets courseId to "-1" rather
	 * than entityId. Each real entry carries courseid and lastdeletedtimestamp.
	 */
	public ArrayList<CentralEntityDTO> parseDeletedCourses(ServerResponse data) throws Exception {

		String responsenew = data.response;

		ArrayList<CentralEntityDTO> list = new ArrayList<CentralEntityDTO>();
		CentralEntityDTO entityDTO;
		JSONArray moduleListArray = new JSONArray(responsenew);

		if (moduleListArray.length() < 1) {
			entityDTO = new CentralEntityDTO();
			entityDTO.courseId = "-1";
			list.add(entityDTO);
			return list;
		}

		for (int i = 0; i < moduleListArray.length(); i++) {
			entityDTO = new CentralEntityDTO();
			JSONObject obj = moduleListArray.getJSONObject(i);
			entityDTO.courseId = obj.getString("courseid");
			entityDTO.lastDeletedTimeStamp = obj.getString("lastdeletedtimestamp");
			list.add(entityDTO);
		}
		return list;
	}

	/**
	 * An empty array gives one element with totalcount "0" and status "datablank". Otherwise only
	 * the first element gets "success". The local checksum is computed and logged but not stored.
	 */
	public BlockActivityArrayDtoSerialized[] parseBlockDetail(ServerResponse data) throws Exception {

		try {
			String response = data.response;

			log.info("block detail service response is----. " + response);

			String responseForCheck = ApplicationUtil.getActualString(response);
			log.info("block detail list values submit server data checksum is-----> " + responseForCheck);

			BlockActivityArrayDtoSerialized[] blockDetail;
			Gson mGson = new Gson();
			blockDetail = mGson.fromJson(response, BlockActivityArrayDtoSerialized[].class);

			if (blockDetail != null && blockDetail.length < 1) {

				blockDetail = new BlockActivityArrayDtoSerialized[1];
				blockDetail[0] = new BlockActivityArrayDtoSerialized();
				blockDetail[0].setTotalcount("0");
				blockDetail[0].setStatus("datablank");

			} else if (blockDetail != null && blockDetail.length > 0) {

				blockDetail[0].setStatus("success");
			}

			return blockDetail;

		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Same mapping and "-1" courseId placeholder as parseDeletedCourses; only the logging differs.
	 */
	public ArrayList<CentralEntityDTO> parseDeletedParticipantDetails(ServerResponse data) throws Exception {

		String responsenew = data.response;

		ArrayList<CentralEntityDTO> list = new ArrayList<CentralEntityDTO>();
		CentralEntityDTO entityDTO;
		JSONArray moduleListArray = new JSONArray(responsenew);
		System.out.println("user deleted particpant details checksum service response is ---------> " + responsenew);
		if (moduleListArray.length() < 1) {
			System.out.println("user deleted particpant details  checksum list user list result array is blank");
			entityDTO = new CentralEntityDTO();
			entityDTO.courseId = "-1";
			list.add(entityDTO);
			return list;
		}

		for (int i = 0; i < moduleListArray.length(); i++) {
			entityDTO = new CentralEntityDTO();
			JSONObject obj = moduleListArray.getJSONObject(i);
			entityDTO.courseId = obj.getString("courseid");
			entityDTO.lastDeletedTimeStamp = obj.getString("lastdeletedtimestamp");
			list.add(entityDTO);
		}
		return list;
	}

	/**
	 * Parses a single object rather than an array. On any exception it reports the error and
	 * returns what exists so far: null if Gson failed, otherwise the object with status "fail".
	 */
	public BlockListArrayDTOSerialized parseBlockListDetail(ServerResponse data) throws Exception {

		String response = data.response;
		String checksum = data.checksum;
		BlockListArrayDTOSerialized blockDetail = null;
		try {

			log.info("block detail service response is----. " + response);
			String responseForCheck = ApplicationUtil.getActualString(response);
			log.info("block detail list values submit server data checksum is-----> " + responseForCheck);

			Gson mGson = new Gson();
			blockDetail = mGson.fromJson(response, BlockListArrayDTOSerialized.class);
			// getData() must return a list here. If it is missing, a NullPointerException lands in
			// the catch, and the already parsed object is returned with status "fail".
			if (blockDetail != null && (blockDetail.getData().size() < 1)) {
				blockDetail.setTotalrecord("0");
				blockDetail.setStatus("datablank");
			}
			if (blockDetail != null) {
				blockDetail.setStatus("success");
				blockDetail.setServerDataLocalChecksum(responseForCheck);
				blockDetail.setServerChecksum(checksum);
			}

			return blockDetail;

		} catch (Exception e) {
			log.error(LogMessages.GENERIC_ERROR);
			reporter.reportException(e);
			if (blockDetail != null) {
				blockDetail.setStatus("fail");
			}
			return blockDetail;
		}
	}

	/**
	 * The last element's status is returned, or "0" for an empty array. message is fetched only so
	 * that its absence throws.
	 */
	public String parseChangePasswordResponse(ServerResponse data) throws Exception {
		String centralserverresponse = data.response;
		log.info("change password  service response for ---------> " + centralserverresponse);
		JSONArray serverResponseArray = new JSONArray(centralserverresponse);
		log.info("change password  size " + serverResponseArray.length());

		String status = "0";

		for (int i = 0; i < serverResponseArray.length(); i++) {
			JSONObject obj = serverResponseArray.getJSONObject(i);
			status = obj.getString("status");
			obj.getString("message");
			log.info("change password status is-------------> " + status);
		}

		return status;
	}

	/**
	 * Same layout as parseCourseCompletionDetails: an empty array gives "datablank", otherwise the
	 * first element's data array is mapped. visits, duration and lastaccesstime stay strings in
	 * readCount, spentTimeTopicRead and preUseTime.
	 */
	public TopicCompletion parseTopicCompletion(ServerResponse data) throws Exception {

		String address = data.response;
		String checksum = data.checksum;
		System.out.println("my topic completion details  service response is---------> " + address);
		String responseForCheck = ApplicationUtil.getActualString(address);
		TopicCompletion topicCompetion = new TopicCompletion();
		JSONArray completionArray = new JSONArray(address);
		ArrayList<TopicCompletionItem> objArray = null;
		if (completionArray.length() < 1) {
			topicCompetion.status = "datablank";
		} else {
			completionArray = completionArray.getJSONObject(0).getJSONArray("data");
			objArray = new ArrayList<TopicCompletionItem>();

			for (int i = 0; i < completionArray.length(); i++) {
				TopicCompletionItem topicCompetionItem = new TopicCompletionItem();
				JSONObject json = completionArray.getJSONObject(i);
				topicCompetionItem.id = json.getString("id");
				topicCompetionItem.topicCompletion = json.getString("completion");
				topicCompetionItem.readCount = json.getString("visits");
				topicCompetionItem.spentTimeTopicRead = json.getString("duration");
				topicCompetionItem.preUseTime = json.getString("lastaccesstime");
				objArray.add(topicCompetionItem);
			}
			topicCompetion.items = objArray;
			topicCompetion.localChecksum = responseForCheck;
			topicCompetion.serverChecksum = checksum;
			topicCompetion.status = "success";
		}
		return topicCompetion;
	}

	/**
	 * An empty array becomes one element with totalcount 0 and "datablank". Otherwise the first
	 * element alone carries "success" and both checksums, and a null Gson result is returned as
	 * null.
	 */
	public DiscussionListArrayDTOSerialized[] parseDiscussionList(ServerResponse data) throws Exception {
		String responsenew = data.response;
		String checksum = data.checksum;
		log.info("forum discussion list service response for Discussion list is ---------> " + responsenew);
		String responseForCheck = ApplicationUtil.getActualString(responsenew);

		DiscussionListArrayDTOSerialized[] discutionList;

		Gson mGson = new Gson();
		discutionList = mGson.fromJson(responsenew, DiscussionListArrayDTOSerialized[].class);
		if ((discutionList != null) && (discutionList.length < 1)) {
			discutionList = new DiscussionListArrayDTOSerialized[1];
			discutionList[0] = new DiscussionListArrayDTOSerialized();
			discutionList[0].setTotalcount(0);
			discutionList[0].setStatus("datablank");

		} else if (discutionList != null && discutionList.length > 0) {

			discutionList[0].setStatus("success");
			discutionList[0].setServerDataLocalChecksum(responseForCheck);
			discutionList[0].setServerChecksum(checksum);
		}

		return discutionList;
	}

	/**
	 * The reply's data object names a file to download through topicurl, checksum and filesize.
	 * The topic content is then parsed from that file, not from the reply itself, and only the
	 * reply's checksums are stamped on it.
	 */
	public TopicListDTOSerialized parseTopicListDetail(ServerResponse data, Context context, String path) throws Exception {
		try {
			String response = data.response;
			String checksum = data.checksum;

			log.info("topic list detail service response is---------> " + response);

			String responseForCheck = ApplicationUtil.getActualString(response);

			TopicListDTODetail topicListDetailTemp = null;

			JSONObject dataObject = new JSONObject(response);
			JSONObject resultObject = dataObject.getJSONObject("data");

			String topicUrl = resultObject.getString("topicurl");
			String serverDataChecksum = resultObject.getString("checksum");
			String fileSize = resultObject.getString("filesize");

			// The download is skipped when topicurl is blank or filesize is "0" or empty.
			// Otherwise filesize must be integer text, such as "48213", or parseInt throws.
			if (topicUrl != null && !topicUrl.trim().equals("") && fileSize != null && !fileSize.equals("0")
					&& !fileSize.equals("")) {
				int contentSize = Integer.parseInt(fileSize);
				// The access token is appended as a final path segment. The path argument is
				// passed as the topicId, so it also names the cached file "topic<path>.json".
				String result = downloadTopicFile(topicUrl + File.separator + ApplicationUtil.accessToken, context, contentSize, serverDataChecksum, path);

				// downloadTopicFile returns "" when the MD5 check fails, and that skips parsing
				// entirely.
				if (result != null && !result.equals("")) {
					Gson mGson = new Gson();
					topicListDetailTemp = mGson.fromJson(result, TopicListDTODetail.class);
					if (topicListDetailTemp != null) {
						topicListDetailTemp.getData().setServerDataLocalChecksum(responseForCheck);
						topicListDetailTemp.getData().setServerChecksum(checksum);
						topicListDetailTemp.getData().setStatus("success");
					}
				}
			}
			// When no file was downloaded or the checksum failed, topicListDetailTemp is still
			// null here, and null is returned.
			return topicListDetailTemp != null ? topicListDetailTemp.getData() : null;

		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Same contract as parseDiscussionList: "datablank" with totalcount 0 for an empty array,
	 * otherwise "success" and both checksums on the first element only.
	 */
	public DiscussionPostListArrayDTOSerialized[] parseDiscussionResponse(ServerResponse data) throws Exception {

		DiscussionPostListArrayDTOSerialized[] topicTempDetails;
		String response = data.response;
		String checksum = data.checksum;
		log.info("forum discussion post service response is----. " + response);
		String responseForCheck = ApplicationUtil.getActualString(response);
		log.info("forum discussion list values submit server data checksum is-----> " + responseForCheck);

		Gson mGson = new Gson();

		topicTempDetails = mGson.fromJson(response, DiscussionPostListArrayDTOSerialized[].class);
		if (topicTempDetails != null && (topicTempDetails.length < 1)) {
			topicTempDetails = new DiscussionPostListArrayDTOSerialized[1];
			topicTempDetails[0] = new DiscussionPostListArrayDTOSerialized();
			topicTempDetails[0].setTotalcount(0);
			topicTempDetails[0].setStatus("datablank");
		} else if (topicTempDetails != null && topicTempDetails.length > 0) {

			topicTempDetails[0].setStatus("success");
			topicTempDetails[0].setServerDataLocalChecksum(responseForCheck);
			topicTempDetails[0].setServerChecksum(checksum);
		}
		return topicTempDetails;
	}

	/**
	 * Malformed JSON throws before the try. A missing status is reported, and the last status
	 * read, or "0", is returned.
	 */
	public String parseSendTopicReadResponse(ServerResponse data) throws Exception {
		String logServerResponse = data.response;
		log.info("send topic read service response for ---------> " + logServerResponse);
		JSONArray jArray = new JSONArray(logServerResponse);
		log.info("send topic read result array size " + jArray.length());
		String status = "0";
		try {
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject1 = jArray.getJSONObject(i);
				status = jObject1.getString("status");
			}
		} catch (Exception e) {
			reporter.reportException(e);
		}

		return status;
	}

	/**
	 * discussionid is stored in courseId and postid in userId. With several elements, the last one
	 * sets all three fields.
	 */
	public DiscussionListDTO parseDiscussionListResponse(ServerResponse data) throws Exception {

		String address = data.response;
		log.info("sent discussion service response ---------> " + address);
		JSONArray eventPostResultArray = new JSONArray(address);
		log.info("event post result array size " + eventPostResultArray.length());

		DiscussionListDTO discussion = new DiscussionListDTO();

		for (int i = 0; i < eventPostResultArray.length(); i++) {
			JSONObject resultObject = eventPostResultArray.getJSONObject(i);
			String status = resultObject.getString("status");
			discussion.courseId = resultObject.getString("discussionid");
			discussion.userId = resultObject.getString("postid");
			discussion.status = status;
		}

		return discussion;
	}

	/**
	 * An empty array gives one placeholder with entityId "-1" and entityType "resource". Otherwise
	 * each entry carries seven required keys, including its own type.
	 */
	public ArrayList<CentralEntityDTO> parseTopicResourcesList(ServerResponse data) throws Exception {
		ArrayList<CentralEntityDTO> list = new ArrayList<CentralEntityDTO>();
		String topicresourceresponse = data.response;
		String element = "-1";
		JSONArray paramResponseArray = new JSONArray(topicresourceresponse);
		log.info("topic resources list values user Modified Timestamp service response is ---------> " + topicresourceresponse);
		if (paramResponseArray.length() < 1) {
			log.info("topic resources list list user list result array is blank");
			CentralEntityDTO dto = new CentralEntityDTO();
			dto.entityId = element;
			dto.entityType = "resource";
			list.add(dto);
			return list;
		}

		for (int i = 0; i < paramResponseArray.length(); i++) {
			CentralEntityDTO dto = new CentralEntityDTO();
			JSONObject json = paramResponseArray.getJSONObject(i);
			dto.entityId = json.getString("entityid");
			dto.timeStamp = json.getString("timemodified");
			dto.courseId = json.getString("courseid");
			dto.topicId = json.getString("topicid");
			dto.visible = json.getString("visible");
			dto.sequence = json.getString("sequence");
			dto.entityType = json.getString("type");
			list.add(dto);
		}
		return list;
	}

	/**
	 * Only the first element's items decide the outcome. No items replaces the whole array with
	 * one element holding total "0" and "datablank". The array needs at least one element with an
	 * items list, otherwise the resulting exception is rethrown.
	 */
	public ParsedResponse[] parseEnrolledStudents(ServerResponse data) throws Exception {

		String enrolledResponse = data.response;
		try {
			log.info("enrolled student service response is----. " + enrolledResponse);
			String responseForCheck = ApplicationUtil.getActualString(enrolledResponse);
			log.info("enrolled student submit server data checksum is-----> " + responseForCheck);

			ParsedResponse[] userEventDetail;
			Gson mGson = new Gson();
			userEventDetail = mGson.fromJson(enrolledResponse, ParsedResponse[].class);
			if (userEventDetail != null && (userEventDetail[0].items.size() < 1)) {
				userEventDetail = new ParsedResponse[1];
				userEventDetail[0] = new ParsedResponse();
				userEventDetail[0].total = "0";
				userEventDetail[0].status = "datablank";
			} else if (userEventDetail != null && userEventDetail[0].items.size() > 0) {

				userEventDetail[0].status = "success";
			}

			return userEventDetail;

		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Copies the last element's update fields into the holder. A missing key stops the loop and is
	 * only reported, so the holder keeps whatever was assigned before that key.
	 */
	public ServerResponseStatusHolder parseUpdateApkResponse(String server_Response) throws Exception {

		log.info("quiz list in upload check update apk service response for ---------> " + server_Response);
		ServerResponseStatusHolder holder = new ServerResponseStatusHolder();

		JSONArray quizResultArray = new JSONArray(server_Response);
		log.info("quiz list in upload update apk result array size " + quizResultArray.length());

		String url; String forceInstall; String version; String cleanSync; String size; String whatsNew; String appVer; String queryXmlPathStr;

		try {
			for (int i = 0; i < quizResultArray.length(); i++) {
				JSONObject resultObject = quizResultArray.getJSONObject(i);
				// available_status is read only so that its absence throws. Because it is the
				// first read, a reply without it leaves the holder completely empty.
				resultObject.getString("available_status");

				url = resultObject.getString("path");
				holder.path = url;
				forceInstall = resultObject.getString("force_install");
				holder.forceInstall = forceInstall;
				version = resultObject.getString("version");
				holder.version = version;
				cleanSync = resultObject.getString("cleancontent");
				holder.cleanContent = cleanSync;
				size = resultObject.getString("size");
				holder.size = size;
				whatsNew = resultObject.getString("whatsnew");
				holder.updateMessage = whatsNew;
				appVer = resultObject.getString("versionname");
				holder.versionName = appVer;
				queryXmlPathStr = resultObject.getString("queryxmlpath");
				holder.queryXmlPath = queryXmlPathStr;
			}
		} catch (Exception e) {
			reporter.reportException(e);
		}

		return holder;
	}

	/**
	 * Same placeholder and checksum rules as parseDiscussionList, applied to
	 * EventListArraySerializedDTO.
	 */
	public EventListArraySerializedDTO[] parseEventList(ServerResponse data) throws Exception {

		String eventResponse = data.response;
		String checksum = data.checksum;
		log.info("event list response details list  response for  is ---------> " + eventResponse);
		String responseForCheck = ApplicationUtil.getActualString(eventResponse);

		EventListArraySerializedDTO[] eventDetail;

		Gson mGson = new Gson();
		eventDetail = mGson.fromJson(eventResponse, EventListArraySerializedDTO[].class);
		if ((eventDetail != null) && (eventDetail.length < 1)) {
			eventDetail = new EventListArraySerializedDTO[1];
			eventDetail[0] = new EventListArraySerializedDTO();
			eventDetail[0].setTotalcount(0);
			eventDetail[0].setStatus("datablank");

		} else if (eventDetail != null && eventDetail.length > 0) {

			eventDetail[0].setStatus("success");
			eventDetail[0].setServerDataLocalChecksum(responseForCheck);
			eventDetail[0].setServerChecksum(checksum);
		}

		return eventDetail;
	}

	public BroadcastListArraySerializedDTO[] parseBroadcastList(ServerResponse data) throws Exception {
		String broadcastResponse = data.response;
		String checksum = data.checksum;
		BroadcastListArraySerializedDTO[] broadcastDetail = null;
		log.info("broadcast list response details list  response for  is ---------> " + broadcastResponse);
		String responseForCheck = ApplicationUtil.getActualString(broadcastResponse);

		Gson mGson = new Gson();
		// the service answers with an object instead of an array when there is no broadcast data
		log.warn("parser broadcast before");
		// nextValue reads only the top-level JSON type, so the shape is checked before Gson is
		// used. A reply that is neither an object nor an array leaves broadcastDetail null.
		Object json = new JSONTokener(broadcastResponse).nextValue();
		if (json instanceof JSONObject) {
			broadcastDetail = new BroadcastListArraySerializedDTO[1];
			broadcastDetail[0] = new BroadcastListArraySerializedDTO();
			broadcastDetail[0].setStatus("fail");
		} else if (json instanceof JSONArray) {
			Type type = new TypeToken<BroadcastListArraySerializedDTO[]>() {}.getType();
			broadcastDetail = mGson.fromJson(broadcastResponse, type);
			log.warn("parser broadcast after");
			if ((broadcastDetail != null) && (broadcastDetail.length < 1)) {
				broadcastDetail = new BroadcastListArraySerializedDTO[1];
				broadcastDetail[0] = new BroadcastListArraySerializedDTO();
				broadcastDetail[0].setTotalcount(0);
				broadcastDetail[0].setStatus("datablank");
			} else if (broadcastDetail != null && broadcastDetail.length > 0) {

				broadcastDetail[0].setStatus("success");
				broadcastDetail[0].setServerDataLocalChecksum(responseForCheck);
				broadcastDetail[0].setServerChecksum(checksum);
			}
		}
		return broadcastDetail;
	}

	/**
	 * Without a url key, the FaqInfo comes back with fileUrl unset. With one, country must also be
	 * present, or getString throws.
	 */
	public FaqInfo parseFaqDetails(ServerResponse data) throws Exception {

		FaqInfo faqInfo = new FaqInfo();

		String address = data.response;
		System.out.println("FAQ details  service response is---------> " + address);
		ApplicationUtil.getActualString(address);
		JSONObject object = new JSONObject(address);
		if (object.has("url")) {
			object.getString("country");
			faqInfo.fileUrl = object.getString("url");
		}

		return faqInfo;
	}

	/**
	 * Last element's status, "0" for an empty array, and a missing status throws.
	 */
	public String parseSendTimezoneResponse(ServerResponse data) throws Exception {
		String logServerResponse = data.response;
		log.info("send user device timezone service response for ---------> " + logServerResponse);
		JSONArray jArray = new JSONArray(logServerResponse);
		log.info("send user device timezone result array size " + jArray.length());
		String status = "0";
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject1 = jArray.getJSONObject(i);
			status = jObject1.getString("status");
		}
		return status;
	}

	/**
	 * postid is read only when status is exactly "1". With several elements, postId can survive
	 * from an earlier element whose status was "1" while the status comes from the last element.
	 */
	public AddChatRequest parseAddForumPostResponse(ServerResponse data) throws Exception {
		String address = data.response;
		AddChatRequest chatRequest = new AddChatRequest();

		log.info("add forum post service response for ---------> " + address);
		JSONArray eventPostResultArray = new JSONArray(address);
		for (int i = 0; i < eventPostResultArray.length(); i++) {
			JSONObject resultObject = eventPostResultArray.getJSONObject(i);
			chatRequest.status = resultObject.getString("status");
			log.info("add forum post service status======>  " + chatRequest.status);
			if (chatRequest.status.equals("1")) {
				chatRequest.postId = resultObject.getString("postid");
			}
		}

		return chatRequest;
	}

	/**
	 * Same placeholder and checksum rules as parseDiscussionList, applied to the message inbox.
	 */
	public MessageListArrayDTOSerialize[] parseMessageInbox(ServerResponse data) throws Exception {

		MessageListArrayDTOSerialize[] messageList;
		try {
			String messageResponse = data.response;
			String checksum = data.checksum;
			log.info("user messsages inbox all service response is---> " + messageResponse);
			String responseForCheck = ApplicationUtil.getActualString(messageResponse);
			log.info("user messages all value new checksum string is----. " + responseForCheck);

			Gson mGson = new Gson();
			messageList = mGson.fromJson(messageResponse, MessageListArrayDTOSerialize[].class);
			if ((messageList != null) && (messageList.length < 1)) {
				messageList = new MessageListArrayDTOSerialize[1];
				messageList[0] = new MessageListArrayDTOSerialize();
				messageList[0].setTotalcount(0);
				messageList[0].setStatus("datablank");

			} else if (messageList != null && messageList.length > 0) {

				messageList[0].setStatus("success");
				messageList[0].setServerDataLocalChecksum(responseForCheck);
				messageList[0].setServerChecksum(checksum);
			}

			return messageList;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * An empty array gives one placeholder with entityId "-1". Each real entry stores
	 * lasttimemodified in serverModified together with its entityid.
	 */
	public ArrayList<CentralEntityDTO> parseForumDiscussionList(ServerResponse data) throws Exception {

		ArrayList<CentralEntityDTO> list = new ArrayList<CentralEntityDTO>();
		String resS = data.response;
		CentralEntityDTO dBSynchCheckSumList;

		JSONArray discussionArray = new JSONArray(resS);
		log.info("forum discussion list values user quiz detail list  Modified Timestamp service response is ---------> " + resS);
		if (discussionArray.length() < 1) {
			log.info("forum discussion values checksum list user list result array is blank");
			dBSynchCheckSumList = new CentralEntityDTO();
			dBSynchCheckSumList.entityId = "-1";
			list.add(dBSynchCheckSumList);
			return list;
		}

		for (int i = 0; i < discussionArray.length(); i++) {
			dBSynchCheckSumList = new CentralEntityDTO();
			JSONObject obj = discussionArray.getJSONObject(i);
			dBSynchCheckSumList.serverModified = obj.getString("lasttimemodified");
			dBSynchCheckSumList.entityId = obj.getString("entityid");
			list.add(dBSynchCheckSumList);
		}

		return list;
	}

	/**
	 * Gson maps the whole reply onto UniversityDetailMainDTO, and five user flags are then copied
	 * into the LOGIN_FLOW_DATA preferences. getUserDTO() must be non-null, and a null Gson result
	 * throws at setStatus.
	 */
	public UniversityDetailMainDTO parseLabelMenuResponse(Object data, Context context) throws Exception {

		String labelMenuData = data.toString();
		log.info("label menu list  response for  is ---------> " + labelMenuData);
		Gson mGson = new Gson();
		UniversityDetailMainDTO universityDetailMainDTO = mGson.fromJson(labelMenuData, UniversityDetailMainDTO.class);
		universityDetailMainDTO.setStatus("success");

		SharedPreferences loginSp = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor = loginSp.edit();
		preferencesEditor.putInt(ApplicationConstantBase.EDIT_PROFILE_PREF_VALUE, universityDetailMainDTO.getUserDTO().editProfileFlag);
		preferencesEditor.putInt(ApplicationConstantBase.SPONSOR_PREF_VALUE, universityDetailMainDTO.getUserDTO().sponsorFlag);
		preferencesEditor.putInt(ApplicationConstantBase.WELCOME_PREF_VALUE, universityDetailMainDTO.getUserDTO().welcomeFlag);
		preferencesEditor.putInt(ApplicationConstantBase.SOCIAL_PREF_VALUE, universityDetailMainDTO.getUserDTO().socialFlag);
		preferencesEditor.putInt(ApplicationConstantBase.TERMS_CONDITION_PREF_VALUE, universityDetailMainDTO.getUserDTO().termsConditionFlag);
		// commit() writes synchronously before the DTO is returned, so anything reading these
		// preferences right after this call sees the new flags.
		preferencesEditor.commit();
		return universityDetailMainDTO;
	}

	/**
	 * Same mapping as parseForumDiscussionList, but any failure is also reported through reporter
	 * before being rethrown.
	 */
	public ArrayList<CentralEntityDTO> parseForumPostList(ServerResponse data) throws Exception {
		ArrayList<CentralEntityDTO> list = new ArrayList<>();
		try {
			String resS = data.response;

			CentralEntityDTO dBSynchCheckSumList;

			JSONArray discussionArray = new JSONArray(resS);
			log.info("forum discussion post list values user quiz detail list  Modified Timestamp service response is ---------> " + resS);
			if (discussionArray.length() < 1) {
				log.info("forum discussion post values checksum list user list result array is blank");
				dBSynchCheckSumList = new CentralEntityDTO();
				dBSynchCheckSumList.entityId = "-1";
				list.add(dBSynchCheckSumList);
				return list;
			}

			for (int i = 0; i < discussionArray.length(); i++) {
				dBSynchCheckSumList = new CentralEntityDTO();
				JSONObject obj = discussionArray.getJSONObject(i);
				dBSynchCheckSumList.serverModified = obj.getString("lasttimemodified");
				dBSynchCheckSumList.entityId = obj.getString("entityid");
				list.add(dBSynchCheckSumList);
			}

			return list;
		} catch (Exception e) {
			reporter.reportException(e);
			throw e;
		}
	}

	/**
	 * Expects one JSON object rather than an array, and status defaults to "". Because status is
	 * assigned before message is checked, a reply with status but no message still returns that
	 * status.
	 */
	public String parseDeleteContentResponse(ServerResponse data) throws JSONException {

		String resS = data.response;
		log.info("selcted delete content service response for ---------> " + resS);

		JSONObject resultObject = new JSONObject(resS);

		log.info("selcted delete content array size " + resultObject.length());

		String status = "";
		try {
			status = resultObject.getString("status");
			resultObject.getString("message");
		} catch (Exception e) {
			log.error("");
			reporter.reportException(e);
		}

		return status;
	}

	/**
	 * An empty array gives one placeholder with entityId "-1". Each entry otherwise needs all
	 * seven keys, including topicname.
	 */
	public ArrayList<CentralEntityDTO> parseForumList(ServerResponse data) throws Exception {

		ArrayList<CentralEntityDTO> list = new ArrayList<CentralEntityDTO>();
		try {
			String resS = data.response;
			CentralEntityDTO dBSynchCheckSumList;
			JSONArray forumlistArray = new JSONArray(resS);

			log.info("forum list values list  Modified Timestamp service response is ---------> " + resS);
			if (forumlistArray.length() < 1) {
				log.info("forum list user list result array is blank");
				dBSynchCheckSumList = new CentralEntityDTO();
				dBSynchCheckSumList.entityId = "-1";
				list.add(dBSynchCheckSumList);
				return list;
			}

			for (int i = 0; i < forumlistArray.length(); i++) {
				dBSynchCheckSumList = new CentralEntityDTO();
				JSONObject obj = forumlistArray.getJSONObject(i);
				dBSynchCheckSumList.entityId = obj.getString("entityid");
				dBSynchCheckSumList.timeStamp = obj.getString("timemodified");
				dBSynchCheckSumList.courseId = obj.getString("courseid");
				dBSynchCheckSumList.topicId = obj.getString("topicid");
				dBSynchCheckSumList.topicName = obj.getString("topicname");
				dBSynchCheckSumList.visible = obj.getString("visible");
				dBSynchCheckSumList.sequence = obj.getString("sequence");
				list.add(dBSynchCheckSumList);
			}

			return list;

		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Same rules as parseAddForumPostResponse, applied to raw text. Failures inside the loop set
	 * status "fail" instead of propagating, while malformed JSON still throws before the try.
	 */
	public AddChatRequest parseAddForumPostStatus(String address) throws Exception {

		AddChatRequest chatRequest = new AddChatRequest();

		log.info("add forum post service response for ---------> " + address);
		JSONArray eventPostResultArray = new JSONArray(address);

		try {
			for (int i = 0; i < eventPostResultArray.length(); i++) {
				JSONObject resultObject = eventPostResultArray.getJSONObject(i);
				chatRequest.status = resultObject.getString("status");
				log.info("add forum post service status======>  " + chatRequest.status);
				if (chatRequest.status.equals("1")) {
					chatRequest.postId = resultObject.getString("postid");
				}
			}

		} catch (Exception e) {
			log.error("");
			reporter.reportException(e);
			chatRequest.status = "fail";
		}

		return chatRequest;
	}

	/**
	 * Downloads the topic JSON into the app storage folder as "topic<topicId>.json" in ranged
	 * chunks, then hashes the whole file with MD5. It returns the file text only when the
	 * lowercase hex digest equals serverCheckSum, and "" when the digests differ. Any exception is
	 * logged with the topic id and file name, then rethrown.
	 */
	public final String downloadTopicFile(String url, Context context, int contentSize, String serverCheckSum, String topicId) throws Exception {

		String topicFileName = "topic" + topicId + ".json";
		// kept in the app's storage folder: every screen that opens empties the files directory
		// (ModuleActivity.deleteInternalFiles, meant for decrypted copies), which lost topics mid-download

		try {
			log.info("topic list detail preexecute called----> ");
			// Chunk length per request. HTTP byte ranges include both ends, so "bytes=0-32768"
			// asks for 32769 bytes.
			int byteDownload = 32768;

			URL connectionUrl = new URL(url);
			int downloaded = 0;
			HttpURLConnection connection;
			// fetch the file in ranges until the expected size is on disk
			do {
				// A new connection is opened for every chunk; only the last one is disconnected
				// after the loop.
				connection = (HttpURLConnection) connectionUrl.openConnection();

				// When downloaded is 0, both branches send the same range. The range always starts
				// at the bytes already written: after 32769 bytes, the next request is
				// bytes=32769-65537.
				if ((new File(ApplicationUtil.getInternalStoragePath() + File.separator + topicFileName)).exists()) {
					int totalDownloadedData = byteDownload + downloaded;

					log.info("topic list detail file download exist in sdcard=====>byteDownload is-->  " + byteDownload + "\tdownloaded is--->  " + downloaded + " total downloadedData is--> " + totalDownloadedData);
					connection.setRequestProperty("Range", "bytes=" + downloaded + "-" + totalDownloadedData);
				} else {
					log.info("topic list detail file download not exist in sdcard");
					connection.setRequestProperty("Range", "bytes=" + downloaded + "-" + byteDownload);
				}
				connection.setDoInput(true);
				connection.setDoOutput(false);
				connection.connect();

				InputStream inputStream = new BufferedInputStream(connection.getInputStream());

				log.info("topic list detail input is=========> " + inputStream + " downloaded is-----> " + downloaded + " connection.getContentLength() is----> " + connection.getContentLength());

				FileOutputStream fileStream;
				// The first chunk truncates any older file of the same name, and later chunks
				// append to it.
				if (downloaded == 0) fileStream = new FileOutputStream(ApplicationUtil.getInternalStoragePath() + File.separator + topicFileName);
				else fileStream = new FileOutputStream(ApplicationUtil.getInternalStoragePath() + File.separator + topicFileName, true);

				BufferedOutputStream bos = new BufferedOutputStream(fileStream, 1024);

				byte[] byteData = new byte[1024];
				int i = 0;

				// downloaded counts the bytes actually received. A server that ignores Range and
				// sends the whole file therefore ends the loop after one pass.
				while ((i = inputStream.read(byteData, 0, byteData.length)) >= 0) {
					downloaded += i;
					bos.write(byteData, 0, i);
				}

				bos.flush();
				bos.close();
				fileStream.flush();
				fileStream.close();
				inputStream.close();
				log.info("topic list detail file download donwload read file while-downloaded----> " + downloaded + " totalFileLength is----> " + contentSize);
			} while (downloaded < contentSize);
			log.info("topic list detail file download downloaded and content length are same--- ");

			String md5CheckSum = null;

			connection.disconnect();
			// The digest covers the file's raw bytes exactly as written to disk.
			MessageDigest md = MessageDigest.getInstance("MD5");
			FileInputStream fis = new FileInputStream(ApplicationUtil.getInternalStoragePath() + File.separator + topicFileName);
			byte[] dataBytes = new byte[1024];
			int nread = 0;
			while ((nread = fis.read(dataBytes)) != -1) {
				md.update(dataBytes, 0, nread);
			}
			byte[] mdbytes = md.digest();
			// convert the digest to hex
			StringBuffer sb = new StringBuffer("");
			for (int i = 0; i < mdbytes.length; i++) {
				// Adding 0x100 forces three hex digits and substring(1) keeps the last two, so the
				// byte 0x0a becomes "0a" rather than "a". The result is 32 lowercase hex
				// characters.
				sb.append(Integer.toString((mdbytes[i] & 0xff) + 0x100, 16).substring(1));
			}
			md5CheckSum = sb.toString();
			log.info("topic list detail file checksum is====> " + sb.toString() + " serverChecksum is===> " + serverCheckSum);
			fis.close();

			// The comparison is case-sensitive, so the server checksum must be lowercase hex to
			// match.
			if (md5CheckSum != null && md5CheckSum.equals(serverCheckSum)) {
				BufferedReader fileInput = null;
				fileInput = new BufferedReader(new FileReader(new File(ApplicationUtil.getInternalStoragePath() + File.separator + topicFileName)));
				StringBuilder output = new StringBuilder("");
				String line = null;
				// readLine drops line terminators, so the returned text has the file's lines
				// joined without newlines, even though the digest covered them.
				while ((line = fileInput.readLine()) != null) {
					output.append(line);
				}
				log.info("topic list detail output is--> " + output.toString());
				String data = output.toString();
				fileInput.close();
				return data;
			} else {
				return "";
			}
		} catch (Exception e) {
			// A partly written file stays on disk after this. The next attempt's first chunk
			// truncates it.
			reporter.logError("exception in topic saving ",
					"topic list detail id is === " + topicId + " topic Filename is==== " + topicFileName);
			ApplicationUtil.loggerInfo(e);
			throw e;
		}
	}

	/**
	 * Last element's status, "0" for an empty array, and a missing status throws. The whole array
	 * is logged, not just its size.
	 */
	public String parseGcmResponse(ServerResponse data) throws Exception {
		String address = data.response;
		log.warn("GCM service response for ---------> " + address);

		JSONArray jArray = new JSONArray(address);
		log.warn("gcm data size " + jArray);
		String status = "0";
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject1 = jArray.getJSONObject(i);
			status = jObject1.getString("status");
			log.warn("GCM status is-------------> " + status);
		}
		return status;
	}

	/**
	 * Takes raw text. A missing status or message is reported, and the last status read, or "0",
	 * is returned.
	 */
	public String parseDeviceInfoResponse(String address) throws Exception {

		log.info("android broadcast  get device info  webservice response for ---------> " + address);
		JSONArray jArray = new JSONArray(address);
		log.info("android broadcast get device info  data size " + jArray.length());

		String status = "0";
		try {
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject1 = jArray.getJSONObject(i);
				status = jObject1.getString("status");
				jObject1.getString("message");
			}
		} catch (Exception e) {
			reporter.reportException(e);
		}
		return status;
	}

	/**
	 * Gson maps the reply onto ComplianceData with no status or checksum added. Parse errors are
	 * logged and rethrown.
	 */
	public ComplianceData parseComplianceResponse(ServerResponse data) throws Exception {
		ComplianceData complianceData;

		try {
			String complianceResponse = data.response;
			Gson mGson = new Gson();
			complianceData = mGson.fromJson(complianceResponse, ComplianceData.class);
			log.info("topic user details inside if ");
		} catch (Exception e) {
			log.info("parse complaince error " + e);
			throw e;
		}
		return complianceData;
	}

	/**
	 * Malformed JSON throws before the try. Missing keys are reported, and the last status read,
	 * or "0", is returned.
	 */
	public String parseSendEmailResponse(ServerResponse data) throws Exception {
		String address;
		address = data.response;

		log.info("send email webservice response for ---------> " + address);
		JSONArray eventPostResultArray = new JSONArray(address);
		String status = "0";
		try {
			for (int i = 0; i < eventPostResultArray.length(); i++) {
				JSONObject resultObject = eventPostResultArray.getJSONObject(i);
				status = resultObject.getString("status");
				resultObject.getString("message");
			}
		} catch (Exception e) {
			reporter.reportException(e);
		}
		return status;
	}

	/**
	 * Reads the data object of the first array element. Several keys are fetched only so that
	 * their absence throws: availableuntil, description, searchkeywords, resubmit and, when
	 * present, sizesstring.
	 */
	public AssignmentDTO parseForumActivity(ServerResponse data) throws Exception {

		String assignmentResponse = data.response;
		String checksum = data.checksum;
		String responseForCheck;
		log.info("forum list value service response for forum activity is ---------> " + assignmentResponse);
		responseForCheck = ApplicationUtil.getActualString(assignmentResponse);
		AssignmentDTO assignmentDTO = new AssignmentDTO();
		log.info("forum list value new checksum string is----. " + responseForCheck);

		try {
			JSONArray courseModuleArray = new JSONArray(assignmentResponse);
			JSONObject resultObject = courseModuleArray.getJSONObject(0);

			assignmentDTO.localChecksum = responseForCheck;
			assignmentDTO.serverChecksum = checksum;
			resultObject = resultObject.getJSONObject("data");
			assignmentDTO.cmid = resultObject.getString("cmid");
			assignmentDTO.name = resultObject.getString("name");
			assignmentDTO.availableFrom = resultObject.getString("availablefrom");

			resultObject.getString("availableuntil");
			assignmentDTO.modName = resultObject.getString("modname");
			assignmentDTO.url = resultObject.getString("url");
			assignmentDTO.type = resultObject.getString("type");
			assignmentDTO.serverId = resultObject.getString("serverid");

			resultObject.getString("description");
			resultObject.getString("searchkeywords");
			if (resultObject.has("sizesstring")) {
				resultObject.getString("sizesstring");
			}
			log.info("module asresubmit flag for serverId-->" + resultObject.getString("serverid") + "--Resubmit Flag-- " + resultObject.getString("resubmit"));
			resultObject.getString("resubmit");
			// serverId "28" changes only the log line; the returned DTO is the same either way.
			if (assignmentDTO.serverId.equals("28")) {
				log.info("module resubmit Resubmit-- " + resultObject.getString("resubmit"));
			} else {
				log.info("module resubmit flag for serverId-->" + resultObject.getString("serverid") + "Resubmit-- " + resultObject.getString("resubmit"));
			}
			assignmentDTO.status = "success";
			return assignmentDTO;

		} catch (Exception e) {
			assignmentDTO.status = "fail";
			throw e;
		}
	}

	/**
	 * Takes no input. It parses a fixed JSON text built into the method, so every call returns the
	 * same CommunityVideo array.
	 */
	public CommunityVideo[] parseCommunityVideos() throws Exception {

		try {
			String communityResponse = "[\n" +
					"\t{\n" +
					"\t\t\"data\": [\n" +
					"\t\t\t{\n" +
					"\t\t\t\t\"video_server_id\": 135,\n" +
					"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
					"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
					"\t\t\t\t\"video_size\": 39956,\n" +
					"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
					"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
					"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
					"\t\t\t\t\"training_server_id\": 123,\n" +
					"\t\t\t\t\"timestamp\": 1512568800,\n" +
					"\t\t\t\t\"visible\": 1,\n" +
					"\t\t\t\t\"video_duration\": 1512\n" +
					"\t\t\t},\n" +
					"\t\t\t{\n" +
					"\t\t\t\t\"video_server_id\": 136,\n" +
					"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
					"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
					"\t\t\t\t\"video_size\": 39956,\n" +
					"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
					"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
					"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
					"\t\t\t\t\"training_server_id\": 123,\n" +
					"\t\t\t\t\"timestamp\": \"1512568800\",\n" +
					"\t\t\t\t\"visible\": 1,\n" +
					"\t\t\t\t\"video_duration\": 1512\n" +
					"\t\t\t},\n" +
					"\t\t\t{\n" +
					"\t\t\t\t\"video_server_id\": 137,\n" +
					"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
					"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
					"\t\t\t\t\"video_size\": \"39956\",\n" +
					"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
					"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
					"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
					"\t\t\t\t\"training_server_id\": 123,\n" +
					"\t\t\t\t\"timestamp\": \"1512568800\",\n" +
					"\t\t\t\t\"visible\": 1,\n" +
					"\t\t\t\t\"video_duration\": 1512\n" +
					"\t\t\t},\n" +
					"\t\t\t{\n" +
					"\t\t\t\t\"video_server_id\": 138,\n" +
					"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
					"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
					"\t\t\t\t\"video_size\": \"39956\",\n" +
					"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
					"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
					"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
					"\t\t\t\t\"training_server_id\": 123,\n" +
					"\t\t\t\t\"timestamp\": \"1512568800\",\n" +
					"\t\t\t\t\"visible\": 1,\n" +
					"\t\t\t\t\"video_duration\": 1512\n" +
					"\t\t\t},\n" +
					"\t\t\t{\n" +
					"\t\t\t\t\"video_server_id\": 139,\n" +
					"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
					"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
					"\t\t\t\t\"video_size\": 39956,\n" +
					"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
					"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
					"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
					"\t\t\t\t\"training_server_id\": 123,\n" +
					"\t\t\t\t\"timestamp\": 1512568800,\n" +
					"\t\t\t\t\"visible\": 1,\n" +
					"\t\t\t\t\"video_duration\": 1512\n" +
					"\t\t\t},\n" +
					"\t\t\t{\n" +
					"\t\t\t\t\"video_server_id\": 140,\n" +
					"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
					"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
					"\t\t\t\t\"video_size\": 39956,\n" +
					"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
					"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
					"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
					"\t\t\t\t\"training_server_id\": 123,\n" +
					"\t\t\t\t\"timestamp\": 1512568800,\n" +
					"\t\t\t\t\"visible\": 1,\n" +
					"\t\t\t\t\"video_duration\": 1512\n" +
					"\t\t\t},\n" +
					"\t\t\t{\n" +
					"\t\t\t\t\"video_server_id\": 141,\n" +
					"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
					"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
					"\t\t\t\t\"video_size\": \"39956\",\n" +
					"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
					"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
					"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
					"\t\t\t\t\"training_server_id\": 123,\n" +
					"\t\t\t\t\"timestamp\": \"1512568800\",\n" +
					"\t\t\t\t\"visible\": 1,\n" +
					"\t\t\t\t\"video_duration\": 1512\n" +
					"\t\t\t},\n" +
					"\t\t\t{\n" +
					"\t\t\t\t\"video_server_id\": 142,\n" +
					"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
					"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
					"\t\t\t\t\"video_size\": 39956,\n" +
					"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
					"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
					"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
					"\t\t\t\t\"training_server_id\": 123,\n" +
					"\t\t\t\t\"timestamp\": 1512568800,\n" +
					"\t\t\t\t\"visible\": 1,\n" +
					"\t\t\t\t\"video_duration\": 1512\n" +
					"\t\t\t},\n" +
					"\t\t\t{\n" +
					"\t\t\t\t\"video_server_id\": 144,\n" +
					"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
					"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
					"\t\t\t\t\"video_size\": \"39956\",\n" +
					"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
					"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
					"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
					"\t\t\t\t\"training_server_id\": 123,\n" +
					"\t\t\t\t\"timestamp\": \"1512568800\",\n" +
					"\t\t\t\t\"visible\": 1,\n" +
					"\t\t\t\t\"video_duration\": 1512\n" +
					"\t\t\t},\n" +
					"\t\t\t{\n" +
					"\t\t\t\t\"video_server_id\": 145,\n" +
					"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
					"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
					"\t\t\t\t\"video_size\": \"39956\",\n" +
					"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
					"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
					"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
					"\t\t\t\t\"training_server_id\": 123,\n" +
					"\t\t\t\t\"timestamp\": \"1512568800\",\n" +
					"\t\t\t\t\"visible\": 1,\n" +
					"\t\t\t\t\"video_duration\": 1512\n" +
					"\t\t\t},\n" +
					"\t\t\t{\n" +
					"\t\t\t\t\"video_server_id\": 146,\n" +
					"\t\t\t\t\"video_name\": \"Plenary Sessions\",\n" +
					"\t\t\t\t\"video_creation_time\": 1512568800,\n" +
					"\t\t\t\t\"video_size\": 39956,\n" +
					"\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n" +
					"\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n" +
					"\t\t\t\t\"training_name\": \"Test your brain\",\n" +
					"\t\t\t\t\"training_server_id\": 123,\n" +
					"\t\t\t\t\"timestamp\": 1512568800,\n" +
					"\t\t\t\t\"visible\": 1,\n" +
					"\t\t\t\t\"video_duration\": 1512\n" +
					"\t\t\t}\n" +
					"\t\t],\n" +
					"\t\t\"totalcount\": 22\n" +
					"\t}\n" +
					"]";

			log.info("community detail service response is----. " + communityResponse);
			CommunityVideo[] communityDetail;
			Gson mGson = new Gson();
			communityDetail = mGson.fromJson(communityResponse, CommunityVideo[].class);
			// The text holds a single top-level element with a data list and totalcount. Only that
			// first element receives the status.
			if ((communityDetail != null) && (communityDetail.length < 1)) {
				communityDetail = new CommunityVideo[1];
				communityDetail[0] = new CommunityVideo();
				communityDetail[0].status = "datablank";
			} else if (communityDetail != null && communityDetail.length > 0) {
				CommunityVideo communityDetailObj = communityDetail[0];
				communityDetailObj.status = "success";
				// The size() result is discarded. The call fails when recordings is absent.
				communityDetailObj.recordings.size();
			}

			return communityDetail;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * The empty-result placeholder sets courseId to "-1". Each real entry carries courseid and
	 * topicid.
	 */
	public ArrayList<CentralEntityDTO> parseAssignmentChecksumList(ServerResponse data) throws Exception {

		ArrayList<CentralEntityDTO> assignmentChecksumList = new ArrayList<CentralEntityDTO>();
		String assignmentChecksum = data.response;
		JSONArray assignmentChecksumArray = new JSONArray(assignmentChecksum);
		log.info("assignment list submit response details checksum service response is ---------> " + assignmentChecksum);
		String checkelement = "-1";
		if (assignmentChecksumArray.length() < 1) {
			log.info("assignment list submit list user list result array is blank");
			CentralEntityDTO DTO = new CentralEntityDTO();
			DTO.courseId = checkelement;
			assignmentChecksumList.add(DTO);
			return assignmentChecksumList;
		}

		for (int i = 0; i < assignmentChecksumArray.length(); i++) {
			CentralEntityDTO DTO = new CentralEntityDTO();
			JSONObject obj = assignmentChecksumArray.getJSONObject(i);
			DTO.courseId = obj.getString("courseid");
			DTO.topicId = obj.getString("topicid");
			assignmentChecksumList.add(DTO);
		}

		return assignmentChecksumList;
	}

	/**
	 * Status and checksums go into the DTO's extraOne, extraTwo and extraThree fields: status,
	 * local checksum and server checksum in that order. An empty array gives totalCount 0 with
	 * "datablank".
	 */
	public TalbevelCourseLiveClassDto[] parseLiveClasses(ServerResponse serverResponse) throws Exception {

		String participantResponse = serverResponse.response;
		String checksum = serverResponse.checksum;
		log.info("participant value response details list  response for  is ---------> " + participantResponse);
		String responseForCheck = ApplicationUtil.getActualString(participantResponse);

		TalbevelCourseLiveClassDto[] alarmSetters;

		Gson mGson = new Gson();
		alarmSetters = mGson.fromJson(participantResponse, TalbevelCourseLiveClassDto[].class);
		if ((alarmSetters != null) && (alarmSetters.length < 1)) {
			alarmSetters = new TalbevelCourseLiveClassDto[1];
			alarmSetters[0] = new TalbevelCourseLiveClassDto();
			alarmSetters[0].totalCount = 0;
			alarmSetters[0].extraOne = "datablank";

		} else if (alarmSetters != null && alarmSetters.length > 0) {

			alarmSetters[0].extraOne = "success";
			alarmSetters[0].extraTwo = responseForCheck;
			alarmSetters[0].extraThree = checksum;
		}

		return alarmSetters;
	}

	/**
	 * An empty array returns "datablank" before any checksum is computed. Otherwise all twelve
	 * keys of each entry are required, and timeModified is the textual maximum of their
	 * timemodified values.
	 */
	public ParticipantList parseAdminParticipants(ServerResponse serverResponse) throws Exception {

		ParticipantList list = new ParticipantList();
		Participant participants = null;
		ArrayList<Participant> participantList = new ArrayList<Participant>();

		String adminparticipantres = serverResponse.response;
		String checksum = serverResponse.checksum;
		JSONArray userassignmentarray = null;
		userassignmentarray = new JSONArray(adminparticipantres);
		log.info("Admin participant response details list  response for  is ---------> " + adminparticipantres);
		if (userassignmentarray.length() < 1) {
			list.status = "datablank";
			return list;
		}

		String responseForCheck = ApplicationUtil.getActualString(adminparticipantres);

		log.info("Admin participant response details  result array size " + userassignmentarray.length());
		ArrayList<String> Timestamps = new ArrayList<String>();
		for (int i = 0; i < userassignmentarray.length(); i++) {
			log.info("Admin participant response details subject" + userassignmentarray.length());

			participants = new Participant();
			participants.serverId = userassignmentarray.getJSONObject(i).getString("id");
			participants.username = userassignmentarray.getJSONObject(i).getString("username");
			participants.firstName = userassignmentarray.getJSONObject(i).getString("firstname");
			participants.lastName = userassignmentarray.getJSONObject(i).getString("lastname");
			participants.email = userassignmentarray.getJSONObject(i).getString("email");
			participants.phone1 = userassignmentarray.getJSONObject(i).getString("phone1");
			participants.phone2 = userassignmentarray.getJSONObject(i).getString("phone2");
			participants.institution = userassignmentarray.getJSONObject(i).getString("institution");
			participants.city = userassignmentarray.getJSONObject(i).getString("city");
			participants.country = userassignmentarray.getJSONObject(i).getString("country");
			participants.role = userassignmentarray.getJSONObject(i).getString("role");
			participants.timeStamp = userassignmentarray.getJSONObject(i).getString("timemodified");

			Timestamps.add(participants.timeStamp);
			participantList.add(participants);
		}
		String max = "0";
		if (!Timestamps.isEmpty()) {
			max = Collections.max(Timestamps);
		}
		list.participants = participantList;
		list.status = "success";
		list.localChecksum = responseForCheck;
		list.serverChecksum = checksum;
		list.timeModified = max;

		return list;
	}

	/**
	 * Unlike parseTokenResponse, a missing token gives "" instead of failing. With userstatus the
	 * result is "success"; with only error it is "fail" with that message; with neither key,
	 * status stays unset.
	 */
	public LoginDTO parseLoginResponse(String server_response) throws Exception {
		log.warn("service response is---------> ");
		JSONObject serverResponse = new JSONObject(server_response.trim());
		LoginDTO loginDTO = new LoginDTO();

		try {
			String token = "";
			if (serverResponse.has("token")) {
				token = serverResponse.getString("token");
			}
			log.warn("token parsed ======>");
			loginDTO.token = token;

			if (serverResponse.has("userstatus")) {
				try {
					String isUpdated = serverResponse.getString("userstatus");

					if (isUpdated.equals("updated")) {
						loginDTO.isUserUpdated = true;
						loginDTO.userName = serverResponse.getString("username");
					} else {
						loginDTO.isUserUpdated = false;
						loginDTO.userName = serverResponse.getString("username");
					}

					loginDTO.status = "success";
				} catch (Exception e) {
					loginDTO.userName = serverResponse.getString("username");
					loginDTO.token = serverResponse.getString("token");
					loginDTO.status = "success";
				}

				// the server may send a changed IMEI for the device
				if ((ApplicationConstantBase.BUILD_CONFIG == 1 || (ApplicationConstantBase.EMAIL_LOGIN == 0)) && serverResponse.has("newImei") && !serverResponse.getString("newImei").trim().equals("")) {
					loginDTO.imei = serverResponse.getString("newImei");
				}

			} else if (serverResponse.has("error")) {
				log.error(DeviceRegistrationService.lastRequestUrl);
				loginDTO.status = "fail";
				loginDTO.message = serverResponse.getString("error");
			}
		} catch (Exception e) {
			log.error(DeviceRegistrationService.lastRequestUrl);
			reporter.reportException(e);
			loginDTO.status = "fail";

			loginDTO.message = serverResponse.getString("error");
		}
		return loginDTO;
	}

	/**
	 * Last element's status, "0" for an empty array, and a missing status throws.
	 */
	public String parseSendAnalyticResponse(ServerResponse data) throws Exception {
		String address;
		address = data.response;

		log.info("send analytic service response for ---------> " + address);
		JSONArray eventPostResultArray = new JSONArray(address);
		log.info("send analytic result array size " + eventPostResultArray.length());

		String status = "0";
		for (int i = 0; i < eventPostResultArray.length(); i++) {
			JSONObject resultObject = eventPostResultArray.getJSONObject(i);
			status = resultObject.getString("status");
		}

		return status;
	}

	/**
	 * status is read as an int, so the text "1" is accepted, but a non-numeric status fails into
	 * the catch with statusCode 0. id is read only when status is 1.
	 */
	public MessageDTO parseAddMessagePost(String address) throws Exception {
		MessageDTO msg = new MessageDTO();

		log.info("add message post service response for ---------> " + address);
		JSONArray messageStatusArray = new JSONArray(address);

		try {
			for (int i = 0; i < messageStatusArray.length(); i++) {
				JSONObject jObject1 = messageStatusArray.getJSONObject(i);
				msg.statusCode = jObject1.getInt("status");
				log.info("add message post service status======>  " + msg.statusCode);
				if (msg.statusCode == 1)
					msg.messageId = jObject1.getInt("id");
			}
		} catch (Exception e) {
			log.error("");
			reporter.reportException(e);
			msg.statusCode = 0;
		}
		return msg;
	}

	/**
	 * Same contract as parseAssignModuleDetail, but the marker element for null or empty results
	 * carries serverId "-1".
	 */
	public AssignModule[] parseAssignModules(ServerResponse data) throws Exception {
		try {
			String response = data.response;
			AssignModule[] assignModuleDetail;
			log.info("Assign and Assign module detail service response is ---------> " + response);
			Gson mGson = new Gson();

			assignModuleDetail = mGson.fromJson(response, AssignModule[].class);
			if (assignModuleDetail != null && assignModuleDetail.length >= 1) {
				assignModuleDetail = mGson.fromJson(response, AssignModule[].class);
				log.info("Assign and Assign module detail inside if ");
				return assignModuleDetail;
			}
			assignModuleDetail = new AssignModule[1];
			assignModuleDetail[0] = new AssignModule();
			assignModuleDetail[0].serverId = "-1";
			log.info("Assign and Assign module detail inside else " + assignModuleDetail[0].serverId);
			return assignModuleDetail;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Only the first array element is used: getString(0) returns its JSON text, which Gson then
	 * maps. An empty array gives "datablank" with countText "0". checksum holds the local string
	 * and expectedChecksum holds the server's.
	 */
	public ModuleLockResponse parseModuleLockingFeature(ServerResponse data) throws JSONException {
		String assignModuleResponse = data.response;
		String checksum = data.checksum;
		log.info("module locking feature service response is----. " + assignModuleResponse);
		String responseForCheck = ApplicationUtil.getActualString(assignModuleResponse);
		log.info("module locking feature list values submit server data checksum is-----> " + responseForCheck);

		Gson mGson = new Gson();
		JSONArray quizResultArray = new JSONArray(assignModuleResponse);
		if (quizResultArray.length() < 1) {
			ModuleLockResponse lockResponse = new ModuleLockResponse();
			lockResponse.status = "datablank";
			lockResponse.countText = "0";
			return lockResponse;
		}
		ModuleLockResponse lockResponse = mGson.fromJson(quizResultArray.getString(0), ModuleLockResponse.class);
		if (lockResponse != null) {
			lockResponse.status = "success";
			lockResponse.checksum = responseForCheck;
			lockResponse.expectedChecksum = checksum;
		}
		return lockResponse;
	}

	/**
	 * An empty array becomes one element with totalCount "0" and "datablank". Otherwise only the
	 * first element gets "success"; the local checksum is computed but not stored.
	 */
	public AssignmentCommentBatch[] parseBlockDetailArray(ServerResponse data) throws Exception {

		try {
			String response = data.response;

			log.info("block detail service response is----. " + response);
			String responseForCheck = ApplicationUtil.getActualString(response);

			log.info("block detail list values submit server data checksum is-----> " + responseForCheck);

			AssignmentCommentBatch[] blockDetail;
			Gson mGson = new Gson();
			blockDetail = mGson.fromJson(response, AssignmentCommentBatch[].class);
			if (blockDetail != null && (blockDetail.length < 1)) {
				blockDetail = new AssignmentCommentBatch[1];
				blockDetail[0] = new AssignmentCommentBatch();
				blockDetail[0].totalCount = "0";
				blockDetail[0].status = "datablank";
			} else if (blockDetail != null && blockDetail.length > 0) {
				blockDetail[0].status = "success";
			}

			return blockDetail;

		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * An empty array gives one placeholder with entityId "-1". Each entry otherwise needs courseid
	 * and entityid.
	 */
	@SuppressLint("NewApi")
	public ArrayList<CentralEntityDTO> parseCourseChecksums(ServerResponse data) throws Exception {

		ArrayList<CentralEntityDTO> courseChecksumList = new ArrayList<CentralEntityDTO>();
		String quizResponseCheckSum = data.response;
		JSONArray quizListCheckSumArray = new JSONArray(quizResponseCheckSum);
		if (quizListCheckSumArray.length() < 1) {
			log.info("course checksum values checksum list user list result array is blank");
			CentralEntityDTO DTO = new CentralEntityDTO();
			DTO.entityId = "-1";
			courseChecksumList.add(DTO);
			return courseChecksumList;
		}

		for (int i = 0; i < quizListCheckSumArray.length(); i++) {
			CentralEntityDTO DTO = new CentralEntityDTO();
			JSONObject obj = quizListCheckSumArray.getJSONObject(i);
			DTO.courseId = obj.getString("courseid");
			DTO.entityId = obj.getString("entityid");
			courseChecksumList.add(DTO);
		}

		log.info("updated save log getSurveyQuestionList  checksum parsor  is  called--->" + ApplicationUtil.getCurrentUnixTime());
		return courseChecksumList;
	}

	/**
	 * With data, only the first element is stamped, and its grade is set to "0" whatever the reply
	 * held. With no data, a marker with grade "-1" and "datablank" is returned.
	 */
	public AssignmentGrade[] parseGradeDetail(ServerResponse data) throws Exception {

		String gradeResponse = data.response;
		String checksum = data.checksum;
		String responseForCheck = ApplicationUtil.getActualString(gradeResponse);

		log.info("Assign and Assign module grade detail service response is ---------> " + gradeResponse);
		AssignmentGrade[] assignGradeDetail;
		assignGradeDetail = new Gson().fromJson(gradeResponse, AssignmentGrade[].class);
		if (assignGradeDetail != null && assignGradeDetail.length >= 1) {
			log.info("Assign and Assign module grade detail inside if ");
			assignGradeDetail[0].status = "success";
			assignGradeDetail[0].serverDataLocalChecksum = responseForCheck;
			assignGradeDetail[0].serverChecksum = checksum;
			assignGradeDetail[0].grade = "0";
			return assignGradeDetail;
		}
		assignGradeDetail = new AssignmentGrade[1];
		assignGradeDetail[0] = new AssignmentGrade();
		assignGradeDetail[0].grade = "-1";
		assignGradeDetail[0].status = "datablank";
		log.info("Assign and Assign module grade detail inside else");
		return assignGradeDetail;
	}

	/**
	 * An empty array gives one placeholder with entityId "-1". Each real entry needs courseid,
	 * entityid, timemodified, visible and sequence.
	 */
	public ArrayList<CentralEntityDTO> parseUserSurveyList(ServerResponse data) throws Exception {
		ArrayList<CentralEntityDTO> surveyList = new ArrayList<CentralEntityDTO>();
		String responseString = data.response;
		JSONArray surveyListArray = new JSONArray(responseString);
		log.info("user survey list  Modified Timestamp service response is ---------> " + data);
		String checkelement = "-1";
		if (surveyListArray.length() < 1) {
			log.info(" user survey list result array is blank");
			CentralEntityDTO surveyDTO = new CentralEntityDTO();
			surveyDTO.entityId = checkelement;
			surveyList.add(surveyDTO);
			return surveyList;
		}
		CentralEntityDTO surveyDTO;

		for (int i = 0; i < surveyListArray.length(); i++) {
			surveyDTO = new CentralEntityDTO();
			JSONObject obj = surveyListArray.getJSONObject(i);
			surveyDTO.courseId = obj.getString("courseid");
			surveyDTO.entityId = obj.getString("entityid");
			surveyDTO.timeStamp = obj.getString("timemodified");
			surveyDTO.visible = obj.getString("visible");
			surveyDTO.sequence = obj.getString("sequence");
			surveyList.add(surveyDTO);
		}
		log.info("updated save log getSurveyList modified time  parsor  is  called--->" + ApplicationUtil.getCurrentUnixTime());
		return surveyList;
	}

	/**
	 * Same contract as parseAssignModuleDetail, but the marker element for null or empty results
	 * carries entityId "-1".
	 */
	public UserTopicDetail[] parseUserTopicDetailArray(ServerResponse data) throws Exception {

		try {
			String response = data.response;
			UserTopicDetail[] userEventDetail;
			log.info("topic user topic detail list  Modified Timestamp service response is ---------> " + response);
			Gson mGson = new Gson();

			userEventDetail = mGson.fromJson(response, UserTopicDetail[].class);
			if (userEventDetail != null && userEventDetail.length >= 1) {
				userEventDetail = mGson.fromJson(response, UserTopicDetail[].class);
				log.info("topic user details inside if ");
				return userEventDetail;
			}
			userEventDetail = new UserTopicDetail[1];
			userEventDetail[0] = new UserTopicDetail();
			userEventDetail[0].entityId = "-1";
			log.info("topic user details inside else " + userEventDetail[0].entityId);
			return userEventDetail;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * An empty array returns "datablank" with no items or checksums. Each entry needs cmid,
	 * courseid, modname, serverid, timemodified and topicid; timemodified is fetched only so that
	 * its absence throws.
	 */
	public MovedTopicItemList parseMovedTopicItems(ServerResponse data) throws Exception {

		String address = data.response;
		String checksum = data.checksum;
		log.info("user event details values submit new checksum string is----. " + address);
		String responseForCheck = ApplicationUtil.getActualString(address);
		log.info("moved topic item detail service checksum is--->" + responseForCheck);
		MovedTopicItemList itemList = new MovedTopicItemList();
		ArrayList<MovedTopicItem> itemsArray = new ArrayList<MovedTopicItem>();

		JSONArray modTopicArray = new JSONArray(address);
		ArrayList<String> Timestamps = new ArrayList<String>();
		MovedTopicItem moveTopicItems = null;
		if (modTopicArray.length() < 1) {
			log.info("moved topic item values checksum list user list result array is blank");
			itemList.status = "datablank";
			return itemList;
		}
		for (int i = 0; i < modTopicArray.length(); i++) {
			moveTopicItems = new MovedTopicItem();
			moveTopicItems.cmid = modTopicArray.getJSONObject(i).getString("cmid");
			moveTopicItems.courseId = modTopicArray.getJSONObject(i).getString("courseid");
			moveTopicItems.modName = modTopicArray.getJSONObject(i).getString("modname");
			moveTopicItems.serverId = modTopicArray.getJSONObject(i).getString("serverid");
			modTopicArray.getJSONObject(i).getString("timemodified");
			moveTopicItems.topicId = modTopicArray.getJSONObject(i).getString("topicid");

			itemsArray.add(moveTopicItems);
		}
		itemList.items = itemsArray;
		itemList.status = "success";
		itemList.localChecksum = responseForCheck;
		itemList.serverChecksum = checksum;
		itemList.timeModified = !Timestamps.isEmpty() ? Collections.max(Timestamps) : "0";
		log.info("updated save log getMovedTopicItemList  details  parsor called--->" + ApplicationUtil.getCurrentUnixTime());

		return itemList;
	}

	/**
	 * Parses a single object. Status and both checksums are set only when Gson returns non-null;
	 * empty input gives null.
	 */
	public AssignmentMarkListDTO parseAssignmentMarks(ServerResponse data) throws Exception {

		AssignmentMarkListDTO assignMarksList;
		String responsenew = data.response;
		String checksum = data.checksum;
		try {

			log.info("assignment marks detail service response is----. " + responsenew);
			String responseForCheck = ApplicationUtil.getActualString(responsenew);
			log.info("assignment marks values submit server data checksum is-----> " + responseForCheck);

			Gson mGson = new Gson();
			assignMarksList = mGson.fromJson(responsenew, AssignmentMarkListDTO.class);

			if (assignMarksList != null) {
				assignMarksList.setStatus("success");
				assignMarksList.setServerDataLocalChecksum(responseForCheck);
				assignMarksList.setServerChecksum(checksum);
			}

			return assignMarksList;

		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Same placeholder and checksum rules as parseDiscussionList, applied to notes.
	 */
	public NoteListArraySerializedDTO[] parseNoteList(ServerResponse data) throws Exception {

		NoteListArraySerializedDTO[] noteDetail;
		String responsenew = "";
		try {
			responsenew = data.response;
			String checksum = data.checksum;

			log.info("note list response details list  response for  is ---------> " + responsenew);
			String responseForCheck = ApplicationUtil.getActualString(responsenew);

			Gson mGson = new Gson();
			noteDetail = mGson.fromJson(responsenew, NoteListArraySerializedDTO[].class);
			if ((noteDetail != null) && (noteDetail.length < 1)) {
				noteDetail = new NoteListArraySerializedDTO[1];
				noteDetail[0] = new NoteListArraySerializedDTO();
				noteDetail[0].setTotalcount(0);
				noteDetail[0].setStatus("datablank");

			} else if (noteDetail != null && noteDetail.length > 0) {

				noteDetail[0].setStatus("success");
				noteDetail[0].setServerDataLocalChecksum(responseForCheck);
				noteDetail[0].setServerChecksum(checksum);
			}
			return noteDetail;

		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * status and submitid come from the last array element. message is fetched only so that its
	 * absence throws.
	 */
	public LoginDTO parseSendAssignmentResponse(ServerResponse data) throws Exception {
		String address = data.response;
		log.info("send assignment service response for ---------> " + address);
		JSONArray eventPostResultArray = new JSONArray(address);
		LoginDTO assignmentDTO = new LoginDTO();

		log.info("send assignment array size " + eventPostResultArray.length());

		for (int i = 0; i < eventPostResultArray.length(); i++) {
			JSONObject resultObject = eventPostResultArray.getJSONObject(i);
			assignmentDTO.status = resultObject.getString("status");
			assignmentDTO.submitId = resultObject.getString("submitid");
			resultObject.getString("message");
		}

		return assignmentDTO;
	}

	/**
	 * Only "add", "update" and "delete" are handled, and they are case-sensitive. Any other
	 * operation returns an empty DTO without parsing. message goes into shareUrl, and only "add"
	 * reads stickyID (into serverId).
	 */
	public NotesListDTO parseNoteUpdateResponse(ServerResponse data, String operation) throws JSONException {

		NotesListDTO responseDTO = new NotesListDTO();
		JSONArray noteResultArray;

		log.info("update notes Note web service response for ---------> " + data);

		String address = data.response;

		// A null operation throws NullPointerException here, before any parsing.
		if (operation.equals("add")) {
			noteResultArray = new JSONArray(address);
			log.info("update notes note add reposnse data size " + noteResultArray.length());
			for (int i = 0; i < noteResultArray.length(); i++) {
				JSONObject resultObject = noteResultArray.getJSONObject(i);
				responseDTO.status = resultObject.getString("status");
				responseDTO.shareUrl = resultObject.getString("message");
				responseDTO.serverId = resultObject.getString("stickyID");
				log.info("update notes noteadd reposnse is in loop--------> " + responseDTO.shareUrl);
			}
		} else if (operation.equals("update")) {
			noteResultArray = new JSONArray(address);
			log.info("update notes note update reposnse data size " + noteResultArray.length());
			for (int i = 0; i < noteResultArray.length(); i++) {
				JSONObject resultObject = noteResultArray.getJSONObject(i);
				responseDTO.status = resultObject.getString("status");
				responseDTO.shareUrl = resultObject.getString("message");

				log.info("update notesnoteadd reposnse is in loop--------> " + responseDTO.shareUrl);
			}
		} else if (operation.equals("delete")) {
			noteResultArray = new JSONArray(address);
			log.info("update notes note delete reposnse data size " + noteResultArray.length());
			for (int i = 0; i < noteResultArray.length(); i++) {
				JSONObject resultObject = noteResultArray.getJSONObject(i);
				responseDTO.status = resultObject.getString("status");
				responseDTO.shareUrl = resultObject.getString("message");

				log.info("update notes note delete reposnse is in loop--------> " + responseDTO.shareUrl);
			}
		}

		return responseDTO;
	}

	/**
	 * Returns an empty list for an empty reply. When the first element's modules array is empty,
	 * it returns one placeholder with hasModule "false". Otherwise it returns one item per module,
	 * stamped with the current ApplicationUtil.userId and both checksums. Failures are reported,
	 * and the items built so far are returned.
	 */
	public ArrayList<AssignmentListItem> parseAssignmentList(ServerResponse data) throws Exception {

		ArrayList<AssignmentListItem> assignmentList = new ArrayList<AssignmentListItem>();
		String responseDetails = data.response;
		String checksum = data.checksum;
		try {
			log.info("assignment list values JSON submit new checksum string is----. " + responseDetails);
			String responseForCheck = ApplicationUtil.getActualString(responseDetails);
			log.info("assignment list values JSON submit server data checksum is-----> " + responseForCheck);

			JSONArray listResult = new JSONArray(responseDetails);
			// Only the first top-level element's modules are read.
			if (listResult.length() >= 1) {
				log.info("assignment list values JSON is in if  1st element is size of list is---->" + assignmentList.size());
				JSONArray assignmentArray = listResult.getJSONObject(0).getJSONArray("modules");

				if (assignmentArray.length() > 0) {

					log.info("assignment module array is not blank go forward length is-> " + assignmentArray.length());
					for (int i = 0; i < assignmentArray.length(); i++) {

						AssignmentListItem assignmentDTO = new AssignmentListItem();
						JSONObject json = assignmentArray.getJSONObject(i);

						assignmentDTO.userId = ApplicationUtil.userId;
						assignmentDTO.serverId = json.getString("serverid");
						assignmentDTO.hasModule = "true";
						assignmentDTO.submitStatus = json.getString("submitstatus");
						assignmentDTO.cmid = json.getString("id");
						assignmentDTO.localChecksum = responseForCheck;
						assignmentDTO.serverChecksum = checksum;

						assignmentList.add(assignmentDTO);
					}
				} else {
					log.info("assignment module array is blank");
					AssignmentListItem assignmentDTO = new AssignmentListItem();
					assignmentDTO.localChecksum = responseForCheck;
					assignmentDTO.serverChecksum = checksum;
					assignmentDTO.hasModule = "false";
					assignmentList.add(assignmentDTO);
				}

			} else {
				log.info("assignment list values JSON is in else  1st element is size of list is---->" + assignmentList.size());
			}

		} catch (Exception e) {
			reporter.reportException(e);
		}
		return assignmentList;
	}

	/**
	 * An empty array returns a DTO with totalrecords "0" and no status. Otherwise the first
	 * element's JSON text is mapped by Gson and stamped with "success" and both checksums.
	 */
	public TopicPageArrayDTOSerialized parsePageModuleList(ServerResponse data) throws Exception {

		TopicPageArrayDTOSerialized item;
		String address = data.response;
		String checksum = data.checksum;
		log.info("page module list service response is---------> " + address);
		String responseForCheck = ApplicationUtil.getActualString(address);

		Gson mGson = new Gson();
		JSONArray pageArray = new JSONArray(address);
		if (pageArray.length() < 1) {
			item = new TopicPageArrayDTOSerialized();
			item.setTotalrecords("0");
			return item;
		}

		item = mGson.fromJson(pageArray.getString(0), TopicPageArrayDTOSerialized.class);

		if (item != null) {
			item.setStatus("success");
			item.setServerDataLocalChecksum(responseForCheck);
			item.setServerChecksum(checksum);
		}

		return item;
	}

	/**
	 * Takes raw text. status and submitid come from the last element; a missing key is reported
	 * and the partly filled LoginDTO is returned.
	 */
	public LoginDTO parseAssignmentUploadResponse(String address) throws Exception {
		log.info("parse assignment upload service response for ---------> " + address);

		LoginDTO assignmentDTO = new LoginDTO();
		JSONArray assignmentUploadResultArray = new JSONArray(address);
		log.info("upload assignment result array size " + assignmentUploadResultArray.length());
		try {
			for (int i = 0; i < assignmentUploadResultArray.length(); i++) {
				JSONObject resultObject = assignmentUploadResultArray.getJSONObject(i);
				assignmentDTO.status = resultObject.getString("status");
				assignmentDTO.submitId = resultObject.getString("submitid");
				resultObject.getString("message");
			}
		} catch (Exception e) {
			reporter.reportException(e);
		}

		return assignmentDTO;
	}

	/**
	 * An empty array gives one placeholder with entityId "-1". Each entry otherwise needs seven
	 * keys, including topicid and topicname.
	 */
	public ArrayList<CentralEntityDTO> parsePageModuleModified(ServerResponse data) throws JSONException {
		ArrayList<CentralEntityDTO> pageModuleList = new ArrayList<CentralEntityDTO>();
		String pageModuleResponse = data.response;
		JSONArray pageModuleArray = new JSONArray(pageModuleResponse);
		log.info("page module modified Timestamp service response is ---------> " + pageModuleResponse);

		if (pageModuleArray.length() < 1) {
			log.info(" page module modified result array is blank");
			CentralEntityDTO cEntityDTO = new CentralEntityDTO();
			cEntityDTO.entityId = "-1";
			pageModuleList.add(cEntityDTO);
			return pageModuleList;
		}
		for (int i = 0; i < pageModuleArray.length(); i++) {
			CentralEntityDTO cEntityDTO = new CentralEntityDTO();
			JSONObject jsonObject = pageModuleArray.getJSONObject(i);
			cEntityDTO.courseId = jsonObject.getString("courseid");
			cEntityDTO.entityId = jsonObject.getString("entityid");
			cEntityDTO.timeStamp = jsonObject.getString("timemodified");
			cEntityDTO.visible = jsonObject.getString("visible");
			cEntityDTO.sequence = jsonObject.getString("sequence");
			cEntityDTO.topicId = jsonObject.getString("topicid");
			cEntityDTO.topicName = jsonObject.getString("topicname");

			pageModuleList.add(cEntityDTO);
		}

		return pageModuleList;
	}

	/**
	 * Each entry's quizid and attempt become a QuizAttempt. An empty array gives "datablank" with
	 * no checksums.
	 */
	public QuizAttemptList parseQuizAttempts(ServerResponse data) throws Exception {

		QuizAttempt quizattempt;
		String address = data.response;
		String checksum = data.checksum;
		log.info("quiz attempts detailt service response for quiz list is ---------> " + address);
		QuizAttemptList attemptList = new QuizAttemptList();

		String responseForCheck = ApplicationUtil.getActualString(address);
		log.info("quiz attempts detail list values submit server data checksum is-----> " + responseForCheck);
		JSONArray mQuizListArray = new JSONArray(address);
		if (mQuizListArray.length() < 1) {
			attemptList.status = "datablank";
			return attemptList;
		}
		String Timestamp = "0";
		ArrayList<String> Timestamps = new ArrayList<String>();
		ArrayList<QuizAttempt> attempts = new ArrayList<QuizAttempt>();

		for (int i = 0; i < mQuizListArray.length(); i++) {

			JSONObject resultObject = mQuizListArray.getJSONObject(i);
			quizattempt = new QuizAttempt();
			quizattempt.quizServerId = resultObject.getString("quizid");
			quizattempt.myAttempt = resultObject.getString("attempt");
			attempts.add(quizattempt);
		}

		if (!Timestamps.isEmpty()) {
			Timestamp = Collections.max(Timestamps);
		}

		attemptList.attempts = attempts;
		attemptList.localChecksum = responseForCheck;
		attemptList.serverChecksum = checksum;
		attemptList.status = "success";

		return attemptList;
	}

	/**
	 * Same placeholder and checksum rules as parseDiscussionList, applied to
	 * ParticipantListArrayDTO.
	 */
	public ParticipantListArrayDTO[] parseParticipantListArray(ServerResponse serverResponse) throws Exception {

		String participantResponse = serverResponse.response;
		String checksum = serverResponse.checksum;
		log.info("participant value response details list  response for  is ---------> " + participantResponse);
		String responseForCheck = ApplicationUtil.getActualString(participantResponse);

		ParticipantListArrayDTO[] alarmSetters;

		Gson mGson = new Gson();
		alarmSetters = mGson.fromJson(participantResponse, ParticipantListArrayDTO[].class);
		if ((alarmSetters != null) && (alarmSetters.length < 1)) {
			alarmSetters = new ParticipantListArrayDTO[1];
			alarmSetters[0] = new ParticipantListArrayDTO();
			alarmSetters[0].setTotalcount(0);
			alarmSetters[0].setStatus("datablank");

		} else if (alarmSetters != null && alarmSetters.length > 0) {

			alarmSetters[0].setStatus("success");
			alarmSetters[0].setServerDataLocalChecksum(responseForCheck);
			alarmSetters[0].setServerChecksum(checksum);
		}

		return alarmSetters;
	}

	/**
	 * Declares no checked exceptions. Gson's parse errors are unchecked and still reach the
	 * caller, and no status or checksum is set.
	 */
	public ParticipantDetail parseParticipantDetail(ServerResponse data) {

		String resS = data.response;
		log.info("participant value response details list  response for  is ---------> " + resS);
		ApplicationUtil.getActualString(resS);

		Gson mGson = new Gson();

		ParticipantDetail participantDetail = mGson.fromJson(resS, ParticipantDetail.class);

		return participantDetail;
	}

	/**
	 * Fields come from the nested data object. password and subnet are fetched only so that their
	 * absence throws; sizesstring is optional and defaults to "".
	 */
	public PendingQuiz parseQuizDetail(ServerResponse data) throws Exception {
		PendingQuiz quiz = new PendingQuiz();
		String topicQuizresponse = data.response;
		String serverChecksum = data.checksum;
		String responseForCheck;
		log.info("quiz list values service quiz response is for topic---------> " + topicQuizresponse);
		responseForCheck = ApplicationUtil.getActualString(topicQuizresponse);
		quiz.serverChecksum = serverChecksum;
		JSONObject quizResultArray = new JSONObject(topicQuizresponse);
		quiz.checksum = responseForCheck;
		quizResultArray = quizResultArray.getJSONObject("data");
		quiz.cmid = quizResultArray.getString("cmid");
		quiz.modUrl = quizResultArray.getString("mod_url");
		quiz.totalAttempt = quizResultArray.getString("attempts");
		quiz.duration = quizResultArray.getString("duration");
		quiz.description = quizResultArray.getString("intro");
		quiz.name = quizResultArray.getString("name");
		quizResultArray.getString("password");
		quiz.quizServerId = quizResultArray.getString("quizServerID");
		quizResultArray.getString("subnet");
		quiz.availableTill = quizResultArray.getString("timeclose");
		quiz.availableFrom = quizResultArray.getString("timeopen");
		quiz.type = quizResultArray.getString("type");
		quiz.displayFeedback = quizResultArray.getString("displayfeedback");
		quiz.searchIndex = quizResultArray.getString("searchkeywords");
		quiz.firstImage = quizResultArray.getString("introImageString");
		quiz.courseId = quizResultArray.getString("courseID");
		quiz.firstImageSize = quizResultArray.has("sizesstring") ? quizResultArray.getString("sizesstring") : "";
		quiz.status = "success";
		return quiz;
	}

	/**
	 * An empty array becomes one element with totalcount "0" and "datablank". Otherwise only the
	 * first element gets "success".
	 */
	public AttendanceArrayListSerialized[] parseAttendanceDetail(ServerResponse data) throws Exception {

		try {
			String response = data.response;

			log.info("attendance detail service response is----. " + response);
			String responseForCheck = ApplicationUtil.getActualString(response);

			log.info("block detail list values submit server data checksum is-----> " + responseForCheck);

			AttendanceArrayListSerialized[] attendanceDetail;
			Gson mGson = new Gson();
			attendanceDetail = mGson.fromJson(response, AttendanceArrayListSerialized[].class);
			if (attendanceDetail != null && (attendanceDetail.length < 1)) {
				attendanceDetail = new AttendanceArrayListSerialized[1];
				attendanceDetail[0] = new AttendanceArrayListSerialized();
				attendanceDetail[0].setTotalcount("0");
				attendanceDetail[0].setStatus("datablank");
			} else if (attendanceDetail != null && attendanceDetail.length > 0) {
				attendanceDetail[0].setStatus("success");
			}

			return attendanceDetail;

		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Unlike its sibling list parsers, an empty array returns an empty list with no "-1"
	 * placeholder. Each entry must carry entityid.
	 */
	public ArrayList<CentralEntityDTO> parseQuizRandomQuestions(ServerResponse data) throws Exception {
		ArrayList<CentralEntityDTO> questionList = new ArrayList<CentralEntityDTO>();
		String questionResult = data.response;
		JSONArray mQuestionArray = new JSONArray(questionResult);
		log.info("Quiz questions randomization quiz question details  Modified Timestamp service response is ---------> " + questionResult);

		for (int i = 0; i < mQuestionArray.length(); i++) {
			JSONObject jsonObject = mQuestionArray.getJSONObject(i);
			new ArrayList<String>();
			CentralEntityDTO qlist = new CentralEntityDTO();
			qlist.entityId = jsonObject.getString("entityid");
			questionList.add(qlist);
		}

		return questionList;
	}

	/**
	 * An empty array becomes one element with total "0" and "datablank". Otherwise only the first
	 * element gets "success"; the checksum is computed but not stored.
	 */
	public AttendanceRecordList[] parseOpenAttendanceDetail(ServerResponse data) throws Exception {

		try {
			String response = data.response;

			log.info("open attendance detail service response is----. " + response);

			String responseForCheck = ApplicationUtil.getActualString(response);
			log.info("open attendance detail  list values submit server data checksum is-----> " + responseForCheck);

			AttendanceRecordList[] videosDTOs;
			Gson mGson = new Gson();
			videosDTOs = mGson.fromJson(response, AttendanceRecordList[].class);

			if (videosDTOs != null && videosDTOs.length < 1) {

				videosDTOs = new AttendanceRecordList[1];
				videosDTOs[0] = new AttendanceRecordList();
				videosDTOs[0].total = "0";
				videosDTOs[0].status = "datablank";

			} else if (videosDTOs != null && videosDTOs.length > 0) {

				videosDTOs[0].status = "success";
			}

			return videosDTOs;

		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * An empty array gives one placeholder with entityId "-1". Each entry otherwise needs
	 * entityid, courseid and topicid.
	 */
	@SuppressLint("NewApi")
	public ArrayList<CentralEntityDTO> parseQuizQuestionDetails(ServerResponse data) throws Exception {

		ArrayList<CentralEntityDTO> quizList = new ArrayList<CentralEntityDTO>();
		String questionResponse = data.response;
		JSONArray quizListDetailArray = new JSONArray(questionResponse);
		log.info("quiz question details  Modified Timestamp service response is ---------> " + questionResponse);
		if (quizListDetailArray.length() < 1) {
			log.info("quiz question details user list result array is blank");
			CentralEntityDTO DTO = new CentralEntityDTO();
			DTO.entityId = "-1";
			quizList.add(DTO);
			return quizList;
		}

		CentralEntityDTO quizObject;
		for (int i = 0; i < quizListDetailArray.length(); i++) {
			quizObject = new CentralEntityDTO();
			JSONObject obj = quizListDetailArray.getJSONObject(i);
			quizObject.entityId = obj.getString("entityid");
			quizObject.courseId = obj.getString("courseid");
			quizObject.topicId = obj.getString("topicid");
			quizList.add(quizObject);
		}
		return quizList;
	}

	/**
	 * A points value below 1 replaces the parsed object with a fresh one holding points 0 and
	 * level 0, dropping any other parsed fields. For example, points 0 with level 2 returns level
	 * 0.
	 */
	public AwardDetail parseAwardDetail(ServerResponse data) throws Exception {

		try {
			String response = data.response;
			AwardDetail awardDetail;

			log.info("award detail service response is----. " + response);
			awardDetail = new Gson().fromJson(response, AwardDetail.class);
			if (awardDetail != null && awardDetail.points < 1) {
				awardDetail = new AwardDetail();
				awardDetail.points = 0;
				awardDetail.level = 0;
			}
			return awardDetail;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Errors are reported, not rethrown: the object comes back with status "fail", or null if Gson
	 * failed. attempts must be present, otherwise the size() call fails into the catch.
	 */
	public AnswerSubmission parseQuizReviewDetail(ServerResponse serverResponse) throws Exception {

		String quizReviewResponse = serverResponse.response;

		AnswerSubmission answerSubmitObject = null;

		try {

			log.info("quiz review detail service response is----. " + quizReviewResponse);
			answerSubmitObject = new Gson().fromJson(quizReviewResponse, AnswerSubmission.class);
			if (answerSubmitObject != null && answerSubmitObject.attempts.size() < 1)
				answerSubmitObject.status = "datablank";
			if (answerSubmitObject != null) {

				answerSubmitObject.status = "success";

			}
			return answerSubmitObject;

		} catch (Exception e) {
			log.error(LogMessages.GENERIC_ERROR);
			reporter.reportException(e);
			if (answerSubmitObject != null) {
				answerSubmitObject.status = "fail";
			}
		}

		return answerSubmitObject;
	}

	/**
	 * Expects a JSON object with url, universityname and userstatus, all required. Status is
	 * always "success" once they are read.
	 */
	public LoginDTO parseCentralServerUrl(ServerResponse data) throws Exception {

		String centralserverresponse;
		centralserverresponse = data.response;
		log.warn("central server URL check for apk authentication ---------> " + centralserverresponse);
		LoginDTO loginDTO = new LoginDTO();

		JSONObject serverResponse = new JSONObject(centralserverresponse);

		loginDTO.url = serverResponse.getString("url");
		loginDTO.universityName = serverResponse.getString("universityname");
		loginDTO.userStatus = serverResponse.getString("userstatus");

		loginDTO.status = "success";
		return loginDTO;
	}

	/**
	 * An empty array gives one placeholder with entityId "-1". Otherwise each entry's quizid, not
	 * an entityid key, is stored as entityId.
	 */
	@SuppressLint("NewApi")
	public ArrayList<CentralEntityDTO> parseQuizQuestionIds(ServerResponse data) throws Exception {
		ArrayList<CentralEntityDTO> quizIdList = new ArrayList<CentralEntityDTO>();
		String questionResponse = data.response;
		log.info("quiz question details  Modified Timestamp service response is ---------> " + questionResponse);
		JSONArray quizListDetailArray = new JSONArray(questionResponse);

		if (quizListDetailArray.length() < 1) {
			log.info("quiz question details user list result array is blank");
			CentralEntityDTO DTO = new CentralEntityDTO();
			DTO.entityId = "-1";
			quizIdList.add(DTO);
			return quizIdList;
		}

		CentralEntityDTO quizObject;
		for (int i = 0; i < quizListDetailArray.length(); i++) {
			quizObject = new CentralEntityDTO();
			JSONObject obj = quizListDetailArray.getJSONObject(i);
			quizObject.entityId = obj.getString("quizid");
			quizIdList.add(quizObject);
		}
		return quizIdList;
	}

	/**
	 * Takes raw text. Malformed JSON throws, while a missing key inside an element is reported and
	 * status becomes "0".
	 */
	public SentMessageResult parseSentMessageResponse(String address) throws Exception {

		log.info("sent message service response for  sent message ---------> " + address);
		SentMessageResult messageResult = new SentMessageResult();

		JSONArray eventPostResultArray = new JSONArray(address);
		log.info("event post result array size " + eventPostResultArray.length());

		try {
			for (int i = 0; i < eventPostResultArray.length(); i++) {
				JSONObject resultObject = eventPostResultArray.getJSONObject(i);
				messageResult.status = resultObject.getString("status");
				messageResult.message = resultObject.getString("message");
			}
		} catch (Exception e) {
			reporter.reportException(e);
			messageResult.status = "0";
		}

		return messageResult;
	}

	/**
	 * An empty array gives one placeholder with entityId "-1". Each entry otherwise needs all
	 * seven keys.
	 */
	public ArrayList<CentralEntityDTO> parseQuizListDetail(ServerResponse data) throws Exception {
		ArrayList<CentralEntityDTO> list = new ArrayList<CentralEntityDTO>();
		String resS = data.response;
		JSONArray quizListArray = new JSONArray(resS);
		log.info("quiz list values user quiz detail list  Modified Timestamp service response is ---------> " + resS);
		if (quizListArray.length() < 1) {
			log.info("quiz list values user list result array is blank");
			CentralEntityDTO DTO = new CentralEntityDTO();
			DTO.entityId = "-1";
			list.add(DTO);
			return list;
		}

		CentralEntityDTO quizObject;
		for (int i = 0; i < quizListArray.length(); i++) {
			quizObject = new CentralEntityDTO();
			JSONObject obj = quizListArray.getJSONObject(i);
			quizObject.entityId = obj.getString("entityid");
			quizObject.timeStamp = obj.getString("timemodified");
			quizObject.courseId = obj.getString("courseid");
			quizObject.topicId = obj.getString("topicid");
			quizObject.topicName = obj.getString("topicname");
			quizObject.visible = obj.getString("visible");
			quizObject.sequence = obj.getString("sequence");
			list.add(quizObject);
		}
		return list;
	}

	/**
	 * Same logic as parseChangePasswordResponse: message must be present, and the last status
	 * wins.
	 */
	public String parseChangePasswordStatus(ServerResponse data) throws Exception {
		String centralserverresponse = data.response;
		log.info("change password  service response for ---------> " + centralserverresponse);
		JSONArray serverResponseArray = new JSONArray(centralserverresponse);
		log.info("change password  size " + serverResponseArray.length());
		String status = "0";

		for (int i = 0; i < serverResponseArray.length(); i++) {
			JSONObject obj = serverResponseArray.getJSONObject(i);
			status = obj.getString("status");
			obj.getString("message");
			log.info("change password status is-------------> " + status);
		}
		return status;
	}

	/**
	 * Expects a JSON object. The key "meesage" is read as spelled and must be present, otherwise
	 * JSONException is thrown.
	 */
	public String parseMessageReadStatus(String address) throws Exception {
		log.info("message status as a read service response for ---------> " + address);

		JSONObject serverResponse = new JSONObject(address);

		String status = serverResponse.getString("status");
		serverResponse.getString("meesage");
		return status;
	}

	/**
	 * "add" keeps the last element's status and id, "delete" keeps only the status, and any other
	 * operation returns an empty comment. A null operation throws NullPointerException.
	 */
	public AssignmentComment parseAssignmentComment(ServerResponse serverResponse, String operation) throws JSONException {
		AssignmentComment commentDTO = new AssignmentComment();
		JSONArray assignmentResultArray;
		String address = serverResponse.response;

		if (operation.equals("add")) {
			assignmentResultArray = new JSONArray(address);
			log.info("update notes note add reposnse data size " + assignmentResultArray.length());

			for (int i = 0; i < assignmentResultArray.length(); i++) {
				JSONObject resultObject = assignmentResultArray.getJSONObject(i);
				commentDTO.status = resultObject.getString("status");
				commentDTO.serverId = resultObject.getString("id");
			}
		} else if (operation.equals("delete")) {
			assignmentResultArray = new JSONArray(address);
			for (int i = 0; i < assignmentResultArray.length(); i++) {
				JSONObject resultObject = assignmentResultArray.getJSONObject(i);
				commentDTO.status = resultObject.getString("status");
			}
		}
		return commentDTO;
	}

	/**
	 * An empty array gives "datablank". Otherwise phonenumber is stored in phone1, status becomes
	 * "success", and the last element's values win.
	 */
	public LoginDTO parseDeviceRegistration(String address) throws Exception {
		log.info("device registration  service response received");
		JSONArray assignmentResultArray = new JSONArray(address);
		LoginDTO loginDTO = new LoginDTO();
		log.info("send assignment array size " + assignmentResultArray.length());
		if (assignmentResultArray.length() < 1) {
			log.info(" page module modified result array is blank");
			loginDTO.status = "datablank";
			return loginDTO;
		}

		for (int i = 0; i < assignmentResultArray.length(); i++) {
			loginDTO.status = "success";
			loginDTO.userId = assignmentResultArray.getJSONObject(i).getString("id");
			loginDTO.firstName = assignmentResultArray.getJSONObject(i).getString("firstname");
			loginDTO.lastName = assignmentResultArray.getJSONObject(i).getString("lastname");
			loginDTO.enrollmentNumber = assignmentResultArray.getJSONObject(i).getString("enrollmentnumber");
			loginDTO.userName = assignmentResultArray.getJSONObject(i).getString("username");
			loginDTO.email = assignmentResultArray.getJSONObject(i).getString("email");
			loginDTO.city = assignmentResultArray.getJSONObject(i).getString("city");
			loginDTO.phone1 = assignmentResultArray.getJSONObject(i).getString("phonenumber");
			loginDTO.token = assignmentResultArray.getJSONObject(i).getString("token");
		}

		return loginDTO;
	}

	/**
	 * count is the number of items in the first element, so 4 items give count 4. An empty array
	 * returns a new element with count 0, and no status is set in either case.
	 */
	public CommunityList[] parseCommunityItems(ServerResponse data) throws Exception {

		try {
			String response = data.response;
			CommunityList[] communityDetail;

			log.info("community detail service response is----. " + response);
			Gson mGson = new Gson();
			communityDetail = mGson.fromJson(response, CommunityList[].class);
			if (communityDetail != null && communityDetail.length < 1) {
				CommunityList[] emptyDetail = new CommunityList[1];
				emptyDetail[0] = new CommunityList();
				emptyDetail[0].count = communityDetail.length;
				return emptyDetail;
			} else if (communityDetail != null && communityDetail.length > 0) {
				CommunityList communityDetailObj = communityDetail[0];
				int communityItemSize = communityDetailObj.items.size();
				communityDetail[0].count = communityItemSize;
			}

			return communityDetail;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Reads the data object of the first array element, and stores link_moduleid as
	 * trainingServerId. contents, mapping and language_of_file are optional; every other key,
	 * including each content's timemodified, is required.
	 */
	public PageInputData parseTopicResources(ServerResponse data) throws Exception {

		String resourceString = data.response;
		String checksum = data.checksum;
		String ResponseForCheck;

		log.info("topic resourses response is for resourse---------> " + resourceString);
		ResponseForCheck = ApplicationUtil.getActualString(resourceString);

		PageInputData topicResourceDTO = new PageInputData();

		log.info("topic resourses serverchecksum is--> " + checksum + " localchecksum is---> " + ResponseForCheck);
		JSONArray resourseListArray = new JSONArray(resourceString);
		JSONObject topicContentObject = resourseListArray.getJSONObject(0);
		topicContentObject = topicContentObject.getJSONObject("data");
		topicResourceDTO.cmid = topicContentObject.getString("cmid");

		topicResourceDTO.name = topicContentObject.getString("name");
		topicResourceDTO.summary = topicContentObject.getString("description");
		topicResourceDTO.modName = topicContentObject.getString("modname");
		topicResourceDTO.modUrl = topicContentObject.getString("url");

		topicResourceDTO.serverId = topicContentObject.getString("serverid");
		topicResourceDTO.modType = topicContentObject.getString("type");

		topicResourceDTO.trainingServerId = topicContentObject.getString("link_moduleid");

		topicResourceDTO.linkModuleType = topicContentObject.getString("link_moduletype");

		if (topicContentObject.has("contents")) {
			JSONArray contentsJsonArray = topicContentObject.getJSONArray("contents");
			ArrayList<TopicResource> contentsArray = new ArrayList<TopicResource>();
			for (int i = 0; i < contentsJsonArray.length(); i++) {
				TopicResource resource = new TopicResource();
				resource.fileType = contentsJsonArray.getJSONObject(i).getString("type");
				resource.fileName = contentsJsonArray.getJSONObject(i).getString("filename");
				resource.filePath = contentsJsonArray.getJSONObject(i).getString("filepath");
				resource.fileSize = contentsJsonArray.getJSONObject(i).getString("filesize");
				resource.fileUrl = contentsJsonArray.getJSONObject(i).getString("fileurl");
				resource.createdTime = contentsJsonArray.getJSONObject(i).getString("timecreated");
				contentsJsonArray.getJSONObject(i).getString("timemodified");
				resource.userId = contentsJsonArray.getJSONObject(i).getString("userid");
				resource.author = contentsJsonArray.getJSONObject(i).getString("author");
				if (contentsJsonArray.getJSONObject(i).has("mapping")) {
					resource.mimeType = contentsJsonArray.getJSONObject(i).getString("mapping");
				}
				if (contentsJsonArray.getJSONObject(i).has("language_of_file")) {
					resource.language = contentsJsonArray.getJSONObject(i).getString("language_of_file");
				}
				contentsArray.add(resource);
			}
			topicResourceDTO.contents = contentsArray;
		}

		topicResourceDTO.checksum = ResponseForCheck;
		topicResourceDTO.expectedChecksum = checksum;
		topicResourceDTO.status = "success";

		return topicResourceDTO;
	}

	/**
	 * A null or empty response returns null. totalValues is the sum of both array lengths, so 3
	 * red and 4 green entries give 7. maxModifiedTime is only checked to be readable as an int.
	 */
	public GraphData parseGraphData(ServerResponse data) throws Exception {
		try {
			String response = data.response;
			log.info("graph data response. " + response);
			if (response != null && !response.isEmpty()) {
				GraphData graphData = new GraphData();
				JSONObject graphObject = new JSONObject(response);
				graphData.graphId = graphObject.getString("graphId");
				graphData.totalCount = graphObject.getInt("totalcount");
				graphObject.getInt("maxModifiedTime");
				graphData.tableRedValue = graphObject.getJSONArray("tableRedValue");
				graphData.tableGreenValue = graphObject.getJSONArray("tableGreenValue");
				graphData.graphObject = graphObject;
				graphData.totalValues = graphData.tableRedValue.length() + graphData.tableGreenValue.length();
				return graphData;
			}
			return null;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * getListDto() must be non-null. An empty list returns a new DTO with status "datablank" and
	 * client_recieved 0 instead of the parsed one.
	 */
	public UniversityArrayListDTO parseUniversityList(ServerResponse data) throws Exception {

		try {
			String response = data.response;
			UniversityArrayListDTO communityDetail;

			log.info("community detail service response is----. " + response);
			Gson mGson = new Gson();
			communityDetail = mGson.fromJson(response, UniversityArrayListDTO.class);
			if (communityDetail != null && (communityDetail.getListDto().size() < 1)) {
				new UniversityArrayListDTO();
				UniversityArrayListDTO emptyDetail = new UniversityArrayListDTO();
				emptyDetail.setStatus("datablank");
				emptyDetail.setClient_recieved(communityDetail.getListDto().size());
				return emptyDetail;
			} else if (communityDetail != null && (communityDetail.getListDto().size() > 0)) {
				communityDetail.setStatus("success");
				communityDetail.setClient_recieved(communityDetail.getListDto().size());
			}

			return communityDetail;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Same logic as parseCommunityItems: count comes from the first element's items, and an empty
	 * array gives count 0.
	 */
	public CommunityList[] parseCommunityArray(ServerResponse data) throws Exception {

		try {
			String response = data.response;
			CommunityList[] communityDetail;

			log.info("community detail service response is----. " + response);
			Gson mGson = new Gson();
			communityDetail = mGson.fromJson(response, CommunityList[].class);
			if (communityDetail != null && communityDetail.length < 1) {
				CommunityList[] emptyDetail = new CommunityList[1];
				emptyDetail[0] = new CommunityList();
				emptyDetail[0].count = communityDetail.length;
				return emptyDetail;
			} else if (communityDetail != null && communityDetail.length > 0) {
				CommunityList communityDetailObj = communityDetail[0];
				int communityItemSize = communityDetailObj.items.size();
				communityDetail[0].count = communityItemSize;
			}

			return communityDetail;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * profielupdateapproval is read as an int. Any failure is logged through loggerInfo, and the
	 * partly filled LoginDTO is returned.
	 */
	public LoginDTO parseEditProfileUser(ServerResponse data) throws Exception {

		String address = data.response;
		log.info("apk Edit user profile service response for ---------> " + address);
		LoginDTO loginDTO = new LoginDTO();
		JSONArray quizResultArray = new JSONArray(address);
		log.info("edit user reposnse data size " + quizResultArray.length());
		try {
			for (int i = 0; i < quizResultArray.length(); i++) {
				JSONObject resultObject = quizResultArray.getJSONObject(i);
				loginDTO.status = resultObject.getString("status");
				loginDTO.message = resultObject.getString("message");
				loginDTO.profileUpdateApproval = resultObject.getInt("profielupdateapproval");
				log.info("edit user reposnse is in loop--------> " + loginDTO.message);
			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

		return loginDTO;
	}

	/**
	 * Result of local_melimucourse_update_user: a JSON array whose element gives "status" (kept as
	 * updateStatus) and, when present, "updateflag" (1: a newer build waits), "email" and "username".
	 */
	public LoginDTO parseUpdateUserResponse(ServerResponse data) throws Exception {
		// optInt and optString supply fallbacks when a key is absent: updateflag becomes 0 and the
		// string fields null. status is required.
		LoginDTO loginDTO = new LoginDTO();
		JSONArray resultArray = new JSONArray(data.response);
		for (int i = 0; i < resultArray.length(); i++) {
			JSONObject resultObject = resultArray.getJSONObject(i);
			loginDTO.updateStatus = resultObject.getString("status");
			// status receives the same value as updateStatus.
			loginDTO.status = loginDTO.updateStatus;
			loginDTO.updateFlag = resultObject.optInt("updateflag", 0);
			loginDTO.email = resultObject.optString("email", null);
			loginDTO.userName = resultObject.optString("username", null);
			loginDTO.message = resultObject.optString("message", null);
		}
		return loginDTO;
	}

	/**
	 * The compliance tabs of local_deandashboard_compliance_tabs (a JSON array of tab groups).
	 */
	public CourseSelectAdapter[] parseComplianceTabsResponse(ServerResponse data) throws Exception {
		// No placeholder or status is added: an empty array stays empty and empty input gives
		// null.
		log.info("compliance tabs response is ---------> " + data.response);
		return new Gson().fromJson(data.response, CourseSelectAdapter[].class);
	}

	/**
	 * Puts the menu JSON of the university (…/local/mobile_files/json/*_menu.json) into its details.
	 */
	public UniversityDetailMainDTO parseModuleMenuResponse(UniversityDetailMainDTO universityDetail, Object menuData, Context context) {
		try {
			// If either argument is null, universityDetail is returned as passed. Parse failures
			// are reported and also return it unchanged. getUserDTO() must be non-null for the
			// menu to be stored.
			if (universityDetail != null && menuData != null) {
				universityDetail.getUserDTO().menuData = new Gson().fromJson(menuData.toString(), ParentMenuDTO.class);
			}
		} catch (Exception e) {
			reporter.reportException(e);
		}
		return universityDetail;
	}

	/**
	 * Puts the label JSON of the university (…/local/mobile_files/json/*_label.json) into its details.
	 */
	public UniversityDetailMainDTO parseModuleLabelResponse(UniversityDetailMainDTO universityDetail, Object labelData, Context context) {
		try {
			// Same rules as parseModuleMenuResponse, but Gson maps the data onto LabelDTO and
			// stores it as labelDto.
			if (universityDetail != null && labelData != null) {
				universityDetail.getUserDTO().labelDto = new Gson().fromJson(labelData.toString(), LabelDTO.class);
			}
		} catch (Exception e) {
			reporter.reportException(e);
		}
		return universityDetail;
	}

	/**
	 * Attendance list of a course for the teacher (local_melimuattendance_get_attendance_List): a
	 * JSON object {records: [...], totalRecords}; the checksum is the response header's.
	 */
	public AttendanceResponse parseAttendanceList(ServerResponse data) throws Exception {
		log.info("attendance list service response is----. " + data.response);
		// A null Gson result, from empty input, is returned as null without a checksum.
		AttendanceResponse attendanceResponse = new Gson().fromJson(data.response, AttendanceResponse.class);
		if (attendanceResponse != null) {
			attendanceResponse.checksum = data.checksum;
		}
		return attendanceResponse;
	}
}
