/*
 * Shows the user's courses in one list that can be filtered to all, unfinished or finished
 * courses, and opens a course for playing when a row is tapped. After the activity is created,
 * initdata finds the views through the host activity, wires the filter buttons and starts a
 * background fetch of every course. Fetched courses are kept in a full list, and refresh copies
 * those matching myCourseType into the list the adapter shows. Tapping a row fetches that course
 * on another thread and passes the first result to MainActivity.toPlayPage. Both threads post
 * their results back to the main thread through a Handler created along with them.
 */
package cc.jalnotra.hncz.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.MainActivity;
import cc.jalnotra.hncz.adapter.CourseAdapter2;
import cc.jalnotra.hncz.appinterface.GetUserCosureInfo;
import cc.jalnotra.hncz.data.MyClassListInfo;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.util.NetworkStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程的Fragment
 */
public class MyCourseFragment extends Fragment
{
    private Button mMyCourseBackBt, mMyCourseRefreshBt, studyinfoBt, unfinishcourseBt, finishcourseBt;

    /**
     * The adapter is built over mUserCourseInfoList, so that list object is only ever cleared and
     * refilled, followed by notifyDataSetChanged.
     */
    private CourseAdapter2 mMyCourseAdapter;

    private ListView mMyCourseListView;
    /**
     * mALLUserCourseInfo holds every course from the last non-empty fetch; mUserCourseInfoList
     * holds the subset shown for the current filter.
     */
    private List<MyClassListInfo> mALLUserCourseInfo, mUserCourseInfoList;

    private ImageView backIV;

    /**
     * Current filter: 0 shows all courses, 1 those with progress under 100, 2 those at exactly
     * 100; it starts at 1 to match the button selected by default.
     */
    private byte myCourseType = 1;
    /**
     * Loading message; once hidden by a failed or empty fetch, or by a non-empty filter result,
     * nothing shows it again.
     */
    private TextView waitMessage;

    private void initdata()
    {
    	initpc();
    // Looking views up through the activity relies on the fragment's layout already being in the
    // activity's view hierarchy when onActivityCreated calls this.
    waitMessage=(TextView) getActivity().findViewById(R.id.waitmessage);
    UserCourseInfoList=new ArrayList<MyClassListInfo>();
        mMyCourseBackBt = (Button) getActivity().findViewById(R.id.mycoursebackhomne_bt);
        mMyCourseRefreshBt = (Button) getActivity().findViewById(R.id.mycourserefresh_bt);

        studyinfoBt = (Button) getActivity().findViewById(R.id.studyinfo_bt);
        unfinishcourseBt = (Button) getActivity().findViewById(R.id.unfinishcourse_bt);
        finishcourseBt = (Button) getActivity().findViewById(R.id.finishcourse_bt);

        mMyCourseListView = (ListView) getActivity().findViewById(R.id.mycourse_listview);
        mMyCourseListView.setVisibility(View.GONE);
        mALLUserCourseInfo = new ArrayList<MyClassListInfo>();
        mUserCourseInfoList = new ArrayList<MyClassListInfo>();
        mMyCourseAdapter = new CourseAdapter2(mUserCourseInfoList, getActivity());
        mMyCourseAdapter.setCanDelete(true);
        mMyCourseListView.setAdapter(mMyCourseAdapter);
        mMyCourseListView.setCacheColorHint(Color.TRANSPARENT);

        // 初次进入默认选择
        studyinfoBt.setSelected(false);
        unfinishcourseBt.setSelected(true);
        finishcourseBt.setSelected(false);
        // Each filter button selects itself, clears the other two, stores its type and refilters
        // the courses already fetched, without a new request.
        studyinfoBt.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                studyinfoBt.setSelected(true);
                unfinishcourseBt.setSelected(false);
                finishcourseBt.setSelected(false);
                myCourseType = 0;
                refresh(myCourseType);

            }
        });
        unfinishcourseBt.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                studyinfoBt.setSelected(false);
                unfinishcourseBt.setSelected(true);
                finishcourseBt.setSelected(false);
                myCourseType = 1;
                refresh(myCourseType);
            }
        });
        finishcourseBt.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                studyinfoBt.setSelected(false);
                unfinishcourseBt.setSelected(false);
                finishcourseBt.setSelected(true);
                myCourseType = 2;
                refresh(myCourseType);
            }
        });
        mMyCourseListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {

                // NetworkStatus values above 0 count as connected; arg2 indexes the filtered list
                // the adapter shows, so the course number matches the tapped row.
                if (NetworkStatus.getNetWorkStatus(getActivity()) > 0)
                {
                    new getCourseInfoThreads(mUserCourseInfoList.get(arg2).getCourseNumber()).start();

                }
                else
                {
                    Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Without network the loading message is hidden at once and no fetch is made.
        if (NetworkStatus.getNetWorkStatus(getActivity()) > 0)
        {
            // 获取用戶所有的课程
            new GetUserCosureInfoThread(LightDBHelper.getUserMail(getActivity())).start();
        }
        else{
        	waitMessage.setVisibility(View.GONE);
        	Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    public void initpc(){
    	backIV=(ImageView)getActivity().findViewById(R.id.pcBackIv);
    	backIV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				((MainActivity)getActivity()).goHomeTab();
			}
		});
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        return inflater.inflate(R.layout.mycoursefragment, container, false);
    }

    @Override
    public void onAttach(Activity activity)
    {

        super.onAttach(activity);
    }

    @Override
    public void onPause()
    {

        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {

        super.onActivityCreated(savedInstanceState);
        initdata();
    }

    @Override
    public void onStop()
    {

        super.onStop();
    }

    @Override
    public void onDestroy()
    {

        super.onDestroy();
    }

    @Override
    public void onStart()
    {

        super.onStart();
    }

    class GetUserCosureInfoThread extends Thread
    {
        private Handler handler = new Handler();
        private String userid;

        public GetUserCosureInfoThread(String userid)
        {
            this.userid = userid;
        }

        @Override
        public void run()
        {
            // Called with an empty course number here, while getCourseInfoThreads passes a
            // specific one.
            final List<MyClassListInfo> lUserCourseInfoList = new GetUserCosureInfo(userid, "").connect();

            handler.post(new Runnable()
            {

                @Override
                public void run()
                {
                    // A null or empty reply leaves the earlier full list untouched, so old courses
                    // stay shown; if there were none, the loading message is hidden and the list
                    // stays hidden.
                    if (lUserCourseInfoList != null && lUserCourseInfoList.size() > 0)
                    {
                        mALLUserCourseInfo.clear();
                        mALLUserCourseInfo.addAll(lUserCourseInfoList);
                    }
                    if (mALLUserCourseInfo != null && mALLUserCourseInfo.size() > 0)
                    {
                        refresh(myCourseType);
                    }
                    else
                    {
                        waitMessage.setVisibility(View.GONE);
                    }

                }
            });
        }
    }

    private void refresh(byte type)
    {
        mUserCourseInfoList.clear();
        MyClassListInfo lUserCourseInfo;
        for (int i = 0; i < mALLUserCourseInfo.size(); i++)
        {
            lUserCourseInfo = mALLUserCourseInfo.get(i);
            // For example, a progress of 45.5 is kept by filter 1, exactly 100 by filter 2, and
            // one above 100 by filter 0 only.
            if (type == 0)
            {
                mUserCourseInfoList.add(lUserCourseInfo);
            }
            else if (type == 1)
            {
                if (Float.valueOf(lUserCourseInfo.getCurrentProgress()) < 100.0f)
                {
                    mUserCourseInfoList.add(lUserCourseInfo);
                }
            }
            else if (type == 2)
            {
                if (Float.valueOf(lUserCourseInfo.getCurrentProgress()) == 100.0f)
                {
                    mUserCourseInfoList.add(lUserCourseInfo);
                }
            }

        }
        // The loading message is hidden only once some course matches; an empty filter result
        // leaves it as it was.
        if(mUserCourseInfoList!=null&&mUserCourseInfoList.size()!=0){
        	waitMessage.setVisibility(View.GONE);
        }
        if (mUserCourseInfoList.size() > 0)
        {
            mMyCourseListView.setVisibility(View.VISIBLE);
        }
        else
        {
            mMyCourseListView.setVisibility(View.GONE);
        }
        mMyCourseAdapter.notifyDataSetChanged();
    }

    /**
     * Both lists are shared with getCourseInfoThreads: the worker stores its reply in
     * lusercCourseInfo, and the posted runnable copies it into UserCourseInfoList on the main
     * thread.
     */
    List<MyClassListInfo> lusercCourseInfo = null;
    List<MyClassListInfo> UserCourseInfoList;

    class getCourseInfoThreads extends Thread
    {
        private Handler handler = new Handler();

        private String courseNmuber;

        public getCourseInfoThreads(String courseNmuber)
        {
            this.courseNmuber = courseNmuber;

        }

        @Override
        public void run()
        {

            // The cast means this fragment must be hosted by MainActivity.
            lusercCourseInfo = new GetUserCosureInfo(LightDBHelper.getUserMail((MainActivity)getActivity()), courseNmuber).connect();

            handler.post(new Runnable()
            {

                @Override
                public void run()
                {

                    // A null or empty reply keeps whatever UserCourseInfoList held from an earlier
                    // tap, and its first entry, if any, is still opened.
                    if (lusercCourseInfo != null && lusercCourseInfo.size() > 0)
                    {
                        UserCourseInfoList.clear();

                        UserCourseInfoList.addAll(lusercCourseInfo);
                    }
                    if (UserCourseInfoList != null && UserCourseInfoList.size() > 0)
                    {

                        ((MainActivity) getActivity()).toPlayPage(UserCourseInfoList.get(0));
                    }

                }
            });
        }
    }
}
