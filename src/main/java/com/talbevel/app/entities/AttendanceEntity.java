package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.database.DBAdapter;

import app.model.ComplianceTableEntity;

import java.util.ArrayList;

// Compliance graphs of the local database (graph_data) whose table data the sync fetches.
public class AttendanceEntity {

	public Context context;

	public AttendanceEntity(Context context) {
		this.context = context;
	}

	/**
	 * One entry per stored graph (tab name, graph id), with timestamp "0" so the whole table is
	 * fetched.
	 */
	public ArrayList<ComplianceTableEntity> getGraphDTO() {
		// distinct gives one entry per tab and graph pair, even when graph_data holds many rows
		// for it. Rows with a null graphId are skipped.
		ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).selectRows(
				"select distinct tabName, graphId from graph_data where graphId is not null");
		ArrayList<ComplianceTableEntity> graphs = new ArrayList<ComplianceTableEntity>();
		for (ArrayList<String> row : rows) {
			ComplianceTableEntity graph = new ComplianceTableEntity();
			graph.tabName = row.get(0);
			graph.graphId = row.get(1);
			graph.timestamp = "0";
			graphs.add(graph);
		}
		return graphs;
	}
}
