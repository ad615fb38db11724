package com.talbevel.app.database;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import app.db.DatabaseHelper;
import com.talbevel.app.bean.ParticipantListArrayDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.util.ApplicationUtil;
import app.model.AssignmentDTO;
import app.model.QuizAttempt;
import app.model.QuizAttemptList;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

@SuppressWarnings("unchecked")
/**
 * Adapter class for database used to encapsulate access to tables 
 *
 */
public class DBAdapter extends Exception {

	
	public Logger logger = null;
	public DatabaseHelper helper;
	public static SQLiteDatabase database2;
	
	/**
	 * Returns each matching row as a list of strings in the order of columns, so callers read
	 * values by position. The cursor is closed even when reading fails.
	 */
	private ArrayList<ArrayList<String>> queryRows(String table, String[] columns, String selection, String[] selectionArgs)
	{
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		Cursor cursor = database2.query(table, columns, selection, selectionArgs, null, null, null);
		try {
			while (cursor.moveToNext()) {
				ArrayList<String> row = new ArrayList<String>();
				for (int i = 0; i < columns.length; i++) {
					row.add(cursor.getString(i));
				}
				rows.add(row);
			}
		} finally {
			cursor.close();
		}
		return rows;
	}
	

/** This method saves/updates a student's data to database
*  @param dto - Participant dto object list
*  @return - Returns boolean status for saving data to database 
*/
public synchronized boolean saveParticipants(ParticipantListArrayDTO dto, Context context, boolean isDiffCourse) throws Exception
{	
	boolean flag = false;
	try
	{
		SQLiteStatement instPart, instPartCour, instUpdate, instUpdateCour;
		List<ParticipantListDTO> list = new ArrayList<ParticipantListDTO>();
		list = dto.getData();
		if(null==list){
			// No data on dto to process.
			return false;
		}
		if (logger==null){
			logger = Logger.getLogger(ApplicationUtil.class);
		}
		//Check whether student exists in database
		StringBuilder isContainStudent = new StringBuilder();
		// Builds one placeholder per participant, e.g. three participants give "?,?,?", with the
		// ids passed as arguments rather than joined into the SQL.
		String[] studentIds = new String[list.size()];
		for(int j=0; j<list.size(); j++)
		{
			if(j>0){
				isContainStudent.append(",");
			}
			isContainStudent.append("?");
			studentIds[j] = String.valueOf(list.get(j).getParticipantId());
		}
		String arrayColumns[] = {"participant_server_id", "course_server_id", "role"};
	
		ArrayList<ArrayList<String>> partList = 
				queryRows("participant", arrayColumns, 
				"participant_server_id IN ("+isContainStudent+")", studentIds);
		
		List<String> serverStuId = new ArrayList<String>();
		List<String> serverCourseId = new ArrayList<String>();
		List<String> serverRoleId = new ArrayList<String>();
		// The three lists are filled in step from the same row, so one index gives a participant's
		// stored id, course ids and role.
		for(int j=0; j<partList.size(); j++)
		{
			List<String> participantList = partList.get(j);
			
			serverStuId.add(participantList.get(0));
			serverCourseId.add(participantList.get(1));
			serverRoleId.add(participantList.get(2));
		}
		
		// The reads above run before the transaction starts. If an exception escapes before
		// setTransactionSuccessful, endTransaction in the finally block rolls back every insert
		// and update of this call, and the exception is rethrown.
		database2.beginTransactionNonExclusive();
		//Insert new student record 
		instPart = database2.compileStatement("INSERT INTO participant ( first_name, last_name, email, phone1, phone2, city, country, course_server_id, role, participant_server_id, groups ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");
			
		//Update the student record which is already there in Database.
		instUpdate = database2.compileStatement("UPDATE participant SET first_name = ?, last_name=?, email=?,phone1=?, phone2=?, city=?, country=?, course_server_id=?, role=?, groups=? where participant_server_id= ?");
		instPartCour = database2.compileStatement("INSERT INTO course_group ( group_server_id, group_name, course_server_id ) VALUES ( ?, ?, ? )");
		instUpdateCour = database2.compileStatement("UPDATE course_group SET group_name = ? where group_server_id= ? and course_server_id= ?");
	
		for(int count=0; count<list.size(); count++)
		{
			if (list.get(count).getGroups()!=null && list.get(count).getGroups().trim().length()>0){
				String[] arrGrps1 = null;
				arrGrps1 = list.get(count).getGroups().split(",");
				if(arrGrps1 !=null && !arrGrps1[0].isEmpty()){
					for(int j=0;j<arrGrps1.length;j++){
						// Each comma-separated group entry splits on "|" into course id, group id
						// and group name, e.g. "4|9|Blue" gives course 4, group 9, name "Blue". A
						// group row is updated when that group and course pair already exists and
						// inserted otherwise.
						String[] arrGrps2 = arrGrps1[j].split("\\|");
						String paramList1[] = {"group_server_id"};
						String cond1 = "group_server_id"+"="+"?"+" and "+
								"course_server_id"+"="+"?";
						ArrayList<ArrayList<String>> courseGrpList = 
								queryRows("course_group",
								paramList1, cond1, new String[]{arrGrps2[1], arrGrps2[0]});
						if(courseGrpList !=null && courseGrpList.size()>0){
							instUpdateCour.bindString(1, arrGrps2[2]);
							instUpdateCour.bindString(2, arrGrps2[1]); //Each group entry is courseId|groupId|groupName
							instUpdateCour.bindString(3, arrGrps2[0]);
			 				instUpdateCour.execute();
							instUpdateCour.clearBindings();
						}else{
							instPartCour.bindString(1, arrGrps2[1]);
			 				instPartCour.bindString(2, arrGrps2[2]);
			 				instPartCour.bindString(3, arrGrps2[0]);
			 				instPartCour.execute();
							instPartCour.clearBindings();
						}
					}
				}
			}
		
			// The index found here is valid for all three parallel lists built from the stored
			// rows.
			if(serverStuId.contains(list.get(count).getParticipantId()))
			{
				String courseId = null;
				String role = null;
				int index = serverStuId.indexOf(list.get(count).getParticipantId());
				
				String serverRole = serverRoleId.get(index);
				String serverCourseId1 = serverCourseId.get(index);
				
				// For a different course, the stored role and course ids are merged with the
				// incoming ones instead of replaced. For example, stored role "student" plus
				// incoming "teacher" gives "student,teacher". Stored courses "5" with incoming
				// "5,7" give "5,7".
				if(isDiffCourse){
					role = serverRole+","+list.get(count).getRole();
					String courseId2 = list.get(count).getCourseId();
					String newCourseId = null;
					String[] courseIds = courseId2.split(",");
					
					for(int i=0; i<courseIds.length; i++)
					{
						String ids = courseIds[i];
						// Membership is a substring test on the stored comma-joined string, not a
						// test on each separate id.
						if(!serverCourseId1.contains(ids)){
							if(newCourseId==null || newCourseId.equals("")){
								newCourseId = serverCourseId1+","+ids;
							}else{
								newCourseId+=","+ids;
							}
						}else{
							if(newCourseId==null || newCourseId.equals("")){
								newCourseId = serverCourseId1;
							}else{
								System.out.println("new courseID--- "+newCourseId);
							}
						}
					}
					courseId = newCourseId;
				}else{
					courseId = list.get(count).getCourseId();
					role = list.get(count).getRole();
				}
				instUpdate.bindString(1,""+list.get(count).getFirstName().trim());
				instUpdate.bindString(2,""+list.get(count).getLastName().trim());
				instUpdate.bindString(3,""+list.get(count).getEmail().trim());
				instUpdate.bindString(4,""+list.get(count).getPhone1().trim());
				instUpdate.bindString(5,""+list.get(count).getPhone2().trim());
				instUpdate.bindString(6,""+list.get(count).getCity().trim());
				instUpdate.bindString(7,""+list.get(count).getCountry().trim());
				instUpdate.bindString(8,""+courseId);
				instUpdate.bindString(9,""+role);
				// A null groups value is stored as an empty string, so the column is never left
				// NULL by this update.
				if (list.get(count).getGroups()!=null)
					instUpdate.bindString(10, list.get(count).getGroups());
				else
					instUpdate.bindString(10, "");
				instUpdate.bindString(11,""+list.get(count).getParticipantId());
				instUpdate.execute();
				instUpdate.clearBindings();
			}
			else
			{
				instPart.bindString(1,""+list.get(count).getFirstName().trim());
				instPart.bindString(2,""+list.get(count).getLastName().trim());
				instPart.bindString(3,""+list.get(count).getEmail().trim());
				instPart.bindString(4,""+list.get(count).getPhone1().trim());
				instPart.bindString(5,""+list.get(count).getPhone2().trim());
				instPart.bindString(6,""+list.get(count).getCity().trim());
				// When country is null, parameter 7 stays unbound. After the previous row's
				// clearBindings, that inserts NULL.
				if (list.get(count).getCountry()!=null)
					instPart.bindString(7,""+list.get(count).getCountry().trim());
				instPart.bindString(8,""+list.get(count).getCourseId());
				instPart.bindString(9,""+list.get(count).getRole());
				instPart.bindString(10,""+list.get(count).getParticipantId());
				if (list.get(count).getGroups()!=null)
					instPart.bindString(11,""+list.get(count).getGroups());
				else
					instPart.bindString(11, "");
				instPart.execute();
				instPart.clearBindings();
			}
		
		}
		// The flag is set only after every participant has been written, just before the commit is
		// marked.
		flag = true;
		database2.setTransactionSuccessful();
		logger.info("participant going to end--> "+list.size()+" time is===> "+ApplicationUtil.getDate());
	}
	catch(Exception ex)
	{
		throw ex;
	}
	finally
	{
		database2.endTransaction();
	}
	return flag;
}

public synchronized boolean saveAssignmentSubmit(AssignmentDTO dto, Context context) throws Exception
{
	boolean flag = false;
	try
	{
		SQLiteStatement instAssign, instUpdate;
		database2.beginTransactionNonExclusive();
		instAssign = database2.compileStatement("INSERT INTO assignment_submit ( server_id,mod_name,type,available_time,text,status,user_id,file_name) VALUES ( ?, ?, ?, ?, ?, ?,?, ?)");
		instUpdate = database2.compileStatement("UPDATE assignment_submit SET type=?, available_time=?, text=?, status=?, user_id=?,file_name=? where server_id=? and mod_name=?");
		// Without an access token nothing is written and false is returned. The empty transaction
		// is still marked successful.
		if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals(""))
		{
			String isContains = "server_id"+"="+"?"+" and "+"mod_name"+"="+"?";
			String fields[] = {"server_id"};
			ArrayList<ArrayList<String>> list = null;
			list = queryRows("assignment_submit", fields, isContains,
					new String[]{String.valueOf(dto.serverId), String.valueOf(dto.modName)});
			// An existing row with the same server_id and mod_name is updated, so repeated submits
			// keep one row per pair.
			if(list!=null && !list.isEmpty())
			{
				instUpdate.bindString(1, dto.type);
				instUpdate.bindString(2, dto.availableTime);
				instUpdate.bindString(3, dto.text);
				instUpdate.bindString(4, dto.status);
				instUpdate.bindString(5, ApplicationUtil.userId);
				instUpdate.bindString(6, dto.fileName);
				instUpdate.bindString(7, dto.serverId);
				instUpdate.bindString(8, dto.modName);
				instUpdate.execute();
				instUpdate.clearBindings();
			}
			else
			{
				instAssign.bindString(1, dto.serverId);
				instAssign.bindString(2, dto.modName);
				instAssign.bindString(3, dto.type);
				instAssign.bindString(4, dto.availableTime);
				instAssign.bindString(5, dto.text);
				instAssign.bindString(6, dto.status);
				instAssign.bindString(7, ApplicationUtil.userId);
				instAssign.bindString(8, dto.fileName);
				instAssign.execute();
				instAssign.clearBindings();
			}
			flag = true;
		}
		database2.setTransactionSuccessful();
	}
	catch(Exception e)
	{
		throw e;
	}
	finally
	{
		database2.endTransaction();
	}
	return flag;
}

public synchronized boolean saveQuizAttempts(QuizAttemptList dto, Context context) throws Exception
{	
	boolean flag = false;
	try{
		List<QuizAttempt> quizAttemptList = dto.attempts;
		
		if(logger==null){
			logger = Logger.getLogger(ApplicationUtil.class);
		}
		
		logger.info("quiz attempt trying to save the user quiz attempts- > "+quizAttemptList);
		
		List<String> serverQuizIdsList = new ArrayList<String>();
		
		// Collects the quiz ids already stored locally. Attempts for quizzes not in this list are
		// skipped, not inserted.
		ArrayList<ArrayList<String>> serverQuizIdsDB = ApplicationUtil.getInstance()
				.uploadListFromDB("quiz_user", new String[]{"quiz_server_id"}, 
				null, context);
		
		if(serverQuizIdsDB!=null && !serverQuizIdsDB.isEmpty()){
			for(int i=0;i<serverQuizIdsDB.size();i++){
				serverQuizIdsList.add(serverQuizIdsDB.get(i).get(0));
			}
		}
		
		logger.info("quiz attempt trying to save the user quiz attempts- > "+quizAttemptList+" ");
		
		SQLiteStatement stUpdateRole;
		
		String updateRoleStmt = "";
		// When the key is 3, the update is also limited to the current user. The third parameter
		// is bound only in that case, and the two checks must stay in step.
		if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3){
			updateRoleStmt = "UPDATE quiz_user SET my_attempt=?  where quiz_server_id= ? and user_id= ?";
		} else {
			updateRoleStmt = "UPDATE quiz_user SET my_attempt=?  where quiz_server_id= ?";
		}
		
		//Begin Database Transaction
		database2.beginTransactionNonExclusive();
		
		//update attempt count
		stUpdateRole = database2.compileStatement(updateRoleStmt);
		
		// The token and connectivity check runs for each attempt. The first failure stops the loop
		// and returns false, but updates made before it are still committed, because
		// setTransactionSuccessful is reached after the loop.
		for(int i=0;i<quizAttemptList.size();i++){
			if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") 
				&& ApplicationUtil.checkInternetConn(context))
			{
				if(serverQuizIdsList.contains(quizAttemptList.get(i).quizServerId)){
					stUpdateRole.bindString(1, quizAttemptList.get(i).myAttempt);
					stUpdateRole.bindString(2, quizAttemptList.get(i).quizServerId);
					if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3){
						stUpdateRole.bindString(3, ApplicationUtil.userId);
					}
				
					stUpdateRole.execute();
					stUpdateRole.clearBindings();
				}
				
				// The flag stays true for attempts whose quiz is not stored locally, even though
				// nothing is written for them.
				flag = true;
				
			}else{
				flag = false;
				break;
			}
		}
		database2.setTransactionSuccessful();
	
	}catch(Exception ex){
		throw ex;
	}finally{
		database2.endTransaction();
	}
	return flag;
}

}
