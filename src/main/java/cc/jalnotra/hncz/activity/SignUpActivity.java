/*
 * Shows the activity_detailed_one layout and looks up five TextViews into fields; nothing in this
 * code fills or reads them.
 */
package cc.jalnotra.hncz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cc.jalnotra.hn.R;

public class SignUpActivity extends Activity {
	private TextView tc_Plan,tc_Synopsis,tc_Target,tc_Remark,tc_StudentCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detailed_one);
		initview();
	}

	/**
	 * Must run after setContentView, because findViewById searches the layout set there.
	 */
	private void initview() {
		tc_Plan = (TextView) findViewById(R.id.tc_Plan);
		tc_Synopsis = (TextView) findViewById(R.id.tc_Synopsis);
		tc_Target = (TextView) findViewById(R.id.tc_Target);
		tc_Remark = (TextView) findViewById(R.id.tc_Remark);
		tc_StudentCount = (TextView) findViewById(R.id.tc_StudentCount);
	}
}
