/*
 * Shows download rows for a mixed list of CourseInfo and UserCourseInfo items, giving each a name,
 * an image, a percentage bar and a downloading or paused label. getView inflates a fresh row every
 * time and copies the item's id, name, sizes and local path into adapter fields that addPathInfo
 * and getPathInfo read later. Tapping a row flips its label and records the course name in
 * FileHelper.hashMap, with true meaning paused. When a row's progress reaches 100, getView stores
 * a PathInfo built from those fields through PathInfoDao, passes it to the MainActivity's download
 * fragment and refreshes the activity's course download adapter.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.MainActivity;
import cc.jalnotra.hncz.data.CourseInfo;
import cc.jalnotra.hncz.data.PathInfo;
import cc.jalnotra.hncz.data.UserCourseInfo;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.db.dao.PathInfoDao;
import cc.jalnotra.hncz.util.FileHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CourseDownloadAdapter extends BaseAdapter {
	private List<Object> mDownloadList;
	private Context mContext;
	private String courseId = null;
	private String courseName = null;
	/**
	 * These fields hold whichever row was bound last; an item of neither type leaves the previous
	 * row's values in place.
	 */
	private long totalSize = 1;
	private long currentSize = 0;
	private String localFilePath = null;

	private boolean flag = true;

	/**
	 * Image options show the loading drawable for an empty URI or a failed load, and cache images
	 * in memory and on disc.
	 */
	public CourseDownloadAdapter(List<Object> pDownloadList, Context pContext) {
		mDownloadList = pDownloadList;
		mContext = pContext;
		this.options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}
	
	public int getCount() {
		return mDownloadList.size();
	}

	public Object getItem(int position) {
		return mDownloadList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The itemView argument is ignored, so no row is ever recycled and a new HolderView is built
	 * on every call.
	 */
	public View getView(final int position, View itemView, ViewGroup parent) {
		Object lObject = mDownloadList.get(position);

		CourseInfo lCourseInfo = null;
		UserCourseInfo lUserCourseInfo = null;
		if (lObject instanceof CourseInfo) {
			lCourseInfo = (CourseInfo) lObject;
		} else if (lObject instanceof UserCourseInfo) {
			lUserCourseInfo = (UserCourseInfo) lObject;
		}

		itemView = LayoutInflater.from(mContext).inflate(
				R.layout.coursedownloadadapter, null);
		final HolderView lHolderView = new HolderView();
		lHolderView.setLayout((RelativeLayout) itemView.findViewById(R.id.layout));
		lHolderView.setCourseNameTv((TextView) itemView
				.findViewById(R.id.coursename_tv));
		lHolderView.setDownloadPb((ProgressBar) itemView
				.findViewById(R.id.download_pb));
		lHolderView.setDownloadTv((TextView) itemView.findViewById(R.id.download_tv));
		lHolderView.setIv((ImageView) itemView.findViewById(R.id.left_iv));
		lHolderView.setTv_start((TextView) itemView.findViewById(R.id.tv_start));
		itemView.setTag(lHolderView);
		if (lCourseInfo != null) {
			courseId = lCourseInfo.getCourse_Number();
			courseName = lCourseInfo.getCourse_Name();
			totalSize = lCourseInfo.getTotalSize();
			currentSize = lCourseInfo.getCurrentSize();
			localFilePath = lCourseInfo.getLocalFilePath();
		}
		if (lUserCourseInfo != null) {
			courseId = lUserCourseInfo.getCourseNumber();
			courseName = lUserCourseInfo.getCourseName();
			totalSize = lUserCourseInfo.getTotalSize();
			currentSize = lUserCourseInfo.getCurrentSize();
			localFilePath = lUserCourseInfo.getLocalFilePath();
		}

		lHolderView.getCourseNameTv().setText(courseName);
		// A UserCourseInfo row gets a blank CourseInfo for its pause label and image.
		final CourseInfo finalLCourseInfo = lCourseInfo != null ? lCourseInfo : new CourseInfo();
		if (finalLCourseInfo.isDownIng) {// 我要下载
			lHolderView.getTv_start().setText("正在下载");
		} else {
			lHolderView.getTv_start().setText("已暂停");
		}
		lHolderView.getLayout().setOnClickListener(
				new View.OnClickListener() {
					// The toggle is driven by the label's current text, not by isDownIng, and the
					// map key is the course name shown in the row.
					public void onClick(View v) {
						// 拿到控件中的text：正在下载还是暂停
						if (lHolderView.getTv_start().getText().toString()
								.equals("正在下载")) {
							FileHelper.hashMap.put(
									lHolderView.getCourseNameTv().getText().toString(), true);
							finalLCourseInfo.isDownIng = false;
							lHolderView.getTv_start().setText("已暂停");
						}else if (lHolderView.getTv_start().getText().toString()
								.equals("已暂停")) {
							FileHelper.hashMap.put(
									lHolderView.getCourseNameTv().getText().toString(), false);
							finalLCourseInfo.isDownIng = true;
							lHolderView.getTv_start().setText("正在下载");
						}

					}
				});
		// A total size of 0 skips the calculation, which would otherwise divide by zero.
		// Multiplying before dividing keeps precision: 350 of 1000 gives 100*350/1000 = 35, shown
		// as "35%", while 350/1000 in long arithmetic would give 0.
		if (totalSize != 0) {
			lHolderView.getDownloadPb().setVisibility(View.VISIBLE);
			lHolderView.getDownloadTv().setVisibility(View.VISIBLE);
			int baifenbi = (int) (100 * currentSize / totalSize);
			lHolderView.getDownloadPb().setProgress(baifenbi);
			lHolderView.getDownloadTv().setText(baifenbi + "%");
		}
		// Completion is read back from the bar, so a row with total size 0 keeps the bar's
		// inflated progress.
		if(lHolderView.getDownloadPb().getProgress()==100){
			lHolderView.getDownloadTv().setText(mContext.getString(R.string.downloaded));// 下载完成
			lHolderView.getDownloadPb().setVisibility(View.GONE);
			pathInfoDao = new PathInfoDao(mContext.getApplicationContext());
			clicklocalFilePath= localFilePath;
			if(clicklocalFilePath!=null&&!clicklocalFilePath.equals("")){
				// addPathInfo returns 0 in every case, so every completed row with a non-empty
				// path is sent to the download fragment each time it is bound.
				int i = addPathInfo();
				if(i==0){
					((MainActivity)mContext).getmDownloadFragment().sendDownloadList(getPathInfo(),position);
				}
				((MainActivity)mContext).getCourseDownloadAdapter().notifyDataSetChanged();
			}
		}
		

		Log.i("下载中的图片地址:", "-->" + finalLCourseInfo.getCourse_img());
		imageLoader.displayImage(finalLCourseInfo.getCourse_img(),
				lHolderView.getIv(), options, animateFirstListener);
		return itemView;
	}
	/**
	 * Copied from localFilePath right before addPathInfo, and used by getPathInfo as the path
	 * name.
	 */
	private String clicklocalFilePath ;
	private PathInfoDao pathInfoDao;
	/**
	 * 把下载完成的课程路径存入数据库
	 */
	public int addPathInfo(){
		int flag = 0;
		PathInfo pathInfo = getPathInfo();
		pathInfoDao.addPathInfo(pathInfo);
		return flag;
	}
	
	/**
	 * The time node "000000" and state 0 are fixed, and the user id comes from the mail stored by
	 * LightDBHelper.
	 */
	public PathInfo getPathInfo(){
		PathInfo pathInfo = new PathInfo();
		pathInfo.setCourseId(courseId);
		pathInfo.setCourseName(courseName);
		pathInfo.setPathName(clicklocalFilePath);
		pathInfo.setTimeNode("000000");
		pathInfo.setState(0);
		pathInfo.setUserId(LightDBHelper.getUserMail(mContext));
		return pathInfo;
	}

	/**
	 * Set as the row tag but never read back, because rows are not reused.
	 */
	final class HolderView implements Serializable {
		private static final long serialVersionUID = 8202294968497901240L;

		private RelativeLayout layout;
		private TextView courseNameTv;
		private TextView downloadTv;
		private ProgressBar downloadPb;
		private ImageView iv;
		private TextView tv_start;

		public TextView getTv_start() {
			return tv_start;
		}

		public void setTv_start(TextView tv_start) {
			this.tv_start = tv_start;
		}

		public ImageView getIv() {
			return iv;
		}

		public void setIv(ImageView iv) {
			this.iv = iv;
		}

		public RelativeLayout getLayout() {
			return layout;
		}

		public void setLayout(RelativeLayout layout) {
			this.layout = layout;
		}

		public TextView getCourseNameTv() {
			return courseNameTv;
		}

		public void setCourseNameTv(TextView courseNameTv) {
			this.courseNameTv = courseNameTv;
		}

		public ProgressBar getDownloadPb() {
			return downloadPb;
		}

		public void setDownloadPb(ProgressBar downloadPb) {
			this.downloadPb = downloadPb;
		}

		public TextView getDownloadTv() {
			return downloadTv;
		}

		public void setDownloadTv(TextView downloadTv) {
			this.downloadTv = downloadTv;
		}
	}

	/**
	 * One shared ImageLoader instance serves every row.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	DisplayImageOptions options;

	/**
	 * Fades an image in over 2000 ms only the first time its URI is shown. It tracks shown URIs in
	 * a static synchronized list that every adapter instance shares and that grows with each new
	 * URI.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 2000);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
