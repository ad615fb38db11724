package app.model;

import com.talbevel.app.bean.CourseListDTO;
import java.util.ArrayList;

// The user's courses with enrolment dates and completion, with status and checksums set by the parser.
public class CourseCompletionList {

    public ArrayList<CourseListDTO> courses;
    public String status;
    public String localChecksum;
    public String serverChecksum;

    /**
     * Returns the list itself, not a copy, and null when Gson found no courses key.
     */
    public ArrayList<CourseListDTO> getCourses() {
        return courses;
    }
}
