/*
 * Holds one lecture of a training class as read from a reply: course id and name, lecturer name,
 * start and end time, place and remark, plus a nested bean with the lecturer's details. Neither
 * class has setters or a constructor that takes values, so the fields can only be filled
 * reflectively. Both classes implement Serializable so the whole object, nested bean included, can
 * be written out in one piece.
 */
package cc.jalnotra.hncz.data;

import java.io.Serializable;

/**
 * A lecture of a training class (GetTC_ClassCourse) with its lecturer. Serializable, because it is
 * passed to LecturerInformationActivity as an Intent extra.
 */
public class ClassExamInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable as long as the field layout stays
     * compatible; changing it makes earlier serialized data fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String Courseid;
    private String Coursename;
    private String Teachername;
    private String Starttime;
    private String Endtime;
    private String Place;
    private String Remark;
    /**
     * Must itself be Serializable, as it is, or serializing the outer object throws
     * NotSerializableException.
     */
    private TeacherInfoBean TeacherInfo;

    public String getCourseid() {
        return Courseid;
    }

    public String getCoursename() {
        return Coursename;
    }

    public String getTeachername() {
        return Teachername;
    }

    public String getStarttime() {
        return Starttime;
    }

    public String getEndtime() {
        return Endtime;
    }

    public String getPlace() {
        return Place;
    }

    public String getRemark() {
        return Remark;
    }

    public TeacherInfoBean getTeacherInfo() {
        return TeacherInfo;
    }

    /**
     * The lecturer details nested in each lecture; like the outer fields, these have no setters
     * and are only set reflectively.
     */
    public static class TeacherInfoBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String TeacherName;
        private String Sex;
        private String Synopsis;
        private String GroupName;
        private String Majordirect;
        private String Zhicheng;
        private String Duties;
        private String TeacherType;

        public String getTeacherName() {
            return TeacherName;
        }

        public String getSex() {
            return Sex;
        }

        public String getSynopsis() {
            return Synopsis;
        }

        public String getGroupName() {
            return GroupName;
        }

        public String getMajordirect() {
            return Majordirect;
        }

        public String getZhicheng() {
            return Zhicheng;
        }

        public String getDuties() {
            return Duties;
        }

        public String getTeacherType() {
            return TeacherType;
        }
    }
}
