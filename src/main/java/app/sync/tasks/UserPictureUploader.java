/*
 * Uploads the user's profile picture as a multipart request and stores the picture URL the server
 * returns. createRequestParams chooses the user id and builds the multipart body from the image
 * file, the user id and the access token. It then points serviceURL at imageFile.php on
 * SERVICE_URL. run() uploads with getUploadONServer while response is null. On a later run() with
 * the reply set, it calls savePictureUrl, which writes the URL into the user record.
 */
package app.sync.tasks;

import android.content.ContentValues;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

public class UserPictureUploader  extends SyncBaseActivity implements Runnable{
	/**
	 * Non-null once the upload has returned a reply, which switches run() from uploading to
	 * saving.
	 */
	public Object response = null;
	
	public UserPictureUploader() {
		entityClassName = UserPictureUploader.class.getSimpleName();
		serviceName = ApplicationConstantBase.UPLOAD_USER_PROFILE_PICTURE;
		this.initializeLogger();
	}
	
	/**
	 * Expects response to hold a JSON array whose first element has "userpictureurl". An empty or
	 * missing URL, or any parse error, reports failure through fireWorkerFailed. Only a non-empty URL is
	 * stored.
	 */
	public final void savePictureUrl(){
		try {
			String usrPictureUrl = "";
			JSONArray jsonArr = new JSONArray(response.toString());
			JSONObject hpJsonObj = jsonArr.getJSONObject(0);
			
			usrPictureUrl = hpJsonObj.getString("userpictureurl");
			if (usrPictureUrl != null && !usrPictureUrl.equals("")) {
				
				
				ContentValues cv = new ContentValues();
				// The URL is stored together with image_updated_flag "0".
				cv.put("image_updated_flag", "0");
				cv.put("photo_url", usrPictureUrl);
				new UserEntity().updateUserDataInDB(cv);
				
				SyncEventManager.getInstance().fireWorkerSucceed(this);
				
			}else{
				printLog.log("", "user picture url is null");
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}
		}catch(Exception e){
			this.exceptionMessage = e;
			this.networkFailedMessage = serviceName+serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}
	
	@Override
	public void createRequestParams() {
		MultipartEntity mpEntity = null;
		String userId = "";
		try {
			
			mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			int appKey = ApplicationUtil.checkApplicationDifferenceKey(context);
			// The parent's id is used only when the key is 3, a parent user name is set and the
			// parent id is not "1"; otherwise userId is sent. For example, key 3 with userIdParent
			// "1" falls back to userId.
			if (appKey == 3 && !ApplicationUtil.userNameParent.isEmpty()
					&& !ApplicationUtil.userIdParent.equals("1")){
				userId =  ApplicationUtil.userIdParent;
			}else{
				userId = ApplicationUtil.userId;
			}
			
			String imageName = "user.PNG";
			// The upload sends the file at <storagePath>/<FOLDER_NAME>/<userId>/user.PNG, under
			// the folder of the chosen user id.
			String fullImagePath = File.separator + DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME
					+ File.separator + userId + File.separator + imageName;
			
			String absolutePath = DBAdapter.storagePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + userId + File.separator;
			
			File imageFile = new File(absolutePath, imageName);
			FileBody fileBody = new FileBody(new File(fullImagePath));
			
			StringBody userStringBody = new StringBody(userId,Charset.forName("UTF-8"));
			StringBody tokenStringBody = new StringBody(ApplicationUtil.accessToken,Charset.forName("UTF-8"));
			
			// The request carries three parts: imagefiletemp with the file, userid and token.
			mpEntity.addPart("imagefiletemp", fileBody);
			mpEntity.addPart("userid", userStringBody);
			mpEntity.addPart("token", tokenStringBody);
			
			setMultipartRequestParameter(mpEntity);
			
			// Set after the multipart body is built, so an exception while building it leaves
			// serviceURL unassigned here, and the error is only logged.
			serviceURL = ApplicationConstantBase.SERVICE_URL + "/imageFile.php";

		}catch(Exception ex){
			ApplicationUtil.loggerInfo(ex);
		}
	}

	@Override
	public void run() {
		try {
			if (response != null) {
				savePictureUrl();
			} else if ((response = getUploadONServer()) == null) {
				SyncEventManager.getInstance().fireNetworkFailed(this);
			} else {
				SyncEventManager.getInstance().fireNetworkSucceed(this);
			}
		}
		catch (Exception e) {
			this.exceptionMessage = e;
			this.networkFailedMessage = serviceName+serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	@Override
	public void setEntityID(String entityID) {
		
	}

	@Override
	public void setEntityTime(String entityModifedTime) {
		
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

}
