/*
 * Holds one user's profile and credit figures as plain fields with getters and setters: an int
 * Result, strings for identity and contact details, floats for credits, and ints for Learncount
 * and ScoreRank. Two credit fields are boxed Float and may be null; the rest are primitives with
 * zero defaults. No method derives one value from another; for example, TotalCredit is not summed
 * from the other credit fields.
 */
package cc.jalnotra.hncz.data;

public class UserInfo {
    private int Result;
    private String Username;
    private String Usergroup;
    private float NeedCredit;
    /**
     * A boxed Float, unlike its neighbors, so it starts null. Assigning getRequiredCredit() to a
     * float unboxes it and throws NullPointerException if it was never set.
     */
    private Float RequiredCredit;
    private float NeedRequiredCredit;
    private float TotalCredit;
    private String Roles;
    private String Remain;
    private String UserMobile;
    private String UserSex;
    private String UserEmail;
    private String UserBrith;
    private String PhoneNo;
    private String UserPhoto;
    /**
     * Learncount and ScoreRank are ints, so an unset value reads as 0 and cannot be told apart
     * from a real 0.
     */
    private int Learncount; //总学习人数
    private int ScoreRank; //排名
    private String UserZW; //职务
    /**
     * The same boxed-Float rule as RequiredCredit applies: null until set, and unboxing a null
     * throws.
     */
    private Float ElectiveCredit; //选修学分

    private String UserDepart; //单位

    private String UserIdCard; //身份证号

    private String UserDegree; //学历

    private String UserAddr; //居住地址

    /**
     * A string, not a boolean, so any check compares text, and a null means the value is unset.
     */
    private String iskuaiji; //是否是会计人员证书

    public String getIskuaiji() {
        return iskuaiji;
    }

    public void setIskuaiji(String iskuaiji) {
        this.iskuaiji = iskuaiji;
    }

    public String getUserAddr() {
        return UserAddr;
    }

    public void setUserAddr(String userAddr) {
        UserAddr = userAddr;
    }

    public String getUserDegree() {
        return UserDegree;
    }

    public void setUserDegree(String userDegree) {
        UserDegree = userDegree;
    }

    public String getUserIdCard() {
        return UserIdCard;
    }

    public void setUserIdCard(String userIdCard) {
        UserIdCard = userIdCard;
    }

    public String getUserDepart() {
        return UserDepart;
    }

    public void setUserDepart(String userDepart) {
        UserDepart = userDepart;
    }

    public Float getElectiveCredit() {
        return ElectiveCredit;
    }

    public void setElectiveCredit(Float electiveCredit) {
        ElectiveCredit = electiveCredit;
    }


    public String getUserZW() {
        return UserZW;
    }

    public void setUserZW(String userZW) {
        UserZW = userZW;
    }


    public int getScoreRank() {
        return ScoreRank;
    }

    public void setScoreRank(int scoreRank) {
        ScoreRank = scoreRank;
    }

    public int getLearncount() {
        return Learncount;
    }

    public void setLearncount(int learncount) {
        Learncount = learncount;
    }

    public int getResult() {
        return Result;
    }

    /**
     * Setters assign without this because each parameter name differs from its field in case.
     * Renaming a parameter to match its field exactly would turn the line into a self-assignment
     * and leave the field unchanged.
     */
    public void setResult(int result) {
        Result = result;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getUsergroup() {
        return Usergroup;
    }

    public void setUsergroup(String usergroup) {
        Usergroup = usergroup;
    }

    public float getNeedCredit() {
        return NeedCredit;
    }

    public void setNeedCredit(float needCredit) {
        NeedCredit = needCredit;
    }

    /**
     * Returns the Float object itself, possibly null. Two such results compared with == compare
     * references, not values.
     */
    public Float getRequiredCredit() {
        return RequiredCredit;
    }

    public void setRequiredCredit(Float requiredCredit) {
        RequiredCredit = requiredCredit;
    }

    public float getNeedRequiredCredit() {
        return NeedRequiredCredit;
    }

    public void setNeedRequiredCredit(float needRequiredCredit) {
        NeedRequiredCredit = needRequiredCredit;
    }

    public String getRoles() {
        return Roles;
    }

    public void setRoles(String roles) {
        Roles = roles;
    }

    public String getRemain() {
        return Remain;
    }

    public void setRemain(String remain) {
        Remain = remain;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String userMobile) {
        UserMobile = userMobile;
    }

    public String getUserSex() {
        return UserSex;
    }

    public void setUserSex(String userSex) {
        UserSex = userSex;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public void setUserEmail(String userEmail) {
        UserEmail = userEmail;
    }

    public String getUserBrith() {
        return UserBrith;
    }

    public void setUserBrith(String userBrith) {
        UserBrith = userBrith;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        UserPhoto = userPhoto;
    }

    public float getTotalCredit() {
        return TotalCredit;
    }

    public void setTotalCredit(float totalCredit) {
        TotalCredit = totalCredit;
    }
}
