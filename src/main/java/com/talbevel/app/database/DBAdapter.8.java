package com.talbevel.app.database;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.talbevel.app.util.ApplicationUtil;
import app.model.AssignModuleDetail;
import java.util.ArrayList;

public class DBAdapter extends Exception {
	
	//sqlite database object
	public static SQLiteDatabase database2;
	
	/**
	 * Returns true only when a token and an internet connection were both present and the row was
	 * written.
	 */
	public synchronized boolean saveScorm(AssignModuleDetail scorm, int topic_id,int sequence, int visibility,
			Context context) throws Exception {
		boolean flag = true;
		try {
			database2.beginTransactionNonExclusive();
			SQLiteStatement insertStatement = database2.compileStatement("INSERT INTO scorm ( id, topicid, cmid, name, path,available_from,available_till,description,topic_name,sequence,visible,course,grade,timemodified,attempts) VALUES"
					+ " ( ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?)");
			SQLiteStatement updateStatement2 = database2
					.compileStatement("UPDATE scorm SET id=?, topicid=?, "
							+ "cmid=?, name=?, path=?,available_from=?,available_till=?,description=?,topic_name=?,sequence=?,visible=?,course=?,grade=?,timemodified=?,attempts=? where id=?");
			
			// Without a non-empty access token nothing is written and false is returned.
			if(ApplicationUtil.accessToken != null&& !ApplicationUtil.accessToken.equals("")) {
				
				//check for internet availability
				if(ApplicationUtil.checkInternetConn(context)){
						
						ApplicationUtil newapplicationUtil = ApplicationUtil.getInstance();
						
						ArrayList<String>columns2= new ArrayList<String>();
						columns2.add("id");
						// The id is escaped as a quoted SQL string literal because it is
						// concatenated into the selection rather than bound.
						String selection2 = "id="+DatabaseUtils.sqlEscapeString(""+scorm.id);
						ArrayList<ArrayList<String>> resKeySession2=null;
						
		            	resKeySession2 = newapplicationUtil.uploadListFromDB("scorm", columns2.toArray(new String[0]), selection2,context);
						
		            	// an existing row with this id is updated, otherwise a new one is inserted
		            	if((resKeySession2 == null) || (resKeySession2!=null && resKeySession2.isEmpty())){
		            		insertStatement.bindString(1, ""+scorm.id);
		            		insertStatement.bindString(2, ""+topic_id);	 
		            		insertStatement.bindString(3, ""+scorm.cmid);	 
		            		insertStatement.bindString(4, scorm.name);	 
		            		insertStatement.bindString(5, scorm.path);
		            		insertStatement.bindString(6, ""+scorm.availableFrom);
		            		insertStatement.bindString(7, ""+scorm.availableTill);
		            		insertStatement.bindString(8, scorm.description);	 
		            		// topic_name is always stored as "n", not taken from the scorm object.
		            		insertStatement.bindString(9, "n");	 
		            		insertStatement.bindString(10, String.valueOf(sequence));
		            		insertStatement.bindString(11, String.valueOf(visibility));
		            		insertStatement.bindString(12, ""+scorm.course);	 
		            		insertStatement.bindString(13, ""+scorm.grade);	 
		            		insertStatement.bindString(14, ""+scorm.timeModified);	 
		            		insertStatement.bindString(15, ""+scorm.attempts);	 
		            		insertStatement.execute();
		            		insertStatement.clearBindings();
						}else{
							
							updateStatement2.bindString(1, ""+scorm.id);	    	
		            		updateStatement2.bindString(2, ""+topic_id);	 
		            		updateStatement2.bindString(3, ""+scorm.cmid);	 
		            		updateStatement2.bindString(4, scorm.name);	 
		            		updateStatement2.bindString(5, scorm.path);
		            		updateStatement2.bindString(6, ""+scorm.availableFrom);
		            		updateStatement2.bindString(7, ""+scorm.availableTill);
		            		// Unlike the insert, description is concatenated here, so a null
		            		// description is stored as the text "null" instead of making
		            		// bindString throw.
		            		updateStatement2.bindString(8, ""+scorm.description);	
		            		updateStatement2.bindString(9, "n");	 
		            		updateStatement2.bindString(10, String.valueOf(sequence));
		            		updateStatement2.bindString(11, String.valueOf(visibility));
		            		updateStatement2.bindString(12, ""+scorm.course);	 
		            		updateStatement2.bindString(13, ""+scorm.grade);	 
		            		updateStatement2.bindString(14, ""+scorm.timeModified);	 
		            		updateStatement2.bindString(15, ""+scorm.attempts);	
							// The sixteenth parameter is the where id, so the row is matched on
							// the same id it is set to.
							updateStatement2.bindString(16, ""+scorm.id);	
							updateStatement2.execute();
							updateStatement2.clearBindings();
		            		
						}
				}
				else{
					flag = false;
				}
			}
			else{
				flag = false;
			}
			// The transaction is marked successful even when flag is false; in that case no
			// statement ran, so committing is harmless and the caller learns of the skip only from
			// the return value.
			database2.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		} finally {
			// Runs on every path, including a rethrown exception, so the transaction begun above
			// is always closed; an exception before setTransactionSuccessful rolls back any insert
			// or update.
			database2.endTransaction();
		}
		return flag;
	}

}
