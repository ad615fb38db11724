/*
 * Sends the signed-in user's locally stored profile to the server and keeps the parsed reply.
 * createRequestParams picks the parent or regular user id and reads that user's row from the user
 * table. It then puts name, phone, city, country, email and modified time into both the input map
 * and serviceURL. run makes a single request, parses the answer into a LoginDTO kept in response,
 * and reports the outcome through SyncEventManager's internal network events. Event handlers can
 * then read that LoginDTO via getServiceResponse.
 */
package app.sync.tasks;

import app.helper.AppHelper;
import app.model.LoginDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncNetworkBaseActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class UpdateUserTask extends SyncNetworkBaseActivity implements Runnable, INetworkService {
    /**
     * Null until run parses a reply. It keeps its earlier value when a request fails.
     */
    public LoginDTO response;

    public UpdateUserTask() {
        entityClassName = UpdateUserTask.class.getSimpleName();
        serviceName = "local_melimucourse_update_user";
        setIsPrior(true);
    }

    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }


    @Override
    public void createRequestParams() {

        String firstName = null;
        String lastName = null;
        String emailId = null;
        String phoneNumber = null;
        String country = null;
        String city = null;
        String user_server_id = null;
        String modified_time = null;
        int login_type = ApplicationUtil.checkApplicationDifferenceKey(context);
        String user_id = ApplicationUtil.userId;
        // userIdParent replaces userId only when the key is 3, userNameParent is non-empty and
        // userIdParent is not "1".
        if (login_type == 3){
            if (!ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent))
                user_id = ApplicationUtil.userIdParent;
        }
        // Columns come back in this array's order and are read by index below. Reordering the
        // array shifts which value lands in which field, e.g. index 7 must stay phone1.
        ArrayList<ArrayList<String>> userDataList = ApplicationUtil.getInstance().uploadListFromDB("user", new String[]{"city", "first_name", "last_name", "email", "country","user_server_id","user_modified_time","phone1","phone2"}, new StringBuilder().append("user_server_id").append("='").append(user_id).append("'").toString(), context);
        if (userDataList != null && userDataList.size() > 0) {

            // Each row overwrites the values of the one before it, so with several matching rows
            // the last row is sent. With no rows, every field stays null.
            for (int i = 0; i < userDataList.size(); i++) {
                ArrayList<String> userData = userDataList.get(i);
                city = userData.get(0);
                firstName = userData.get(1);
                lastName = userData.get(2);
                emailId = userData.get(3);
                // The literal text "null" stored in the country column is sent as an empty string.
                if(userData.get(4).equals("null")){
                    country ="";
                }else{
                    country = userData.get(4);
                }
                user_server_id = userData.get(5);
                modified_time = userData.get(6);

                // When EMAIL_LOGIN is 0, a non-empty phone1 without "+91" gets the prefix "+91-".
                // For example, 9876543210 becomes +91-9876543210. Null, empty or already prefixed
                // numbers pass unchanged.
                if (ApplicationConstantBase.EMAIL_LOGIN==0) {
                    if (userData.get(7)!=null && !userData.get(7).equals("") &&!userData.get(7).contains("+91")) {
                        phoneNumber = new StringBuilder().append("+91-").append(userData.get(7)).toString();
                    } else
                        phoneNumber = userData.get(7);
                } else
                    phoneNumber = userData.get(7);

                String phoneNumber2 = userData.get(8);

            }


        }
        HashMap<String, String> inputsParams = new HashMap<String, String>();
        inputsParams.put("wsfunction", "local_melimucourse_update_user");
        inputsParams.put("userID", user_server_id);
        inputsParams.put("firstName", firstName);
        inputsParams.put("lastName", lastName);
        inputsParams.put("phoneNumber", phoneNumber);
        inputsParams.put("city", city);
        inputsParams.put("country", country);
        inputsParams.put("email", emailId);
        inputsParams.put("timemodified",modified_time);
        // This request always sends an empty localdevicetoken and a timestamp built from 0.
        inputsParams.put("timestamp",AppHelper.appendLongAndString( AppHelper.putIntoMapNewBuilder(inputsParams, "localdevicetoken", ""),0,""));
        StringBuilder builder = new StringBuilder();
        builder.append(ApplicationConstantBase.SERVICE_URL);
        builder.append("/webservice/rest/server.php?wstoken=");
        // Argument order mirrors the query string: each call ends with the next parameter name,
        // and that parameter's value opens the following call.
        AppHelper.appendFour(builder,ApplicationUtil.accessToken,"&moodlewsrestformat=json&wsfunction=","local_melimucourse_update_user","&userID=");
        AppHelper.appendFour(builder,user_server_id,"&firstName=",firstName,"&lastName=");
        AppHelper.appendFour(builder,lastName,"&phoneNumber=",phoneNumber,"&city=");
        AppHelper.appendFour(builder,city,"&country=",country,"&email=");
        AppHelper.appendFour(builder,emailId,"&timemodified=",modified_time,"&localdevicetoken=");
        AppHelper.appendStringStringLong(builder,"","&timestamp=",0);
        serviceURL =AppHelper.concatTwo(" ",builder.append("").toString());
        setInputParameters(inputsParams);

    }

    @Override
    public Object getServiceResponse() {
        return response;
    }

    @Override
    public void run() {

        try {

            // A null reply fires the internal failure event and leaves response unchanged.
            ServerResponse serverResponse = this.getResponseFromServer();
            if (serverResponse == null) {

                networkFailedMessage = "local_melimucourse_update_user" + serviceURL;
                SyncEventManager.getInstance().fireInternalNetworkFailed(UpdateUserTask.this);
            } else {


                networkSuccessMessage = "local_melimucourse_update_user" + serviceURL;
                // The parsed LoginDTO is stored before the success event fires, so handlers
                // calling getServiceResponse already see it.
                response=ServiceResponseParser.getInstance().parseUpdateUserResponse(serverResponse);
                SyncEventManager.getInstance().fireInternalNetworkSucceed(UpdateUserTask.this);
            }
        } catch (Exception e) {
            exceptionMessage = e;
            SyncEventManager.getInstance().fireInternalNetworkFailed(UpdateUserTask.this);
            networkFailedMessage = "local_melimucourse_update_user" + serviceURL;

        }
    }

    @Override
    public void setModuleType(String moduleType) {
        super.setModuleType(moduleType);
    }

    @Override
    public void setEntityID(String entityID) {
        this.entityId = entityID;
    }

}
