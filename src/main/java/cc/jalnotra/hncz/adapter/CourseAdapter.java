/*
 * Fills courseadapter rows from a list of CourseInfo, showing name, teacher, credit hours, a
 * reformatted creation date and a course image. The image comes from a local file named after the
 * course number when that file exists. Otherwise a placeholder is shown and a DownloadThread
 * fetches the image through FileHelper. The image view's tag holds the CourseInfo it was bound to,
 * so the thread's main-thread callback can check that a recycled view still shows the same course
 * before setting the bitmap. The callback then calls notifyDataSetChanged so the list rebinds.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.data.CourseInfo;
import cc.jalnotra.hncz.util.DateHelper;
import cc.jalnotra.hncz.util.FileHelper;
import cc.jalnotra.hncz.util.SystemSetting;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class CourseAdapter extends BaseAdapter {
	private List<CourseInfo> mCourseInfoList;
	private Context mContext;
	/**
	 * Holds the most recently decoded cached image; each row that finds a local file overwrites
	 * it.
	 */
	private Bitmap bm;

	public CourseAdapter(List<CourseInfo> pTaskList, Context context) {
		this.mCourseInfoList = pTaskList;
		this.mContext = context;
	}
	@Override
	public int getCount() {
		return mCourseInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCourseInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CourseInfo lCourseInfo = mCourseInfoList.get(position);
		HolderView lHolderView;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.courseadapter, null);
			lHolderView = new HolderView();
			lHolderView.setCourseNameTv((TextView) view.findViewById(R.id.coursename_tv));
			lHolderView.setTeachernameTv((TextView) view.findViewById(R.id.teachername_tv));
			lHolderView.setTimeTv((TextView) view.findViewById(R.id.time_tv));
			lHolderView.setScoreTv((TextView) view.findViewById(R.id.score_tv));
			lHolderView.setArrowIv((ImageView) view.findViewById(R.id.arrow_iv));
			lHolderView.setImages((ImageView) view.findViewById(R.id.images));
			lHolderView.setLayout((RelativeLayout) view.findViewById(R.id.layout));
			view.setTag(lHolderView);
		} else {
			lHolderView = (HolderView) view.getTag();
		}
		
		if (lCourseInfo != null) {
			// Must be set before any download starts, since DownloadThread compares this tag by
			// identity with its own CourseInfo.
			lHolderView.getImages().setTag(lCourseInfo);
			// A null or empty image address shows the placeholder without a file lookup or
			// download.
			if(lCourseInfo.getCourse_img() != null
					&& !lCourseInfo.getCourse_img().equals("")){
				// For course number 12 the cached file is the image directory from SystemSetting
				// followed by "/12.jpg".
				String imgPath = SystemSetting.GetCqDownImage() + "/" + lCourseInfo.getCourse_Number()+".jpg";
				File file = new File(imgPath);
				if(file.exists()){
					bm = BitmapFactory.decodeFile(imgPath);
					lHolderView.getImages().setImageBitmap(bm);
				}else{
				// The placeholder is set first so a recycled view does not keep the previous row's
				// image while the download runs.
				lHolderView.getImages().setImageResource(R.drawable.course);
				new DownloadThread(lHolderView.getImages(), lCourseInfo).start();
				}
			}else {
				lHolderView.getImages().setImageResource(R.drawable.course);
			}
			lHolderView.getCourseNameTv().setText(lCourseInfo.getCourse_Name());
			lHolderView
					.getTeachernameTv()
					.setText(
							mContext.getString(R.string.course_teachername)+ ":"
									+ lCourseInfo.getTeachername());
			// Dashes become slashes so the date text matches the slash pattern passed as the
			// second argument; the row shows it in the dotted pattern.
			String time = DateHelper.getDateText(lCourseInfo.getCourse_CreateDate().replace("-", "/"), "yyyy/MM/dd HH:mm:ss", "yyyy.MM.dd");
			lHolderView.getTimeTv().setText(time);
			lHolderView.getScoreTv().setText(
					mContext.getString(R.string.course_score)+ ":"
							+ lCourseInfo.getCredit_hour());
			
		}
		return view;
	}
	
	class HolderView implements Serializable {
		private static final long serialVersionUID = 8202294968497901240L;
		private TextView courseNameTv;
		private TextView teachernameTv;
		private TextView timeTv;
		private TextView scoreTv;
		private ImageView arrowIv;
		private ImageView images;
		private RelativeLayout layout;

		public ImageView getImages() {
			return images;
		}
		public void setImages(ImageView images) {
			this.images = images;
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
		public TextView getTeachernameTv() {
			return teachernameTv;
		}
		public void setTeachernameTv(TextView teachernameTv) {
			this.teachernameTv = teachernameTv;
		}
		public TextView getTimeTv() {
			return timeTv;
		}
		public void setTimeTv(TextView timeTv) {
			this.timeTv = timeTv;
		}
		public TextView getScoreTv() {
			return scoreTv;
		}
		public void setScoreTv(TextView scoreTv) {
			this.scoreTv = scoreTv;
		}
		public ImageView getArrowIv() {
			return arrowIv;
		}
		public void setArrowIv(ImageView arrowIv) {
			this.arrowIv = arrowIv;
		}
	}
	//加载图片
	class DownloadThread extends Thread{
		private ImageView imageView ;
		private CourseInfo courseInfo;
		private String imaLocalPath;
		/**
		 * Built in the constructor, which getView calls on the main thread, so runnables posted
		 * here run on the main thread where views may be touched.
		 */
		private Handler handler = new Handler();
		
		public DownloadThread(ImageView imageView ,CourseInfo courseInfo){
			this.courseInfo = courseInfo;
			this.imageView = imageView;
		}
		@Override
		public void run() {
			// A failed download is only logged and leaves imaLocalPath null, so the posted
			// runnable below changes nothing.
			try{
				if(courseInfo.getCourse_img() != null){
					imaLocalPath = FileHelper.downloadImage(courseInfo.getCourse_img(), courseInfo);
				}
				
				// Only a non-empty path is stored on the CourseInfo.
				if(imaLocalPath !=null && !imaLocalPath.equals("")){
					courseInfo.setImageLocalPath(imaLocalPath);
				}
				
			}catch(Exception e){
				e.printStackTrace();
				
			}
			// Posted whether or not the download succeeded; the check inside decides whether
			// anything happens.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if(imaLocalPath !=null && !imaLocalPath.equals("")){
						// Sets the image on the ImageView captured when the thread started, only
						// while that view is still bound to this course.
						if(imageView.getTag() == courseInfo){
							imageView.setImageBitmap(BitmapFactory.decodeFile(imaLocalPath));
						}
					BitmapFactory.decodeFile(courseInfo.getImageLocalPath());
					// Asks the list to rebind, so visible rows go through getView again.
					notifyDataSetChanged();
					}
				}
			});
			
		}
		
	} 
	
}
