/*
 * Drives a three-level book browser: a list of top categories, a list of subcategories of the
 * picked one, and a paged grid of books, with one level shown at a time. Each level is fetched on
 * its own worker thread, and the thread's Handler, made when the thread object is built on the UI
 * thread, posts the result back so the shared lists and adapters change only there. Both category
 * levels refetch the whole category set and keep the rows whose parent ID matches (-1 for the
 * top). A category without children goes straight to its books. Scrolling the grid to its end asks
 * for the next page, coordinated through the shared isAdding, nodata, currentPage and
 * selectedBookTypeId fields, and tapping a book opens ChapterInfoActivity with its ID and name.
 */
package ebook;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.ChapterInfoActivity;
import cc.jalnotra.hncz.activity.MainActivity;
import cc.jalnotra.hncz.adapter.BookInfoAdapter;
import cc.jalnotra.hncz.data.BookInfo;
import cc.jalnotra.hncz.util.NetworkStatus;

import java.util.ArrayList;
import java.util.List;

public class ReadBookFragment extends Fragment {
	
	/**
	 * True while a book page request is in flight; set in a request thread's constructor and
	 * cleared on the UI thread when its result lands, so onScroll cannot start a second load
	 * meanwhile.
	 */
	private boolean isAdding;
	/**
	 * Set once a page comes back null, empty or shorter than 20 books, which stops further paging
	 * until GetBookInfoListThread resets it for a new category.
	 */
	private boolean nodata;
	/**
	 * Category whose books the grid shows; AddGetBookInfoListThread reads it when asking for later
	 * pages.
	 */
	private int selectedBookTypeId;
	/**
	 * Full category set from the last top-level fetch, written on the worker thread and then
	 * filtered in the posted runnable.
	 */
	private List<Data> bookChannelList1;
	private BookInfoAdapter mBookInfoAdapter;
	private List<BookInfo>  mBookInfoList;
	/**
	 * Full category set from the last subcategory fetch, filtered by the picked parent ID before
	 * display.
	 */
	private List<Data> bookChannelList2;
	/**
	 * Backs readbooklist1 with the parent -1 rows and readbooklist2 with the picked category's
	 * children. Each list is handed to its adapter once, and afterwards it is only cleared or
	 * appended to, followed by notifyDataSetChanged.
	 */
	private List<Data>  mbookChannelList1;
	private List<Data>  mbookChannelList2;
	private ReadBookAdapter mReadBookAdapter;
	private ReadBookAdapter mReadBookAdapter2;
	private ImageView backIV;
	private ListView readbooklist1;
	private ListView readbooklist2;
	private GridView readbooklist3;
	/**
	 * 1-based number of the grid page last requested; each end-of-grid scroll bumps it before the
	 * request, so the first extra load asks for page 2.
	 */
	private int currentPage=1;
	/**
	 * Page size sent with every extra page request; the end-of-data check in
	 * AddGetBookInfoListThread compares against a literal 20 that matches it.
	 */
	private int pageCount=20;
	private boolean isShow = false;
	private Button bookback;
	private Button bookback0;
	private Button bookback1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself.
		View view = inflater.inflate(R.layout.readbookfragment, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initview must run first, because initdata attaches adapters and listeners to the views
		// it looks up. The views are found through the activity, which holds this fragment's
		// layout only after onCreateView has returned.
		initview();
		initdata();
	}
	
	private void initview() {
		// Lookups go through the activity, so these IDs must be unique across its whole view
		// hierarchy.
		backIV = (ImageView)getActivity().findViewById(R.id.pcBackIv);
		backIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).goHomeTab();
			}
		});
		readbooklist1=(ListView)getActivity().findViewById(R.id.readbooklist1);
		readbooklist2=(ListView)getActivity().findViewById(R.id.readbooklist2);
		readbooklist3=(GridView)getActivity().findViewById(R.id.readbooklist3);
		bookback0=(Button)getActivity().findViewById(R.id.bookback0);
		bookback=(Button)getActivity().findViewById(R.id.bookback);
		bookback1=(Button)getActivity().findViewById(R.id.bookback1);
	}
	
	   /**
	    * position indexes the shown list: the subcategories while any are loaded (they then give
	    * way to that row's children), else the top categories. Unlike the list click, this path
	    * leaves every back button hidden.
	    */
	   public void changeLayout(int position){
		   readbooklist1.setVisibility(View.GONE);
			readbooklist2.setVisibility(View.VISIBLE);
			bookback1.setVisibility(View.GONE);
			bookback.setVisibility(View.GONE);
			bookback0.setVisibility(View.GONE);
			// The ID is read before the clear below, because position may index mbookChannelList2
			// itself.
			int bookTypeId=(mbookChannelList2.isEmpty() ? mbookChannelList1 : mbookChannelList2).get(position).getBookTypeID();
			mbookChannelList2.clear();
			mReadBookAdapter2.notifyDataSetChanged();
			// The worker appends children of bookTypeId to the now-empty list, or switches to the
			// book grid if there are none.
			new GetChannelInfoListThread1(bookTypeId).start();
	   } 
	   /**
	    * Opens the chapter view for one book with the same extras and slide animation as a grid
	    * tap.
	    */
	   public void getInBook_twoFlow_layout(int BookNameID,String BookName){
			Intent intent = new Intent(getActivity(),ChapterInfoActivity.class);
			intent.putExtra("ChapterNameId",BookNameID);
			intent.putExtra("booktitlename",BookName);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	///*****************************/////	
	///***     读书网络请求****///
	///*****************************/////	
	
	private void initdata() {
		// The request starts before mbookChannelList1 exists. This holds because its result is
		// posted to the UI thread, and this method finishes on that thread before any posted
		// runnable can run.
		new GetChannelInfoListThread().start();
		mbookChannelList1=new ArrayList<Data>();
		mReadBookAdapter = new ReadBookAdapter(mbookChannelList1, getActivity());
		readbooklist1.setCacheColorHint(Color.TRANSPARENT);
		readbooklist1.setAdapter(mReadBookAdapter);
		readbooklist1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				readbooklist1.setVisibility(View.GONE);
				readbooklist2.setVisibility(View.VISIBLE);
				bookback1.setVisibility(View.VISIBLE);
				bookback.setVisibility(View.GONE);
				// mbookChannelList2 is not cleared here; it relies on bookback1 having emptied it
				// on the way back up.
				int bookTypeId=mbookChannelList1.get(position).getBookTypeID();
				new GetChannelInfoListThread1(bookTypeId).start();
			}
			
		});
		
		readbooklist2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				readbooklist1.setVisibility(View.GONE);
				readbooklist2.setVisibility(View.GONE);
				readbooklist3.setVisibility(View.VISIBLE);
				bookback1.setVisibility(View.GONE);
				int bookTypeId = mbookChannelList2.get(position).getBookTypeID();
				// GetBookInfoListThread's constructor sets selectedBookTypeId again to the same
				// ID.
				selectedBookTypeId = mbookChannelList2.get(position).getBookTypeID();
				bookback.setVisibility(View.VISIBLE);
				System.out.println("getBookTypeID="+bookTypeId);
				new GetBookInfoListThread(bookTypeId).start();
			}
			
		});
		mbookChannelList2 = new ArrayList<Data>();
		mReadBookAdapter2 = new ReadBookAdapter(mbookChannelList2, getActivity());
		readbooklist2.setCacheColorHint(Color.TRANSPARENT);
		readbooklist2.setAdapter(mReadBookAdapter2);
		readbooklist3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent =new Intent(getActivity(),ChapterInfoActivity.class);
				intent.putExtra("ChapterNameId", mBookInfoList.get(position).getBookNameID());
				intent.putExtra("booktitlename", mBookInfoList.get(position).getBookName());
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
			}
		});
		mBookInfoList = new ArrayList<BookInfo>();
		mBookInfoAdapter = new BookInfoAdapter(mBookInfoList, getActivity());
		readbooklist3.setAdapter(mBookInfoAdapter);
		readbooklist3.setCacheColorHint(Color.TRANSPARENT);
		readbooklist3.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// load the next page once the end of the grid is reached
				if ((firstVisibleItem + visibleItemCount == totalItemCount)
						&& firstVisibleItem > 0 && visibleItemCount > 0
						&& totalItemCount > 0 && !isAdding && !nodata) {
					if (NetworkStatus.getNetWorkStatus(getActivity()) > 0) {
						// Example: with 40 books loaded, 28 as the first visible and 12 visible
						// gives 28 + 12 = 40, so page currentPage+1 is requested. firstVisibleItem
						// > 0 means a page that fits on screen without scrolling never triggers
						// this.
						currentPage++;
						// onScroll fires many times during a fling; the new thread's constructor
						// sets isAdding at once, so only one request goes out.
						new AddGetBookInfoListThread(pageCount, currentPage)
								.start();
					} else {
						// Without a network nothing is requested and currentPage stays put, so the
						// toast repeats on each qualifying scroll event.
						Toast.makeText(getActivity(),
								getString(R.string.no_network),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		// Grid back to subcategories: the books are dropped so the next grid starts empty, while
		// mbookChannelList2 still holds the rows to return to.
		bookback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				readbooklist1.setVisibility(View.GONE);
				readbooklist2.setVisibility(View.VISIBLE);
				readbooklist3.setVisibility(View.GONE);
				mBookInfoList.clear();
				mBookInfoAdapter.notifyDataSetChanged();
				bookback.setVisibility(View.GONE);
				bookback1.setVisibility(View.VISIBLE);
			}
		});
		
		// Subcategories back to top: mbookChannelList2 is cleared here so the next top-level pick
		// fills it from empty.
		bookback1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				readbooklist1.setVisibility(View.VISIBLE);
				readbooklist2.setVisibility(View.GONE);
				readbooklist3.setVisibility(View.GONE);
				mbookChannelList2.clear();
				mReadBookAdapter2.notifyDataSetChanged();
				bookback.setVisibility(View.GONE);
				bookback1.setVisibility(View.GONE);
				bookback0.setVisibility(View.VISIBLE);
			}
		});
		
		bookback0.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
	}
	
	  /**
	   * Fetches the next grid page for selectedBookTypeId, read when run() starts, and appends it
	   * to mBookInfoList instead of replacing it.
	   */
	  class AddGetBookInfoListThread extends Thread{
	    	private int PageCount;
	    	private int Page;
			private Handler handler = new Handler();

	    	public AddGetBookInfoListThread(int PageCount ,int Page) {
				this.PageCount = PageCount;
				this.Page = Page;
				// Set in the constructor, on the UI thread, so the scroll check sees it before
				// run() starts.
				isAdding = true;
			}
	    	@Override
	    	public void run() {
	    		final List<BookInfo> lBookInfoList = new GetBookInfoList(PageCount, Page, selectedBookTypeId).connect();
	    		if (lBookInfoList != null && lBookInfoList.size() > 0) {
	    			// A short page means the category is exhausted: 20 books, then 7 on page 2,
	    			// sets nodata after page 2.
	    			if (lBookInfoList.size() < 20) {
	    				nodata = true;
					}
				} else {
					nodata = true;
				}
	    		handler.post(new Runnable() {
					
					@Override
					public void run() {
						isAdding = false;
						if (lBookInfoList != null && lBookInfoList.size() > 0) {
							mBookInfoList.addAll(lBookInfoList);
						}
						// When the page added nothing and the grid was already empty, no refresh
						// is issued.
						if (mBookInfoList != null && mBookInfoList.size() > 0) {
							mBookInfoAdapter.notifyDataSetChanged();
						}
						
					}
				});
	    	}
	    }
	
	/**
	 * 此线程用于获取书籍列表
	 */
	class GetBookInfoListThread extends Thread{
		private int PageCount = 20;
		private int Page = 1;
		private int bookTypeId;
		private Handler handler = new Handler();
		
		public GetBookInfoListThread(int bookTypeId) {
			this.bookTypeId = bookTypeId;
			// Every grid opening starts a new category: its next pages ask for this type from page 2 on.
			selectedBookTypeId = bookTypeId;
			currentPage = 1;
			nodata = false;
			// No next page until this first one is in: a grid left at the end of the last category would ask for one.
			isAdding = true;
		}
		
		@Override
		public void run() {
			// Always asks for page 1 of 20 books; later pages come from AddGetBookInfoListThread.
			final List<BookInfo> lBookInfoList = new GetBookInfoList(PageCount, Page,bookTypeId).connect();
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					isAdding = false;
					// The grid shows only this category's books; a null or empty result leaves it empty.
					mBookInfoList.clear();
					if (lBookInfoList != null  && lBookInfoList.size() > 0) {
						mBookInfoList.addAll(lBookInfoList);
					}
					mBookInfoAdapter.notifyDataSetChanged();
				}
			});
		}
	}
	
	/**
	 * 此线程用于获取书籍主类
	 */
	class GetChannelInfoListThread extends Thread{
		private Handler handler = new Handler();
		
		public GetChannelInfoListThread() {
		}
		
		@Override
		public void run() {
			bookChannelList1 = new GetBookSort().connect();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (bookChannelList1 != null && bookChannelList1.size() > 0) {
						for (Data lChannelInfo : bookChannelList1) {
							// Parent ID -1 marks a top category; only those rows are shown in the
							// first list.
							if (lChannelInfo.getParentID()==-1) {
								System.out.println("sdfsdsdf="+lChannelInfo.getBookTypeName());
								// Rows are appended without clearing; initdata is the only place
								// that starts this thread.
								mbookChannelList1.add(lChannelInfo);
							}
						}
					}
					if (mbookChannelList1 != null && mbookChannelList1.size() > 0) {
						mReadBookAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}
	
	/**
	 * 此线程用于获取读书主类1
	 */
	class GetChannelInfoListThread1 extends Thread{
		private int bookTypeId;
		private Handler handler = new Handler();
		
		public GetChannelInfoListThread1(int bookTypeId) {
			this.bookTypeId = bookTypeId;
		}
		
		@Override
		public void run() {
			bookChannelList2 = new GetBookSort().connect();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (bookChannelList2 != null && bookChannelList2.size() > 0) {
						for (Data lChannelInfo : bookChannelList2) {
							// Only direct children of the picked category are kept.
							if (lChannelInfo.getParentID()==bookTypeId) {
								System.out.println("sdfsdsdf="+lChannelInfo.getBookTypeName());
								mbookChannelList2.add(lChannelInfo);
								
							}
						}
						
					}
					if (mbookChannelList2 != null && mbookChannelList2.size() > 0) {
						mReadBookAdapter2.notifyDataSetChanged();
					}
					// A leaf category has no children, so its books load into the grid directly,
					// and the back buttons stay as the caller set them.
					if (mbookChannelList2==null||mbookChannelList2.size()==0) {
						readbooklist2.setVisibility(View.GONE);
						readbooklist3.setVisibility(View.VISIBLE);
						new GetBookInfoListThread(bookTypeId).start();
					}
				}
			});
		}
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
	
}
