/*
 * Shows a home screen with a looping GIF, a user name with two credit figures, an auto-rolling
 * image strip and a grid of image buttons. onCreateView inflates the layout once and keeps it.
 * Each call then runs initdata, which starts GetProfileInfoThread and wires the buttons. The
 * thread fetches a Profile from stored credentials and stores it in the shared profile field. It
 * then posts the text updates back to the thread that created it. Each click reads that field's
 * register flag to decide whether to open an activity, switch a MainActivity tab, or show a toast.
 */
package cc.jalnotra.hncz.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.BroadCastInfoActivity;
import cc.jalnotra.hncz.activity.MainActivity;
import cc.jalnotra.hncz.activity.Noticeactivity;
import cc.jalnotra.hncz.activity.ScoreActivity;
import cc.jalnotra.hncz.activity.SpecialTrainingActivity;
import cc.jalnotra.hncz.activity.StudyInvestigationListActivity;
import cc.jalnotra.hncz.appinterface.GetProfileInfo;
import cc.jalnotra.hncz.application.MyApplication;
import cc.jalnotra.hncz.data.Profile;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.util.NetworkStatus;

import java.util.ArrayList;
import java.util.List;

import lib_arl.AutoRollLayout;
import lib_arl.IRollItem;
import lib_arl.RollItem;

/**
 * Every button handler and the posted UI update go through the view and profile fields below, so
 * initdata must run only after view has been inflated.
 */
public class HomeFragment extends Fragment {

    private GestureDetector mGestureDetector;
    private TextView username_tv;
    private TextView rulescore_tv;
    private TextView acquiredscore_tv;

    private ImageView broadcast;//广播
    private ImageView paiHang;//排行
    private ImageView courseChannel;//课程频道
    private ImageView myCourse;//我的课程
    private ImageView bigBook;//书库
    private ImageView olTest;//在线测试
    private ImageView dayouForum;
    private ImageView specializedStudy;
    private ImageView bigbroadcast;//公告
    private ScrollView home_linear;
    /**
     * 滚动图片的容器
     */
    private AutoRollLayout mAutoRollLayout;
    private List<IRollItem> mItems;
    private Bitmap bt2, bt1, bt3;
    private WebView mWebview;

    private boolean stopAD = false;
    /**
     * Starts as an empty Profile so click handlers can read it before the fetch completes.
     * GetProfileInfoThread replaces it from a background thread once connect() returns a profile.
     */
    private Profile profile = new Profile();

    Intent intent = null;
    boolean mIsTouching = false;

    //初始化数据
    private void initdata() {
        // Started before the views are looked up. Its results are only posted back to the UI
        // thread, which is still busy in this method, so the views below are assigned before the
        // update runs.
        new GetProfileInfoThread().start();

        // 加载gif
        mWebview = (WebView) view.findViewById(R.id.main_webview);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);      //把cache默认设置为不使用缓存
// 设置WebView属性，能够执行Javascript脚本
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Wide viewport combined with overview mode scales the GIF page to fit the WebView's width
        // instead of showing it at its natural size.
        mWebview.getSettings().setUseWideViewPort(true);

        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);      //把cache默认设置为不使用缓存
        mWebview.loadUrl("file:///android_asset/home_gif.gif");


        username_tv = (TextView) view.findViewById(R.id.username_tv);
        rulescore_tv = (TextView) view.findViewById(R.id.rulescore_tv);
        acquiredscore_tv = (TextView) view.findViewById(R.id.acquiredscore_tv);
        List<String> titles = new ArrayList<String>();

        broadcast = (ImageView) view.findViewById(R.id.homeBroadcast);
        paiHang = (ImageView) view.findViewById(R.id.homePaiHang);
        courseChannel = (ImageView) view.findViewById(R.id.homeCourseChannel);
        myCourse = (ImageView) view.findViewById(R.id.homeMyCourse);
        bigBook = (ImageView) view.findViewById(R.id.homeBookStore);
        olTest = (ImageView) view.findViewById(R.id.homeOLtest);
        //去广播页面
        broadcast.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A negative status from NetworkStatus is treated as no connection, and most
                // handlers below use the same test.
                if (NetworkStatus.getNetWorkStatus(getActivity()) < 0) {
                    Toast.makeText(getActivity(), "当前无网络,请检查网络设置!", Toast.LENGTH_SHORT).show();
                } else {
                    // The four extras tell BroadCastInfoActivity which list to show. Here it asks
                    // for the "news" type with id "11".
                    Intent intent = new Intent((MainActivity) getActivity(), BroadCastInfoActivity.class);
                    intent.putExtra("type", "news");//type
                    intent.putExtra("title", "培训动态");//名称，题目
                    intent.putExtra("id", "11");//id
                    intent.putExtra("hn_type", "news");//类型
                    getActivity().startActivity(intent);
                }
            }
        });
        //问卷调查
        paiHang.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (NetworkStatus.getNetWorkStatus(getActivity()) < 0) {
                    Toast.makeText(getActivity(), "当前无网络,请检查网络设置!", Toast.LENGTH_SHORT).show();
                } else {
                    // Register flag "1" blocks the module with a toast and "0" opens it. Any other
                    // value, such as one on a profile not yet fetched, makes the click do nothing.
                    if ("1".equals(profile.getIs_AppRegister())) {
                        Toast.makeText(getActivity(), "您没有权限使用此模块", Toast.LENGTH_SHORT).show();
                    } else if ("0".equals(profile.getIs_AppRegister())) {


                        // The survey list is chosen by this fixed ExamID of "34", passed as a
                        // string extra.
                        String ExamID = "34";
                        Intent examIntent = new Intent(getActivity(), StudyInvestigationListActivity.class);
                        examIntent.putExtra("ExamID", ExamID);
                        examIntent.putExtra("ExamTitle", "问卷调查");
                        getActivity().startActivity(examIntent);
                    }
                }
            }
        });
        //在线测试
        olTest.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (NetworkStatus.getNetWorkStatus(getActivity()) < 0) {
                    Toast.makeText(getActivity(), "当前无网络,请检查网络设置!", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent((MainActivity) getActivity(), ScoreActivity.class);
                    getActivity().startActivity(intent);
                }

            }
        });
        courseChannel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (NetworkStatus.getNetWorkStatus(getActivity()) < 0) {
                    Toast.makeText(getActivity(), "当前无网络,请检查网络设置!", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), SpecialTrainingActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        //去我的课程
        myCourse.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (NetworkStatus.getNetWorkStatus(getActivity()) < 0) {
                    Toast.makeText(getActivity(), "当前无网络,请检查网络设置!", Toast.LENGTH_SHORT).show();
                } else {
                    if ("1".equals(profile.getIs_AppRegister())) {
                        Toast.makeText(getActivity(), "您没有权限使用此模块", Toast.LENGTH_SHORT).show();
                    } else if ("0".equals(profile.getIs_AppRegister())) {

                        ((MainActivity) getActivity()).goMyCourseTab();
                    }
                }
            }
        });

        //去书库
        bigBook.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (NetworkStatus.getNetWorkStatus(getActivity()) < 0) {
                    Toast.makeText(getActivity(), "当前无网络,请检查网络设置!", Toast.LENGTH_SHORT).show();
                } else {
                    ((MainActivity) getActivity()).gobookTab();
                }
            }
        });
        // Unlike the other networked buttons, this one does nothing at all without a connection,
        // with no toast.
        specializedStudy = (ImageView) view.findViewById(R.id.specializedStudy);
        //去课程中心，无网络时不做处理
        specializedStudy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (NetworkStatus.getNetWorkStatus(getActivity()) < 0) {
                } else {


                    if ("1".equals(profile.getIs_AppRegister())) {
                        Log.e("abcd", "点击点击点击1111  课程中心");
                        Toast.makeText(getActivity(), "您没有权限使用此模块", Toast.LENGTH_SHORT).show();
                    } else if ("0".equals(profile.getIs_AppRegister())) {
                        Log.e("abcd", "点击点击点击2222  课程中心");
                        ((MainActivity) getActivity()).goCourseCenterTab();
                    }
                }
            }
        });
        //去下载页面，不检查网络
        dayouForum = (ImageView) view.findViewById(R.id.bigForum);
        // Skips the network check entirely, so it responds offline. After switching to the
        // download tab it also sets MainActivity's flag to true.
        dayouForum.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if ("1".equals(profile.getIs_AppRegister())) {
                    Toast.makeText(getActivity(), "您没有权限使用此模块", Toast.LENGTH_SHORT).show();
                } else if ("0".equals(profile.getIs_AppRegister())) {

                    ((MainActivity) getActivity()).goDownloadTab();
                    ((MainActivity) getActivity()).setFlag(true);
                }
            }
        });
        //去公告
        bigbroadcast = (ImageView) view.findViewById(R.id.bigNotice);
        bigbroadcast.setOnClickListener(new OnClickListener() {

            @Override

            public void onClick(View arg0) {
                if (NetworkStatus.getNetWorkStatus(getActivity()) < 0) {
                    Toast.makeText(getActivity(), "当前无网络,请检查网络设置!", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), Noticeactivity.class);
                    // Started through the fragment's own startActivity, whereas the other buttons
                    // go through getActivity().
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * The inflated root is kept across onCreateView calls, so the layout is inflated only once per
     * fragment instance.
     */
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates. Later calls reuse the cached view but still run initdata,
        // which starts another profile fetch and attaches fresh listeners.
        if (view == null) {
            stopAD = true;
            // Inflating with a null parent means the layout's root layout params are not resolved
            // against the container.
            view = inflater.inflate(R.layout.homefragment, null);
        }


        initdata();
        home_linear = (ScrollView) view.findViewById(R.id.home_linear);
        // The roll container is looked up only after initdata, so the posted profile update checks
        // it for null before use.
        mAutoRollLayout = (AutoRollLayout) view.findViewById(R.id.home_arl);
        // Reads the register flag as it is at this moment. The fetch started in initdata() may not
        // have replaced profile yet; it sets the flag again once it has.
        mAutoRollLayout.setIsAppRegist(profile.getIs_AppRegister());

        mItems = new ArrayList<IRollItem>();
        // The strip always shows these two fixed image URLs, each with a title. Items are set
        // before auto-roll is switched on.
        mItems.add(new RollItem("http://media.example:80/UpFiles/article/20161219174345703.jpg", "两学一做"));
        mItems.add(new RollItem("http://media.example:80/UpFiles/article/20161219174481640.jpg", "干部教育"));
        mAutoRollLayout.setItems(mItems);
        mAutoRollLayout.setAutoRoll(true);

        // 复用缓存的view时先从原父布局中移除
        ViewGroup parent = (ViewGroup) view.getParent();
        // A View can have only one parent, so a cached view still attached to the previous
        // container must be detached before it is returned.
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }

    @Override
    public void onPause() {

        // Frees bt2's pixel memory if it is set. The field is then cleared so no recycled bitmap
        // stays referenced, and System.gc only requests a collection.
        if (bt2 != null) {
            bt2.recycle();
        }
        bt2 = null;
        System.gc();
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Fetches the profile off the UI thread and then applies it to the views on the thread that
     * constructed it.
     */
    class GetProfileInfoThread extends Thread {
        private Handler handler;

        public GetProfileInfoThread() {
            // Handler() binds to the constructing thread's Looper. Because initdata builds this
            // thread on the UI thread, posted blocks run there.
            handler = new Handler();
        }

        @Override
        public void run() {
            // Replaces the shared profile field only when connect() yields a profile. If it yields
            // null, the click handlers keep the previous profile, and the posted block falls back to
            // MyApplication.profile.
            final Profile fetched = new GetProfileInfo(LightDBHelper.getUserMail(getActivity()), LightDBHelper.getUsePassword(getActivity())).connect();
            // The profile field is written from this worker thread and read by click handlers on
            // the UI thread. A null result leaves the previous value in place.
            if (fetched != null) {
                profile = fetched;
            }

            handler.post(new Runnable() {

                @Override
                public void run() {
                    // Checks the local fetched value rather than the field, because the field may
                    // still hold an older profile when the fetch returned null.
                    if (fetched != null) {
                        if (mAutoRollLayout != null) {
                            mAutoRollLayout.setIsAppRegist(fetched.getIs_AppRegister());
                        }
                        // Reads the shared field, which holds fetched at this point unless another
                        // fetch thread has replaced it in between.
                        username_tv.setText(profile.getUsername());
                        rulescore_tv.setText(profile.getNeedCredit());
                        String ctotal = profile.getTotalCredit();
                        // 去掉末位字符
                        String total = ctotal.length() > 0 ? ctotal.substring(0, ctotal.length() - 1) : ctotal;

                        acquiredscore_tv.setText(total);

                        // Empty credit values are replaced with "0.00" after the text was set,
                        // overriding the empty or trimmed text just shown.
                        if (profile.getNeedCredit().equals("")) {
                            rulescore_tv.setText("0.00");
                        }
                        if (profile.getTotalCredit().equals("")) {
                            acquiredscore_tv.setText("0.00");
                        }
                    } else if (MyApplication.profile != null) {
                        username_tv.setText(MyApplication.profile.getUsername());
                        rulescore_tv.setText(MyApplication.profile.getNeedCredit());
                        String ctotal = MyApplication.profile.getTotalCredit();
                        String total = ctotal.length() > 0 ? ctotal.substring(0, ctotal.length() - 1) : ctotal;

                        acquiredscore_tv.setText(total);

                        if (MyApplication.profile.getNeedCredit().equals("")) {
                            rulescore_tv.setText("0.00");
                        }
                        if (MyApplication.profile.getTotalCredit().equals("")) {
                            acquiredscore_tv.setText("0.00");
                        }
                    }
                }
            });
        }

    }

}
