/*
 * Reads and updates the rows for one topic in the app's local database: the topic, topic_user,
 * content, page_list, scorm, sync_table and sync_image tables. Most methods build a SQL string or
 * ContentValues, run it through ApplicationUtil or DBAdapter, and return rows as
 * ArrayList<ArrayList<String>> with columns in SELECT order. The attachment loaders run one query
 * for content rows and one for page rows, then merge them: content rows first, then page rows.
 * Shared state is the context and mTopicId fields set by the constructors, so the constructor
 * chosen decides which methods can run. Every value placed into SQL goes through sqlLiteral.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;

import com.google.android.gms.tagmanager.zzbr;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;
import app.model.TopicCompletionItem;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class TopicEntity {

	/**
	 * Database handle used by every query that takes no Context argument; only the Context
	 * constructors set it, so those methods need one of them.
	 */
	public Context context;
	/**
	 * Topic server id that the WHERE clauses match against topic_id, topic_server_id or topicid;
	 * getTopicContentPageList matches it against cmid instead.
	 */
	public String mTopicId;
	/**
	 * Set by every constructor except TopicEntity(Context), so the attachment loaders that log
	 * through it fail on an instance built that way.
	 */
	public AppLogger printLog ; 


	/**
	 * Leaves context and mTopicId null, so only methods that take their own Context and do not
	 * read mTopicId give meaningful results.
	 */
	public TopicEntity() {
		printLog = new AppLogger();
		Logger.getLogger(TalbevelStudentApplication.class);
	}

	/**
	 * Sets only context; printLog and mTopicId stay null.
	 */
	public TopicEntity(Context context) {
		this.context=context;

	}

	/**
	 * Sets the topic id but not context, so methods that rely on the context field cannot use this
	 * instance.
	 */
	public TopicEntity(String topic_id) {

		mTopicId=topic_id;
		printLog = new AppLogger();
		Logger.getLogger(TalbevelStudentApplication.class);

	}

	/**
	 * Runs the delete statement for the topic; the statement is currently empty.
	 * @param topicServerID
	 * @param context 
	 */
	public void deleteTopic(String topicServerID, Context context) {
		String sqlDeleteQuery="";
		DBAdapter.getInstance2(context).executeSql(sqlDeleteQuery);
	}

	/**
	 * The only constructor that sets context, mTopicId and printLog together, as needed by the
	 * attachment loaders.
	 */
	public TopicEntity(String topic_id, Context context ) {

		mTopicId=topic_id;
		this.context=context;
		printLog = new AppLogger();
		Logger.getLogger(TalbevelStudentApplication.class);

	}

	/**
	 * Adds a new topic with a local server id and creates its topic_user row.
	 * @param topic
	 * @return the local server id of the new topic
	 * @throws Exception
	 */
	public String addTopicToDB(TopicCompletionItem topic) throws Exception {
		// Stays 0 when topic is null, so nothing is written and the return value is built from 0.
		long topicId=0;
		if(topic!=null){
			ContentValues cvTopic = new ContentValues();
			cvTopic.put("course_server_id", topic.courseServerid);
			cvTopic.put("topic_name", topic.name);
			cvTopic.put("visible", "1");
			cvTopic.put("starttime", 0);
			cvTopic.put("endtime", 0);
			cvTopic.put("modified_time", 0);
			cvTopic.put("is_sync", 0);
			cvTopic.put("edit_or_delete", "N");
			try {
				// If zzbr.s throws, the exception is logged and topic_summury is left out of the
				// insert; the row is still saved.
				cvTopic.put("topic_summury", zzbr.s(null));
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
			// Places the new topic after the others in its course: a stored maximum of "4" gives
			// sequence 5, and a course with no topics gives null, so the topic starts at 1.
			String maxSequence = DBAdapter.getInstance2(context).queryFirstString("topic", new String[]{"MAX(sequence)"}, "course_server_id="+sqlLiteral(topic.courseServerid)+" ");
			if(maxSequence!=null){
				cvTopic.put("sequence", Integer.parseInt(maxSequence)+1);
			}else{
				cvTopic.put("sequence", 1);
			}
			// A positive return means the insert gave a row id; the follow-up writes below run
			// only in that case.
			topicId = ApplicationUtil.getInstance().saveCourseInDB("topic", null, cvTopic, context);
			if(topicId>0){
				ContentValues cvServerId = new ContentValues();
				// topic_server_id can only be written after the insert, because it is built from
				// the row id the insert returns, combined with MAKE_LOCAL_SERVER_ID_DIFFRENCE.
				cvServerId.put("topic_server_id", ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE + topicId);
				ApplicationUtil.getInstance().updateDataInDB("topic", cvServerId, context, "topic_id="+topicId, null);
				// Links the new topic to the current user with completion "0" and is_sync "N". It
				// uses the same built id, so later lookups by topic_server_id find both rows.
				ContentValues cvTopicUser = new ContentValues();
				cvTopicUser.put("user_id", ApplicationUtil.userId);
				cvTopicUser.put("topic_server_id", ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE + topicId);
				cvTopicUser.put("is_sync", "N");
				cvTopicUser.put("'topic_completion'", "0");
				ApplicationUtil.getInstance().saveCourseInDB("topic_user", null, cvTopicUser, context);
			}
		}
		// The caller gets the built id even when the insert returned no positive id; with a null
		// topic, it is built from 0.
		return String.valueOf(topicId + ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE);
	}

	/**
	 * True only when a blocks row with this block_unique_id belongs to mTopicId and its value is
	 * non-empty.
	 */
	public boolean checkBlockExists(Context context, String blockUniqueId) {
		String blockId = ApplicationUtil.getInstance().getColumnFormTable(context, "blocks", new String[]{"block_unique_id"},
				"block_unique_id = "+sqlLiteral(blockUniqueId)+" and topic_server_id="+sqlLiteral(mTopicId));
		return blockId!=null && !blockId.isEmpty();
	}

	public ArrayList<ArrayList<String>> getAttachedFileDetail(){

		ArrayList<ArrayList<String>> fileEltList=null;
		// Unlike loadTopicAttachments(), this query keeps only rows with status=1. It has no
		// sync_table or block joins, and column 4 here is server_id.
		String query = "SELECT distinct content.name , content.file_name, content.cmid, topic_id , server_id,content.file_size,"
				+ "content.mod_name, content.file_url_local, loc.module_name, loc.is_access, loc.lock_message,content.file_url "
				+ " FROM content content  left join lock_module loc on(content.server_id =loc.lock_server_id "
				+ " and loc.module_name = 'resource' ) where status=1 and visible=1 and topic_id="
				+ sqlLiteral(mTopicId) + " ORDER BY sequence";
		fileEltList = ApplicationUtil.getInstance().selectListFromQuery(query, context);

		return fileEltList;

	}

	public String getCourseID() {
		// Looks up the course of mTopicId by topic_server_id, taking the first matching row.
		String courseId = DBAdapter.getInstance2(context).queryFirstString("topic", new String[]{"course_server_id"}, "topic_server_id="+sqlLiteral(mTopicId)+" ");
		Log.d("topic content", " topicSummaryentiy>  "+courseId+"---"+mTopicId);
		return courseId;
	}

	/**
	 * Scorm Listing Activity
	 * @param moduleIds
	 * @return
	 * @throws Exception
	 */

	public ArrayList<ArrayList<String>> loadTopicScorm(String moduleIds)throws Exception{
		// The result is always a new list, so callers get an empty list rather than null when
		// nothing matches.
		ArrayList<ArrayList<String>> scormList = new ArrayList<ArrayList<String>>();
		String query		=	"";
		// Visible rows match when they are inside their availability window or have no window
		// (available_from=0 and available_till=0).
		if(moduleIds == null){
			query = "select * from scorm where visible=1 AND ((available_from<="
					+ ApplicationUtil.getCurrentUnixTime()
					+ " AND available_till>="+ ApplicationUtil.getCurrentUnixTime() +") OR (available_from=0 AND available_till=0))";
		}
		else{
			// Same visibility and window rule, limited to the scorm rows of this topic.
			query = "select * from scorm where visible=1 AND ((available_from<="
					+ ApplicationUtil.getCurrentUnixTime()
					+ " AND available_till>="+ ApplicationUtil.getCurrentUnixTime() +") OR (available_from=0 AND available_till=0)) and topicid="+sqlLiteral(mTopicId) ;
		}

		// Only whether moduleIds is null affects the query; its value is never placed into the
		// SQL.
		ArrayList<ArrayList<String>> scormListReturn = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		if(scormListReturn!=null && !scormListReturn.isEmpty()){
			for(int i=0;i<scormListReturn.size();i++){
				scormList.add(scormListReturn.get(i));		
			}
		}else{
			System.out.println("scorm list is empty");
		}

		return scormList;
	}

	public ArrayList<ArrayList<String>> loadTopicAttachments()  {

		ArrayList<ArrayList<String>> fileEltList=null;

		String query = "";
		ArrayList<ArrayList<String>> fileElementList = new ArrayList<ArrayList<String>>();
		// The two branches differ in their joins: the true branch adds sync_table and its
		// module_name, while the false branch adds video_count, block ids and last_played_time.
		// Columns 0 to 7 line up in both, with content_id at index 4, cmid at 2 and mod_name at 7.
		if(ApplicationUtil.checkApplicationPackage(context)){
			query="SELECT distinct content.name , content.file_name, content.cmid, topic_id , content.content_id,content.status,content.file_size,"
					+ "content.mod_name, content.file_url_local, loc.module_name, loc.is_access, loc.lock_message,content.file_url,s.module_name "
					+ " FROM content left join sync_table s on content.content_id=s.content_id left join lock_module loc on(content.server_id =loc.lock_server_id "
					+ " and loc.module_name = 'resource' ) where visible=1 and topic_id="
					+ sqlLiteral(mTopicId) + " ORDER BY sequence";

		}else{
			// video_count is a subquery over every content row of the topic with file_ext='video',
			// so each returned row carries the same count.
			query = " SELECT distinct cont.name , cont.file_name, cont.cmid, cont.topic_id , cont.content_id,cont.status,cont.file_size,"
					+ "cont.mod_name, cont.file_url_local, loc.module_name, "
					+ " loc.is_access, loc.lock_message,cont.file_url,(select count(file_name) from content where topic_id="
					+ sqlLiteral(mTopicId) + " and file_ext='video') as video_count   ,blockmod.block_id, "
					+ "blk.block_server_id,va.last_played_time FROM content cont  left join lock_module loc "
					+ "on(cont.server_id =loc.lock_server_id  and loc.module_name = 'resource' ) left JOIN block_module blockmod ON (blockmod.activity_id = cont.server_id \n" + 
					"  and blockmod.activity_type = cont.mod_name)  left join blocks  blk ON (blk.block_unique_id=blockmod.block_id and blk.topic_server_id=cont.topic_id) left join video_analytic va ON(cont.server_id=va.video_id) " + 
					"where visible=1 and cont.topic_id="+sqlLiteral(mTopicId)+" ORDER BY cont.sequence";

		}

		fileEltList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		printLog.log("Query file ", "query for file list---> "+query);
		Log.w("Kelo Query file ", "query for file list---> "+query);
		printLog.log("element size value is", "file element size---> "+fileEltList.size());
		Log.w("Kelo element size value","file element size---> "+fileEltList.size());
		printLog.log("finding number of video from topic ", "file count");

		// get pages from page_list;
		query ="SELECT page_name, course_id,page_id, page.topic_id, page_id, description, content, modname,modname, Visible_status, "
				+ "loc.module_name, loc.is_access, loc.lock_message ,page.Visible_status"
				+" from page_list page left join lock_module loc on(page.page_id =loc.lock_server_id"
				+" and loc.module_name = 'page'  ) "
				+" where Visible_status=1" ;
		// Page rows are limited to mTopicId and to Visible_status=1.
		query+=" and topic_id = "+sqlLiteral(mTopicId)+" ";
		query+=" order by sequence";

		// page_id and modname each appear twice in the page SELECT. This puts page_id at index 4
		// and modname at index 7, the same positions as content_id and mod_name in the file rows.
		ArrayList<ArrayList<String>> pageEltList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		printLog.log("query for attachment list....", "query for page list---> "+query);
		printLog.log("page element list === ", "page element size---> "+pageEltList.size());
		if(!fileEltList.isEmpty())
		{
			// drop duplicates by content id, or by cmid when the content id is missing
			for(int i = 0;i<fileEltList.size();i++)
			{
				// Compares each row with every later one. Rows [A,B,A,A] by content id become
				// [A,B]; the first row with a given id always stays.
				for(int k= i+1;k<fileEltList.size();k++)
				{
					// A content id counts as missing when it is Java null or the text "null"; such
					// rows are deduplicated by cmid (index 2) instead.
					if(fileEltList.get(i).get(4)!=null && !fileEltList.get(i).get(4).equals("null"))
					{
						if(fileEltList.get(i).get(4).equals(fileEltList.get(k).get(4)))
						{
							fileEltList.remove(k);
							// remove(k) shifts the next row into index k, so stepping k back makes
							// sure that row is still compared.
							k--;
						}

					}
					else if(fileEltList.get(i).get(2).equals(fileEltList.get(k).get(2)))
					{
						fileEltList.remove(k);
						k--;
					}
				}
			}

			// keep resource and url content, and rows without a module name
			for(int i=0;i<fileEltList.size(); i++){
				// Keeps rows whose mod_name is "resource" or "url", plus rows whose mod_name is
				// Java null. A content row with any other module name, such as "page", is dropped
				// here.
				if(fileEltList.get(i).get(7)!=null && (fileEltList.get(i).get(7).equals("resource") || fileEltList.get(i).get(7).equals("url")))
				{
					fileElementList.add(fileEltList.get(i));
				}
				if(fileEltList.get(i).get(7)==null)
				{
					fileElementList.add(fileEltList.get(i));
				}
			}
		}else{
			System.out.println("attachment activity list is empty");
		}

		// Page rows are appended after the filtered file rows without deduplication or mod_name
		// filtering.
		for(int i=0;i<pageEltList.size();i++){
			fileElementList.add(pageEltList.get(i));
		}

		return fileElementList;
	}

	public ArrayList<ArrayList<String>> loadTopicAttachmentsForBlock(String blockId) throws Exception
	{

		ArrayList<ArrayList<String>> fileEltList=null;
		String query = "";
		ArrayList<ArrayList<String>> fileElementList = new ArrayList<ArrayList<String>>();

		// The branch sense is the reverse of loadTopicAttachments(): here the sync_table join,
		// s.module_name and last_played_time come when checkApplicationPackage is false.
		if(!ApplicationUtil.checkApplicationPackage(context)){
			query="  SELECT distinct content.name , content.file_name, content.cmid ,content.topic_id, content.content_id,"
					+ "content.status,content.file_size,content.mod_name,  content.file_url_local, loc.module_name, loc.is_access, loc.lock_message,"
					+ "content.file_url,s.module_name,"
					+ " (select count(file_name) from content where topic_id= "
					+		        sqlLiteral(mTopicId) + "  and blockmod.block_id='block_1' ) as video_count,"
					+ "blockmod.block_id,blk.block_server_id, va.last_played_time"
					+ " FROM content left join sync_table s on content.content_id=s.content_id"
					+ " left JOIN block_module blockmod ON (blockmod.activity_id = content.server_id "
					+ " and blockmod.activity_type = content.mod_name) "
					+ " left join lock_module loc on(content.server_id =loc.lock_server_id  "
					+ "and loc.module_name = 'resource' ) left join blocks  blk "
					+ "ON (blk.block_unique_id=blockmod.block_id and blk.topic_server_id=content.topic_id) left join video_analytic va ON(content.server_id=va.video_id)"
					+ " where visible=1 and content.topic_id="	+ sqlLiteral(mTopicId) + " and blockmod.block_id="+sqlLiteral(blockId)+" ORDER BY content.sequence";


		}else{
			// This branch has no sync_table join and no last_played_time, so its rows are shorter;
			// indexes 0 to 7 still match the other branch.
			query="  SELECT distinct content.name , content.file_name, content.cmid ,content.topic_id, content_id,content.status,content.file_size,content.mod_name,"
					+ "  content.file_url_local, loc.module_name, loc.is_access, loc.lock_message,content.file_url, (select count(file_name) from content where topic_id= "
					+
					sqlLiteral(mTopicId) + "  and blockmod.block_id='block_1' ) as video_count"
					+ ",blockmod.block_id,blk.block_server_id FROM content content  left JOIN block_module blockmod ON (blockmod.activity_id = content.server_id  and blockmod.activity_type = content.mod_name) "
					+ " left join lock_module loc on(content.server_id =loc.lock_server_id  and loc.module_name = 'resource' ) left join blocks "
					+ " blk ON (blk.block_unique_id=blockmod.block_id and blk.topic_server_id=content.topic_id)"
					+ " where  visible=1 and content.topic_id="
					+ sqlLiteral(mTopicId) + " and blockmod.block_id="+sqlLiteral(blockId)+" ORDER BY content.sequence";
		}





		// The WHERE test on blockmod.block_id rejects rows whose left join found no block_module
		// entry. Only content mapped to blockId comes back, and the page query below applies the
		// same rule.
		fileEltList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		printLog.log("Query file ", "query for file list---> "+query);
		Log.w("Block Query file ", "query for file list---> "+query);
		printLog.log("element size value is", "file element size---> "+fileEltList.size());
		Log.w("Block element size","file element size---> "+fileEltList.size());

		// get pages from page_list;
		query ="SELECT DISTINCT page_name, course_id, page_id, page.topic_id, page_id, content, modname,"
				+ "modname, Visible_status, "
				+ "loc.module_name, loc.is_access, loc.lock_message"
				+" from page_list page"
				+" left JOIN block_module blockmod ON (blockmod.activity_id = page.page_id and page.topic_id=blockmod.topic_id) "
				+" left join lock_module loc on(page.page_id =loc.lock_server_id"
				+" and loc.module_name = 'page'  ) "
				+" where Visible_status=1" ;
		query+=" and page.topic_id = "+sqlLiteral(mTopicId);

		query+=" and blockmod.block_id="+sqlLiteral(blockId)+"  order by sequence";

		// Page columns repeat page_id and modname, which puts page_id at index 4 and modname at
		// index 7, aligned with the file rows for the filters below.
		ArrayList<ArrayList<String>> pageEltList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		printLog.log("query for attachment list....", "query for page list---> "+query);
		printLog.log("page element list === ",  "page element size---> "+pageEltList.size());
			if(!fileEltList.isEmpty())
			{
			// drop duplicates by content id, or by cmid when the content id is missing
			for(int i = 0;i<fileEltList.size();i++)
			{
				for(int k= i+1;k<fileEltList.size();k++)
				{
					// Same duplicate rule as loadTopicAttachments(): content id first, cmid when
					// the content id is missing.
					if(fileEltList.get(i).get(4)!=null && !fileEltList.get(i).get(4).equals("null"))
					{
						if(fileEltList.get(i).get(4).equals(fileEltList.get(k).get(4)))
						{
							fileEltList.remove(k);
							// Steps back so the row that shifted into index k is still compared.
							k--;
						}

					}
					else if(fileEltList.get(i).get(2).equals(fileEltList.get(k).get(2)))
					{
						fileEltList.remove(k);
						k--;
					}
				}
			}
		
			// keep resource and url content, and rows without a module name
			for(int i=0;i<fileEltList.size(); i++){
					// Same filter as loadTopicAttachments(): "resource", "url" or a Java null
					// mod_name is kept.
					if(fileEltList.get(i).get(7)!=null )
				{
					if((fileEltList.get(i).get(7).equals("resource") || fileEltList.get(i).get(7).equals("url")  ) )
				{
						fileElementList.add(fileEltList.get(i));
				}
				}
					if((fileEltList.get(i).get(7)==null  ) )
					{
						fileElementList.add(fileEltList.get(i));
					}
			}


		}else{
			System.out.println("attachment activity list is empty");
		}

		// Block pages are appended unfiltered after the file rows.
		for(int i=0;i<pageEltList.size();i++){
			fileElementList.add(pageEltList.get(i));
		}

		return fileElementList;
	}

	/**
	 * Loads the attachments and pages of every visible topic of a course.
	 * @param courseServerId
	 * @return
	 * @throws Exception
	 */
	public ArrayList<ArrayList<String>> loadTopicAttachmentsWithCourseList(String courseServerId) throws Exception
	{
		ArrayList<ArrayList<String>> fileElementList = new ArrayList<ArrayList<String>>();
		// Each visible topic of the course is processed in turn, so the result is grouped topic by
		// topic: file rows first, then page rows.
		String query = "select topic_server_id from topic where course_server_id="+sqlLiteral(courseServerId)+" and visible=1";
		ArrayList<ArrayList<String>> topicList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		if(topicList!=null && !topicList.isEmpty()){
			for(int j=0;j<topicList.size();j++){
				String fileQuery;
				if(ApplicationUtil.checkApplicationPackage(context)){
					// In both branches of this method, column 4 is content.server_id, and the
					// sync_table join matches on server_id, not content_id.
					fileQuery="SELECT distinct content.name , content.file_name, content.cmid, topic_id , content.server_id,content.status,content.file_size,"
							+ "content.mod_name, content.file_url_local, loc.module_name, loc.is_access, loc.lock_message,content.file_url,s.module_name "
							+ " FROM content left join sync_table s on content.server_id=s.server_id left join lock_module loc on(content.server_id =loc.lock_server_id "
							+ " and loc.module_name = 'resource' ) where visible=1 and topic_id="
							+ sqlLiteral(topicList.get(j).get(0)) + " ORDER BY sequence";
				}else{
					fileQuery = " SELECT distinct cont.name , cont.file_name, cont.cmid, cont.topic_id , cont.server_id,cont.status,cont.file_size,"
							+ "cont.mod_name, cont.file_url_local, loc.module_name, "
							+ " loc.is_access, loc.lock_message,cont.file_url,(select count(file_name) from content where topic_id="
							+ sqlLiteral(topicList.get(j).get(0)) + " and file_ext='video') as video_count   ,blockmod.block_id, "
							+ "blk.block_server_id,va.last_played_time FROM content cont  left join lock_module loc "
							+ "on(cont.server_id =loc.lock_server_id  and loc.module_name = 'resource' ) left JOIN block_module blockmod ON (blockmod.activity_id = cont.server_id \n" + 
							"  and blockmod.activity_type = cont.mod_name)  left join blocks  blk ON (blk.block_unique_id=blockmod.block_id and blk.topic_server_id=cont.topic_id) left join video_analytic va ON(cont.server_id=va.video_id) " + 
							"where visible=1 and cont.topic_id="+sqlLiteral(topicList.get(j).get(0))+" ORDER BY cont.sequence";
				}
				// Each topic gets its own query, so duplicate removal below only compares rows
				// within one topic.
				ArrayList<ArrayList<String>> fileEltList = ApplicationUtil.getInstance().selectListFromQuery(fileQuery, context);

				// get pages from page_list;
				String pageQuery ="SELECT page_name, course_id, page_id, topic_id, description, content, modname,modname, Visible_status, "
						+ "loc.module_name, loc.is_access, loc.lock_message ,page.Visible_status"
						+" from page_list page left join lock_module loc on(page.page_id =loc.lock_server_id"
						+" and loc.module_name = 'page'  ) "
						+" where Visible_status=1 and topic_id = "+sqlLiteral(topicList.get(j).get(0))+"  order by sequence";
				// In this page query, index 4 is description and index 7 is the second modname.
				ArrayList<ArrayList<String>> pageEltList = ApplicationUtil.getInstance().selectListFromQuery(pageQuery, context);

				if(fileEltList!=null && !fileEltList.isEmpty()){
					// drop duplicates by content id
					for(int i = 0;i<fileEltList.size();i++)
					{
						for(int k= i+1;k<fileEltList.size();k++)
						{
							// Duplicates are found only by column 4, which is server_id here;
							// there is no cmid fallback as in the single-topic loaders.
							if(fileEltList.get(i).get(4).equals(fileEltList.get(k).get(4)))
							{
								fileEltList.remove(k);
								k--;
							}
						}
					}

					// keep resource and url content, and rows without a module name
					for(int i=0;i<fileEltList.size(); i++){
						if(fileEltList.get(i).get(7)!=null && (fileEltList.get(i).get(7).equals("resource") || fileEltList.get(i).get(7).equals("url")))
						{
							fileElementList.add(fileEltList.get(i));
						}
						if(fileEltList.get(i).get(7)==null)
						{
							fileElementList.add(fileEltList.get(i));
						}
					}
				}else{
					System.out.println("attachment activity list is empty");
				}

				// A null page result is skipped rather than failing the whole course load.
				if(pageEltList!=null){
					for(int i=0;i<pageEltList.size();i++){
						fileElementList.add(pageEltList.get(i));
					}
				}
			}
		}else{
			System.out.println("attachment topic list is empty");
		}

		return fileElementList;
	}

	public ArrayList<ArrayList<String>> loadTopicAttachments(ArrayList<String> topicIdList) throws Exception
	{
		int i;
		int topicIdListSize = topicIdList.size();

		ArrayList<ArrayList<String>> fileEltList=null;
		ArrayList<ArrayList<String>> fileElementList = new ArrayList<ArrayList<String>>();

		String query = "";
		String in_clause = "";
		String query_2 = "";

		if(topicIdListSize > 0)
		{
			// Builds two parallel OR chains, one over content.topic_id and one over page.topic_id.
			// For ["5","9"], in_clause becomes " content.topic_id = '5' or  content.topic_id =
			// '9'".
			for (i = 0; i < topicIdList.size(); i++)
			{
				if ( i > 0 && !in_clause.equalsIgnoreCase("") ) {
					in_clause = in_clause + " or ";
				}

				if ( i > 0 && !query_2.equalsIgnoreCase("") ) {
					query_2 = query_2 + " or ";
				}

				// Null or empty ids add no term to either chain.
				if(topicIdList.get(i) !=null && !topicIdList.get(i).isEmpty())
				{
					in_clause = in_clause + " content.topic_id = " + sqlLiteral(topicIdList.get(i));
					query_2 = query_2 + " page.topic_id = " + sqlLiteral(topicIdList.get(i));
				}
			}
		}

		// The OR chain is wrapped in parentheses, so the mod_name and visible filters apply to
		// every topic id.
		query="  SELECT distinct content.name , content.file_name, content.cmid ,content.topic_id, server_id,content.file_size,"
				+ "content.mod_name,content.file_url_local,content.file_url,status from content where ("+in_clause+")and (mod_name='resource'"
				+ "or mod_name = 'page' or mod_name = 'url')and visible='1'";

		// When this check passes, the list-based query is replaced by one for mTopicId alone with
		// status=1, and in_clause is not used.
		if(ApplicationUtil.checkApplicationPackage(context)){
			query="  SELECT distinct content.name , content.file_name, content.cmid ,content.topic_id, server_id,content.file_size,"
					+ "content.mod_name,"
					+ "  content.file_url_local, loc.module_name, loc.is_access, loc.lock_message,content.file_url, (select count(file_name) from content where topic_id= "
					+ sqlLiteral(mTopicId) + "  and blockmod.block_id='block_1' )"
					+ " as video_count"
					+ ",blockmod.block_id,blk.block_server_id FROM content content  left JOIN block_module blockmod ON (blockmod.activity_id = content.server_id "
					+ " and blockmod.activity_type = content.mod_name) "
					+ " left join lock_module loc on(content.server_id =loc.lock_server_id  and loc.module_name = 'resource' )"
					+ " left join blocks  blk ON (blk.block_unique_id=blockmod.block_id and blk.topic_server_id=content.topic_id)"
					+ " where status=1 "
					+ " and visible=1 and content.topic_id="
					+ sqlLiteral(mTopicId) + " ORDER BY content.sequence";

		}

		// File rows from this query are copied as they are, with no duplicate removal or mod_name
		// filtering; the list query's WHERE already limits mod_name to resource, page and url.
		fileEltList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		printLog.log("element size value is", "file element size---> "+fileEltList.size());

		// query_2 is reassigned with the OR chain appended in parentheses after "and", so
		// Visible_status=1 constrains every topic id.
		query_2 ="SELECT page_name, course_id, page_id, page.topic_id, description, content, modname, Visible_status, "
				+ "loc.module_name, loc.is_access, loc.lock_message"
				+ " from page_list page"
				+" left JOIN block_module blockmod ON (blockmod.activity_id = page.page_id and page.topic_id=blockmod.topic_id) "
				+" left join lock_module loc on(page.page_id =loc.lock_server_id"
				+" and loc.module_name = 'page'  ) "
				+" where Visible_status=1 and ("
				+ query_2 + ")";
		// Ordering is applied to the page query only after the OR chain has been wrapped into it.
		query_2+="  order by sequence";

		// In this page query, index 4 is description and index 6 is modname, unlike the other
		// loaders.
		ArrayList<ArrayList<String>> pageEltList = ApplicationUtil.getInstance().selectListFromQuery(query_2, context);
		printLog.log("query for attachment list....", "query for page list---> "+query_2);
		printLog.log("page element list === ",  "page element size---> "+pageEltList.size());
		if(fileEltList!=null && !fileEltList.isEmpty()){
			for(i=0;i<fileEltList.size();i++){
				fileElementList.add(fileEltList.get(i));
			}
		}else{
			System.out.println("attachment activity list is empty");
		}

		if(pageEltList!=null ){
			for(i=0;i<pageEltList.size();i++){
				fileElementList.add(pageEltList.get(i));
			}
		}

		return fileElementList;
	}
	/**
	 * This method will return content path for the topic
	 * @param topicId
	 * @param context
	 * @return
	 */
	public ArrayList<String> getCourseTopicImagePath(String topicId, Context context) {

		ArrayList<ArrayList<String>> localImageDataList;
		ArrayList<String> courseImagePathList = new ArrayList<String>();
		ArrayList<String> courseImagePathArrayList;
		System.out.println("encryption topicId is--->"+topicId);
		// Only images not tied to a quiz (quiz_serverid '0') of the given topic are listed; the
		// topicId argument is used, not mTopicId.
		localImageDataList = ApplicationUtil.getInstance().uploadListFromDB("sync_image", new String[]{"local_url"} ,"topic_id="+sqlLiteral(topicId)+" and quiz_serverid='0'",context);
		System.out.println("courseDataList is-----> "+localImageDataList.size());
		if(!localImageDataList.isEmpty()){
			System.out.println("encryption this topic has imaages");
			// Each row holds one column, local_url, so get(0) is the image path.
			for(int i=0; i<localImageDataList.size();i++){
				courseImagePathArrayList = localImageDataList.get(i);
				if(localImageDataList!=null){
					String imagePath = courseImagePathArrayList.get(0);
					System.out.println("encryption topic image path is----> "+imagePath);
					courseImagePathList.add(imagePath);
				}
			}
		}

		return courseImagePathList;
	}
	/**
	 * This method will return content path for the page element, msg box, audio/video element.
	 * @param pageId
	 * @param context
	 * @return
	 */
	public ArrayList<String> getPageImagePath(String pageId, Context context) {

		ArrayList<ArrayList<String>> pageImageDataList;
		ArrayList<String> pageImagePathList = new ArrayList<String>();
		ArrayList<String> pageImagePathArrayList;
		System.out.println("page encryption page is--->"+pageId);
		// Same lookup as getCourseTopicImagePath, but keyed on page_id, with no quiz filter.
		pageImageDataList = ApplicationUtil.getInstance().uploadListFromDB("sync_image", new String[]{"local_url"} ,"page_id="+sqlLiteral(pageId),context);
		System.out.println("page course DataList is-----> "+pageImageDataList.size());
		if(!pageImageDataList.isEmpty()){
			System.out.println("page encryption this pages has imaages");
			for(int i=0; i<pageImageDataList.size();i++){
				pageImagePathArrayList = pageImageDataList.get(i);
				if(pageImageDataList!=null){
					String imagePath = pageImagePathArrayList.get(0);
					System.out.println("page encryption event image path is----> "+imagePath);
					pageImagePathList.add(imagePath);
				}
			}
		}

		return pageImagePathList;
	}

	public String getTopicContentPageList(String TABLE_CONTENT) {

		// Matches the cmid column of the given table against mTopicId and returns the first
		// topic_id found.
		return DBAdapter.getInstance2(context).queryFirstString(TABLE_CONTENT, new String[]{"topic_id"}, "cmid="+sqlLiteral(mTopicId)+" ");
	}
	/**
	 * Get topic name from topic server id.
	 * @param topicId
	 * @return
	 */
	public String getTopicName(String topicId){
		String query="";
		String topicName="";
		ArrayList<ArrayList<String>> topicDataList;
		query = "SELECT  topic_name  from topic where topic_server_id ="
				+ sqlLiteral(topicId);
		System.out.println("the quiz query is for quiz module----> "+query);
		// Returns "" when no topic has this server id; otherwise it returns the name from the
		// first row.
		topicDataList = ApplicationUtil.getInstance().selectListFromQuery(query,context);
		if (topicDataList != null && topicDataList.size()>0 ) {
			topicName = topicDataList.get(0).get(0);
		}
		return topicName;
	}


	public String getTopicSummary(Context context) throws Exception {

		ArrayList<ArrayList<String>> courseDataList;
		String encryptedTopicSummery="";

		// Reads topic_summury for mTopicId. No row returns "", and a null column also leaves the
		// result "".
		courseDataList = ApplicationUtil.getInstance().uploadListFromDB("topic", new String[]{"topic_summury"} ,"topic_server_id="+sqlLiteral(mTopicId),context);
		String topicContentValue = "";
		if(courseDataList!=null && !courseDataList.isEmpty()){
			encryptedTopicSummery = courseDataList.get(0).get(0);
			System.out.println("encrypted topic content value is---> "+encryptedTopicSummery);
			if(encryptedTopicSummery!=null){
				// The stored value is passed through zzbr.C before being returned.
				topicContentValue = zzbr.C(encryptedTopicSummery);
			}
			System.out.println("topic content change inside get summary method---->"+topicContentValue);

		}else{
			return "";
		}

		return topicContentValue;
		}

	public ArrayList<ArrayList<String>> getTopicTeacherName(String query) {
		ArrayList<ArrayList<String>> arrList;
		arrList= ApplicationUtil.getInstance().selectListFromQuery(query, context);
		// The check only runs on a non-empty result, and only row 0 is inspected.
		if(arrList != null && !arrList.isEmpty()){
			// Only the first row is checked; an empty result is returned as it is.
			ArrayList<String> aList = arrList.get(0);
			if(aList != null && aList.get(1) != null){
				// Column 1 counts as a single entry when it has no comma. If that entry contains
				// ApplicationUtil.userId as a substring, the whole result is cleared and returned
				// empty.
				if(!aList.get(1).contains(",")){
					if(aList.get(1).contains(ApplicationUtil.userId)){
						arrList.clear();
					}
				}
			}
		}
		return arrList;
	}

	/*
	 * This method will load list of all the topic from database for a course.
	 * 
	 * */
	public ArrayList<TopicCompletionItem> loadAllTopicOfCourse(String courseServerId) throws Exception{

		ArrayList<ArrayList<String>> topicList;
		ArrayList<TopicCompletionItem> allTopicsBeanList = new ArrayList<TopicCompletionItem>();
		// Only visible topics of the course are returned, in the order the query yields them.
		String query ="select topic_server_id,topic_name,course_server_id from topic where course_server_id="+sqlLiteral(courseServerId)+" and visible=1";
		topicList=ApplicationUtil.getInstance().selectListFromQuery(query, context);

		if(topicList!=null && topicList.size()>0)
		{
			for(int j=0;j<topicList.size();j++)
			{
				// Maps columns by position: 0 to id, 1 to name, 2 to courseServerid.
				TopicCompletionItem topicBean = new TopicCompletionItem();

				topicBean.name = topicList.get(j).get(1);
				topicBean.id = topicList.get(j).get(0);
				topicBean.courseServerid = topicList.get(j).get(2);
				allTopicsBeanList.add(topicBean);
			}

		}

		return allTopicsBeanList;

	}

	/**
	 * This will load attachments list form database.
	 * 
	 * */
	public ArrayList<ArrayList<String>> loadTopicAttachments(String mIDs) throws Exception{

		ArrayList<ArrayList<String>> attachmentList = new ArrayList<ArrayList<String>>();
		// This uses an inner join, so content rows without a matching lock_module 'resource' row
		// are left out. Content is matched by cmid = mIDs, not by topic.
		String query		=	"SELECT distinct content.name , content.file_name, content.cmid, topic_id , server_id,content.file_size,"
				+ "content.mod_name, content.file_url_local,loc.module_name, loc.is_access, loc.lock_message FROM content content "
				+ " join lock_module loc on(content.server_id =loc.lock_server_id "
				+ " and loc.module_name = 'resource' ) "
				+ " where status=1 and visible=1 and cmid="
				+ sqlLiteral(mIDs) + " ORDER BY sequence";
		ArrayList<ArrayList<String>> attachmentListReturn = ApplicationUtil.getInstance().selectListFromQuery(query, context);
		// Pages are matched by mTopicId with an inner join on lock_module, and no Visible_status
		// filter is applied.
		String query1="SELECT page_name, course_id, page_id, topic_id, description, content, modname, Visible_status ,"
				+	"loc.module_name, loc.is_access, loc.lock_message from page_list p "
				+	"join lock_module loc on(p.page_id =loc.lock_server_id "
				+	"and loc.module_name = 'page'  ) "
				+	" where topic_id = "+sqlLiteral(mTopicId)
				+	"  order by sequence";
		ArrayList<ArrayList<String>> pagetemp = ApplicationUtil.getInstance().selectListFromQuery(query1, context);
		System.out.println("query for page list---> "+query1);
		System.out.println("page element size---> "+pagetemp.size());
		// Content rows come first, then page rows, with no duplicate removal.
		if(attachmentListReturn!=null && !attachmentListReturn.isEmpty()){
			for(int i=0;i<attachmentListReturn.size();i++){
				attachmentList.add(attachmentListReturn.get(i));
			}
		}else{
			System.out.println("attachment activity list is empty");
		}
		if(pagetemp!=null){

			for(int j=0;j<pagetemp.size();j++){
				attachmentList.add(pagetemp.get(j));
			}
		}
		return attachmentList;

	}
	/**
	 * Updates the download status of an attachment in the content and sync tables.
	 * 
	 * */
	public boolean updateAttachmentToDB(ArrayList<String> fileMeta,int state, Context context) throws Exception
	{
		ContentValues cvCourse = new ContentValues();
		cvCourse.put("status",state);
		int temp=0;
		int temp1;

		if(ApplicationUtil.checkApplicationPackage(context)){
			// The first update runs before downloaded_file_size is added, so content gets only
			// status. sync_table then gets both status and downloaded_file_size = 0. fileMeta
			// index 4 must hold the content_id.
			temp = ApplicationUtil.getInstance().updateDataInDB("content", cvCourse, context," mod_name = 'resource' AND content_id ="+sqlLiteral(fileMeta.get(4)),null);
			cvCourse.put("downloaded_file_size", 0);
			temp1= ApplicationUtil.getInstance().updateDataInDB("sync_table", cvCourse, context," module_name = 'resource' AND content_id ="+sqlLiteral(fileMeta.get(4)),null);

		}else{
			temp = ApplicationUtil.getInstance().updateDataInDB("content", cvCourse, context," mod_name = 'resource' AND content_id ="+sqlLiteral(fileMeta.get(4)),null);
			cvCourse.put("downloaded_file_size", 0);
			temp1= ApplicationUtil.getInstance().updateDataInDB("sync_table", cvCourse, context," module_name = 'resource' AND content_id ="+sqlLiteral(fileMeta.get(4)),null);

		}
		// True only when both updates return nonzero.
		if(temp!=0 && temp1!=0){
			return true;
		}else
			return false;

	}

	/**
	 * This method is used for scorm download update to database...
	 * 
	 * */
	public void updateScormToDB(ArrayList<String>scormMeta,String localFilePath,int state, Context context) throws Exception
	{
		// With a null path only status changes, so the stored file_url_local is kept. scormMeta
		// index 0 must hold the scorm id.
		if(localFilePath!=null){
			ContentValues cvCourse = new ContentValues();
			cvCourse.put("status",state);
			cvCourse.put("file_url_local",localFilePath);
			ApplicationUtil.getInstance().updateDataInDB("scorm", cvCourse, context,"id ="+sqlLiteral(scormMeta.get(0)),null);

		}else{
			ContentValues cvCourse = new ContentValues();
			cvCourse.put("status",state);
			ApplicationUtil.getInstance().updateDataInDB("scorm", cvCourse, context,"id ="+sqlLiteral(scormMeta.get(0)),null);

		}
	}

	/**
	 * Updates the stored topic completion when the new progress is higher.
	 * @param currentProgress
	 * @param DBTopicId 
	 * @param topic_completion 
	 * @throws Exception 
	 */
	public void updateTopicCompletionDB(int currentProgress,String DBTopicId, String topic_completion) throws Exception {
		String query ="";	
		System.out.println("analytic update topic completion "+currentProgress+", "+DBTopicId +" current topic completion is---> "+topic_completion);
		int courseProgress=0;
		// A null or empty stored completion counts as 0; a non-numeric one makes parseInt throw
		// out of the method.
		if(topic_completion!= null && !topic_completion.equals("")){
			courseProgress = Integer.parseInt(topic_completion);
		}
		// Completion only ever rises: stored "40" with currentProgress 55 updates to 55, while
		// currentProgress 30 leaves the row untouched.
		if(courseProgress<currentProgress ){
			//check with previous topic completion and update
			query = "update topic_user set topic_completion ="+currentProgress+" where topic_server_id="+sqlLiteral(DBTopicId)+" and user_id =" + sqlLiteral(ApplicationUtil.userId);
			ApplicationUtil.getInstance().selectListFromQuery(query, context);	
			System.out.println("analytic update completion if greater----> query"+query);

		}
	}

	public void updateTopicReadAttachmentCount(String moduleId) throws Exception {
		ArrayList<String> lst=new ArrayList<String>();
		ArrayList<ArrayList<String>> resultList = ApplicationUtil.getInstance().uploadListFromDB("content", new String[]{"server_id"},"cmid ="+sqlLiteral(moduleId), context);
		// moduleId must match a content row, since the first row's server_id is read without
		// checking that the result has one.
		String query = "update content_user set read_count=read_count+1 , is_sync='N' where server_id="+sqlLiteral(resultList.get(0).get(0))+" AND user_id =" + sqlLiteral(ApplicationUtil.userId);
		System.out.println("query is---> "+query);
		ApplicationUtil.getInstance().updateQuery(query, null);

	}

	public void updateTopicReadStatus(long time)throws Exception {

		ArrayList<ArrayList<String>> lst;
		long topicReadTime=0;
		int readCount=0;

		// Reads the user's accumulated read time and read count for mTopicId.
		lst= ApplicationUtil.getInstance().uploadListFromDB("topic_user", new String[]{"spenttime_topic_read, read_count"},"topic_server_id="+sqlLiteral(mTopicId)+" AND user_id =" + sqlLiteral(ApplicationUtil.userId), context);
		if(lst!=null && !lst.isEmpty()){
			for(int j=0;j<lst.size();j++){
				ArrayList<String> element= lst.get(j);
				// Empty and "null" values leave the defaults of 0. With several rows, the last
				// row's values win.
				if(element.get(0)!=null && !element.get(0).equals("") && !element.get(0).equals("null"))
				{
					topicReadTime=Long.parseLong(element.get(0));
				}
				if(element.get(1)!=null && !element.get(1).equals("") && !element.get(1).equals("null"))
				{
					readCount=Integer.parseInt(element.get(1));
				}
			}
		}
		System.out.println("topic content topicReadTime is--.> "+topicReadTime);
		// A negative stored time is ignored, so only the passed time is written.
		if(topicReadTime>=0){
			time=topicReadTime+time;
		}
		ContentValues values=new ContentValues();
		values.put("pre_use_time", ApplicationUtil.getCurrentUnixTime());
		values.put("is_read", 1);
		values.put("spenttime_topic_read", time);
		values.put("is_sync", "N");
		// Each call counts one more read: stored 120 seconds and count 2, with time 30, become 150
		// and 3.
		readCount=readCount+1;
		values.put("read_count",readCount);
		// Also stamps pre_use_time with the current Unix time, sets is_read, and marks the row
		// unsynced with is_sync 'N'.
		int temp = ApplicationUtil.getInstance().updateDataInDB("topic_user", values, context,"topic_server_id="+sqlLiteral(mTopicId)+" AND user_id =" + sqlLiteral(ApplicationUtil.userId),null);

		System.out.println("topic content topicReadTime is--.> "+temp+"--"+time+"--"+readCount);

	}


	/**
	 * Resets the status of resource attachments that are in status 2 back to 0.
	 * 
	 * */
	public void updateWholeAttachmentToDB(Context context) throws Exception
	{

		ContentValues cvCourse = new ContentValues();
		cvCourse.put("status",0);
		// The same ContentValues is applied to both tables, keyed on mod_name in content and
		// module_name in sync_table.
		ApplicationUtil.getInstance().updateDataInDB("content", cvCourse,context, " mod_name = 'resource' AND status = '2'",null);
		ApplicationUtil.getInstance().updateDataInDB("sync_table", cvCourse,context, " module_name = 'resource' AND status = '2'",null);

	}

	public boolean updateTopicToDB(TopicCompletionItem updatedTopic,
			Context context) throws Exception {

		boolean topicUplaoded=true;
		ContentValues cvTopic= new ContentValues();
		cvTopic.put("topic_name",updatedTopic.name);
		// "E" flags the topic as edited locally. Rows are matched by updatedTopic.id against
		// topic_server_id.
		cvTopic.put("edit_or_delete", "E");

		ApplicationUtil.getInstance().updateDataInDB("topic", cvTopic,context, " topic_server_id="+sqlLiteral(updatedTopic.id),null);


		// Returns true whatever the update affected.
		return topicUplaoded;
	}

	private static String sqlLiteral(Object value) {
		// DatabaseUtils.sqlEscapeString wraps the text in single quotes and doubles inner quotes,
		// so O'Neil becomes 'O''Neil'. A null argument becomes the text literal 'null', not SQL
		// NULL.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}


}
