/*
 * Reads conference polls from the local database via selectListFromQuery, whose rows come back as
 * lists of column strings, and maps each row into a ConferencePollDTO by column position.
 * getAllPoll lists the polls of subscribed events. getPollDetails fetches the polls with one
 * server id and runs a second query per poll to attach its choices. Both pass the context field to
 * the query helper, so the instance needs the Context constructor.
 */
package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.bean.ConferencePollChoicesDTO;
import com.talbevel.app.bean.ConferencePollDTO;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class PollEntity {
    public String eventId;
    public Context context;

    public PollEntity(String eventId) {
        this.eventId = eventId;
    }

    public PollEntity() {
    }

    public PollEntity(Context context) {
        this.context = context;
    }




    public ArrayList<ConferencePollDTO> getAllPoll() {
        ArrayList<ConferencePollDTO> allPolls = new ArrayList<>();
        // The where clause on c.is_subscribed drops rows where the left join found no course_user,
        // so only polls whose event has a subscribed row are returned; an event with several such
        // rows yields the poll once per row.
        String query = "select poll_event_id,poll_server_id,poll_name,poll_description,poll_opentime,poll_closetime  from conference_poll " +
                        "left join course_user c  on (c.course_server_id =poll_event_id ) where c.is_subscribed ='1'";
        ArrayList<ArrayList<String>> values = ApplicationUtil.getInstance().selectListFromQuery(query,context);
        if (values!= null && values.size()>0){

            for (int i =0;i<values.size();i++){
                ConferencePollDTO item = new ConferencePollDTO();
                // Indexes 0 to 5 follow the select column order, so reordering the select list
                // means changing these indexes.
                item.eventId = values.get(i).get(0);
                item.pollServerId = values.get(i).get(1);
                item.pollName = values.get(i).get(2);
                item.pollDescription = values.get(i).get(3);
                item.pollOpenTime = values.get(i).get(4);
                item.pollCloseTime = values.get(i).get(5);

                allPolls.add(item);
            }
        }

        return allPolls;

    }

    public ArrayList<ConferencePollDTO> getPollDetails(String pollId){
        ArrayList<ConferencePollDTO> allPolls = new ArrayList<ConferencePollDTO>();
        // pollId is placed into the query without quotes, so it is compared as written; no
        // matching row gives an empty list rather than null.
        String query = "select poll_event_id,poll_server_id,poll_name,poll_description,poll_opentime,poll_closetime from conference_poll where poll_server_id = "+pollId+"";
        ArrayList<ArrayList<String>> values = ApplicationUtil.getInstance().selectListFromQuery(query,context);
        if (values!= null && values.size()>0){

            for (int i =0;i<values.size();i++){
                ConferencePollDTO item = new ConferencePollDTO();
                item.eventId = values.get(i).get(0);
                item.pollServerId = values.get(i).get(1);
                item.pollName = values.get(i).get(2);
                item.pollDescription = values.get(i).get(3);
                item.pollOpenTime = values.get(i).get(4);
                item.pollCloseTime = values.get(i).get(5);

                // Choices are looked up by the server id read from the current row, so each
                // returned poll gets its own choice list.
                String queryValue = "select poll_event_id,poll_server_id,choice_id,choice_name from conference_poll_choices " +
                        " where  poll_server_id =" +values.get(i).get(1);
                ArrayList<ConferencePollChoicesDTO> choicesItem = new ArrayList<ConferencePollChoicesDTO>();
                ArrayList<ArrayList<String>> choicesValue= ApplicationUtil.getInstance().selectListFromQuery(queryValue,context);
                for (int j = 0;j<choicesValue.size();j++){
                    ConferencePollChoicesDTO cItems = new ConferencePollChoicesDTO();
                    String eventId = choicesValue.get(j).get(1);
                    cItems.choiceId = choicesValue.get(j).get(2);
                    cItems.choiceName = choicesValue.get(j).get(3);
                    choicesItem.add(cItems);

                }
                item.pollChoices = choicesItem;

                allPolls.add(item);
            }

        }

        return allPolls;
    }

}
