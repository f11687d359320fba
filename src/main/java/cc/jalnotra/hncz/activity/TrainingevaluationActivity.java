/*
 * Runs a questionnaire screen: questions are fetched on a background thread, shown one at a time,
 * answered by tapping options or typing, and submitted as one joined string after the user
 * confirms. GetQuestionNaireQuestionsThread fills subjectList and calls showSubject for question
 * 0. showSubject builds each question's view the first time it is reached, caches it in
 * containerList at that question's index, and records the visible index in tempSubject_index.
 * Answers collect in answerData, keyed by question index. On the last question, the next button
 * (or tapping a single-choice option) joins the answers, and after the showDialog confirmation
 * PostStudyInvestigationThread sends them.
 */
package cc.jalnotra.hncz.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.appinterface.GetStudyInvestigation;
import cc.jalnotra.hncz.appinterface.PostStudyInvestigation;
import cc.jalnotra.hncz.data.StudyInvestigation;
import cc.jalnotra.hncz.db.LightDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TrainingevaluationActivity extends BaseActivity {
    private LinearLayout containerLayout;
    private TextView title,time,lastItem,nextItem,currentItem;
    private TextView pc_title;
    private ImageView BACKIV;
    private StudyInvestigation studyInvestigation;
    /**
     * Questions in display order; null until the fetch thread assigns it, which is why the next
     * button checks it first.
     */
    private List<StudyInvestigation.QuestionNairesListQuestionsBean> subjectList;
    /**
     * Cached view per question, stored at the same index as its question in subjectList; it is
     * hidden and reshown rather than rebuilt when the user revisits.
     */
    private List<LinearLayout> containerList;
    /**
     * One answer fragment per question index, each ending in "!"; a later answer for the same
     * index replaces the earlier one.
     */
    private Map<Integer,String> answerData;
    private Map<String,Integer> idMap;
    /**
     * Questionnaire id used for the fetch and placed first in the submitted string; which intent
     * extra it comes from depends on witchPage.
     */
    private String QuestionNaireId;
    /**
     * Sent along with the submission; only assigned in the training-evaluation branch of
     * initData_hn, otherwise it stays null.
     */
    private String tcid;
    private int target_type;
    /**
     * Count parsed from the fetched questionnaire; when it is 0, the first question is never
     * shown.
     */
    private int TotalSubjectCount=0;
    private String witchPage;

    /**
     * Title prefixes by question type; types 3 and 4 are both titled with type_3.
     */
    private String type_1 = "单选:";
    private String type_2 = "多选:";
    private String type_3 = "简答:";
    private String type_4 = "填空:";
    private int ed_id;

    /**
     * Index of the question on screen; it is -1 until the first question appears, and while it is
     * -1 both navigation buttons do nothing.
     */
    private int tempSubject_index = -1;

    /**
     * Separator placed between option ids in a multiple-choice answer.
     */
    private String interval = "^";

    private String resultData = "";
    /**
     * Shared by every multiple-choice option listener, so each click reassigns it from the local
     * idMap before using it instead of relying on the value written at build time.
     */
    int finalI = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hn_studyinvestigationactivity_layout);
        // The back icon closes the screen without submitting anything.
        BACKIV = (ImageView) findViewById(R.id.pcBackIv);
        BACKIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData_hn();
    }

    public void initData_hn() {
        containerLayout = findViewById(R.id.investigation_itemContainer_ll);
        title = findViewById(R.id.investigation_Title_tv);
        time = findViewById(R.id.investigation_time_tv);
        lastItem = findViewById(R.id.investigation_lastItem_tv);
        nextItem = findViewById(R.id.investigation_nextItem_tv);
        currentItem = findViewById(R.id.investigation_currentItem_tv);
        pc_title = (TextView) findViewById(R.id.pc_title);
        answerData = new HashMap<>();
        containerList = new ArrayList<>();
        // The witchPage extra decides which extras carry the questionnaire id: "tcid" in the first
        // branch, "QuestionNaireId" in the second, which also reads "tc_id" and retitles the page.
        witchPage = getIntent().getStringExtra("witchPage");
        Log.e("witchPage",witchPage);
        if(witchPage.equals("学习考核页面")){
            QuestionNaireId = getIntent().getStringExtra("tcid");
            target_type = getIntent().getIntExtra("target_type",0);
            Log.e("fffffffffffffff",target_type+"     "+QuestionNaireId);
        }
        else if(witchPage.equals("培训评估页面")){
            tcid = getIntent().getStringExtra("tc_id");
            QuestionNaireId = getIntent().getStringExtra("QuestionNaireId");
            target_type = getIntent().getIntExtra("target_type",0);
            Log.e("abcd","培训评估传进来的  "+QuestionNaireId+"    "+target_type);
            pc_title.setText("培训评估");

        }

        // Questions before the current one were already built, so going back takes showSubject's
        // cached-view branch.
        lastItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((tempSubject_index-1)>=0){
                    // showSubject resets the title for the reshown question, so the text set here
                    // is replaced.
                    title.setText(type_2+tempSubject_index+subjectList.get(tempSubject_index-1).getTitle());
                    showSubject(subjectList,tempSubject_index-1);
                }
            }
        });
        nextItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subjectList == null || tempSubject_index < 0) {
                    return;
                }
                //         输入框的提交
                if(Integer.parseInt(subjectList.get(tempSubject_index).getType())==3 ||Integer.parseInt(subjectList.get(tempSubject_index).getType()) ==4){
                    // Text answers are not stored while typing. They are captured here, when the
                    // user leaves the question: "@text@questionId!", or for type 4 (one EditText per
                    // option) "optionId@text@questionId!" per field.
                    LinearLayout container = containerList.get(tempSubject_index);
                    String texts = "";
                    for (int k = 0; k < container.getChildCount(); k++) {
                        texts += (Integer.parseInt(subjectList.get(tempSubject_index).getType()) == 4 ? subjectList.get(tempSubject_index).getOptions().getOptionItems().get(k).getOptionId() : "")
                                + "@" + ((EditText) container.getChildAt(k)).getText().toString() + "@" + subjectList.get(tempSubject_index).getId() + "!";
                    }
                    // Replaces any earlier text for this question, so returning to it and editing
                    // updates the stored answer.
                    answerData.put(tempSubject_index, texts);
                }
                // On the last question, every stored answer is joined in HashMap iteration order,
                // which is not guaranteed to follow question order.
                if(tempSubject_index+1 == subjectList.size()){
                    resultData = "";
                    Set set = answerData.entrySet();
                    Iterator iterator = set.iterator();
                    while (iterator.hasNext()){
                        Map.Entry me = (Map.Entry) iterator.next();
                        resultData +=me.getValue();
                    }
                    // Example: id "Q", mail "m", answers "5@@12!" and "7^8@@13!" give
                    // "Q$m$5@@12!7^8@@13" once the trailing "!" is cut below. With no answers, the
                    // cut removes the second "$", leaving "Q$m".
                    resultData = QuestionNaireId+"$"+ LightDBHelper.getUserMail(TrainingevaluationActivity.this)+"$"+resultData;
                    resultData = resultData.substring(0,resultData.length()-1);
                    Log.i("resultData",resultData);
                    // This equals the bare prefix only when answerData was empty. A text question,
                    // even if left blank, stores "@@id!" and so counts as answered.
                    if(resultData.equals(QuestionNaireId + "$" + LightDBHelper.getUserMail(TrainingevaluationActivity.this)))
                    {
                        Toast.makeText(TrainingevaluationActivity.this,"选择结果不能为空",Toast.LENGTH_SHORT).show();
                        resultData = "";
                    }
                    else {
                        showDialog(resultData);
                    }
                }
                // Not reached on the last question, so the dialog appears while that question
                // stays on screen.
                if(tempSubject_index+1<subjectList.size()){
                    title.setText(type_3+(tempSubject_index+2)+subjectList.get(tempSubject_index+1).getTitle());
                    showSubject(subjectList,tempSubject_index+1);
                }
            }
        });

        // Started from the UI thread so that the thread's Handler posts its results back to it.
        new GetQuestionNaireQuestionsThread(QuestionNaireId).start();
    }

    public void showSubject(List<StudyInvestigation.QuestionNairesListQuestionsBean> list_subject,final int Indexes_) {
        // A question at or past the cache size has no view yet and is built; an earlier one is
        // reused. Navigation moves one step at a time from 0, so here Indexes_ equals
        // containerList.size(), which containerList.add(Indexes_, …) needs.
        if (Indexes_ >= containerList.size()) {
            for (int i = 0; i < containerList.size(); i++) {
                containerList.get(i).setVisibility(View.GONE);
            }
            // Each type branch builds one vertical container, adds it to containerLayout and
            // caches it; the loop above hid all earlier containers so only the new one shows.
            if (Integer.parseInt(list_subject.get(Indexes_).getType()) == 1) {
                //单项选择
                title.setText(type_1 + (Indexes_ + 1) + list_subject.get(Indexes_).getTitle());
                final List<TextView> tv_list = new ArrayList<>();
                LinearLayout optionItems_container = new LinearLayout(this);
                optionItems_container.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams optionItems_container_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                for (int i = 0; i < list_subject.get(Indexes_).getOptions().getOptionItems().size(); i++) {
                    final TextView tv = new TextView(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tv.setText(i + 1 + ":   " + list_subject.get(Indexes_).getOptions().getOptionItems().get(i).getOptionTitle());
                    tv.setMinHeight(70);
                    tv.setTextSize(16);
                    tv.setTextColor(Color.BLACK);
                    tv.setPadding(10, 20, 10, 20);
                    Resources resources = getBaseContext().getResources();
                    Drawable drawable = resources.getDrawable(R.drawable.backgroud1);
                    tv.setBackgroundDrawable(drawable);
                    // Per-option copy of i for the listener; in this branch it shadows the field
                    // finalI.
                    final int finalI = i;
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears the red highlight from every option so that exactly one stays
                            // marked as chosen.
                            for (int j = 0; j < tv_list.size(); j++) {
                                tv_list.get(j).setTextColor(Color.BLACK);
                            }
                            tv.setTextColor(Color.RED);
                            // Stores "optionId@@questionId!", replacing any earlier choice for
                            // this question; for example, option 5 of question 12 gives "5@@12!".
                            answerData.put(Indexes_, list_subject.get(Indexes_).getOptions().getOptionItems().get(finalI).getOptionId()+"@@"+list_subject.get(Indexes_).getId()+"!");
                            if(Integer.parseInt(subjectList.get(tempSubject_index).getType()) == 3 || Integer.parseInt(subjectList.get(tempSubject_index).getType())==4){
                                //输入框的提交
                                EditText et = (EditText) containerList.get(tempSubject_index).findViewById(R.id.zxy);
                                answerData.put(tempSubject_index,subjectList.get(tempSubject_index).getOptions().getOptionItems().get(0).getOptionId()+"@"+ et.getText().toString() + "@" + subjectList.get(tempSubject_index).getId()+"!");
                            }
                            // Tapping an option also advances like the next button: on the last
                            // question it assembles the result and asks to submit, otherwise it
                            // shows the next question.
                            if(tempSubject_index+1 == subjectList.size()){
                                resultData = "";
                                Set set = answerData.entrySet();
                                Iterator iterator = set.iterator();
                                while (iterator.hasNext()){
                                    Map.Entry me = (Map.Entry) iterator.next();
                                    resultData +=me.getValue();
                                }
                                resultData = QuestionNaireId+"$"+ LightDBHelper.getUserMail(TrainingevaluationActivity.this)+"$"+resultData;
                                resultData = resultData.substring(0,resultData.length()-1);
                                Log.i("resultData",resultData);
                                if(resultData.equals(QuestionNaireId + "$" + LightDBHelper.getUserMail(TrainingevaluationActivity.this)))
                                {
                                    Toast.makeText(TrainingevaluationActivity.this,"选择结果不能为空",Toast.LENGTH_SHORT).show();
                                    resultData = "";
                                }
                                else {
                                    showDialog(resultData);
                                }
                            }
                            if(tempSubject_index+1<subjectList.size()){
                                title.setText(type_3+(tempSubject_index+2)+subjectList.get(tempSubject_index+1).getTitle());
                                showSubject(subjectList,tempSubject_index+1);
                            }
                        }
                    });
                    tv_list.add(tv);
                    optionItems_container.addView(tv, lp);
                }
                containerLayout.addView(optionItems_container, optionItems_container_layoutParams);
                containerList.add(Indexes_, optionItems_container);
            } else if (Integer.parseInt(list_subject.get(Indexes_).getType()) == 2) {
                //多项选择
                final Map<String,Integer> idMap = new HashMap<>();
                // Indexes of the options toggled on, in the order they were picked.
                final ArrayList iList = new ArrayList();
                Log.i("abcd","题目的type = "+list_subject.get(Indexes_).getType());
                title.setText(type_2 + (Indexes_ + 1) + list_subject.get(Indexes_).getTitle());
                final List<TextView> tv_list_Multiselect = new ArrayList<>();
                LinearLayout optionItems_container = new LinearLayout(this);
                optionItems_container.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams optionItems_container_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                for (int i = 0; i < list_subject.get(Indexes_).getOptions().getOptionItems().size(); i++) {
                    final TextView tv = new TextView(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tv.setText(i + 1 + ":   " + list_subject.get(Indexes_).getOptions().getOptionItems().get(i).getOptionTitle());
                    tv.setMinHeight(70);
                    tv.setTextSize(16);
                    tv.setTextColor(Color.BLACK);
                    tv.setPadding(10, 20, 10, 20);
                    Resources resources = getBaseContext().getResources();
                    Drawable drawable = resources.getDrawable(R.drawable.backgroud1);
                    tv.setBackgroundDrawable(drawable);
                    //多选监听
                    this.finalI = i;
                    Log.i("abcd","tv.id  = "+tv.getText());
                    idMap.put(tv.getText().toString(),this.finalI);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i("abcd","点击的tv.toString = "+tv.getText().toString());
                            // Recovers this option's index from its label, because the field
                            // finalI holds whatever index was written last.
                            finalI = idMap.get(tv.getText());
                            String temp_Multiselect_answer = "";
                            Log.i("Multiselect_text_color",tv.getCurrentTextColor()+"red==-65536");
                            // Text colour is the selection state: red means selected.
                            if(tv.getCurrentTextColor() == Color.RED){
                                //变成黑色
                                tv.setTextColor(Color.BLACK);
                            }
                            else {
                                //变成红色
                                tv.setTextColor(Color.RED);
                            }
                            // Integer.valueOf selects the remove(Object) overload, so the index
                            // value is removed rather than the element at that position.
                            if(!iList.contains(finalI)){
                                iList.add(finalI);
                            }else
                            {   iList.remove(Integer.valueOf(finalI));
                            }
                            for (Object aiList : iList) {
                                Log.i("abcd","list里面的数据为" + aiList);
                            }
                            // Joins the ids of the selected options in pick order, each followed
                            // by "^", then drops the final "^"; picking options with ids 30 then
                            // 10 gives "30^10".
                            for(int j=0;j<iList.size();j++){
                                if(tv_list_Multiselect.get((Integer) iList.get(j)).getCurrentTextColor() == Color.RED){
                                    temp_Multiselect_answer = temp_Multiselect_answer + list_subject.get(Indexes_).getOptions().getOptionItems().get((Integer) iList.get(j)).getOptionId()+interval;
                                }
                            }
                            if(temp_Multiselect_answer.length()>=1){
                                temp_Multiselect_answer = temp_Multiselect_answer.substring(0,temp_Multiselect_answer.length()-1);
                            }
                            // With nothing selected, the stored answer is "@@questionId!", so this
                            // question still counts as answered at submission.
                            answerData.put(Indexes_, temp_Multiselect_answer+"@@"+list_subject.get(Indexes_).getId()+"!");
                            Log.i("abcd","拼接之后的答案为"+answerData);
                        }
                    });
                    tv.setGravity(Gravity.START);
                    tv_list_Multiselect.add(tv);
                    optionItems_container.addView(tv, lp);
                }
                containerLayout.addView(optionItems_container, optionItems_container_layoutParams);
                containerList.add(Indexes_, optionItems_container);
            } else if (Integer.parseInt(list_subject.get(Indexes_).getType()) == 3) {
                //简答题
                Log.i("abcd","题目的type = "+list_subject.get(Indexes_).getType());
                title.setText(type_3 + (Indexes_ + 1) + list_subject.get(Indexes_).getTitle());
                LinearLayout optionItems_container = new LinearLayout(this);
                optionItems_container.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams optionItems_container_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    // Only one field here; the next button reads it as child 0 and stores
                    // "@text@questionId!".
                    EditText et = new EditText(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 500);
                    et.setHint("答: ");
                    et.setTextSize(22);
                    et.setTextColor(Color.BLACK);
                    // Every answer field shares the id R.id.zxy; the next button reads answers by
                    // child position, not by id.
                    et.setId(R.id.zxy);
                    et.setGravity(Gravity.TOP);
                    optionItems_container.addView(et, lp);
                containerLayout.addView(optionItems_container, optionItems_container_layoutParams);
                containerList.add(Indexes_, optionItems_container);
            } else if (Integer.parseInt(list_subject.get(Indexes_).getType()) == 4) {
                //填空题
                Log.i("abcd","题目的type = "+list_subject.get(Indexes_).getType());
                title.setText(type_3 + (Indexes_ + 1) + list_subject.get(Indexes_).getTitle());
                LinearLayout optionItems_container = new LinearLayout(this);
                optionItems_container.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams optionItems_container_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // One field per option, in option order, so the next button can pair field k with
                // option k's id.
                for (int i = 0; i < list_subject.get(Indexes_).getOptions().getOptionItems().size(); i++){
                    EditText et = new EditText(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 500);
                    et.setHint("答: ");
                    et.setGravity(Gravity.TOP);
                    et.setTextSize(22);
                    et.setTextColor(Color.BLACK);
                    et.setId(R.id.zxy);
                    optionItems_container.addView(et, lp);
                }
                containerLayout.addView(optionItems_container, optionItems_container_layoutParams);
                containerList.add(Indexes_, optionItems_container);
            }
        } else {
            for (int i = 0; i < containerList.size(); i++) {
                containerList.get(i).setVisibility(View.GONE);
            }
            // Reshowing a cached view keeps any text or highlight the user left in it.
            containerList.get(Indexes_).setVisibility(View.VISIBLE);
            int cachedType = Integer.parseInt(list_subject.get(Indexes_).getType());
            // Types other than 1 and 2 get the type_3 label, matching how types 3 and 4 are titled
            // when first built.
            String typeLabel = cachedType == 1 ? type_1 : cachedType == 2 ? type_2 : type_3;
            title.setText(typeLabel + (Indexes_ + 1) + list_subject.get(Indexes_).getTitle());
        }
        // Recorded last, so the navigation buttons and option listeners act on the question now on
        // screen.
        tempSubject_index = Indexes_;
    }


    //提交按钮的监听
    public void showDialog(final String result){
       // Submission starts only from the confirm button; cancelling keeps the answers and
       // position, so the user can submit again from the last question.
       AlertDialog.Builder builder = new AlertDialog.Builder(this);
       builder.setTitle("提示");
       builder.setMessage("是否提交问卷?");
       builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
               new PostStudyInvestigationThread(result).start();

           }
       });
       builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
           }
       });
       builder.show();
    }

    class GetQuestionNaireQuestionsThread extends Thread {
        /**
         * Created when the thread object is built on the UI thread, so posted work runs there and
         * may touch views.
         */
        private Handler handler = new Handler();
        private String QuestionNaireId;
        public GetQuestionNaireQuestionsThread(String QuestionNaireId) {
            this.QuestionNaireId = QuestionNaireId;
        }

        @Override
        public void run() {
            // Blocking fetch run off the UI thread; on null, the activity's fields are left as
            // they were.
            final StudyInvestigation studyInvestigation_temp = new GetStudyInvestigation(QuestionNaireId,TrainingevaluationActivity.this).connect();
            if (studyInvestigation_temp != null) {
                studyInvestigation = studyInvestigation_temp;
                subjectList = studyInvestigation.getQuestionNairesListQuestions();
                TotalSubjectCount = Integer.parseInt(studyInvestigation.getTotalCount());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Shows question 0 only if data arrived with a non-zero count; if the fetch
                    // returned null, the screen closes with a notice instead.
                    if(studyInvestigation!=null && TotalSubjectCount != 0)
                    {
                        showSubject(subjectList, 0);
                    }
                    if (studyInvestigation_temp == null) {
                        Toast.makeText(TrainingevaluationActivity.this, "此考卷数据暂时为空", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            });
        }
    }
    public class PostStudyInvestigationThread extends Thread {
        String result;
        Handler handler;
        public PostStudyInvestigationThread(String result_) {
            this.result = result_;
            // Built in the constructor, which runs inside the dialog callback on the UI thread, so
            // the result handling below runs there.
            handler = new Handler();
        }

        @Override
        public void run() {
            // Sends the joined answer string together with tcid.
            final String response = new PostStudyInvestigation(result,tcid).connect();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only a non-null response closes the screen; otherwise the user stays on the
                    // last question and no message is shown.
                    if (response != null) {
                        Toast.makeText(TrainingevaluationActivity.this, "提交成功!", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            });
        }
    }
}
