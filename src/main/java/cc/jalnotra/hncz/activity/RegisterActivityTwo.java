/*
 * Collects a new user's account details, validates them in a fixed order and submits them to a
 * registration service. On start a background task fetches one JSON document holding nation, level
 * and group lists, which feed three bottom wheel pickers; each pick stores the chosen entry's
 * numeric id in getnation, getlevel or getGroup. When the register button is tapped, the checks
 * run, and only when every one passes does a worker thread send the data and post the server's
 * reply back to the UI thread. The id fields are shared with that thread and hold -1 until a pick
 * sets them.
 */
package cc.jalnotra.hncz.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.appinterface.GetCommListhttp;
import cc.jalnotra.hncz.appinterface.RegisterUser;
import cc.jalnotra.hncz.data.GetCommList;
import cc.jalnotra.hncz.json.GsonFactory;
import cc.jalnotra.hncz.util.PickerUtil;
import cc.jalnotra.hncz.util.PickerUtil.OnWheelViewClick;
import cc.jalnotra.hncz.util.Validator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivityTwo extends Activity {

	private EditText reg_userid, userPwEt, confirmPwEt, idEt, nameEt, phoneEt,
			Remarks;
	private RadioButton boy, girl;
	private LinearLayout reg_departLL, reg_levelLL, reg_nationLL;
	TextView departTv, levelTv, reg_nationTv;
	RelativeLayout backRat, levelRat;

	/**
	 * Display names for the nation picker, filled by GetGroupListTask in the same order as
	 * nationList so a wheel position indexes both; null until that task has built it, which the
	 * picker click tests.
	 */
	ArrayList<String> nationStringList;

	Button regBtn;
	/**
	 * Numeric ids of the picked group, level and nation. They start at -1, are set by the picker
	 * callbacks, and are read by addClassThreads.run when it builds the request.
	 */
	int getGroup = -1;
	int getlevel = -1;
	int getnation = -1;

	/**
	 * Level and group names, built like nationStringList and index-aligned with levelList and
	 * groupList.
	 */
	ArrayList<String> levelStringList, groupStringList;
	List<GetCommList> connect;
	List<GetCommList> nationList = null;
	List<GetCommList> levelList = null;
	List<GetCommList> groupList = null;
	List<String> data_list = new ArrayList<String>();
	int levelCode = -1;
	private List<String> GetGrade_list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_two);
		initViews();
		loadDatas();
	}

	// 初始化函数
	public void initViews() {
		reg_departLL = (LinearLayout) findViewById(R.id.reg_departLL);
		reg_levelLL = (LinearLayout) findViewById(R.id.reg_levelLL);
		reg_nationLL = (LinearLayout) findViewById(R.id.reg_nationLL);
		phoneEt = (EditText) findViewById(R.id.reg_phoneEt);
		Remarks = (EditText) findViewById(R.id.Remarks);
		reg_userid = (EditText) findViewById(R.id.reg_userid);
		levelTv = (TextView) findViewById(R.id.reg_levelTv);
		reg_nationTv = (TextView) findViewById(R.id.reg_nationTv);
		idEt = (EditText) findViewById(R.id.reg_idEt);
		departTv = (TextView) findViewById(R.id.reg_departTv);
		nameEt = (EditText) findViewById(R.id.reg_nameEt);
		boy = (RadioButton) findViewById(R.id.boy_userinfo);
		girl = (RadioButton) findViewById(R.id.girl_userinfo);

		confirmPwEt = (EditText) findViewById(R.id.reg_confirmPwEt);
		// 返回按钮
		backRat = (RelativeLayout) findViewById(R.id.backRat);
		userPwEt = (EditText) findViewById(R.id.reg_userPwEt);
		regBtn = (Button) findViewById(R.id.reg_Btn);
		phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);

		// 返回按钮返回
		backRat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 注册按钮
		regBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				checkRegister();
			}
		});
		// Starts the list download as the screen opens; until it has built the name lists, the
		// pickers show a toast instead of opening.
		new GetGroupListTask().execute();

	}

	// 隐藏输入法
	private void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean active = imm.isActive();
		View focus = getCurrentFocus();
		if (active && focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	// 加载数据
	public void loadDatas() {

		reg_levelLL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSoftInput();
				// A null name list means the download has not finished or has failed, so a toast
				// is shown and no wheel opens.
				if (levelStringList == null) {
					Toast.makeText(RegisterActivityTwo.this, "获取列表失败", Toast.LENGTH_SHORT).show();
					return;
				}
				PickerUtil.alertBottomWheelOption(RegisterActivityTwo.this,
						levelStringList, new OnWheelViewClick() {
							@Override
							public void onClick(View view, int postion) {
								// The wheel position indexes both levelStringList and levelList,
								// which line up because the names were copied from levelList in
								// order; for example, position 2 shows the third name and stores
								// the third entry's id. parseInt throws if that id is not a
								// decimal integer.
								levelTv.setText(levelStringList.get(postion));
								GetCommList getLevel = levelList.get(postion);
								getlevel = Integer.parseInt(getLevel.getId());
								levelTv.setTextColor(Color.parseColor("#666666"));

							}
						});
			}
		});

		reg_nationLL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSoftInput();
				if (nationStringList == null) {
					Toast.makeText(RegisterActivityTwo.this, "获取列表失败", Toast.LENGTH_SHORT).show();
					return;
				}
				PickerUtil.alertBottomWheelOption(RegisterActivityTwo.this,
						nationStringList, new OnWheelViewClick() {
							@Override
							public void onClick(View view, int postion) {
								reg_nationTv
										.setText(nationStringList.get(postion));
								GetCommList getNationBean = nationList
										.get(postion);
								// Same scheme as the level picker: the position picks the
								// nationList entry whose id becomes getnation.
								getnation = Integer.parseInt(getNationBean
										.getId());
								reg_nationTv.setTextColor(Color
										.parseColor("#666666"));

							}
						});
			}
		});

		// The unit picker: its id is the group sent as user_group_name.
		reg_departLL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSoftInput();
				if (groupStringList == null) {
					Toast.makeText(RegisterActivityTwo.this, "获取列表失败", Toast.LENGTH_SHORT).show();
					return;
				}
				PickerUtil.alertBottomWheelOption(RegisterActivityTwo.this,
						groupStringList, new OnWheelViewClick() {
							@Override
							public void onClick(View view, int postion) {
								departTv.setText(groupStringList.get(postion));
								// The position also selects the groupList entry whose id becomes
								// getGroup.
								getGroup = Integer.parseInt(groupList.get(postion).getId());
								departTv.setTextColor(Color.parseColor("#666666"));
							}
						});
			}
		});

	}

	/**
	 * 把时间转为date类型
	 */
	Date getDateWithDateString(String dateString) throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		return formatter.parse(dateString);
	};

	/**
	 * Reads every field, then tests them in a fixed order. The first failing check shows its toast
	 * and nothing is submitted, so each tap shows at most one message. Group, nation and level are
	 * judged only by whether their label text is empty, not by the stored ids.
	 */
	public void checkRegister() {
		// 从界面获取注册需要提供的数据
		String account = reg_userid.getText().toString().trim();
		String passWord = userPwEt.getText().toString().trim();
		String confirmPw = confirmPwEt.getText().toString().trim();
		String Name = nameEt.getText().toString().trim();
		String Group = departTv.getText().toString().trim();
		String idCard = idEt.getText().toString().trim();
		// Nation and remarks are read without trim, unlike the other fields.
		String nation = reg_nationTv.getText().toString();
		String level = levelTv.getText().toString().trim();
		String phone = phoneEt.getText().toString().trim();
		String remarks = Remarks.getText().toString();
		// 判断注册信息是否正确！

		if (TextUtils.isEmpty(account)) {
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
		} else if (!TextUtils.isEmpty(account) && !Validator.isname(account)) {
			Toast.makeText(this, "用户名只能数字、字母、下划线三种",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(passWord)) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(confirmPw)) {
			Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
		} else if (!confirmPw.equals(passWord)) {
			Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(Name)) {
			Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
		} else {
			String Sex;
			// Sex comes from the two radio buttons; with neither checked the method returns before
			// any later check.
			if (boy.isChecked()) {
				Sex = "男";
			} else if (girl.isChecked()) {
				Sex = "女";
			} else {
				Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(Group)) {
				Toast.makeText(this, "请选择单位", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(idCard)) {
				Toast.makeText(this, "请输入身份证", Toast.LENGTH_SHORT).show();
			} else if (!TextUtils.isEmpty(idCard)
					&& !Validator.isIDCard(idCard)) {
				Toast.makeText(this, "身份证格式不正确", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(nation)) {
				Toast.makeText(this, "请选择民族", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(level)) {
				Toast.makeText(this, "请选择职级", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else if (!TextUtils.isEmpty(phone) && !Validator.isMobile(phone)) {
				Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
			} else {
				// Reached only when every check has passed. The thread is built here on the UI
				// thread, so its Handler posts back to it. Its run method sends the current
				// getnation, getGroup and getlevel fields rather than these constructor arguments.
				new addClassThreads(account, Name, passWord, Sex, idCard, phone,
						"" + getnation, Group, "" + getlevel, remarks)
						.start();
			}
		}
	}

	/**
	 * Downloads and parses the three lists off the UI thread. The GetCommList lists and name lists
	 * are activity fields written here and read by the picker clicks; onPostExecute only reports
	 * failure.
	 */
	class GetGroupListTask extends AsyncTask<Object, View, String> {
		@Override
		protected String doInBackground(Object[] args) {
			GetCommListhttp getCommListhttp = new GetCommListhttp();
			String jsonString = getCommListhttp.connect();
			Gson mGson = GsonFactory.getGsonInstance();
			Type type = new TypeToken<List<GetCommList>>() {
			}.getType();
			JSONArray jsonArray;
			try {
				// All three arrays must be present: getJSONArray throws when one is missing.
				// Because all three are fetched before any list is assigned, a missing key leaves
				// every list unset.
				JSONObject jo = new JSONObject(jsonString.toString());
				if (jo != null) {
					jsonArray = jo.getJSONArray("user_nation");
					JSONArray jsonArray2 = jo.getJSONArray("user_level");
					JSONArray jsonArray3 = jo.getJSONArray("user_group");
					nationList = mGson.fromJson(jsonArray.toString(), type);
					levelList = mGson.fromJson(jsonArray2.toString(), type);
					groupList = mGson.fromJson(jsonArray3.toString(), type);
				}
				// Names are copied in list order so each position matches the same GetCommList
				// entry; a null parsed list yields an empty name list, which still lets its picker
				// open.
				nationStringList = new ArrayList<String>();
				if (nationList != null) {
					for (GetCommList getCommList : nationList) {
						nationStringList.add(getCommList.getName());
					}
				}
				levelStringList = new ArrayList<String>();
				if (levelList != null) {
					for (GetCommList getCommList : levelList) {
						levelStringList.add(getCommList.getName());
					}
				}
				groupStringList = new ArrayList<String>();
				if (groupList != null) {
					for (GetCommList getCommList : groupList) {
						groupStringList.add(getCommList.getName());
					}
				}
				Log.i("abcd", "nationList" + nationStringList.toString());
				Log.i("abcd", "levelList" + levelStringList.toString());
				Log.i("abcd", "groupList" + groupStringList.toString());
			} catch (Exception e) {
				e.printStackTrace();
				return "fail";
			}
			Log.i("abcd", "执行完doInBackground");
			// A null result marks success, so onPostExecute shows nothing.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.i("abcd", "执行到onPostExecute");
			if ("fail".equals(result)) {
				Toast.makeText(RegisterActivityTwo.this, "获取列表失败", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Sends the registration off the UI thread. The Handler is created in the constructor, so it
	 * is bound to the looper of the thread that builds the object, here the UI thread in
	 * checkRegister, and run uses it to show the result.
	 */
	class addClassThreads extends Thread {
		private Handler handler;
		private String userid;
		private String user_name;
		private String user_pwd;
		private String user_sex;
		private String id_card;
		private String user_tel;
		private String mingzu;
		private String user_group_id;
		private String zhiwu;
		private String Remarks;
		String result;
		String message;

		public addClassThreads(String userid, String user_name,
				String user_pwd, String user_sex, String id_card,
				String user_tel, String mingzu, String user_group_id,
				String zhiwu, String Remarks) {
			handler = new Handler();
			this.userid = userid;
			this.user_name = user_name;
			this.user_pwd = user_pwd;
			this.user_sex = user_sex;
			this.id_card = id_card;
			this.user_tel = user_tel;
			this.mingzu = mingzu;
			this.user_group_id = user_group_id;
			this.zhiwu = zhiwu;
			this.Remarks = Remarks;
		}

		@Override
		public void run() {
			// The nation, group and level arguments are read from the activity's id fields at this
			// moment, not from mingzu, user_group_id or zhiwu.
			RegisterUser registerUser = new RegisterUser(userid, user_name, user_pwd,
					user_sex, id_card, user_tel, getnation + "", getGroup + "",
					getlevel + "", Remarks);
			String signresult = registerUser.connect();
			try {
				// optString gives an empty string for a missing key. If the reply cannot be
				// parsed, result and message stay null, so the failure branch runs.
				JSONObject jo = new JSONObject(signresult);
				result = jo.optString("Result");
				message = jo.optString("message");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// 显示注册结果
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Only a Result of exactly "1" counts as success, after which the screen
					// closes; any other value shows the server's message.
					if ("1".equals(result)) {
						Toast.makeText(RegisterActivityTwo.this,
								"注册成功,正在审核...", Toast.LENGTH_LONG).show();
						finish();
					} else {
						Toast.makeText(RegisterActivityTwo.this, "" + message,
								Toast.LENGTH_SHORT).show();
					}
				}
			});

		}

	}

}
