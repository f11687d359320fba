/*
 * Plain holder for one exam entry in a test list: id, title, best score, attempts taken and
 * allowed, credit, time limit, start and end dates, pass score and status flags. It has no logic,
 * and every value passes unchanged through the thirteen-argument constructor or the getter and
 * setter pairs. Unlike the other data classes in this package, it does not implement Serializable.
 */
package cc.jalnotra.hncz.data;

public class testListInfo {
	private int ExamID;//试卷id
	private String ExamTitle;//试卷名称
	/**
	 * Held as a float while PassScore is an int, so comparing the two widens PassScore to float.
	 */
	private float highscore;//最高分
	private int lattemptnumber;//已考试次数
	private float Credit_hour;//学分
	private int Time_Limit;//考试时间
	private int ATTEMPT_LIMIT;//可考试次数
	private String START_DATE;//考试开始时间
	private String END_DATE;//考试结束时间
	private String ExamObject;
	private int PassScore;//及格分
	private int answer_flag;
	private int PUBLISHED;//试卷状态
	
	/**
	 * Leaves every number at zero and every string at null until the setters run.
	 */
	public testListInfo(){
	}
	
	/**
	 * Arguments follow the field declaration order. Several int parameters sit side by side (time
	 * limit, attempt limit, pass score, answer flag, published), so swapping two of them still
	 * compiles but stores each value in the wrong field.
	 */
	public testListInfo( int examID, String examTitle, float highscore,
			int lattemptnumber, float credit_hour, int time_Limit,
			int aTTEMPT_LIMIT, String sTART_DATE, String eND_DATE,
			String examObject, int passScore, int answer_flag, int PUBLISHED) {
		super();
		ExamID = examID;
		ExamTitle = examTitle;
		this.highscore = highscore;
		this.lattemptnumber = lattemptnumber;
		Credit_hour = credit_hour;
		Time_Limit = time_Limit;
		ATTEMPT_LIMIT = aTTEMPT_LIMIT;
		START_DATE = sTART_DATE;
		END_DATE = eND_DATE;
		ExamObject = examObject;
		PassScore = passScore;
		this.answer_flag = answer_flag;
		this.PUBLISHED = PUBLISHED;
	}
	public int getExamID() {
		return ExamID;
	}
	public void setExamID(int examID) {
		ExamID = examID;
	}
	public String getExamTitle() {
		return ExamTitle;
	}
	public void setExamTitle(String examTitle) {
		ExamTitle = examTitle;
	}
	public float getHighscore() {
		return highscore;
	}
	public void setHighscore(float highscore) {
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
	public void setATTEMPT_LIMIT(int aTTEMPT_LIMIT) {
		ATTEMPT_LIMIT = aTTEMPT_LIMIT;
	}
	public String getSTART_DATE() {
		return START_DATE;
	}
	public void setSTART_DATE(String sTART_DATE) {
		START_DATE = sTART_DATE;
	}
	public String getEND_DATE() {
		return END_DATE;
	}
	public void setEND_DATE(String eND_DATE) {
		END_DATE = eND_DATE;
	}
	public String getExamObject() {
		return ExamObject;
	}
	public void setExamObject(String examObject) {
		ExamObject = examObject;
	}
	public int getPassScore() {
		return PassScore;
	}
	public void setPassScore(int passScore) {
		PassScore = passScore;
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
	/**
	 * Assigns straight to the field; the parameter name differs from the field PUBLISHED only in
	 * letter case.
	 */
	public void setPUBLISHED(int pUBLISHED) {
		PUBLISHED = pUBLISHED;
	}
}
