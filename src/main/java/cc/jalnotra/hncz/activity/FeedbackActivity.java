/*
 * Collects a feedback title, body and category, then submits them from a worker thread. Tapping
 * the category row loads the category list off the main thread; back on the main thread it
 * replaces the shared list, changes the popup's state and refreshes the adapter. Picking a row
 * stores it in info, shows its name and changes the popup's state again. Publish runs only when
 * both texts are non-empty and a category has been picked. After the submit call returns, the
 * activity shows a toast and finishes.
 */
package cc.jalnotra.hncz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.appinterface.AddComment;
import cc.jalnotra.hncz.appinterface.GetCommentType;
import cc.jalnotra.hncz.data.ClassType;
import cc.jalnotra.hncz.db.LightDBHelper;

import ebook.kaixinbook.mydialog.BottomDialog;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends Activity
{
    private ImageView imageView = null;
    private LinearLayout mClass = null;
    private EditText title;
    private EditText content;
    private Button publish;
    private TextView classType;
    /**
     * Shared by the fetch thread and the adapter. The fetch replaces the reference rather than
     * filling the old list, which works because the adapter reads this field on every call.
     */
    private List<ClassType> list = new ArrayList<ClassType>();
    /**
     * Stays null until the user picks a category, and publish refuses to submit while it is null.
     */
    ClassType info = null;
    BottomDialog xx = null;
    View view;
    LinearLayout parent;
    ListView listView = null;
    ClassAdapter adapter = null;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        title = (EditText) findViewById(R.id.title);
        content = (EditText) findViewById(R.id.content);
        mClass = (LinearLayout) findViewById(R.id.mclass);
        publish = (Button) findViewById(R.id.publish);
        classType = (TextView) findViewById(R.id.classType);
        imageView = (ImageView) findViewById(R.id.back);

        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                FeedbackActivity.this.finish();
            }
        });



        mClass.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A new thread is made on every tap, and its Handler is created here on the main
                // thread, so its posted work runs on the main thread.
                new getClassThreads().start();

            }
        });

        publish.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String titleText = title.getText().toString();
                String contentText = content.getText().toString();
                // Texts are compared with "" without trimming, so a title made only of spaces
                // passes this check.
                if(titleText.equals("")||contentText.equals("")||info==null)
                {
                    Toast.makeText(FeedbackActivity.this,"不能为空",Toast.LENGTH_LONG).show();
                }else
                {
                    // The category id is turned into a string with a StringBuilder, so typeid 3 is
                    // sent as "3". The user mail is read from local storage at the moment of the
                    // tap.
                    new addClassThreads(LightDBHelper.getUserMail(FeedbackActivity.this),titleText,contentText,(new StringBuilder()).append(info.getTypeid()).toString()).start();
                }
            }
        });


        parent = (LinearLayout) findViewById(R.id.hideView);
        // The popup content is inflated once and reused. Its ListView shares the adapter that the
        // fetch thread refreshes.
        view = LayoutInflater.from(this).inflate(R.layout.class_view, null);
        listView = (ListView) view.findViewById(R.id.listview);
        adapter = new ClassAdapter();
        listView.setAdapter(adapter);
        xx = new BottomDialog(R.style.MenuAnimationFade, view, parent);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // The position indexes the same list the adapter draws from, so the tapped row and
                // the stored category match.
                ClassType info = list.get(arg2);
                FeedbackActivity.this.info = info;
                classType.setText(info.getTypename());
                // The popup is changed after a pick just as it is after loading, so the same
                // dialog object serves both steps.
                xx.changePopupWindowState();
            }
        });



    }
    class addClassThreads extends Thread
    {
        private Handler handler = new Handler();
        private String userid;
        private String titleText;
        private String contentText;
        private String type;

        public addClassThreads(String userid,String titleText,String contentText,String type)
        {
            this.userid = userid;
            this.titleText = titleText;
            this.contentText = contentText;
            this.type = type;
        }

        @Override
        public void run()
        {
             // The connect call blocks this worker thread. Its result is not read, and the toast
             // and finish below follow once it returns.
             new AddComment(userid,titleText,contentText,type).connect();
             handler.post(new Runnable()
             {
                 @Override
                 public void run()
                 {
                     Toast.makeText(FeedbackActivity.this,"提交成功",Toast.LENGTH_LONG).show();
                     FeedbackActivity.this.finish();
                 }
             });
        }
    }

    class getClassThreads extends Thread
    {
        private Handler handler = new Handler();

        public getClassThreads()
        {
        }


        @Override
        public void run()
        {
             // Runs on the worker thread. A null result is ignored below, so the previously loaded
             // categories stay in place.
             final List<ClassType> mList =  new  GetCommentType().connect();
            handler.post(new Runnable()
            {
                @Override
                public void run() {
                    if(mList!=null)
                    {
                        // The swap happens on the main thread, so the adapter never sees the list
                        // change while it is drawing.
                        list = mList;
                    }
                    xx.changePopupWindowState();
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    public class ClassAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // Rows are recycled: a new row is inflated only when no view is passed in. Otherwise
            // the holder stored in the view's tag gives the text view without another lookup.
            ClassType Info = list.get(position);
            HolderView lHolderView = null;
            if (view == null) {
                view = LayoutInflater.from(FeedbackActivity.this).inflate(R.layout.class_adapter, null);
                lHolderView = new HolderView();
                lHolderView.setUsername((TextView) view.findViewById(R.id.username));
                view.setTag(lHolderView);
            } else {
                lHolderView = (HolderView) view.getTag();
            }
            lHolderView.getUsername().setText(Info.getTypename());
            return view;
        }

        class HolderView {
            private TextView username;

            public TextView getUsername() {
                return username;
            }

            public void setUsername(TextView username) {
                this.username = username;
            }
        }
    }

}
