/*
 * Reads five numbers typed into edit boxes and, when the button is pressed, passes them to a
 * RadarView as one array of five values. The back icon closes the screen, and onResume asks the
 * chart to redraw.
 */
package cc.jalnotra.hncz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.view.RadarView;

public class LeiDaActivity extends BaseActivity {
	private RadarView view;
	public EditText edit1;
	public EditText edit2;
	public EditText edit3;
	public EditText edit4;
	public EditText edit5;
	public Button button;
	public ImageView back;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leida_activity);
		edit1=(EditText)findViewById(R.id.edit1);
		edit2=(EditText)findViewById(R.id.edit2);
		edit3=(EditText)findViewById(R.id.edit3);
		edit4=(EditText)findViewById(R.id.edit4);
		edit5=(EditText)findViewById(R.id.edit5);
		view=(RadarView)findViewById(R.id.view);
		button=(Button)findViewById(R.id.button);
		back=(ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {			
				String str1 = edit1.getText().toString();
				String str2 = edit2.getText().toString();
				String str3 = edit3.getText().toString();
				String str4 = edit4.getText().toString();
				String str5 = edit5.getText().toString();
				// An empty box counts as "0", so parseInt always gets some text. For example, the
				// inputs "", "4", "", "7", "1" become 0, 4, 0, 7, 1.
				if(str1.equals("")){
					str1 = "0";
				}
				if(str2.equals("")){
					str2 = "0";
				}
				if(str3.equals("")){
					str3 = "0";
				}
				if(str4.equals("")){
					str4 = "0";
				}
				if(str5.equals("")){
					str5 = "0";
				}
				// The first argument is a new float[7], which holds all zeros. The second holds
				// the five parsed ints widened to float. Text that is not a whole number, such as
				// "2.5", makes parseInt throw NumberFormatException.
				view.setData(new float[7], new float[] { Integer.parseInt(str1), Integer.parseInt(str2),
						Integer.parseInt(str3), Integer.parseInt(str4), Integer.parseInt(str5) });
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Forces the radar chart to repaint each time the screen comes back to the foreground.
		view.invalidate();
	}
}
