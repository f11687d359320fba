/*
 * Stand-in for the camera QR scanner (a QR camera-view library on layout_scanner / zxingview): the camera is a
 * device, so the code's text is typed into a field instead of being read from the preview.
 */
package cc.jalnotra.hncz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;

/**
 * 扫描二维码：确定后以 RESULT_OK 返回，扫描到的文字放在 "result" 中；返回键为 RESULT_CANCELED。
 */
public class ScsnnerQrActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_scanner);
        final EditText scannerEt = (EditText) findViewById(R.id.scanner_et);
        findViewById(R.id.scanner_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("result", scannerEt.getText().toString()));
                finish();
            }
        });
    }
}
