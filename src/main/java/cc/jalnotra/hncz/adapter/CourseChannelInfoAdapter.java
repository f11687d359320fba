/*
 * Fills the left-hand channel list, showing each channel's name next to one of nine icons picked
 * by row position. Tapping a row passes its channel and position to the course library fragment of
 * the MainActivity. The context must be a MainActivity, because getView casts it to reach both the
 * application object and that fragment. While binding, getView also checks a pending request kept
 * in the application object: if the info state is 1 and the row's channel id matches the stored
 * channel id, it opens that row by itself and clears the state, so this happens once.
 */
package cc.jalnotra.hncz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.MainActivity;
import cc.jalnotra.hncz.application.UserAllInfoApplication;
import cc.jalnotra.hncz.data.ChannelInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *【课程天地-左边的列表】
 */
public class CourseChannelInfoAdapter extends BaseAdapter{
	/**
	 * Stored by reference, not copied, so changes to the caller's list show up on the next
	 * getCount or getView.
	 */
	private List<ChannelInfo> mList;
	private Context mContext;
	/**
	 * Fetched again on every getView from the MainActivity and holds the pending info state and
	 * channel id.
	 */
	private UserAllInfoApplication userAllInfoApplication;

	public CourseChannelInfoAdapter(List<ChannelInfo> pList, Context pContext) {
		mList = pList;
		System.out.println("进入课程那就好了抠脚大汉阿德里看风景爱上飞="+mList);
		mContext = pContext;
	}


	public int getCount() {
		return mList.size();
	}
	public Object getItem(int position) {
		return mList.get(position);
	}
	/**
	 * The id is just the row position, so ids change whenever rows are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Recycled rows keep their HolderView in the view tag, so findViewById runs only for newly
	 * inflated rows.
	 */
	public View getView(final int position, View rootView, ViewGroup parent) {
		userAllInfoApplication=(UserAllInfoApplication) ((MainActivity)mContext).getApplication();
		final ChannelInfo lChannelInfo = mList.get(position);
		final HolderView lHolderView;
		if (rootView == null) {
			// Inflating with a null parent means the layout params of the XML root are not applied
			// to the row.
			rootView = LayoutInflater.from(mContext).inflate(R.layout.channelinfoadapter, null);
			lHolderView = new HolderView();
			lHolderView.setTypePhoto((ImageView) rootView.findViewById(R.id.left_iv1));
			lHolderView.setTypeNameTv((TextView) rootView.findViewById(R.id.typename_tv));
			lHolderView.setLayout((RelativeLayout) rootView.findViewById(R.id.layout));
			rootView.setTag(lHolderView);
		} else {
			lHolderView = (HolderView) rootView.getTag();
		}
		
		lHolderView.getTypeNameTv().setText(lChannelInfo.getChannel_name());
		//这里做了处理:position取的是0到8的图片(应为有九张)，如果position大于8 那么利用 取余 取0~8中对应的图片ID
		//而且需要提前在drawable-xxx 中都加入9张图片
		if(position<9){//处理显示相应图片，使数据乱可能会位置就会不对
			if(position==0){
				lHolderView.getTypePhoto().setImageResource(R.drawable.mycourseleftiv9);
			}else if(position==1){
				lHolderView.getTypePhoto().setImageResource(R.drawable.mycourseleftiv3);
			}else if(position==2){
				lHolderView.getTypePhoto().setImageResource(R.drawable.mycourseleftiv8);
			}else if(position==3){
				lHolderView.getTypePhoto().setImageResource(R.drawable.mycourseleftiv7);
			}else if(position==4){
				lHolderView.getTypePhoto().setImageResource(R.drawable.mycourseleftiv2);
			}else if(position==5){
				lHolderView.getTypePhoto().setImageResource(R.drawable.mycourseleftiv4);
			}else if(position==6){
				lHolderView.getTypePhoto().setImageResource(R.drawable.mycourseleftiv1);
			}else if(position==7){
				lHolderView.getTypePhoto().setImageResource(R.drawable.mycourseleftiv5);
			}else if(position==8){
				lHolderView.getTypePhoto().setImageResource(R.drawable.mycourseleftiv6);
			}
		}else{
			// For positions of 9 or more the remainder is always 0 to 8, so one of the nine icons
			// is always set.
			int pictureIndex=position%9;
			if(pictureIndex==0){
				lHolderView.getTypePhoto().setImageResource(R.drawable.mycourseleftiv9);
			}else if(pictureIndex==1){
				lHolderView.getTypePhoto().setImageResource(R.drawable.mycourseleftiv3);
			}else if(pictureIndex==2){
				lHolderView.getTypePhoto().setImageResource(R.drawable.mycourseleftiv8);
			}else if(pictureIndex==3){
				lHolderView.getTypePhoto().setImageResource(R.drawable.mycourseleftiv7);
			}else if(pictureIndex==4){
				lHolderView.getTypePhoto().setImageResource(R.drawable.mycourseleftiv2);
			}else if(pictureIndex==5){
				lHolderView.getTypePhoto().setImageResource(R.drawable.mycourseleftiv4);
			}else if(pictureIndex==6){
				lHolderView.getTypePhoto().setImageResource(R.drawable.mycourseleftiv1);
			}else if(pictureIndex==7){
				lHolderView.getTypePhoto().setImageResource(R.drawable.mycourseleftiv5);
			}else if(pictureIndex==8){
				lHolderView.getTypePhoto().setImageResource(R.drawable.mycourseleftiv6);
			}
		}
		
		int infostate=userAllInfoApplication.getInfoState();
		int channelId=userAllInfoApplication.getChannelID();
		// Only state 1 triggers the automatic open, and only on the row whose channel id matches.
		if(infostate==1){
			if(lChannelInfo.getChannel_id()==channelId){
				((MainActivity)mContext).getmCourseLibraryFragment().
				clickFirstCourseChannelListView(lChannelInfo,position);
				// The state is cleared once the matching row has been opened.
				userAllInfoApplication.setInfoState(0);
			}
		}
		
		// The listener is set again on each bind because recycled rows would otherwise keep the
		// previous row's channel and position in their closure.
		lHolderView.getLayout().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				((MainActivity)mContext).getmCourseLibraryFragment().clickFirstCourseChannelListView(lChannelInfo,position);
			}
		});

		return rootView;
	}
	
	/**
	 * Caches the icon, name and clickable layout found once for each inflated row.
	 */
	final class HolderView implements Serializable{
		private static final long serialVersionUID = 8202294968497901240L;
		
		private TextView typeNameTv;
		private RelativeLayout layout;
		private ImageView typePhoto;
		
		public ImageView getTypePhoto() {
			return typePhoto;
		}
		public void setTypePhoto(ImageView typePhoto) {
			this.typePhoto = typePhoto;
		}
		public TextView getTypeNameTv() {
			return typeNameTv;
		}
		public void setTypeNameTv(TextView typeNameTv) {
			this.typeNameTv = typeNameTv;
		}
		public RelativeLayout getLayout() {
			return layout;
		}
		public void setLayout(RelativeLayout layout) {
			this.layout = layout;
		}

	}
}
