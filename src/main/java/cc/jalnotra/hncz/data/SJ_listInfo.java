/*
 * Wraps one list of QuestionNairesListBean entries, each holding five strings, with getters and
 * setters at both levels. The list starts null, and the setter stores the given reference while
 * the getter returns that same reference, so changes through either are seen by both.
 */
package cc.jalnotra.hncz.data;

import java.util.List;

public class SJ_listInfo {
    private List<QuestionNairesListBean> QuestionNairesList;

    public List<QuestionNairesListBean> getQuestionNairesList() {
        return QuestionNairesList;
    }

    public void setQuestionNairesList(List<QuestionNairesListBean> QuestionNairesList) {
        this.QuestionNairesList = QuestionNairesList;
    }

    /**
     * Static nested class, built without an outer SJ_listInfo object.
     */
    public static class QuestionNairesListBean {

        private String result;
        private String TargetID;
        private String typename;
        /**
         * Start and end times are plain strings, so no format or ordering between them is checked.
         */
        private String starttime;
        private String endtime;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getTargetID() {
            return TargetID;
        }

        public void setTargetID(String TargetID) {
            this.TargetID = TargetID;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }
    }
}
