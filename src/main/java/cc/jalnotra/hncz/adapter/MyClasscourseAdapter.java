/*
 * Backs a list of the user's courses. setData copies the given list into the adapter's own list
 * and redraws, and clearData empties it. getView fills each row with the course title, teacher,
 * credit, study status, a type icon and a cover image. Rows are reused through a ViewHolder kept
 * in each view's tag, so findViewById runs only when a row is first inflated.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.data.MyClassListInfo;
import cc.jalnotra.hncz.util.ImageLoaderOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyClasscourseAdapter extends BaseAdapter {

	/**
	 * Used only to get a LayoutInflater for new rows.
	 */
	private Context mContext;
	// 课程列表数据源
	private List<MyClassListInfo> mCourseList = new ArrayList<MyClassListInfo>();
	// 图片加载类.
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public MyClasscourseAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Copies the entries instead of keeping the caller's list, so later edits to that list show
	 * only after another setData call. A null argument leaves the adapter empty.
	 * notifyDataSetChanged makes the list ask for its rows again.
	 */
	public void setData(List<MyClassListInfo> data) {
		mCourseList.clear();
		if (data != null) {
			mCourseList.addAll(data);
		}
		notifyDataSetChanged();

	}

	public void clearData() {
		mCourseList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mCourseList.size();
	}

	/**
	 *	获取课程info
	 */
	@Override
	public MyClassListInfo getItem(int position) {
		// Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
		return mCourseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an id is not stable after setData changes the order.
		return position;
	}

	/**
	 * 渲染视图
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {

		View convertView = view;
		ViewHolder holder;

		// A new row is inflated against the parent but not attached, so the layout's own size
		// parameters still apply. The holder is stored in the tag so a recycled row can skip the
		// lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.video_item_adapter, parent,false);
			holder = new ViewHolder();
			holder.author = (TextView) convertView.findViewById(R.id.author);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.course_score = (TextView) convertView
					.findViewById(R.id.score);
			holder.selectIdentifier = (TextView) convertView
					.findViewById(R.id.select);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.videoType = (ImageView) convertView
					.findViewById(R.id.videoType);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.title.setText(mCourseList.get(position).getCourse_Name());
		holder.author.setText("讲师:" + mCourseList.get(position).getTeachername());
		String score;
		if (mCourseList.get(position).getCredit_hour() == null)
			score = mCourseList.get(position).getCredit_hour();
		else
			score = mCourseList.get(position).getCredit_hour();
		holder.course_score.setText("学分:" + score);
		
		
		// 学习状态
		String currentProgress = mCourseList.get(position).getCurrentProgress();
		// Any progress text containing "100" counts as completed: "100%" shows 已完成, while "45%" or
		// an empty value shows the row's own select text.
		if (!TextUtils.isEmpty(currentProgress) && currentProgress.contains("100"))
			holder.selectIdentifier.setText("已完成");
		else
			holder.selectIdentifier.setText(mCourseList.get(position).getselectIdentifier());

		// Picks the type icon and must run on every bind, because a recycled row still shows its
		// previous icon.
		setCourseType(mCourseList.get(position), holder.videoType);
		// Loads the cover image asynchronously into the row's ImageView, using the shared display
		// options and no listener.
		imageLoader.displayImage(mCourseList.get(position).getCourse_img(), holder.image,
				ImageLoaderOptions.nomal_options, null);
		return convertView;
	}

	// item中的各子视图
	private class ViewHolder {
		public TextView course_score;// 学分
		public TextView author;// 讲师
		public TextView title;// 标题
		public TextView content;// 内容
		public TextView click_text;
		public TextView date;
		public TextView selectIdentifier;// 学习状态
		public ImageView videoType;// video播放类型（MP4,H5,精品在线）
		public ImageView image;// 图片

		public TextView time_long;// 视频时长
	}

	/**
	 * Matches the course type exactly and with case: "jyzxnews" gets item_jingpin, "bytime" gets
	 * item_h5, and any other value gets item_mp4. getCourseType() must not return null, because
	 * equals is called on it.
	 */
	public void setCourseType(MyClassListInfo lCourseInfo, ImageView image) {
		if (lCourseInfo.getCourseType().equals("jyzxnews")) {

			image.setImageResource(R.mipmap.item_jingpin);

		} else if (lCourseInfo.getCourseType().equals("bytime")) {
			image.setImageResource(R.mipmap.item_h5);
		} else {
			image.setImageResource(R.mipmap.item_mp4);
		}

	}

}
