/*
 * Runs a quiz screen for one exam. It loads the exam's questions on a background thread and shows
 * them one at a time, as tappable option rows or a text field. The answer to each question is
 * stored in a shared map under the key RID△ThemeID. When the next-button is tapped after the last
 * question, the whole map is posted. The next-button listener drives everything through shared
 * fields: pageIndex, flagTemp, viewList and map. getTestInfoThread builds the first page and
 * reveals the button bar. getTestPostThread reports the submit result, and that result decides
 * whether the activity closes.
 */
package cc.jalnotra.hncz.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.appinterface.getReturnTest;
import cc.jalnotra.hncz.appinterface.getTestItemInfo;
import cc.jalnotra.hncz.data.ItemString;
import cc.jalnotra.hncz.data.ThemeString;
import cc.jalnotra.hncz.db.LightDBHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Question types handled: 0 and 1 are single choice, 2 is multiple choice (selection marked by red
 * text), 3 is a written answer.
 */
public class TestItemActivity extends BaseActivity {
	private TextView TestTitleTV, nextItemTV, itemTitleTV;
	private ImageView testFinshIV;
	private LinearLayout optionLayout, visable;
	private List<ThemeString> dataList;
	private List<View> viewList;
	/**
	 * flagTemp is "1" while the current page has no answer. Otherwise it holds the tapped option's
	 * flag, or "hasAnswer" for multi-choice and written pages.
	 */
	private String ExamID, ExamTitle,flagTemp = "1", ThemeIDTemp,
			RIDTemp;
	private List<Integer> intList;
	private EditText editText;
	private ListView lv;
	/**
	 * Hashtable from RID△ThemeID to the answer text. It is cleared only after the server reports
	 * result 1 or 2, just before finish().
	 */
	private Map<String, String> map;
	/**
	 * Index into dataList of the shown question. It reaches dataList.size() once the last answer
	 * is saved, which switches the next-button into submit mode.
	 */
	private int pageIndex = 0;
	private ProgressDialog loadDialog;
	/**
	 * The separator joins RID and ThemeID into the map key, and the key to its value in Data;
	 * entrySeparator ends each entry. For example, RID r1, ThemeID t2 and answer A give
	 * "r1△t2△A♂".
	 */
	private String separator = "△";
	private String entrySeparator = "♂";
	private String url = "203.0.113.10/ipad/default.aspx?method=UpdateUserExam&ExamID=&Date=&UserID=&Data=";
	/**
	 * Flattened answers, rebuilt from map on each submit tap and handed to getTestPostThread.
	 */
	private String Data="";
	/**
	 * Creates one non-cancelable dialog lazily and reuses it on later calls.
	 */
	public void ShowLoadDialog() {
		if (loadDialog == null) {
			loadDialog = new ProgressDialog(this);
			loadDialog.setCancelable(false);
			loadDialog.setMessage("正在提交答案,请稍等...");
		}
		loadDialog.show();
	}

	/**
	 * Hides rather than dismisses, so ShowLoadDialog can show the same dialog again.
	 */
	public void HideLoadDialog() {
		if (loadDialog != null) {
			loadDialog.hide();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog from outliving the activity's window.
		if (loadDialog != null) {
			loadDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testitem);
		//初始化viewList还有dataList
		viewList = new ArrayList<View>();
		dataList = new ArrayList<ThemeString>();
		//提交、返回、下一题
		visable = (LinearLayout) findViewById(R.id.testVisible);
		// Stays invisible until getTestInfoThread has rendered the first question.
		visable.setVisibility(View.INVISIBLE);
		TestTitleTV = (TextView) findViewById(R.id.testTitleTV);
		nextItemTV = (TextView) findViewById(R.id.testNextItemTV);
		testFinshIV = (ImageView) findViewById(R.id.testBackIV);
		testFinshIV.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		optionLayout = (LinearLayout) findViewById(R.id.testAddViewLayout);
		itemTitleTV = (TextView) findViewById(R.id.testItemTitleTV);
		map = new Hashtable<String, String>();
		//下一题的操作
		nextItemTV.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// EditText extends TextView, so this cast also holds on written pages. Red text
				// marks a multi-choice selection; single-choice highlighting uses another colour
				// and sets flagTemp directly.
				for (int o = 0; o < viewList.size(); o++) {
					if (((TextView) viewList.get(o)).getCurrentTextColor() == Color.RED) {
						flagTemp = "hasAnswer";
					}
				}
				// A written page counts as answered when its first field is non-empty. The field
				// starts with prefilled text, so it passes this check unless the user clears it.
				if (viewList != null && viewList.size() > 0 && viewList.get(0) instanceof EditText) {
					if(((EditText) viewList.get(0)).getText().toString()!=null&&
							(!((EditText) viewList.get(0)).getText().toString().equals(""))){
						flagTemp = "hasAnswer";
					}
				}
				//判断pageIndex与到达的数据源集合的长度
				if (pageIndex >= dataList.size()) {
					//验证map是否有数据
					if (!map.isEmpty()) {
							//在此放置输出的Data数据集合
						ShowLoadDialog();
						Data = "";
						// Hashtable iteration order is unspecified, so entries in Data may come
						// out in any order.
						Set set = map.entrySet();
						Iterator it=set.iterator();
						while(it.hasNext()){
							Map.Entry me = (Map.Entry) it.next();
							Data+=me.getKey()+separator+me.getValue()+entrySeparator;
						}
						SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String date = sDateFormat.format(new Date());
						Log.e("yk", "ykTestMap:"+map.toString());
						// This URL is only logged. The post itself goes through getTestPostThread,
						// which takes Data and formats its own timestamp.
						url = "http://203.0.113.10:8888/ipad/default.aspx?method=UpdateUserExam&ExamID="
								+ ExamID
								+"&Date="
								+ date
								+ "&UserID="
								+ LightDBHelper.getUserMail(TestItemActivity.this)
								+Data;
						Log.e("yk", "ykTest=="+url);
						// The dialog shown above is hidden by this thread's handler post once a
						// result arrives.
						new getTestPostThread(Data).start();
						Log.e("pc", "testData=="+Data);
					} else {
						Toast.makeText(TestItemActivity.this, "已经提交过答案", Toast.LENGTH_SHORT)
								.show();
						}
					}
				else if (flagTemp != null && !flagTemp.equals("1")
						&& pageIndex < dataList.size()) {
					ThemeIDTemp = dataList.get(pageIndex).getThemeID();
					RIDTemp = dataList.get(pageIndex).getRID();
					// Types 0 and 1 store the single flag from flagTemp; type 3 stores the first
					// field's text.
					if (dataList.get(pageIndex).getThemeType() == 0 ||
							dataList.get(pageIndex).getThemeType() == 1) {
						map.put(RIDTemp + separator + ThemeIDTemp, flagTemp);
					} else if (dataList.get(pageIndex).getThemeType() == 3) {
						Log.i("pc","test3Content=="+((EditText)viewList.get(0)).getText().toString());
						map.put(RIDTemp + separator + ThemeIDTemp,((EditText)viewList.get(0)).getText().toString());
					} else if (dataList.get(pageIndex).getThemeType() == 2) {

						// Multi-choice answer: the flags of the red options, joined in display
						// order. If options A, B and C are shown and A and C are red, the answer
						// is "AC". This relies on viewList index o matching item index o.
						String selectedTemp = "";
						for (int o = 0; o < viewList.size(); o++) {
							if (((TextView) viewList.get(o)).getCurrentTextColor() == Color.RED) {
								selectedTemp += dataList.get(pageIndex)
										.getItemString().get(o)
										.getThemeItemFlag();
							}
							map.put(RIDTemp + separator + ThemeIDTemp,
									selectedTemp);
						}
					}
					// On the last page the button is relabelled to submit. pageIndex still
					// increments, so the next tap enters the submit branch.
					if (pageIndex == dataList.size() - 1) {
						nextItemTV.setText("提交答案");
						Toast.makeText(TestItemActivity.this, "已经是最后一题,请提交答案", Toast.LENGTH_SHORT)
								.show();
					} 
					pageIndex++;
					// Resets per-page state before building the next question: the answer flag,
					// the view list and the option layout. Views are added in item order so
					// indexes line up for saving.
					if (pageIndex < dataList.size()) {
						flagTemp = "1";
						viewList.clear();
						itemTitleTV.setText("");
						optionLayout.removeAllViews();
						itemTitleTV.setText(dataList
								.get(pageIndex).getThemeTitle());
						Log.i("pc","type=="+dataList.get(pageIndex).getThemeType());
						
						for (int i = 0; i < dataList.get(pageIndex)
								.getItemString().size(); i++) {

							
							if (dataList.get(pageIndex).getThemeType() == 0 ||
									dataList.get(pageIndex).getThemeType() == 1) {
								final TextView tv = new TextView(
										TestItemActivity.this);
								viewList.add(tv);
								LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
										String s = dataList.get(pageIndex)
												.getItemString().get(i)
												.getThemeItemFlag()
												+ ":  "
												+ dataList.get(pageIndex)
														.getItemString().get(i)
														.getThemeItemTitle();
										tv.setText(s);
										tv.setMinHeight(100);
										tv.setTextSize(22.0f);
										tv.setTextColor(Color.BLACK);
										Log.i("yk","testItem=="
												+ dataList.get(pageIndex)
														.getItemString().get(i)
														.getThemeItemFlag()
												+ ":  "
												+ dataList.get(pageIndex)
														.getItemString().get(i)
														.getThemeItemTitle());
										final int finalI = i;
										// Single choice: clears every row back to black on white,
										// then highlights the tapped row and stores its flag as
										// the answer.
										tv.setOnClickListener(new OnClickListener() {

											public void onClick(View v) {
												for (int m = 0; m < viewList
														.size(); m++) {
													viewList.get(m)
															.setBackgroundColor(
																	Color.WHITE);
													((TextView) viewList
															.get(m))
															.setTextColor(Color.BLACK);
												}
												flagTemp = dataList
														.get(pageIndex)
														.getItemString()
														.get(finalI)
														.getThemeItemFlag();
												tv.setTextColor(Color
														.parseColor("#6699FF"));
											}
										});
										optionLayout.addView(tv, lp);
								}else if (dataList.get(pageIndex).getThemeType() == 2){
									final TextView tv = new TextView(
											TestItemActivity.this);
									viewList.add(tv);
									LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
									tv.setMinHeight(100);
									tv.setTextSize(22.0f);
									tv.setTextColor(Color.BLACK);
									tv.setText(dataList
											.get(pageIndex).getItemString().get(i)
											.getThemeItemFlag()
											+ ":  "
											+ dataList
											.get(pageIndex).getItemString()
											.get(i).getThemeItemTitle());
									
									// Multi choice: each tap toggles the row between red and
									// black, and red is the selection marker read when saving.
									tv.setOnClickListener(new OnClickListener() {
										
										public void onClick(View v) {
											if(tv.getCurrentTextColor()!=Color.RED){
												tv.setTextColor(Color.RED);
											}else{
												tv.setTextColor(Color.BLACK);
											}
												
										}
									});
									optionLayout.addView(tv, lp);
								}else if(dataList.get(pageIndex).getThemeType() == 3){
									Log.i("pc","addET");
									EditText et = new EditText(TestItemActivity.this);
									LayoutParams lp = new LayoutParams(
											LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
									et.setInputType(InputType.TYPE_CLASS_TEXT | InputType. TYPE_TEXT_FLAG_MULTI_LINE);
									et.setGravity(Gravity.TOP);
									et.setSingleLine(false);
									et.setHorizontallyScrolling(false);
									et.setText("答:");
									viewList.add(et);
									optionLayout.addView(et, lp);
								}
								}
						// A written question with no items still gets a single answer field.
						if(dataList
								.get(pageIndex).getItemString().size()==0&&dataList.get(pageIndex).getThemeType() == 3){
							Log.i("pc","addET");
							EditText et = new EditText(TestItemActivity.this);
							LayoutParams lp = new LayoutParams(
									LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
							et.setInputType(InputType.TYPE_CLASS_TEXT | InputType. TYPE_TEXT_FLAG_MULTI_LINE);
							et.setGravity(Gravity.TOP);
							et.setSingleLine(false);
							et.setHorizontallyScrolling(false);
							et.setText("答:");
							viewList.add(et);
							optionLayout.addView(et, lp);
						}
					}
				} else {
					Toast.makeText(TestItemActivity.this, "请选择一个答案", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});


		// ExamID from the intent is used by both the loading thread and the submit thread.
		Intent i = getIntent();
		ExamID = i.getStringExtra("ExamID");
		ExamTitle = i.getStringExtra("ExamTitle");
		TestTitleTV.setText(ExamTitle);
		new getTestInfoThread(ExamID).start();
	}

	/**
	 * POSTs to the URL given as the first parameter with a 10-second connect timeout. It returns 1
	 * when the body equals the success text and 0 for any other body. It returns null for other
	 * status codes or on IO errors.
	 */
	class MyAsyncTask extends AsyncTask<String, Void, Integer>{
		@Override
		protected Integer doInBackground(String... params) {
			try {
				URL url  = new URL(params[0]);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(10000);
				connection.setRequestMethod("POST");
				connection.connect();
				Log.i("yk","TestCode:"+connection.getResponseCode());
				if (connection.getResponseCode()==HttpURLConnection.HTTP_OK||connection.getResponseCode()==HttpURLConnection.HTTP_BAD_REQUEST){
					InputStream is = connection.getInputStream();
					InputStreamReader isReader = new InputStreamReader(is, "UTF-8");
					// Lines are appended without separators, so the comparison below sees the
					// whole body with line breaks removed.
					BufferedReader reader = new BufferedReader(isReader, 16 * 1024);
					StringBuilder sb = new StringBuilder();//用来存储获取到的数据
					try{
						String line;
						while ((line = reader.readLine()) != null) {
							sb.append(line);//逐行添加读取到的数据
						}
					}catch (IOException e){
						e.printStackTrace();
					}finally {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					Log.i("yk","invoiceSb:"+sb.toString());
					Log.i("yk","invoiceSb2:"+sb);
					String result = sb.toString();
					if (sb.toString().equals("提交成功")||result.equals("提交成功")||(sb+"").equals("提交成功")||sb.toString()=="提交成功"||sb+""=="提交成功"){
						return 1;
					}else {
						return 0;
					}

				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer integer) {
			// A null result shows no toast.
			if (integer!=null){
				if (integer==1){
					Toast.makeText(TestItemActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
				}else if (integer == 0){
					Toast.makeText(TestItemActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(TestItemActivity.this,"未知错误",Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	/**
	 * 获取问题选项内容的线程
	 */
	class getTestInfoThread extends Thread {
		private String ExamID;
		/**
		 * Created when the thread object is constructed in onCreate, so it is bound to the main
		 * looper and posts run on the UI thread.
		 */
		private Handler handler = new Handler();

		public getTestInfoThread(String ExamID) {
			this.ExamID = ExamID;
		}

		public void run() {
			// The network fetch runs on this background thread; its results are appended to the
			// shared dataList.
			List<ThemeString> listTemp = new getTestItemInfo(ExamID).connect();
			if (listTemp != null && listTemp.size() >= 0) {
				dataList.addAll(listTemp);
			}
			// Views are built inside the post because they may only be touched on the UI thread.
			// pageIndex is still 0 here.
			handler.post(new Runnable() {
				public void run() {
					// With no questions loaded, the button bar stays hidden.
					if (dataList != null && dataList.size() > 0) {
						itemTitleTV.setText(dataList
								.get(pageIndex).getThemeTitle());
						for (int i = 0; i < dataList.get(pageIndex)
								.getItemString().size(); i++) {
							if(dataList.get(pageIndex).getThemeType() == 0 ||
									dataList.get(pageIndex).getThemeType() == 1){
								final TextView tv = new TextView(
										TestItemActivity.this);
								viewList.add(tv);
								LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								String s = dataList.get(pageIndex)
										.getItemString().get(i)
										.getThemeItemFlag()
										+ ":  "
										+ dataList.get(pageIndex)
												.getItemString().get(i)
												.getThemeItemTitle();
								tv.setText(s);
								tv.setMinHeight(100);
								tv.setTextSize(22.0f);
								tv.setTextColor(Color.BLACK);
								Log.i("yk","testItem=="
										+ dataList.get(pageIndex)
												.getItemString().get(i)
												.getThemeItemFlag()
										+ ":  "
										+ dataList.get(pageIndex)
												.getItemString().get(i)
												.getThemeItemTitle());
								final int finalI = i;
								tv.setOnClickListener(new OnClickListener() {

									public void onClick(View v) {
										for (int m = 0; m < viewList
												.size(); m++) {
											viewList.get(m)
													.setBackgroundColor(
															Color.WHITE);
											((TextView) viewList
													.get(m))
													.setTextColor(Color.BLACK);
										}
										flagTemp = dataList
												.get(pageIndex)
												.getItemString()
												.get(finalI)
												.getThemeItemFlag();
										tv.setTextColor(Color
												.parseColor("#6699FF"));
											}
								});
								optionLayout.addView(tv, lp);
							}else if(dataList.get(pageIndex).getThemeType() == 3){
								EditText et = new EditText(
										TestItemActivity.this);
								// On the first page a written-answer field with items gets a fixed
								// 100 by 50 layout; later pages fill the parent.
								LayoutParams lp = new LayoutParams(100,50);
								et.setInputType(InputType.TYPE_CLASS_TEXT | InputType. TYPE_TEXT_FLAG_MULTI_LINE);
								et.setGravity(Gravity.TOP);
								et.setSingleLine(false);
								et.setHorizontallyScrolling(false);
								et.setText("答:");
								viewList.add(et);
								optionLayout.addView(et, lp);
							}
							else if (dataList.get(pageIndex).getThemeType() == 2){
								final TextView tv = new TextView(
										TestItemActivity.this);
								viewList.add(tv);
								LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								tv.setMinHeight(100);
								tv.setTextSize(22.0f);
								tv.setTextColor(Color.BLACK);
								tv.setText(dataList
										.get(pageIndex).getItemString().get(i)
										.getThemeItemFlag()
										+ ":  "
										+ dataList
										.get(pageIndex).getItemString()
										.get(i).getThemeItemTitle());

								tv.setOnClickListener(new OnClickListener() {

									public void onClick(View v) {
										if(tv.getCurrentTextColor()!=Color.RED){
											tv.setTextColor(Color.RED);
										}else{
											tv.setTextColor(Color.BLACK);
										}

									}
								});
								optionLayout.addView(tv, lp);
							}
						}
						// A first written question with no items gets one answer field, as later pages do.
						if (dataList.get(pageIndex).getItemString().size() == 0 && dataList.get(pageIndex).getThemeType() == 3) {
							EditText et = new EditText(TestItemActivity.this);
							et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
							et.setGravity(Gravity.TOP);
							et.setSingleLine(false);
							et.setHorizontallyScrolling(false);
							et.setText("答:");
							viewList.add(et);
							optionLayout.addView(et, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
						}
						// The button bar is shown only after the first page exists, so the
						// next-button cannot run against an empty page.
						visable.setVisibility(View.VISIBLE);
					}
				}
			});

		}
	}

	/**
	 * Submits Data off the UI thread and reports the result through a handler bound to the thread
	 * that constructed it, which is the UI thread.
	 */
	class getTestPostThread extends Thread{
		private boolean finished = false;
		private Handler handler;
		private String date;
		private String Data;
		public getTestPostThread(String Data){
			this.Data = Data;
			// The timestamp is fixed when the thread is created, not when the request runs.
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			date = sDateFormat.format(new Date());
			handler = new Handler();
		}
		public void run(){
			// getReturnTest runs on this thread; its integer result picks the toast and whether
			// the activity closes.
			final int result = new getReturnTest(ExamID, date, Data, TestItemActivity.this).connect();
			handler.post(new Runnable() {
				public void run() {
					Log.i("test",result+"");
					// Results 1 (success) and 2 (attempts used up) close the activity. Any other
					// value keeps the page open with a network hint.
					if (result == 1){
						Toast.makeText(TestItemActivity.this,"提交成功", Toast.LENGTH_SHORT).show();
						map.clear();
						finish();
					}else {
						if (result == 2){
							Toast.makeText(TestItemActivity.this,"不能提交答题次数已满", Toast.LENGTH_SHORT).show();
							map.clear();
							finish();
						}else {
							Toast.makeText(TestItemActivity.this,"提交失败，请检查网络设置", Toast.LENGTH_SHORT).show();
						}
					}
					// Runs for every result. For results 1 and 2, finish() has already been
					// called, and onDestroy later dismisses the dialog.
					HideLoadDialog();
				}
			});
		}
	}

}
