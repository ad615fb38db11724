/*
 * Checks assignment submit status for every course and topic of the current user by sending the
 * locally stored checksums to the server, then starts one follow-up service per returned topic and
 * waits for all of them. createRequestParams builds a "course,topic,checksum" list from the
 * database. The first run fetches the response and reports onResponse. A later run, with response
 * set, calls processCompletions, which parses items and queues the follow-up services. Because the
 * constructor subscribes this object, their results come back through internalNetworkSucceed and
 * internalNetworkFailed, which save statuses and checksums and mark items checked. When every item
 * is checked, it unsubscribes and reports onSuccess.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.AssignmentListItem;
import app.model.CentralEntityDTO;
import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AssignmentCompletionChecksumService extends SyncBaseActivity
  implements Runnable, ISyncInternalNetworkSubscriber
{
  /**
   * One entry per topic from the checksum response. Its checked field turns "true" once the
   * follow-up result for that topic has arrived, whether it succeeded or failed.
   */
  public ArrayList<CentralEntityDTO> items = new ArrayList<CentralEntityDTO>();

  /**
   * Stays null until the first run fetches the checksum response. Once it is set, the next run
   * processes that response instead of requesting again.
   */
  public Object response = null;

  public AssignmentCompletionChecksumService()
  {
    entityClassName = AssignmentCompletionChecksumService.class
      .getSimpleName();
    serviceName = ApplicationConstantBase.GET_ASSIGNMENT_SUBMIT_STATUS_CHECKSUM;

    // Subscribes only once, so results are not delivered twice. Every path that reports onSuccess
    // for the whole batch removes the subscription.
    SyncEventManager manager = SyncEventManager.getInstance();
    if (!manager.internalSubscribers.contains(this)) {
      manager.internalSubscribers.add(this);
    }
    initializeLogger();
    setIsPrior(true);
  }

  /**
   * True only when every item has checked equal to "true". An empty list gives false, because flag
   * starts false and the loop never runs. Example: items checked as "true" and then null gives
   * false.
   */
  public final boolean allItemsChecked() {
    boolean flag = false;
    for (int i = 0; i < items.size(); i++) {
      String isChecked = items.get(i).checked;
      if ((isChecked != null) && (isChecked.equals("true"))) {
        flag = true;
        continue;
      }
      flag = false;
      break;
    }

    return flag;
  }

  /**
   * Replaces items with the parsed list and queues one follow-up service per item, carrying its
   * course id as entity id and its topic id as data string. Any exception is recorded and rethrown
   * to run, which reports onFailure.
   */
  public void processCompletions() throws Exception {
    try {
      ServiceResponseParser parser = ServiceResponseParser.getInstance();
      items = parser.parseAssignmentChecksumList(
        ((ServerResponse)response));

      if ((items != null) && (!items.isEmpty()))
        for (int i = 0; i < items.size(); i++) {
          String updatedCourseID = items.get(i).courseId;
          // A course id of "-1" ends the whole check at once: the subscription is removed and
          // onSuccess is reported. Any remaining items are still processed.
          if ((updatedCourseID != null) && (updatedCourseID.equals("-1"))) {
            printLog.log(
              "course content sync ", 
              new StringBuilder().append("user assignment completion updatedCourseID ").append(updatedCourseID).toString());

            SyncEventManager manager = SyncEventManager.getInstance();
            if (manager.internalSubscribers.contains(this)) {
              manager.internalSubscribers.remove(this);
            }
            SyncEventManager.getInstance().onSuccess(this);
            continue;
          }

          INetworkService service = null;

          String dataString = items.get(i).topicId;
          try {
            service = SyncManager.getInstance().createService(
              AssignmentCompletionDetailService.class);
            if (service != null) {
              // The topic id is later the key that markItemChecked uses to match the result back
              // to this item.
              service.setEntityID(updatedCourseID);
              service.setContext(this.getContext());
              service.setDataString(dataString);
              service.setInput();
            }
            // The service is handed to the queue even when createService returns null.
            SyncEventManager.getInstance().queueInternalService(service);
          }
          catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = new StringBuilder().append(serviceName).append(serviceURL).toString();
            throw e;
          }
        }
    }
    catch (Exception pException)
    {
      exceptionMessage = pException;
      networkFailedMessage = new StringBuilder().append(serviceName).append(serviceURL).toString();
      throw pException;
    }
  }

  /**
   * Upserts each item into activities_users by user and server id: update when a row exists,
   * insert otherwise. Returns false if the list is empty or if the token or connection is lost
   * partway through. Rows saved before that point stay saved.
   */
  public final synchronized boolean saveSubmitStatuses(ArrayList<AssignmentListItem> list) throws Exception
  {
    boolean status = false;
    ContentValues cValues;
    for (int i = 0; i < list.size(); i++) {
      // The check repeats for every row, so losing the connection stops the save at the current
      // item.
      if ((ApplicationUtil.accessToken == null) || (ApplicationUtil.accessToken.equals("")) || (!ApplicationUtil.checkInternetConn(context)))
      {
        return false;
      }

      AssignmentListItem ai = list.get(i);

      cValues = new ContentValues();

      printLog.log("course content sync ", new StringBuilder().append("assignment list value submit save data called for====> serverId--> ").append(ai.serverId).toString());

      cValues.put("user_id", ai.userId);
      cValues.put("server_id", ai.serverId);
      cValues.put("submitstatus", ai.submitStatus);
      cValues.put("cmid", ai.cmid);
      ArrayList<ArrayList<String>> mylist = new ArrayList<ArrayList<String>>();
      String query = "activities_users";
      String[] ACTIVITY_COLS = { "server_id" };
      String whr = new StringBuilder().append("user_id").append(" = ").append(sqlLiteral(ApplicationUtil.userId)).append(" AND ").append("server_id").append(" = ").append(sqlLiteral(ai.serverId)).toString();

      mylist = ApplicationUtil.getInstance().uploadListFromDB(query, ACTIVITY_COLS, whr, context);
      if ((mylist != null) && (!mylist.isEmpty())) {
        ApplicationUtil.getInstance().updateDataInDB(query, cValues, context, whr, null);
      } else {
        ApplicationUtil.getInstance().saveCourseInDB(query, null, cValues, context);
      }
      status = true;
    }
    return status;
  }

  /**
   * String.valueOf turns null into the text null, and sqlEscapeString wraps the result in single
   * quotes and doubles any quote inside it. Example: O'Neil becomes 'O''Neil'.
   */
  private static String sqlLiteral(Object value) {
    return DatabaseUtils.sqlEscapeString(String.valueOf(value));
  }

  /**
   * Builds the data parameter from every course the user is enrolled in, through course_user, and
   * every topic of those courses. Courses without topics add nothing.
   */
  public void createRequestParams() {
    String topicAssignmentThumbnailCheckQuery = new StringBuilder().append("Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '").append(ApplicationUtil.userId).append("'").toString();
    printLog.log(
      "course content sync ", 
      new StringBuilder().append(" topic assignment list query for course id is---->").append(topicAssignmentThumbnailCheckQuery).toString());
    ArrayList<ArrayList<String>> courseIds = ApplicationUtil.getInstance().selectListFromQuery(
      topicAssignmentThumbnailCheckQuery, 
      this
      .context);
    String finalTopicDataString = "";
    if ((courseIds != null) && (!courseIds.isEmpty())) {
      for (int i = 0; i < courseIds.size(); ++i)
      {
        String courseId = courseIds.get(i).get(0);
        ArrayList<ArrayList<String>> topicIds = ApplicationUtil.getInstance().uploadListFromDB(
          "topic", 
          new String[] { "topic_server_id", 
          "topic_name" }, 
          "course_server_id=" + sqlLiteral(courseId), 
          this.context);

        if ((topicIds == null) || (topicIds.size() <= 0))
        {
          printLog.log(
            "course content sync ", 
            "assignment list submit course does not have topic so no need to hit status service");
          continue;
        }
        // A topic with several assignment checksum rows adds one entry per row.
        for (int j = 0; j < topicIds.size(); ++j)
        {
          String topicId = topicIds.get(j).get(0);

          ArrayList<ArrayList<String>> myOtherCompletionChecksum = ApplicationUtil.getInstance().uploadListFromDB(
            "activities_checksum", 
            new String[] { "activity_user_checksum" }, 
            new StringBuilder().append("topic_id=").append(sqlLiteral(topicId)).append(" and course_id=").append(sqlLiteral(courseId)).append(" and activity_type='assignment' and user_id=").append(sqlLiteral(ApplicationUtil.userId)).toString(), 
            this.context);

          if ((myOtherCompletionChecksum != null) && (!myOtherCompletionChecksum.isEmpty())) {
            for (int k = 0; k < myOtherCompletionChecksum.size(); ++k)
            {
              String otherChecksum = myOtherCompletionChecksum.get(k).get(0);
              // Entries end in "|||". Example: course 5, topic 11 with checksum c1 and topic 12
              // without any checksum build "5,11,c1|||5,12,0|||", and the trailing separator is
              // cut afterwards.
              finalTopicDataString = new StringBuilder().append(finalTopicDataString).append(courseId).append(",").append(topicId).append(",").append(otherChecksum).append("|||").toString();
              printLog.log(
                "course content sync ", 
                "assignment list submit status inside activites dataString is===> " + finalTopicDataString);
            }
          }
          else
          {
            // A topic with no stored checksum is sent with checksum 0.
            finalTopicDataString = finalTopicDataString + courseId + "," + topicId + ",0|||";
            printLog.log("course content sync ", 
              "assignment list submit status data string no activities is----->" + finalTopicDataString);
          }
        }
      }

      // drop the trailing "|||" separator
      if ((finalTopicDataString != null) && (finalTopicDataString.length() > 3)) {
        finalTopicDataString = finalTopicDataString.substring(0, finalTopicDataString.length() - 3);
      }

    }

    // With no courses or topics, the method returns and no input parameters are set.
    if ((finalTopicDataString == null) || (finalTopicDataString.isEmpty())) {
      return;
    }
    StringBuilder params = new StringBuilder();
    Map inputParams = new HashMap();
    inputParams.put("wsfunction", ApplicationConstantBase.GET_ASSIGNMENT_SUBMIT_STATUS_CHECKSUM);

    inputParams.put("data", finalTopicDataString);
    inputParams.put("localdevicetoken", this.lgnDTO.localDeviceToken);
    inputParams.put("timestamp", this.lgnDTO.timestamp + "");
    params.append(ApplicationConstantBase.SERVICE_URL);
    params.append("/webservice/rest/server.php?wstoken=");
    params.append(ApplicationUtil.accessToken);
    // The URL text wraps each value in single quotes, while the parameter map holds them unquoted.
    // The text only feeds the network messages.
    params.append("&moodlewsrestformat=json&wsfunction='");

    params.append(ApplicationConstantBase.GET_ASSIGNMENT_SUBMIT_STATUS_CHECKSUM);

    params.append("'&data='");

    params.append(finalTopicDataString);
    params.append("'&localdevicetoken='");
    params.append(this.lgnDTO.localDeviceToken);
    params.append("'&timestamp='");
    params.append(this.lgnDTO.timestamp);
    params.append("'");

    this.serviceURL = params.toString();
    setInputParameters(inputParams);
  }

  public Object getServiceResponse() {
    return null;
  }

  public void run()
  {
    try {
      // Second phase: a response is already held, so it is processed rather than requested again.
      if (response != null) {
        processCompletions();
      }
      else if ((getInputParameters() == null) || (getInputParameters().equals("")))
      {
        // With no input parameters, nothing is requested and the check counts as successful.
        networkSuccessMessage = new StringBuilder().append(serviceName).append("==").append(serviceURL).toString();
        SyncEventManager.getInstance().onSuccess(this);
      } else if ((response = getResponseFromServer()) == null) {
        SyncEventManager.getInstance().onFailure(this);
      } else {
        networkSuccessMessage = new StringBuilder().append(serviceName).append("==").append(serviceURL).toString();
        // The first phase ends here with the response stored. processCompletions only runs on a
        // later call to run.
        SyncEventManager.getInstance().onResponse(this);
      }
    } catch (Exception pException) {
      exceptionMessage = pException;
      networkFailedMessage = new StringBuilder().append(serviceName).append(serviceURL).toString();
      SyncEventManager.getInstance().onFailure(this);
    }
  }

  public void setEntityID(String pEntityID)
  {
  }

  public void setException(Exception pException)
  {
    exceptionMessage = pException;
  }

  public void updateFileProgress(INetworkService ins, boolean success)
  {
  }

  /**
   * Marks the first item whose topicId equals the service's data string and returns its index, or
   * -1 if there is no match. If two courses share a topic id, the earlier item is always the one
   * matched.
   */
  public final int markItemChecked(INetworkService ins) {
    int marked = -1;
    for (int i = 0; i < items.size(); ++i) {
      CentralEntityDTO item = items.get(i);
      if (ins.getDataString().equals(item.topicId)) {
        items.get(i).checked = "true";
        marked = i;
        break;
      }
    }
    return marked;
  }

  /**
   * Handles only results from services named
   * local_melimucourse_course_topic_activity_submitstatus. The item is marked checked before its
   * checksums are compared, so a mismatched topic still counts toward completion and the batch can
   * end in onSuccess after internal failures.
   */
  public synchronized void internalNetworkSucceed(INetworkService ins)
  {
    try {
      if ((ins.getServiceName() != null) && (ins.getServiceName().equals("local_melimucourse_course_topic_activity_submitstatus")))
      {
        // The result is read as a list of AssignmentListItem, and only element 0 carries the
        // checksums and hasModule. An empty list throws here, and the catch reports onError for
        // the follow-up service.
        ArrayList assignObject = (ArrayList)ins.getServiceResponse();
        if ((items != null) && (items.size() > 0)) {
          int marked = markItemChecked(ins);
          if (marked > -1) {
            String updatedCourseID = items.get(marked).courseId;
            String updatedTopicID = items.get(marked).topicId;
            // A null list, a missing local checksum or a local checksum that differs from the
            // server's is reported as an internal failure, and nothing is saved.
            if ((assignObject == null) || 
              (((AssignmentListItem)assignObject.get(0)).localChecksum == null) || 
              (!((AssignmentListItem)assignObject.get(0)).localChecksum
              .equals(((AssignmentListItem)assignObject.get(0)).serverChecksum)))
            {
              printLog.log(
                "assignment list", new StringBuilder().append("assignment list submit checksum does not match").toString());
              SyncEventManager.getInstance().onInternalFailure(this);
            }
            else if ((((AssignmentListItem)assignObject.get(0)).hasModule == null) || 
              (!((AssignmentListItem)assignObject.get(0)).hasModule.equals("true")))
            {
              printLog.log(
                "assignment list", new StringBuilder().append("assignment list submit not saved in database").toString());

              SyncEventManager.getInstance().onInternalFailure(this);
            }
            else {
              // Statuses are saved before the checksum, so the new server checksum is only stored
              // once the statuses are in the database.
              boolean savedSubmitStatusFlag = saveSubmitStatuses(assignObject);

              if (savedSubmitStatusFlag) {
                ContentValues ccContentValue = new ContentValues();
                ccContentValue.put("activity_user_checksum", ((AssignmentListItem)assignObject
                  .get(0)).serverChecksum);
                ccContentValue.put("course_id", updatedCourseID);
                ccContentValue.put("topic_id", updatedTopicID);
                ccContentValue.put("activity_type", "assignment");
                ccContentValue.put("user_id", ApplicationUtil.userId);

                // The same user, course, topic and activity type filter decides between updating
                // the existing checksum row and inserting a new one.
                ArrayList<ArrayList<String>> myOtherCompletionChecksum = ApplicationUtil.getInstance().uploadListFromDB(
                  "activities_checksum", 
                  new String[] { 
                  "activity_user_checksum" }, 
                  new StringBuilder().append("topic_id=").append(sqlLiteral(updatedTopicID)).append(" and course_id=").append(sqlLiteral(updatedCourseID)).append(" and activity_type='assignment' and user_id=").append(sqlLiteral(ApplicationUtil.userId)).toString(), 
                  this.context);

                if ((myOtherCompletionChecksum != null) && (!myOtherCompletionChecksum.isEmpty())) {
                  printLog.log(
                    "assignment list", 
                    "assignment list submit server checksum was null now insert checksum");
                  ApplicationUtil.getInstance().updateDataInDB(
                    "activities_checksum", 
                    ccContentValue, 
                    this.context, 
                    new StringBuilder().append("topic_id=").append(sqlLiteral(updatedTopicID)).append(" and course_id=").append(sqlLiteral(updatedCourseID)).append(" and activity_type='assignment' and user_id=").append(sqlLiteral(ApplicationUtil.userId)).toString(), 
                    null);
                }
                else
                {
                  printLog.log(
                    "assignment list", 
                    "assignment list submit server checksum was not null update checksum");
                  ApplicationUtil.getInstance().saveCourseInDB(
                    "activities_checksum", 
                    null, 
                    ccContentValue, 
                    this.context);
                }

                workerSuccessMessage = new StringBuilder().append(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM).append(" ").append(((AssignmentListItem)assignObject.get(0)).serverChecksum).toString();
              }

              printLog.log(
                "assignment list", new StringBuilder().append("assignment list submit  saved in database").toString());
            }
          }
          else if (marked == -1) {
            // A result matching no item removes the subscription and reports an internal failure.
            // allItemsChecked is still evaluated below.
            MLog.warn("assignment completion response detail received index is -1 so marking it failed");
            SyncEventManager manager = SyncEventManager.getInstance();
            if (manager.internalSubscribers.contains(this)) {
              manager.internalSubscribers.remove(this);
            }
            SyncEventManager.getInstance().onInternalFailure(this);
          }
          // Completion is tested after every result, so whichever result arrives last ends the
          // batch.
          if (allItemsChecked()) {
            SyncEventManager manager = SyncEventManager.getInstance();
            if (manager.internalSubscribers.contains(this)) {
              manager.internalSubscribers.remove(this);
            }
            SyncEventManager.getInstance().onSuccess(this);
          } else {
            printLog.log(
              "course sync detail sync ", new StringBuilder().append("else network succeed assignment completion").toString());
          }
        }
      }
    }
    catch (Exception e)
    {
      networkFailedMessage = new StringBuilder().append(ins.getServiceName()).append(ins.getServiceURL()).toString();
      exceptionMessage = e;
      SyncEventManager.getInstance().onError(ins);
    }
  }

  /**
   * A failed follow-up still marks its item checked, so the batch can finish with onSuccess even
   * when some topics failed.
   */
  public synchronized void internalNetworkFailed(INetworkService ins)
  {
    try
    {
    if ((ins.getServiceName() != null) && (ins.getServiceName().equals("local_melimucourse_course_topic_activity_submitstatus")))
    {
      networkFailedMessage = new StringBuilder().append(ins.getServiceName()).append(ins.getServiceURL()).toString();
      markItemChecked(ins);
      if (allItemsChecked()) {
        SyncEventManager manager = SyncEventManager.getInstance();
        if (manager.internalSubscribers.contains(this)) {
          manager.internalSubscribers.remove(this);
        }
        SyncEventManager.getInstance().onSuccess(this);
      }
    } 
    }catch(Exception e) {
    	networkFailedMessage = new StringBuilder().append(ins.getServiceName()).append(ins.getServiceURL()).toString();
        SyncEventManager.getInstance().onInternalFailure(this);
    	
	}
  }

  /**
   * Only services with the submit status name are placed on the SyncQueueManager queue. Others are
   * ignored here.
   */
  public void startInternalNetworkHit(INetworkService ins)
  {
    if ((ins.getServiceName() != null) && (ins.getServiceName().equals("local_melimucourse_course_topic_activity_submitstatus")))
    {
      SyncQueueManager.getInstance().enqueue(ins);
    }
  }
}
