/*
 * Lists playable course paths. Tapping a row finds the current user's stored study record for that
 * course, or creates one, and then starts VideoPlayerActivity with that record's details. When the
 * network is up, the same tap also starts a thread that reports every stored course of the user
 * through GetUserCosureInfo. The single pathInfoDao field is reassigned in getView, in the click
 * handler, in getIntent and in that thread.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.VideoPlayerActivity;
import cc.jalnotra.hncz.appinterface.GetUserCosureInfo;
import cc.jalnotra.hncz.data.PathInfo;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.db.dao.PathInfoDao;
import cc.jalnotra.hncz.util.NetworkStatus;

import java.io.Serializable;
import java.util.List;

public class PlayCourseAdapter extends BaseAdapter{
	
	/**
	 * The caller's list, not a copy. Its size is the row count.
	 */
	private List<PathInfo> mDownloadList;
	private Context  mContext;
	private PathInfoDao pathInfoDao;

	public PlayCourseAdapter(List<PathInfo> pList, Context pContext) {
		mDownloadList = pList;
		mContext = pContext;
	}

	@Override
	public int getCount() {
		return mDownloadList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDownloadList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PathInfo pathInfo = mDownloadList.get(position);

		// convertView is never reused. Every call inflates a new row and a new holder.
		View view = LayoutInflater.from(mContext).inflate(R.layout.playcourseadapter, null);
		HolderView lHolderView = new HolderView();
		lHolderView.setPlaytitle((TextView) view.findViewById(R.id.playTitle));
		lHolderView.setPlayLayout((RelativeLayout) view.findViewById(R.id.playlayout));
		lHolderView.getPlaytitle().setText(pathInfo.getCourseName());
		pathInfoDao = new PathInfoDao(mContext);
		/**
		 * 点击播放对应的课程视频
		 * 1.判断数据库如果有学习记录就直接传递PathInfo对像类
		 * 2.数据库没有新增学习记录返回PathInfo对象类
		 */
		lHolderView.getPlayLayout().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pathInfoDao = new PathInfoDao(mContext);
				PathInfo pathInfo2;
				// Looks up the user's record for this course by course id and user mail. The
				// result is used directly, so the lookup must return an object and not null. It
				// counts as an existing record only when its user id is non-empty.
				pathInfo2 = pathInfoDao.find_MaxID(pathInfo.getCourseId(),LightDBHelper.getUserMail(mContext));
				Intent mIntent = new Intent();
				//数据库有用户学习记录直接进入继续播放
				if (pathInfo2.getUserId()!=null&&!pathInfo2.getUserId().equals("")){
					mIntent = getIntent(pathInfo2);
				}else{
					// A new record copies the course id, name and path, uses the current user
					// mail, and sets the time node to "000000".
					PathInfo newPathInfo= new PathInfo();
					newPathInfo.setCourseId(pathInfo.getCourseId());
					newPathInfo.setCourseName(pathInfo.getCourseName());
					newPathInfo.setPathName(pathInfo.getPathName());
					newPathInfo.setTimeNode("000000");
					newPathInfo.setUserId(LightDBHelper.getUserMail(mContext));
					//数据库没有学习记录新增记录后直接进入播放
					pathInfoDao.addPathInfo(newPathInfo);
					// Read back after the insert so the record carries the id the database
					// assigned. Playback starts only when that id is above 0.
					PathInfo p=pathInfoDao. find_Id_Name(pathInfo.getCourseId(),LightDBHelper.getUserMail(mContext));
					if (p.getId()>0){
						mIntent =getIntent(p);
					}
				}
				// The report runs whenever the network status is above 0, whether or not playback
				// was started above.
				if (NetworkStatus.getNetWorkStatus(mContext)>0){
					/**
					 * 调用点击接口
					 */
					new addUserCouserInfo().start();
				}

			}
		});
		return view;

	}
	/**
	 * Starts VideoPlayerActivity itself and then returns the Intent. Every extra is a String, and
	 * the id is turned into one by appending "". A record in state 1 is sent with state "1" and
	 * time node "0", so playback starts from the beginning. Any other state sends "0" and the
	 * stored time node.
	 */
	private Intent getIntent(PathInfo pathInfo2){
		pathInfoDao = new PathInfoDao(mContext);
		Intent mIntent = new Intent();
			mIntent.putExtra ("id",pathInfo2.getId()+"");
			//courseId 课程编码
			mIntent.putExtra("courseId",pathInfo2.getCourseId());
			//courseName 课程名称
			mIntent.putExtra("courseName",pathInfo2.getCourseName());
			//username 用户或者用户邮箱
			mIntent.putExtra("username",pathInfo2.getUserId());
			//state为1时从头开始播放
			if (pathInfo2.getState()==1){
				mIntent.putExtra("timeNode","0");
				mIntent.putExtra("state","1");
			}else{

				mIntent.putExtra("state","0");
				mIntent.putExtra("timeNode",pathInfo2.getTimeNode());
			}
			mIntent.putExtra("pathName",pathInfo2.getPathName());
			mIntent.setClass(mContext, VideoPlayerActivity.class);
			mContext.startActivity(mIntent);
		return mIntent;
	}



	/**
	 * 异步线程通过点击接口反馈信息给服务器
	 *
	 */
	class addUserCouserInfo extends Thread {

		@Override
		public void run() {
			// Lists every stored record and calls connect, one after another on this thread, for
			// each record whose user id equals the current user mail. A record with a null user id
			// would throw at equals.
			pathInfoDao = new PathInfoDao(mContext);
			List<PathInfo> courseList = pathInfoDao.listPathInfo();
			for (int i = 0; i < courseList.size(); i++) {
				if (courseList.get(i).getUserId().equals(LightDBHelper.getUserMail(mContext))){
					GetUserCosureInfo getUserCosureInfo = new GetUserCosureInfo(LightDBHelper.getUserMail(mContext),courseList.get(i).getCourseId());
					getUserCosureInfo.connect();
				}

			}
			super.run();
		}
	}

	/**
	 * 在线学习信息显示类
	 * 
	 */
	class HolderView implements Serializable {
		/**
		 * A view holder for one row, built fresh in every getView call.
		 */
		private RelativeLayout playLayout;
		private TextView playtitle;

		public RelativeLayout getPlayLayout() {
			return playLayout;
		}

		public void setPlayLayout(RelativeLayout playLayout) {
			this.playLayout = playLayout;
		}


		public TextView getPlaytitle() {
			return playtitle;
		}

		public void setPlaytitle(TextView playTitle) {
			this.playtitle = playTitle;
		}

		private static final long serialVersionUID = 8202294968497901240L;
	}

}
