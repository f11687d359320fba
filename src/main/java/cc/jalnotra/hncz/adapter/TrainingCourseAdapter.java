/*
 * Renders training classes with name, labelled start and end times and location. Each row also has
 * a sign-up button whose label and visibility depend on the current time against the class's time
 * strings and on its registration fields. The list starts empty and is replaced as a whole by
 * setData. Button clicks are routed by the label text to the TrainClassCallBack's SignUp or
 * SignCancel. A row click opens SpecialTrainDetailedActivity with the record only when
 * getTc_isup() is 1, and otherwise shows a toast.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.SpecialTrainDetailedActivity;
import cc.jalnotra.hncz.activity.TrainClassCallBack;
import cc.jalnotra.hncz.data.TrainClassInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrainingCourseAdapter extends BaseAdapter {
	private List<TrainClassInfo> mCourseInfoList = new ArrayList<TrainClassInfo>();
	private Context mContext;
	/**
	 * May be null. Both button paths check it before calling.
	 */
	private TrainClassCallBack mTrainCallBack;

	public TrainingCourseAdapter(Context pContext, TrainClassCallBack pTrainCallBack) {
		this.mContext = pContext;
		mTrainCallBack = pTrainCallBack;
	}

	/**
	 * Only swaps the reference and does not refresh anything. The list redraws after the caller
	 * triggers a data-set change.
	 */
	public void setData(List<TrainClassInfo> pCourseInfoList) {
		this.mCourseInfoList = pCourseInfoList;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The record is final so the two anonymous listeners created below can capture it.
		final TrainClassInfo info = mCourseInfoList.get(position);
		HolderView lHolderView = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.specialtraining_adapter, null);
			lHolderView = new HolderView();
			lHolderView.title = (TextView) convertView.findViewById(R.id.Train_title);
			lHolderView.start = (TextView) convertView.findViewById(R.id.Train_start);
			lHolderView.end = (TextView) convertView.findViewById(R.id.Train_end);
			lHolderView.tc_HostedAdd = (TextView) convertView.findViewById(R.id.tc_HostedAdd);

			lHolderView.sign = (TextView) convertView.findViewById(R.id.Train_signup);
			lHolderView.Train_item = (LinearLayout) convertView.findViewById(R.id.Train_item);
			convertView.setTag(lHolderView);
		} else {
			lHolderView = (HolderView) convertView.getTag();
		}
		lHolderView.title.setText(info.getTc_Name());
		lHolderView.start.setText("培训开始:" + info.getTc_StartTime());
		lHolderView.end.setText("培训结束:" + info.getTc_EndTime());
		lHolderView.tc_HostedAdd.setText("培训地点:" + info.getTc_HostedAdd());
		Date date = new Date(System.currentTimeMillis());
		// Reset to visible on every bind because a recycled row may have been hidden by the GONE
		// branch for an earlier item.
		lHolderView.sign.setVisibility(View.VISIBLE);
		try {
			// Needs all time strings in yyyy/MM/dd HH:mm:ss form. A parse failure jumps to the
			// catch, leaving the button visible with whatever label the recycled row already had.
			boolean isInTime = checkIsInTime(date.getTime(), info.getTc_SignStartTime(), info.getTc_SignEndTime());
			// 报名开始到培训开始之间
			boolean isTime = checkIsInTime(date.getTime(), info.getTc_SignStartTime(), info.getTc_StartTime());

			// Branch order decides the label. If getTc_isup() is 1 and now is after sign-up end
			// but before the training start, isInTime is false and isTime is true, so the label is
			// cancel. If getTc_isup() is 0 and the sign-up window is open, with
			// getTc_IsRegistration() nonzero and getTc_State() not "1", the first three tests fail
			// and the label is sign up. The hide branch is reached only when the window is open or
			// getTc_isup() is 1.
			if ((isInTime || isTime) && info.getTc_isup() == 1) {
				lHolderView.sign.setText("取消报名");
			} else if (!isInTime && info.getTc_isup() != 1) {
				lHolderView.sign.setText("报名截止");
			} else if (info.getTc_IsRegistration() == 0 || "1".equals(info.getTc_State())) {
				// 什么都不需要
				lHolderView.sign.setVisibility(View.GONE);
			} else if (isInTime && info.getTc_isup() == 0) {
				lHolderView.sign.setText("点击报名");
			} else if (!isInTime) {
				lHolderView.sign.setText("报名截止");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A second final reference is needed because lHolderView is assigned more than once, so
		// the listener cannot capture it directly.
		final HolderView view1 = lHolderView;
		// A new listener is set on every bind, replacing the old one, so a recycled row acts on
		// its current record and position.
		lHolderView.sign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Routing depends on the label text set above, so these string literals must match
				// the labels in the branches exactly. Any other label, such as the closed one,
				// does nothing on click.
				if (view1.sign.getText().toString().equals("点击报名")) {
					if (mTrainCallBack != null) {
						// The ID is turned into a String by concatenation, and the row position is
						// passed along with it.
						mTrainCallBack.SignUp(info.getTc_ID() + "", position);
					}
				} else if (view1.sign.getText().toString().equals("取消报名")) {
					if (mTrainCallBack != null) {
						mTrainCallBack.SignCancel(info.getTc_ID() + "");
					}
				}
			}
		});
		lHolderView.Train_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (info.getTc_isup() == 1) {
					Intent intent = new Intent();
					intent.setClass(mContext, SpecialTrainDetailedActivity.class);
					Bundle bundle = new Bundle();
					// The whole record travels under the key "info" as a Serializable extra.
					bundle.putSerializable("info", info);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext, "请先报名", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return convertView;
	}

	/**
	 * 判断 nowTime 是否严格位于 startTime 与 endTime 之间，时间格式为 yyyy/MM/dd HH:mm:ss
	 * 
	 * @param nowTime
	 * @param startTime
	 * @param endTime
	 * @return
	 * @throws Exception
	 */
	public boolean checkIsInTime(long nowTime, String startTime, String endTime) throws Exception {
		// A new formatter is built on each call with the default locale and time zone. Both bounds
		// must parse or the exception goes to the caller.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date mStartTime = sdf.parse(startTime);
		Date mEndTime = sdf.parse(endTime);
		long s = mStartTime.getTime();
		long e = mEndTime.getTime();
		// Both bounds are exclusive. A nowTime exactly equal to the start or end time returns
		// false.
		if (nowTime > s && nowTime < e) {
			return true;
		}

		return false;
	}

	/**
	 * Fields are assigned directly in getView when the row is inflated and are reused with that
	 * row through its tag.
	 */
	class HolderView {
		public TextView title;
		public TextView start;
		public TextView end;
		public TextView sign;
		public TextView tc_HostedAdd;
		public LinearLayout Train_item;
	}
}
