/*
 * Holds a questionnaire as a three-level tree: the top object carries a count string and a list of
 * questions, each question carries string attributes and one options object, and that options
 * object carries a count string and a list of option entries with an id and a title. Every value
 * is kept as a string exactly as set. Nothing parses or checks the values, and the count fields
 * are not tied to the list sizes. Objects are filled through the setters and read back through the
 * getters.
 */
package cc.jalnotra.hncz.data;

import java.util.List;

public class StudyInvestigation {
    /**
     * Kept as a string and never compared with the list below, so a value of "3" beside a list of
     * two questions is accepted as is.
     */
    private String totalCount;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Starts null, not empty, until the setter runs. The setter stores the caller's list reference
     * itself, so later changes to that list show through the getter.
     */
    private List<QuestionNairesListQuestionsBean> QuestionNairesListQuestions;

    public List<QuestionNairesListQuestionsBean> getQuestionNairesListQuestions() {
        return QuestionNairesListQuestions;
    }

    public void setQuestionNairesListQuestions(List<QuestionNairesListQuestionsBean> QuestionNairesListQuestions) {
        this.QuestionNairesListQuestions = QuestionNairesListQuestions;
    }

    /**
     * Static nested, so a question can be built without an outer StudyInvestigation instance.
     */
    public static class QuestionNairesListQuestionsBean {
        private String id;
        private String Title;
        private String Type;
        private String Target;
        /**
         * Enabled is a string, not a boolean, so any test on it compares text, and a null means it
         * was never set.
         */
        private String Enabled;
        private OptionsBean Options;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getTarget() {
            return Target;
        }

        public void setTarget(String Target) {
            this.Target = Target;
        }

        public String getEnabled() {
            return Enabled;
        }

        public void setEnabled(String Enabled) {
            this.Enabled = Enabled;
        }

        public OptionsBean getOptions() {
            return Options;
        }

        public void setOptions(OptionsBean Options) {
            this.Options = Options;
        }

        public static class OptionsBean {
            private String OptionCount;
            /**
             * Like totalCount, OptionCount is a separate string; nothing keeps it equal to
             * OptionItems.size(). The list is held by reference and starts null.
             */
            private List<OptionItemsBean> OptionItems;

            public String getOptionCount() {
                return OptionCount;
            }

            public void setOptionCount(String OptionCount) {
                this.OptionCount = OptionCount;
            }

            public List<OptionItemsBean> getOptionItems() {
                return OptionItems;
            }

            public void setOptionItems(List<OptionItemsBean> OptionItems) {
                this.OptionItems = OptionItems;
            }

            public static class OptionItemsBean {
                private String OptionId;
                private String OptionTitle;

                public String getOptionId() {
                    return OptionId;
                }

                public void setOptionId(String OptionId) {
                    this.OptionId = OptionId;
                }

                public String getOptionTitle() {
                    return OptionTitle;
                }

                public void setOptionTitle(String OptionTitle) {
                    this.OptionTitle = OptionTitle;
                }
            }
        }
    }
}
