package app.dto;

// The coupon codes to generate: for which course and how many.
public class CouponDetail {

    public String courseId;
    /**
     * The count is kept as the string sent, so parse it before using it as a number.
     */
    public String count;

    public String getCourseId() {
        return courseId;
    }

    public String getCount() {
        return count;
    }
}
