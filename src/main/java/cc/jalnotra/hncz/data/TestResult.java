package cc.jalnotra.hncz.data;

/**
 * Reply of UpdateUserExam: Result is "提交成功" or "提交失败"; Score is empty while written answers
 * await marking.
 */
public class TestResult {
    private String Result;
    private String Score;

    public String getResult() {
        return Result;
    }

    public String getScore() {
        return Score;
    }
}
