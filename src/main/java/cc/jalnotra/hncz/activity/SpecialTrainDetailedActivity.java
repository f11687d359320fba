/*
 * Shows the details of one training class and sends the user on to related screens; the class
 * arrives as a serialized TrainClassInfo under the "info" extra. onCreate binds the views,
 * attaches the shared click listeners through onData, then copies the class fields onto the screen
 * and shows or hides the sign-in sections by class type. QR scans come back through
 * onActivityResult, which branches on the request code. A sign-in scan starts
 * UpdateTrainningThread, which calls the server off the main thread and posts the reply message
 * back through handler as a toast. Evaluation and assessment scans open follow-up screens with IDs
 * taken from the scanned JSON.
 */
package cc.jalnotra.hncz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.appinterface.UpdateTrainningAccount;
import cc.jalnotra.hncz.data.TrainClassInfo;
import cc.jalnotra.hncz.db.LightDBHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题培训的详情页面
 */
public class SpecialTrainDetailedActivity extends Activity {
    /**
     * Class record from the launching intent; set in onCreate and read later when an assessment
     * scan returns, for its end time.
     */
    private TrainClassInfo info;
    private LinearLayout class_Notice, message, Summary, place, class_course, scannerIv_ll,
            examination_results, classcourse, exam_course, training_evaluation, studyassessment;
    private TextView title, text1, text2, text3, text4;
    private ImageView back, scannerIv;
    private TextView tc_Remark, class_Result, tc_Synopsis, tc_Plan, tc_Target, sign_num;
    /**
     * Numeric class ID; listeners pass it on as a string, so 42 becomes the extra "42".
     */
    private int tc_id;
    /**
     * ExamState and type are copied from info, while tcid is overwritten by each sign-in or
     * evaluation scan.
     */
    private String ExamState, tcid, type;
    private String tc_state;
    /**
     * Filled only by an evaluation scan and then forwarded, so it keeps the last scanned value.
     */
    private int target_type;
    /**
     * Created in onCreate on the main thread, so Runnables posted from UpdateTrainningThread run
     * where a Toast can be shown.
     */
    private Handler handler;
    /**
     * SignState comes from info and is forwarded to the exam-results screen; examid is filled by
     * an assessment scan.
     */
    private String SignState, examid;
    private LinearLayout frequency, sign_num_ll;
    // 培训评估扫码标识
    private static final int SCANNIN_Training_evaluation = 3;
    // 学习考核扫码标识
    private static final int SCANNIN_Study_assessment = 4;
    // 签到扫码标识
    private static final int SCANNIN_GREQUEST_CODE = 5;

    /**
     * Every findViewById call must run before onData and the visibility branch, since both touch
     * these view fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed);
        // 考试成绩入口

        examination_results = (LinearLayout) findViewById(R.id.examination_results);
        // 签到次数的布局
        sign_num_ll = (LinearLayout) findViewById(R.id.sign_num_ll);
        // 二维码的布局布局
        scannerIv_ll = (LinearLayout) findViewById(R.id.scannerIv_ll);
        // 年度次数控件
        frequency = (LinearLayout) findViewById(R.id.frequency);
        // 二维码控件
        scannerIv = (ImageView) findViewById(R.id.scannerIv);
        // 标题
        title = (TextView) findViewById(R.id.title);
        // 举办地点
        text1 = (TextView) findViewById(R.id.text1);
        // 主办单位
        text2 = (TextView) findViewById(R.id.text2);
        // 简介
        text3 = (TextView) findViewById(R.id.text3);
        // 培训日程安排
        text4 = (TextView) findViewById(R.id.text4);
        // 培训计划
        tc_Plan = (TextView) findViewById(R.id.tc_Plan);
        // 简介
        tc_Synopsis = (TextView) findViewById(R.id.tc_Synopsis);
        // 目标
        tc_Target = (TextView) findViewById(R.id.tc_Target);
        // 备注
        tc_Remark = (TextView) findViewById(R.id.tc_Remark);
        // 成绩总结
        class_Result = (TextView) findViewById(R.id.class_Result);
        // 已签到(#次)
        sign_num = (TextView) findViewById(R.id.sign_num);
        // 在线签到
        place = (LinearLayout) findViewById(R.id.place);
        // 通知公告
        class_Notice = (LinearLayout) findViewById(R.id.class_Notice);
        // 在线考试
        exam_course = (LinearLayout) findViewById(R.id.exam_course);
        // 课程详情
        classcourse = (LinearLayout) findViewById(R.id.classcourse);
        // 在线课程
        class_course = (LinearLayout) findViewById(R.id.class_course);
        // 培训评价
        training_evaluation = (LinearLayout) findViewById(R.id.training_evaluation);
        // 学习考核
        studyassessment = (LinearLayout) findViewById(R.id.studyassessment);
        // 互动留言
        message = (LinearLayout) findViewById(R.id.message);
        //学习总结
        Summary = (LinearLayout) findViewById(R.id.Summary);

        // Runs before tc_id is read from the intent, which works because each listener reads tc_id
        // when it is clicked, not when it is registered.
        onData();
        // The caller must supply this extra; the next line dereferences it without a check.
        info = (TrainClassInfo) getIntent().getSerializableExtra("info");
        tc_id = info.getTc_ID();
        tc_state = info.getTc_State();
        // 培训方式
        type = info.getTc_ClassType();
        // 签到状态
        SignState = info.getTc_SignState();
        // 考试状态
        ExamState = info.getTc_ExamState();

        // The raw plan text goes here, while text4 below shows the same plan rendered as HTML.
        tc_Plan.setText(info.getTc_Plan());
        tc_Synopsis.setText(info.getTc_Synopsis());
        tc_Target.setText(info.getTc_Target());
        tc_Remark.setText(info.getTc_Remark());
        // Type "1" hides sign-in, online courses and the QR entry, and its course-details row
        // opens the course list with the class state. Any value other than "1" or "2" keeps the
        // layout's default visibility and leaves classcourse with no listener.
        if (type.equals("1")) {
            place.setVisibility(View.GONE);
            class_course.setVisibility(View.GONE);
            scannerIv_ll.setVisibility(View.GONE);
            sign_num_ll.setVisibility(View.GONE);

            classcourse.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SpecialTrainDetailedActivity.this,
                            TrainClass_CourseActivity.class);
                    intent.putExtra("tc_id", "" + tc_id);
                    intent.putExtra("tc_state", tc_state);
                    startActivity(intent);
                }
            });
        } else if (type.equals("2")) {
            // Type "2" shows the sign-in sections that type "1" hides, so the visible state is set
            // explicitly rather than relying on layout defaults.
            place.setVisibility(View.VISIBLE);
            class_course.setVisibility(View.VISIBLE);
            scannerIv_ll.setVisibility(View.VISIBLE);
            sign_num_ll.setVisibility(View.VISIBLE);
            // Tapping the sign-in count opens the list of sign-ins for this class.
            sign_num_ll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SpecialTrainDetailedActivity.this,
                            GetUserSignActivity.class);
                    intent.putExtra("tc_id", "" + tc_id);
                    startActivity(intent);
                }
            });
            // For this class type the course-details row opens ClassTxamActivity, passing only the
            // class ID.
            classcourse.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SpecialTrainDetailedActivity.this,
                            ClassTxamActivity.class);
                    intent.putExtra("tc_id", "" + tc_id);
                    startActivity(intent);
                }
            });
        }

        title.setText(info.getTc_Name());
        class_Result.setText(info.getTc_Result());
        // Builds the count label by concatenation, so a count of 3 shows "已签到次数3次".
        sign_num.setText("已签到次数" + info.getSign_num() + "次");
        text1.setText(info.getTc_HostedAdd());
        text2.setText(info.getTc_HostedGroup());
        text3.setText(info.getTc_Synopsis());
        // A null plan is swapped for an empty string so that Html.fromHtml always gets a string.
        if (info.getTc_Plan() == null) {
            text4.setText(Html.fromHtml(""));
        } else {
            text4.setText(Html.fromHtml(info.getTc_Plan()));
        }

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Must be assigned before any sign-in scan can return, because the worker thread posts its
        // toast through it.
        handler = new Handler();
        // 考试成绩入口
        examination_results.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the sign-in and exam states so the results screen can explain the class
                // status.
                Intent intent = new Intent(SpecialTrainDetailedActivity.this, ReasonActivity.class);
                intent.putExtra("SignState", SignState);
                intent.putExtra("ExamState", ExamState);
                startActivity(intent);
            }
        });

    }

    // 扫描二维码回调函数
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled or failed scan falls through and nothing happens.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case SCANNIN_GREQUEST_CODE:
                        // The scanner returns its text under "result", and for sign-in that text
                        // must be JSON with a "tcid" string.
                        String scanResult = data.getExtras().getString("result");
                        try {
                            JSONObject jsonObject = new JSONObject(scanResult);
                            Log.e("scanResult", scanResult);
                            tcid = jsonObject.getString("tcid");
                            Log.e(" tcid", tcid);
                            // The network call runs on its own thread; its reply comes back to the
                            // UI as a toast, not as a return value.
                            new UpdateTrainningThread(tcid).start();


                        } catch (JSONException e) {
                            // Unparseable scan text or a missing "tcid" is only logged, and the
                            // user sees no message.
                            e.printStackTrace();
                        }
                        break;
                    case SCANNIN_Training_evaluation:
                        //培训评估
                        String scanResult2 = data.getExtras().getString("result");
                        try {
                            JSONObject jsonObject = new JSONObject(scanResult2);
                            Log.e("scanResult2", scanResult2);
                            tcid = jsonObject.getString("tcid");
                            target_type = jsonObject.getInt("target_type");
                            Log.e(" tcid", tcid + "     " + target_type);
                            Intent intent = new Intent(this, TrainingevaluationActivity.class);
                            // "witchPage" passes the page title that the target screen is told to
                            // show.
                            intent.putExtra("witchPage", "培训评估页面");
                            intent.putExtra("tcid", tcid);
                            intent.putExtra("target_type", target_type);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case SCANNIN_Study_assessment:
                        //学习考核
                        String scanResult1 = data.getExtras().getString("result");
                        try {
                            JSONObject jsonObject = new JSONObject(scanResult1);
                            Log.e("scanResult1", scanResult1);
                            examid = jsonObject.getString("examid");

                            // target_type here is not read from this scan; it still holds the
                            // value from the last evaluation scan.
                            Log.e(" examid", examid + "     " + target_type);

                            // The exam screen gets the scanned exam ID together with the class end
                            // time.
                            Intent intent = new Intent(this, TestContentAcitivity.class);
                            intent.putExtra("witchPage", "学习考核页面");
                            intent.putExtra("examid", examid);
                            // The exam screen parses END_DATE on open; the assessment ends with the class.
                            intent.putExtra("END_DATE", info.getTc_EndTime());
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;

        }
    }

    /**
     * Worker for QR sign-in; it posts its result back through the activity's handler, so it must
     * only be started after onCreate.
     */
    class UpdateTrainningThread extends Thread {
        /**
         * Written on the worker thread and read inside the posted Runnable; only message is shown.
         */
        String result;
        String message;
        private String tcid;

        /**
         * 此线程实现点击二维码签到
         */
        public UpdateTrainningThread(String tcid) {
            // Keeps the ID from the scan, not the class's own tc_id, so the sign-in targets
            // whatever class the code names.
            this.tcid = tcid;

        }

        @Override
        public void run() {
            // Sends the stored user mail and the scanned class ID to the sign-in service;
            // connect() runs here on the worker thread.
            UpdateTrainningAccount Updatetm = new UpdateTrainningAccount(LightDBHelper
                    .getUserMail(SpecialTrainDetailedActivity.this), tcid);
            String resultTrainning = Updatetm.connect();
            Log.e("resultTrainning", resultTrainning);
            try {
                // If the reply is not JSON, message is set to a failure text, and the toast still
                // runs.
                JSONObject jsonObject = new JSONObject(resultTrainning);
                // optString yields an empty string for a missing key, so a JSON reply with no
                // "message" shows an empty toast.
                result = jsonObject.optString("Result");
                message = jsonObject.optString("message");


            } catch (JSONException e1) {
                e1.printStackTrace();
                message = "签到失败";
            }

            // Toast must be shown on the main thread, so the message is posted to the handler
            // instead of being shown here.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The "" + prefix turns a null message into the text "null" instead of
                    // throwing.
                    Toast.makeText(SpecialTrainDetailedActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                }
            });
            super.run();
        }


    }


    // 设置点击监听
    private void onData() {
        // 通知公告
        class_Notice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the notice list for this class.
                Intent intent = new Intent(SpecialTrainDetailedActivity.this,
                        TrainArticleListActivity.class);
                intent.putExtra("tc_id", "" + tc_id);
                startActivity(intent);
            }
        });
        // 在线课程
        class_course.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the speaker and online-course screen, which is only visible for class type
                // "2".
                Intent intent = new Intent(SpecialTrainDetailedActivity.this,
                        SpecialSpeakerActivity.class);
                intent.putExtra("tc_id", "" + tc_id);
                startActivity(intent);
            }
        });
        // 互动留言
        message.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comment screen for this class; "type" is fixed to "2" and "witchPage" carries
                // the title.
                Intent intent = new Intent();
                intent.setClass(SpecialTrainDetailedActivity.this,
                        CommectActivity.class);
                intent.putExtra("tc_id", "" + tc_id);
                intent.putExtra("type", "2");
                intent.putExtra("witchPage", "互动留言");
                startActivity(intent);
            }
        });
        // 学习总结
        Summary.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the learning-summary screen for this class.
                Intent intent = new Intent();
                intent.setClass(SpecialTrainDetailedActivity.this,
                        SummaryActivity.class);
                intent.putExtra("tc_id", "" + tc_id);
                startActivity(intent);
            }
        });

        // 扫码签到
        scannerIv_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the scanner with request code 5, so the result is handled as a sign-in.
                Intent intent = new Intent();
                intent.setClass(SpecialTrainDetailedActivity.this, ScsnnerQrActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP means that if the scanner is already in the task, the
                // activities above it are cleared instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
            }
        });
        // 学习考核
        studyassessment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Same scanner as sign-in, but request code 4 makes onActivityResult treat the
                // result as an exam ID.
                intent.setClass(SpecialTrainDetailedActivity.this, ScsnnerQrActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, SCANNIN_Study_assessment);
            }
        });
        //  在线考试
        exam_course.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the online exam list for this class.
                Intent intent = new Intent(SpecialTrainDetailedActivity.this,
                        TestListActivity.class);
                intent.putExtra("tc_id", "" + tc_id);
                startActivity(intent);
            }
        });
        // 培训评价
        training_evaluation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The evaluation row opens a questionnaire list directly and does not go through a
                // scan.
                Intent intent = new Intent(SpecialTrainDetailedActivity.this,
                        GetQuestionNairesListActivity.class);
                intent.putExtra("tc_id", "" + tc_id);
                Log.e("abcd", "" + tc_id);
                startActivity(intent);
            }
        });

    }
}
