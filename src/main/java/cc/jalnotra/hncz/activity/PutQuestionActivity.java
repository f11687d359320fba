/*
 * Lets the user type a question and send it to the server as an InsertComment request through
 * Retrofit. onCreate reads tc_id and type from the launching Intent, binds the views, then
 * attaches the listeners. The submit handler rejects empty text and otherwise calls initData,
 * which sends the stored user mail, the question, tc_id and type. A response shows the body as a
 * toast and closes the screen, while a failure shows a network-error toast and leaves the screen
 * open so the user can retry.
 */
package cc.jalnotra.hncz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.retrofit.AppClient;
import cc.jalnotra.hncz.activity.retrofit.ResponseInfoApi;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.interf.CheckDoubleClickListener;
import cc.jalnotra.hncz.interf.OnCheckDoubleClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PutQuestionActivity extends Activity {
	private String tc_id = "";
	private String type = "";
	ImageView questionBackRat;
	Button subBtn;
	EditText questionEt;
	public String contect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_putquestion);
		Intent intent2 = getIntent();
		// getStringExtra returns null when the extra is absent, and tc_id and type are then passed
		// to the request as they are.
		tc_id = intent2.getStringExtra("tc_id");
		type = intent2.getStringExtra("type");
		initViews();
		initListener();
	}

	public void initViews() {
		subBtn = (Button) findViewById(R.id.subBtn);
		questionEt = (EditText) findViewById(R.id.questionEt);
		questionBackRat = (ImageView) findViewById(R.id.questionBackRat);
	}

	public void initListener() {
		questionBackRat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PutQuestionActivity.this.finish();
			}
		});
		subBtn.setOnClickListener(new CheckDoubleClickListener(new OnCheckDoubleClick() {
			@Override
			public void onCheckDoubleClick(View view) {
				String question = questionEt.getText().toString();
				// TextUtils.isEmpty only rejects null or a zero-length string, so text made only
				// of spaces still passes and is sent.
				if (TextUtils.isEmpty(question)) {
					Toast.makeText(PutQuestionActivity.this, "请输入问题", Toast.LENGTH_SHORT).show();
				} else {
					PutQequest(LightDBHelper.getUserMail(PutQuestionActivity.this), questionEt.getText().toString());
					initData();
				}

			}
		}));
	}

	public void initData() {
		// The field is read again here, so the request carries the text that was in the field when
		// the button was tapped.
		String question = questionEt.getText().toString();
		ResponseInfoApi responseInfoApi = AppClient.retrofit().create(ResponseInfoApi.class);
		// The fixed "0" sits between the user mail and tc_id, in the position that ParentId=0
		// holds in the query string built by PutQequest.
		Call<String> commentbackIn = responseInfoApi.getCommentbackInfo("InsertComment",
				LightDBHelper.getUserMail(this), "0", tc_id, question, type);
		// enqueue returns at once; on Android, Retrofit runs these callbacks on the main thread,
		// which is why they can show toasts and call finish directly.
		commentbackIn.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				String body = response.body();
				Toast.makeText(PutQuestionActivity.this,body,Toast.LENGTH_SHORT).show();
				// Any response closes the screen, including a non-success HTTP status; the toast
				// shows whatever body Retrofit produced.
				PutQuestionActivity.this.finish();
			}
			@Override
			public void onFailure(Call<String> call, Throwable t) {
				Log.e("onFailure", t.toString());
				Toast.makeText(PutQuestionActivity.this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void PutQequest(String username, String comment) {
		String url = "http://training.example/ipad/default.aspx?method=InsertComment&UserID=" + username
				+ "&ParentId=0&content=" + comment;
	}


}
