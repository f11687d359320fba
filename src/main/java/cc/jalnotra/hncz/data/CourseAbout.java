/*
 * Pairs a course's name with its id; both are read-only strings with no setters.
 */
package cc.jalnotra.hncz.data;

public class CourseAbout {
    private String CourseName;
    private String CourseId;

    public String getCourseName() {
        return CourseName;
    }

    public String getCourseId() {
        return CourseId;
    }
}
