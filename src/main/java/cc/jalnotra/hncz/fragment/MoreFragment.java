/*
 * Drives the app's "more" screen. Click handlers bound to rows of the activity layout swap one
 * subpage into a small container and hide the big menu while it is shown. Network work runs on
 * inner Thread subclasses, and their results are posted back for display: the rank pages, the
 * profile page, the version check, the password change and logout. Each of these threads builds
 * its Handler when the thread object is created, which happens on the UI thread, so posted
 * Runnables can touch views. The shared field currentType is set inside the settings subpage and
 * tells the back and save buttons which level is showing.
 */
package cc.jalnotra.hncz.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.Html2Activity;
import cc.jalnotra.hncz.activity.HtmlActivity;
import cc.jalnotra.hncz.adapter.CourserankAdapter;
import cc.jalnotra.hncz.adapter.CoursewareRankAdapter;
import cc.jalnotra.hncz.adapter.ScoreRankAdapter;
import cc.jalnotra.hncz.appinterface.CheckVersion;
import cc.jalnotra.hncz.appinterface.GetProfileInfo;
import cc.jalnotra.hncz.appinterface.GetRankInfoList;
import cc.jalnotra.hncz.appinterface.SetUserPassword;
import cc.jalnotra.hncz.appinterface.UpdateLoginStatus;
import cc.jalnotra.hncz.data.Profile;
import cc.jalnotra.hncz.data.RankInfo;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.handler.DownloadThread;
import cc.jalnotra.hncz.handler.NotifyHandler;
import cc.jalnotra.hncz.handler.NotifyThread;
import cc.jalnotra.hncz.util.FileHelper;
import cc.jalnotra.hncz.util.NetworkStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The view references are kept as fields so that click handlers, the settings subpage and the
 * worker threads can all reach them. Each rank list and its adapter is replaced every time its
 * rank page opens.
 */
public class MoreFragment extends Fragment {

	//基本信息
	private RelativeLayout mProfileInfoLayout;
	/**
	 * mBiglayout holds the top menu and mSmalllayout holds one subpage at a time. The handlers
	 * always show one of the two and hide the other.
	 */
	private RelativeLayout mBiglayout;
	private RelativeLayout mSmalllayout;
	//右侧操作布局
	private Button mBackBt;
	private Button mSaveBt;
	private TextView mTitleTv;
	//设置
	private RelativeLayout mSettingLayout;
	//帮助
	private RelativeLayout mHelplayout;
	//退出
	private RelativeLayout mextilayout;
	//退出
	private RelativeLayout exitslayout;

	private Dialog hintDialog;
	//升级版本
	private RelativeLayout mUpgradelayoutLayout;
	private PackageInfo packageInfo;
	//学习排行
	private RelativeLayout mCourserankLayout;
	//成绩排行
	private RelativeLayout mScoreRankLayout;
	//课件分值排行
	private RelativeLayout mCoursewareRankLayout;
	//关于我们
	private RelativeLayout mAboutlayout;
	/**
	 * Each rank list is recreated empty when its page opens. GetRankInfoListThread then fills it
	 * in place, so the adapter bound to that same object sees the new rows.
	 */
	private List<RankInfo> mCourserankList;
	private List<RankInfo> mScoreRankList;
	private List<RankInfo> mCoursewareRankList;
	private ListView mScoreRankListView;
	private ListView mCourserankListView;
	private ListView mCoursewareRankListView;
	private ScoreRankAdapter mScoreRankAdapter;
	private CourserankAdapter mCourserankAdapter;
	private CoursewareRankAdapter mCoursewareRankAdapter;
	//记录当前选择的类型
	//0是设置 1是屏幕设置 2是密码设置
	private int currentType=0;
	/**
	 * These are assigned only in getProfileSettingLayout. The back handler's else branch uses
	 * them, which works because currentType becomes nonzero only from listeners inside that same
	 * layout.
	 */
	RelativeLayout mOperateLayout;
	RelativeLayout mPwSettingLayout;
	/**
	 * These are the password fields of the settings page, assigned when that page is built and
	 * read by the save handler.
	 */
	private EditText mPwEt;
	private EditText mSurePwEt;
	
	/**
	 * Finds every menu row through the activity's view tree and wires its click handler. Rows that
	 * need the server first call NetworkStatus: any value above zero counts as connected, and
	 * otherwise a no-network toast is shown instead.
	 */
	private void initdata(){
		this.mProfileInfoLayout=(RelativeLayout)getActivity().findViewById(R.id.profileinfolayout);
		this.mBiglayout = (RelativeLayout)getActivity().findViewById(R.id.big_layout);
		this.mSmalllayout = (RelativeLayout)getActivity().findViewById(R.id.small_layout);
		this.mSettingLayout=(RelativeLayout)getActivity().findViewById(R.id.settinglayout);
		this.mHelplayout=(RelativeLayout)getActivity().findViewById(R.id.helplayout);
		this.mextilayout=(RelativeLayout)getActivity().findViewById(R.id.exitlayout);
		this.exitslayout=(RelativeLayout)getActivity().findViewById(R.id.exitslayout);
		this.mUpgradelayoutLayout=(RelativeLayout)getActivity().findViewById(R.id.upgradelayout);
		this.mCourserankLayout=(RelativeLayout)getActivity().findViewById(R.id.courselayout);
		this.mScoreRankLayout=(RelativeLayout)getActivity().findViewById(R.id.scorelayout);
		this.mCoursewareRankLayout=(RelativeLayout)getActivity().findViewById(R.id.coursewarelayout);
		this.mAboutlayout=(RelativeLayout)getActivity().findViewById(R.id.aboutlayout);
		this.mBackBt = (Button)getActivity().findViewById(R.id.moreback_bt);
		this.mSaveBt = (Button)getActivity().findViewById(R.id.moresave_bt);
		this.mTitleTv = (TextView)getActivity().findViewById(R.id.title_tv);
		
		// Opens the learning rank page. It hides the menu, shows back, hides save, sets the title
		// and swaps in a freshly inflated page whose data thread has already started.
		this.mCourserankLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (NetworkStatus.getNetWorkStatus(getActivity()) > 0) {
					mBackBt.setVisibility(View.VISIBLE);
					mSaveBt.setVisibility(View.GONE);
					mBiglayout.setVisibility(View.GONE);
					mSmalllayout.setVisibility(View.VISIBLE);
					mTitleTv.setText(getString(R.string.courserank));
					// Clearing first keeps the small container at one child. Without it, each
					// visit would stack another page on top of the old one.
					mSmalllayout.removeAllViewsInLayout();
					mSmalllayout.addView(getCourserankLayout());
				} else {
					Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}	
			}
		});
		this.mUpgradelayoutLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (NetworkStatus.getNetWorkStatus(getActivity()) > 0) {
					// The version request runs off the UI thread. The thread itself posts either
					// the dialog or the toast back.
					new CheckVersionThread().start();
				} else {
					Toast.makeText(getActivity(), getActivity().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}	
			}
		});
		this.mHelplayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkStatus.getNetWorkStatus(getActivity()) > 0) {
					// The help row opens Html2Activity with a "url" extra, while the about row
					// opens HtmlActivity the same way.
					Intent lInent=new Intent(getActivity(),Html2Activity.class);
					lInent.putExtra("url", "http://www.learning.example/article/padarticle.aspx?id=514");
					getActivity().startActivity(lInent);
				} else {
					Toast.makeText(getActivity(), getActivity().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
			}
		});
		this.mextilayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Both exit rows behave alike. Online, the logout thread starts and the activity
				// finishes at once, without waiting for the server's reply. Offline, the activity
				// just finishes.
				if (NetworkStatus.getNetWorkStatus(getActivity()) > 0) {
					new updateLoginThread().start();
					getActivity().finish();
				} else {
					getActivity().finish();
				}	
			}
		});
		
		this.exitslayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (NetworkStatus.getNetWorkStatus(getActivity()) > 0) {
						new updateLoginThread().start();
						getActivity().finish();
				} else {
					getActivity().finish();
				}
				
			}
		});
		this.mSettingLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The settings page needs no network check, because its initial state comes from
				// the locally stored screen size.
				mBackBt.setVisibility(View.VISIBLE);
				mSaveBt.setVisibility(View.GONE);
				mBiglayout.setVisibility(View.GONE);
				mSmalllayout.setVisibility(View.VISIBLE);
				mTitleTv.setText(getString(R.string.profilesetting));
				mSmalllayout.removeAllViewsInLayout();
				mSmalllayout.addView(getProfileSettingLayout());	
			}
		});
		this.mProfileInfoLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The profile page is shown even without a network; getProfileInfoLayout then only
				// shows a toast and leaves the page unfilled.
				mBackBt.setVisibility(View.VISIBLE);
				mSaveBt.setVisibility(View.GONE);
				mBiglayout.setVisibility(View.GONE);
				mSmalllayout.setVisibility(View.VISIBLE);
				mTitleTv.setText(getString(R.string.profileinfo));
				mSmalllayout.removeAllViewsInLayout();
				mSmalllayout.addView(getProfileInfoLayout());	
			}
		});
		this.mAboutlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (NetworkStatus.getNetWorkStatus(getActivity()) > 0) {
					Intent lInent=new Intent(getActivity(),HtmlActivity.class);
					lInent.putExtra("url", "http://www.learning.example/article/padarticle.aspx?id=484");
					getActivity().startActivity(lInent);
				} else {
					Toast.makeText(getActivity(), getActivity().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}			
			}
		});
		this.mScoreRankLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (NetworkStatus.getNetWorkStatus(getActivity()) > 0) {
					mBackBt.setVisibility(View.VISIBLE);
					mSaveBt.setVisibility(View.GONE);
					mBiglayout.setVisibility(View.GONE);
					mSmalllayout.setVisibility(View.VISIBLE);
					mTitleTv.setText(getString(R.string.scorerank));
					mSmalllayout.removeAllViewsInLayout();
					mSmalllayout.addView(getScoreRankLayout());
				} else {
					Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}	
			}
		});
		this.mCoursewareRankLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkStatus.getNetWorkStatus(getActivity()) > 0) {
					mBackBt.setVisibility(View.VISIBLE);
					mSaveBt.setVisibility(View.GONE);
					mBiglayout.setVisibility(View.GONE);
					mSmalllayout.setVisibility(View.VISIBLE);
					mTitleTv.setText(getString(R.string.coursewarerank));
					mSmalllayout.removeAllViewsInLayout();
					mSmalllayout.addView(getCoursewareRankLayout());
				} else {
					Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}		
			}
		});
		// With currentType 0, back closes the subpage and returns the top menu and its title.
		// Otherwise the user is inside screen or password settings, so the option list returns and
		// the password panel hides. currentType is then reset to 0, so the next back leaves the
		// page entirely.
		this.mBackBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(currentType==0){
					
					mBackBt.setVisibility(View.GONE);
					mSaveBt.setVisibility(View.GONE);
					mBiglayout.setVisibility(View.VISIBLE);
					mSmalllayout.setVisibility(View.GONE);
					mTitleTv.setText(getString(R.string.setting));
				}else{
					
					mOperateLayout.setVisibility(View.VISIBLE);
					mPwSettingLayout.setVisibility(View.GONE);
					mBackBt.setVisibility(View.VISIBLE);
					mSaveBt.setVisibility(View.GONE);
					mBiglayout.setVisibility(View.GONE);
					mSmalllayout.setVisibility(View.VISIBLE);
					mTitleTv.setText(getString(R.string.profilesetting));
					currentType=0;
					
				}
			}
		});
		// Save acts only on the password page (currentType 2). The checks run in order: network,
		// then both fields non-empty, then equality. For example, "abc" and "abd" pass the first
		// two checks but fail the last, and show the same toast as an empty field.
		this.mSaveBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(currentType==2){
					if (NetworkStatus.getNetWorkStatus(getActivity()) <1) {
						Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
					
					}else if(mPwEt.getText()==null||mPwEt.getText().toString().equals("")
							||mSurePwEt.getText()==null||mSurePwEt.getText().toString().equals("")){
							Toast.makeText(getActivity(), "两次密码不一致或密码为空", Toast.LENGTH_SHORT).show();
					}else if(mSurePwEt.getText().toString().equals(mPwEt.getText().toString())){
						
						// The button is passed so that the thread can lock it until the server
						// answers.
						new UpdatePassworeThread(mSurePwEt.getText().toString(), mSaveBt).start();
						
					}else{
						Toast.makeText(getActivity(), "两次密码不一致或密码为空", Toast.LENGTH_SHORT).show();
					}
				}
				
			}
		});
		
	}
	
	
    
    /**
     * Inflates the settings page and stores its panels and password fields for the back and save
     * handlers. It then marks the stored screen size and wires the screen, password and size rows.
     * The inflated view is returned for the caller to add.
     */
    private View getProfileSettingLayout(){
    	
    	View settingLayout=LayoutInflater.from(getActivity()).inflate(R.layout.profilesettinglayout, null);
    	this.mOperateLayout=(RelativeLayout)settingLayout.findViewById(R.id.operate_layout);
    	this.mPwSettingLayout=(RelativeLayout)settingLayout.findViewById(R.id.pwsetting_layout);
    	RelativeLayout lScreenLayout=(RelativeLayout)settingLayout.findViewById(R.id.scrern_layout);
    	RelativeLayout lPwLayout=(RelativeLayout)settingLayout.findViewById(R.id.pw_layout);
    	final RelativeLayout lNormalSizeLayout=(RelativeLayout)settingLayout.findViewById(R.id.normalsize_layout);
    	final RelativeLayout lSize32Layout=(RelativeLayout)settingLayout.findViewById(R.id.size32_layout);
    	final RelativeLayout lSize21Layout=(RelativeLayout)settingLayout.findViewById(R.id.size21_layout);
    	final RelativeLayout lSize31Layout=(RelativeLayout)settingLayout.findViewById(R.id.size31_layout);
    	final RelativeLayout lSize41Layout=(RelativeLayout)settingLayout.findViewById(R.id.size41_layout);
    	final RelativeLayout lSize61Layout=(RelativeLayout)settingLayout.findViewById(R.id.size61_layout);
    	final ImageView lNormalSizeIv=(ImageView)settingLayout.findViewById(R.id.normalsize_iv);
    	final ImageView lSize32Iv=(ImageView)settingLayout.findViewById(R.id.size32_iv);
    	final ImageView lSize21Iv=(ImageView)settingLayout.findViewById(R.id.size21_iv);
    	final ImageView lSize31Iv=(ImageView)settingLayout.findViewById(R.id.size31_iv);
    	final ImageView lSize41Iv=(ImageView)settingLayout.findViewById(R.id.size41_iv);
    	final ImageView lSize61Iv=(ImageView)settingLayout.findViewById(R.id.size61_iv);
    	this.mPwEt=(EditText)settingLayout.findViewById(R.id.pw_et);
    	this.mSurePwEt=(EditText)settingLayout.findViewById(R.id.surepw_et);
    	// Stored sizes map to rows as follows: 2 normal, 1 size32, 0 size21, 3 size31, 4 size41
    	// and 5 size61. Each branch shows only that row's check icon. Any other value leaves the
    	// icons as they were inflated. Note that getScreenSize is read again for each test.
    	if(LightDBHelper.getScreenSize(getActivity())==2){
    		lNormalSizeIv.setVisibility(View.VISIBLE);
    		lSize32Iv.setVisibility(View.GONE);
    		lSize21Iv.setVisibility(View.GONE);
    		lSize31Iv.setVisibility(View.GONE);
    		lSize41Iv.setVisibility(View.GONE);
    		lSize61Iv.setVisibility(View.GONE);
    	}else if(LightDBHelper.getScreenSize(getActivity())==1){
    		lNormalSizeIv.setVisibility(View.GONE);
    		lSize32Iv.setVisibility(View.VISIBLE);
    		lSize21Iv.setVisibility(View.GONE);
    		lSize31Iv.setVisibility(View.GONE);
    		lSize41Iv.setVisibility(View.GONE);
    		lSize61Iv.setVisibility(View.GONE);	
    	}else if(LightDBHelper.getScreenSize(getActivity())==0){
    		lNormalSizeIv.setVisibility(View.GONE);
    		lSize32Iv.setVisibility(View.GONE);
    		lSize21Iv.setVisibility(View.VISIBLE);
    		lSize31Iv.setVisibility(View.GONE);
    		lSize41Iv.setVisibility(View.GONE);
    		lSize61Iv.setVisibility(View.GONE);
    	}
       else if(LightDBHelper.getScreenSize(getActivity())==3){
    		lNormalSizeIv.setVisibility(View.GONE);
    		lSize32Iv.setVisibility(View.GONE);
    		lSize21Iv.setVisibility(View.GONE);
    		lSize31Iv.setVisibility(View.VISIBLE);
    		lSize41Iv.setVisibility(View.GONE);
    		lSize61Iv.setVisibility(View.GONE);
    	}else if(LightDBHelper.getScreenSize(getActivity())==4){
    		lNormalSizeIv.setVisibility(View.GONE);
    		lSize32Iv.setVisibility(View.GONE);
    		lSize21Iv.setVisibility(View.GONE);
    		lSize31Iv.setVisibility(View.GONE);
    		lSize41Iv.setVisibility(View.VISIBLE);
    		lSize61Iv.setVisibility(View.GONE);
    	}else if(LightDBHelper.getScreenSize(getActivity())==5){
    		lNormalSizeIv.setVisibility(View.GONE);
    		lSize32Iv.setVisibility(View.GONE);
    		lSize21Iv.setVisibility(View.GONE);
    		lSize31Iv.setVisibility(View.GONE);
    		lSize41Iv.setVisibility(View.GONE);
    		lSize61Iv.setVisibility(View.VISIBLE);
    	}
    	
    	lScreenLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The screen option sets currentType to 1, which the save handler ignores, and
				// hides both the option list and the password panel.
				currentType=1;
				mTitleTv.setText(getString(R.string.screensetting));
				mOperateLayout.setVisibility(View.GONE);
				mPwSettingLayout.setVisibility(View.GONE);
				
			}
		});
    	lPwLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The password option sets currentType to 2, which enables the save handler. It
				// shows the save button and swaps the option list for the password panel.
				currentType=2;
				mTitleTv.setText(getString(R.string.pwsetting));
				mSaveBt.setVisibility(View.VISIBLE);
				mOperateLayout.setVisibility(View.GONE);
				mPwSettingLayout.setVisibility(View.VISIBLE);
				
			}
		});
    	
    	lNormalSizeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each size row writes its code to LightDBHelper first and then moves the check
				// icon to itself. This keeps the stored value and the visible mark in step, using
				// the same codes as the table read when the page opens.
				LightDBHelper.setScreenSize(getActivity(), 2);
				lNormalSizeIv.setVisibility(View.VISIBLE);
	    		lSize32Iv.setVisibility(View.GONE);
	    		lSize21Iv.setVisibility(View.GONE);
	    		lSize31Iv.setVisibility(View.GONE);
	    		lSize41Iv.setVisibility(View.GONE);
	    		lSize61Iv.setVisibility(View.GONE);
			}
		});
    	
    	lSize32Layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LightDBHelper.setScreenSize(getActivity(), 1);
				lNormalSizeIv.setVisibility(View.GONE);
	    		lSize32Iv.setVisibility(View.VISIBLE);
	    		lSize21Iv.setVisibility(View.GONE);
	    		lSize31Iv.setVisibility(View.GONE);
	    		lSize41Iv.setVisibility(View.GONE);
	    		lSize61Iv.setVisibility(View.GONE);
			}
		});
    	
    	lSize21Layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LightDBHelper.setScreenSize(getActivity(), 0);
				lNormalSizeIv.setVisibility(View.GONE);
	    		lSize32Iv.setVisibility(View.GONE);
	    		lSize21Iv.setVisibility(View.VISIBLE);
	    		lSize31Iv.setVisibility(View.GONE);
	    		lSize41Iv.setVisibility(View.GONE);
	    		lSize61Iv.setVisibility(View.GONE);
			}
		});
    	
    	lSize31Layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LightDBHelper.setScreenSize(getActivity(), 3);
				lNormalSizeIv.setVisibility(View.GONE);
	    		lSize32Iv.setVisibility(View.GONE);
	    		lSize21Iv.setVisibility(View.GONE);
	    		lSize31Iv.setVisibility(View.VISIBLE);
	    		lSize41Iv.setVisibility(View.GONE);
	    		lSize61Iv.setVisibility(View.GONE);
			}
		});
    	
    	lSize41Layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LightDBHelper.setScreenSize(getActivity(), 4);
				lNormalSizeIv.setVisibility(View.GONE);
	    		lSize32Iv.setVisibility(View.GONE);
	    		lSize21Iv.setVisibility(View.GONE);
	    		lSize31Iv.setVisibility(View.GONE);
	    		lSize41Iv.setVisibility(View.VISIBLE);
	    		lSize61Iv.setVisibility(View.GONE);
			}
		});
    	
    	lSize61Layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LightDBHelper.setScreenSize(getActivity(), 5);
				lNormalSizeIv.setVisibility(View.GONE);
	    		lSize32Iv.setVisibility(View.GONE);
	    		lSize21Iv.setVisibility(View.GONE);
	    		lSize31Iv.setVisibility(View.GONE);
	    		lSize41Iv.setVisibility(View.GONE);
	    		lSize61Iv.setVisibility(View.VISIBLE);
			}
		});
    	
    	
    	return settingLayout;
    }
    
	/**
	 * Returns the inflated page at once with its placeholders; GetProfileInfoThread fills its text
	 * views later on the UI thread. Offline, only a toast is shown and the placeholders remain.
	 */
	private View getProfileInfoLayout(){	
		View prfileinfoLayout=LayoutInflater.from(getActivity()).inflate(R.layout.profileinfolayout, null);
		if (NetworkStatus.getNetWorkStatus(getActivity()) > 0) {
		 new GetProfileInfoThread(prfileinfoLayout).start();
		} else {
			Toast.makeText(getActivity(), getActivity().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}
		return prfileinfoLayout;
	}
	/**
	 * 获取关于我们的页面布局
	 * 
	 * @return
	 */
	@SuppressWarnings("unused")
	private View getAboutUsLayout() {
		View aboutusLayout = LayoutInflater.from(getActivity()).inflate(R.layout.connectionuslayout, null);
		return aboutusLayout;
	}
	/**
	 * 显示成绩排名
	 */
	private View getScoreRankLayout() {
		// Each rank page builds a new empty list, binds an adapter to it and then starts
		// GetRankInfoListThread with a rank type and a count. Here it is type 1 with 10 rows;
		// learning uses type 3 with 20 and courseware uses type 2 with 20. The type decides which
		// field list the thread fills, so the list and adapter are assigned before the thread
		// starts.
		View scorerankLayout = LayoutInflater.from(getActivity()).inflate(R.layout.scoreranklayout, null);
		mScoreRankList = new ArrayList<RankInfo>();
		mScoreRankListView = (ListView) scorerankLayout.findViewById(R.id.scoreranklistview);
		mScoreRankAdapter = new ScoreRankAdapter(mScoreRankList, getActivity());
		mScoreRankListView.setAdapter(mScoreRankAdapter);	
		new GetRankInfoListThread(1, 10).start();
		return scorerankLayout;
	}
	/**
	 * 显示学习排名
	 */
	private View getCourserankLayout() {
		// Same pattern as the score page, using type 3 and 20 rows, with the result landing in
		// mCourserankList.
		View courseranklayout = LayoutInflater.from(getActivity()).inflate(R.layout.courseranklayout, null);
		mCourserankList = new ArrayList<RankInfo>();
		mCourserankListView = (ListView) courseranklayout.findViewById(R.id.courserlistview);
		mCourserankAdapter = new CourserankAdapter(mCourserankList, getActivity());
		mCourserankListView.setAdapter(mCourserankAdapter);	
		new GetRankInfoListThread(3, 20).start();
		return courseranklayout;
	}
	/**
	 * 显示课件分值排名
	 */
	private View getCoursewareRankLayout() {
		// Same pattern again, using type 2 and 20 rows, with the result landing in
		// mCoursewareRankList.
		View coursewarerankLayout = LayoutInflater.from(getActivity()).inflate(R.layout.coursewareranklayout, null);
		mCoursewareRankList = new ArrayList<RankInfo>();
		mCoursewareRankListView = (ListView) coursewarerankLayout.findViewById(R.id.coursewarelistview);
		mCoursewareRankAdapter = new CoursewareRankAdapter(mCoursewareRankList, getActivity());
		mCoursewareRankListView.setAdapter(mCoursewareRankAdapter);	
		new GetRankInfoListThread(2, 20).start();
		return coursewarerankLayout;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This only inflates the layout; the view lookups and listeners come later in initdata.
		return inflater.inflate(R.layout.morefragment, container, false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initdata finds views through getActivity().findViewById, so it runs here, after
		// onCreateView has already returned the layout.
		initdata();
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
	 * 登出更新登陆状态
	 */
	class updateLoginThread extends Thread{
		/**
		 * Mail and device id are read when the thread object is built, on the UI thread and before
		 * the click handler calls finish. As a result, run() does not need the activity for them.
		 */
		private final String mail = LightDBHelper.getUserMail(getActivity());
		private final String imei = LightDBHelper.getImei(getActivity());
		@Override
		public void run() {
		// Sends status "0" for this user and device. A reply of "1", after spaces are removed,
		// counts as success, and only then is the activity finished, provided the fragment is
		// still attached.
		String lResult = new UpdateLoginStatus(mail, "0",imei).connect();		
		if(lResult.replace(" ", "").equals("1")){
			Activity lActivity = getActivity();
			if(lActivity!=null){
				lActivity.finish();
			}
		}
		super.run();
		}
	}
	
	/**
	 * 检验版本
	 */
	
    class CheckVersionThread extends Thread {

        String url;
        String version;
        String result;
		/**
		 * Created along with the thread object on the UI thread, so this Handler binds to that
		 * thread's looper and posted work runs there.
		 */
		private Handler handler = new Handler();
		
        public CheckVersionThread() {
        }
        @Override
        public void run() {

			// The reply is expected in the form version;url. For "2.1;x", the split gives version
			// "2.1" and url "x". An empty reply, or one without a semicolon, leaves both null,
			// which later leads to the already-latest toast.
			result = new CheckVersion().connect();
			if (result != null && !result.equals("")) {
				String [] versionAndUrl=result.split(";");
				if(versionAndUrl.length>1){
					version=versionAndUrl[0];
					url=versionAndUrl[1];
				}
			}
			

			handler.post(new Runnable() {
				
				@Override
				public void run() {
					// The installed versionName is read on the UI thread. If the fragment is
					// detached or the package lookup fails, it stays null and no dialog is
					// offered.
					String locaVersion = null;
					try {
						if(getActivity() != null){
							locaVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
						}
	
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					
					// An update is offered only when both versions are known and compareVersion
					// returns a positive value for the server version against the local one.
					if (version != null && locaVersion != null && CheckVersion.compareVersion(version, locaVersion) > 0) {
						final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
						alertDialog.setTitle(getString(R.string.version_release));
						alertDialog.setMessage("当前最新版本为"+version+"是否更新?");
						alertDialog.setButton(getString(R.string.update_now), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								//禁止升级更新
								mUpgradelayoutLayout.setEnabled(false);
								//开始更新
								NotifyHandler lNotifyHandler = new NotifyHandler(getActivity());
								// The upgrade row is disabled first, so a second download cannot
								// be started from it. Message 0 is then sent to the shared notify
								// handler before the download and notify threads start, and both
								// threads use that handler.
								FileHelper.sendMsg(0, lNotifyHandler);
								new DownloadThread(getActivity(), lNotifyHandler, url).start();
								new NotifyThread(getActivity(), lNotifyHandler).start();
								alertDialog.cancel();
							}
						});
						alertDialog.setButton2(getString(R.string.remind_me_later), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								alertDialog.cancel();
							}
						});
						alertDialog.show();
					} else {
						//没有更新的版本时，来个提示
						Toast.makeText(getActivity(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
					}
				}
			});
        }
    }
    /**
     * 更新密码
     */
    class UpdatePassworeThread extends Thread{
    	private String password;
    	/**
    	 * Stays -1 unless the server call returns; only 1 is treated as success, and any other
    	 * value shows the failure toast.
    	 */
    	private int result=-1;
		private Handler handler = new Handler();
		Button button;
		public UpdatePassworeThread(String password,Button button) {
			this.password=password;
			this.button=button;
			// Runs in the constructor, on the UI thread, so the button is locked before the
			// request starts. Both the normal path and the exception path post code that unlocks
			// it.
			this.button.setClickable(false);
			this.button.setSelected(true);
		}
		@Override
		public void run() {
			try {
				// The new password is sent with the stored user mail. If an exception is thrown,
				// no toast is shown and the button is only unlocked.
				result=new SetUserPassword(LightDBHelper.getUserMail(getActivity()), password).connect();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(result==1){
							Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
						}
						
						button.setClickable(true);
						button.setSelected(false);
					}
				});
				
			} catch (Exception e) {
				e.printStackTrace();
				handler.post(new Runnable() {
					@Override
					public void run() {
						button.setClickable(true);
						button.setSelected(false);
					}
				});
			}
			
		}
    	
    }
    class GetProfileInfoThread extends Thread {
    	private Profile profile;
		private Handler handler = new Handler();
		private View view;

		public GetProfileInfoThread(View view) {
			this.view = view;
		}

		@Override
		public void run() {
			// Fetched with the stored mail and password. A null profile leaves the page with its
			// inflated placeholders.
			profile = new GetProfileInfo(LightDBHelper.getUserMail(getActivity()),LightDBHelper.getUsePassword(getActivity())).connect();
			handler.post(new Runnable() {
				@Override
				public void run() {
					
					if(profile!=null){
						// All ten fields are looked up in the passed view, which is the page built
						// for this request, not in the activity.
						TextView pfusername_tv=(TextView)view.findViewById(R.id.pfusername_tv);
						TextView pfunit_tv=(TextView)view.findViewById(R.id.pfunit_tv);
						TextView pfjob_tv=(TextView)view.findViewById(R.id.pfjob_tv);
						TextView pfapplytotalscore_tv=(TextView)view.findViewById(R.id.pfapplytotalscore_tv);
						TextView pfapplymustscore_tv=(TextView)view.findViewById(R.id.pfapplymustscore_tv);
						TextView pfhadtotalscore_tv=(TextView)view.findViewById(R.id.pfhadtotalscore_tv);
						TextView pfhadchoosescore_tv=(TextView)view.findViewById(R.id.pfhadchoosescore_tv);
						TextView pfhadmustscore_tv=(TextView)view.findViewById(R.id.pfhadmustscore_tv);
						TextView pfchoosecoursecount_tv=(TextView)view.findViewById(R.id.pfchoosecoursecount_tv);
						TextView pfscorerank_tv=(TextView)view.findViewById(R.id.pfscorerank_tv);
						pfusername_tv.setText(profile.getUsername());
						pfunit_tv.setText(profile.getUsergroup());
						pfjob_tv.setText(profile.getUserZW());
						pfapplytotalscore_tv.setText(profile.getNeedCredit());
						pfapplymustscore_tv.setText(profile.getNeedRequiredCredit());
						pfhadtotalscore_tv.setText(profile.getTotalCredit());
						pfhadchoosescore_tv.setText(profile.getElectiveCredit());
						pfhadmustscore_tv.setText(profile.getRequiredCredit());
						pfchoosecoursecount_tv.setText(profile.getLearncount());
						pfscorerank_tv.setText(profile.getScoreRank());
						view.invalidate();
					}
					
				}
			});
			
		}
	}
    /**
     * 获取排名列表
     *
     */
    class GetRankInfoListThread extends Thread {
		private Handler handler = new Handler();
		private int ranktype;
		private int totalCount;

		public GetRankInfoListThread(int ranktype,int totalCount) {
			this.ranktype = ranktype;
			this.totalCount=totalCount;
		}

		@Override
		public void run() {

			// Requests this rank type, sent as a string, limited to totalCount rows.
			final List<RankInfo> lRankInfoList=new GetRankInfoList(String.valueOf(ranktype), totalCount).connect();
			handler.post(new Runnable() {
				@Override
				public void run() {
			// A null or empty result leaves the current list untouched. Otherwise the list
			// matching the type is cleared and refilled in place, so it stays the same object that
			// the adapter holds.
			if(lRankInfoList!=null&&lRankInfoList.size()>0){
				if(ranktype==1){
					
					
					mScoreRankList.clear();
					mScoreRankList.addAll(lRankInfoList);
					for(int i=0;i<mScoreRankList.size();i++){
						RankInfo rankinfo = mScoreRankList.get(i);
					}
					}else if(ranktype==2){
					mCoursewareRankList.clear();
					mCoursewareRankList.addAll(lRankInfoList);
					}else if(ranktype==3){
					mCourserankList.clear();
					mCourserankList.addAll(lRankInfoList);
					}
			}
			
					// The adapter is notified only when its list has rows, so an empty reply
					// leaves the page as it was bound.
					if(ranktype==1){
						if(mScoreRankList!=null&&mScoreRankList.size()>0){
							mScoreRankAdapter.notifyDataSetChanged();
								}
						}else if(ranktype==2){
							if(mCoursewareRankList!=null&&mCoursewareRankList.size()>0){
								mCoursewareRankAdapter.notifyDataSetChanged();
								}
							}else if(ranktype==3){
								if(mCourserankList!=null&&mCourserankList.size()>0){
									mCourserankAdapter.notifyDataSetChanged();
								}
							}
					
				}
			});
		}
	}
}
