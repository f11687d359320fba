/*
 * Carries one training class's record as plain fields exposed through getters and setters:
 * identifiers and flags as ints, and names, times, credits, states and text as strings. It
 * implements Serializable, and because every field is an int or a string, default Java
 * serialization can write the whole object. toString prints every field, so it has to be updated
 * whenever a field is added.
 */
package cc.jalnotra.hncz.data;

import java.io.Serializable;

public class TrainClassInfo implements Serializable {
    private int tc_ID;
    private String tc_Name;
    /**
     * All four time fields are strings kept exactly as set; nothing here parses them or checks
     * their order.
     */
    private String tc_SignStartTime;
    private String tc_SignEndTime;
    private String tc_StartTime;
    private String tc_EndTime;
    private String tc_HostedGroup;
    private String tc_HostedAdd;
    private int tc_MainID;
    /**
     * tc_ClassCredits is a string while tc_ID, tc_MainID, tc_isup and tc_IsRegistration are ints,
     * so any numeric comparison on credits needs the caller to parse the string first.
     */
    private String tc_ClassCredits;
    private String tc_Result;
    private int tc_isup;
    private int tc_IsRegistration;
    /**
     * tc_State, tc_SignState and tc_ExamState are free strings; no constant set limits their
     * values here.
     */
    private String tc_State;
    private String tc_SignState;
    private String tc_ExamState;
    private String tc_Plan;
    private String tc_Synopsis;
    private String tc_Target;
    private String tc_Remark;

    public String getTc_StudentCount() {
        return tc_StudentCount;
    }

    public void setTc_StudentCount(String tc_StudentCount) {
        this.tc_StudentCount = tc_StudentCount;
    }

    /**
     * Declared after methods that use it. Field placement does not change what instance methods
     * see in Java, and the same holds for sign_num and tc_ClassType further down.
     */
    private String tc_StudentCount;

    public String getTc_Remark() {
        return tc_Remark;
    }

    public void setTc_Remark(String tc_Remark) {
        this.tc_Remark = tc_Remark;
    }

    /**
     * Ints print bare and strings print inside single quotes, so a null string shows as 'null' and
     * an empty one as ''. For example, tc_ID 5 and tc_Name "Math" give TrainClassInfo{tc_ID=5,
     * tc_Name='Math', ...}.
     */
    @Override
    public String toString() {
        // Lists all fields in their declaration order, ending with tc_StudentCount, sign_num and
        // tc_ClassType. A new field needs its own line added here by hand.
        return "TrainClassInfo{" +
                "tc_ID=" + tc_ID +
                ", tc_Name='" + tc_Name + '\'' +
                ", tc_SignStartTime='" + tc_SignStartTime + '\'' +
                ", tc_SignEndTime='" + tc_SignEndTime + '\'' +
                ", tc_StartTime='" + tc_StartTime + '\'' +
                ", tc_EndTime='" + tc_EndTime + '\'' +
                ", tc_HostedGroup='" + tc_HostedGroup + '\'' +
                ", tc_HostedAdd='" + tc_HostedAdd + '\'' +
                ", tc_MainID=" + tc_MainID +
                ", tc_ClassCredits='" + tc_ClassCredits + '\'' +
                ", tc_Result='" + tc_Result + '\'' +
                ", tc_isup=" + tc_isup +
                ", tc_IsRegistration=" + tc_IsRegistration +
                ", tc_State='" + tc_State + '\'' +
                ", tc_SignState='" + tc_SignState + '\'' +
                ", tc_ExamState='" + tc_ExamState + '\'' +
                ", tc_Plan='" + tc_Plan + '\'' +
                ", tc_Synopsis='" + tc_Synopsis + '\'' +
                ", tc_Target='" + tc_Target + '\'' +
                ", tc_Remark='" + tc_Remark + '\'' +
                ", tc_StudentCount='" + tc_StudentCount + '\'' +
                ", sign_num='" + sign_num + '\'' +
                ", tc_ClassType='" + tc_ClassType + '\'' +
    '}';
    }

    public String getTc_ExamState() {
        return tc_ExamState;
    }

    public void setTc_ExamState(String tc_ExamState) {
        this.tc_ExamState = tc_ExamState;
    }

    public String getTc_SignState() {
        return tc_SignState;
    }

    public void setTc_SignState(String tc_SignState) {
        this.tc_SignState = tc_SignState;
    }

    public String getSign_num() {
        return sign_num;
    }

    public void setSign_num(String sign_num) {
        this.sign_num = sign_num;
    }

    /**
     * Like tc_StudentCount, this count is kept as a string rather than an int, so it arrives and
     * leaves as text.
     */
    private String sign_num;
    private String tc_ClassType;

    public String getTc_ClassType() {
        return tc_ClassType;
    }

    public void setTc_ClassType(String tc_ClassType) {
        this.tc_ClassType = tc_ClassType;
    }

    public int getTc_IsRegistration() {
        return tc_IsRegistration;
    }

    public void setTc_IsRegistration(int tc_IsRegistration) {
        this.tc_IsRegistration = tc_IsRegistration;
    }

    public String getTc_State() {
        return tc_State;
    }

    public void setTc_State(String tc_State) {
        this.tc_State = tc_State;
    }

    public String getTc_Result() {
        return tc_Result;
    }

    public void setTc_Result(String tc_Result) {
        this.tc_Result = tc_Result;
    }

    public int getTc_ID() {
        return tc_ID;
    }

    /**
     * Setters store the value without any check. Ints default to 0 and strings to null until set,
     * and toString shows those defaults.
     */
    public void setTc_ID(int tc_ID) {
        this.tc_ID = tc_ID;
    }

    public String getTc_Name() {
        return tc_Name;
    }

    public void setTc_Name(String tc_Name) {
        this.tc_Name = tc_Name;
    }

    public String getTc_SignStartTime() {
        return tc_SignStartTime;
    }

    public void setTc_SignStartTime(String tc_SignStartTime) {
        this.tc_SignStartTime = tc_SignStartTime;
    }

    public String getTc_SignEndTime() {
        return tc_SignEndTime;
    }

    public void setTc_SignEndTime(String tc_SignEndTime) {
        this.tc_SignEndTime = tc_SignEndTime;
    }

    public String getTc_StartTime() {
        return tc_StartTime;
    }

    public void setTc_StartTime(String tc_StartTime) {
        this.tc_StartTime = tc_StartTime;
    }

    public String getTc_EndTime() {
        return tc_EndTime;
    }

    public void setTc_EndTime(String tc_EndTime) {
        this.tc_EndTime = tc_EndTime;
    }

    public String getTc_HostedGroup() {
        return tc_HostedGroup;
    }

    public void setTc_HostedGroup(String tc_HostedGroup) {
        this.tc_HostedGroup = tc_HostedGroup;
    }

    public String getTc_HostedAdd() {
        return tc_HostedAdd;
    }

    public void setTc_HostedAdd(String tc_HostedAdd) {
        this.tc_HostedAdd = tc_HostedAdd;
    }

    public String getTc_Plan() {
        return tc_Plan;
    }

    public void setTc_Plan(String tc_Plan) {
        this.tc_Plan = tc_Plan;
    }

    public int getTc_MainID() {
        return tc_MainID;
    }

    public void setTc_MainID(int tc_MainID) {
        this.tc_MainID = tc_MainID;
    }

    public String getTc_Synopsis() {
        return tc_Synopsis;
    }

    public void setTc_Synopsis(String tc_Synopsis) {
        this.tc_Synopsis = tc_Synopsis;
    }

    public String getTc_Target() {
        return tc_Target;
    }

    public void setTc_Target(String tc_Target) {
        this.tc_Target = tc_Target;
    }

    public String getTc_ClassCredits() {
        return tc_ClassCredits;
    }

    public void setTc_ClassCredits(String tc_ClassCredits) {
        this.tc_ClassCredits = tc_ClassCredits;
    }

    public int getTc_isup() {
        return tc_isup;
    }

    public void setTc_isup(int tc_isup) {
        this.tc_isup = tc_isup;
    }
}
