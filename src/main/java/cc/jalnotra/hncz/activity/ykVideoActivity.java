/*
 * Plays a course video in a VideoView and records how far the learner got. The "CourseType" intent
 * extra picks the path. "jyzxnews" loads a list of nodes, either from a local serialized
 * .studyinfo file or from GetYKCourseInfo. "nstdc" plays one ONLINE_URL video. Any other value
 * opens PlayH5Activity instead. onCreate wires the views, then starts GetCourseInfoThread, which
 * hands the loaded nodes and the first playback to the UI thread, and CheckLoginThread, which
 * polls the login state. List clicks, completion and onPause all update the shared nodeList,
 * NodeRecordList and static infoTotal, and onPause saves or posts that state.
 */
package cc.jalnotra.hncz.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.defineview.CircularImage;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.adapter.ykVideoNodeListAdapter;
import cc.jalnotra.hncz.appinterface.GetUserCosureInfo;
import cc.jalnotra.hncz.appinterface.GetYKCourseInfo;
import cc.jalnotra.hncz.appinterface.PostStudyInfo;
import cc.jalnotra.hncz.appinterface.UploadTimeNode;
import cc.jalnotra.hncz.application.UserAllInfoApplication;
import cc.jalnotra.hncz.data.MyClassListInfo;
import cc.jalnotra.hncz.data.Node;
import cc.jalnotra.hncz.data.UserStudyInfoList;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.db.dao.NstdcProgressDao;
import cc.jalnotra.hncz.db.dao.VedioProgressDao;
import cc.jalnotra.hncz.json.GsonFactory;
import cc.jalnotra.hncz.util.FileHelper;
import cc.jalnotra.hncz.util.FindFile;
import cc.jalnotra.hncz.util.NetworkStatus;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The activity runs on several threads. Worker threads do the network and file work and get back
 * to the UI thread through Handlers. Those Handlers are created in constructors that run on the UI
 * thread, so a thread must be built there for its posts to land on the UI thread.
 */
public class ykVideoActivity extends BaseActivity {

    private android.widget.VideoView vv;
    private MediaController mediaController;
    private LinearLayout.LayoutParams layoutParams;
    private CircularImage backIV;
    /**
     * Holds the same Node objects that loadedNodes adds to nodeList, so a setTime through either
     * list changes both. The list click reads the resume time of the target node from here.
     */
    private List<Node> NodeRecordList;
    private Button buy, down;
    private TextView DESCRIPTION, teacher, courseSelted, timelong, studyhour, progresstv;
    private TextView jianjie, mulu, currentNodeTitle;
    /**
     * Index into nodeList of the node now playing, starting at 0. The list click, the completion
     * listener and onPause all index with it, so it must stay below nodeList.size() whenever
     * nodeList is not empty.
     */
    private int tempNodeListPosition;
    private String LastNodeID;
    private String LastLocation;
    private ListView lv;
    private ykVideoNodeListAdapter adapter;
    private String Content = "content", mp4 = ".mp4";
    private RelativeLayout rl;
    private ImageView changeVideoLayout;
    private LinearLayout muluBottom, jianjieBottom, llGone;
    /**
     * Prefix joined to server-relative paths: ONLINE_URL for single videos, and each node's mp4
     * path when the nodes come from the server rather than the local file.
     */
    private String uriHead = "http://school.example";
    private List<String> ContentList;
    /**
     * Static, so every instance of this activity shares one record. onCreate resets it,
     * GetCourseInfoThread replaces it with the loaded record, and getProgress_moreVideo writes its
     * progress string.
     */
    private static UserStudyInfoList infoTotal;
    /**
     * The adapter is built on this exact list instance, so later loads add into it
     * (nodeList.addAll) instead of assigning a new list, which would leave the adapter showing the
     * old one.
     */
    private List<Node> nodeList = null;
    private Boolean allFree = false;
    private ProgressBar progressBar = null;
    /**
     * isFullScreen follows the size toggle. flag remembers whether the list tab was showing, so
     * leaving full screen restores that tab. isProgressComplete skips the seek lock and the
     * progress recount. haveAloneFile is set when a local single-video file is played. isFileExist
     * is set when the study info came from the local file, and it makes the post thread rewrite
     * that file.
     */
    private boolean isFullScreen = false,
            isFull = false,
            flag = false,
            isProgressComplete = false,
            haveAloneFile = false,
            isFileExist = false;
    /**
     * Replaced by a new list on every getDownCourseInfoSD call, so a caller holding an earlier
     * result keeps its own list.
     */
    private java.util.List<java.util.HashMap<String, String>> picList;

    private GestureDetector gestureDetector;
    /**
     * Whole-number percent of completed nodes, cut down by the (int) cast. The completion listener
     * compares it with 100 to choose between jumping back and announcing the end.
     */
    private int CurrentProgress = 0;
    private String url, Status;

    /**
     * Static snapshots of each node's time and name, filled by the PostUserStudyInfoListThread
     * constructor. The thread's run uses them to refill blank entries before writing the file.
     * Because they are shared, building a second post thread overwrites the first one's snapshot.
     */
    public static String[] timeTemp = null;
    public static String[] titleTemp = null;
    private List<String> listSP;
    private UserAllInfoApplication userAllInfoApplication;
    private VedioProgressDao vedioProgressDao;
    private NstdcProgressDao nstdcProgressDao;

    /**
     * Works out the horizontal distance of a fling. Moves of more than 10 pixels right or left are
     * logged, and it returns true for every fling.
     */
    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float x = e2.getX() - e1.getX();
            if (x > 10) {
                Log.d("NoticeFragment", "已出发1");
            } else if (x < -10) {
                Log.d("NoticeFragment", "已出发2");
            }
            return true;
        }
    };

    /**
     * Setup order matters. The window flag and layout come first, then the DAOs, views and
     * listeners. The MediaController is created before playback can prepare, and the loading and
     * login threads start last, once every view they touch exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake for as long as this window is shown, so long videos are not cut
        // off by the screen timeout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.ykvideolayout);

        vedioProgressDao = new VedioProgressDao(ykVideoActivity.this);
        nstdcProgressDao = new NstdcProgressDao(ykVideoActivity.this);

        gestureDetector = new GestureDetector(this, onGestureListener);

        backIV = (CircularImage) findViewById(R.id.videoBackIV);
        backIV.setImageResource(R.mipmap.back);
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Holds record file names waiting to be uploaded. They are stored in SharedPreferences
        // "upData" under "list" as a Base64 string of a Java-serialized List, which
        // StringToSceneList decodes. They are retried only when getNetWorkStatus reports more than
        // 0.
        listSP = new ArrayList<String>();
        //=============断网续传======================
        if (NetworkStatus.getNetWorkStatus(this) > 0) {
            // A missing key yields "" and skips the retry. A string that fails to decode is
            // logged, and setup goes on.
            SharedPreferences sp1 = getSharedPreferences("upData", Context.MODE_PRIVATE);
            String listStr = sp1.getString("list", "");
            if (listStr != null && !listStr.equals("")) {
                try {
                    List<String> list = (List<String>) StringToSceneList(listStr);
                    listSP.addAll(list);
                    new GetUserStudyInfoListThread(listSP).start();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }

        currentNodeTitle = (TextView) findViewById(R.id.ykvideolayout_currentNodeTitle);
        down = (Button) findViewById(R.id.ykvideolayout_down);
        llGone = (LinearLayout) findViewById(R.id.ykvideolayout_goneLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        rl = (RelativeLayout) findViewById(R.id.ykvideolayout_videoParentLayout);
        // Captures the player's portrait size before any toggle, so leaving full screen can put
        // back exactly these params.
        layoutParams = (LinearLayout.LayoutParams) rl.getLayoutParams();
        changeVideoLayout = (ImageView) findViewById(R.id.ykvideolayout_changeVideoLayout);
        muluBottom = (LinearLayout) findViewById(R.id.ykvideolayout_mulubottom);
        jianjieBottom = (LinearLayout) findViewById(R.id.ykvideolayout_jianjiebottom);
        // Entering full screen hides the node list, the intro block and both tabs, forces reverse
        // landscape and stretches the player container to fill its parent. Leaving it shows the
        // tabs again, switches to portrait, restores the saved params and shows the list or the
        // intro according to flag.
        changeVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFullScreen) {
                    lv.setVisibility(View.GONE);
                    llGone.setVisibility(View.GONE);
                    mulu.setVisibility(View.GONE);
                    jianjie.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    rl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    isFullScreen = true;
                    changeVideoLayout.setImageResource(R.mipmap.smallervideo);
                    isFull = false;
                } else {
                    mulu.setVisibility(View.VISIBLE);
                    jianjie.setVisibility(View.VISIBLE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    rl.setLayoutParams(layoutParams);
                    isFullScreen = false;
                    if (flag) {
                        lv.setVisibility(View.VISIBLE);
                        llGone.setVisibility(View.GONE);
                    } else {
                        lv.setVisibility(View.GONE);
                        llGone.setVisibility(View.VISIBLE);
                    }
                    changeVideoLayout.setImageResource(R.mipmap.biggervideo);
                    isFull = true;
                }
            }
        });
        buy = (Button) findViewById(R.id.ykvideolayout_buy);
        down = (Button) findViewById(R.id.ykvideolayout_down);
        //----------------------课程介绍布局----------------------
        DESCRIPTION = (TextView) findViewById(R.id.ykvideolayout_DESCRIPTION_TV);
        // The header texts come straight from intent extras. A missing Course_Name, Teachername or
        // Credit_hour shows as empty or as the text "null" in the labels.
        DESCRIPTION.setText(getIntent().getStringExtra("Course_Name"));
        teacher = (TextView) findViewById(R.id.ykvideolayout_teacher);
        teacher.setText("授课教师:" + getIntent().getStringExtra("Teachername"));
        courseSelted = (TextView) findViewById(R.id.ykvideolayout_courseSelected);
        String type = "其他";
        // "1" and "0" pick the two named types. A missing extra gets the "other" label.
        if ("1".equals(getIntent().getStringExtra("Course_Type"))) {
            // Compared with the literal on the left, so a missing Course_Type extra gives false
            // here instead of a NullPointerException.
            type = "必修";
        } else if ("0".equals(getIntent().getStringExtra("Course_Type"))) {
            type = "选修";
        }
        courseSelted.setText("课程分类:" + type);
        timelong = (TextView) findViewById(R.id.ykvideolayout_long);
        // A missing Duration extra shows 0 instead of the text "null".
        if (getIntent().getStringExtra("Duration") == null) {
            timelong.setText("时长:" + 0);
        } else {
            timelong.setText("时长:" + getIntent().getStringExtra("Duration"));
        }
        studyhour = (TextView) findViewById(R.id.ykvideolayout_studyHour);
        studyhour.setText("学分:" + getIntent().getStringExtra("Credit_hour"));
        progresstv = (TextView) findViewById(R.id.ykvideolayout_Progress);
        progresstv.setText("学习进度:" + getIntent().getStringExtra("CurrentProgress"));
        Log.i("isProgressComplete", getIntent().getStringExtra("CurrentProgress"));
        // The CurrentProgress extra must be present, or contains() throws here. Both "100.00" and
        // "100.00%" match, which marks the course complete.
        if (getIntent().getStringExtra("CurrentProgress").contains("100")) {
            isProgressComplete = true;
        }

        //----------------------节点目录布局-----------------------
        infoTotal = new UserStudyInfoList();
        // infoTotal gets a fresh empty record before the loader runs, so onPause and completion
        // have an object to write into even if loading never fills it.
        nodeList = new ArrayList<Node>();
        NodeRecordList = new ArrayList<Node>();
        Log.i("yk", "videoActivityAllFreeValue=" + getIntent().getIntExtra("IsBuy", 0));
        lv = (ListView) findViewById(R.id.ykvideolayout_listview);
        adapter = new ykVideoNodeListAdapter(this, nodeList);
        lv.setAdapter(adapter);
        jianjie = (TextView) findViewById(R.id.ykvideolayout_JianJie);
        mulu = (TextView) findViewById(R.id.ykvideolayout_MuLu);
        // The list tab colours itself blue and the intro tab black, shows the node list and sets
        // flag, so the full-screen toggle brings the list back.
        mulu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mulu.setTextColor(Color.parseColor("#6699FF"));
                jianjie.setTextColor(Color.BLACK);
                muluBottom.setBackgroundColor(Color.parseColor("#6699FF"));
                jianjieBottom.setBackgroundColor(Color.WHITE);
                lv.setVisibility(View.VISIBLE);
                llGone.setVisibility(View.GONE);
                flag = true;
            }
        });
        // The mirror image of the list tab: the intro block shows, the list hides, and flag goes
        // back to false.
        jianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                muluBottom.setBackgroundColor(Color.WHITE);
                jianjieBottom.setBackgroundColor(Color.parseColor("#6699FF"));
                mulu.setTextColor(Color.BLACK);
                jianjie.setTextColor(Color.parseColor("#6699FF"));
                lv.setVisibility(View.GONE);
                llGone.setVisibility(View.VISIBLE);
                flag = false;
            }
        });


        // Download button. isDown becomes true when any entry in FileHelper.FileHelperCourseInfo
        // has this Course_Name, which blocks a second download. A "jyzxnews" course needs loaded
        // nodes, a CurrentProgress extra, a network and a non-empty mp4 on the current node before
        // the application's download thread starts. An "nstdc" course builds a MyClassListInfo
        // from the extras. The CourseType extra must be present, or equals() throws.
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isDown = false;
                int i = 0;
                while (i < FileHelper.FileHelperCourseInfo.size()) {
                    if (((cc.jalnotra.hncz.data.CourseInfo) FileHelper.FileHelperCourseInfo.get(i)).getCourse_Name().equals(getIntent().getStringExtra("Course_Name"))) {
                        isDown = true;
                    }
                    i++;
                }
                if (getIntent().getStringExtra("CourseType").equals("jyzxnews")) {
                    Toast.makeText(ykVideoActivity.this, "正在加载,请稍等!", Toast.LENGTH_SHORT).show();
                    if (nodeList != null && nodeList.size() > 0 && getIntent().getStringExtra("CurrentProgress") != null) {
                        FindFile findFile = new FindFile();
                        findFile.getConfirmFile();
                        if (isDown) {
                            Toast.makeText(ykVideoActivity.this, "不能重复下载", Toast.LENGTH_SHORT).show();
                        } else {
                            if (NetworkStatus.getNetWorkStatus(ykVideoActivity.this) > 0) {
                                if (nodeList.get(tempNodeListPosition).getMp4() != null && !nodeList.get(tempNodeListPosition).getMp4().equals("")) {
                                    Toast.makeText(ykVideoActivity.this, "开始下载...", Toast.LENGTH_SHORT).show();
                                    userAllInfoApplication = (UserAllInfoApplication) getApplication();
                                    userAllInfoApplication.getDownThread(ykVideoActivity.this, infoTotal, getIntent().getStringExtra("Course_Name")).start();
                                } else {
                                    Toast.makeText(ykVideoActivity.this, "url有误", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(ykVideoActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else if (getIntent().getStringExtra("CourseType").equals("nstdc")) {
                    if (!isDown) {
                        MyClassListInfo myClassListInfo = new MyClassListInfo();
                        myClassListInfo.setCourse_Name(getIntent().getStringExtra("Course_Name"));
                        myClassListInfo.setONLINE_URL(getIntent().getStringExtra("ONLINE_URL"));
                        myClassListInfo.setCourse_Number(getIntent().getStringExtra("CourseNumber"));
                        userAllInfoApplication = (UserAllInfoApplication) getApplication();
                        userAllInfoApplication.getDownAloneThread(ykVideoActivity.this, myClassListInfo).start();
                        Toast.makeText(ykVideoActivity.this, "开始下载...", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ykVideoActivity.this, "不能重复下载", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Node switch. It saves the playing node's position in seconds and a timestamp, sets its
        // status if it has none, and copies it into NodeRecordList. Then it loads the clicked node
        // and resumes it at its saved time. Clicking the node that is already playing only shows a
        // toast.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int i, long arg3) {
                if (i == tempNodeListPosition) {
                    //正在播放的点击视为无效
                    Toast.makeText(ykVideoActivity.this, "此章节正在播放", Toast.LENGTH_SHORT).show();
                } else {
                    //退出这一课，保存该课的学习时长，（进度），和，当前结点为上次结点，
                    //1.录入结束时间日期
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
                    // The dashes of the date part become slashes, while the time part keeps its
                    // colons. The same format is built in getTime and onPause.
                    String nodeChangeTime = sDateFormat.format(new Date()).replace("-", "/");
                    nodeList.get(tempNodeListPosition).setDate(nodeChangeTime);
                    Log.i("pc", "nodeChangeTime:" + vv.getCurrentPosition() / 1000);
                    nodeList.get(tempNodeListPosition).setTime(vv.getCurrentPosition() / 1000 + "");

                    //2.修改节点状态
                    if (nodeList.get(tempNodeListPosition).getStatus().equals("")) {
                        // Status changes only when it is blank. A position above 0 gives "I" and a
                        // position of exactly 0 gives "S", so the "C" branch is reached only when
                        // neither holds.
                        if (vv.getCurrentPosition() > 0) {
                            nodeList.get(tempNodeListPosition).setStatus("I");
                        } else if (vv.getCurrentPosition() == 0) {
                            nodeList.get(tempNodeListPosition).setStatus("S");
                        } else if (vv.getCurrentPosition() == vv.getDuration()) {
                            nodeList.get(tempNodeListPosition).setStatus("C");
                        }
                    }
                    //3.录入当前时长
                    NodeRecordList.set(tempNodeListPosition, nodeList.get(tempNodeListPosition));
                    // The time is written again through NodeRecordList. Since both lists share
                    // these Node objects, this keeps the value set on nodeList. Example: 95,400 ms
                    // gives "95".
                    NodeRecordList.get(tempNodeListPosition).setTime(vv.getCurrentPosition() / 1000 + "");
                    //让下一节，自动开始播放
                    int tempTime;
                    // An empty saved time resumes from 0. Any other value must parse as whole
                    // seconds: "120" seeks to 120,000 ms below, and text that is not a number
                    // throws NumberFormatException.
                    if (NodeRecordList.get(i).getTime().equals("")) {
                        tempTime = 0;
                    } else {
                        tempTime = Integer.parseInt(NodeRecordList.get(i).getTime());
                    }
                    Log.i("videoActivity", "tempTime==" + tempTime);
                    if (nodeList.get(i).getStatus().equals("C")) {
                        vv.setMediaController(mediaController);
                    } else {
                        vv.setMediaController(mediaController);
                    }
                    //4.点下一课
                    FindFile findFile=new FindFile();
                    // The node's own mp4 URI is set first. It is then replaced by a local file
                    // whose name is the node ID plus ".mp4", taken from the course's download
                    // folder. Example: node ID "n3" matches a file named "n3.mp4".
                    List<HashMap<String, String>> findMp4File = findFile.getMp4PathFromSD(getIntent().getStringExtra("Course_Name"));
                    //提前设置好vv的Uri
                    vv.setVideoURI(Uri.parse(nodeList.get(i).getMp4()));
                    if (findMp4File!=null){
                        for (int j=0;j<findMp4File.size();j++){
                            String NodeID =nodeList.get(i).getNodeID()+".mp4";
                            Log.i("pc","NodeID="+NodeID+"=="+findMp4File.get(j).get("name"));
                            if (NodeID.equals(findMp4File.get(j).get("name"))){
                                url=findMp4File.get(j).get("path");
                                Log.i("nodeUri",""+url);
                                vv.setVideoURI(Uri.parse(url));
                                break;
                            }
                        }
                    }
                    currentNodeTitle.setText(nodeList.get(i).getNodename());
                    // The seek happens before start, so playback begins at the saved second
                    // instead of at 0.
                    vv.seekTo(tempTime * 1000);
                    vv.start();
                    // The index moves only after the old node is saved, so the next click or
                    // onPause records the node now playing.
                    tempNodeListPosition = i;
                    if(!nodeList.get(tempNodeListPosition).getStatus().equals("C")){
                        nodeList.get(tempNodeListPosition).setStatus("I");
                    }
                }
                // Runs for both the ignored click and the real switch, so the adapter redraws the
                // changed statuses.
                adapter.notifyDataSetChanged();
            }
        });
        vv = (android.widget.VideoView) findViewById(R.id.ykvideolayout_VideoView);
        // On completion of a node list, the node is marked "C" and stamped, and the progress is
        // recounted. If there is a next node, the user is asked whether to play it. On the last
        // node it either jumps to the first node not yet "C" or reports that the course is done.
        // The "nstdc" block after it then uploads the watched time.
        vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //修改当前节位状态为学完
                if (nodeList != null && nodeList.size() > 0 && tempNodeListPosition <= nodeList.size() - 1) {
                    // The guard skips this block for an empty list or an out-of-range index, which
                    // is the case for single-video courses where nodeList stays empty.
                    nodeList.get(tempNodeListPosition).setStatus("C");
                    nodeList.get(tempNodeListPosition).setDate(getTime());
                    adapter.notifyDataSetChanged();
                    infoTotal.setNodeList(nodeList);
                    getProgress_moreVideo(infoTotal);
                    //播放下节
                    if (tempNodeListPosition + 1 < nodeList.size()) {
                        // Opens the "play next?" dialog. Confirming it reuses the list's click
                        // handler, so the finished node is saved the normal way.
                        dialog();
                    }
                    if (tempNodeListPosition == nodeList.size() - 1) {
                        Log.i("CurrentProgress", "" + CurrentProgress);
                        if (CurrentProgress < 100) {
                            Toast.makeText(ykVideoActivity.this, "本节课程学习完毕!即将跳转到第一门未完成章节!", Toast.LENGTH_SHORT).show();
                            for (int i = 0; i < nodeList.size(); i++) {
                                Log.i("nodeListStatus", nodeList.get(i).getStatus());
                                if (!nodeList.get(i).getStatus().equals("C")) {
                                    // The list click handler does not use the view argument, so a
                                    // null getChildAt result for a row that is off screen does not
                                    // matter. The break stops after the first node not yet done.
                                    lv.performItemClick(lv.getChildAt(i), i, lv.getItemIdAtPosition(i));
                                    break;
                                }
                            }
                        } else {
                            Toast.makeText(ykVideoActivity.this, "本门课程已学习完毕!", Toast.LENGTH_SHORT).show();
                            if (isFullScreen) {
                                changeVideoLayout.performClick();
                            }
                        }
                    }

                }
                if (getIntent().getStringExtra("CourseType").equals("nstdc")) {
                    Toast.makeText(ykVideoActivity.this, "本门课程已学习完毕!", Toast.LENGTH_SHORT).show();
                    if (isFullScreen) {
                        changeVideoLayout.performClick();
                    }
                    // Turns the position at completion into one HHMMSS time node per whole minute.
                    // Example: 185,000 ms gives up = 185, first = 3 and after = 5. The loop builds
                    // 000000, which is skipped, then 000100, 000200 and 000305, and starts one
                    // UpLoadTimeThread for each of those three.
                    long ms = vv.getCurrentPosition();
                    Log.i("aloneuptime", "ms==" + ms);
                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    // Subtracting the zone's raw offset lets a millisecond count format as elapsed
                    // hours, minutes and seconds. This hms string is only logged, because the loop
                    // below rebuilds uptime.
                    String hms = formatter.format(ms - TimeZone.getDefault().getRawOffset());
                    Log.i("aloneuptime", "hms==" + hms);
                    String uptime = hms.replace(":", "").replace(" ", "");
                    Log.i("aloneuptime", "uptime==" + uptime);
                    int up = (int) (ms / 1000);
                    int first = up / 60;
                    // rouge equals first, so after is the seconds left over within the last minute
                    // (up mod 60).
                    int rouge = up / 60;
                    int after = up - rouge * 60;
                    // 每分钟生成一个时间节点并上传
                    for (int i = 0; i <= first; i++) {
                        // HHMMSS: each whole minute, then the last one with its seconds.
                        uptime = String.format(Locale.ROOT, "%02d%02d%02d", i / 60, i % 60, i == first ? after : 0);
                        if (!"000000".equals(uptime)) {
                            new UpLoadTimeThread(uptime, getIntent().getStringExtra("CourseNumber")).start();
                        }
                    }
                }
            }
        });
        // Hides the loading spinner once the media is ready. Unless the course is complete, it
        // looks up the framework's own "mediacontroller_progress" SeekBar inside mediaController
        // and replaces its listener. Any touch then disables the bar, so the user cannot drag
        // ahead. mediaController is assigned further down in onCreate but before playback can
        // prepare, so it is set here.
        vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                if (!isProgressComplete) {
                    int topContainerId = getResources().getIdentifier("mediacontroller_progress", "id", "android");
                    SeekBar seekBarVideo = (SeekBar) mediaController.findViewById(topContainerId);
                    seekBarVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                            seekBar.setEnabled(false);
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            seekBar.setEnabled(false);
                        }
                    });
                }


            }
        });
        vv.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                //加载有问题
                progressBar.setVisibility(View.GONE);
                // Returning true marks the error as handled, so the completion listener does not
                // run and the current node keeps its status.
                return true;
            }
        });
        // The second argument (useFastForward) is false, so the controller shows no rewind or
        // fast-forward buttons.
        mediaController = new MediaController(this, false);

        vv.setMediaController(mediaController);

        Log.i("yk", "ykVideoCourseNumber:" + getIntent().getStringExtra("CourseNumber"));
        // Loading runs on its own thread, and the spinner stays up until onPrepared or onError
        // hides it.
        new GetCourseInfoThread(getIntent().getStringExtra("CourseNumber")).start();
        progressBar.setVisibility(View.VISIBLE);
        // Starts the 30-second login poll, which runs until onDestroy clears Activity_Survive or
        // the server reports "0".
        new CheckLoginThread(this).start();
    }

    /**
     * Asks whether to play the next node. Confirming fires the list's item click for
     * tempNodeListPosition + 1. The completion listener opens it only when that index exists, and
     * cancelling just closes the dialog.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否播放下一章节?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                lv.performItemClick(lv.getChildAt(tempNodeListPosition + 1), tempNodeListPosition + 1, lv.getItemIdAtPosition(tempNodeListPosition + 1));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * On a switch to landscape, whether from the toggle or from rotating the device, the list, the
     * intro and both tabs are hidden. Nothing is restored here on portrait, so the toggle's exit
     * branch brings them back.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lv.setVisibility(View.GONE);
            llGone.setVisibility(View.GONE);
            mulu.setVisibility(View.GONE);
            jianjie.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the same slash-dated timestamp as the list click, for the completion listener's node
     * date.
     */
    public String getTime() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
        return sDateFormat.format(new Date()).replace("-", "/");
    }

    /*查找文件夹下指定后缀的文件*/
    public List<HashMap<String, String>> getDownCourseInfoSD(String confirmName, Integer videoType)
    {
        // Lists the files in a download folder whose extension matches confirmName. videoType 2
        // reads the DownLoadCourseInfo folder and 1 reads the single-video folder. Any other value
        // leaves folderPath null, and new File(null) throws NullPointerException. A missing or
        // empty folder returns an empty list. Each map holds "name", "path" and "couserPath",
        // which callers look up by exactly those keys.
        picList = new ArrayList<HashMap<String, String>>();
        String folderPath = null;
        if (videoType == 2) {
            folderPath = cc.jalnotra.hncz.util.SystemSetting.GetCqDownVideo() + "/DownLoadCourseInfo";
            Log.i("mp4Path", folderPath);
        } else if (videoType == 1) {
            folderPath = cc.jalnotra.hncz.util.SystemSetting.GetCqDownVideo() + "/单视频";
        }
        File folder = new File(folderPath);
        File[] files = folder.listFiles(); // 读取
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (checkIsMp4File(file.getPath(), confirmName)) {
                    HashMap<String, String> hash = new HashMap<String, String>();
                    hash.put("name", file.getName());
                    hash.put("path", file.getPath());
                    hash.put("couserPath", folderPath + "/" + file.getName());
                    picList.add(hash);
                }
            }

        }
        return picList;
    }

    /**
     * Takes the text after the last dot, lowercased, and compares it with confirmName, so
     * confirmName must be lowercase. Example: "a/b/N1.MP4" gives "mp4" and matches. A path with no
     * dot yields the whole path lowercased, which does not match.
     */
    private boolean checkIsMp4File(String fName, String confirmName) {
        boolean isMp4File;
        String FileEnd = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        if (FileEnd.equals(confirmName)) {
            isMp4File = true;
        } else {
            isMp4File = false;
        }

        return isMp4File;
    }

    /**
     * Leaving the screen saves progress. A single video stores its position offline and sends
     * per-minute time nodes. A node list stores the current node offline when there is no network,
     * and every pause then starts a post of the whole record.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (getIntent().getStringExtra("CourseType").equals("nstdc")) {
            long ms = vv.getCurrentPosition();
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            // Example: 3,725,000 ms formats as "01:02:05", and removing the colons gives "010205",
            // which the DAO stores when offline.
            String uptime = formatter.format(ms - TimeZone.getDefault().getRawOffset()).replace(":", "").replace(" ", "");
            // A negative network status counts as offline. The record is updated if this course
            // number already has one, and otherwise inserted under the user's mail.
            if (NetworkStatus.getNetWorkStatus(ykVideoActivity.this) < 0) {
                Log.e("单视频离线保存", "没网");
                if (nstdcProgressDao.isExite(getIntent().getStringExtra("CourseNumber"))) {
                    nstdcProgressDao.updateProgress(getIntent().getStringExtra("CourseNumber"), uptime, "offline");
                } else {
                    nstdcProgressDao.addNstdcProgress(LightDBHelper.getUserMail(ykVideoActivity.this), getIntent().getStringExtra("CourseNumber"), uptime, "offline");
                }
            } else {
                Log.e("单视频离线保存", "有网");
            }
            int up = (int) (ms / 1000);
            int first = up / 60;
            int rouge = up / 60;
            int after = up - rouge * 60;
            // Same per-minute upload as in the completion listener. A pause at 59,000 ms gives
            // first = 0 and after = 59, so one node "000059" is sent.
            for (int i = 0; i <= first; i++) {
                // HHMMSS: each whole minute, then the last one with its seconds.
                uptime = String.format(Locale.ROOT, "%02d%02d%02d", i / 60, i % 60, i == first ? after : 0);
                if (!"000000".equals(uptime)) {
                    new UpLoadTimeThread(uptime, getIntent().getStringExtra("CourseNumber")).start();
                }
            }
        }

//1==1==1==1==1==1==1==1==1==1==暂停，保存进度==1==1==1==1==1==1==1==1==1==1==1==1==1==1==1==1
        if (nodeList != null && nodeList.size() > 0) {
            nodeList.get(tempNodeListPosition).setTime(vv.getCurrentPosition() / 1000 + "");
            //将nodeList里的数据添加至infoTotal
            infoTotal.setLastNodeID(nodeList.get(tempNodeListPosition).getNodeID());
            infoTotal.setLastLocation(nodeList.get(tempNodeListPosition).getTime());
            Log.i("pc", "vvDestoryTime:" + vv.getCurrentPosition() / 1000);
            Log.i("yk", "ykvideoDestoryTime==" + nodeList.get(tempNodeListPosition).getTime());
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
            String nodeChangeTime = sDateFormat.format(new Date()).replace("-", "/");
            nodeList.get(tempNodeListPosition).setDate(nodeChangeTime);
            if (NetworkStatus.getNetWorkStatus(ykVideoActivity.this) < 0) {
                Log.e("多视频离线保存", "无网");
                if (vedioProgressDao.isExite(getIntent().getStringExtra("CourseNumber"))) {
                    vedioProgressDao.updateVedioProgress(getIntent().getStringExtra("CourseNumber"), infoTotal, nodeList, "offline");
                } else {
                    vedioProgressDao.insertVedioProgress(LightDBHelper.getUserMail(ykVideoActivity.this), getIntent().getStringExtra("CourseNumber"), infoTotal, nodeList, "offline");

                }

            } else {
                Log.e("多视频离线保存", "有网");
            }
        }

//1==1==1==1==1==1==1==1==1==1== 提交学习记录  ===1==1==1==1==1==1==1==1
        if (getIntent().getStringExtra("CurrentProgress") != null && getIntent().getStringExtra("CurrentProgress").equals("100.00") || getIntent().getStringExtra("CurrentProgress").equals("100.00%")) {
            infoTotal.setCurrentProgress("100.00");
            for (int i = 0; i < nodeList.size(); i++) {
                nodeList.get(i).setStatus("C");
            }
        }
        // Built here on the UI thread, so its constructor's copy and snapshots catch the state
        // just saved above. The network and file work then runs on the new thread.
        new PostUserStudyInfoListThread(infoTotal, nodeList, getIntent().getStringExtra("Course_Name")).start();
    }


    /**
     * Clearing the flag ends the login poll after its current sleep, and it stops that thread from
     * opening the logged-out dialog on a closed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Activity_Survive = false;
    }


    /**
     * Java-serializes the list and Base64-encodes the bytes with DEFAULT flags, which wrap long
     * lines. StringToSceneList reverses this, and the pair is how the pending-upload list fits in
     * SharedPreferences.
     */
    public static String SceneListToString(List SceneList) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(SceneList);
        String SceneListString = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        objectOutputStream.close();
        return SceneListString;
    }

    /**
     * Decodes the Base64 text and reads one object, which must be a List or the cast throws
     * ClassCastException. Bad Base64 or stream bytes throw, and onCreate logs them.
     */
    public static List StringToSceneList(String SceneListString) throws StreamCorruptedException, IOException, ClassNotFoundException {
        byte[] mobileBytes = Base64.decode(SceneListString.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(mobileBytes);
        ObjectInputStream objectInputStream = new ObjectInputStream(
                byteArrayInputStream);
        List SceneList = (List) objectInputStream.readObject();
        objectInputStream.close();
        return SceneList;

    }

    /**
     * Wraps the stream so each class named in the data is checked before it loads. Leading "[" and
     * an "L" are stripped and ";" removed, so "[Ljava.lang.String;" is checked as
     * "java.lang.String". One-letter results from primitive arrays, such as "[I" becoming "I",
     * pass. Any other name outside the app's data package, java.lang and java.util throws
     * InvalidClassException, which stops readObject.
     */
    private static ObjectInputStream openStudyInfoStream(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName().replaceFirst("^\\[+L?", "").replace(";", "");
                if (name.length() > 1 && !name.startsWith("cc.jalnotra.hncz.data.")
                        && !name.startsWith("java.lang.") && !name.startsWith("java.util.")) {
                    throw new InvalidClassException(desc.getName(), "unexpected class in study info");
                }
                return super.resolveClass(desc);
            }
        };
    }

    /**
     * Loads what is to be played. The Handler field is created when the thread object is built in
     * onCreate, on the UI thread, so everything posted through it touches views there.
     */
    class GetCourseInfoThread extends Thread {
        private String CourseNumber;
        private Handler handler = new Handler();
        private Context context = ykVideoActivity.this;

        public GetCourseInfoThread(String CourseNumber) {
            this.CourseNumber = CourseNumber;
        }

        /**
         * "nstdc" does all its work in one post to the UI thread. "jyzxnews" reads the file and
         * the network on this thread and posts only the list update and playback. Any other type
         * opens PlayH5Activity with ONLINE_URL and closes this screen.
         */
        @Override
        public void run() {
            if (getIntent().getStringExtra("CourseType").equals("nstdc")) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                // Starts from the online address, then switches to a local file named Course_Name
                // plus ".mp4" from the single-video folder when one exists. Names in one folder
                // are distinct, so at most one entry matches.
                vv.setVideoURI(Uri.parse(uriHead + getIntent().getStringExtra("ONLINE_URL")));
                Log.i("VideoUri", String.valueOf(Uri.parse(uriHead + getIntent().getStringExtra("ONLINE_URL"))));
                List<HashMap<String, String>> listFile = getDownCourseInfoSD("mp4", 1);
                Log.i("listFile", listFile.toString());
                if (listFile != null) {
                    for (int i = 0; i < listFile.size(); i++) {
                        Log.i("sssFindMp4File", listFile.get(i).get("name") + ":" + getIntent().getStringExtra("Course_Name") + ".mp4");
                        if (listFile.get(i).get("name").equals(getIntent().getStringExtra("Course_Name") + ".mp4")) {
                            vv.setVideoURI(Uri.parse(listFile.get(i).get("path")));
                            haveAloneFile = true;
                        }
                    }
                }
                // LastLocation is in whole seconds. "90" seeks to 90,000 ms, and a value that is
                // not a number throws NumberFormatException on the UI thread.
                vv.start();
                if (getIntent().getStringExtra("LastLocation") != null && !getIntent().getStringExtra("LastLocation").equals("")) {
                    vv.seekTo(Integer.parseInt(getIntent().getStringExtra("LastLocation")) * 1000);
                    Log.e("LastLocation", getIntent().getStringExtra("LastLocation"));
                }
                    }
                });
            } else if (getIntent().getStringExtra("CourseType").equals("jyzxnews")) {
                // The local file Course_Name plus ".studyinfo" is tried first. A read failure of
                // any kind is logged and leaves isFileGet false, which sends the load to the
                // server below.
                UserStudyInfoList UserStudyInfoList = null;
                final List<Node> loadedNodes = new ArrayList<Node>();
                boolean isFileGet = false;
                List<HashMap<String, String>> listFile = getDownCourseInfoSD("studyinfo", 2);
                if (listFile != null) {
                    for (int j = 0; j < listFile.size(); j++) {
                        if (listFile.get(j).get("name").equals(getIntent().getStringExtra("Course_Name") + ".studyinfo")) {
                            File filePath = new File(listFile.get(j).get("couserPath"));
                            FileInputStream inputStream = null;
                            try {
                                inputStream = new FileInputStream(filePath);
                                ObjectInputStream ois = openStudyInfoStream(inputStream);
                                UserStudyInfoList = (UserStudyInfoList) ois.readObject();
                                isFileGet = true;
                                isFileExist = true;
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            } catch (OptionalDataException e) {
                                e.printStackTrace();
                            } catch (StreamCorruptedException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }

                // The server result is used only when no local file was read, and only its first
                // record counts. The record's node list must not be null, because size() is called
                // on it.
                if (!isFileGet) {
                    List<UserStudyInfoList> UserStudyInfoListHttp = new GetYKCourseInfo(CourseNumber, context).connect();
                    if (UserStudyInfoListHttp != null && UserStudyInfoListHttp.size() > 0) {
                        UserStudyInfoList = UserStudyInfoListHttp.get(0);
                        if (UserStudyInfoList != null && UserStudyInfoList.getNodeList().size() > 0) {
                            infoTotal = UserStudyInfoList;
                            loadedNodes.addAll(infoTotal.getNodeList());
                            NodeRecordList.addAll(UserStudyInfoList.getNodeList());
                        }
                    }
                    // The server paths are relative, so uriHead is joined to each one. The Node
                    // objects are shared, so NodeRecordList sees the joined paths too.
                    for (int w = 0; w < loadedNodes.size(); w++) {
                        //添加域名前缀
                        loadedNodes.get(w).setMp4(uriHead + loadedNodes.get(w).getMp4());
                        //显示所有节点
                        Log.i("nodeUri", loadedNodes.get(w).getMp4());
                    }
                } else {
                    // The local record is taken as stored, with no prefix added, because its mp4
                    // values are used as they are.
                    if (UserStudyInfoList != null && UserStudyInfoList.getNodeList().size() > 0) {
                        infoTotal = UserStudyInfoList;
                        loadedNodes.addAll(infoTotal.getNodeList());
                        NodeRecordList.addAll(UserStudyInfoList.getNodeList());
                    }
                }
                Log.i("video", "infoTotalLastNode=" + infoTotal.getLastNodeID() + "--LastLocation=" + infoTotal.getLastLocation());
                // The loaded nodes join the adapter's list on the UI thread, because the adapter
                // may only see its list change there.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        nodeList.addAll(loadedNodes);
                        adapter.notifyDataSetChanged();
                        // Finds the node saved as last played and resumes it. If the saved ID is
                        // null, empty, or matches no node by the last index, the first node plays
                        // from its start instead. Example: five nodes with the saved ID at index 2
                        // resume index 2 at LastLocation, while no match falls back to index 0 at
                        // p = 4. An empty list skips the loop.
                        String lastNodeId = infoTotal.getLastNodeID();
                        int p = 0;
                        while (p < nodeList.size()) {
                            if (nodeList.get(p).getNodeID() == lastNodeId || nodeList.get(p).getNodeID().equals(lastNodeId)) {

                                tempNodeListPosition = p;
                                currentNodeTitle.setText(nodeList.get(p).getNodename());
                                if (nodeList.get(p).getStatus().equals("C")) {
                                    vv.setMediaController(mediaController);
                                } else {
                                    vv.setMediaController(mediaController);
                                }
                                FindFile findFile=new FindFile();
                                // A file named Course_Name plus ".txt" must be among these results
                                // before any node counts as downloaded or is played from local
                                // storage.
                                List<HashMap<String, String>> jstMp4File = findFile.getMp4PathFromSD_jstForYK("");
                                Log.i("NativeFileCourseSize", jstMp4File.size()+"");
                                boolean isFileExists = false;
                                //提前设置好vv的Uri
                                vv.setVideoURI(Uri.parse(nodeList.get(p).getMp4()));
                                if (jstMp4File!=null){
                                    for (int j=0;j<jstMp4File.size();j++){
                                        String NodeID =nodeList.get(p).getNodeID()+".mp4";
                                        Log.i("yk","ykvideoActivityCourse_Name=="+getIntent().getStringExtra("Course_Name")+"==="+jstMp4File.get(j).get("name"));
                                        if ((getIntent().getStringExtra("Course_Name") + ".txt").equals(jstMp4File.get(j).get("name"))){
                                            Log.i("yk","Course_Name=="+getIntent().getStringExtra("Course_Name"));
                                            Log.i("yk","FileName=="+jstMp4File.get(j).get("name"));
                                            isFileExists = true;
                                            break;
                                        }
                                    }
                                }




                                List<HashMap<String, String>> findMp4File = findFile.getMp4PathFromSD(getIntent().getStringExtra("Course_Name"));
                                Log.i("NativeFileListSize",findMp4File.size()+"::isFileExists::"+isFileExists);
                                //判断节点是否下载
                                if (findMp4File!=null && isFileExists) {
                                    // Marks each node whose file (node ID plus ".mp4") exists in
                                    // the folder named after the course, so the adapter can show
                                    // it as already downloaded.
                                    for (int i=0;i<nodeList.size();i++) {
                                        String NodeID = nodeList.get(i).getNodeID()+".mp4";
                                        Log.i("findNodeUri", NodeID);
                                        if (new File(cc.jalnotra.hncz.util.SystemSetting.GetCqDownVideo() + "/" + getIntent().getStringExtra("Course_Name"), NodeID).exists()) {
                                            nodeList.get(i).setHasDown("已下载");
                                        }
                                    }
                                }






                                // Replaces the current node's online URI with its local file when
                                // the course is marked downloaded and that file is found.
                                if (findMp4File!=null&&isFileExists){
                                    for (int j=0;j<findMp4File.size();j++){
                                        String NodeID =nodeList.get(p).getNodeID()+".mp4";
                                        Log.i("findNodeUri_2",NodeID+"::"+findMp4File.get(j).get("name"));
                                        if (NodeID.equals(findMp4File.get(j).get("name"))){
                                            url=findMp4File.get(j).get("path");
                                            Log.i("yk","videoActivityFileUrl=="+url+"=="+findMp4File.get(j).get("name"));
                                            vv.setVideoURI(Uri.parse(url));
                                            break;
                                        }
                                    }
                                }

                                // Resumes the saved node at LastLocation seconds, which must parse
                                // as a whole number.
                                vv.seekTo(Integer.parseInt(infoTotal.getLastLocation()) * 1000);
                                vv.start();
                                Log.i("yk", "videoPlayURI=" + Uri.parse(uriHead + nodeList.get(p).getMp4()));

                                break;
                            } else if (lastNodeId == null || lastNodeId.equals("") || p == nodeList.size() - 1) {
                                // Fallback: the first node with no seek, going through the same
                                // local-file checks as the branch above.
                                tempNodeListPosition = 0;
                                currentNodeTitle.setText(nodeList.get(0).getNodename());
                                vv.setMediaController(mediaController);
                                //默认提前设置好第一个
                                vv.setVideoURI(Uri.parse(nodeList.get(0).getMp4()));




                                FindFile findFile=new FindFile();
                                List<HashMap<String, String>> jstMp4File = findFile.getMp4PathFromSD_jstForYK("");
                                Log.i("NativeFileCourseSize", jstMp4File.size()+"");
                                boolean isFileExists = false;
                                //提前设置好vv的Uri
                                vv.setVideoURI(Uri.parse(nodeList.get(0).getMp4()));
                                if (jstMp4File!=null){
                                    for (int j=0;j<jstMp4File.size();j++){
                                        String NodeID =nodeList.get(0).getNodeID()+".mp4";
                                        Log.i("yk","ykvideoActivityCourse_Name2=="+getIntent().getStringExtra("Course_Name")+"==="+jstMp4File.get(j).get("name"));
                                        if ((getIntent().getStringExtra("Course_Name") + ".txt").equals(jstMp4File.get(j).get("name"))){
                                            Log.i("yk","Course_Name=="+getIntent().getStringExtra("Course_Name"));
                                            Log.i("yk","FileName=="+jstMp4File.get(j).get("name"));
                                            isFileExists = true;
                                            break;
                                        }
                                    }
                                }
                                List<HashMap<String, String>> findMp4File = findFile.getMp4PathFromSD(getIntent().getStringExtra("Course_Name"));
                                Log.i("NativeFileListSize2",findMp4File.size()+"::isFileExists::"+isFileExists);
                                //判断节点是否下载
                                if (findMp4File!=null && isFileExists) {
                                    for (int i=0;i<nodeList.size();i++) {
                                        String NodeID = nodeList.get(i).getNodeID()+".mp4";
                                        Log.i("findNodeUri2", NodeID);
                                        if (new File(cc.jalnotra.hncz.util.SystemSetting.GetCqDownVideo() + "/" + getIntent().getStringExtra("Course_Name"), NodeID).exists()) {
                                            nodeList.get(i).setHasDown("已下载");
                                        }
                                    }
                                }



                                if (findMp4File!=null&&isFileExists){
                                    for (int j=0;j<findMp4File.size();j++){
                                        String NodeID =nodeList.get(0).getNodeID()+".mp4";
                                        Log.i("findNodeUri_2_2",NodeID+"::"+findMp4File.get(j).get("name"));
                                        if (NodeID.equals(findMp4File.get(j).get("name"))){
                                            url=findMp4File.get(j).get("path");
                                            Log.i("yk","videoActivityFileUrl=="+url+"=="+findMp4File.get(j).get("name"));
                                            vv.setVideoURI(Uri.parse(url));
                                            break;
                                        }
                                    }
                                }

                                vv.start();
                                Log.i("yk", "videoPlayURI2=" + Uri.parse(uriHead + nodeList.get(0).getMp4()));

                                break;

                            }
                            p++;
                        }
                        // Counts the progress once the list is in place, so CurrentProgress and
                        // the record's percent match the loaded statuses.
                        getProgress_moreVideo(infoTotal);
                    }
                });
            } else {
                // Any other course type has no player here and is opened in the web page activity.
                Intent lInent = new Intent(ykVideoActivity.this, PlayH5Activity.class);
                lInent.putExtra("url", getIntent().getStringExtra("ONLINE_URL"));
                startActivity(lInent);
                finish();
            }
        }
    }

    /**
     * Read by CheckLoginThread on its own thread and cleared in onDestroy. It decides both when
     * the poll stops and whether the dialog is shown.
     */
    private boolean Activity_Survive = true;

    /**
     * Every 30 seconds it asks CheckLoginStatus about the user's mail and this device's ID, and
     * stops when the answer is "0". It then shows the logged-out dialog if the activity is still
     * alive. The Handler is created in the constructor, on the UI thread that builds the thread.
     */
    class CheckLoginThread extends Thread {
        private Handler handler;
        private Context context;

        public CheckLoginThread(Context context) {
            this.context = context;
            handler = new Handler();
        }

        @Override
        public void run() {
            //定时去判定登录状态。
            while (Activity_Survive) {
                // The sleep comes before the check, so the first check is 30 seconds after start.
                // An interrupt is logged and the loop goes on.
                try {
                    Thread.sleep(30 * 1000);
                    String s = new cc.jalnotra.hncz.appinterface.CheckLoginStatus(LightDBHelper.getUserMail(context), getImei(context)).connect();
                    if (s != null && s.equals("0")) {
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (Activity_Survive) {
                        //服务端监测到设备更改
                        showDialog();
                    } else {
                        Log.i("PlayVideoActivity", "one Thread is stoped");
                    }
                }
            });
        }
    }

    private boolean postProgress = true;

    /**
     * Sets the percent of nodes with status "C". It reads info but writes the shared infoTotal and
     * CurrentProgress, and does nothing when the course is already complete. Example: 3 of 8 gives
     * 37.5, stored as "37.50" and 37. The "#.00" pattern drops a leading zero: 1 of 200 gives
     * ".50". An empty list divides 0 by 0 and gives NaN, which the (int) cast turns into 0.
     */
    public void getProgress_moreVideo(UserStudyInfoList info) {
        if (!isProgressComplete) {
            if (info != null) {
                int completedCount = 0;
                if (info.getNodeList() != null) {
                    for (int i = 0; i < info.getNodeList().size(); i++) {
                        if (info.getNodeList().get(i).getStatus().equals("C")) {
                            completedCount++;
                        }
                    }
                    double share = (float) completedCount / info.getNodeList().size();
                    float percent = (float) share * 100;
                    DecimalFormat df = new DecimalFormat("#.00");
                    String result = df.format(percent);
                    CurrentProgress = (int) percent;
                    infoTotal.setCurrentProgress(result);
                }
            }
        }
    }

    //===================================断网续传================================================================
    class PostUserStudyInfoListThread extends Thread {
        /**
         * Posts a study record and writes it to DownLoadCourseInfo/CourseName.studyinfo. These
         * fields shadow the activity's own nodeList and infoTotal, so run works on the objects it
         * was given.
         */
        private UserStudyInfoList infoTotal;
        private List<Node> nodeList;
        private String CourseName;
        private List<Node> NodeTempList;
        private UserStudyInfoList postInfo;

        /**
         * The Gson round trip makes postInfo a separate copy, so giving it one-node lists does not
         * change the record passed in. Every node must have a non-null time and name, because new
         * String() is called on each.
         */
        public PostUserStudyInfoListThread(UserStudyInfoList infoTotal, List<Node> nodeList, String CourseName) {
            this.infoTotal = infoTotal;
            this.nodeList = nodeList;
            this.CourseName = CourseName;
            postInfo = GsonFactory.getGsonInstance().fromJson(GsonFactory.getGsonInstance().toJson(infoTotal), UserStudyInfoList.class);
            timeTemp = new String[nodeList.size()];
            titleTemp = new String[nodeList.size()];
            for (int i = 0; i < nodeList.size(); i++) {
                String upTempTime = new String(nodeList.get(i).getTime());
                String upTempTitle = new String(nodeList.get(i).getNodename());
                timeTemp[i] = upTempTime;
                titleTemp[i] = upTempTitle;
            }
        }

        @Override
        public void run() {
            Log.i("pc", "startPostcode=" + NetworkStatus.getNetWorkStatus(ykVideoActivity.this));
                //有网时逐节提交
                if (NetworkStatus.getNetWorkStatus(ykVideoActivity.this) > 0) {
                    // Online, each node with both a date and a time is sent on its own, in two
                    // requests: PostStudyInfo, then a POST whose query string carries the JSON of
                    // postInfo. Nodes never visited, with a blank date or time, are skipped.
                    Log.i("pc", "PostNodelist==" + nodeList.toString());
                    for (int i = 0; i < nodeList.size(); i++) {
                        Log.i("pc", "" + nodeList.get(i).getNodeID() + "Date=" + nodeList.get(i).getDate() + "time=" + nodeList.get(i).getTime() + "length=" + nodeList.get(i).getLength());
                        if (nodeList.get(i).getDate().equals("") || nodeList.get(i).getTime().equals("")) {
                            continue;
                        } else {
                            nodeList.get(i).setLength("13");
                        }
                        Log.i("pc", "getPostIF()==" + true);
                        NodeTempList = new ArrayList<Node>();
                        NodeTempList.add(nodeList.get(i));
                        // Each request carries a one-node list on the copy taken when the thread
                        // was built, so the record passed in keeps its full list.
                        postInfo.setNodeList(NodeTempList);
                        // The node list on postInfo changes before each request, so each call
                        // sends only node i under the shared course fields.
                        new PostStudyInfo(ykVideoActivity.this, getIntent().getStringExtra("CourseNumber"), postInfo).connect();
                        try {
                            final Gson gson = GsonFactory.getGsonInstance();
                            URL syncUrl = new URL("http://school.example/ipad/default.aspx/ipad/default.aspx?method=SyncUserStudyData&UserID=" + LightDBHelper.getUserMail(ykVideoActivity.this) + "&coursenumber=" + getIntent().getStringExtra("CourseNumber") + "&Data=" + gson.toJson(postInfo, new TypeToken<UserStudyInfoList>() {
                            }.getType()));
                            Log.i("yk", "url1==" + "http://203.0.113.10:8193/ipad/default.aspx?method=SyncUserStudyData&UserID=" + LightDBHelper.getUserMail(ykVideoActivity.this) + "&coursenumber=" + getIntent().getStringExtra("CourseNumber") + "&Data=" + "{\"totalCount\":\"1\",\"UserStudyInfoList\":[" + gson.toJson(postInfo, new TypeToken<UserStudyInfoList>() {
                            }.getType()) + "]}\n");
                            // The response is neither read nor checked. The request is sent on
                            // connect and the connection closed, and an IOException drops that
                            // node's sync and moves on.
                            HttpURLConnection connection = (HttpURLConnection) syncUrl.openConnection();
                            connection.setConnectTimeout(10000);
                            connection.setRequestMethod("POST");
                            connection.connect();
                            connection.disconnect();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached only when the record was first read from the local file. That file
                    // is deleted and written again with the current node list.
                    if (isFileExist) {//如果经文件操作，更新后本地文件存放路径
                        File fileDir = new File(cc.jalnotra.hncz.util.SystemSetting.GetCqDownVideo() + "/DownLoadCourseInfo");
                        if (!fileDir.exists()) {
                            fileDir.mkdirs();
                        }
                        String path = cc.jalnotra.hncz.util.SystemSetting.GetCqDownVideo() + "/DownLoadCourseInfo/" + CourseName + ".studyinfo";
                        File file = new File(path);
                        //判断文件是否存在，存在则删除
                        if (file.isFile()) {
                            // The old file is removed before the new one is written, so no bytes
                            // from a longer earlier file are left behind.
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        FileOutputStream outputStream = null;
                        ObjectOutputStream oos = null;
                        try {
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            outputStream = new FileOutputStream(file);
                            oos = new ObjectOutputStream(outputStream);
                            for (int j = 0; j < nodeList.size(); j++) {
                                // A blank time or name is refilled from the snapshot. The bound
                                // check is needed because the static arrays may have been refilled
                                // by a later thread for a list of another size.
                                if ((nodeList.get(j).getTime().equals("") || (nodeList.get(j).getTime() == null)) && j < timeTemp.length) {
                                    nodeList.get(j).setTime(timeTemp[j]);
                                }
                                if ((nodeList.get(j).getNodename().equals("") || (nodeList.get(j).getNodename() == null)) && j < titleTemp.length) {
                                    nodeList.get(j).setNodename(titleTemp[j]);
                                }
                            }
                            infoTotal.setNodeList(nodeList);
                            oos.writeObject(infoTotal);
                            oos.flush();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (oos != null) {
                                try {
                                    oos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            // This write runs whatever the network state, so offline pauses still leave the record
            // on local storage.
            File fileDir = new File(cc.jalnotra.hncz.util.SystemSetting.GetCqDownVideo() + "/DownLoadCourseInfo");
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            String path = cc.jalnotra.hncz.util.SystemSetting.GetCqDownVideo() + "/DownLoadCourseInfo/" + CourseName + ".studyinfo";
            File file = new File(path);
            //判断文件是否存在，存在则删除
            if (file.isFile()) {
                // Same delete-then-write order as above.
                if (file.exists()) {
                    file.delete();
                }
            }
            FileOutputStream outputStream = null;
            ObjectOutputStream oos = null;
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                outputStream = new FileOutputStream(file);
                oos = new ObjectOutputStream(outputStream);
                for (int i = 0; i < nodeList.size(); i++) {
                    if (i == nodeList.size() || i > nodeList.size()) {
                        break;
                    }
                    if ((nodeList.get(i).getTime().equals("") || (nodeList.get(i).getTime() == null))) {
                        nodeList.get(i).setTime(timeTemp[i]);
                    }
                    if ((nodeList.get(i).getNodename().equals("") || (nodeList.get(i).getNodename() == null))) {
                        nodeList.get(i).setNodename(titleTemp[i]);
                    }
                }
                infoTotal.setNodeList(nodeList);
                oos.writeObject(infoTotal);
                oos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (oos != null) {
                    try {
                        oos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns the device ID from TelephonyManager, which the login check sends with the user's
     * mail. The platform requires the phone-state permission for these calls.
     */
    public String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = tm.getSubscriberId();
        String s = tm.getDeviceId();
        return s;
    }

    private AlertDialog.Builder builder_mobile;

    /**
     * The dialog cannot be cancelled. Its button opens LoginActivity with CLEAR_TOP and finishes
     * this screen, so playback cannot go on after the server reports another device.
     */
    public void showDialog() {
        builder_mobile = new AlertDialog.Builder(this).setTitle("您的账号在其他设备上登录").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(ykVideoActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                postProgress = false;
                startActivity(intent);
                finish();
            }
        });
        dialog = builder_mobile.show();
    }

    private AlertDialog dialog = null;


    //=================================================单视频保存部分=====================================================
    class PostAloneVideoTypeThread extends Thread {
        /**
         * Sends one time node through a direct UploadTimeNode request and logs the reply body when
         * the status is 200 or 400. If a local single-video file was played, it also fetches the
         * course info and serializes the first entry to Course_Name plus ".myclass". With no
         * entry, the file holds only the object-stream header.
         */
        private String Coursenumber, uptime;
        private Context context;

        public PostAloneVideoTypeThread(Context context, String Coursenumber, String uptime) {
            this.context = context;
            this.Coursenumber = Coursenumber;
            this.uptime = uptime;
        }

        @Override
        public void run() {
            try {
                URL url = new URL("http://school.example/ipad/default.aspx?method=UploadTimeNode&UserID=" + LightDBHelper.getUserMail(context) + "&Coursenumber=" + Coursenumber + "&TimeNode=" + uptime);
                Log.i("aloneVideoUPtime", "http://school.example/ipad/default.aspx?method=UploadTimeNode&UserID=" + LightDBHelper.getUserMail(context) + "&Coursenumber=" + Coursenumber + "&TimeNode=" + uptime);
                HttpURLConnection httpURLConnecion = (HttpURLConnection) url.openConnection();
                httpURLConnecion.setConnectTimeout(10000);
                httpURLConnecion.setRequestMethod("POST");
                httpURLConnecion.connect();
                Log.i("yk", "TestCode:" + httpURLConnecion.getResponseCode());
                if (httpURLConnecion.getResponseCode() == HttpURLConnection.HTTP_OK || httpURLConnecion.getResponseCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
                    InputStream in = httpURLConnecion.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"), 16 * 1024);//字符高效流  读取的时候，可以读取一行
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    try {
                        while ((line = br.readLine()) != null) {
                            sb.append(line);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            in.close();//关闭字节流
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Log.i("yk", "aloneVideoUPtimeRES==" + sb.toString());
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // haveAloneFile is set by the loader when the video came from local storage, so only
            // that case refreshes the saved course info.
            if (haveAloneFile) {
                List<MyClassListInfo> myClassListInfo = new GetUserCosureInfo(LightDBHelper.getUserMail(context), getIntent().getStringExtra("CourseNumber")).connect();
                MyClassListInfo myClassListInfoTemp = null;
                if (myClassListInfo != null && myClassListInfo.size() > 0) {
                    myClassListInfoTemp = myClassListInfo.get(0);
                }
                File fileDir = new File(cc.jalnotra.hncz.util.SystemSetting.GetCqDownVideo() + "/DownLoadCourseInfo");
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                String path = cc.jalnotra.hncz.util.SystemSetting.GetCqDownVideo() + "/DownLoadCourseInfo/" + getIntent().getStringExtra("Course_Name") + ".myclass";
                File file = new File(path);
                FileOutputStream outputStream;
                ObjectOutputStream oos = null;
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    outputStream = new FileOutputStream(file);
                    oos = new ObjectOutputStream(outputStream);
                    if (myClassListInfoTemp != null) {
                        oos.writeObject(myClassListInfoTemp);
                    }
                    oos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (oos != null) {
                            oos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The thread was built without a Runnable, so Thread.run has nothing more to do here.
            super.run();
        }
    }

    //==========================================断点续传================================================
    class GetUserStudyInfoListThread extends Thread {
        /**
         * Retries uploads after a reconnect. Each list entry names a file in the app's private
         * storage that holds one serialized record.
         */
        private List<String> list;
        private UserStudyInfoList infoList;
        private Handler handler;

        public GetUserStudyInfoListThread(List<String> list) {
            this.list = list;
        }

        /**
         * Each file is opened with openFileInput and read through openStudyInfoStream. Building a
         * PostUserStudyInfoListThread for the record runs its constructor, which copies the record
         * and refills the shared timeTemp and titleTemp. A failure of any kind on one file is
         * logged, and the loop moves to the next.
         */
        @Override
        public void run() {
            for (int i = 0; i < list.size(); i++) {
                FileInputStream inputStream = null;
                ObjectInputStream ois = null;
                try {
                    inputStream = ykVideoActivity.this.openFileInput(list.get(i));
                    ois = openStudyInfoStream(inputStream);
                    infoList = (UserStudyInfoList) ois.readObject();
                    Log.i("yk", "ykVideoActivityInfoListFile==" + infoList);
                    new ykVideoActivity.PostUserStudyInfoListThread(infoList, infoList.getNodeList(), getIntent().getStringExtra("Course_Name"));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (ois != null) {
                        try {
                            ois.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends one HHMMSS time node for a course and shows a toast when the server answers with the
     * success text. onPause and the completion listener start one of these per whole minute
     * watched, so 185 seconds makes three requests.
     */
    class UpLoadTimeThread extends Thread {
        Handler handler;
        String upTime, CourseNumber;

        /**
         * The Handler is created here, so the thread must be built on the UI thread (both callers
         * do this) for the toast to show there.
         */
        public UpLoadTimeThread(String upTime, String CourseNumber) {
            this.upTime = upTime;
            this.CourseNumber = CourseNumber;
            handler = new Handler();
        }

        @Override
        public void run() {
            final String result = new UploadTimeNode(LightDBHelper.getUserMail(ykVideoActivity.this), CourseNumber, upTime).connect();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (result != null && result.equals("成功")) {
                        Toast.makeText(ykVideoActivity.this, "进度上传成功", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
