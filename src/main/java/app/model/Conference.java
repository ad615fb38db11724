package app.model;

// One conference (session) of the conference list: its id, name, description, image, dates, address, and whether it is live now.
public class Conference {

    public String serverId;
    public String name;
    public String description;
    public String image;
    public String startDate;
    public String endDate;
    public String address;
    public String date;
    /**
     * A primitive boolean, so it reads false unless set.
     */
    public boolean live;
}
