package app.model;

// The detail of one participant as the participant detail service sends it (Gson).
public class ParticipantDetail {

}
