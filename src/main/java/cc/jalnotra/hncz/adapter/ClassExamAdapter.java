/*
 * Shows each ClassExamInfo as a row of the scorerankadapter layout, with the trimmed course name
 * in the student_tv view and the teacher name in the score_tv view. Tapping either of those two
 * views opens LecturerInformationActivity. It passes a "type" extra whose value depends on which
 * view was tapped, plus the row's ClassExamInfo as a Serializable extra. Rows are recycled through
 * the HolderView tag, so both listeners are attached again on every getView call.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.LecturerInformationActivity;
import cc.jalnotra.hncz.data.ClassExamInfo;

import java.io.Serializable;
import java.util.List;

public class ClassExamAdapter extends BaseAdapter {
	private List<ClassExamInfo> mRankInfoList;
	private Context mContext;
  public ClassExamAdapter(List<ClassExamInfo> pRankInfoList, Context context) {
	this.mRankInfoList = pRankInfoList;
	this.mContext = context;
}
@Override
public int getCount() {
	return mRankInfoList.size();
}

@Override
public Object getItem(int position) {
	return mRankInfoList.get(position);
}

@Override
public long getItemId(int position) {
	// Ids are plain positions, so an id only matches its entry while the list stays unchanged.
	return position;
}

@Override
public View getView(final int position, View view, ViewGroup parent) {
	final ClassExamInfo lRankInfo  = mRankInfoList.get(position);
	HolderView lHolderView;
	  if (view == null) {
		  // Inflating with a null parent means the row root's layout parameters are not resolved
		  // against the list view.
		  view = LayoutInflater.from(this.mContext).inflate(R.layout.scorerankadapter, null);
		  lHolderView = new HolderView();
		  lHolderView.setRankTv((TextView) view.findViewById(R.id.rank_tv));
		  lHolderView.setStudentTv((TextView) view.findViewById(R.id.student_tv));
		  lHolderView.setScoreTv((TextView) view.findViewById(R.id.score_tv));
		  lHolderView.setLayout((LinearLayout) view.findViewById(R.id.layout));
	      view.setTag(lHolderView);
	  } else {
		  lHolderView = (HolderView) view.getTag();
	  }
	  if (lRankInfo != null) {
		  // When an entry is present its course name must be non-null, because trim() is called on
		  // it.
		  lHolderView.getStudentTv().setText(lRankInfo.getCoursename().trim());
		  lHolderView.getScoreTv().setText(lRankInfo.getTeachername());
	  }
	  // The listener is replaced each time because a recycled row may have shown another position
	  // before; position is final so the listener can capture it.
	  lHolderView.getStudentTv().setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, LecturerInformationActivity.class);
			intent.putExtra("type","标题");
			// The cast requires ClassExamInfo to be Serializable or a ClassCastException is thrown
			// on tap; the entry is read from the list at click time rather than taken from
			// lRankInfo.
			intent.putExtra("lRankInfo", (Serializable)mRankInfoList.get(position));
			mContext.startActivity(intent);
		}
	});
	  lHolderView.getScoreTv().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LecturerInformationActivity.class);
				intent.putExtra("type","老师");
				intent.putExtra("lRankInfo", (Serializable)mRankInfoList.get(position));
				mContext.startActivity(intent);
			}
		});
	return view;
}

class HolderView implements Serializable {
	private static final long serialVersionUID = 8202294968497901240L;
	private TextView rankTv;
	private TextView studentTv;
	private TextView scoreTv;
	private LinearLayout layout;
	
	public LinearLayout getLayout() {
		return layout;
	}
	public void setLayout(LinearLayout layout) {
		this.layout = layout;
	}
	public TextView getRankTv() {
		return rankTv;
	}
	public void setRankTv(TextView rankTv) {
		this.rankTv = rankTv;
	}
	public TextView getStudentTv() {
		return studentTv;
	}
	public void setStudentTv(TextView studentTv) {
		this.studentTv = studentTv;
	}
	public TextView getScoreTv() {
		return scoreTv;
	}
	public void setScoreTv(TextView scoreTv) {
		this.scoreTv = scoreTv;
	}
  }
}
