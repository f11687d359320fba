/*
 * Records the options picked for one question as seven flags, A to G, together with the question's
 * id, a type number and an RID string set at construction. selected() reports whether any flag is
 * set, and getAnswer() joins the set flags into a letter string. The two agree: selected() is true
 * exactly when getAnswer() is non-empty.
 */
package cc.jalnotra.hncz.data;

public class Subject {

    private boolean optionsA;
    private boolean optionsB;
    private boolean optionsC;
    private boolean optionsD;
    private boolean optionsE;
    private boolean optionsF;
    private boolean optionsG;
    private String themeID;
    private int themeType;
    private String RID;

    public String getRID() {
        return RID;
    }

    public void setRID(String RID) {
        this.RID = RID;
    }

    public boolean isOptionsE() {
        return optionsE;
    }

    public void setOptionsE(boolean optionsE) {
        this.optionsE = optionsE;
    }

    public boolean isOptionsF() {
        return optionsF;
    }

    public void setOptionsF(boolean optionsF) {
        this.optionsF = optionsF;
    }

    public boolean isOptionsG() {
        return optionsG;
    }

    public void setOptionsG(boolean optionsG) {
        this.optionsG = optionsG;
    }

    public boolean isOptionsA() {
        return optionsA;
    }

    public void setOptionsA(boolean optionsA) {
        this.optionsA = optionsA;
    }

    public boolean isOptionsD() {
        return optionsD;
    }

    public void setOptionsD(boolean optionsD) {
        this.optionsD = optionsD;
    }

    public boolean isOptionsC() {
        return optionsC;
    }

    public void setOptionsC(boolean optionsC) {
        this.optionsC = optionsC;
    }

    public boolean isOptionsB() {
        return optionsB;
    }

    public void setOptionsB(boolean optionsB) {
        this.optionsB = optionsB;
    }

    public boolean selected() {
        return isOptionsA() || isOptionsB() || isOptionsC() ||
                isOptionsD() || isOptionsE() || isOptionsF() || isOptionsG();
    }

    /**
     * All seven flags start false, so a new Subject returns "" from getAnswer() until a setter
     * marks an option.
     */
    public Subject(String themeID, int themeType, String RID) {
        this.themeID = themeID;
        this.themeType = themeType;
        this.RID = RID;
    }

    public String getThemeID() {
        return themeID;
    }

    public void setThemeID(String themeID) {
        this.themeID = themeID;
    }

    /**
     * Letters are appended in fixed order A to G, whatever order the setters ran in, and several
     * set flags give several letters: A, C and F set yields "ACF".
     */
    public String getAnswer() {
        String answer = "";
        if (optionsA) {
            // Assigning here has the same effect as appending, since answer is still empty at this
            // point.
            answer = "A";
        }

        if (optionsB) {
            answer = answer + "B";
        }
        if (optionsC) {
            answer = answer + "C";
        }
        if (optionsD) {
            answer = answer + "D";
        }
        if (optionsE) {
            answer = answer + "E";
        }
        if (optionsF) {
            answer = answer + "F";
        }
        if (optionsG) {
            answer = answer + "G";
        }
        return answer;
    }
}
