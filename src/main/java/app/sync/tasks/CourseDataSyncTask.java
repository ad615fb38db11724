package app.sync.tasks;

import com.talbevel.app.bean.CourseListDTOSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.CourseSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncRequestBaseActivity;
import com.talbevel.app.util.ApplicationConstantBase;

import app.model.ServerResponse;
import app.service.response.ServiceResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Course module sync, per enrolled course (entity id): fetches the course detail
 * (talbevel_enrol_get_course_detail) and stores it as the course list sync does when the body
 * matches the server's checksum.
 */
public class CourseDataSyncTask extends SyncRequestBaseActivity {

	public CourseDataSyncTask() {
		entityClassName = CourseDataSyncTask.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL;
		initializeLogger();
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("courseid", entityId);
		setRequest(ApplicationConstantBase.GET_COURSE_ENROLLED_DETAIL, params);
	}

	@Override
	public boolean saveResponse(ServerResponse response) throws Exception {
		CourseListDTOSerialized detail = ServiceResponseParser.getInstance().parseCourseDetail(response);
		serviceResponse = detail;
		// Any status other than exactly "success", or no parsed detail, fails the task.
		if (detail == null || !"success".equals(detail.getStatus())) {
			return false;
		}
		// The detail is stored only when both checksums match. A null local checksum or a mismatch
		// stores nothing but still returns true, so the task counts as done.
		if (detail.getServerDataLocalChecksum() != null && detail.getServerDataLocalChecksum().equals(detail.getServerChecksum())) {
			CourseSyncService saver = new CourseSyncService();
			// The saver is used only for saveCourse, so it is taken out of the internal sync
			// events first.
			SyncEventManager.getInstance().unregisterInternalSubscriber(saver);
			saver.setContext(context);
			// a detail reply carries no time: the course keeps the list's time the course list sync stored
			saver.saveCourse(detail, DBAdapter.getInstance2(context).selectString("select modified_time from course where course_server_id=?", entityId), new ArrayList<String>());
		}
		return true;
	}
}
