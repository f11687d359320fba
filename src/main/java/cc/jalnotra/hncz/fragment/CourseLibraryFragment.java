/*
 * Runs a course library screen inside its host activity. It has a channel list that drills down by
 * parent id, a paged course list for the chosen channel, featured sections that each show two
 * courses, a profile header with credits, and a channel tree. Network work runs on inner Thread
 * classes; each builds a Handler when it is constructed and posts its result back through it, and
 * the posted code updates the shared lists and notifies the adapters. onActivityCreated sets
 * everything up in a fixed order. Course pages hold 20 items. A short page sets nodata, and
 * loadGeneration drops results that belong to a channel choice that has since been replaced.
 */
package cc.jalnotra.hncz.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.LD_CourseLibraryActivity;
import cc.jalnotra.hncz.activity.MainActivity;
import cc.jalnotra.hncz.activity.SearchActivity;
import cc.jalnotra.hncz.activity.ykVideoActivity;
import cc.jalnotra.hncz.adapter.CourseAdapter2;
import cc.jalnotra.hncz.adapter.CourseChannelInfoAdapter;
import cc.jalnotra.hncz.appinterface.GetChannelInfoList;
import cc.jalnotra.hncz.appinterface.GetCourseInfoList;
import cc.jalnotra.hncz.appinterface.GetProfileInfo;
import cc.jalnotra.hncz.application.UserAllInfoApplication;
import cc.jalnotra.hncz.data.ChannelInfo;
import cc.jalnotra.hncz.data.MyClassListInfo;
import cc.jalnotra.hncz.data.MyObject;
import cc.jalnotra.hncz.data.Profile;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.util.NetworkStatus;
import cc.jalnotra.hncz.util.TreeData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * All screen state lives in the fragment's fields, and the inner thread classes read and write
 * those fields directly. Each thread's Handler is created with the no-argument constructor in the
 * thread's constructor, so the thread must be constructed on the main thread for its posted
 * Runnable to run there.
 */
public class CourseLibraryFragment extends Fragment {

	/**
	 * Opened and closed by the fenlei label's click listener set in initData_hn_sidebar.
	 */
	private DrawerLayout drawerLayout;

	/**
	 * These three views form the profile header, filled by the Runnable that GetProfileInfoThread
	 * posts.
	 */
	private TextView username_tv;
	private TextView rulescore_tv;
	private Button searchBTN;
	private TextView acquiredscore_tv;

	/**
	 * Only getChannelID and getInfoState are read from it, in GetChannelInfoListThread, to decide
	 * which channels the first list shows.
	 */
	private UserAllInfoApplication userAllInfoApplication;
	/**
	 * Backing list of mCourseAdapter. It is cleared on each new channel choice and every page
	 * result is appended to it, so its size is the number of courses loaded so far for that
	 * channel.
	 */
	private List<MyClassListInfo> mCourseInfoList;
	private CourseAdapter2 mCourseAdapter;

	/**
	 * Visible only while inside a channel; its click goes up one level using the id stored in
	 * parentid's text.
	 */
	private Button mCourseLibraryBackBt;
	private ListView mCourseChannelListView;
	/**
	 * The visible subset of lCourseChannelList shown by mChannelInfoAdapter. It is rebuilt in
	 * place with clear and add, never replaced, and each rebuild is followed by
	 * notifyDataSetChanged.
	 */
	private List<ChannelInfo> mCourseChannelList;
	private CourseChannelInfoAdapter mChannelInfoAdapter;
	/**
	 * Header bar showing the current channel's name; it is hidden again when the back button
	 * reaches the top level.
	 */
	private RelativeLayout mCourseLayout_gone;
	private TextView mTypename_tv_gone;
	private ListView mCourseInfoListView;
	/**
	 * Used as storage as well as display: its text holds the parent id of the channel named in the
	 * header. The back button parses it with Integer.parseInt, so it must hold an integer string
	 * before that button is clicked.
	 */
	private TextView parentid;

	/**
	 * True while a further-page request is in flight. AddGetCourseInfoListThread's constructor
	 * sets it on the main thread, and the posted result clears it, so the scroll listener does not
	 * start a second request for the same page.
	 */
	private boolean isAdding;
	/**
	 * Counts channel choices. A page result that belongs to an earlier choice is dropped.
	 */
	private int loadGeneration;
	/**
	 * A 1-based page number. It is reset to 1 on each channel choice and incremented before each
	 * scroll-triggered request, so the first scroll load asks for page 2.
	 */
	private int currentPage = 1;
	/**
	 * The channel whose courses fill the list; the scroll listener uses its name to request
	 * further pages.
	 */
	ChannelInfo mChannelInfo = null;
	/**
	 * Set when a page comes back null, empty or with fewer than 20 items, meaning no further page
	 * is expected; cleared on a new channel choice.
	 */
	private boolean nodata;
	private TextView mTextmessage;
	/**
	 * The full channel list from the server plus two appended entries. GetChannelInfoListThread
	 * assigns it on its background thread, and clicks and the back button read it. It stays null
	 * until that fetch returns.
	 */
	List<ChannelInfo> lCourseChannelList = null;

	/**
	 * Set in clickFirstCourseChannelListView. It is true when the tapped channel has children and
	 * the channel list stays on screen, and false when it has none and the course list took its
	 * place. The back button swaps the lists back only when it is false.
	 */
	private boolean isnull = true;
	private String channelName_now = null;

	/**
	 * Label that toggles the drawer; initData_hn_sidebar hides it right after setting its
	 * listener.
	 */
	private TextView fenlei;

	/**
	 * Built in initData_hn: images are cached in memory and on disc, and the loading drawable is
	 * shown for an empty URI or a failed load.
	 */
	DisplayImageOptions options;

	private ChannelAdapter itemAdapter = null;// fragment页面展示栏目的适配器
	private TreeData treeData = null;// 用于展现与隐藏的操作
	private ListView courseChannel_Lv = null; // fragment页面展示栏目变量
	private List<MyObject> objectDataList = new ArrayList<MyObject>();// 用于添存放所有的节点信息
	private List<MyObject> showList = new ArrayList<MyObject>();// 用于添加被选中的节点信息
	private List<ChannelInfo> courseChannelInfoList = new ArrayList<ChannelInfo>();// 用于存放从服务器获取的栏目数据
	private int rootID = 1;// 设置当点击第二层节点的时候传递参数，以便根据这个参数获取到其栏目下所有的条目信息

	/**
	 * Wires the search button and looks up the three profile header views, then starts
	 * GetProfileInfoThread. The thread starts last because the Runnable it posts writes into those
	 * views.
	 */
	public void initpc() {
		
		//搜索事件
		searchBTN = (Button) getActivity().findViewById(R.id.ld_search);
		searchBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "search" extra tells SearchActivity which kind of search to run; here it is
				// "course".
				Intent intent = new Intent((MainActivity) getActivity(),
						SearchActivity.class);
				intent.putExtra("search", "course");
				getActivity().startActivity(intent);

			}
		});

		username_tv = (TextView) getActivity().findViewById(R.id.username_tv);// 姓名

		rulescore_tv = (TextView) getActivity().findViewById(
				R.id.rulescore_tv);// 应修学分
		acquiredscore_tv = (TextView) getActivity().findViewById(
				R.id.acquiredscore_tv);// 已修学分

		// Constructed here on the main thread so that its Handler posts back to the main thread.
		new GetProfileInfoThread().start();
	}

	/**
	 * Builds the channel list and course list with their adapters, wires paging on scroll and the
	 * back button, then starts the first channel fetch if the network is up. userMail is read
	 * first because initld, which runs after this, starts requests that send the static userMail.
	 */
	private void initdata() {

		userMail = LightDBHelper.getUserMail(getActivity());
		
		initpc();

		userAllInfoApplication = (UserAllInfoApplication) getActivity()
				.getApplication();

		mCourseLibraryBackBt = (Button) getActivity().findViewById(
				R.id.courselibaraybackhome_bt);// 返回主页的按钮

		// 全部分类的列表
		mCourseChannelListView = (ListView) getActivity().findViewById(
				R.id.courselibaraychannel_listview);
		// Stays empty until GetChannelInfoListThread posts its result.
		mCourseChannelList = new ArrayList<ChannelInfo>();
		mChannelInfoAdapter = new CourseChannelInfoAdapter(mCourseChannelList,
				getActivity());
		// A transparent cache colour hint keeps the list background from turning solid while it
		// scrolls.
		mCourseChannelListView.setCacheColorHint(Color.TRANSPARENT);
		mCourseChannelListView.setAdapter(mChannelInfoAdapter);

		System.out.println("mCourseChannelList=" + mCourseChannelList);

		// 全部课程的列表
		mCourseInfoListView = (ListView) getActivity().findViewById(
				R.id.courseinfoList_listview);
		mCourseInfoList = new ArrayList<MyClassListInfo>();
		mCourseAdapter = new CourseAdapter2(mCourseInfoList, getActivity());
		mCourseInfoListView.setAdapter(mCourseAdapter);
		mCourseInfoListView.setCacheColorHint(Color.TRANSPARENT);

		mCourseLayout_gone = (RelativeLayout) getActivity().findViewById(
				R.id.courselayout_gone);
		mTypename_tv_gone = (TextView) getActivity().findViewById(
				R.id.typename_tv_gone);
		parentid = (TextView) getActivity().findViewById(R.id.parentid);
		mTextmessage = (TextView) getActivity().findViewById(R.id.textmessage);

		// Paging for the course list: reaching the bottom asks for the next page of the current
		// channel.
		mCourseInfoListView
				.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// Loads the next page when the last item is visible, the list has scrolled
						// past its first row, no request is in flight and no short page has been
						// seen. Example: with 20 items and 8 visible, firstVisibleItem 12 gives 12
						// + 8 = 20, so a load starts.
						if ((firstVisibleItem + visibleItemCount == totalItemCount)
								&& (firstVisibleItem > 0) && (visibleItemCount > 0)
								&& (totalItemCount > 0) && !isAdding && !nodata) {
							// A positive status from NetworkStatus is treated as connected;
							// otherwise a no-network toast is shown and no request starts.
							if (NetworkStatus
									.getNetWorkStatus(getActivity()) > 0) {
								if (mChannelInfo != null
										&& mChannelInfo.getChannel_name() != null) {
									// Incremented before the thread is built so that the request
									// asks for the following page. The value stays incremented
									// even if that request returns nothing.
									currentPage++;
									// The channel named "岗位推荐" is requested under the name "post";
									// every other channel is requested under its own name. The
									// page size of 20 is the same number the short-page test
									// compares against.
									new AddGetCourseInfoListThread(mChannelInfo
											.getChannel_name().equals("岗位推荐") ? "post"
											: mChannelInfo.getChannel_name(), 20,
											currentPage, "").start();
								}
							} else
								Toast.makeText(getActivity(),
										getString(R.string.no_network),
										Toast.LENGTH_SHORT).show();
						}
					}
				});

		// Goes up one level. It rebuilds the visible channel list from the children of the id in
		// parentid. The header then shows the channel with that id and stores that channel's own
		// parent id, so the next click goes up again. Example: inside a channel whose parent id is
		// 7, one click lists the children of channel 7 and sets parentid to channel 7's parent id.
		mCourseLibraryBackBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int parentId = Integer.parseInt(parentid.getText().toString());
				// When isnull is true the channel list is already on screen, so visibility is left
				// as it is.
				if (isnull) {

				} else {
					mCourseChannelListView.setVisibility(View.VISIBLE);
					mCourseInfoListView.setVisibility(View.GONE);
				}

				mCourseChannelList.clear();
				// Collects the channels whose parent id equals parentId, which are the siblings of
				// the level being left.
				for (int i = 0; i < lCourseChannelList.size(); i++) {
					if (lCourseChannelList.get(i).getParent_ID() == parentId)
						mCourseChannelList.add(lCourseChannelList.get(i));
				}

				// Finds the channel whose id is parentId and moves the header to it. When parentId
				// is 0, every entry that does not match hides the header and the back button and
				// shows mTextmessage, which puts the screen back in its top-level state.
				for (int i = 0; i < lCourseChannelList.size(); i++) {
					if (lCourseChannelList.get(i).getChannel_id() == parentId) {
						mTypename_tv_gone.setText(lCourseChannelList.get(i)
								.getChannel_name());
						parentid.setText(lCourseChannelList.get(i)
								.getParent_ID() + "");
					} else {
						if (parentId == 0) {
							mCourseLayout_gone.setVisibility(View.GONE);// 全部课程
							mTextmessage.setVisibility(View.VISIBLE);
							mCourseLibraryBackBt.setVisibility(View.GONE);
						}
					}
				}

				mChannelInfoAdapter.notifyDataSetChanged();
			}
		});

		// With no network, no fetch starts and the channel list stays empty.
		if (NetworkStatus.getNetWorkStatus(getActivity()) > 0) {
			new GetChannelInfoListThread().start();
		} else
			Toast.makeText(getActivity(), getString(R.string.no_network),
					Toast.LENGTH_SHORT).show();
	}

	/**
	 * Handles a tap on a channel in the channel list. It replaces the visible list with the tapped
	 * channel's children and shows the header with the channel's name. If the channel has no
	 * children, it opens that channel's courses through clickCourseChannelListView.
	 */
	public void clickFirstCourseChannelListView(ChannelInfo channelInfo,
			int position) {
		mTextmessage.setVisibility(View.GONE);
		mChannelInfo = channelInfo;

		mCourseChannelList.clear();
		for (ChannelInfo lChannelInfo : lCourseChannelList) {
			if (lChannelInfo.getParent_ID() == channelInfo.getChannel_id())
				mCourseChannelList.add(lChannelInfo);
		}

		mCourseLibraryBackBt.setVisibility(View.VISIBLE);
		mCourseLayout_gone.setVisibility(View.VISIBLE);// 全部课程
		mTypename_tv_gone.setText(channelInfo.getChannel_name());
		// Stores the tapped channel's parent id, so that the back button returns to the level that
		// contains it.
		parentid.setText(channelInfo.getParent_ID() + "");

		// A channel with children stays a branch and the refreshed list shows those children. A
		// channel with none is treated as a leaf and its courses load at once.
		if (mCourseChannelList != null && mCourseChannelList.size() != 0) {
			isnull = true;
		} else {
			isnull = false;
			clickCourseChannelListView(channelInfo, position);
		}
		mChannelInfoAdapter.notifyDataSetChanged();
	}

	/**
	 * Starts loading page 1 of a channel's courses. It resets the paging state and increments
	 * loadGeneration before constructing GetCourseInfoListThread, so the thread captures the new
	 * generation and any result still pending for the previous channel is dropped when it arrives.
	 * With no network, only mChannelInfo changes.
	 */
	public void clickCourseChannelListView(ChannelInfo channelInfo, int position) {
		mChannelInfo = channelInfo;

		if (NetworkStatus.getNetWorkStatus(getActivity()) > 0) {
			currentPage = 1;
			loadGeneration++;
			// Must be cleared here: a further-page result from the previous channel returns early
			// on the generation check without clearing isAdding, and scroll loading would
			// otherwise stay blocked.
			isAdding = false;
			nodata = false;
			mCourseChannelListView.setVisibility(View.GONE);
			mCourseInfoListView.setVisibility(View.VISIBLE);
			mCourseLibraryBackBt.setVisibility(View.VISIBLE);
			mCourseLayout_gone.setVisibility(View.VISIBLE);
			mTypename_tv_gone.setText(channelInfo.getChannel_name());// 全部课程还是返回上级
			parentid.setText(channelInfo.getParent_ID() + "");

			// Cleared before the request starts, so the list shows empty until page 1 arrives.
			mCourseInfoList.clear();// 清空上一次查询带来的数据

			// The same name mapping to "post" that the scroll listener uses, so page 1 and later
			// pages query the same channel.
			if (channelInfo.getChannel_name().equals("岗位推荐")) {

				new GetCourseInfoListThread("post", 20, currentPage, "").start();
			} else {
				new GetCourseInfoListThread(channelInfo.getChannel_name(), 20,
						currentPage, "").start();
			}
		} else
			Toast.makeText(getActivity(), getString(R.string.no_network),
					Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Inflates the layout without attaching it, since the container attaches it. Only the tree
	 * list is looked up here; the other views are found later through the activity.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.courselibraryfragment, container, false);

		courseChannel_Lv = (ListView) view.findViewById(R.id.hn_courseChannelList);

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * The order matters. initdata sets userMail before initld starts requests that send it, and
	 * the tree fetch starts last because its result uses courseChannel_Lv, found in onCreateView.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initdata();
		initld();
		initData_hn_sidebar();// 初始化左边侧滑栏的数据
		new GetChannelInfoListThread_hn().start();
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * Featured slots come in pairs per section. GetCourseInfoListThread_LD maps confirmNum 1 to
	 * the 2x views, 2 to 3x, 3 to 4x, 4 to 5x and 5 to 6x. iv_01, iv_02, iv_11 and iv_12 only open
	 * fixed course lists.
	 */
	private ImageView iv_01, iv_02, iv_51, iv_52, iv_11, iv_12, iv_21, iv_22,
			iv_31, iv_32, iv_41, iv_42, iv_61, iv_62;
	private TextView tv_21, tv_22, tv_31, tv_32, tv_41, tv_42, tv_51, tv_52,
			tv_61, tv_62;
	/**
	 * Each "more" label opens LD_CourseLibraryActivity for its section.
	 */
	private TextView more_0, more_1, more_2, more_3, more_4, more_5, more_6;
	private List<MyClassListInfo> list2, list3, list4;

	/**
	 * Static, so it is shared by every instance of this fragment. It is set in initdata and sent
	 * by GetCourseInfoListThread_LD.
	 */
	private static String userMail;

	/**
	 * Sets up the featured area. The fixed images and the "more" labels open
	 * LD_CourseLibraryActivity with a name extra. It then starts five requests, one per section,
	 * and each fills one pair of slots chosen by its confirmNum. The requests run concurrently, so
	 * sections may fill in any order.
	 */
	public void initld() {
		// 标题下方的加载
		iv_01 = (ImageView) getActivity().findViewById(R.id.course_0_1_image);
		iv_02 = (ImageView) getActivity().findViewById(R.id.course_0_2_image);

		iv_51 = (ImageView) getActivity().findViewById(R.id.course_5_1_image);
		iv_52 = (ImageView) getActivity().findViewById(R.id.course_5_2_image);

		iv_11 = (ImageView) getActivity().findViewById(R.id.liangxueyizuo);
		iv_12 = (ImageView) getActivity().findViewById(R.id.xijinpinjianghua);

		iv_21 = (ImageView) getActivity().findViewById(R.id.course_2_1_image);
		iv_22 = (ImageView) getActivity().findViewById(R.id.course_2_2_image);

		iv_31 = (ImageView) getActivity().findViewById(R.id.course_3_1_image);
		iv_32 = (ImageView) getActivity().findViewById(R.id.course_3_2_image);

		iv_41 = (ImageView) getActivity().findViewById(R.id.course_4_1_image);
		iv_42 = (ImageView) getActivity().findViewById(R.id.course_4_2_image);

		iv_61 = (ImageView) getActivity().findViewById(R.id.course_6_1_image);
		iv_62 = (ImageView) getActivity().findViewById(R.id.course_6_2_image);

		iv_01.setOnClickListener(new View.OnClickListener() {// 猜你喜欢
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								LD_CourseLibraryActivity.class);
						intent.putExtra("name", "猜你喜欢");
						getActivity().startActivity(intent);
					}
				});
		iv_02.setOnClickListener(new View.OnClickListener() {// 推荐课程
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								LD_CourseLibraryActivity.class);
						intent.putExtra("name", "推荐课程");
						getActivity().startActivity(intent);
					}
				});
		iv_11.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								LD_CourseLibraryActivity.class);
						intent.putExtra("name", "两学一做");
						getActivity().startActivity(intent);
					}
				});
		iv_12.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								LD_CourseLibraryActivity.class);
						intent.putExtra("name", "总书记系列讲话");
						getActivity().startActivity(intent);
					}
				});

		tv_21 = (TextView) getActivity().findViewById(R.id.course_2_1_title);
		tv_22 = (TextView) getActivity().findViewById(R.id.course_2_2_title);

		tv_31 = (TextView) getActivity().findViewById(R.id.course_3_1_title);
		tv_32 = (TextView) getActivity().findViewById(R.id.course_3_2_title);

		tv_41 = (TextView) getActivity().findViewById(R.id.course_4_1_title);
		tv_42 = (TextView) getActivity().findViewById(R.id.course_4_2_title);

		tv_51 = (TextView) getActivity().findViewById(R.id.course_5_1_title);
		tv_52 = (TextView) getActivity().findViewById(R.id.course_5_2_title);

		tv_61 = (TextView) getActivity().findViewById(R.id.course_6_1_title);
		tv_62 = (TextView) getActivity().findViewById(R.id.course_6_2_title);

		// 标题下方的加载
		more_0 = (TextView) getActivity().findViewById(R.id.course_more_0);
		more_0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						LD_CourseLibraryActivity.class);
				intent.putExtra("name", "最新课程");
				getActivity().startActivity(intent);
			}
		});
		// more_0 and more_1 send the same name, so both open the same list.
		more_1 = (TextView) getActivity().findViewById(R.id.course_more_1);
		more_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						LD_CourseLibraryActivity.class);
				intent.putExtra("name", "最新课程");
				getActivity().startActivity(intent);
			}
		});
		more_2 = (TextView) getActivity().findViewById(R.id.course_more_2);
		more_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						LD_CourseLibraryActivity.class);
				intent.putExtra("name", "时政热点");
				intent.putExtra("showName", "时政热点");
				// These sections pass a fixed numeric id and a showName along with the name; the
				// links above pass only the name.
				intent.putExtra("id", 130);
				getActivity().startActivity(intent);
			}
		});
		more_3 = (TextView) getActivity().findViewById(R.id.course_more_3);
		more_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						LD_CourseLibraryActivity.class);
				intent.putExtra("name", "廉政建设");
				intent.putExtra("showName", "廉政建设");
				intent.putExtra("id", 132);
				getActivity().startActivity(intent);
			}
		});
		more_4 = (TextView) getActivity().findViewById(R.id.course_more_4);
		more_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						LD_CourseLibraryActivity.class);
				intent.putExtra("name", "综合素养");
				intent.putExtra("showName", "综合素养");
				intent.putExtra("id", 135);
				getActivity().startActivity(intent);
			}
		});
		more_5 = (TextView) getActivity().findViewById(R.id.course_more_5);
		more_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						LD_CourseLibraryActivity.class);
				intent.putExtra("name", "微课程");
				intent.putExtra("showName", "微课程");
				intent.putExtra("id", 136);
				getActivity().startActivity(intent);
			}
		});
		more_6 = (TextView) getActivity().findViewById(R.id.course_more_6);
		more_6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						LD_CourseLibraryActivity.class);
				intent.putExtra("name", "财税业务");
				intent.putExtra("showName", "财税业务");
				intent.putExtra("id", 131);
				getActivity().startActivity(intent);
			}
		});

		list2 = new ArrayList<MyClassListInfo>();
		list3 = new ArrayList<MyClassListInfo>();
		list4 = new ArrayList<MyClassListInfo>();

		// Page size 2 on page 1 fetches exactly the two courses a section can show; the last
		// argument picks the slot pair.
		new GetCourseInfoListThread_LD("时政热点", 2, 1, "", 1).start();
		new GetCourseInfoListThread_LD("廉政建设", 2, 1, "", 2).start();
		new GetCourseInfoListThread_LD("综合素养", 2, 1, "", 3).start();
		new GetCourseInfoListThread_LD("微课程", 2, 1, "", 4).start();
		new GetCourseInfoListThread_LD("财税业务", 2, 1, "", 5).start();

	}

	/**
	 * Opens the player screen for one course by copying its fields into extras; the online URL is
	 * sent twice, under "Uri" and "ONLINE_URL".
	 */
	public void toPlayPage(MyClassListInfo userInfo) {
		Intent intent = new Intent(getActivity(), ykVideoActivity.class);
		intent.putExtra("Uri", userInfo.getONLINE_URL());
		intent.putExtra("DESCRIPTION", userInfo.getDESCRIPTION());
		intent.putExtra("CourseNumber", userInfo.getCourse_Number());
		intent.putExtra("Course_Name", userInfo.getCourse_Name());
		intent.putExtra("Teachername", userInfo.getTeachername());
		intent.putExtra("Course_Type", userInfo.getCourse_Type());
		intent.putExtra("Duration", userInfo.getDuration());
		intent.putExtra("Credit_hour", userInfo.getCredit_hour());
		intent.putExtra("CurrentProgress", userInfo.getCurrentProgress());
		intent.putExtra("CourseType", userInfo.getCourseType());
		intent.putExtra("ONLINE_URL", userInfo.getONLINE_URL());
		intent.putExtra("LastLocation", userInfo.getLastLocation());
		getActivity().startActivity(intent);
	}

	/**
	 * Downloads and decodes an image on the calling thread, so it must run off the main thread;
	 * here it is called from GetCourseInfoListThread_LD.run. It returns null when the URL is
	 * malformed or when connecting or reading throws an IOException; callers pass the result
	 * straight to setImageBitmap.
	 */
	public Bitmap returnBitMap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (myFileUrl != null) {
			try {
				HttpURLConnection conn = (HttpURLConnection) myFileUrl
						.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Fetches one page of a channel and fills the featured section that confirmNum names. The
	 * images are downloaded on this thread before posting, so the posted Runnable only sets
	 * bitmaps, titles and click targets. It must be constructed on the main thread, as initld
	 * does, because its Handler is created at field initialisation.
	 */
	class GetCourseInfoListThread_LD extends Thread {
		private String channelname;
		private int PageCount;
		private int Page;
		private String Keyword;
		private int confirmNum;
		private Handler handler = new Handler();

		public GetCourseInfoListThread_LD(String channelname, int PageCount,
				int Page, String Keyword, int confirmNum) {
			this.channelname = channelname;
			this.PageCount = PageCount;
			this.Page = Page;
			this.Keyword = Keyword;
			this.confirmNum = confirmNum;
		}

		@Override
		public void run() {
			final List<MyClassListInfo> lCourseInfoList = new GetCourseInfoList(
					channelname, PageCount, Page, Keyword,userMail)
					.connect();

			// confirmNum 0 appends to the main course list and applies the 20-item short-page
			// rule, without the generation check the other page loaders use.
			if (confirmNum == 0) {
				if (lCourseInfoList != null && lCourseInfoList.size() > 0) {
					mCourseInfoList.addAll(lCourseInfoList);
					if (lCourseInfoList.size() < 20)
						nodata = true;
				} else
					nodata = true;
				handler.post(new Runnable() {
					@Override
					public void run() {
						isAdding = false;

						if (mCourseInfoList != null
								&& mCourseInfoList.size() > 0) {
							mCourseAdapter.notifyDataSetChanged();
						}
					}
				});
			} else if (confirmNum == 1) {
				// Two results fill both slots. An image is set only when its URL is not empty, and
				// each image then opens the player for its own course.
				if (lCourseInfoList != null && lCourseInfoList.size() == 2) {
					final Bitmap bitmap1 = returnBitMap(lCourseInfoList.get(0)
							.getCourse_img());
					final Bitmap bitmap2 = returnBitMap(lCourseInfoList.get(1)
							.getCourse_img());
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (!lCourseInfoList.get(0).getCourse_img()
									.equals("")) {
								iv_21.setImageBitmap(bitmap1);
							}
							iv_21.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									toPlayPage(lCourseInfoList.get(0));
								}
							});
							tv_21.setText(lCourseInfoList.get(0)
									.getCourse_Name());

							if (!lCourseInfoList.get(1).getCourse_img()
									.equals("")) {
								iv_22.setImageBitmap(bitmap2);
							}
							iv_22.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									toPlayPage(lCourseInfoList.get(1));
								}
							});
							tv_22.setText(lCourseInfoList.get(1)
									.getCourse_Name());

						}
					});
				} else if (lCourseInfoList != null && lCourseInfoList.size()==1) {
					final Bitmap bitmap1 = returnBitMap(lCourseInfoList.get(0)
							.getCourse_img());
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (!lCourseInfoList.get(0).getCourse_img()
									.equals("")) {
								iv_21.setImageBitmap(bitmap1);
							}
							iv_21.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									toPlayPage(lCourseInfoList.get(0));
								}
							});
							tv_21.setText(lCourseInfoList.get(0)
									.getCourse_Name());

							// INVISIBLE, not GONE, so the unused second slot keeps its space and
							// the row layout does not shift.
							iv_22.setVisibility(View.INVISIBLE);
							tv_22.setVisibility(View.INVISIBLE);
							
						}
					});
				}  else if ((lCourseInfoList != null && lCourseInfoList.size()==0) || (lCourseInfoList == null)) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							tv_21.setText("暂无数据");
							tv_22.setText("暂无数据");
							iv_21.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Toast.makeText(getActivity(), "视频不存在", Toast.LENGTH_SHORT).show();
								}
							});
							iv_22.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Toast.makeText(getActivity(), "视频不存在", Toast.LENGTH_SHORT).show();
								}
							});
							
						}
					});
				}
			} else if (confirmNum == 2) {
				if (lCourseInfoList != null && lCourseInfoList.size() == 2) {
					final Bitmap bitmap1 = returnBitMap(lCourseInfoList.get(0)
							.getCourse_img());
					final Bitmap bitmap2 = returnBitMap(lCourseInfoList.get(1)
							.getCourse_img());

					handler.post(new Runnable() {
						@Override
						public void run() {
							if (!lCourseInfoList.get(0).getCourse_img()
									.equals("")) {
								iv_31.setImageBitmap(bitmap1);
							}
							iv_31.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									toPlayPage(lCourseInfoList.get(0));
								}
							});
							tv_31.setText(lCourseInfoList.get(0)
									.getCourse_Name());

							if (!lCourseInfoList.get(1).getCourse_img()
									.equals("")) {
								iv_32.setImageBitmap(bitmap2);
							}
							iv_32.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									toPlayPage(lCourseInfoList.get(1));
								}
							});
							tv_32.setText(lCourseInfoList.get(1)
									.getCourse_Name());

						}
					});
				} else if (lCourseInfoList != null && lCourseInfoList.size()==1) {
					final Bitmap bitmap = returnBitMap(lCourseInfoList.get(0)
							.getCourse_img());
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (!lCourseInfoList.get(0).getCourse_img()
									.equals("")) {
								iv_31.setImageBitmap(bitmap);
							}
							iv_31.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									toPlayPage(lCourseInfoList.get(0));
								}
							});
							tv_31.setText(lCourseInfoList.get(0)
									.getCourse_Name());
							
							iv_32.setVisibility(View.INVISIBLE);
							tv_32.setVisibility(View.INVISIBLE);
							
						}
					});
				} else if ((lCourseInfoList != null && lCourseInfoList.size()==0) || lCourseInfoList == null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							tv_31.setText("暂无数据");
							tv_32.setText("暂无数据");
							iv_31.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Toast.makeText(getActivity(), "视频不存在", Toast.LENGTH_SHORT).show();
								}
							});
							iv_32.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Toast.makeText(getActivity(), "视频不存在", Toast.LENGTH_SHORT).show();
								}
							});
							
						}
					});
				}
			} else if (confirmNum == 3) {
				if (lCourseInfoList != null && lCourseInfoList.size() == 2) {
					final Bitmap bitmap1 = returnBitMap(lCourseInfoList.get(0)
							.getCourse_img());
					final Bitmap bitmap2 = returnBitMap(lCourseInfoList.get(1)
							.getCourse_img());

					handler.post(new Runnable() {
						@Override
						public void run() {
							if (!lCourseInfoList.get(0).getCourse_img()
									.equals("")) {
								iv_41.setImageBitmap(bitmap1);
							}
							iv_41.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									toPlayPage(lCourseInfoList.get(0));
								}
							});
							tv_41.setText(lCourseInfoList.get(0)
									.getCourse_Name());

							if (!lCourseInfoList.get(1).getCourse_img()
									.equals("")) {
								iv_42.setImageBitmap(bitmap2);
							}
							iv_42.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									toPlayPage(lCourseInfoList.get(1));
								}
							});
							tv_42.setText(lCourseInfoList.get(1)
									.getCourse_Name());

						}
					});
				} else if (lCourseInfoList != null && lCourseInfoList.size()==1) {
					final Bitmap bitmap1 = returnBitMap(lCourseInfoList.get(0)
							.getCourse_img());
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (!lCourseInfoList.get(0).getCourse_img()
									.equals("")) {
								iv_41.setImageBitmap(bitmap1);
							}
							iv_41.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									toPlayPage(lCourseInfoList.get(0));
								}
							});
							tv_41.setText(lCourseInfoList.get(0)
									.getCourse_Name());
							
							iv_42.setVisibility(View.INVISIBLE);
							tv_42.setVisibility(View.INVISIBLE);
							
						}
					});
				} else if ((lCourseInfoList != null && lCourseInfoList.size()==0) || lCourseInfoList == null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							tv_41.setText("暂无数据");
							tv_42.setText("暂无数据");
							iv_41.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Toast.makeText(getActivity(), "视频不存在", Toast.LENGTH_SHORT).show();
								}
							});
							iv_42.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Toast.makeText(getActivity(), "视频不存在", Toast.LENGTH_SHORT).show();
								}
							});
							
						}
					});
				}
			} else if (confirmNum == 4) {
				if (lCourseInfoList != null && lCourseInfoList.size() == 2) {
					final Bitmap bitmap1 = returnBitMap(lCourseInfoList.get(0)
							.getCourse_img());
					final Bitmap bitmap2 = returnBitMap(lCourseInfoList.get(1)
							.getCourse_img());
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (!lCourseInfoList.get(0).getCourse_img()
									.equals("")) {
								iv_51.setImageBitmap(bitmap1);
							}
							iv_51.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									toPlayPage(lCourseInfoList.get(0));
								}
							});
							tv_51.setText(lCourseInfoList.get(0)
									.getCourse_Name());

							if (!lCourseInfoList.get(1).getCourse_img()
									.equals("")) {
								iv_52.setImageBitmap(bitmap2);
							}
							iv_52.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									toPlayPage(lCourseInfoList.get(1));
								}
							});
							tv_52.setText(lCourseInfoList.get(1)
									.getCourse_Name());

						}
					});
				} else if (lCourseInfoList != null && lCourseInfoList.size()==1) {
					final Bitmap bitmap1 = returnBitMap(lCourseInfoList.get(0)
							.getCourse_img());
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (!lCourseInfoList.get(0).getCourse_img()
									.equals("")) {
								iv_51.setImageBitmap(bitmap1);
							}
							iv_51.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									toPlayPage(lCourseInfoList.get(0));
								}
							});
							tv_51.setText(lCourseInfoList.get(0)
									.getCourse_Name());

							iv_52.setVisibility(View.INVISIBLE);
							tv_52.setVisibility(View.INVISIBLE);
							
						}
					});
				} else if ((lCourseInfoList != null && lCourseInfoList.size()==0) || lCourseInfoList == null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							tv_51.setText("暂无数据");
							tv_52.setText("暂无数据");
							iv_51.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Toast.makeText(getActivity(), "视频不存在", Toast.LENGTH_SHORT).show();
								}
							});
							iv_52.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Toast.makeText(getActivity(), "视频不存在", Toast.LENGTH_SHORT).show();
								}
							});
							
						}
					});
				}
			} else if (confirmNum == 5) {
				if (lCourseInfoList != null && lCourseInfoList.size() == 2) {
					final Bitmap bitmap1 = returnBitMap(lCourseInfoList.get(0)
							.getCourse_img());
					final Bitmap bitmap2 = returnBitMap(lCourseInfoList.get(1)
							.getCourse_img());

					handler.post(new Runnable() {
						@Override
						public void run() {
							if (!lCourseInfoList.get(0).getCourse_img()
									.equals("")) {
								iv_61.setImageBitmap(bitmap1);
							}
							iv_61.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									toPlayPage(lCourseInfoList.get(0));
								}
							});
							tv_61.setText(lCourseInfoList.get(0)
									.getCourse_Name());

							if (!lCourseInfoList.get(1).getCourse_img()
									.equals("")) {
								iv_62.setImageBitmap(bitmap2);
							}
							iv_62.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									toPlayPage(lCourseInfoList.get(1));
								}
							});
							tv_62.setText(lCourseInfoList.get(1)
									.getCourse_Name());

						}
					});
				} else if (lCourseInfoList != null && lCourseInfoList.size()==1) {
					final Bitmap bitmap1 = returnBitMap(lCourseInfoList.get(0)
							.getCourse_img());
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (!lCourseInfoList.get(0).getCourse_img()
									.equals("")) {
								iv_61.setImageBitmap(bitmap1);
							}
							iv_61.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									toPlayPage(lCourseInfoList.get(0));
								}
							});
							tv_61.setText(lCourseInfoList.get(0)
									.getCourse_Name());
							
							iv_62.setVisibility(View.INVISIBLE);
							tv_62.setVisibility(View.INVISIBLE);
						}
					});
				} else if ((lCourseInfoList != null && lCourseInfoList.size()==0) || lCourseInfoList == null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							tv_61.setText("暂无数据");
							tv_62.setText("暂无数据");
							iv_61.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Toast.makeText(getActivity(), "视频不存在", Toast.LENGTH_SHORT).show();
								}
							});
							iv_62.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Toast.makeText(getActivity(), "视频不存在", Toast.LENGTH_SHORT).show();
								}
							});
							
						}
					});
				}
			}
		}
	}

	/**
	 * Builds the tree list once channel objects exist. ChannelAdapter draws showList, the same
	 * list object handed to TreeData here. A click on a group calls treeData.open or close and
	 * then refreshes the adapter, so the rows shown follow whatever TreeData leaves in showList.
	 */
	public void initData_hn() {
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).cacheInMemory(true)
				.cacheOnDisc(true).build();
		itemAdapter = new ChannelAdapter();
		treeData = new TreeData(objectDataList, showList, rootID);
		courseChannel_Lv.setAdapter(itemAdapter);
		courseChannel_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				MyObject object = itemAdapter.getItem(i);
				// A leaf shows its text in a toast and opens LD_CourseLibraryActivity with that
				// text as the name and rootID as the id.
				if (!object.isGroup()) {// 非父项显示的内容
					Toast.makeText((MainActivity) getActivity(),
							object.getText(), Toast.LENGTH_LONG).show();
					Intent intent = new Intent((MainActivity) getActivity(),
							LD_CourseLibraryActivity.class);
					intent.putExtra("name", object.getText());// 将选中的课程传递
					intent.putExtra("id", rootID);
					getActivity().startActivity(intent);
				} else if (object.isOpen()) {
					treeData.close(object);
				} else {
					treeData.open(object);
				}
				itemAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Wires the fenlei label to toggle the drawer, then hides the label, so the drawer cannot be
	 * opened from it until something makes it visible.
	 */
	public void initData_hn_sidebar() {

		drawerLayout = (DrawerLayout) getActivity().findViewById(
				R.id.courselibraryactivity_layout_drawerLayout);
		fenlei = (TextView) getActivity().findViewById(
				R.id.courseLibraryFragment_fenlei);
		fenlei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks the left/start drawer. If it is open, the click closes every drawer;
				// otherwise it opens that drawer.
				if (drawerLayout.isDrawerOpen(Gravity.LEFT | Gravity.START))
					drawerLayout.closeDrawers();
				else
					drawerLayout.openDrawer(Gravity.LEFT | Gravity.START);
			}
		});

		fenlei.setVisibility(View.GONE);// fenlei标签默认不开启

	}

	/**
	 * Draws showList rows, reusing recycled views through a ViewHolder stored as the row's tag.
	 * Group rows show an open or closed icon and a count in brackets; leaf rows show a transparent
	 * icon and the plain text.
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
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.channel_item, parent, false);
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
			if (object.isGroup()) {
				holder.text.setText(object.getText() + "("+object.getAccount()+")");
			} else {
				holder.text.setText(object.getText());
			}
			// Indentation is 25 pixels, not dp, per level. Example: a level-2 row gets 50 pixels
			// of left padding on its icon.
			holder.image.setPadding(25 * object.getLevel(), 0, 0, 0);
			return convertView;
		}

		private class ViewHolder {
			public ImageView image;
			public TextView text;
		}
	}

	/**
	 * Fetches the channel list and turns each channel into a MyObject. A channel is marked as a
	 * group when any channel in the list names it as its parent. Example: channel 1 with parent 0
	 * and channel 5 with parent 1 make 1 a group and 5 a leaf.
	 */
	class GetChannelInfoListThread_hn extends Thread {
		private Handler handler;

		public GetChannelInfoListThread_hn() {
			handler = new Handler();
		}

		@Override
		public void run() {
			List<ChannelInfo> lCourseChannelList = new GetChannelInfoList()
					.connect();
			if (lCourseChannelList != null && lCourseChannelList.size() > 0) {
				courseChannelInfoList.clear();
				courseChannelInfoList.addAll(lCourseChannelList);
				for (ChannelInfo channelInfo : courseChannelInfoList) {
					MyObject object = new MyObject(channelInfo);
					object.setGroup(false);
					// Scans the whole list for each channel, so n channels cost n times n
					// comparisons; break stops at the first child found.
					for (int i = 0; i < courseChannelInfoList.size(); i++) {
						if (channelInfo.getChannel_id() == courseChannelInfoList
								.get(i).getParent_ID()) {
							object.setGroup(true);
							break;
						}
					}
					objectDataList.add(object);
				}
			}
			// Posts even when the fetch failed; initData_hn runs only if at least one object was
			// built.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (objectDataList.size() > 0) {
						initData_hn();
					}
				}
			});
		}
	}

	/**
	 * Fetches the profile with the stored mail and password, then fills the header on the main
	 * thread. If the fetch returns null, the header is left unchanged.
	 */
	class GetProfileInfoThread extends Thread {
		private Handler handler;
		private Profile profile;

		public GetProfileInfoThread() {
			profile = new Profile();

			handler = new Handler();
		}

		@Override
		public void run() {
			profile = new GetProfileInfo(LightDBHelper.getUserMail(getActivity()),LightDBHelper.getUsePassword(getActivity())).connect();

			handler.post(new Runnable() {
				@Override
				public void run() {
					if (profile != null) {

						username_tv.setText(profile.getUsername());
						rulescore_tv.setText(profile.getNeedCredit());
						acquiredscore_tv.setText(profile.getTotalCredit());
						// An empty credit string is replaced with "0.00" after the first setText,
						// so the header never shows a blank credit value.
						if (profile.getNeedCredit().equals("")) {
							rulescore_tv.setText("0.00");
						}
						if (profile.getTotalCredit().equals("")) {
							acquiredscore_tv.setText("0.00");
						}
					}
				}
			});
		}
	}

	/**
	 * Loads a further page of the current channel. The constructor runs on the main thread, where
	 * it sets isAdding and captures loadGeneration. The posted Runnable drops the result if the
	 * generation has changed; otherwise it appends the page, applies the short-page rule and shows
	 * a "暂无数据" toast if the list is still empty.
	 */
	class AddGetCourseInfoListThread extends Thread {
		private Handler handler;
		private String channelname;
		private int PageCount;
		private int Page;
		private String Keyword;

		private int generation;

		public AddGetCourseInfoListThread(String channelname, int PageCount,
				int Page, String Keyword) {
			handler = new Handler();
			generation = loadGeneration;
			this.channelname = channelname;
			this.PageCount = PageCount;
			this.Page = Page;
			this.Keyword = Keyword;
			isAdding = true;
		}

		@Override
		public void run() {
			final List<MyClassListInfo> lCourseInfoList = new GetCourseInfoList(
					channelname, PageCount, Page, Keyword,LightDBHelper.getUserMail(getActivity())).connect();
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Returning here also skips clearing isAdding, which
					// clickCourseChannelListView already reset for the new choice.
					if (generation != loadGeneration)
						return;
					if (lCourseInfoList != null && lCourseInfoList.size() > 0) {
						mCourseInfoList.addAll(lCourseInfoList);
						// Example: a page of 13 items sets nodata. A page of 20 leaves it false,
						// so the next scroll to the bottom asks for the following page. When the
						// total is an exact multiple of 20, one more request comes back empty and
						// sets nodata.
						if (lCourseInfoList.size() < 20)
							nodata = true;
					} else
						nodata = true;
					isAdding = false;

					if (mCourseInfoList != null && mCourseInfoList.size() > 0) {
						mCourseAdapter.notifyDataSetChanged();
					} else
						Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_LONG)
								.show();
				}
			});
		}
	}

	/**
	 * Loads page 1 for a new channel choice. Unlike AddGetCourseInfoListThread, its constructor
	 * does not set isAdding and it shows no toast when nothing comes back; it also drops stale
	 * results by generation.
	 */
	class GetCourseInfoListThread extends Thread {
		private Handler handler;
		private String channelname;
		private int PageCount;
		private int Page;
		private String Keyword;

		private int generation;

		public GetCourseInfoListThread(String channelname, int PageCount,
				int Page, String Keyword) {
			handler = new Handler();
			generation = loadGeneration;
			this.channelname = channelname;
			this.PageCount = PageCount;
			this.Page = Page;
			this.Keyword = Keyword;
		}

		@Override
		public void run() {
			final List<MyClassListInfo> lCourseInfoList = new GetCourseInfoList(
					channelname, PageCount, Page, Keyword,LightDBHelper.getUserMail(getActivity())).connect();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (generation != loadGeneration)
						return;
					if (lCourseInfoList != null && lCourseInfoList.size() > 0) {
						mCourseInfoList.addAll(lCourseInfoList);
						for (MyClassListInfo courseInfo : lCourseInfoList) {
							System.out.println("ooooooooooooo1   " + courseInfo.getCourse_Name());
						}
						if (lCourseInfoList.size() < 20)
							nodata = true;
					} else
						nodata = true;
					isAdding = false;
					if (mCourseInfoList != null && mCourseInfoList.size() > 0) {
						mCourseAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}

	/**
	 * Fetches the full channel list into lCourseChannelList and, only when the fetch returned
	 * something, appends two fixed entries named "猜你喜欢" and "岗位推荐". The posted Runnable then picks
	 * the channels that the first list shows.
	 */
	class GetChannelInfoListThread extends Thread {
		private Handler handler;

		/**
		 * Filter state. pids starts at -1, so with infostate 1 and no channel matching channelId,
		 * only channels whose parent id is -1 are listed.
		 */
		int infostate = 0;
		int parentId = -1;
		int pids = -1;
		int channelId = -1;

		public GetChannelInfoListThread() {
			handler = new Handler();
		}

		@Override
		public void run() {
			lCourseChannelList = new GetChannelInfoList().connect();
			if (lCourseChannelList != null && lCourseChannelList.size() > 0) {
				lCourseChannelList
						.add(new ChannelInfo(555, "猜你喜欢"));
				lCourseChannelList
						.add(new ChannelInfo(555, "岗位推荐"));
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (lCourseChannelList != null
							&& lCourseChannelList.size() > 0) {
						mCourseChannelList.clear();

						// A first pass finds the parent id of the channel the application has
						// selected, before the filtering pass reads it.
						for (ChannelInfo lChannelInfo : lCourseChannelList) {
							if (lChannelInfo.getChannel_id() == userAllInfoApplication
									.getChannelID())
								pids = lChannelInfo.getParent_ID();
						}

						for (ChannelInfo lChannelInfo : lCourseChannelList) {
							infostate = userAllInfoApplication.getInfoState();
							channelId = userAllInfoApplication.getChannelID();

							// With infostate 1 the list shows the siblings of the channel whose id
							// is channelId. pids is looked up in a first pass over the list, so
							// entries earlier in the list are added as well. Otherwise only
							// top-level channels (parent id 0) are shown.
							if (infostate == 1) {
								if (lChannelInfo.getChannel_id() == channelId)
									pids = lChannelInfo.getParent_ID();
								if (lChannelInfo.getParent_ID() == pids)
									mCourseChannelList.add(lChannelInfo);
							} else {
								if (lChannelInfo.getParent_ID() == 0)
									mCourseChannelList.add(lChannelInfo);
							}
						}
					}

					if (mCourseChannelList != null
							&& mCourseChannelList.size() > 0) {
						mChannelInfoAdapter.notifyDataSetChanged();
					}
					if (getActivity() != null) {
					}
				}
			});
		}
	}
}
