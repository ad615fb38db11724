package core.mobile.app.model;

import java.util.List;

import com.talbevel.app.bean.AssignmentComment;

// One page of assignment comments (Gson): the comments and the total count; status is set by the parser.
public class AssignmentCommentBatch {

    public List<AssignmentComment> comments;
    /**
     * A string, and the total across pages, so it can exceed comments.size().
     */
    public String totalCount;
    public String status;
}
