/*
 * Uploads one shared file with its topic, resource name and optional block id as a multipart POST,
 * then records the server's submit id locally. createRequestParams builds the entity only when the
 * file exists on disk, and reports a request failure if building throws. run uploads while no
 * response is held. On a later run with response set, processShareFileResponse parses the reply
 * and, on status "1", updates file_share and fills missing server ids through
 * updateLocalShareRecords.
 */
package app.sync.tasks;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstantTeacher;
import com.talbevel.app.util.ApplicationUtil;

import app.model.LoginDTO;
import app.model.ShareFileDTO;
import app.service.response.ServiceResponseParser;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class FileShareUploadSync extends SyncBaseActivity implements Runnable {
	public Object response = null;
    /**
     * Kept from createRequestParams so the response step can address the file_share row by
     * shareId.
     */
    public ShareFileDTO shareDTO = null;
    public FileShareUploadSync() {
		this.entityClassName = FileShareUploadSync.class.getSimpleName();
		this.serviceName = ApplicationConstantTeacher.serverShareFileURL;
		initializeLogger();
	}
	@Override
	public void createRequestParams() {
		try {
	         MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			shareDTO = (ShareFileDTO)this.getEntityDTO();
          
            // filePath is used as a complete path, unlike the assignment upload, which builds the
            // path from the storage folder.
            String uploadFile =shareDTO.filePath;
			File fileUpload=new File(uploadFile);
			// A missing file is only logged, and neither the entity nor serviceURL is set.
			if(fileUpload.exists()){
	
		
		
			FileBody file = new FileBody(new File(uploadFile));
			printLog.log("course finder high ", "upload assignment assignment file body to upload----------> "+file);
			
            StringBody userId=new StringBody(ApplicationUtil.userId,Charset.forName("UTF-8"));
            StringBody topic_id=new StringBody(shareDTO.topicId,Charset.forName("UTF-8"));
            
			StringBody resourcename=new StringBody(shareDTO.resourceName,Charset.forName("UTF-8"));
			entity.addPart("filename", file);
         	entity.addPart("userid", userId);
            entity.addPart("topicID", topic_id);
      		entity.addPart("resourceName", resourcename);
            // blockid is added only when a block id exists, whatever BUILD_CONFIG is.
            if((ApplicationConstantBase.BUILD_CONFIG == 1 || shareDTO.blockId != null) && shareDTO.blockId != null)
            {
            	StringBody blockId=new StringBody(shareDTO.blockId,Charset.forName("UTF-8"));

                entity.addPart("blockid",blockId);
            }
	        this.setMultipartRequestParameter(entity);
			
			this.serviceURL=ApplicationConstantTeacher.serverShareFileURL;
			}
			else{
				printLog.log(""+this.entityClassName, "share file doesnt exist in dir");
				}
        } catch (Exception e) {
        	ApplicationUtil.loggerInfo(e);
        	SyncEventManager.getInstance().requestFailed(this);
        }
		
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	public void run() {
		try {
			if(response!=null){
				processShareFileResponse();
			}else {
	            response = getUploadONServer();
	            if( response == null ){
	            	SyncEventManager.getInstance().requestFailed(this);
	            }else {
	            	SyncEventManager.getInstance().responseReceived(this);
	            }
	         }
		} catch (Exception e) {
			exceptionMessage=e;
			networkFailedMessage=serviceName+serviceURL;
			SyncEventManager.getInstance().requestFailed(this);
		}
		
	}
	public final void processShareFileResponse() {
		try {
			// The reply text goes through the same parser as assignment uploads; status and
			// submitId carry the result.
			if(response.toString()!=null){
		       LoginDTO dto=ServiceResponseParser.getInstance().parseAssignmentUploadResponse(response.toString());
		       if(dto.status.equals("1"))
	            {

	                ContentValues upVal = new ContentValues();
	                upVal.put("status",dto.status);
	                upVal.put("submit_id",dto.submitId);
	                // The share row is matched by its local id and the current user.
	                String  condition="id="+sqlLiteral(shareDTO.shareId)+" and user_id ="+sqlLiteral(ApplicationUtil.userId);
	                ApplicationUtil.getInstance().updateDataInDB("file_share",upVal,context,condition,null);
	                // Called before completion is reported, so the submit id reaches the related
	                // tables first.
	                updateLocalShareRecords(dto,null);
	                SyncEventManager.getInstance().processingCompleted(this);
	            }else{
	            	// Any status other than "1" writes nothing locally and fails processing.
	            	SyncEventManager.getInstance().processingFailed(this);
	            }
			   }
			} catch (Exception e) {
				exceptionMessage=e;
				networkFailedMessage=serviceName+serviceURL;
				SyncEventManager.getInstance().processingFailed(this);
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
	public void setEntityTime(String entityTime) {
		
	}
	/**
	 * Copies the server submit id into locally created rows that have no server identity yet, in
	 * three tables.
	 */
	public final void updateLocalShareRecords(LoginDTO dto,String lastSharedResource) 
    {
        ContentValues upVal = new ContentValues();
        String  condition="id="+sqlLiteral(shareDTO.shareId)+" and user_id ="+sqlLiteral(ApplicationUtil.userId);
        ApplicationUtil.getInstance().updateDataInDB("file_share",upVal,context,condition,null);
      
        ContentValues contentUpVal = new ContentValues();
        contentUpVal.put("server_id",dto.submitId );
        // Rows still without a server id take the submit id.
        ApplicationUtil.getInstance().updateDataInDB("content",contentUpVal,context,"server_id IS NULL",null);
        
        // Every content_user row with a null server_id gets the same submit id, not only rows tied
        // to this share.
        ContentValues contentVal = new ContentValues();
        contentVal.put("server_id", dto.submitId);
        ApplicationUtil.getInstance().updateDataInDB("content_user",contentVal,context,"server_id IS NULL",null);
        ContentValues contentUserId = new ContentValues();
        contentUserId.put("activity_id", dto.submitId);
        // block_module rows missing activity_id take the submit id as their activity id.
        ApplicationUtil.getInstance().updateDataInDB("block_module",contentUserId,context,"activity_id IS NULL",null);
    }
}
