/*
 * Lists the preview files of one offline class and opens the tapped file in an external PDF
 * viewer. The GetPreViewClassInfo extra supplies the files, their titles fill a simple ListView,
 * and a tap sends that file's URL out as an ACTION_VIEW intent of type application/pdf.
 */
package cc.jalnotra.hncz.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.data.GetPreViewClassInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 线下预习文件：列出 "GetPreViewClassInfo" 的文件标题，点击后交给系统的 PDF 查看程序打开该文件。
 */
public class SpecialSpeakPDFActivity extends BaseActivity {
    /**
     * Keeps the full file beans so the click handler can look up the URL by list position.
     */
    private List<GetPreViewClassInfo.FileUrlBean.UrlListBean> mFiles = new ArrayList<GetPreViewClassInfo.FileUrlBean.UrlListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_pdf);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GetPreViewClassInfo info = (GetPreViewClassInfo) getIntent().getSerializableExtra("GetPreViewClassInfo");
        // A missing extra, file block or URL list leaves mFiles empty, and the list is then shown
        // with no rows.
        if (info != null && info.getFileUrl() != null && info.getFileUrl().getUrlList() != null) {
            mFiles.addAll(info.getFileUrl().getUrlList());
        }
        // titles is built in the same order as mFiles, so a row position indexes both lists alike.
        List<String> titles = new ArrayList<String>();
        for (GetPreViewClassInfo.FileUrlBean.UrlListBean file : mFiles) {
            titles.add(file.getTitle());
        }
        ListView pdfView = (ListView) findViewById(R.id.pdfView);
        pdfView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        pdfView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(mFiles.get(position).getUrl()), "application/pdf");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SpecialSpeakPDFActivity.this, "没有可以打开PDF的程序", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
