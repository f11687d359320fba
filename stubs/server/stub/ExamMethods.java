/* Stand-in server area: exams and questionnaires. */
package stub;

public final class ExamMethods {
    private ExamMethods() {}

    static void register() {
    }
}
