/*
 * Runs a questionnaire screen: a background thread fetches the questions for the id passed in the
 * intent, and the UI thread then shows them one at a time inside containerLayout. showSubject
 * builds a question's view on its first visit and caches it in containerList at that question's
 * index; later visits only toggle visibility, and tempSubject_index tracks the question on screen.
 * Answers collect in answerData, keyed by question index. Option clicks fill them in, and for text
 * questions the next button fills them in when it leaves the question. On the last question the
 * answers are joined into one string. After a confirmation dialog, a second thread posts that
 * string and finishes the activity on a non-null reply.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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

public class hn_StudyInvestigationActivity extends BaseActivity {
    //返回键控件
    private ImageView BACKIV;
    //主线程中需要的数据：线程跑完后获取的数据
    private String QuestionNaireId;
    private String tc_id;
    /**
     * Set by the fetch thread only when the fetch returns data; it stays null otherwise, and the
     * posted runnable checks this before showing the first question.
     */
    private StudyInvestigation studyInvestigation;
    /**
     * Questions in display order; an index here is also the key in answerData and the position of
     * that question's view in containerList.
     */
    private List<StudyInvestigation.QuestionNairesListQuestionsBean> subjectList;

    //线程跑完需要更新的数据
    private LinearLayout containerLayout;
    private TextView title, time;
    private TextView lastItem, nextItem, currentItem;
    /**
     * One view per visited question, stored at that question's index, so its size is how far the
     * user has got; showSubject treats an index at or beyond the size as a first visit.
     */
    private List<LinearLayout> containerList;
    /**
     * Per-question answer fragments keyed by question index; each value ends with '!' and carries
     * the question id after its last '@', so submission only concatenates them. Revisiting a
     * question overwrites its entry.
     */
    private Map<Integer, String> answerData;
    /**
     * Parsed from the fetched total count; when it is zero the first question is never shown.
     */
    private int TotalSubjectCount = 0;//此份问卷下的总题数
    private String type_1 = "单选:";
    private String type_2 = "多选:";
    private String type_3 = "简答:";
    private String type_4 = "填空:";
    /**
     * Index of the question now shown; it stays -1 until the first question appears, and the next
     * button does nothing while it is negative.
     */
    private int tempSubject_index = -1;
    private int ed_id;
    /**
     * Separator placed between the option ids of a multiple-choice answer.
     */
    private String interval = "^";
    /**
     * The assembled submission string, rebuilt from empty each time the last question is
     * completed.
     */
    private String resultData = "";
    private int taid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hn_studyinvestigationactivity_layout);

        BACKIV = (ImageView) this.findViewById(R.id.pcBackIv);
        BACKIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hn_StudyInvestigationActivity.this.finish();
            }
        });
        // Must come after setContentView, because initData_hn looks up views from this layout and
        // then starts the fetch.
        initData_hn();
    }

    //初始化控件，获取Intent中的QuestionNaireId
    public void initData_hn() {
        containerLayout = (LinearLayout) this.findViewById(R.id.investigation_itemContainer_ll);
        title = (TextView) this.findViewById(R.id.investigation_Title_tv);
        time = (TextView) this.findViewById(R.id.investigation_time_tv);
        lastItem = (TextView) this.findViewById(R.id.investigation_lastItem_tv);
        nextItem = (TextView) this.findViewById(R.id.investigation_nextItem_tv);
        currentItem = (TextView) this.findViewById(R.id.investigation_currentItem_tv);
        answerData = new HashMap<Integer, String>();
        containerList = new ArrayList<>();
        // This id goes to the fetch thread and also becomes the first field of the submitted
        // string.
        QuestionNaireId = getIntent().getStringExtra("QuestionNaireId");
        Log.e("QuestionNaireId222222", QuestionNaireId);

        // Going back never saves typed text. The cached branch of showSubject does not set the
        // title, so it is set here first. tempSubject_index is already the 1-based number of the
        // previous question: from index 3 it shows number 3 for index 2.
        lastItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if(tempSubject_index-1 >= 0){
                    title.setText(typeLabel(subjectList.get(tempSubject_index-1).getType())+tempSubject_index+subjectList.get(tempSubject_index-1).getTitle());
                   showSubject(subjectList , tempSubject_index-1);
                }
            }
        });
        nextItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {


                // Does nothing until the fetch has shown question 0.
                if (subjectList == null || tempSubject_index < 0) {
                    return;
                }
                // 当为问答题时，我们应该取它的值  为answerData赋值
                if (Integer.parseInt(subjectList.get(tempSubject_index).getType()) == 3 || Integer.parseInt(subjectList.get(tempSubject_index).getType()) == 4) {
                    LinearLayout container = containerList.get(tempSubject_index);
                    // Text answers are stored as "@text@questionId!"; a type 4 container holds one
                    // EditText per option, each stored as "optionId@text@questionId!". They are read
                    // only when leaving the question through this button.
                    String texts = "";
                    for (int k = 0; k < container.getChildCount(); k++) {
                        // For type 4 the k-th EditText is paired with the k-th option id, which
                        // holds because showSubject built exactly one EditText per option, in
                        // option order.
                        texts += (Integer.parseInt(subjectList.get(tempSubject_index).getType()) == 4 ? subjectList.get(tempSubject_index).getOptions().getOptionItems().get(k).getOptionId() : "")
                                + "@" + ((EditText) container.getChildAt(k)).getText().toString() + "@" + subjectList.get(tempSubject_index).getId() + "!";
                    }
                    answerData.put(tempSubject_index, texts);
                }

                // On the last question this submits instead of advancing; the text answer read
                // above is already stored.
                if(tempSubject_index+1 == subjectList.size()){

                    resultData = "";
                    // Each fragment carries its own question id, so the fragments are simply
                    // appended in the HashMap's iteration order rather than a guaranteed question
                    // order.
                    Set set = answerData.entrySet();
                    Iterator it = set.iterator();
                    while (it.hasNext()) {
                        Map.Entry me = (Map.Entry) it.next();
                        resultData += me.getValue();
                    }

                    resultData = QuestionNaireId + "$" + LightDBHelper.getUserMail(hn_StudyInvestigationActivity.this) + "$" + resultData;
                    // Drops the final character: the last fragment's '!' when answers exist, or
                    // the trailing '$' when none do. E.g. id 7, mail a@b, answers {0:'5@@11!',
                    // 1:'@hi@12!'} gives '7$a@b$5@@11!@hi@12'; with no answers '7$a@b$' becomes
                    // '7$a@b'.
                    resultData = resultData.substring(0, resultData.length()-1);
                    Log.i("resultData",resultData  );
                    // The empty case leaves only the id and mail, so an empty submission gets a
                    // toast instead of the dialog.
                    if(resultData.equals(QuestionNaireId + "$" + LightDBHelper.getUserMail(hn_StudyInvestigationActivity.this))){
                        Toast.makeText(hn_StudyInvestigationActivity.this,"选择结果不能为空",Toast.LENGTH_SHORT).show();
                        resultData = "";
                    }else {
                        showDialog(resultData);
                    }

                }
                //下一题
                if(tempSubject_index+1 <subjectList.size()){
                    // Sets the title for cached questions; on a first visit showSubject overwrites
                    // it with its own label. The number is index+2 because the next question's
                    // index is tempSubject_index+1.
                    title.setText(typeLabel(subjectList.get(tempSubject_index+1).getType())+(tempSubject_index+2)+subjectList.get(tempSubject_index+1).getTitle());
                    showSubject(subjectList , tempSubject_index+1);
                }

            }
        });
        //开启线程获取问卷题目
        new GetQuestionNaireQuestionsThread(QuestionNaireId).start();
    }


    /**
     * Shows question Indexes and hides all others. An index at or past containerList's size is a
     * first visit: the view is built and inserted at that index. This works because navigation
     * moves one step at a time, so the index equals the size. An earlier index just reveals the
     * cached view. Either way tempSubject_index becomes Indexes, which the option listeners and
     * the navigation buttons read.
     */
    public void showSubject(final List<StudyInvestigation.QuestionNairesListQuestionsBean> list_subject, int Indexes) {

        Log.i("abcd", "showSubject");
        if (Indexes >= containerList.size()) {
            for (int i = 0; i < containerList.size(); i++) {
                containerList.get(i).setVisibility(View.GONE);
            }

            // Single choice: each option is a tappable TextView, and picking one records it and
            // moves straight on.
            if (Integer.parseInt(list_subject.get(Indexes).getType()) == 1) {
                title.setText(type_1+(Indexes+1)+list_subject.get(Indexes).getTitle());

                final List<TextView> tv_list = new ArrayList<>();
                LinearLayout optionItems_container;
                optionItems_container = new LinearLayout(this);
                optionItems_container.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams optionItems_container_layoutParams = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                for (int i = 0; i < list_subject.get(Indexes).getOptions().getOptionItems().size(); i++) {
                    final TextView tv;
                    tv = new TextView(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tv.setText((i + 1) + ":   " + list_subject.get(Indexes).getOptions().getOptionItems().get(i).getOptionTitle());
                    tv.setMinHeight(70);
                    tv.setPadding(10, 20, 10, 20);
                    tv.setTextSize(16);
                    tv.setTextColor(Color.BLACK);
                    Resources resources = getBaseContext().getResources();
                    Drawable drawable = resources.getDrawable(R.drawable.backgroud1);
                    tv.setBackgroundDrawable(drawable);
                    // Captured per iteration so each listener knows its own option position.
                    final int finalI = i;
                    tv.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            // Resets every option to black and marks only the tapped one red, so
                            // only one selection shows at a time.
                            for (int j = 0; j < tv_list.size(); j++) {
                                    tv_list.get(j) .setTextColor(Color.BLACK);
                            }
                            tv.setTextColor(Color.RED);
                                // Stores 'optionId@@questionId!', where the empty middle field
                                // means no text; a later tap replaces the entry.
                                answerData.put(Indexes, list_subject.get(Indexes).getOptions().getOptionItems().get(finalI).getOptionId() + "@@" + list_subject.get(Indexes).getId() + "!");

                                if (Integer.parseInt(subjectList.get(tempSubject_index).getType()) == 3 || Integer.parseInt(subjectList.get(tempSubject_index).getType()) == 4) {
                                    LinearLayout container = containerList.get(tempSubject_index);
                                    EditText et = (EditText) container.findViewById(R.id.zxy);
                                    answerData.put(tempSubject_index, subjectList.get(tempSubject_index).getOptions().getOptionItems().get(0).getOptionId() + "@" + et.getText().toString() + "@" + subjectList.get(tempSubject_index).getId() + "!");
                                }

                                // Tapping an option on the last question enters the same
                                // submission path as the next button; otherwise the lines below
                                // advance to the following question.
                                if(tempSubject_index+1 == subjectList.size()){
                                    resultData = "";
                                    Set set = answerData.entrySet();
                                    Iterator it = set.iterator();
                                    while (it.hasNext()) {
                                        Map.Entry me = (Map.Entry) it.next();
                                        resultData += me.getValue();
                                    }
                                    resultData = QuestionNaireId + "$" + LightDBHelper.getUserMail(hn_StudyInvestigationActivity.this) + "$" + resultData;
                                    resultData = resultData.substring(0, resultData.length()-1);
                                    Log.i("resultData",resultData  );
                                    if(resultData.equals(QuestionNaireId + "$" + LightDBHelper.getUserMail(hn_StudyInvestigationActivity.this))){
                                        Toast.makeText(hn_StudyInvestigationActivity.this,"选择结果不能为空",Toast.LENGTH_SHORT).show();
                                        resultData = "";
                                    }else {
                                        showDialog(resultData);
                                    }
                                }
                                //下一题
                                if(tempSubject_index+1 < subjectList.size()){
                                    title.setText(typeLabel(subjectList.get(tempSubject_index+1).getType())+(tempSubject_index+2)+subjectList.get(tempSubject_index+1).getTitle());
                                    showSubject(subjectList , tempSubject_index+1);
                                }
                        }
                    });
                    tv_list.add(tv);
                    optionItems_container.addView(tv, lp);
                }
                containerLayout.addView(optionItems_container, optionItems_container_layoutParams);
                // Inserted at Indexes so later visits find this view through the cached branch.
                containerList.add(Indexes, optionItems_container);
            } else if (Integer.parseInt(list_subject.get(Indexes).getType()) == 2) {
                // Each multiple choice question keeps its own idMap.
                final Map<String, Integer> idMap = new HashMap<String,Integer>();
                ArrayList iList = new ArrayList<Integer>();
                Log.i("abcd", "题目的type = " + list_subject.get(Indexes).getType());
                title.setText(type_2+(Indexes+1)+list_subject.get(Indexes).getTitle());
                final List<TextView> tv_list_Multiselect = new ArrayList<>();
                LinearLayout optionItems_container;
                optionItems_container = new LinearLayout(this);
                optionItems_container.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams optionItems_container_layoutParams = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                for (int i = 0; i < list_subject.get(Indexes).getOptions().getOptionItems().size(); i++) {
                    TextView tv;
                    tv = new TextView(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tv.setText((i+1)+ ":   " + list_subject.get(Indexes).getOptions().getOptionItems().get(i).getOptionTitle());
                    tv.setMinHeight(70);
                    tv.setTextSize(16);
                    tv.setTextColor(Color.BLACK);
                    tv.setPadding(10, 20, 10, 20);
                    Resources resources = getBaseContext().getResources();
                    Drawable drawable = resources.getDrawable(R.drawable.backgroud1);
                    tv.setBackgroundDrawable(drawable);
                    // finalI is a shared field, not a local; the listener below recomputes it from
                    // idMap rather than relying on the value the loop left.
                    finalI = i;
                    Log.i("abcd", "tv.id  = " + tv.getText());
                    idMap.put(tv.getText().toString(), finalI);
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i("abcd", "点击的tv.toString = " + tv.getText().toString());
                            finalI = idMap.get(tv.getText());
                            String temp_Multiselect_answer = "";

                            int Multiselect_text_color = tv.getCurrentTextColor();
                            Log.i("Multiselect_text_color",Multiselect_text_color + "red==" + Color.RED);
                            // Text colour is the selection state: red means chosen, so a second
                            // tap deselects.
                            if (tv.getCurrentTextColor() == Color.RED) {
                                tv.setTextColor(Color.BLACK);
                            } else {
                                tv.setTextColor(Color.RED);
                            }
                            //如果点击的是同一个，则直接删除list里面的元素

                            if (iList.contains(finalI)) {
                                // Passing an Integer removes by value; remove(int) would remove by
                                // position instead.
                                iList.remove(Integer.valueOf(finalI));
                            } else {
                                iList.add(finalI);
                            }
                            //打印list 里面的数据：
                            for (Object i : iList) {
                                Log.i("abcd", "list里面的数据为" + i);
                            }
                            // Builds the answer from the selected positions in tap order, keeping
                            // only those still red, each followed by '^'.
                            for (int i = 0; i < iList.size(); i++) {
                                if (tv_list_Multiselect.get((int) iList.get(i)).getCurrentTextColor() == Color.RED) {
                                    temp_Multiselect_answer += list_subject.get(Indexes).getOptions().getOptionItems().get((int) iList.get(i)).getOptionId()+interval;
                                }
                            }
                            if(temp_Multiselect_answer.length()>=1){
                                // Strips the trailing '^'. E.g. tapping positions 0 then 2, with
                                // option ids 5 and 9, gives '5^9^' and then '5^9'.
                                temp_Multiselect_answer = temp_Multiselect_answer.substring(0 , temp_Multiselect_answer.length()-1);
                            }
                            // Stored as e.g. '5^9@@questionId!'. With everything deselected the
                            // entry becomes '@@questionId!', which still counts as an answer at
                            // submission. Multiple choice never advances by itself; the next
                            // button does.
                            answerData.put(Indexes , temp_Multiselect_answer+"@@"+list_subject.get(Indexes).getId()+"!");
                            Log.i("abcd","拼接之后的答案为"+ answerData);
                        }
                    });
                    tv.setGravity(Gravity.START);
                    tv_list_Multiselect.add(tv);
                    optionItems_container.addView(tv, lp);
                }
                containerLayout.addView(optionItems_container, optionItems_container_layoutParams);
                containerList.add(Indexes, optionItems_container);
            } else if (Integer.parseInt(list_subject.get(Indexes).getType()) == 3) {

                Log.i("abcd", "题目的type = " + list_subject.get(Indexes).getType());
                // Short answer: a single tall EditText whose text is read only when the next
                // button leaves this question.
                title.setText(type_3+(Indexes+1)+list_subject.get(Indexes).getTitle());
                LinearLayout optionItems_container;
                optionItems_container = new LinearLayout(this);
                optionItems_container.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams optionItems_container_layoutParams = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                EditText et;
                et = new EditText(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, 500);
                et.setHint("答: ");
                et.setTextSize(22);
                et.setTextColor(Color.BLACK);
                et.setId(R.id.zxy);
                et.setGravity(Gravity.TOP);
                optionItems_container.addView(et, lp);
                containerLayout.addView(optionItems_container, optionItems_container_layoutParams);
                containerList.add(Indexes, optionItems_container);


            } else if (Integer.parseInt(list_subject.get(Indexes).getType()) == 4) {

                Log.i("abcd", "题目的type = " + list_subject.get(Indexes).getType());
                // Fill-in-the-blank: one EditText per option, in option order, so the next button
                // can pair each field with its option id. The title uses the short-answer label.
                title.setText(type_3+(Indexes+1)+list_subject.get(Indexes).getTitle());
                LinearLayout optionItems_container;
                optionItems_container = new LinearLayout(this);
                optionItems_container.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams optionItems_container_layoutParams = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                for (int i = 0; i < list_subject.get(Indexes).getOptions().getOptionItems().size(); i++) {
                    EditText et;
                    et = new EditText(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, 500);
                    et.setHint("答: ");
                    et.setGravity(Gravity.TOP);
                    et.setTextSize(22);
                    et.setTextColor(Color.BLACK);
                    et.setId(R.id.zxy);
                    optionItems_container.addView(et, lp);
                }
                containerLayout.addView(optionItems_container, optionItems_container_layoutParams);
                containerList.add(Indexes, optionItems_container);
            }

        } else {
            // Cached branch: only visibility changes, so earlier selections and typed text remain
            // and the title is left to the caller.
            for (int i = 0; i < containerList.size(); i++) {
                containerList.get(i).setVisibility(View.GONE);
            }
            containerList.get(Indexes).setVisibility(View.VISIBLE);

        }

        // Set last, so listeners and buttons see the newly shown question.
        tempSubject_index = Indexes;
    }

    private Map<String, Integer> idMap;
    int finalI =0;

    /**
     * Maps type 1 and 2 to their labels and every other value to the short-answer label; a
     * non-numeric type throws NumberFormatException.
     */
    private String typeLabel(String type) {
        int t = Integer.parseInt(type);
        return t == 1 ? type_1 : t == 2 ? type_2 : type_3;
    }

    /**
     * Asks for confirmation; only the positive button starts the upload, and cancelling keeps the
     * answers so the user can submit again.
     */
    public void showDialog(final String result){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否提交问卷?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                new PostStudyInvestigationThread(result).start();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

        /**
         * Uploads the assembled string off the UI thread. The Handler is created in the
         * constructor, which runs on the UI thread inside the dialog listener, so the posted
         * result handling runs there too.
         */
        public class PostStudyInvestigationThread extends Thread{
            String result;
            Handler handler;
            public PostStudyInvestigationThread(String result) {
                this.result = result;
                this.handler = new Handler();
            }

            @Override
            public void run() {
                // Blocking network call; a null reply is treated as failure and nothing is shown.
                final String studyinvestigation_result = new PostStudyInvestigation(result ,"" ).connect();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-null reply counts as success: a toast is shown and the activity
                        // finishes.
                        if(studyinvestigation_result != null){
                            Toast.makeText(hn_StudyInvestigationActivity.this, "提交成功!", Toast.LENGTH_SHORT).show();

                            hn_StudyInvestigationActivity.this.finish();
                            //设置返回码
                            setResult(RESULT_OK);
                        }
                    }
                });
            }
        }


    /**
     * Fetches the questionnaire in the background. The Handler is made in the constructor, which
     * runs on the UI thread, so the follow-up runnable updates views there.
     */
    class GetQuestionNaireQuestionsThread extends Thread{
        private Handler handler;
        private String QuestionNaireId;
        public GetQuestionNaireQuestionsThread(String QuestionNaireId) {
            handler = new Handler();
            this.QuestionNaireId = QuestionNaireId;
        }
        @Override
        public void run() {
            final StudyInvestigation studyInvestigation_temp = new GetStudyInvestigation(QuestionNaireId,hn_StudyInvestigationActivity.this).connect();
            if(studyInvestigation_temp != null){
                // The fields are set only on success; getTotalCount must be a decimal integer
                // string, since parseInt here runs off the UI thread.
                studyInvestigation = studyInvestigation_temp;
                subjectList = studyInvestigation.getQuestionNairesListQuestions();
                TotalSubjectCount = Integer.parseInt(studyInvestigation.getTotalCount());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Data with a zero total shows nothing and leaves the screen open, and
                    // tempSubject_index stays -1 so the next button does nothing.
                    if(studyInvestigation != null && TotalSubjectCount != 0){
                        showSubject(subjectList ,0);
                    }
                    // A failed fetch shows a toast and closes the screen.
                    if(studyInvestigation_temp ==null){
                        Toast.makeText(hn_StudyInvestigationActivity.this, "此考卷数据暂时为空", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            });
        }
    }


}
