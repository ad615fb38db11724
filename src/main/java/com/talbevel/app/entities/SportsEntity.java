/*
 * Loads and saves rows of the sports_interest table through ApplicationUtil, using the context
 * field that only the Context constructor sets.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.talbevel.app.util.ApplicationUtil;

import app.data.SportsInterest;

import java.util.ArrayList;

public class SportsEntity {
    public Context context;

    public SportsEntity() {
    }

    public SportsEntity(Context context) {
        this.context = context;
    }

    public ArrayList<SportsInterest> getSportsInterestList() {
        ArrayList<SportsInterest> sportsInterestList = new ArrayList<SportsInterest>();
        ArrayList<SportsInterest> highEvent = new ArrayList<>();
        // select * ties the mapping below to the table's column order: index 3 goes to
        // interested_no and index 5 to is_sport_event.
        String interestQuery = "select * from sports_interest";
        ArrayList<ArrayList<String>> interestList = ApplicationUtil.getInstance().selectListFromQuery(interestQuery,context);
        if (interestList != null && interestList.size()>0) {
            for (int i=0;i<interestList.size();i++){
                SportsInterest sportsInterestData = new SportsInterest();
                sportsInterestData.interested_no = interestList.get(i).get(3);
                sportsInterestData.is_sport_event = interestList.get(i).get(5);

                sportsInterestList.add(sportsInterestData);
            }

            // Reached only when rows came back, so get(0) always has a row to read.
            Log.i("",interestList.get(0).get(0));
        }
        return sportsInterestList;
    }





    public void updateSportInterestInDB(ContentValues sportInterestData) {

        // Passes the ContentValues on unchanged to saveCourseInDB, with the table name and a null
        // second argument.
        ApplicationUtil.getInstance().saveCourseInDB("sports_interest",null,sportInterestData,context);
    }
}
