/*
 * Reads per-app and total data usage from the data_usage table for an inclusive timestamp range.
 * It builds SQL text and runs it through ApplicationUtil.selectListFromQuery with the static
 * context field. loadappUsageDataList returns one row per app_id for either mobile or Wi-Fi usage,
 * depending on connectiontype. totalDataUsageList returns both sums together. Both methods use
 * typeApplication to split the table the same way: rows with app_id -1, -2 or -3 against all other
 * app_ids.
 */
package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class dataUsageEntity {

	/**
	 * Static, so one value serves every instance; both methods pass it unchanged to each
	 * ApplicationUtil query.
	 */
	public static Context context;

    /**
     * Returns rows of app_id, summed usage, app_name and package_name, one per app_id, sorted by
     * the sum descending. connectiontype 0 sums mobile_data_usage and every other value sums
     * wifi_data_usage. Both timestamp bounds are inclusive, so with start 1000 and end 2000 a row
     * stamped exactly 1000 or 2000 counts. Rows whose chosen usage column is 0 are dropped before
     * grouping, so an app with only zero rows gets no entry.
     */
    public ArrayList<ArrayList<String>> loadappUsageDataList(int connectiontype, String typeApplication, long selectedStartTimestamp, long selectedEndTimeStamp) {
        ArrayList<ArrayList<String>> arrayData = new ArrayList<>();

        // The "talbevel" type covers only the rows with app_id -1, -2 or -3. Any other type value,
        // null excepted, covers every other app_id.
        if (typeApplication.equals("talbevel")) {

            // 0 picks the mobile column; any other number, not just 1, takes the Wi-Fi branch
            // below.
            if (connectiontype == 0) {

                StringBuilder strsql = new StringBuilder();
                strsql.append("SELECT distinct (app_id), SUM(mobile_data_usage) as sum , app_name,package_name FROM data_usage where timestamp  >= " + selectedStartTimestamp + " and timestamp  <= " + selectedEndTimeStamp);
                strsql.append("  AND  mobile_data_usage  !=0 AND  " +
                        "(app_id =-1  OR " +
                        " app_id =-2  OR " +
                        " app_id =-3)  GROUP BY app_id ORDER by SUM(mobile_data_usage) DESC");
                // The query result replaces the empty list created above, so this branch returns
                // exactly what selectListFromQuery gives.
                arrayData = ApplicationUtil.getInstance().selectListFromQuery(strsql.toString(), context);


            } else {

                StringBuilder strsql = new StringBuilder();
                strsql.append("SELECT distinct (app_id), SUM(wifi_data_usage) as sum, app_name,package_name FROM data_usage where timestamp  >= " + selectedStartTimestamp + " and timestamp  <= " + selectedEndTimeStamp);
                strsql.append(" AND  wifi_data_usage  !=0 AND  " +
                        "(app_id =-1  OR " +
                        " app_id =-2  OR " +
                        " app_id =-3)  GROUP BY app_id ORDER by SUM(wifi_data_usage) DESC");
                arrayData = ApplicationUtil.getInstance().selectListFromQuery(strsql.toString(), context);
            }


        } else {

            // Rows for other apps are built from two queries so the row named 'talbeVel' always
            // comes first. Each part keeps its own descending sort by usage.
            if (connectiontype == 0) {

                // This query and the next differ only in app_name = versus != 'talbeVel'. Together
                // they cover every row that passes the other filters, except rows with a NULL
                // app_name, which in SQL match neither comparison.
                StringBuilder strMelsql = new StringBuilder();
                strMelsql.append("SELECT distinct (app_id), SUM(mobile_data_usage) as sum , app_name,package_name FROM data_usage where timestamp  >= " + selectedStartTimestamp + " and timestamp  <= " + selectedEndTimeStamp);
                strMelsql.append("  AND  mobile_data_usage  !=0 AND  " +
                        "app_id !=-1  AND " +
                        " app_id !=-2  AND " +
                        " app_id !=-3" +
                        " AND app_name ='talbeVel'   GROUP BY app_id ORDER by SUM(mobile_data_usage) DESC");

                StringBuilder strneSql = new StringBuilder();
                strneSql.append("SELECT distinct (app_id), SUM(mobile_data_usage) as sum , app_name,package_name FROM data_usage where timestamp  >= " + selectedStartTimestamp + " and timestamp  <= " + selectedEndTimeStamp);
                strneSql.append("  AND  mobile_data_usage  !=0 AND  " +
                        "app_id !=-1  AND " +
                        " app_id !=-2  AND " +
                        " app_id !=-3" +
                        " AND app_name !='talbeVel'   GROUP BY app_id ORDER by SUM(mobile_data_usage) DESC");

                ArrayList<ArrayList<String>> talbeVelList = ApplicationUtil.getInstance().selectListFromQuery(strMelsql.toString(), context);
                ArrayList<ArrayList<String>> nonTalbevelList = ApplicationUtil.getInstance().selectListFromQuery(strneSql.toString(), context);

                // These rows are copied into arrayData first, so the talbeVel entries precede all
                // others. For example talbeVel 300, A 500 and B 200 come out as talbeVel, A, B,
                // even though A used the most.
                if (talbeVelList != null && !talbeVelList.isEmpty()) {

                    for (int i = 0; i < talbeVelList.size(); i++) {
                        ArrayList<String> talbeVelAll = talbeVelList.get(i);
                        arrayData.add(talbeVelAll);
                    }
                }

                // A null second result is skipped, which leaves only the talbeVel rows.
                if (nonTalbevelList != null) {

                    for (int i = 0; i < nonTalbevelList.size(); i++) {
                        ArrayList<String> nonTalbeVelAll = nonTalbevelList.get(i);
                        arrayData.add(nonTalbeVelAll);
                    }
                }
            } else {

                // Wi-Fi variant of the two-query split above, using the same filters and the same
                // merge order.
                StringBuilder strMelsql = new StringBuilder();
                strMelsql.append("SELECT distinct (app_id), SUM(wifi_data_usage) as sum, app_name,package_name FROM data_usage where timestamp  >= " + selectedStartTimestamp + " and timestamp  <= " + selectedEndTimeStamp);
                strMelsql.append(" AND  wifi_data_usage  !=0 AND  " +
                        "app_id !=-1  AND " +
                        " app_id !=-2  AND " +
                        " app_id !=-3 " +
                        " AND app_name ='talbeVel' GROUP BY app_id ORDER by SUM(wifi_data_usage) DESC");

                StringBuilder strneSql = new StringBuilder();
                strneSql.append("SELECT distinct (app_id), SUM(wifi_data_usage) as sum, app_name,package_name FROM data_usage where timestamp  >= " + selectedStartTimestamp + " and timestamp  <= " + selectedEndTimeStamp);
                strneSql.append(" AND  wifi_data_usage  !=0 AND  " +
                        "app_id !=-1  AND " +
                        " app_id !=-2  AND " +
                        " app_id !=-3" +
                        " AND app_name !='talbeVel'  GROUP BY app_id ORDER by SUM(wifi_data_usage) DESC");

                ArrayList<ArrayList<String>> talbeVelList = ApplicationUtil.getInstance().selectListFromQuery(strMelsql.toString(), context);
                ArrayList<ArrayList<String>> nonTalbevelList = ApplicationUtil.getInstance().selectListFromQuery(strneSql.toString(), context);

                if (talbeVelList != null && !talbeVelList.isEmpty()) {

                    for (int i = 0; i < talbeVelList.size(); i++) {
                        ArrayList<String> talbeVelAll = talbeVelList.get(i);
                        arrayData.add(talbeVelAll);
                    }
                }

                if (nonTalbevelList != null) {

                    for (int i = 0; i < nonTalbevelList.size(); i++) {
                        ArrayList<String> nonTalbeVelAll = nonTalbevelList.get(i);
                        arrayData.add(nonTalbeVelAll);
                    }
                }
            }

        }
        // In the split branches this is never null, because rows are only added to the list
        // created at the start.
        return arrayData;
    }

    /**
     * Returns the Wi-Fi sum followed by the mobile sum for the inclusive range; unlike
     * loadappUsageDataList, zero-usage rows are not filtered out. Without GROUP BY the query
     * yields a single row, and when no rows match, SQL gives NULL for both sums rather than 0.
     */
    public ArrayList<ArrayList<String>> totalDataUsageList(String typeApplication, long selectedStartTimestamp, long selectedEndTimeStamp) {
        ArrayList<ArrayList<String>> arrayData = new ArrayList<>();

        // "talbevel" restricts the totals to app_id -1, -2 and -3. Any other value totals every
        // other app_id.
        if (typeApplication.equals("talbevel")) {

            StringBuilder strsql = new StringBuilder();
            strsql.append("SELECT SUM(wifi_data_usage), SUM(mobile_data_usage) FROM data_usage where timestamp  >= " + selectedStartTimestamp + " and timestamp  <= " + selectedEndTimeStamp);
            strsql.append(" AND  " +
                    "(app_id =-1  OR " +
                    " app_id =-2  OR " +
                    " app_id =-3)  ");
            arrayData = ApplicationUtil.getInstance().selectListFromQuery(strsql.toString(), context);
        } else {
            StringBuilder strsql = new StringBuilder();
            strsql.append("SELECT SUM(wifi_data_usage), SUM(mobile_data_usage) FROM data_usage where timestamp  >= " + selectedStartTimestamp + " and timestamp  <= " + selectedEndTimeStamp);
            strsql.append(" AND  " +
                    "app_id !=-1  AND " +
                    " app_id !=-2  AND " +
                    " app_id !=-3  ");
            arrayData = ApplicationUtil.getInstance().selectListFromQuery(strsql.toString(), context);
        }
        return arrayData;
    }

}
