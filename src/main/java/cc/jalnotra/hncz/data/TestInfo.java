/*
 * Holds one exam's settings as plain fields with getters and setters: ids, titles, limits, dates
 * kept as strings, numeric scores, and integer or boolean flags. No method computes anything or
 * checks one field against another. A START_DATE later than END_DATE, or a lattemptnumber above
 * ATTEMPT_LIMIT, is stored as given.
 */
package cc.jalnotra.hncz.data;

public class TestInfo {
    private int ExamID;
    private String ExamTitle;
    private int highscore;
    private int lattemptnumber;

    private int ATTEMPT_LIMIT;  //考试允许最大次数
    private String START_DATE; //考试开始时间
    private String END_DATE; //考试结束时间
    private String ExamObject; //考试对象
    private int Time_Limit; // 考试时间
    /**
     * A float, so fractional values such as 1.5 are kept, unlike the int fields here.
     */
    private float Credit_hour; // 考试学时
    private int answer_flag;
    private int pass_score;
    private int PUBLISHED;
    private boolean TrainingFlag;

    public boolean isTrainingFlag() {
        return TrainingFlag;
    }

    public void setTrainingFlag(boolean trainingFlag) {
        TrainingFlag = trainingFlag;
    }

    public int getExamID() {
        return ExamID;
    }

    /**
     * Setters here assign the field without this because the parameter name differs from the field
     * in case. If a parameter were renamed to match its field exactly, the line would assign the
     * parameter to itself and the field would keep its old value.
     */
    public void setExamID(int examID) {
        ExamID = examID;
    }

    public String getExamTitle() {
        return ExamTitle;
    }

    public void setExamTitle(String examTitle) {
        ExamTitle = examTitle;
    }

    public int gethighscore() {
        return highscore;
    }

    public void sethighscore(int highscore) {
        this.highscore = highscore;
    }

    public int getLattemptnumber() {
        return lattemptnumber;
    }

    public void setLattemptnumber(int lattemptnumber) {
        this.lattemptnumber = lattemptnumber;
    }

    public float getCredit_hour() {
        return Credit_hour;
    }

    public void setCredit_hour(float credit_hour) {
        Credit_hour = credit_hour;
    }

    public int getTime_Limit() {
        return Time_Limit;
    }

    public void setTime_Limit(int time_Limit) {
        Time_Limit = time_Limit;
    }

    public int getATTEMPT_LIMIT() {
        return ATTEMPT_LIMIT;
    }

    public void setATTEMPT_LIMIT(int ATTEMPT_LIMIT) {
        this.ATTEMPT_LIMIT = ATTEMPT_LIMIT;
    }

    public String getSTART_DATE() {
        return START_DATE;
    }

    public void setSTART_DATE(String START_DATE) {
        this.START_DATE = START_DATE;
    }

    public String getEND_DATE() {
        return END_DATE;
    }

    public void setEND_DATE(String END_DATE) {
        this.END_DATE = END_DATE;
    }

    public String getExamObject() {
        return ExamObject;
    }

    public void setExamObject(String examObject) {
        ExamObject = examObject;
    }

    /**
     * The accessor pair names the property passScore while the field is pass_score, so a rename
     * has to keep both spellings in mind.
     */
    public int getPassScore() {
        return pass_score;
    }

    public void setPassScore(int passScore) {
        pass_score = passScore;
    }

    public int getAnswer_flag() {
        return answer_flag;
    }

    public void setAnswer_flag(int answer_flag) {
        this.answer_flag = answer_flag;
    }

    public int getPUBLISHED() {
        return PUBLISHED;
    }

    public void setPUBLISHED(int PUBLISHED) {
        this.PUBLISHED = PUBLISHED;
    }
}
