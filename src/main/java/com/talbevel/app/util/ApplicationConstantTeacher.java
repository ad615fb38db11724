package com.talbevel.app.util;

// Constants of the teacher application's screens that the shared code reads; the values shared with the student application are the inherited ones.
public class ApplicationConstantTeacher extends ApplicationConstant {

    /** Set while the assignment grade page is left by the back key. */
    public static boolean BACK_PRESS_FROM__ASSIGNMENT_GRADE_PAGE = false;
}
