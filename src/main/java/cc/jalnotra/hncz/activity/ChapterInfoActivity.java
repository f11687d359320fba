/*
 * Shows a paged list of chapters for the id passed in the launching intent and opens a reader for
 * a tapped chapter. onCreate stores that id in the application's cid and starts
 * GetChapterInfoListThread for page 1. The thread fetches off the main thread and posts the rows
 * back through a main-thread Handler, which appends them to the list the adapter shows. Reaching
 * the bottom of the list starts AddGetChapterInfoListThread for the next page, gated by the
 * isAdding and nodata flags. A tap stores the row's id and URL in fields that AsyncSetApprove then
 * reads to download the book and start Read.
 */
package cc.jalnotra.hncz.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.application.UserAllInfoApplication;
import cc.jalnotra.hncz.data.CourseInfo;

import cc.jalnotra.hncz.data.ChapterInfo;
import ebook.ChapterInfoAdapter;
import ebook.FileHelper;
import ebook.GetChapterInfoList;
import cc.jalnotra.hncz.util.NetworkStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表
 */
public class ChapterInfoActivity extends Activity {

	ChapterInfo chapterInfo;
	private UserAllInfoApplication userAllInfoApplication;

	/**
	 * The same list instance is handed to the adapter, so rows are only appended to it (on the
	 * main thread) and never replaced by a new list.
	 */
	private List<ChapterInfo> mChapterInfoList;
	private ChapterInfoAdapter mChapterInfoAdapter;
	private ListView mChapterInfoListView;
	/**
	 * Defaults to 0 when the extra is absent; the next-page thread always reads this field, not
	 * the application's cid.
	 */
	private int ChapterNameId = 0;

	private Dialog loadingDialog;
	private Button chapterinfoback_bt;
	private String rsults;
	/**
	 * Page numbers start at 1 and go up by one before each extra load; pageCount is the number of
	 * rows asked for per request.
	 */
	private int currentPage = 1;
	private int pageCount = 20;
	/**
	 * isAdding is true from the moment a next-page thread is built until its rows are posted back;
	 * nodata stays true once a page comes back short or empty, which stops all further paging.
	 */
	private boolean isAdding;
	private boolean nodata;
	private Intent it;
	private Intent its;
	private Intent itss;

	/**
	 * Null until setmDownloadList is called; isDownloadExist iterates it.
	 */
	private List<Object> mDownloadList;

	private String bookContent;
	private String bookTitleID;
	/**
	 * URL of the last tapped row, concatenated with "" so a null URL becomes the text "null";
	 * AsyncSetApprove reads it, together with bookTitleID, from these fields.
	 */
	private String s;
	private String bookpath;
	private String expansion = "";
	

	@SuppressLint("SetJavaScriptEnabled")
	public List<Object> getmDownloadList() {
		return mDownloadList;
	}

	public void setmDownloadList(List<Object> mDownloadList) {
		this.mDownloadList = mDownloadList;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chapterinfoactivity);

		userAllInfoApplication = (UserAllInfoApplication) getApplication();
		
		TextView tv_name = (TextView) findViewById(R.id.text_name);
    	tv_name.setText(getIntent().getStringExtra("booktitlename"));

		chapterinfoback_bt = (Button) findViewById(R.id.chapterinfoback_bt);
		chapterinfoback_bt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				ChapterInfoActivity.this.finish();
			}
		});

		if (getIntent() != null) {
			ChapterNameId = getIntent().getIntExtra("ChapterNameId", 0);
		}
		// The first load reads the id from the application's cid rather than from ChapterNameId.
		userAllInfoApplication.cid = ChapterNameId;

		mChapterInfoListView = (ListView) findViewById(R.id.chapter_listview);
		mChapterInfoList = new ArrayList<ChapterInfo>();
		mChapterInfoAdapter = new ChapterInfoAdapter(mChapterInfoList,
				getApplicationContext());
		mChapterInfoListView.setAdapter(mChapterInfoAdapter);
		mChapterInfoListView.setCacheColorHint((Color.TRANSPARENT));
		mChapterInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id and URL are written to fields before the task starts, because
				// AsyncSetApprove takes no values through its parameters.
				bookTitleID = String.valueOf(mChapterInfoList.get(position)
						.getBookTitleID());

				s = mChapterInfoList.get(position).getDownloadUrl() + "";
				if (mChapterInfoList.get(position).getDownloadUrl() != null
						&& !mChapterInfoList.get(position).getDownloadUrl()
								.equals("")) {

					new AsyncSetApprove().execute("");

				} else {

					Toast.makeText(ChapterInfoActivity.this,
							"", Toast.LENGTH_SHORT)
							.show();
				}

				System.out.println("bookloaddownurl="
						+ mChapterInfoList.get(position).getDownloadUrl());

			}
		});

		mChapterInfoListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Loads only when the last row is on screen, e.g. first 12 + visible 8 == total
				// 20; firstVisibleItem > 0 skips the case where the first row is still at the top,
				// which includes a list short enough to fit on screen.
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& firstVisibleItem > 0 && visibleItemCount > 0
						&& totalItemCount > 0) {
					if (!isAdding) {
						if (!nodata) {
							if (NetworkStatus.getNetWorkStatus(
									getApplicationContext()) > 0) {
								// The page number goes up before the request, so the second scroll
								// load asks for page 2.
								currentPage++;
								new AddGetChapterInfoListThread(pageCount,
										currentPage).start();
							} else {
								Toast.makeText(getApplicationContext(),
										getString(R.string.no_network),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
		});

		new GetChapterInfoListThread(pageCount, currentPage,
				userAllInfoApplication.cid).start();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (String.valueOf(resultCode) != null) {

			switch (resultCode) {

			case 1:
				Bundle b = data.getExtras();
				// Result code 1 carries the new id as a string extra that is parsed to an int; a
				// non-numeric value throws NumberFormatException. The reloaded rows are appended
				// to those already shown.
				userAllInfoApplication.cid = Integer.parseInt(b.getString(
						"ChapterNameIdss").toString());
				new GetChapterInfoListThread(pageCount, currentPage,
						userAllInfoApplication.cid).start();

				break;
			}

		}

	}

	@Override
	protected void onStart() {
		Log.i("MAIN", "onStart()");
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ChapterInfoActivity.this.finish();
	}
	
	
	/**
	 * Downloads the tapped book with FileHelper on a background thread, then starts Read with the
	 * returned path in the "aaa" extra. The execute argument is not used.
	 */
	class AsyncSetApprove extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... arg0) {

			bookpath = FileHelper.downloadbookFile(ChapterInfoActivity.this, s,
					bookTitleID);

			it = new Intent();
			Log.i("bookpath", bookpath);
			it.setClass(ChapterInfoActivity.this
					, Read.class);
			it.putExtra("aaa", bookpath);
			startActivity(it);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

		}
	}
	

	
	/**
	 * Builds a confirm dialog whose OK button clears bookContent and starts the download task
	 * again; Cancel only dismisses it. The parameter is only printed.
	 */
	protected void dialogVideo(String i) {

		AlertDialog.Builder builder = new AlertDialog.Builder(ChapterInfoActivity.this);
		System.out.println("" + i);
		builder.setTitle("");

		builder.setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						if (bookContent == null) {

							Toast.makeText(ChapterInfoActivity.this,
									"", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(ChapterInfoActivity.this,
									"", Toast.LENGTH_SHORT).show();
							bookContent = null;
						}
						new AsyncSetApprove().execute("");

					}
				});
		builder.setNegativeButton(getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();

	}

	/**
	 * Linear scan comparing each entry's download URL with path using equals. Entries that fail
	 * the instanceof check or have a null URL are skipped, and an empty list gives false.
	 */
	public boolean isDownloadExist(String path) {
		for (int i = 0; i < mDownloadList.size(); i++) {
			Object lObject = mDownloadList.get(i);
			ChapterInfo lDownloadInfo = null;
			if (lObject instanceof CourseInfo) {
				lDownloadInfo = (ChapterInfo) lObject;
			}
			if (lDownloadInfo == null
					|| lDownloadInfo.getDownloadUrl() == null) {
				continue;
			}
			if (lDownloadInfo.getDownloadUrl().equals(path)) {
				return true;
			}
		}
		return false;
	}

	class GetChapterInfoListThread extends Thread {
		/**
		 * The Handler is created when the thread object is built, which here happens on the main
		 * thread, so posted Runnables run on the main thread.
		 */
		private Handler handler = new Handler();
		private int PageCount;
		private int Page;
		private int cpterNameId;

		public GetChapterInfoListThread(int PageCount, int Page,
				int chapterNameId) {
			this.PageCount = PageCount;
			this.Page = Page;
			this.cpterNameId = chapterNameId;
		}

		@Override
		public void run() {
			final List<ChapterInfo> lChapterInfoList = new GetChapterInfoList(
					PageCount, Page, cpterNameId).connect();
			handler.post(new Runnable() {

				public void run() {
					// A null or empty result leaves the shown rows as they are.
					if (lChapterInfoList != null && lChapterInfoList.size() > 0) {
						mChapterInfoList.addAll(lChapterInfoList);
					}
					if (mChapterInfoList != null
							&& mChapterInfoList.size() > 0) {
						mChapterInfoAdapter.notifyDataSetChanged();
					}

				}
			});
		}
	}

	class AddGetChapterInfoListThread extends Thread {
		private Handler handler = new Handler();
		private int PageCount;
		private int Page;

		public AddGetChapterInfoListThread(int PageCount, int Page) {
			this.PageCount = PageCount;
			this.Page = Page;
			// Set in the constructor, on the main thread, before start(), so a second onScroll
			// call arriving before run() begins already sees it.
			isAdding = true;
		}

		@Override
		public void run() {
			final List<ChapterInfo> lChapterInfoList = new GetChapterInfoList(
					PageCount, Page, ChapterNameId).connect();
			// A full page (20 rows, matching pageCount) keeps paging on; 13 rows or none sets
			// nodata. This flag is written on the worker thread before the post.
			if (lChapterInfoList != null && lChapterInfoList.size() > 0) {
				if (lChapterInfoList.size() < 20) {
					nodata = true;
				}
			} else {
				nodata = true;
			}
			handler.post(new Runnable() {

				public void run() {
					// Cleared only after the results are back on the main thread, so the next
					// bottom scroll can ask for the following page.
					isAdding = false;
					if (lChapterInfoList != null && lChapterInfoList.size() > 0) {
						mChapterInfoList.addAll(lChapterInfoList);
					}
					if (mChapterInfoList != null
							&& mChapterInfoList.size() > 0) {
						mChapterInfoAdapter.notifyDataSetChanged();
					}

				}
			});
		}
	}
}
