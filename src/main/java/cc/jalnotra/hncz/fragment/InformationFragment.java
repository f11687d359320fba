/*
 * Shows a paged, pull-to-refresh list of articles next to a channel panel that slides in and out,
 * and opens a tapped article in a web page screen. onCreateView wires the views, then starts two
 * background loads: one for the channel tree and one for the first article page with an empty
 * channel id. GetDataTask appends each fetched page to mArticleInfoList, which ItemAdapter
 * renders, while pageIndex and loadGeneration tie each result to the current channel.
 * GetChannelListTask marks which channels are groups and hands them to TreeData, and
 * ChannelAdapter draws channelList, which channel taps expand, collapse or select.
 */
package cc.jalnotra.hncz.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.MainActivity;
import cc.jalnotra.hncz.activity.SearchActivity;
import cc.jalnotra.hncz.activity.WebPage;
import cc.jalnotra.hncz.appinterface.GetArticleChannelInfoList;
import cc.jalnotra.hncz.appinterface.GetArticleInfoList;
import cc.jalnotra.hncz.data.ArticleInfo;
import cc.jalnotra.hncz.data.ChannelInfo;
import cc.jalnotra.hncz.data.MyObject;
import cc.jalnotra.hncz.util.TreeData;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class InformationFragment extends Fragment {
	private ImageView backIV;// 返回图标
	private Button searchBtn;// 搜索按钮

	private View view;
	private PullToRefreshListView mPullToRefreshListView;
	private ItemAdapter mAdapter;

	// 栏目选择按钮
	private TextView myClass;

	/**
	 * Current horizontal shift of frameLayout in pixels: 0 when the channel panel is hidden,
	 * otherwise the getWidth() value taken when it was opened.
	 */
	private int offse = 0; // 偏移量
	TreeData tree = null;
	private ChannelAdapter channelAdapter = null;
	protected ListView channelListView;
	private FrameLayout frameLayout = null;

	// 用于分页显示
	private int pageIndex = 0;
	// Advanced on each channel switch so that loads started for an earlier channel are ignored.
	private int loadGeneration = 0;

	/**
	 * Grows by one page per finished GetDataTask and is cleared only when a different channel is
	 * chosen; ItemAdapter reads it directly.
	 */
	List<ArticleInfo> mArticleInfoList = new ArrayList<ArticleInfo>();

	// Image load config
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private String Channel_name = "学习信息";
	private List<MyObject> channelList = new ArrayList<MyObject>();
	/**
	 * Channel id sent by pull-to-refresh; empty until a channel row is tapped, which matches the
	 * initial load in onCreateView.
	 */
	private String temp_channel_id = "";

	/**
	 * Looks the views up through the activity rather than this fragment's own view, so it needs
	 * the activity's layout to exist; onActivityCreated calls it for that reason.
	 */
	public void initDataPC() {
		// 返回
		backIV = (ImageView) getActivity().findViewById(R.id.pcBackIv);
		backIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).goHomeTab();
			}
		});

		// 搜索图标
		searchBtn = (Button) getActivity().findViewById(
				R.id.informationSearchBtn);
		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent((MainActivity) getActivity(),
						SearchActivity.class);
				// The "search" extra set to "news" is how SearchActivity is told which kind of
				// search started it.
				intent.putExtra("search", "news");
				getActivity().startActivity(intent);
			}
		});

	}

	/**
	 * 计算偏差量
	 * 
	 * @return 屏幕宽度的五分之三
	 */
	public int getWidth() {
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		// Integer math truncates: a 1080 px wide display gives 1080 * 3 / 5 = 3240 / 5 = 648.
		return wm.getDefaultDisplay().getWidth() * 3 / 5;
	}

	/**
	 * 设置左右位移量
	 * 
	 * @param view
	 *            view
	 * @param x
	 *            偏移量
	 */
	public void setLayoutX(View view, int x) {
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
				view.getLayoutParams());
		// A left margin of x and a right margin of -x move the view right by x without shrinking
		// its width.
		margin.setMargins(x, 0, -x, 0);
		// The frame layout parameters are built from the copied margins so the shift takes effect
		// inside the parent FrameLayout.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(margin);
		view.setLayoutParams(layoutParams);

	}

	/**
	 * 位移动画
	 * 
	 * @param translatefromXDelta
	 *            起始位移
	 * @param translatetoXDelta
	 *            结束位移
	 * @param flag
	 *            true 使用线性插值
	 */
	public void anim(int translatefromXDelta, int translatetoXDelta,
			boolean flag) {

		TranslateAnimation translateAnimation;
		// Only the X axis moves; both deltas are relative to the view's position after setLayoutX
		// has been applied.
		translateAnimation = new TranslateAnimation(translatefromXDelta,
				translatetoXDelta, 0, 0);

		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setDuration(500);

		animationSet.addAnimation(translateAnimation);
		if (flag) {
			animationSet.setInterpolator(new LinearInterpolator());
		}

		frameLayout.startAnimation(animationSet);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.informationfragment, container, false);

		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_to_refresh_listview);
		frameLayout = (FrameLayout) view.findViewById(R.id.frameLayout);
		// Re-applies the stored offset, which keeps the panel state when the view is recreated
		// while the fragment keeps its fields.
		setLayoutX(frameLayout, offse);

		channelListView = (ListView) view.findViewById(R.id.channelList);
		myClass = (TextView) view.findViewById(R.id.myClass);

		// 设置下拉和上拉
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Do work to refresh the list here.
				new GetDataTask().execute(temp_channel_id);

			}

		});
		// 设置栏目
		myClass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opening on a 1080 px screen: the frame moves right by 648, and the animation
				// starts at -648, where it was drawn before, and ends at 0, so it slides right.
				// Closing does the reverse from +648.
				if (offse == 0) {
					offse = getWidth();
					setLayoutX(frameLayout, offse);
					anim(-getWidth(), 0, true);

					channelListView.startAnimation(AnimationUtils
							.loadAnimation(getActivity(), R.anim.down));

				} else {
					offse = 0;
					setLayoutX(frameLayout, offse);
					anim(getWidth(), 0, true);

				}
			}

		});

		// Adapter and click listener go on the inner ListView that the pull-to-refresh wrapper
		// hosts.
		ListView listView = mPullToRefreshListView.getRefreshableView();

		// Empty or failing image URIs fall back to the loading drawable, and images are cached in
		// memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).cacheInMemory(true)
				.cacheOnDisc(true).build();

		mAdapter = new ItemAdapter();
		channelAdapter = new ChannelAdapter();
		listView.setAdapter(mAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), WebPage.class);
				// Positions from the refreshable list are shifted by one against mArticleInfoList,
				// so position - 1 gives the tapped article; the article content value is passed on
				// as the page URL.
				intent.putExtra("url",
						mAdapter.getItem(position - 1).getArticleContent());
				getActivity().startActivity(intent);
			}
		});

		// 选择栏目
		channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyObject object = channelAdapter.getItem(position);

				// Set for every tapped row, group rows included, so a later pull-to-refresh uses
				// the last row tapped.
				temp_channel_id = "" + channelAdapter.getItem(position).getId();

				if (!object.isGroup()) {

					// start clear list view data source
					boolean sameChannel = Channel_name.equals(object.getText());
					// Choosing the channel already shown just fetches its next page and appends
					// it, as pull-to-refresh would.
					if (sameChannel) {

						new GetDataTask().execute("" + object.getId());

					} else {
						Channel_name = object.getText();
						// Must come before the new task is created, because each GetDataTask keeps
						// the generation current at its construction and drops its result if that
						// has since changed.
						loadGeneration++;
						mArticleInfoList.clear();

						// Reset so the next task's increment asks for page 1 of the new channel.
						pageIndex = 0;

						mAdapter.notifyDataSetChanged();

						new GetDataTask().execute("" + object.getId());

					}

					// Selecting a leaf channel also toggles the panel, with the same steps as the
					// myClass button.
					if (offse == 0) {
						offse = getWidth();
						setLayoutX(frameLayout, offse);
						anim(-getWidth(), 0, true);
						channelListView.startAnimation(AnimationUtils
								.loadAnimation(getActivity(), R.anim.down));
					} else {
						offse = 0;
						setLayoutX(frameLayout, offse);
						anim(getWidth(), 0, true);
					}
				} else {
					// Group rows only expand or collapse through TreeData; ChannelAdapter reads
					// channelList, so it is told to redraw.
					if (object.isOpen()) {
						tree.close(object);
					} else {
						tree.open(object);
					}
					channelAdapter.notifyDataSetChanged();
				}
			}
		});

		// Two independent background loads; the channel panel stays without an adapter until
		// channels arrive.
		new GetChannelListTask().execute();

		new GetDataTask().execute("");

		initFenLei();

		return view;
	}

	/**
	 * 重置栏目布局位移
	 */
	public void initFenLei() {
		setLayoutX(frameLayout, offse);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initDataPC();
	}

	private class GetDataTask extends AsyncTask<String, Void, String[]> {

		List<ArticleInfo> articleInfoList = null;
		/**
		 * Field initializers run when the task is created on the UI thread, so this records the
		 * generation at the moment the load was requested.
		 */
		private final int generation = loadGeneration;

		@Override
		protected String[] doInBackground(String... params) {

			// Each task moves to the next page before requesting ten items, so the first load
			// after a reset asks for page 1 and the next for page 2.
			pageIndex++;
			articleInfoList = new GetArticleInfoList(10, pageIndex, params[0],
					"").connect();
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// A result from a task created before the last channel switch is discarded, so
			// articles of two channels never mix in one list.
			if (generation != loadGeneration) {
				// Articles for a channel that is no longer shown are dropped.
			} else if (articleInfoList != null) {
				mArticleInfoList.addAll(articleInfoList);
				mAdapter.notifyDataSetChanged();
			} else {
				// A null page result is shown as "nothing more to refresh".
				Toast.makeText(getActivity(), "已经没有可供刷新的内容了", Toast.LENGTH_SHORT)
						.show();
			}
			// Call onRefreshComplete when the list has been refreshed.
			mPullToRefreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	class ItemAdapter extends BaseAdapter {

		/**
		 * One listener per adapter, but the set of URIs it remembers is static and shared.
		 */
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		@Override
		public int getCount() {
			return mArticleInfoList.size();
		}

		@Override
		public ArticleInfo getItem(int position) {
			return mArticleInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			ViewHolder holder;
			if (convertView == null) {
				view = getActivity().getLayoutInflater().inflate(
						R.layout.article_item_adapter, parent, false);
				holder = new ViewHolder();
				holder.author = (TextView) view.findViewById(R.id.author);
				holder.title = (TextView) view.findViewById(R.id.title);
				holder.content = (TextView) view.findViewById(R.id.content);
				holder.time = (TextView) view.findViewById(R.id.time);
				holder.image = (ImageView) view.findViewById(R.id.image);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// The content line is filled with the article title as well.
			holder.author.setText("作者:"
					+ mArticleInfoList.get(position).getArticleAuthor());
			holder.time.setText(mArticleInfoList.get(position)
					.getArticlecreatedate());
			holder.title.setText(mArticleInfoList.get(position)
					.getArticletitle());
			holder.content.setText(mArticleInfoList.get(position)
					.getArticletitle());

			imageLoader.displayImage(mArticleInfoList.get(position)
					.getArticleimg(), holder.image, options,
					animateFirstListener);

			return view;
		}

		private class ViewHolder {
			public TextView author;
			public TextView time;
			public TextView title;
			public ImageView image;
			public TextView content;
		}
	}

	/**
	 * 获取栏目信息
	 */
	private class GetChannelListTask extends
			AsyncTask<Void, Void, String[]> {

		List<MyObject> myList = new ArrayList<MyObject>();

		@Override
		protected String[] doInBackground(Void... params) {

			List<ChannelInfo> list = new GetArticleChannelInfoList().connect();

			// A null channel list leaves myList empty, and onPostExecute then sets no adapter.
			if (list != null) {
				for (ChannelInfo channel : list) {
					MyObject object = new MyObject(channel);
					// 有子栏目的栏目作为分组
					for (ChannelInfo child : list) {
						if (channel.getChannel_id() == child.getParent_ID()) {
							object.setGroup(true);
							break;
						}
					}
					myList.add(object);

				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {

			if (myList.size() != 0) {

				// Tree and adapter are set up only when at least one channel was loaded; until
				// then group taps are impossible because the panel list has no rows.
				tree = new TreeData(myList, channelList);
				channelListView.setAdapter(channelAdapter);

			}

			super.onPostExecute(result);
		}
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Synchronized because image loading callbacks may come from several views; it lives as
		 * long as the class, so a URI fades in only the first time it loads in the process.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Later loads of the same URI, for instance from cache after scrolling, show the
				// bitmap at once without the two-second fade.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 2000);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	class ChannelAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return channelList.size();
		}

		@Override
		public MyObject getItem(int position) {
			return channelList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			ViewHolder holder;
			MyObject object = getItem(position);

			if (view == null) {
				view = getActivity().getLayoutInflater().inflate(
						R.layout.channel_item, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) view.findViewById(R.id.image);
				holder.text = (TextView) view.findViewById(R.id.text);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Groups get an open or closed arrow; leaves get a transparent image, which keeps the
			// text aligned.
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
				// Groups show the text followed by their getAccount() value in parentheses.
				holder.text.setText(object.getText() + "(" + object.getAccount()
						+ ")");
			} else {
				holder.text.setText(object.getText());
			}
			// Indents by 25 px per tree level: level 0 gets no padding, level 2 gets 50 px.
			holder.image.setPadding(25 * object.getLevel(), 0, 0, 0);

			return view;
		}

		private class ViewHolder {
			public TextView text;
			public ImageView image;
		}
	}
}
