package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;

/**
 * Teacher build: the submissions of all students of an assignment
 * (local_melimucourse_get_assignment_submissions), fetched and stored like the student's own
 * grade data.
 */
public class TeacherAssignmentGradeDataSyncService extends AssignmentGradeDataSyncService {

	public TeacherAssignmentGradeDataSyncService() {
		super();
		// These are set after super(), so they replace the values the parent constructor assigned.
		// The request and the storing are inherited.
		entityClassName = TeacherAssignmentGradeDataSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_TEACHER_ASSIGNEMENT_GRADE;
	}
}
