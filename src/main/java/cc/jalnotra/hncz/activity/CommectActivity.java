/*
 * Shows a paged comment list and lets a logged-in user post a reply under one comment.
 * GetCommectListTask fetches a page in the background, and onPostExecute merges it into
 * commentsAllList. setDataAdapter pushes that list to the adapter and decides whether pull-to-load
 * stays on and whether the empty image shows. An AiscussEvent from EventBus records which comment
 * is being answered (Id, poistion) and opens the input bar, and submitting then calls initData,
 * which posts through Retrofit and inserts the reply locally. The page field is shared by
 * onRefresh, onLoadMore and the task.
 */
package cc.jalnotra.hncz.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.retrofit.AppClient;
import cc.jalnotra.hncz.activity.retrofit.ResponseInfoApi;
import cc.jalnotra.hncz.adapter.AiscussAdapter;
import cc.jalnotra.hncz.appinterface.GetCommectList;
import cc.jalnotra.hncz.application.MyApplication;
import cc.jalnotra.hncz.data.AiscussEvent;
import cc.jalnotra.hncz.data.CommentbackInfo;
import cc.jalnotra.hncz.data.CommentsBean;
import cc.jalnotra.hncz.data.Profile;
import cc.jalnotra.hncz.data.comments;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.interf.CheckDoubleClickListener;
import cc.jalnotra.hncz.interf.OnCheckDoubleClick;
import cc.jalnotra.hncz.util.XListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommectActivity extends Activity implements XListView.IXListViewListener {
    private Handler mHandler;
    XListView commectLv;
    ImageView newNoDataIv;
    ImageView commectBackIv;
    RelativeLayout Xlv_Rat;
    RelativeLayout commectCancelRat;
    LinearLayout commectL;
    Button putQueBtn;
    RelativeLayout commectSubRat;
    LinearLayout commectRat;
    EditText commectEt;
    AiscussAdapter aiscussAdapter;
    List<comments> datalist;
    /**
     * Id is sent to the server as the target of a new reply, and poistion indexes commentsAllList
     * for the local insert; only onEventMainThread sets them.
     */
    int Id = 0;
    int poistion = 0;
    /**
     * Zero-based page index sent with each list request; onPostExecute treats 0 as a reload that
     * replaces commentsAllList and any other value as an append.
     */
    int page = 0;
    /**
     * Accumulates every loaded page; both calls to setDataAdapter in this class hand over this
     * same list.
     */
    List<comments.CommentsBeanX> commentsAllList = new ArrayList<>();
    private ProgressDialog progressDialog;
    private Profile profile;
    private InputMethodManager mInputMethodManager; /*点击评论时弹出软键盘*/

    private static final int LOGIN_REDIRECT_INSIDE = 3000;
    private static final int LOGIN_REDIRECT_OUTSIDE = 3001;
    private String witchPage; /*区分上个页面跳转过来的*/
    private TextView titel; /* 顶部标题*/

    /**
     * Filled from the intent in onCreate and sent with every list request and every reply post;
     * they stay empty for an unrecognised witchPage.
     */
    private String tc_id = "";
    private String type = "";
    public CommentbackInfo commentbackInfo;
    /**
     * Holds the trimmed input captured by initData, so the Retrofit callback can still use the
     * text after the field has been cleared.
     */
    public String contect;
    /**
     * Message 1001 toggles the soft keyboard; returning false leaves the message marked as not
     * handled by this callback.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            Log.e(";;;;;;;;;;", "ppppppppppp");
            if (message.what == 1001) {
                InputMethodManager inputMethodManager = (InputMethodManager) CommectActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            return false;
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return for LOGIN_REDIRECT_INSIDE opens PutQuestionActivity, and that
        // intent carries type but not tc_id.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LOGIN_REDIRECT_INSIDE:
                    Intent intent = new Intent(CommectActivity.this, PutQuestionActivity.class);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    break;

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commect);
        mHandler = new Handler();
        // onPostExecute dismisses this dialog, so whichever list request finishes first closes it
        // and later dismiss calls are repeats.
        progressDialog = ProgressDialog.show(this, "", "Loading...", true, false);
        progressDialog.setCanceledOnTouchOutside(true);
        // Unregistered in onDestroy, so AiscussEvent delivery covers the activity from here until
        // it is destroyed.
        EventBus.getDefault().register(this);
        titel = (TextView) findViewById(R.id.titel);
        witchPage = getIntent().getStringExtra("witchPage");
        Log.e("witchPage", witchPage);
        // Both recognised witchPage values read the same extras and start a page-0 request,
        // differing only in the title; any other value starts no request here.
        if (witchPage.equals("互动留言")) {
            tc_id = getIntent().getStringExtra("tc_id");
            type = getIntent().getStringExtra("type");
            titel.setText("互动留言");
            page = 0;
            new GetCommectListTask().execute(page + "", "20", type);

        } else if (witchPage.equals("培训体会")) {
            tc_id = getIntent().getStringExtra("tc_id");
            type = getIntent().getStringExtra("type");
            titel.setText("培训体会");
            page = 0;
            new GetCommectListTask().execute(page + "", "20", type);

        }

        // The task started above reports on the main thread only after onCreate returns, so the
        // views looked up here exist by the time onPostExecute uses them.
        initViews();
        initListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate, so the first start sends a second page-0 request; each
        // page-0 result replaces the list rather than adding to it.
        page = 0;
        loadDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Each run fetches one page with the arguments (page, "20", type) plus the activity's tc_id.
     */
    class GetCommectListTask extends AsyncTask<String, Void, List<comments.CommentsBeanX>> {
        @Override
        protected List<comments.CommentsBeanX> doInBackground(String... strings) {
            List<comments.CommentsBeanX> commect = new GetCommectList(strings[0], strings[1], strings[2], tc_id).connect();

            return commect;
        }

        @Override
        protected void onPostExecute(List<comments.CommentsBeanX> commentses) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (commentses != null) {
                // page is read when the result arrives, not when the request was sent, so its
                // value at that moment decides between replacing and appending.
                if (page == 0) {
                    commentsAllList.clear();
                    commentsAllList.addAll(commentses);
                } else {
                    if (commentses.size() == 0) {
                        Toast.makeText(CommectActivity.this, "数据已加载完毕", Toast.LENGTH_SHORT).show();
                        page--;
                    }
                    commentsAllList.addAll(commentsAllList.size(), commentses);
                }
                setDataAdapter(commentsAllList);
            } else if (page > 0) {
                page--;
            }
        }
    }

    /**
     * Inflates every row through adapter.getView, sums each row's height plus the divider, and
     * enables pull-to-load only when the total exceeds the container's current height. Example: 5
     * rows of 100 px with 1 px dividers give 505, so in a 600 px container pull-to-load is turned
     * off. A container not yet laid out has height 0, so any non-empty list turns it on.
     */
    public void setLoadMore(XListView listView, BaseAdapter adapter, RelativeLayout rat) {
        int itemHeight = 0;
        int ratHeight = rat.getHeight();
        int len = adapter.getCount();
        for (int j = 0; j < len; j++) {
            View listItem2 = adapter.getView(j, null, listView);
            // Measured with UNSPECIFIED size, so this is the row's natural height and not its
            // laid-out height.
            listItem2.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); /* 先测量，才能取得item的高度*/
            int list_child_item_height = listItem2.getMeasuredHeight()
                    + listView.getDividerHeight();
            itemHeight += list_child_item_height;
        }
        if (itemHeight > ratHeight) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }
    }

    public void initViews() {
        newNoDataIv = (ImageView) findViewById(R.id.newNoDataIv);
        newNoDataIv.setVisibility(View.GONE);
        Xlv_Rat = (RelativeLayout) findViewById(R.id.Xlv_Rat);
        commectCancelRat = (RelativeLayout) findViewById(R.id.commectCancelRat);
        commectL = (LinearLayout) findViewById(R.id.commectL);
        putQueBtn = (Button) findViewById(R.id.putQueBtn);
        commectSubRat = (RelativeLayout) findViewById(R.id.commectSubRat);
        commectRat = (LinearLayout) findViewById(R.id.commectRat);
        commectEt = (EditText) findViewById(R.id.commectEt);
        commectBackIv = (ImageView) findViewById(R.id.commectBackIv);
        commectLv = (XListView) findViewById(R.id.commectLv);
        // The false then true pair leaves pull-to-load on; setLoadMore re-decides it after every
        // data change.
        commectLv.setPullLoadEnable(false);
        commectLv.setPullLoadEnable(true);
        // The reply bar stays hidden until an AiscussEvent from a logged-in user opens it.
        commectRat.setVisibility(View.GONE);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 初始化监听
     */
    public void initListener() {
        commectLv.setXListViewListener(this);
        // Any touch on the list clears and hides the reply bar and hides the keyboard. Returning
        // the hide result consumes only a touch that actually closed the keyboard; a null
        // getCurrentFocus throws and is absorbed by the catch.
        commectLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                commectEt.setText("");
                commectRat.setVisibility(View.GONE);
                boolean b = false;
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                try {
                    b = imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            0); // 强制隐藏键盘
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return b;
            }
        });
        commectBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The submit button clears the input's focusability. onEventMainThread, blank input and a
        // failed post restore it. Blank input only shows a toast. initData reads the text again itself.
        commectSubRat.setOnClickListener(new CheckDoubleClickListener(new OnCheckDoubleClick() {
            @Override
            public void onCheckDoubleClick(View v) {
                // This local shadows the field of the same name; the field itself is set in
                // initData.
                String contect = commectEt.getText().toString().trim();
                commectEt.setFocusable(false);
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(commectEt.getWindowToken(),
                            0);
                }
                if (TextUtils.isEmpty(contect)) {
                    commectEt.setFocusable(true);
                    commectEt.setFocusableInTouchMode(true);
                    Toast.makeText(CommectActivity.this, "请输入", Toast.LENGTH_SHORT).show();
                } else {
                    initData();
                }
            }
        }));
        // Cancelling clears the draft and hides the bar and keyboard but leaves Id and poistion as
        // they were.
        commectCancelRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commectEt.setText("");
                commectRat.setVisibility(View.GONE);
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(commectEt.getWindowToken(),
                            0);
                }
            }
        });
        putQueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(CommectActivity.this, PutQuestionActivity.class);
                intent.putExtra("tc_id", "" + tc_id);
                intent.putExtra("type", type);
                startActivity(intent);

            }
        });
    }

    /**
     * Removes every whitespace run, inner spaces and line breaks included, not just the ends; null
     * or whitespace-only input gives an empty string. Example: " a b\n c " becomes "abc".
     */
    public static String removeTrim(String value) {
        String ret = "";
        if (value != null && !"".equals(value.trim())) {
            ret = value.replaceAll("\\s+", "");
        }

        return ret;
    }

    /**
     * Posts asynchronously with enqueue, sending the stored user mail, the Id being answered,
     * tc_id, the whitespace-stripped text and type. The server gets removeTrim(contect), while the
     * locally inserted reply keeps contect with its inner spaces.
     */
    public void initData() {
        contect = commectEt.getText().toString().trim();

        ResponseInfoApi request = AppClient.retrofit().create(ResponseInfoApi.class);
        final Call<String> call = request.getCommentbackInfo("InsertComment",
                LightDBHelper.getUserMail(this), "" + Id, tc_id, removeTrim(contect), type);
        call.enqueue(new Callback<String>() {

            // This runs for any HTTP response. An error status leaves the list as it was. The reply
            // shown in the list is built locally and not read back from the server.
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    commectEt.setFocusable(true);
                    commectEt.setFocusableInTouchMode(true);
                    Toast.makeText(CommectActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The body is used only as the toast text shown at the end.
                String string = response.body();

                commectEt.setText("");
                CommentsBean CommentsBean = new CommentsBean();
                // The local reply takes its name from MyApplication.profile and its user id from
                // the stored mail.
                CommentsBean.setUser_name(MyApplication.profile.getUsername());
                CommentsBean.setUserId(LightDBHelper.getUserMail(CommectActivity.this));
                CommentsBean.setContent(contect);
                // poistion must still index commentsAllList. If a reload shrank the list before
                // the response arrived, the local copy is skipped. The new reply goes first.
                if (poistion < commentsAllList.size()) {
                    List<CommentsBean> commentsBeanXes = commentsAllList.get(poistion).getCommentsBeanList();
                    commentsBeanXes.add(0, CommentsBean);
                    commentsAllList.get(poistion).setCommentsBeanList(commentsBeanXes);
                    setDataAdapter(commentsAllList);
                }

                // The bar hides on any successful status, even when the local insert was skipped.
                commectRat.setVisibility(View.GONE);

                Toast.makeText(CommectActivity.this, string, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("onFailure", t.toString());
                commectEt.setFocusable(true);
                commectEt.setFocusableInTouchMode(true);
                Toast.makeText(CommectActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both wrappers start a GetCommectListTask with whatever page currently holds, so callers set
     * page first.
     */
    public void loadDatas() {
        getCommectListRequest();
    }

    public void getCommectListRequest() {

        new GetCommectListTask().execute(page + "", "20", type);

    }

    /**
     * The no-data image shows only when the adapter reports zero rows.
     */
    public void setEmpty(int dataDligCount) {
        if (dataDligCount == 0) {
            newNoDataIv.setVisibility(View.VISIBLE);
        } else {
            newNoDataIv.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEventMainThread(AiscussEvent event) {

        Id = event.getIndex();
        poistion = event.getPosition();
        Log.e("kkkkkkkkk", "............");
        // With no stored mail the event still overwrites Id and poistion, but the input bar does
        // not open.
        if (!TextUtils.isEmpty(LightDBHelper.getUserMail(this))) {

            commectRat.setVisibility(View.VISIBLE);
            commectEt.setFocusable(true);
            commectEt.setFocusableInTouchMode(true);
            commectEt.requestFocus();
            commectEt.findFocus();
            mInputMethodManager.showSoftInput(commectEt, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * The adapter is created once around the first list given, and later calls only pass the list
     * to changeDataAdapter. Every call then re-evaluates pull-to-load and the empty image.
     */
    public void setDataAdapter(List<comments.CommentsBeanX> comments) {
        if (aiscussAdapter == null) {
            aiscussAdapter = new AiscussAdapter(this, comments);
            commectLv.setAdapter(aiscussAdapter);
        }

        aiscussAdapter.changeDataAdapter(comments);
        setLoadMore(commectLv, aiscussAdapter, Xlv_Rat);
        setEmpty(aiscussAdapter.getCount());
    }

    /**
     * Ends both the refresh and load-more indicators and sets the refresh label.
     */
    private void onLoad() {
        commectLv.stopRefresh();
        commectLv.stopLoadMore();
        commectLv.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // After a 1 s delay, page resets to 0 so the result replaces the list; onLoad runs right
        // after the request starts, so the indicator stops before the data arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 0;
                getCommectListRequest();
                onLoad();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Uses the same 1 s delay and early onLoad as onRefresh.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // page is advanced before the request. If a page comes back null or empty, it is
                // moved back, so the next load-more asks for the same page again.
                page++;
                getCommectListRequest();
                onLoad();
            }
        }, 1000);

    }

}
