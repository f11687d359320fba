/*
 * Shows a pageable list of courses for one channel and lets the user switch channels from three
 * expandable channel lists or from a channel tree in a side drawer. onCreate wires the views and
 * listeners, then starts GetChannelInfoListThread to fetch the channels and
 * GetCourseInfoListThread to fetch page 1 of the channel named by the intent's "name" extra. Each
 * thread does its network call off the UI thread, then posts the result through a Handler bound to
 * the thread that created it, here the UI thread, where lists change and adapters are notified.
 * channelName_now and Page are shared state: each course request carries its channel and page,
 * replies for any other channel are dropped, and Page follows the pulls. The drawer tree is built
 * by initData_hn only after channels arrive, and its adapter reads showList, which is handed to
 * TreeData with the full objectDataList and rootID.
 */
package cc.jalnotra.hncz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.adapter.CourseAdapter2;
import cc.jalnotra.hncz.adapter.CourseChannelAdapter;
import cc.jalnotra.hncz.appinterface.GetChannelInfoList;
import cc.jalnotra.hncz.appinterface.GetCourseInfoList;
import cc.jalnotra.hncz.data.ChannelInfo;
import cc.jalnotra.hncz.data.MyClassListInfo;
import cc.jalnotra.hncz.data.MyObject;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.util.TreeData;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class LD_CourseLibraryActivity extends BaseActivity{
	/**
	 * 控件定义区域
	 */
	private TextView iv;
	private ImageView index_menu;
	private TextView title;
	private Button searchBTN;
	private PullToRefreshListView courseInfoList_lv;
	private TextView fenlei;
	private ListView courseChannel_Lv;
	private TextView fenlei_center;
	private ListView channelList_1;
	private ListView channelList_2;
	private ListView channelList_3;
	
	/**
	 * 事件相关
	 */
	private boolean isClose = true;
	
	private DrawerLayout drawerLayout;
	
	
	/**
	 * 统一处理列表相关的对象
	 */
	private List<MyClassListInfo> courseInfoList;
	private CourseAdapter2 courseAdapter2;
	
	/**
	 * 请求区域
	 */
	private List<ChannelInfo> courseChannelInfoList;
	/**
	 * Filled in GetChannelInfoListThread's UI step by each channel's parent ID; each list backs
	 * one CourseChannelAdapter and one of the three ListViews.
	 */
	private List<ChannelInfo> courseChannelInfoList_1;
	private List<ChannelInfo> courseChannelInfoList_2;
	private List<ChannelInfo> courseChannelInfoList_3;
	
	/**
	 * Header rows; a click shows or hides the matching channel ListView.
	 */
	private RelativeLayout parentChannel_1;
	private RelativeLayout parentChannel_2;
	private RelativeLayout parentChannel_3;
	
	private CourseChannelAdapter courseChannelAdapter1;
	private CourseChannelAdapter courseChannelAdapter2;
	private CourseChannelAdapter courseChannelAdapter3;
	
	/**
	 * objectDataList holds one MyObject per fetched channel, marked as a group when another
	 * channel names it as parent; showList holds the rows that ChannelAdapter currently displays.
	 */
	private List<MyObject> objectDataList=new ArrayList<MyObject>();
	private List<MyObject> showList=new ArrayList<MyObject>();
	/**
	 * Passed to TreeData as the root of the drawer tree.
	 */
	private int rootID = 1;
	/**
	 * Channel the course list belongs to. It starts from the intent's "name" extra, changes on
	 * channel taps, and is compared with the channel of every course reply.
	 */
	private String channelName_now=null;
	
	private ChannelAdapter itemAdapter = null;
	private TreeData treeData = null;
	
	/**
	 * Last page asked for. It is reset to 1 on a channel change or a pull from the start, raised
	 * by one on a pull from the end, and lowered again when a later page comes back empty.
	 */
	private int Page = 1;
	
	DisplayImageOptions options;

	private boolean haveParent=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ld_courselibraryactivity_layout);
		
		this.iv = (TextView) this.findViewById(R.id.iv);
		this.index_menu = (ImageView) this.findViewById(R.id.index_menu);
		this.title = (TextView) this.findViewById(R.id.pc_title);

		// The "showName" extra wins for the title; without it the channel name from "name" is
		// shown.
		if (this.getIntent().getStringExtra("showName") != null) {
			this.title.setText(this.getIntent().getStringExtra("showName"));		
		} else {
			this.title.setText(getIntent().getStringExtra("name"));
		}
		this.searchBTN = (Button) this.findViewById(R.id.ld_search);
		// Opens SearchActivity with search=course, so the search screen knows what to look for.
		this.searchBTN.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(LD_CourseLibraryActivity.this, SearchActivity.class);
				it.putExtra("search", "course");
				startActivity(it);
			}
		});
		
		this.courseInfoList = new ArrayList<MyClassListInfo>();
		this.courseChannelInfoList = new ArrayList<ChannelInfo>();
		this.courseChannelInfoList_1 = new ArrayList<ChannelInfo>();
		this.courseChannelInfoList_2 = new ArrayList<ChannelInfo>();
		this.courseChannelInfoList_3 = new ArrayList<ChannelInfo>();
		
		this.courseAdapter2 = new CourseAdapter2(this.courseInfoList,this);
		
		this.courseChannelAdapter1 = new CourseChannelAdapter(courseChannelInfoList_1,this);
		this.courseChannelAdapter2 = new CourseChannelAdapter(courseChannelInfoList_2,this);
		this.courseChannelAdapter3 = new CourseChannelAdapter(courseChannelInfoList_3,this);
		
		this.drawerLayout = (DrawerLayout) this.findViewById(R.id.courselibraryactivity_layout_drawerLayout);
		this.fenlei = (TextView) this.findViewById(R.id.ld_fenlei);
		// Toggles the drawer, but the view is hidden right after, so in practice only index_menu
		// opens it.
		fenlei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (drawerLayout.isDrawerOpen(Gravity.START)) {
					drawerLayout.closeDrawers();
				} else {
					drawerLayout.openDrawer(Gravity.START);
				}
			}
		});
        this.fenlei.setVisibility(View.GONE);
		this.index_menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (drawerLayout.isDrawerOpen(Gravity.START)) {
					drawerLayout.closeDrawers();
				} else {
					drawerLayout.openDrawer(Gravity.START);
				}
			}
		});
		
		this.parentChannel_1 = (RelativeLayout) this.findViewById(R.id.courselibraryactivity_layout_channelParent1);
		this.parentChannel_2 = (RelativeLayout) this.findViewById(R.id.courselibraryactivity_layout_channelParent2);
		this.parentChannel_3 = (RelativeLayout) this.findViewById(R.id.courselibraryactivity_layout_channelParent3);
		
		this.channelList_1 = (ListView) this.findViewById(R.id.courselibraryactivity_layout_channelLv_1);
		this.channelList_2 = (ListView) this.findViewById(R.id.courselibraryactivity_layout_channelLv_2);
		this.channelList_3 = (ListView) this.findViewById(R.id.courselibraryactivity_layout_channelLv_3);
		
		this.courseInfoList_lv = (PullToRefreshListView) this.findViewById(R.id.courselibraryactivity_layout_courseLv);
		this.courseInfoList_lv.setAdapter(this.courseAdapter2);
		
		 // 设置PullToRefresh的模式，这里设置为双向
		this.courseInfoList_lv.setMode(PullToRefreshBase.Mode.BOTH);
		
		this.courseInfoList_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(LD_CourseLibraryActivity.this, System.currentTimeMillis(),   
						DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);  

				// Update the LastUpdatedLabel  
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);  
			
				// The list is in BOTH mode: a pull from the end asks for the next page, a pull from the
				// start for page 1 again; the request uses the current channelName_now.
				Page = refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END ? Page + 1 : 1;
				new GetCourseInfoListThread(channelName_now,10, Page, "").start();
			}
		});
		
		this.channelList_1.setAdapter(this.courseChannelAdapter1);
		this.channelList_2.setAdapter(this.courseChannelAdapter2);
		this.channelList_3.setAdapter(this.courseChannelAdapter3);
		
		// Before a list is shown its height is set to the sum of its rows, so all of its channels
		// appear at once inside the drawer.
		this.parentChannel_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (channelList_1.getVisibility()==View.GONE) {

					setListViewHeightBasedOnChildren(channelList_1);
					channelList_1.setVisibility(View.VISIBLE);
				} else {
					channelList_1.setVisibility(View.GONE);

				}
			}
		});
		
		this.parentChannel_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (channelList_2.getVisibility()==View.GONE) {
					setListViewHeightBasedOnChildren(channelList_2);
					channelList_2.setVisibility(View.VISIBLE);
				} else {
					channelList_2.setVisibility(View.GONE);
				}
			}
		});
		
		this.parentChannel_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (channelList_3.getVisibility()==View.GONE) {
					setListViewHeightBasedOnChildren(channelList_3);
					channelList_3.setVisibility(View.VISIBLE);
				} else {
					channelList_3.setVisibility(View.GONE);
				}
			}
		});
		this.channelList_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Loads page 1 of the tapped channel, which becomes channelName_now for the next pull.
				new GetCourseInfoListThread(channelName_now = courseChannelInfoList_1.get(position).getChannel_name(), 10, Page = 1,"").start();
				title.setText(courseChannelInfoList_1.get(position).getChannel_name());
			}
		});
		
		// Same as list 1: switches to the tapped channel at page 1 and shows its name as the
		// title.
		this.channelList_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				new GetCourseInfoListThread(channelName_now = courseChannelInfoList_2.get(position).getChannel_name(), 10, Page = 1,"").start();
				title.setText(courseChannelInfoList_2.get(position).getChannel_name());
			}
		});
		
		// Same as list 1, for the third channel list.
		this.channelList_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				new GetCourseInfoListThread(channelName_now = courseChannelInfoList_3.get(position).getChannel_name(), 10, Page = 1,"").start();
				title.setText(courseChannelInfoList_3.get(position).getChannel_name());
			}
		});
		
		// Set before the first request is started so that its reply matches channelName_now and
		// passes the channel check in GetCourseInfoListThread.
		this.channelName_now = getIntent().getStringExtra("name");
		new GetChannelInfoListThread().start();
		
		// First page, ten courses per page, empty keyword.
		new GetCourseInfoListThread(getIntent().getStringExtra("name"), 10, 1,"").start();
		
	}
	
	/**
	 * Called only from GetChannelInfoListThread's UI step, and only when at least one channel was
	 * turned into a MyObject. Binds the drawer ListView to ChannelAdapter and builds TreeData over
	 * the same lists.
	 */
	public void initData_hn() {
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.loading)
		.showImageOnFail(R.drawable.loading).cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
		
		courseChannel_Lv = (ListView) this.findViewById(R.id.hn_courseChannelList);	
		itemAdapter = new ChannelAdapter();
		treeData = new TreeData(objectDataList, showList, rootID);
		courseChannel_Lv.setAdapter(itemAdapter);
		// A tap on a leaf selects that channel; a tap on a group only opens or closes it in the
		// tree.
		courseChannel_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyObject object = itemAdapter.getItem(position);
				if (!object.isGroup()) { 
					// A tap on the channel already shown does not refetch; only the title is set
					// again and the drawer is toggled.
					if (!channelName_now.equals(object.getText())) {
						channelName_now = object.getText();
						Page = 1;
						new GetCourseInfoListThread(channelName_now, 10, Page, "").start();
					}
					title.setText(itemAdapter.getItem(position).getText());
					
					// The drawer is open while its list is tapped, so this closes it after a
					// choice.
					if (drawerLayout.isDrawerOpen(Gravity.START)) {
						drawerLayout.closeDrawers();
					} else {
						drawerLayout.openDrawer(Gravity.START);
					}
				}
				else {
					// TreeData.open and TreeData.close act on the shared lists; the notify below
					// makes the list redraw from showList.
					if (object.isOpen()) {
						treeData.close(object);
					} else {
						treeData.open(object);
					}
					Log.i("courseShowData", "=="+LD_CourseLibraryActivity.this.showList.toString());
				}
				itemAdapter.notifyDataSetChanged();
			}
		});
		
	}
	
	/**
	 * Draws showList as an indented tree. A group gets an open or closed arrow and its count in
	 * brackets, for example "Math(4)", while a leaf gets a transparent icon.
	 */
	class ChannelAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return showList.size();
		}

		@Override
		public MyObject getItem(int position) {
			return showList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyObject object = getItem(position);
			ViewHolder holder;
			// Reuses a recycled row and its ViewHolder, so findViewById runs only once per
			// inflated row.
			if (convertView == null) {
				
				convertView = getLayoutInflater().inflate(R.layout.channel_item, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (object.isGroup()) {
				if (object.isOpen()) {
					holder.image.setImageResource(R.drawable.open);
				} else {
					holder.image.setImageResource(R.drawable.close);
				}
			} else {
				holder.image.setImageResource(R.drawable.trans);
			} 
			if(object.isGroup()) {
				holder.text.setText(object.getText()+"("+object.getAccount()+")");
			} else {
				holder.text.setText(object.getText());
			}
			
			// 处理层级间距
			holder.image.setPadding(object.getLevel() * 25, 0, 0, 0);
			return convertView;
		}

		private class ViewHolder {
			public TextView text;
			public ImageView image;
		}
	}
	
	/**
	 * Same tree rendering as ChannelAdapter, on R.layout.item rows; for leaves it logs the id and
	 * parent id instead of setting an icon.
	 */
	class ItemAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return showList.size();
		}

		@Override
		public MyObject getItem(int position) {
			return showList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyObject object = getItem(position);
			ViewHolder holder;
			if (convertView == null) {
				
				convertView = getLayoutInflater().inflate(R.layout.item, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.ItemImage);
				holder.text = (TextView) convertView.findViewById(R.id.bookName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (object.isGroup()) {
				if (object.isOpen()) {
					holder.image.setImageResource(R.drawable.open);
				} else {
					holder.image.setImageResource(R.drawable.close);
				}
			} else {
				Log.i("hn_courseChannel", "namne="+object.getText()+";id="+object.getId()+";parentID="+object.getParentID());
			} 
			if(object.isGroup()) {
				holder.text.setText(object.getText()+"("+object.getAccount()+")");
			} else {
				holder.text.setText(object.getText());
			}
			
			// 处理层级间距
			holder.image.setPadding(object.getLevel() * 25, 0, 0, 0);
			return convertView;
		}

		private class ViewHolder {
			public TextView text;
			public ImageView image;
		}
	}
	
	/**
	 * Fetches all channels. On the background thread it builds the tree objects; on the UI thread
	 * it splits channels into the three lists and builds the drawer tree.
	 */
	class GetChannelInfoListThread extends Thread {
		private Handler handler = new Handler();
		
		public GetChannelInfoListThread() {}
		
		@Override
		public void run() {			
			List<ChannelInfo> lCourseChannelList = new GetChannelInfoList().connect();
			Log.i("lCourseChannelList", String.valueOf(lCourseChannelList));
			// On a null or empty reply the lists are left as they are, but the UI step below still
			// runs and notifies the adapters.
			if (lCourseChannelList != null && lCourseChannelList.size() > 0) {
				courseChannelInfoList.clear();
				courseChannelInfoList.addAll(lCourseChannelList);
				// The channel named 根分类 is shown as 课件频道. A channel becomes a group if any channel
				// lists its id as parent; with id 5 and another channel whose parent is 5, channel
				// 5 is a group.
				for (ChannelInfo channelInfo : courseChannelInfoList) {
					if (channelInfo.getChannel_name().equals("根分类")) {
						channelInfo.setChannel_name("课件频道");
					}
					MyObject object = new MyObject(channelInfo);
					object.setGroup(false);
					// a channel is a group when another channel names it as parent
					for (int i = 0; i < courseChannelInfoList.size(); i++) {
						if (channelInfo.getChannel_id() == courseChannelInfoList.get(i).getParent_ID()) {
							object.setGroup(true);
							break;
						}
					}
					objectDataList.add(object);

				}
			}
			// Runs on the UI thread because the Handler was created in onCreate.
			handler.post(new Runnable() {

				@Override
		  		public void run() {
					// Channels whose parent ID is 10, 50 or 42 go to list 1, 2 or 3; any other
					// parent leaves the channel out of these lists. The lists are appended to, not
					// cleared.
					for(int i=0;i<courseChannelInfoList.size();i++){
						if(courseChannelInfoList.get(i).getParent_ID()==10){
							courseChannelInfoList_1.add(courseChannelInfoList.get(i));
						}else if(courseChannelInfoList.get(i).getParent_ID()==50){
							courseChannelInfoList_2.add(courseChannelInfoList.get(i));
						}else if(courseChannelInfoList.get(i).getParent_ID()==42){
							courseChannelInfoList_3.add(courseChannelInfoList.get(i));
						}
					}
					if (objectDataList.size() > 0) {
						initData_hn();
					}
					courseChannelAdapter1.notifyDataSetChanged();
					courseChannelAdapter2.notifyDataSetChanged();
					courseChannelAdapter3.notifyDataSetChanged();
				}
		    });
		}
	}
	
	/**
	 * Fetches one page of courses for one channel. Its own Page field shadows the activity's Page,
	 * so the activity's value is reached as LD_CourseLibraryActivity.this.Page.
	 */
	class GetCourseInfoListThread extends Thread {
		private Handler handler = new Handler();
		private String channelname;
		private int PageCount;
		private int Page;
		private String Keyword;
		public GetCourseInfoListThread(String channelname, int PageCount, int Page, String Keyword) {
			this.channelname  = channelname;
			this.PageCount = PageCount;
			this.Page = Page;
			this.Keyword = Keyword;
		}
		
		@Override
		public void run() {	
			
			// The request also sends the user's mail, read through LightDBHelper.
			final List<MyClassListInfo> lCourseInfoList = new GetCourseInfoList(channelname, PageCount, Page, Keyword, LightDBHelper.getUserMail(LD_CourseLibraryActivity.this)).connect();
			handler.post(new Runnable() {

				@Override
		  		public void run() {
					// A response for a channel that is no longer current is ignored.
					if (!TextUtils.equals(channelname, channelName_now)) {
						return;
					}
					if (lCourseInfoList != null && lCourseInfoList.size() > 0) {
						// A later page is appended to the current list; page 1 replaces it. On the UI thread, with its notify.
						if (Page > 1) {
							courseInfoList.addAll(lCourseInfoList);
						} else {
							courseInfoList.clear();
							courseInfoList.addAll(lCourseInfoList);
						}
					} else if (Page > 1 && Page == LD_CourseLibraryActivity.this.Page) {
						// The next pull asks for this page again.
						LD_CourseLibraryActivity.this.Page = Page - 1;
					}
					// Notifies the adapter and ends the refresh even when the reply was empty or
					// null, so the pull indicator always stops.
					if (courseInfoList != null) {
						courseAdapter2.notifyDataSetChanged();
						courseInfoList_lv.onRefreshComplete();
					}
				}
		    });
		}
	}
	
	/**
	 * Sets a ListView's height to the sum of its row heights plus the dividers between rows.
	 * Example: three rows of 40 px with a 2 px divider give 120 + 2 × 2 = 124 px. Without an
	 * adapter the height is left unchanged.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
	    // 获取ListView对应的Adapter
	    ListAdapter listAdapter = listView.getAdapter();
	    if (listAdapter == null) {
	        return;
	    }

	    int totalHeight = 0;
	    for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
	        // Passing null as convertView makes the adapter build a new row for each item, so no
	        // row view is shared between measurements.
	        View listItem = listAdapter.getView(i, null, listView);
	        // Each row is measured at its natural size rather than limited by the parent.
	        listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); // 计算子项View 的宽高
	        totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
	    }

	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
	    // listView.getDividerHeight()获取子项间分隔符占用的高度
	    // params.height最后得到整个ListView完整显示需要的高度
	    listView.setLayoutParams(params);
	}
	
}
