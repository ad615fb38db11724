package app.model;

import com.talbevel.app.bean.CourseListDTO;
import java.util.ArrayList;

// The courses (events) the user can enrol in (Gson); count is set by the parser.
public class CourseEnrolList {

    public int count;
    /**
     * Null when the reply has no courses key, even if count is set.
     */
    public ArrayList<CourseListDTO> courses;
}
