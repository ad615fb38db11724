package app.core.common.model;

import java.util.ArrayList;

// One page of the students enrolled in the teacher's courses (Gson): the students (each with its course enrolments) and the total; status is set by the parser.
public class ParsedResponse {

    public String status;
    public String total;
    public ArrayList<Object> items;
}
