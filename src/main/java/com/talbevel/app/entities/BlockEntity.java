package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.database.DBAdapter;

import java.util.ArrayList;

// Topic blocks of the local database (block_module, topic, course).
public class BlockEntity {

	public Context context;

	public BlockEntity() {
	}

	public BlockEntity(Context context) {
		this.context = context;
	}

	/**
	 * The block that holds a quiz, with its course: block id, course full name, course server id.
	 */
	public ArrayList<ArrayList<String>> getBlockTopicDetailsForQuiz(String quizId) {
		// These are inner joins, so a block whose topic or course is not stored gives no row. When
		// the quiz sits in several blocks, limit 1 takes any one of them.
		return DBAdapter.getInstance2(context).selectRows(
				"select bm.block_id, c.full_name, c.course_server_id from block_module bm"
						+ " join topic t on t.topic_server_id=bm.topic_id join course c on c.course_server_id=t.course_server_id"
						+ " where bm.activity_id=? and bm.activity_type='quiz' limit 1", String.valueOf(quizId));
	}
}
