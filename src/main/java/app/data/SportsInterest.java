package app.data;

// How many users are interested in a sports event, and whether the event is a sports event.
public class SportsInterest {

    public String interested_no;
    public String is_sport_event;
}
