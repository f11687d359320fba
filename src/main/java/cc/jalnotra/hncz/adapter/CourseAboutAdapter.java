/*
 * Lists CourseAbout entries in rows of the aboutcourse layout, showing each course name, its id
 * and the fixed text "30%". Tapping a row checks connectivity through NetworkStatus. With no
 * connection it shows a toast; otherwise it starts a getCourseInfoThreads worker that fetches
 * course info for the user mail stored in LightDBHelper. The worker hands its result back through
 * a Handler and copies it into the shared UserCourseInfoList field, which getView replaces with a
 * new empty list on every call.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.MainActivity;
import cc.jalnotra.hncz.appinterface.GetUserCosureInfo;
import cc.jalnotra.hncz.data.CourseAbout;
import cc.jalnotra.hncz.data.MyClassListInfo;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.util.NetworkStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseAboutAdapter extends BaseAdapter {
	private List<CourseAbout> mCourseAboutList;
	private Context mContext;

  public CourseAboutAdapter(List<CourseAbout> pCourseAboutList, Context context) {
	this.mCourseAboutList = pCourseAboutList;
	this.mContext = context;
}
@Override
public int getCount() {
	return mCourseAboutList.size();
}

@Override
public Object getItem(int position) {
	return mCourseAboutList.get(position);
}

@Override
public long getItemId(int position) {
	return position;
}

/**
 * Shared by all rows and all workers; because getView assigns a fresh list each time, a worker's
 * result lands in whichever list the field holds when its posted Runnable runs.
 */
List<MyClassListInfo> UserCourseInfoList;
@Override
public View getView(final int position, View view, ViewGroup parent) {
	 UserCourseInfoList = new ArrayList<MyClassListInfo>();
	final CourseAbout courseAbout  = mCourseAboutList.get(position);
	HolderView lHolderView;
	  if (view == null) {
		  view = LayoutInflater.from(this.mContext).inflate(R.layout.aboutcourse, null);
		  lHolderView = new HolderView();
		  lHolderView.setCourseName((TextView) view.findViewById(R.id.coursename));
		  lHolderView.setRatio((TextView) view.findViewById(R.id.ratio));
		  lHolderView.setCourseId((TextView) view.findViewById(R.id.courseid));
		  lHolderView.setLayout((LinearLayout) view.findViewById(R.id.layout));
	      view.setTag(lHolderView);
	  } else {
		  lHolderView = (HolderView) view.getTag();
	  }
	  if (courseAbout != null) {
		  // Only rows after the first get black text; the first row keeps the color its layout
		  // defines.
		  if(position != 0 ){
		  lHolderView.getCourseName().setTextColor(Color.BLACK);
		  lHolderView.getRatio().setTextColor(Color.BLACK);
		  }
		  lHolderView.getCourseName().setText(courseAbout.getCourseName());
		  lHolderView.getRatio().setText("30%");
		  lHolderView.getCourseId().setText(courseAbout.getCourseId());
	  }
	  lHolderView.getLayout().setOnClickListener(new View.OnClickListener() {
		 
		@Override
		public void onClick(View v) {
			// A status above zero counts as connected; zero or below shows the toast and starts no
			// thread.
			if (NetworkStatus.getNetWorkStatus(mContext) > 0) {
				getCourseInfoThreads infoThreads = new getCourseInfoThreads(courseAbout.getCourseId());
				infoThreads.start();
			}else{
				Toast.makeText(mContext, "当前无网络，请检查网络设置", Toast.LENGTH_SHORT).show();
			}
		}
	});
	return view;
}
class getCourseInfoThreads extends Thread{
	private  String courseNmuber;
	/**
	 * The Handler is built when the thread object is created inside onClick on the main thread, so
	 * it uses the main looper and posted code runs there.
	 */
	private Handler handler = new Handler();
	public   getCourseInfoThreads( String  courseNmuber){
		this.courseNmuber = courseNmuber;
	}
    @Override
    public void run() {
    	// Runs on the worker thread; the cast requires mContext to be a MainActivity.
    	final List<MyClassListInfo> lCourseInfoList = new GetUserCosureInfo(
				LightDBHelper.getUserMail((MainActivity) mContext),courseNmuber).connect();
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A null or empty result leaves the current list as it is instead of clearing it.
				if (lCourseInfoList != null && lCourseInfoList.size()>0) {
					UserCourseInfoList.clear();
					UserCourseInfoList.addAll(lCourseInfoList);
				}
				if (UserCourseInfoList == null || UserCourseInfoList.size() <= 0) {
				}else{
				}
			}
		});
    }
    
}
class HolderView implements Serializable {
	private static final long serialVersionUID = 8202294968497901240L;
	private TextView ratio;
	private TextView courseName;
	private TextView courseId;
	private LinearLayout layout;
	
	
	public TextView getRatio() {
		return ratio;
	}
	public void setRatio(TextView ratio) {
		this.ratio = ratio;
	}
	public LinearLayout getLayout() {
		return layout;
	}
	public void setLayout(LinearLayout layout) {
		this.layout = layout;
	}
	public TextView getCourseName() {
		return courseName;
	}
	public void setCourseName(TextView courseName) {
		this.courseName = courseName;
	}
	public TextView getCourseId() {
		return courseId;
	}
	public void setCourseId(TextView courseId) {
		this.courseId = courseId;
	}
  }
}
