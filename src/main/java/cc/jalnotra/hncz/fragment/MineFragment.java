/*
 * A personal page fragment: after the host activity is created, it wires a head image and a set of
 * row views to click handlers. Most handlers check network status, then open another activity with
 * intent extras, or switch tabs in the hosting MainActivity. A background thread fetches credit
 * totals with the stored credentials and posts the text back to the main thread through a Handler.
 * Tapping the head image starts a chain of activity results: gallery or camera, then a crop
 * request, then the returned bitmap is rounded, shown and saved as a PNG, with the static tempUri
 * carrying the image location between these steps.
 */
package cc.jalnotra.hncz.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.BroadCastInfoActivity;
import cc.jalnotra.hncz.activity.FeedbackActivity;
import cc.jalnotra.hncz.activity.HtmlActivity;
import cc.jalnotra.hncz.activity.LeiDaActivity;
import cc.jalnotra.hncz.activity.MainActivity;
import cc.jalnotra.hncz.activity.MyScoreActivity;
import cc.jalnotra.hncz.activity.PassWordModification;
import cc.jalnotra.hncz.activity.ScoreActivity;
import cc.jalnotra.hncz.activity.WebPage;
import cc.jalnotra.hncz.appinterface.GetProfileInfo;
import cc.jalnotra.hncz.data.Profile;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.util.HeadPicture;
import cc.jalnotra.hncz.util.NetworkStatus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MineFragment extends Fragment{
	
	/**
	 * Assigned in init_head and read later in setImageToView, so init_head must have run before
	 * any crop result arrives.
	 */
	private ImageView headImage;
	private TextView UserNameTv;
	private HeadPicture head;
	private TextView ruleScore;
	private TextView getScore;
	private LinearLayout guide;
	private LinearLayout question;
	private LinearLayout survey;
	private LinearLayout feedback;
	private LinearLayout ranking;
	private LinearLayout leida;
	private LinearLayout personalBroadcastLL;	
	private LinearLayout myScoreLL;
	private LinearLayout pwSet;
	private LinearLayout mDown;
	private LinearLayout moreSet;
	private GestureDetector gestureDetector;
	private ImageView test_image;


	
	/**
	 * Views are looked up through the activity rather than the fragment's own view, so this works
	 * only once the inflated layout is in the activity's hierarchy, which is why onActivityCreated
	 * calls it.
	 */
	public void init(){
	  test_image = (ImageView) getActivity().findViewById(R.id.test_html_hncz);
 		test_image.setOnClickListener(new OnClickListener() {
 			
 			@Override
 			public void onClick(View view) {
				Intent lInent = new Intent(getActivity(), HtmlActivity.class);
 				// This row opens HtmlActivity with a fixed address and, unlike most rows below,
 				// without checking the network first.
 				lInent.putExtra("url", "http://203.0.113.10:8193/ipad/default.aspx?method=getNoticeInfoContent&Noticeid=40");
				getActivity().startActivity(lInent);
 				
 			}
 		});
		
		guide=(LinearLayout) getActivity().findViewById(R.id.guide);
		question=(LinearLayout) getActivity().findViewById(R.id.question);
		survey = (LinearLayout) getActivity().findViewById(R.id.survey);
		feedback = (LinearLayout) getActivity().findViewById(R.id.feedback);
		ranking = (LinearLayout) getActivity().findViewById(R.id.ranking);
		
		UserNameTv = (TextView) getActivity().findViewById(R.id.personalUserName);
		// The name field shows the stored mail value.
		UserNameTv.setText(LightDBHelper.getUserMail(getActivity()));
		ruleScore = (TextView) getActivity().findViewById(R.id.PersonalRuleScore);
		leida= (LinearLayout) getActivity().findViewById(R.id.leida);
		
		getScore = (TextView) getActivity().findViewById(R.id.PersonalGetScore);
		// Started before the listeners are set; its results reach the two credit TextViews later
		// through the thread's Handler.
		new GetProfileInfoThread().start();
		guide.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A negative status is treated as offline: only a short toast is shown and no
				// activity is started.
				if (NetworkStatus.getNetWorkStatus(getActivity()) < 0) {
					Toast.makeText(getActivity(), "当前无网络,请检查网络设置!", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(getActivity(), WebPage.class);
					intent.putExtra("url", "http://wlxy.example/article/padarticle.aspx?id=190");
					// WebPage receives both the address and a display name as extras.
					intent.putExtra("showName", "管理制度");
					getActivity().startActivity(intent);
				}
			}
		});

		question.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkStatus.getNetWorkStatus(getActivity()) < 0) {
					Toast.makeText(getActivity(), "当前无网络,请检查网络设置!", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(getActivity(), WebPage.class);
					intent.putExtra("url", "http://wlxy.example/article/padarticle.aspx?id=81");
					intent.putExtra("showName", "学习流程");
					getActivity().startActivity(intent);
				}
			}
		});
		
		survey.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (NetworkStatus.getNetWorkStatus(getActivity()) < 0) {
					Toast.makeText(getActivity(), "当前无网络,请检查网络设置!", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(getActivity(),WebPage.class);
					intent.putExtra("url", "http://wlxy.example:80/article/padarticle.aspx?id=90");
					intent.putExtra("showName", "课程说明");
					getActivity().startActivity(intent);
				}
			}
		});
		
		feedback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (NetworkStatus.getNetWorkStatus(getActivity()) < 0) {
					Toast.makeText(getActivity(), "当前无网络,请检查网络设置!", Toast.LENGTH_SHORT).show();
				} else {
					// The cast requires the host activity to be MainActivity; any other host
					// throws ClassCastException here.
					Intent intent = new Intent((MainActivity)getActivity(),FeedbackActivity.class);
					getActivity().startActivity(intent);
				}
			}
		});
		
		ranking.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (NetworkStatus.getNetWorkStatus(getActivity()) < 0) {
					Toast.makeText(getActivity(), "当前无网络,请检查网络设置!", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent((MainActivity)getActivity(),ScoreActivity.class);
					getActivity().startActivity(intent);
				}

			}
		});
		personalBroadcastLL = (LinearLayout) getActivity().findViewById(R.id.personalBroadcast);
		personalBroadcastLL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (NetworkStatus.getNetWorkStatus(getActivity()) < 0) {
					Toast.makeText(getActivity(), "当前无网络,请检查网络设置!", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent((MainActivity)getActivity(),BroadCastInfoActivity.class);
					// An empty id is passed together with a category name for the broadcast list.
					intent.putExtra("id", "");
					intent.putExtra("hn_type", "通知公告");
					getActivity().startActivity(intent);
				}

			}
		});
		
		myScoreLL = (LinearLayout) getActivity().findViewById(R.id.personalMyScore);
		myScoreLL.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (NetworkStatus.getNetWorkStatus(getActivity()) < 0) {
					Toast.makeText(getActivity(), "当前无网络,请检查网络设置!", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(getActivity(),MyScoreActivity.class);
					getActivity().startActivity(intent);
				}

			}
		});
		
		pwSet = (LinearLayout) getActivity().findViewById(R.id.personalSetPW);
		pwSet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (NetworkStatus.getNetWorkStatus(getActivity()) < 0) {
					Toast.makeText(getActivity(), "当前无网络,请检查网络设置!", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(getActivity(), PassWordModification.class);
					getActivity().startActivity(intent);
				}

			}
		});
		
	 	// No network check here: the host switches to its download tab, then setFlag(false) is
	 	// called on it, in that order.
	 	mDown = (LinearLayout) getActivity().findViewById(R.id.personalDown);
		mDown.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				((MainActivity)MineFragment.this.getActivity()).goDownloadTab();
				((MainActivity)MineFragment.this.getActivity()).setFlag(false);
			}	
		});
		
		moreSet = (LinearLayout) getActivity().findViewById(R.id.personalMoreSet);		
		moreSet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				((MainActivity)MineFragment.this.getActivity()).goMoreSetTab();
			}
		});
		
		
		// Opens LeiDaActivity directly, without a network check.
		leida.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), LeiDaActivity.class);
				getActivity().startActivity(intent);
			}
		});
		
	
		

	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.minefragmentlayout, container, false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The head image is set up before the other rows; both lookups need the layout already
		// attached to the activity.
		super.onActivityCreated(savedInstanceState);
		this.init_head();
		this.init();
	}
	

	
	public void init_head(){
		// The bundled default image is set first, then head.setHeadImage is called on the same
		// view.
		headImage = (ImageView) getActivity().findViewById(R.id.personalhead);
		head = new HeadPicture(getActivity(), headImage);
		headImage.setImageResource(R.mipmap.personalheadimage);
		head.setHeadImage();
		
		headImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showChoosePicDialog();
				
			}
		});
		
	
	}
	/**
	 * The request codes must stay distinct; CHOOSE_PICTURE and TAKE_PICTURE also equal the dialog
	 * item indices, so the chosen index is used directly as the request code.
	 */
	protected static final int TAKE_PICTURE = 1;
	
	protected static final int CHOOSE_PICTURE = 0;
	private static final int CROP_SMALL_PICTURE = 2;
	
	/**
	 * Static, so one value is shared by all instances of this fragment and persists for as long as
	 * the class stays loaded.
	 */
	protected static Uri tempUri;
	
	protected void showChoosePicDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("设置头像");
		// Item order matters: index 0 maps to CHOOSE_PICTURE and index 1 to TAKE_PICTURE.
		String[] items = {"选择本地照片","拍照"};
		builder.setNegativeButton("取消", null);    
		builder.setItems(items, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog,int which){
				switch (which) {
				case CHOOSE_PICTURE:
					Intent openAlbumIntent = new Intent(
							Intent.ACTION_GET_CONTENT);
					openAlbumIntent.setType("image/*");
					Log.i("选择本地照片", "");
					startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
					break;
				case TAKE_PICTURE:
					Log.i("拍照", "");
					Intent openCameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// Without a stored mail the photo goes to image.jpg at the external storage
					// root; otherwise the mail plus "headImage.png" is used, the same name
					// saveBitmap writes.
					if(LightDBHelper.getUserMail(getActivity()) == null){
							tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
							}
						else{
							tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), LightDBHelper.getUserMail(getActivity())+"headImage.png"));
					}
					
					Log.i("saveHeadImage", tempUri+"");
					
					// With EXTRA_OUTPUT the camera writes to tempUri, so the TAKE_PICTURE result
					// is read from tempUri rather than from the returned intent.
					openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
					startActivityForResult(openCameraIntent, TAKE_PICTURE);
					break;
				}
			}
		});
		builder.create().show();
		
	}
	@SuppressWarnings("unused")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("saveHeadImage", tempUri+"");
		// Any result other than OK, such as a cancel, leaves the image unchanged.
		if (resultCode == getActivity().RESULT_OK) {
			switch (requestCode) {
			case TAKE_PICTURE:
				startPhotoZoom(tempUri);
				break;
			case CHOOSE_PICTURE:
				// The gallery returns the picked image's Uri in the result intent's data.
				startPhotoZoom(data.getData());
				break;
			case CROP_SMALL_PICTURE:
				// The crop result is checked for null before its extras are read.
				if (data != null) {
					setImageToView(data);
				}
				break;
			}
		}
	}
	protected void startPhotoZoom(Uri uri) {
		// A null Uri is logged and dropped, so no crop request is made.
		if(uri == null){
			Log.i("tag", "The uri is not exist.");
			return;
		}
		// tempUri is replaced by the source Uri, so after a gallery pick it no longer points at
		// the camera file.
		tempUri = uri;
		// The extras request a 1:1 crop scaled to 150 by 150, with return-data asking for the
		// bitmap in the "data" extra that setImageToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent,CROP_SMALL_PICTURE);
	}
	protected void setImageToView(Intent data) {
		// If the crop result carries no extras, nothing is shown or saved.
		Bundle extras = data.getExtras();  
		  if (extras != null) {  
		     Bitmap photo = extras.getParcelable("data"); 
		     // The rounded copy is only displayed; the unrounded bitmap is what gets saved.
		     headImage.setImageBitmap(head.toRoundCorner(photo, 2));
		     saveBitmap(photo);
		   }  
		
	}
	/**
	 * Scale factors are target over source size, for example 1000x800 to 500x400 gives 0.5 on both
	 * axes; the whole source is then redrawn through the matrix with filtering.
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
			double newHeight) {
		
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
				(int) height, matrix, true);
		return bitmap;
	}
	/**
	 * Encodes the bitmap as JPEG at quality 100 into memory and returns a stream over those bytes.
	 */
	private InputStream Bitmap2IS(Bitmap bm) {
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		InputStream sbs = new ByteArrayInputStream(baos.toByteArray());
		return sbs;
	}
	private Bitmap getBitmap(String uploadFile) {
		Bitmap bitMap = BitmapFactory.decodeFile(uploadFile);
		// large images are scaled down so the JPEG stays near maxSize KB
		if (bitMap.getWidth() * bitMap.getHeight() >= 700 * 700) {
			double maxSize = 300;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] b = baos.toByteArray();
			// Integer division runs before widening, so the size is in whole kilobytes rounded
			// down, for example 1,048,575 bytes gives 1023.
			double mid = b.length / 1024;
			if (mid > maxSize) {
				// i is the size ratio, and each side is divided by its square root so the area
				// shrinks by i; for example 1200 KB gives i = 4, sides halved, a quarter of the
				// pixels, roughly 300 KB.
				double i = mid / maxSize;
				bitMap = zoomImage(bitMap, bitMap.getWidth() / Math.sqrt(i),
						bitMap.getHeight() / Math.sqrt(i));
			}
		}
		return bitMap;
	}
	public String getFileName(String pathandname){
		// Returns the text after the last dot, for example "a/b.png" gives "png"; with no dot,
		// lastIndexOf gives -1, so the whole string is returned.
		int start=pathandname.lastIndexOf(".");
		return pathandname.substring(start+1);
	}
	
	public void saveBitmap(Bitmap bm) {
		Log.e("保存图片", "");
		File f = new File(Environment.getExternalStorageDirectory(), LightDBHelper.getUserMail(getActivity())+"headImage.png");
		// Any earlier file is deleted first so the new head image replaces it.
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			Log.i("已经保存", "");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "头像保存失败", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "头像保存失败", Toast.LENGTH_SHORT).show();
		}
	}
	class GetProfileInfoThread extends Thread {
		private Profile profile;
		/**
		 * Created in a field initializer, so it binds to the looper of the constructing thread,
		 * the main thread here, and posted runnables run there.
		 */
		private Handler handler = new Handler();

		public GetProfileInfoThread() {
		}

		@Override
		public void run() {

			// If the fragment is detached, the network call is skipped; profile stays null and the
			// posted runnable does nothing.
			if (getActivity() == null) {
			} else {
				// connect runs on this background thread, keeping the network call off the main
				// thread.
				profile = new GetProfileInfo(LightDBHelper.getUserMail(getActivity()), LightDBHelper.getUsePassword(getActivity())).connect();
			}
			// The post happens whether or not a profile was fetched.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (profile == null) {
					} else {
						// Both values are shown first, and any empty one is then replaced by 0.00;
						// for example an empty required value and a total of 12.5 show 0.00 and
						// 12.5.
						ruleScore.setText("规定学分:" + profile.getNeedCredit());
						getScore.setText("已获学分:" + profile.getTotalCredit());
						if(profile.getNeedCredit().equals("")){
							ruleScore.setText("规定学分:0.00");
						}
						if(profile.getTotalCredit().equals("")){
							getScore.setText("已获学分:0.00");
						}
					}
				}
			});
		}
	}
	  

}
