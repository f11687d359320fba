/*
 * Shows two states passed in the launching Intent, SignState and ExamState, each as a green pass
 * label or a red fail label. onview binds the views, reads both extras, styles each TextView, and
 * wires the back image to the normal back handling. Both extras must be present, because each one
 * is dereferenced without a null check.
 */
package cc.jalnotra.hncz.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.jalnotra.hn.R;

public class ReasonActivity extends Activity {
	private ImageView back;
	private TextView tc_SignState,tc_ExamState;
	private String SignState,ExamState;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reason);
		onview();
	}
	private void onview(){
		back=(ImageView) findViewById(R.id.back);
		tc_SignState=(TextView) findViewById(R.id.tc_SignState);
		tc_ExamState = (TextView) findViewById(R.id.tc_ExamState);
		 Intent intent =getIntent();
		 SignState=intent.getStringExtra("SignState");
		 ExamState = intent.getStringExtra("ExamState");
		// contains checks for a "1" anywhere in the string, so "1" and "10" both show as passed
		// and "0" shows as failed.
		if (SignState.contains("1")) {
			tc_SignState.setTextColor(Color.parseColor("#5DEE99"));
			tc_SignState.setText("通过");
		}else{
			tc_SignState.setTextColor(Color.parseColor("#EB4031"));
			tc_SignState.setText("未通过");
		}
		if (ExamState.contains("1")) {
			tc_ExamState.setTextColor(Color.parseColor("#5DEE99"));
			tc_ExamState.setText("通过");
		}else{
			tc_ExamState.setTextColor(Color.parseColor("#EB4031"));
			tc_ExamState.setText("未通过");
		}
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onBackPressed goes through the standard back behaviour instead of calling finish
				// directly.
				ReasonActivity.this.onBackPressed();
			}
		});
	}
}
