/*
 * Shows a downloaded chapter as plain text. The file named by the "aaa" extra is read as UTF-8,
 * line by line, into one TextView, and a toast reports a read failure.
 */
package cc.jalnotra.hncz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * 阅读界面：显示 ChapterInfoActivity 下载好的章节文件（"aaa" 为本地路径）的文字。
 */
public class Read extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read);
        findViewById(R.id.backImv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView readTv = (TextView) findViewById(R.id.read_tv);
        // Each line read is followed by '\n', so CRLF endings become LF and the text always ends
        // with a newline, even when the file itself does not.
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(getIntent().getStringExtra("aaa")), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "文件读取失败", Toast.LENGTH_SHORT).show();
        }
        readTv.setText(text);
    }
}
