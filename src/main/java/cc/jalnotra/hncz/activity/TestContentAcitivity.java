/*
 * Runs one exam screen: it loads the exam's questions on a worker thread, shows them one at a
 * time, records the taker's answers and sends them all to the server, either after the last
 * question or when the deadline countdown reaches zero. Each question gets a Subject in data that
 * holds its option flags, while written answers live in the written map because one edit box
 * serves every written question. itemType draws the question that current points to, and the draw
 * methods bump index so that index - 1 is the list position of the next question; next and the
 * single-choice and judgement taps call jumpNext, which draws that question or, past the last one,
 * opens the submit dialog. Submission builds one delimited string from data and written and hands
 * it to updateTestResultThread, whose reply is handled on the UI thread. Worker threads touch no
 * views: each builds its Handler when it is constructed on the UI thread and posts view work
 * through it.
 */
package cc.jalnotra.hncz.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.appinterface.GetReturnTestTwo;
import cc.jalnotra.hncz.appinterface.GetTestItemInfoTwo;
import cc.jalnotra.hncz.data.Subject;
import cc.jalnotra.hncz.data.TestResult;
import cc.jalnotra.hncz.data.ThemeString;
import cc.jalnotra.hncz.db.LightDBHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/***
 * 
 * @ClassName: TestContentAcitivity
 * @Description: 考核页面
 */
public class TestContentAcitivity extends BaseActivity {

	private TextView title;

	private TextView judgeText1;

	private TextView judgeText2;

	private TextView chooseText1;

	private TextView chooseText2;

	private TextView chooseText3;

	private TextView chooseText4;

	private TextView chooseText5;

	private TextView chooseText6;

	private TextView chooseText7;

	private TextView above;

	private TextView next;

	private TextView timeLimit;

	private TextView order;

	private EditText question;

	/**
	 * Questions of the whole exam in display order, replaced by the fetched list before the first
	 * question is drawn; mListTemp.get(index - 1) is the next question to show.
	 */
	private List<ThemeString> mListTemp = new ArrayList<ThemeString>();

	/**
	 * One-based number of the next question to draw. The draw methods increment it while building
	 * the title, so after question k is on screen it holds k + 1; with 3 questions it reaches 4,
	 * which equals size + 1 and ends the exam.
	 */
	private int index = 1;

	/**
	 * One Subject per fetched question, in the same order, holding the chosen options; handlers
	 * find the entry for the shown question by matching its ThemeID against current.
	 */
	private ArrayList<Subject> data = new ArrayList<Subject>();

	/**
	 * Written (type 3) answers by ThemeID, kept when their question is left: the edit box is shared.
	 */
	private HashMap<String, String> written = new HashMap<String, String>();

	/**
	 * Question now on screen, null until the first one is drawn; keepWritten reads it to know
	 * where to store the edit box text.
	 */
	private ThemeString current = null;

	private LinearLayout judgeParent;

	private LinearLayout chooseParent;

	/**
	 * Non-cancelable progress dialog shown while answers are being sent; the reply runnable
	 * dismisses it.
	 */
	private ProgressDialog loadDialog;

	private String examid = "";

	private ImageView test_back;

	// ------------------时间-------------------

	private String END_DATE;// 传来的数据库的截止时间
	/**
	 * Remaining milliseconds until the deadline. The countdown takes 1000 off it each tick, down to
	 * 0.
	 */
	long nowTime; // 剩余时间的毫秒数
	/**
	 * The countdown writes these four fields on its worker thread through changeNowTime and reads
	 * them in the posted display runnable; its loop stops once all four are zero.
	 */
	private long totalDay; // 相差天数
	private long totalHour; // 相差小时
	private long totalMinutes; // 相差分钟
	private long totalSeconds; // 相差秒数
	private String s; // 显示的结果
	/**
	 * Cleared only when the Time_Limit extra is 0, in which case the countdown thread is not
	 * started.
	 */
	private boolean Limit = true; // 判断是否有时间限制
	private String addZero_minutes = "";// 用于判断分钟补0
	private String addZero_seconds = "";// 用于判断秒补0
	private long lastSecondes;

	// *******************判断是从培训考试界面传来的试题还是学习考核界面******************
	private String witchPage;// 用于判断从哪个界面过来的

	/**
	 * Exam id sent with both the question fetch and the submit; it comes from a different intent
	 * extra key depending on witchPage and stays null if witchPage matches neither page.
	 */
	private String ExamID;

	private String pass_score;// 获取传来的合格分数

	/**
	 * Set by the countdown right before its automatic submit. Once set, a reply that is neither
	 * 提交成功 nor 提交失败 disables next and offers the resend dialog.
	 */
	private boolean isTimeOut = false;

	private String toastSuccessMSG = "提交成功";

	/**
	 * Binds the views, reads the exam id for the source page, wires the answer and navigation
	 * taps, starts the countdown and then starts the question fetch. The countdown is started
	 * before any question has arrived, so a deadline reached before loading finishes meets an
	 * empty data list, which only dismisses the progress dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_content);
		// 软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		getCurrentTime();// 获取当前时间

		loadDialog = new ProgressDialog(this);
		loadDialog.setCancelable(false);

		judgeText1 = (TextView) findViewById(R.id.judgeText1);
		judgeText2 = (TextView) findViewById(R.id.judgeText2);
		chooseText1 = (TextView) findViewById(R.id.chooseText1);
		chooseText2 = (TextView) findViewById(R.id.chooseText2);
		chooseText3 = (TextView) findViewById(R.id.chooseText3);
		chooseText4 = (TextView) findViewById(R.id.chooseText4);
		chooseText5 = (TextView) findViewById(R.id.chooseText5);
		chooseText6 = (TextView) findViewById(R.id.chooseText6);
		chooseText7 = (TextView) findViewById(R.id.chooseText7);
		above = (TextView) findViewById(R.id.above);
		next = (TextView) findViewById(R.id.next);
		order = (TextView) findViewById(R.id.order);
		question = (EditText) findViewById(R.id.question);
		judgeParent = (LinearLayout) findViewById(R.id.judgeParent);
		chooseParent = (LinearLayout) findViewById(R.id.chooseParent);

		title = (TextView) findViewById(R.id.title);

		// *************************判断是从哪个页面传来***********************
		// *---------------------------------------------------------*

		witchPage = getIntent().getStringExtra("witchPage");// 来源页面
		Log.e("witchPage", witchPage);

		// 学习考核页面
		if (witchPage.equals("学习考核页面")) {
			// From the study assessment page the id comes in the "examid" extra; the training
			// branch below uses "ExamID" and also reads the pass score.
			ExamID = getIntent().getStringExtra("examid");
			Log.e("xxxxxxxxxxxxx", ExamID);
		}

		// 培训考试
		else if (witchPage.equals("培訓考試")) {
			ExamID = getIntent().getStringExtra("ExamID");// 培训考试页面考试的ID
			pass_score = getIntent().getStringExtra("pass_score");
			Log.e("xxxxxxxxxxxxxxxxxxx", pass_score);
		}

		test_back = (ImageView) findViewById(R.id.test_back);
		test_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TestContentAcitivity.this.finish();
			}
		});

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same check as jumpNext: the loop stops at the Subject whose ThemeID matches
				// current; a written question (type 3) needs non-empty text in the edit box, any
				// other type needs subject.selected() to be true, and a failed check shows a toast
				// and returns without moving.
				for (Subject subject : data) {
					if (subject.getThemeID().equals(current.getThemeID())) {
						if (current.getThemeType() == 3) {
							if (question.getText().toString().equals("")) {
								Toast.makeText(TestContentAcitivity.this, "请填写答案", Toast.LENGTH_LONG).show();
								return;
							}
						} else if (!subject.selected()) {
							Toast.makeText(TestContentAcitivity.this, "请选择答案", Toast.LENGTH_LONG).show();
							return;
						}
						break;
					}
				}
				// index has passed the last question when it equals size + 1; otherwise index - 1
				// is the list position of the next one. With 5 questions, after the fifth is drawn
				// index is 6 and the submit dialog opens.
				if (index == mListTemp.size() + 1) {// 当前答题结束
					dialog();
				} else {
					itemType(mListTemp.get(index - 1));// mListTemp为整场考试的所有试题。
				}
			}
		});

		// Judgement option A: judge("A") sets the flag before jumpNext runs, so the selected()
		// check there passes and the next question is drawn at once; the backgrounds mark A as
		// chosen and B as not.
		judgeText1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				judge("A");
				judgeText1.setBackgroundResource(R.drawable.backgroud2);
				judgeText2.setBackgroundResource(R.drawable.backgroud1);
				jumpNext();
			}
		});

		// Option B counterpart: judge("B") clears A and sets B before advancing.
		judgeText2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				judge("B");
				judgeText1.setBackgroundResource(R.drawable.backgroud1);
				judgeText2.setBackgroundResource(R.drawable.backgroud2);
				jumpNext();
			}
		});
		// 单选题and多选题
		chooseText1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// For single choice (type 1) one tap sets this option's flag, clears the other
				// six, highlights only this view and advances through jumpNext. For any other type
				// the tap only toggles flag A and its background, and the taker moves on with
				// next.
				for (Subject subject : data) {
					if (current.getThemeID().equals(subject.getThemeID())) {
						if (current.getThemeType() == 1) {
							Log.e("chooseText1", "单选");
							chooseText1.setBackgroundResource(R.drawable.backgroud2);
							chooseText2.setBackgroundResource(R.drawable.backgroud1);
							chooseText3.setBackgroundResource(R.drawable.backgroud1);
							chooseText4.setBackgroundResource(R.drawable.backgroud1);
							chooseText5.setBackgroundResource(R.drawable.backgroud1);
							chooseText6.setBackgroundResource(R.drawable.backgroud1);
							chooseText7.setBackgroundResource(R.drawable.backgroud1);
							subject.setOptionsA(true);
							subject.setOptionsB(false);
							subject.setOptionsC(false);
							subject.setOptionsD(false);
							subject.setOptionsE(false);
							subject.setOptionsF(false);
							subject.setOptionsG(false);
							jumpNext();
						} else {
							Log.e("chooseText1", "非单选");
							// Multiple choice: a second tap on the same option clears it again,
							// both in the Subject and on screen.
							if (subject.isOptionsA()) {
								chooseText1.setBackgroundResource(R.drawable.backgroud1);
								subject.setOptionsA(false);
							} else {
								chooseText1.setBackgroundResource(R.drawable.backgroud2);
								subject.setOptionsA(true);
							}
						}
						break;
					}
				}
			}
		});
		chooseText2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same pattern as the option 1 handler, working on flag B and the second view.
				for (Subject subject : data) {
					if (current.getThemeID().equals(subject.getThemeID())) {
						if (current.getThemeType() == 1) {
							Log.e("chooseText2", "单选");
							chooseText1.setBackgroundResource(R.drawable.backgroud1);
							chooseText2.setBackgroundResource(R.drawable.backgroud2);
							chooseText3.setBackgroundResource(R.drawable.backgroud1);
							chooseText4.setBackgroundResource(R.drawable.backgroud1);
							chooseText5.setBackgroundResource(R.drawable.backgroud1);
							chooseText6.setBackgroundResource(R.drawable.backgroud1);
							chooseText7.setBackgroundResource(R.drawable.backgroud1);
							subject.setOptionsA(false);
							subject.setOptionsB(true);
							subject.setOptionsC(false);
							subject.setOptionsD(false);
							subject.setOptionsE(false);
							subject.setOptionsF(false);
							subject.setOptionsG(false);
							jumpNext();
						} else {
							Log.e("chooseText2", "非单选");
							if (subject.isOptionsB()) {
								chooseText2.setBackgroundResource(R.drawable.backgroud1);
								subject.setOptionsB(false);
							} else {
								chooseText2.setBackgroundResource(R.drawable.backgroud2);
								subject.setOptionsB(true);
							}
						}
						break;
					}
				}
			}
		});
		chooseText3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same pattern for the third view and flag C.
				for (Subject subject : data) {
					if (current.getThemeID().equals(subject.getThemeID())) {
						if (current.getThemeType() == 1) {
							Log.e("chooseText3", "单选");
							chooseText1.setBackgroundResource(R.drawable.backgroud1);
							chooseText2.setBackgroundResource(R.drawable.backgroud1);
							chooseText3.setBackgroundResource(R.drawable.backgroud2);
							chooseText4.setBackgroundResource(R.drawable.backgroud1);
							chooseText5.setBackgroundResource(R.drawable.backgroud1);
							chooseText6.setBackgroundResource(R.drawable.backgroud1);
							chooseText7.setBackgroundResource(R.drawable.backgroud1);
							subject.setOptionsA(false);
							subject.setOptionsB(false);
							subject.setOptionsC(true);
							subject.setOptionsD(false);
							subject.setOptionsE(false);
							subject.setOptionsF(false);
							subject.setOptionsG(false);
							jumpNext();
						} else {
							Log.e("chooseText3", "非单选");
							if (subject.isOptionsC()) {
								chooseText3.setBackgroundResource(R.drawable.backgroud1);
								subject.setOptionsC(false);
							} else {
								chooseText3.setBackgroundResource(R.drawable.backgroud2);
								subject.setOptionsC(true);
							}
						}
						break;
					}
				}
			}
		});
		chooseText4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same pattern for the fourth view and flag D.
				for (Subject subject : data) {
					if (current.getThemeID().equals(subject.getThemeID())) {
						if (current.getThemeType() == 1) {
							Log.e("chooseText4", "单选");
							chooseText1.setBackgroundResource(R.drawable.backgroud1);
							chooseText2.setBackgroundResource(R.drawable.backgroud1);
							chooseText3.setBackgroundResource(R.drawable.backgroud1);
							chooseText4.setBackgroundResource(R.drawable.backgroud2);
							chooseText5.setBackgroundResource(R.drawable.backgroud1);
							chooseText6.setBackgroundResource(R.drawable.backgroud1);
							chooseText7.setBackgroundResource(R.drawable.backgroud1);
							subject.setOptionsA(false);
							subject.setOptionsB(false);
							subject.setOptionsC(false);
							subject.setOptionsD(true);
							subject.setOptionsE(false);
							subject.setOptionsF(false);
							subject.setOptionsG(false);
							jumpNext();
						} else {
							Log.e("chooseText4", "非单选");
							if (subject.isOptionsD()) {
								chooseText4.setBackgroundResource(R.drawable.backgroud1);
								subject.setOptionsD(false);
							} else {
								chooseText4.setBackgroundResource(R.drawable.backgroud2);
								subject.setOptionsD(true);
							}
						}
						break;
					}
				}
			}
		});
		chooseText5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same pattern for the fifth view and flag E.
				for (Subject subject : data) {
					if (current.getThemeID().equals(subject.getThemeID())) {
						if (current.getThemeType() == 1) {
							Log.e("chooseText5", "非单选");
							chooseText1.setBackgroundResource(R.drawable.backgroud1);
							chooseText2.setBackgroundResource(R.drawable.backgroud1);
							chooseText3.setBackgroundResource(R.drawable.backgroud1);
							chooseText4.setBackgroundResource(R.drawable.backgroud1);
							chooseText5.setBackgroundResource(R.drawable.backgroud2);
							chooseText6.setBackgroundResource(R.drawable.backgroud1);
							chooseText7.setBackgroundResource(R.drawable.backgroud1);
							subject.setOptionsA(false);
							subject.setOptionsB(false);
							subject.setOptionsC(false);
							subject.setOptionsD(false);
							subject.setOptionsE(true);
							subject.setOptionsF(false);
							subject.setOptionsG(false);
							jumpNext();
						} else {
							Log.e("chooseText5", "非单选");
							if (subject.isOptionsE()) {
								chooseText5.setBackgroundResource(R.drawable.backgroud1);
								subject.setOptionsE(false);
							} else {
								chooseText5.setBackgroundResource(R.drawable.backgroud2);
								subject.setOptionsE(true);
							}
						}
						break;
					}
				}
			}
		});
		chooseText6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same pattern for the sixth view and flag F.
				for (Subject subject : data) {
					if (current.getThemeID().equals(subject.getThemeID())) {
						if (current.getThemeType() == 1) {
							Log.e("chooseText6", "单选");
							chooseText1.setBackgroundResource(R.drawable.backgroud1);
							chooseText2.setBackgroundResource(R.drawable.backgroud1);
							chooseText3.setBackgroundResource(R.drawable.backgroud1);
							chooseText4.setBackgroundResource(R.drawable.backgroud1);
							chooseText5.setBackgroundResource(R.drawable.backgroud1);
							chooseText6.setBackgroundResource(R.drawable.backgroud2);
							chooseText7.setBackgroundResource(R.drawable.backgroud1);
							subject.setOptionsA(false);
							subject.setOptionsB(false);
							subject.setOptionsC(false);
							subject.setOptionsD(false);
							subject.setOptionsE(false);
							subject.setOptionsF(true);
							subject.setOptionsG(false);
							jumpNext();
						} else {
							Log.e("chooseText6", "非单选");
							if (subject.isOptionsF()) {
								chooseText6.setBackgroundResource(R.drawable.backgroud1);
								subject.setOptionsF(false);
							} else {
								chooseText6.setBackgroundResource(R.drawable.backgroud2);
								subject.setOptionsF(true);
							}
						}
						break;
					}
				}
			}
		});
		chooseText7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same pattern for the seventh view and flag G.
				for (Subject subject : data) {
					if (current.getThemeID().equals(subject.getThemeID())) {
						if (current.getThemeType() == 1) {
							Log.e("chooseText7", "非单选");
							chooseText1.setBackgroundResource(R.drawable.backgroud1);
							chooseText2.setBackgroundResource(R.drawable.backgroud1);
							chooseText3.setBackgroundResource(R.drawable.backgroud1);
							chooseText4.setBackgroundResource(R.drawable.backgroud1);
							chooseText5.setBackgroundResource(R.drawable.backgroud1);
							chooseText6.setBackgroundResource(R.drawable.backgroud1);
							chooseText7.setBackgroundResource(R.drawable.backgroud2);
							subject.setOptionsA(false);
							subject.setOptionsB(false);
							subject.setOptionsC(false);
							subject.setOptionsD(false);
							subject.setOptionsE(false);
							subject.setOptionsF(false);
							subject.setOptionsG(true);
							jumpNext();
						} else {
							Log.e("chooseText7", "非单选");
							if (subject.isOptionsG()) {
								chooseText7.setBackgroundResource(R.drawable.backgroud1);
								subject.setOptionsG(false);
							} else {
								chooseText7.setBackgroundResource(R.drawable.backgroud2);
								subject.setOptionsG(true);
							}
						}
						break;
					}
				}
			}
		});
		
		//初始化时间限制
		init_timeLimit();

		// The fetch starts last, after all listeners and the countdown are in place; its reply
		// draws the first question on the UI thread.
		new getTestInfoThread().start();
	}

	/**
	 * Works out the time left until END_DATE and either shows the no-limit text or starts the
	 * countdown. The Time_Limit extra is used here only as an on/off switch and as the starting
	 * totalMinutes; DateDistance overwrites totalMinutes when at least a minute is left, so the
	 * countdown runs toward END_DATE rather than toward Time_Limit minutes.
	 */
	public void init_timeLimit() {

		timeLimit = (TextView) findViewById(R.id.Time_Limit);
		totalMinutes = getIntent().getIntExtra("Time_Limit", 0);
		END_DATE = getIntent().getStringExtra("END_DATE");
		Log.e("abcd", "传来的时间" + END_DATE);

		// DateDistance2now also sets nowTime and the total fields as a side effect, and that is
		// the state the countdown starts from.
		long longTime = Date2Million(END_DATE);
		s = DateDistance2now(longTime);// 计算距离截止时间的时间差

		// calculateForZero tests lastSecondes, not totalSeconds, for the seconds pad.
		lastSecondes = 0;

		// 初始化补零
		calculateForZero();

		// 判断是否有时间限制
		if (getIntent().getIntExtra("Time_Limit", 0) == 0) {
			// With no limit the countdown thread is not started, so no automatic submit happens.
			timeLimit.setText("倒计时：无限制");
			Limit = false;
			return;
		}
		// Ticks once a second until all four total fields read zero, then submits on the UI
		// thread.
		new countBackwardsThread().start();
	}

	/**
	 * 把日期转换为长整数时间(毫秒数)
	 **/
	public long Date2Million(String date) {

		// A ParseException is printed and 0, the epoch, is returned, so the distance to now comes
		// out negative and is clamped to zero further on.
		long time = 0L;
		// The END_DATE extra must match this slash-separated pattern.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		try {
			time = sdf.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/*****
	 * 描述:距离现在的时间
	 *****/
	public String DateDistance2now(long _ms) {
		// Formats the millis and parses them back, which drops the milliseconds, then measures
		// from the current time to that instant. Any exception is swallowed and null is returned.
		String s = null;
		Date startDate = null;
		SimpleDateFormat DateF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			String d = DateF.format(_ms);

			startDate = DateF.parse(d);

			Date nowDate = Calendar.getInstance().getTime();

			s = DateDistance(nowDate, startDate);

		} catch (Exception e) {
		}

		return s;
	}

	// 获取时间差
	@SuppressWarnings("deprecation")
	public String DateDistance(Date startDate, Date endDate) {
		// Returns endDate minus startDate as text in the largest fitting unit, or null when either
		// date is null.
		String s = null;
		// s=动态显示距离现在还有多少时间
		if (startDate != null && endDate != null) {
			long timeLong = endDate.getTime() - startDate.getTime();

			// nowTime keeps the raw difference, which is negative when the deadline has passed;
			// only the local copy is clamped to 0 for the text, and the countdown clamps nowTime
			// on its first tick.
			nowTime = timeLong;

			timeLong = timeLong < 0 ? 0 : timeLong;

			// Under a minute only the text is built and the total fields keep their earlier
			// values; under an hour days and hours are left as they were.
			if (timeLong < (60 * 1000)) {
				s = timeLong / 1000 + "秒";
			} else if (timeLong < (60 * 60 * 1000)) {
				totalSeconds = (timeLong / 1000) % 60;
				totalMinutes = (timeLong / 1000) / 60;
				s = totalMinutes + "分钟" + totalSeconds + "秒";
			} else if (timeLong < (24 * 60 * 60 * 1000)) {
				// Worked example for 3,725,000 ms: totalDay = 0, totalHour = 3,725,000 / 3,600,000
				// = 1, totalMinutes = 125,000 / 60,000 = 2, totalSeconds = 5,000 / 1000 = 5,
				// giving 1时2分5秒. Dividing by 60 and then by 1000 gives the same whole number as
				// dividing by 60,000.
				totalDay = ((((timeLong / 1000) / 60) / 60) / 24);

				totalHour = ((timeLong - (totalDay * 24 * 60 * 60 * 1000)) / 1000) / 60 / 60;

				totalMinutes = ((timeLong - (totalDay * 24 * 60 * 60 * 1000) - (totalHour * 1000 * 60 * 60)) / 60) / 1000;

				totalSeconds = (timeLong - (totalDay * 24 * 60 * 60 * 1000) - (totalHour * 1000 * 60 * 60) - (totalMinutes * 1000 * 60)) / 1000;

				s = totalHour + "时" + totalMinutes + "分" + totalSeconds + "秒";
			} else {
				// Same split with days shown: for 90,061,000 ms totalDay = 1, leaving 3,661,000
				// ms, which gives 1 hour, 1 minute and 1 second.
				totalDay = ((((timeLong / 1000) / 60) / 60) / 24);

				totalHour = ((timeLong - (totalDay * 24 * 60 * 60 * 1000)) / 1000) / 60 / 60;

				totalMinutes = ((timeLong - (totalDay * 24 * 60 * 60 * 1000) - (totalHour * 1000 * 60 * 60)) / 60) / 1000;

				totalSeconds = (timeLong - (totalDay * 24 * 60 * 60 * 1000) - (totalHour * 1000 * 60 * 60) - (totalMinutes * 1000 * 60)) / 1000;

				s = totalDay + "天" + totalHour + "时" + totalMinutes + "分" + totalSeconds + "秒";
			}
		}
		return s;
	}

	/**
	 * Splits a millisecond count into the four total fields and returns it as text. Each branch
	 * runs the same split, so all four fields are refreshed whatever the range; the branches
	 * differ only in how much of the text they show. The countdown ignores the returned text and
	 * reads the fields.
	 */
	private String changeNowTime(long timeLong) {
		String s = null;
		// Example: 59,999 ms gives days, hours and minutes of 0 and totalSeconds 59, since the
		// remainder is truncated, so the text is 59秒.
		if (timeLong < (60 * 1000)) {

			totalDay = ((((timeLong / 1000) / 60) / 60) / 24);

			totalHour = ((timeLong - (totalDay * 24 * 60 * 60 * 1000)) / 1000) / 60 / 60;

			totalMinutes = ((timeLong - (totalDay * 24 * 60 * 60 * 1000) - (totalHour * 1000 * 60 * 60)) / 60) / 1000;

			totalSeconds = (timeLong - (totalDay * 24 * 60 * 60 * 1000) - (totalHour * 1000 * 60 * 60) - (totalMinutes * 1000 * 60)) / 1000;

			s = totalSeconds + "秒";
		} else if (timeLong < (60 * 60 * 1000)) {
			totalDay = ((((timeLong / 1000) / 60) / 60) / 24);

			totalHour = ((timeLong - (totalDay * 24 * 60 * 60 * 1000)) / 1000) / 60 / 60;

			totalMinutes = ((timeLong - (totalDay * 24 * 60 * 60 * 1000) - (totalHour * 1000 * 60 * 60)) / 60) / 1000;

			totalSeconds = (timeLong - (totalDay * 24 * 60 * 60 * 1000) - (totalHour * 1000 * 60 * 60) - (totalMinutes * 1000 * 60)) / 1000;

			s = totalMinutes + "分" + totalSeconds + "秒";
		} else if (timeLong < (24 * 60 * 60 * 1000)) {
			totalDay = ((((timeLong / 1000) / 60) / 60) / 24);

			totalHour = ((timeLong - (totalDay * 24 * 60 * 60 * 1000)) / 1000) / 60 / 60;

			totalMinutes = ((timeLong - (totalDay * 24 * 60 * 60 * 1000) - (totalHour * 1000 * 60 * 60)) / 60) / 1000;

			totalSeconds = (timeLong - (totalDay * 24 * 60 * 60 * 1000) - (totalHour * 1000 * 60 * 60) - (totalMinutes * 1000 * 60)) / 1000;

			s = totalHour + "时" + totalMinutes + "分" + totalSeconds + "秒";
		} else {
			totalDay = ((((timeLong / 1000) / 60) / 60) / 24);

			totalHour = ((timeLong - (totalDay * 24 * 60 * 60 * 1000)) / 1000) / 60 / 60;

			totalMinutes = ((timeLong - (totalDay * 24 * 60 * 60 * 1000) - (totalHour * 1000 * 60 * 60)) / 60) / 1000;

			totalSeconds = (timeLong - (totalDay * 24 * 60 * 60 * 1000) - (totalHour * 1000 * 60 * 60) - (totalMinutes * 1000 * 60)) / 1000;

			s = totalDay + "天" + totalHour + "时" + totalMinutes + "分" + totalSeconds + "秒";
		}
		return s;
	}

	/**
	 * 获取当前时间
	 */
	public void getCurrentTime() {

		Calendar calendar = Calendar.getInstance();
		int nowyeah = calendar.get(Calendar.YEAR);// 获取公历年
		int nowmonth = calendar.get(Calendar.MONTH) + 1;// 获取公历月份
		int nowday = calendar.get(Calendar.DAY_OF_MONTH);// 今天
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
	}

	/**
	 * Sets each pad prefix to "0" for a value under 10 and to empty otherwise; both are reset
	 * first so a value that has grown past 9 loses its pad.
	 */
	public void calculateForZero() {
		addZero_minutes = "";
		addZero_seconds = "";
		if (totalMinutes < 10) {
			addZero_minutes = "0";
		}
		if (lastSecondes < 10) {
			addZero_seconds = "0";
		}
	}

	/**
	 * 提交结果对话框
	 * */
	protected void dialog() {
		// Asks before the final submit. Confirming saves the text of a written question still on
		// screen, builds one record per Subject and starts the upload; cancelling leaves index at
		// size + 1, so the next tap on next opens this dialog again.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示！");
		builder.setMessage("已经没有下一题了，你确定提交考试结果吗？");
		builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				loadDialog.setMessage("正在提交请稍后。。。。");
				loadDialog.show();
				String answerStr = "";
				// keepWritten must run before the loop; without it a written question still on
				// screen would send the empty string stored for it at load time instead of its
				// typed text.
				keepWritten();
				for (Subject subject : data) {
					if (!subject.getAnswer().equals("")) {
						// Records are "RID△ThemeID△answer" joined by "♂", and the trailing "♂" is
						// cut before sending. Two records give "r1△t1△A♂r2△t2△B". When getAnswer()
						// is empty, the question's kept written text is sent, which is how written
						// answers go out.
						answerStr += subject.getRID() + "△" + subject.getThemeID() + "△" + subject.getAnswer() + "♂";
					} else {
						answerStr += subject.getRID() + "△" + subject.getThemeID() + "△" + written.get(subject.getThemeID()) + "♂";
					}
				}
				// Each record ends with ♂, so the string is empty only when data is; then nothing
				// is sent and the progress dialog is closed.
				if (answerStr.length() >= 1) {
					new updateTestResultThread(answerStr.substring(0, answerStr.length() - 1)).start();
				} else {
					if (loadDialog != null)
						loadDialog.dismiss();
				}
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/***
	 * 
	 * @ClassName: getTestInfoThread
	 * @Description:获取考试的信息
	 */
	class getTestInfoThread extends Thread {
		/**
		 * Fetched questions, written on this thread and read by the posted runnable on the UI
		 * thread.
		 */
		List<ThemeString> listTemp = null;
		/**
		 * Created when the thread object is built in onCreate, so it posts to the UI thread's
		 * looper.
		 */
		private Handler handler = new Handler();

		public getTestInfoThread() {

		}

		@Override
		public void run() {
			// Blocking network fetch for ExamID, kept off the UI thread.
			listTemp = new GetTestItemInfoTwo(ExamID).connect();
			handler.post(new Runnable() {

				@Override
				public void run() {
					// A null or empty list draws nothing and leaves current null.
					if (listTemp != null && listTemp.size() > 0) {
						for (ThemeString theme : listTemp) {
							data.add(new Subject(theme.getThemeID(), theme.getThemeType(), theme.getRID()));
							// Every question gets an empty written entry, so at submit written.get
							// returns "" rather than null for a question with no chosen option and
							// no stored text.
							written.put(theme.getThemeID(), "");
						}
						// mListTemp is set before itemType because itemType reads its size for the
						// order text.
						mListTemp = listTemp;
						itemType(mListTemp.get(0));
					}
				}
			});
		}
	}

	/***
	 * 
	 * @ClassName: updateTestResultThread
	 * @Description:提交试题结果
	 */
	class updateTestResultThread extends Thread {
		/**
		 * Reply text from the server; stays null when the call returns no TestResult.
		 */
		private String result;
		private Handler handler;
		private String Data;
		private String date;

		public updateTestResultThread(String Data) {
			this.Data = Data;
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The timestamp sent with the answers is taken when the upload object is created, not
			// when the request goes out.
			date = sDateFormat.format(new java.util.Date());
			// Built in the constructor, which runs on the UI thread in each of the three places
			// that start an upload, so replies are handled there.
			handler = new Handler();
		}

		@Override
		public void run() {
			// Sends the exam id, timestamp, joined answers and the user mail from LightDBHelper,
			// and blocks until the reply.
			final TestResult testResult = new GetReturnTestTwo(ExamID, date, Data, LightDBHelper.getUserMail(TestContentAcitivity.this)).connect();
			if (testResult != null) {
				Log.e("testResult", testResult.getResult());
				result = testResult.getResult();
			}
			handler.post(new Runnable() {

				@Override
				public void run() {
					// The progress dialog is closed first, whatever the outcome.
					if (loadDialog != null)
						loadDialog.dismiss();

					// Three outcomes: the exact text 提交成功 leads to the score or a pending-review
					// toast; 提交失败 only shows a toast; anything else, including no reply at all,
					// shows the reply text when there is one and, after a timed-out submit, offers
					// a resend.
					if (testResult != null && result.equals("提交成功")) {

						Toast.makeText(TestContentAcitivity.this, result, Toast.LENGTH_SHORT).show();

						// A null or empty score means no grade yet; showResult closes the screen,
						// the toast leaves it open.
						if (testResult.getScore() != null && !testResult.getScore().equals("")) {
							showResult(testResult.getScore());// 显示考试结果
						} else {
							Toast.makeText(TestContentAcitivity.this, "审核中,暂无成绩", Toast.LENGTH_SHORT).show();
						}
					} else if (testResult != null && result.equals("提交失败")) {
						Toast.makeText(TestContentAcitivity.this, result, Toast.LENGTH_SHORT).show();
					} else {
						if (testResult != null)
							Toast.makeText(TestContentAcitivity.this, testResult.getResult(), Toast.LENGTH_SHORT).show();

						// 如果是倒计时结束时候提交,则提交失败后弹出重新提交的提示框
						if (isTimeOut) {
							// next is made unclickable before the resend prompt; the resend itself
							// goes through PostAnswer.
							TestContentAcitivity.this.next.setClickable(false);
							showDialog_PostAnswer();
						}
					}
				}
			});
		}
	}

	/**
	 * Checks that the shown question is answered and then draws the next one, or opens the submit
	 * dialog after the last. The single-choice and judgement taps call it right after setting a
	 * flag on the shown question's Subject, so for them the selected() check passes.
	 */
	private void jumpNext() {
		for (Subject subject : data) {
			if (subject.getThemeID().equals(current.getThemeID())) {
				if (current.getThemeType() == 3) {
					if (question.getText().toString().equals("")) {
						Toast.makeText(TestContentAcitivity.this, "请填写答案", Toast.LENGTH_LONG).show();
						return;
					}
				} else if (!subject.selected()) {
					Toast.makeText(TestContentAcitivity.this, "请选择答案", Toast.LENGTH_LONG).show();
					return;
				}
				break;
			}
		}
		if (index == mListTemp.size() + 1) {// 当前答题结束
			dialog();
		} else {
			itemType(mListTemp.get(index - 1));// mListTemp为整场考试的所有试题。
		}
	}

	/**
	 * Stores a judgement answer on the shown question's Subject: "A" sets A and clears B, any
	 * other flag sets B and clears A.
	 */
	public void judge(String flag) {
		for (Subject subject : data) {
			if (subject.getThemeID().equals(current.getThemeID())) {
				if (flag.equals("A")) {
					subject.setOptionsA(true);
					subject.setOptionsB(false);
				} else {
					subject.setOptionsA(false);
					subject.setOptionsB(true);
				}
				break;
			}
		}
	}

	/**
	 * Draws a judgement question from its first two items; with fewer items the
	 * IndexOutOfBoundsException is printed and the views not yet reached keep their earlier text.
	 */
	public void judge(ThemeString object) {
		// index++ hands the current number to the title and then points index at the next
		// question, so 第1题 leaves index at 2.
		title.setText("第" + index++ + "题，判断题:" + object.getThemeTitle());
		try {
			judgeText1.setText(object.getItemString().get(0).getThemeItemFlag() + "   " + object.getItemString().get(0).getThemeItemTitle());
			judgeText2.setText(object.getItemString().get(1).getThemeItemFlag() + "   " + object.getItemString().get(1).getThemeItemTitle());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills one option view per item, up to seven, in item order; views past size are not touched
	 * here because itemType has already hidden them.
	 */
	public void singleChoose(ThemeString object, int size) {
		try {
			title.setText("第" + index++ + "题，单选题:" + object.getThemeTitle());
			chooseText1.setText(object.getItemString().get(0).getThemeItemFlag() + "   " + object.getItemString().get(0).getThemeItemTitle());
			chooseText2.setText(object.getItemString().get(1).getThemeItemFlag() + "   " + object.getItemString().get(1).getThemeItemTitle());
			// Each deeper level needs one more item, so size 5 fills views 1 to 5 and stops.
			if (size > 2) {
				chooseText3.setText(object.getItemString().get(2).getThemeItemFlag() + "   " + object.getItemString().get(2).getThemeItemTitle());
				if (size > 3) {
					chooseText4.setText(object.getItemString().get(3).getThemeItemFlag() + "   " + object.getItemString().get(3).getThemeItemTitle());
					if (size > 4) {
						chooseText5.setText(object.getItemString().get(4).getThemeItemFlag() + "   " + object.getItemString().get(4).getThemeItemTitle());
						if (size > 5) {
							chooseText6.setText(object.getItemString().get(5).getThemeItemFlag() + "   " + object.getItemString().get(5).getThemeItemTitle());
							if (size > 6) {
								chooseText7.setText(object.getItemString().get(6).getThemeItemFlag() + "   " + object.getItemString().get(6).getThemeItemTitle());
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like singleChoose, but the first four views are filled without a size check. With three
	 * items get(3) throws after view 3 is filled; the catch prints it, and itemType has already
	 * hidden view 4.
	 */
	public void multipleChoose(ThemeString object, int size) {
		try {
			title.setText("第" + index++ + "题，多选题:" + object.getThemeTitle());
			chooseText1.setText(object.getItemString().get(0).getThemeItemFlag() + "   " + object.getItemString().get(0).getThemeItemTitle());
			chooseText2.setText(object.getItemString().get(1).getThemeItemFlag() + "   " + object.getItemString().get(1).getThemeItemTitle());
			chooseText3.setText(object.getItemString().get(2).getThemeItemFlag() + "   " + object.getItemString().get(2).getThemeItemTitle());
			chooseText4.setText(object.getItemString().get(3).getThemeItemFlag() + "   " + object.getItemString().get(3).getThemeItemTitle());
			if (size > 4) {
				chooseText5.setText(object.getItemString().get(4).getThemeItemFlag() + "   " + object.getItemString().get(4).getThemeItemTitle());
				if (size > 5) {
					chooseText6.setText(object.getItemString().get(5).getThemeItemFlag() + "   " + object.getItemString().get(5).getThemeItemTitle());
					if (size > 6) {
						chooseText7.setText(object.getItemString().get(6).getThemeItemFlag() + "   " + object.getItemString().get(6).getThemeItemTitle());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only sets the title, and index advances only when the title is non-null; the answer text
	 * lives in the shared edit box and is saved by keepWritten.
	 */
	public void question(ThemeString object) {
		if (object.getThemeTitle() != null) {
			title.setText("第" + index++ + "题，问答题:" + object.getThemeTitle());
		}

	}

	/*****
	 * 
	 * @Title: itemType
	 * @Description:判断里面的试题类型，调用不同的布局，并添加数据
	 * @param object
	 */
	public void itemType(ThemeString object) {
		// keepWritten runs before current changes so the leaving question's text is stored under
		// its own ThemeID; the other way round the text would be filed under the incoming
		// question, or dropped if that one is not written.
		keepWritten();
		current = object;
		// Written before the draw method bumps index, so it shows the one-based position of this
		// question, e.g. 1/5 for the first.
		order.setText(index + "/" + mListTemp.size());
		// Type 0 is a judgement, 1 single choice, 2 multiple choice, 3 written; any other type
		// changes only current and the order text.
		if (object.getThemeType() == 0) {
			judgeParent.setVisibility(View.VISIBLE);
			chooseParent.setVisibility(View.GONE);
			question.setVisibility(View.GONE);
			// Both judgement views are reset to the unchosen background so the previous question's
			// highlight does not carry over.
			judgeText1.setBackgroundResource(R.drawable.backgroud1);
			judgeText2.setBackgroundResource(R.drawable.backgroud1);
			judge(object);
		} else if (object.getThemeType() == 1) {
			judgeParent.setVisibility(View.GONE);
			chooseParent.setVisibility(View.VISIBLE);
			question.setVisibility(View.GONE);
			int size = object.getItemString().size();
			// Options 1 and 2 are never hidden. Options 3 to 7 are shown or hidden to match
			// the item count.
			chooseText3.setVisibility(size > 2 ? View.VISIBLE : View.GONE);
			chooseText4.setVisibility(size > 3 ? View.VISIBLE : View.GONE);
			// Each branch resets the visible views to the unchosen background and hides the unused
			// ones among views 5 to 7; size 5, for example, shows view 5 and hides 6 and 7. The
			// chain covers up to seven items, the number of option views.
			if (size <= 4) {
				chooseText1.setBackgroundResource(R.drawable.backgroud1);
				chooseText2.setBackgroundResource(R.drawable.backgroud1);
				chooseText3.setBackgroundResource(R.drawable.backgroud1);
				chooseText4.setBackgroundResource(R.drawable.backgroud1);
				chooseText5.setVisibility(View.GONE);
				chooseText6.setVisibility(View.GONE);
				chooseText7.setVisibility(View.GONE);
			} else if (size == 5) {
				chooseText1.setBackgroundResource(R.drawable.backgroud1);
				chooseText2.setBackgroundResource(R.drawable.backgroud1);
				chooseText3.setBackgroundResource(R.drawable.backgroud1);
				chooseText4.setBackgroundResource(R.drawable.backgroud1);
				chooseText5.setVisibility(View.VISIBLE);
				chooseText5.setBackgroundResource(R.drawable.backgroud1);
				chooseText6.setVisibility(View.GONE);
				chooseText7.setVisibility(View.GONE);
			} else if (size == 6) {
				chooseText1.setBackgroundResource(R.drawable.backgroud1);
				chooseText2.setBackgroundResource(R.drawable.backgroud1);
				chooseText3.setBackgroundResource(R.drawable.backgroud1);
				chooseText4.setBackgroundResource(R.drawable.backgroud1);
				chooseText5.setVisibility(View.VISIBLE);
				chooseText6.setVisibility(View.VISIBLE);
				chooseText5.setBackgroundResource(R.drawable.backgroud1);
				chooseText6.setBackgroundResource(R.drawable.backgroud1);
				chooseText7.setVisibility(View.GONE);
			} else if (size == 7) {
				chooseText1.setBackgroundResource(R.drawable.backgroud1);
				chooseText2.setBackgroundResource(R.drawable.backgroud1);
				chooseText3.setBackgroundResource(R.drawable.backgroud1);
				chooseText4.setBackgroundResource(R.drawable.backgroud1);
				chooseText5.setVisibility(View.VISIBLE);
				chooseText6.setVisibility(View.VISIBLE);
				chooseText7.setVisibility(View.VISIBLE);
				chooseText5.setBackgroundResource(R.drawable.backgroud1);
				chooseText6.setBackgroundResource(R.drawable.backgroud1);
				chooseText7.setBackgroundResource(R.drawable.backgroud1);
			}
			singleChoose(object, size);
		} else if (object.getThemeType() == 2) {
			// Multiple choice uses the same layout steps as single choice; only the tap handlers
			// and multipleChoose differ.
			judgeParent.setVisibility(View.GONE);
			chooseParent.setVisibility(View.VISIBLE);
			question.setVisibility(View.GONE);
			int size = object.getItemString().size();
			chooseText3.setVisibility(size > 2 ? View.VISIBLE : View.GONE);
			chooseText4.setVisibility(size > 3 ? View.VISIBLE : View.GONE);
			if (size <= 4) {
				chooseText1.setBackgroundResource(R.drawable.backgroud1);
				chooseText2.setBackgroundResource(R.drawable.backgroud1);
				chooseText3.setBackgroundResource(R.drawable.backgroud1);
				chooseText4.setBackgroundResource(R.drawable.backgroud1);
				chooseText5.setVisibility(View.GONE);
				chooseText6.setVisibility(View.GONE);
				chooseText7.setVisibility(View.GONE);
			} else if (size == 5) {
				chooseText1.setBackgroundResource(R.drawable.backgroud1);
				chooseText2.setBackgroundResource(R.drawable.backgroud1);
				chooseText3.setBackgroundResource(R.drawable.backgroud1);
				chooseText4.setBackgroundResource(R.drawable.backgroud1);
				chooseText5.setVisibility(View.VISIBLE);
				chooseText5.setBackgroundResource(R.drawable.backgroud1);
				chooseText6.setVisibility(View.GONE);
				chooseText7.setVisibility(View.GONE);
			} else if (size == 6) {
				chooseText1.setBackgroundResource(R.drawable.backgroud1);
				chooseText2.setBackgroundResource(R.drawable.backgroud1);
				chooseText3.setBackgroundResource(R.drawable.backgroud1);
				chooseText4.setBackgroundResource(R.drawable.backgroud1);
				chooseText5.setVisibility(View.VISIBLE);
				chooseText6.setVisibility(View.VISIBLE);
				chooseText5.setBackgroundResource(R.drawable.backgroud1);
				chooseText6.setBackgroundResource(R.drawable.backgroud1);
				chooseText7.setVisibility(View.GONE);
			} else if (size == 7) {
				chooseText1.setBackgroundResource(R.drawable.backgroud1);
				chooseText2.setBackgroundResource(R.drawable.backgroud1);
				chooseText3.setBackgroundResource(R.drawable.backgroud1);
				chooseText4.setBackgroundResource(R.drawable.backgroud1);
				chooseText5.setVisibility(View.VISIBLE);
				chooseText6.setVisibility(View.VISIBLE);
				chooseText7.setVisibility(View.VISIBLE);
				chooseText5.setBackgroundResource(R.drawable.backgroud1);
				chooseText6.setBackgroundResource(R.drawable.backgroud1);
				chooseText7.setBackgroundResource(R.drawable.backgroud1);
			}
			multipleChoose(object, size);
		} else if (object.getThemeType() == 3) {
			// The edit box is cleared because it is shared; the previous written answer was
			// already saved by keepWritten at the top.
			question.setText("");
			judgeParent.setVisibility(View.GONE);
			chooseParent.setVisibility(View.GONE);
			question.setVisibility(View.VISIBLE);
			question(object);
		}
	}

	/**
	 * Saves the edit box into written under the shown question's ThemeID, only when that question
	 * is written (type 3). Called on every question change and by each submit path before it
	 * builds the answer string.
	 */
	private void keepWritten() {
		if (current != null && current.getThemeType() == 3) {
			written.put(current.getThemeID(), question.getText().toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*****
	 * 
	 * @Title: showResult
	 * @Description:显示考试成绩
	 * @param score
	 */
	private void showResult(String score) {

		// Non-cancelable score dialog; confirming sets RESULT_OK and closes the screen, so the
		// taker has to acknowledge the score.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示！");
		builder.setCancelable(false);
		builder.setMessage("您的考试成绩为:" + score);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				setResult(RESULT_OK);
				TestContentAcitivity.this.finish();
			}
		});
		builder.create().show();
	}

	/*****
	 * 
	 * @Title: showDialog_PostAnswer
	 * @Description:显示提交答案的对话框
	 */
	public void showDialog_PostAnswer() {

		// Asks whether to resend after a timed-out submit did not succeed; confirming calls
		// PostAnswer, cancelling leaves next unclickable.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示！");
		builder.setMessage("确定要重新提交答案吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				PostAnswer();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/*****
	 * 
	 * @Title: PostAnswer
	 * @Description:提交答案
	 */
	public void PostAnswer() {

		// Builds the same answer string as dialog and the countdown and starts a new upload.
		loadDialog.setMessage("正在提交请稍后。。。。");
		loadDialog.show();

		String answerStr = "";
		keepWritten();
		for (Subject subject : data) {
			if (!subject.getAnswer().equals("")) {
				answerStr += subject.getRID() + "△" + subject.getThemeID() + "△" + subject.getAnswer() + "♂";
				Log.e("answerStr", answerStr);
			} else {
				answerStr += subject.getRID() + "△" + subject.getThemeID() + "△" + written.get(subject.getThemeID()) + "♂";
				Log.e("answerStr", answerStr);
			}
		}

		// The last character is cut without a length check. This is reached only from the resend
		// dialog, which follows an upload that was started only with a non-empty string, so data
		// holds at least one record here.
		new updateTestResultThread(answerStr.substring(0, answerStr.length() - 1)).start();
	}

	/**
	 * 倒计时线程类
	 */
	class countBackwardsThread extends Thread {
		/**
		 * Built when init_timeLimit constructs the thread on the UI thread, so display updates and
		 * the automatic submit run there.
		 */
		Handler handler = new Handler();

		public countBackwardsThread() {
		}

		@Override
		public void run() {
			// && binds tighter than ||, so Limit gates only the seconds test. The loop keeps
			// running while any of minutes, hours or days is non-zero, and it stops when all four
			// fields read zero or the screen is finishing.
			while (!isFinishing() && (Limit && totalSeconds != 0 || totalMinutes != 0 || totalHour != 0 || totalDay != 0)) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// One second is taken off per tick and the value is held at 0, so a deadline
				// already passed (negative nowTime) reads as 0 on the first tick.
				nowTime = Math.max(nowTime - 1000, 0);
				// Refreshes the four total fields on this worker thread; the loop condition reads
				// them before the next sleep, so the tick that brings them all to zero is the
				// last.
				changeNowTime(nowTime);
				// Example: with 2,500 ms left the first tick leaves 1,500 ms and shows 1 second;
				// the second leaves 500 ms, which splits to all zeros, so that runnable submits
				// and the loop ends.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// 计算是否需要补零
						calculateForZero();

						// 判断是否含有天数
						if (totalDay == 0) {
							// Hours, minutes and seconds are always shown; the day count only when
							// it is non-zero.
							timeLimit.setText("倒计时：" + totalHour + "小时" + totalMinutes + "分钟" + totalSeconds + "秒");
						} else {
							timeLimit.setText("倒计时：" + totalDay + "天" + totalHour + "小时" + totalMinutes + "分钟" + totalSeconds + "秒");
						}
						// 如果时间等于0，则执行提交结果
						if (totalSeconds == 0 && totalDay == 0 && totalHour == 0 && totalMinutes == 0) {

							// When all four fields read zero the records are built from data and
							// written in the same format as dialog, and the upload starts.
							loadDialog.setMessage("考试时间结束,正在提交请稍后。。。。");
							loadDialog.show();
							toastSuccessMSG = "考试倒计时结束！答案提交成功！";
							// isTimeOut is set before the upload starts, so its reply handler can
							// offer a resend if the submit does not succeed.
							isTimeOut = true;

							String answerStr = "";
							keepWritten();
							for (Subject subject : data) {
								if (!subject.getAnswer().equals("")) {
									answerStr += subject.getRID() + "△" + subject.getThemeID() + "△" + subject.getAnswer() + "♂";
								} else {
									answerStr += subject.getRID() + "△" + subject.getThemeID() + "△" + written.get(subject.getThemeID()) + "♂";
								}
							}
							if (answerStr.length() >= 1) {
								new updateTestResultThread(answerStr.substring(0, answerStr.length() - 1)).start();
							} else {
								loadDialog.dismiss();
							}
						}
					}
				});
			}
		}
	}

}
