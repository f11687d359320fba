/*
 * Shows one row per book category, each with its name, a more link and a horizontal strip of books
 * loaded in the background. Every getView call starts a getBookInfoListThread that fetches the
 * first page of two books for the row's category, then posts back to the main thread to fill the
 * row's MyHorizontalScrollView. mPendingLoads records the newest thread per scroll view, so when a
 * recycled row is rebound the reply from the older request is ignored. The context must be a
 * MainActivity, since both click handlers cast it.
 */
package ebook;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.MainActivity;
import cc.jalnotra.hncz.data.BookInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadBookAdapter extends BaseAdapter {
	private Context mContext;
	private List<Data> mBookTypeList;
	private List<BookInfo> mBookList;
	private BookItemAdapter_HS bookItemAdapter;
	/**
	 * Written in getView and read in the posted runnable, both on the main thread; rebinding a
	 * view overwrites its entry with the newer thread.
	 */
	private final Map<MyHorizontalScrollView, getBookInfoListThread> mPendingLoads = new HashMap<MyHorizontalScrollView, getBookInfoListThread>();

	public ReadBookAdapter(List<Data> pCourses, Context pContext) {
		this.mBookTypeList = pCourses;
		this.mContext = pContext;
		mBookList=new ArrayList<BookInfo>();
		bookItemAdapter=new BookItemAdapter_HS(pContext, mBookList);
	}

	@Override
	public int getCount() {
		return mBookTypeList.size();
	}

	@Override
	public Object getItem(int position) {

		return mBookTypeList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final  int position, View convertView, ViewGroup parent) {
		final Data lBookType=mBookTypeList.get(position);
		HolderView lHolderView;
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.readbookadapter, null);
			lHolderView=new HolderView();
			lHolderView.setReadbooktatiltxt((TextView) convertView.findViewById(R.id.readbooktatiltxt));
			lHolderView.setMoreTV((TextView) convertView.findViewById(R.id.readBookAdapter_moreTV));
		    lHolderView.setHs((MyHorizontalScrollView) convertView.findViewById(R.id.readBookAdapter_horizontalScrollview));
			convertView.setTag(lHolderView);
		}else {
			lHolderView=(HolderView) convertView.getTag();
		}
		if(lBookType!=null){	
			lHolderView.getReadbooktatiltxt().setText(lBookType.getBookTypeName());
			lHolderView.getMoreTV().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((MainActivity)mContext).changeBookTabLayout(position);
				}
			});
			// Each bind gets a fresh empty list, so rows never share book data; the category id is
			// turned into a string here and parsed back with Integer.parseInt in run, so it must
			// be a decimal integer.
			getBookInfoListThread lLoad = new getBookInfoListThread(String.valueOf(lBookType.getBookTypeID()), mContext, new ArrayList<BookInfo>(), bookItemAdapter, lHolderView.getHs());
			mPendingLoads.put(lHolderView.getHs(), lLoad);
			lLoad.start();
			
		}
		return convertView;
	}
	
	class getBookInfoListThread extends Thread{
		String BookTypeID;
		Context context;
		List<BookInfo> dataList;
		HorizontalScrollViewAdapter adapter;
		MyHorizontalScrollView hsView;
		Handler handler;

		public getBookInfoListThread(String BookTypeID,Context context,List<BookInfo> dataList,HorizontalScrollViewAdapter adapter,MyHorizontalScrollView hsView){
			this.BookTypeID=BookTypeID;
			this.context=context;
			this.dataList=dataList;
			this.adapter=adapter;
			this.hsView=hsView;
			// Created in the constructor, which getView calls on the main thread, so runnables
			// posted to it run there and may touch views.
			handler=new Handler();
		}
		
		@Override
		public void run() {				
			// Asks for page 1 with a page size of 2; connect returns null on a failure or a zero
			// totalCount, and in that case dataList keeps its previous content, which is empty for
			// a new thread.
			List<BookInfo>lBookInfoList=new GetBookInfoList(2, 1, Integer.parseInt(BookTypeID)).connect();
			if(lBookInfoList!=null&&(lBookInfoList.size()!=0)){
				dataList.clear();	
				dataList.addAll(lBookInfoList);
			}			
			
			handler.post(new Runnable() {							
				@Override
				public void run() {
					// A newer load registered for this view means the row was rebound, possibly to
					// another category, so this result is dropped.
					if (mPendingLoads.get(hsView) != getBookInfoListThread.this) {
						return;
					}
					// A new BookItemAdapter_HS is built over this thread's own dataList, so the
					// adapter passed to the constructor is not the one the view shows.
					adapter=new BookItemAdapter_HS(context, dataList);
			        hsView.setCurrentImageChangeListener(new MyHorizontalScrollView.CurrentImageChangeListener() {					// 设置滚动时回调
			               @Override
			               public void onCurrentImgChanged(int position, View viewIndicator) {
			               }
			          });
			          hsView.initDatas(adapter);									// 载入数据
			          hsView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
			            	
							@Override
							public void onClick(View view, int position) {                  
								((MainActivity)mContext).getBookTab_twoLayout(dataList.get(position).getBookNameID(),dataList.get(position).getBookName());
							}
		
								
						});
			        }
			     });
			}
	}
	
	class HolderView implements Serializable{
		private TextView  readbooktatiltxt,moreTV;

		private MyHorizontalScrollView hs;

		public TextView getMoreTV() {
			return moreTV;
		}

		public void setMoreTV(TextView moreTV) {
			this.moreTV = moreTV;
		}

		public MyHorizontalScrollView getHs() {
			return hs;
		}

		public void setHs(MyHorizontalScrollView hs) {
			this.hs = hs;
		}

		public TextView getReadbooktatiltxt() {
			return readbooktatiltxt;
		}

		public void setReadbooktatiltxt(TextView readbooktatiltxt) {
			this.readbooktatiltxt = readbooktatiltxt;
		}

		
	
	}

}
