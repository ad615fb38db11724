/*
 * Requests coupon codes for one course and reports the outcome through the SyncEventManager
 * singleton. createRequestParams reads the course id and count from a CouponDetail entity, adds
 * the access token and the logged-in user's id, and stores the map as the input parameters. run
 * works in two phases keyed on the public response field. While the field is null, run fetches,
 * keeps the reply and raises a network success or failure event. Once a reply is held, the next
 * run parses it in handleResponse.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.dto.CouponDetail;
import app.model.ServerResponse;
import app.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The Class GenerateCouponCodeSyncService.
 */
public class GenerateCouponCodeSyncService extends SyncBaseActivity implements Runnable{

    /**
     * Holds the reply between the two phases of run; null means nothing has been fetched, and a
     * non-null value makes the next run parse it instead of fetching.
     */
    public ServerResponse response = null;

    /**
     * Instantiates a new generate coupon code sync service.
     */
    public GenerateCouponCodeSyncService(){
        entityClassName = AppHelper.getSimpleClassName(GenerateCouponCodeSyncService.class);
        serviceName = ApplicationConstantBase.GET_COUPON_CODE;
        initializeLogger();
    }
    /**
     * Reports success only when the body's "status" is "1"; any other value reports failure.
     * getString throws when the key is missing, so a missing key ends up in the catch and reports
     * failure.
     */
    public final void handleResponse(){
        try {
            // With no reply held, handleResponse returns without raising any event.
            if (response != null) {
                // Malformed JSON in the body throws here and lands in the catch below, which
                // reports failure.
                JSONObject mJsonObject = new JSONObject(response.response);
                SyncEventManager eventManager = SyncEventManager.getInstance();
                String status = mJsonObject.getString("status");
                if (status != null && status.equals("1")) {
                    eventManager.notifySuccess(this);
                } else {
                    eventManager.notifyFailure(this);
                }
            }
        } catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager eventManager = SyncEventManager.getInstance();
            eventManager.notifyFailure(this);
        }
    }

    /* (non-Javadoc)
     * @see com.talbevel.app.sync.syncmanager.SyncBaseActivity#createRequestParams()
     */
    @Override
    public void createRequestParams(){

        Map < String, String > mParams = new HashMap < String, String > ();
        // The entity DTO must be a CouponDetail; another type throws ClassCastException before any
        // parameter is set.
        CouponDetail couponDetail = (CouponDetail)getEntityDTO();


        mParams.put("wsfunction",ApplicationConstantBase.GET_COUPON_CODE);
        mParams.put("wstoken",ApplicationUtil.accessToken);
        mParams.put("teacherId",lgnDTO.userId);
        mParams.put("courseId",couponDetail.getCourseId());
        mParams.put("count",couponDetail.getCount());
        // The empty hook runs after the map is filled but before setInputParameters stores it.
        onBeforeRequest();
        setInputParameters(mParams);

    }

    public void onBeforeRequest(){

    }

    /*	 (non-Javadoc)
     * @see com.talbevel.app.sync.syncmanager.SyncBaseActivity#getServiceResponse()
     */
    @Override
    public Object getServiceResponse(){
        // Returns null; the reply is read through the response field or serviceResponse instead.
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run(){

        try {
            if(response !=null){
                handleResponse();
            }else {
                response = getResponseFromServer();
                if (response == null) {
                    networkFailedMessage = ApplicationConstantBase.GET_COUPON_CODE + serviceURL;
                    SyncEventManager eventManager = SyncEventManager.getInstance();
                    eventManager.notifyNetworkFailure(this);

                } else {
                    networkSuccessMessage = ApplicationConstantBase.GET_COUPON_CODE + serviceURL;
                    // The body text is copied into serviceResponse before the network success
                    // event is raised; its status is checked only when run is called again.
                    serviceResponse = response.response;
                    SyncEventManager eventManager = SyncEventManager.getInstance();
                    eventManager.notifyNetworkSuccess(this);

                }
            }
        } catch (Exception e) {
            // Exceptions that escape, such as those from the fetch, are reported as a network
            // failure.
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager eventManager = SyncEventManager.getInstance();
            eventManager.notifyNetworkFailure(this);

        }
    }

    /**
     * Exceptions are not recorded by this service.
     *
     * @param exceptionMessage Exception
     */
    @Override
    public void setException(Exception exceptionMessage){
    }
}
