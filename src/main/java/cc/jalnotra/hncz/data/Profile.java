/*
 * Stores fifteen values, all as strings, each with its own getter and setter and no logic between
 * them. Values whose names suggest numbers, such as ScoreRank and the credit fields, are kept as
 * text, so arithmetic needs parsing first and a text comparison puts "10" before "9". Only the
 * implicit no-argument constructor exists, so every field starts null.
 */
package cc.jalnotra.hncz.data;

public class Profile {
    /**
     * A plain string like every other field; no code in this class reads it to decide anything.
     */
    private String Result;
    private String Learncount;
    private String ScoreRank;
    private String Username;
    private String UserZW;
    private String Usergroup;
    private String NeedCredit;
    private String RequiredCredit;
    private String ElectiveCredit;
    /**
     * The setters for the two GWY fields take parameters with the same names, so they need this.
     * to reach the fields; without it the assignment would only change the parameter.
     */
    private String GWYRequiredCredit;
    private String GWYElectiveCredit;
    private String NeedRequiredCredit;
    private String User_type;
    /**
     * Its setter also uses a same-named parameter and assigns through this.
     */
    private String is_AppRegister;

    public String getIs_AppRegister() {
        return is_AppRegister;
    }

    public void setIs_AppRegister(String is_AppRegister) {
        this.is_AppRegister = is_AppRegister;
    }

    public String getUser_type() {
        return User_type;
    }

    public void setUser_type(String user_type) {
        User_type = user_type;
    }


    public String getTotalCredit() {
        return TotalCredit;
    }

    public void setTotalCredit(String totalCredit) {
        TotalCredit = totalCredit;
    }

    /**
     * Declared apart from the other fields but stored and accessed the same way, making fifteen
     * string fields in all.
     */
    private String TotalCredit;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getLearncount() {
        return Learncount;
    }

    public void setLearncount(String learncount) {
        Learncount = learncount;
    }

    public String getScoreRank() {
        return ScoreRank;
    }

    public void setScoreRank(String scoreRank) {
        ScoreRank = scoreRank;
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

    public String getUserZW() {
        return UserZW;
    }

    public void setUserZW(String userZW) {
        UserZW = userZW;
    }

    public String getNeedCredit() {
        return NeedCredit;
    }

    public void setNeedCredit(String needCredit) {
        NeedCredit = needCredit;
    }

    public String getNeedRequiredCredit() {
        return NeedRequiredCredit;
    }

    public void setNeedRequiredCredit(String needRequiredCredit) {
        NeedRequiredCredit = needRequiredCredit;
    }

    public String getRequiredCredit() {
        return RequiredCredit;
    }

    public void setRequiredCredit(String requiredCredit) {
        RequiredCredit = requiredCredit;
    }

    public String getElectiveCredit() {
        return ElectiveCredit;
    }

    public void setElectiveCredit(String electiveCredit) {
        ElectiveCredit = electiveCredit;
    }

    public String getGWYRequiredCredit() {
        return GWYRequiredCredit;
    }

    public void setGWYRequiredCredit(String GWYRequiredCredit) {
        this.GWYRequiredCredit = GWYRequiredCredit;
    }

    public String getGWYElectiveCredit() {
        return GWYElectiveCredit;
    }

    public void setGWYElectiveCredit(String GWYElectiveCredit) {
        this.GWYElectiveCredit = GWYElectiveCredit;
    }
}
