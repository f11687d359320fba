/*
 * Runs the login screen. onCreate binds the form, stores the device id, restores a saved mail and
 * password when the remember flag is set, and may log in at once when auto-login is also set.
 * LoginThread sends the credentials to ValidateUser off the main thread, then posts the reply code
 * back to the main thread. Codes 1 and 6 store the user locally, start sendLocalInfo to upload
 * unsent PathInfo progress, and open MainActivity. The remember-password switch state lives in the
 * static MyApplication.remerberPwFlag, which the switch toggles and which login copies into
 * storage.
 */
package cc.jalnotra.hncz.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.appinterface.GetUserCosureInfo;
import cc.jalnotra.hncz.appinterface.UpdateLoginStatus;
import cc.jalnotra.hncz.appinterface.UploadTimeNode;
import cc.jalnotra.hncz.appinterface.ValidateUser;
import cc.jalnotra.hncz.application.MyApplication;
import cc.jalnotra.hncz.application.UserAllInfoApplication;
import cc.jalnotra.hncz.data.PathInfo;
import cc.jalnotra.hncz.data.User;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.db.dao.PathInfoDao;
import cc.jalnotra.hncz.db.dao.UserDao;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity
{
	private ProgressDialog progressDialog;
	private Button mLoginButton;
	private EditText mMailEt;
	private EditText mPwEt;
	private TextView lg_register;
	private boolean remerberPw = true;
	private boolean autoLogin;
	private ImageView mRemerberPwIv;
	private UserDao userDao;
	private PathInfoDao pathInfoDao;
	private boolean remerberPwFlag = true;
	private UserAllInfoApplication userAllInfoApplication;
	/**
	 * Device id read once in onCreate and saved through LightDBHelper.setImei. The network calls
	 * read it back with getImei, not from this field.
	 */
	String imei;

	@Override
	public void onCreate( Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState);
		setContentView( R.layout.loginactivity );
		
		userAllInfoApplication = (UserAllInfoApplication) getApplication();
		
		mLoginButton = (Button) findViewById( R.id.login_bt );
		lg_register = (TextView) findViewById( R.id.lg_register );
		mRemerberPwIv = (ImageView) findViewById( R.id.rememberpw_iv );
		// The switch icon shows the static MyApplication.remerberPwFlag, which is shared by every
		// instance of this screen.
		if ( MyApplication.remerberPwFlag )
		{
			mRemerberPwIv.setImageResource( R.drawable.switchopen );
		}
		else
		{
			mRemerberPwIv.setImageResource( R.drawable.switchclose );
		}
		mMailEt = (EditText) findViewById( R.id.mail_et );
		mPwEt = (EditText) findViewById( R.id.password_et );
		progressDialog = new ProgressDialog( this );

		progressDialog.setCanceledOnTouchOutside( false );
		progressDialog.setIndeterminate( false );
		progressDialog.setMessage( "正在登录中,请稍等..." );

		TelephonyManager tm = (TelephonyManager) this.getSystemService( Context.TELEPHONY_SERVICE );
		tm.getSubscriberId();
		imei = tm.getDeviceId();
		LightDBHelper.setImei( LoginActivity.this, imei );
		mLoginButton.setOnClickListener( new View.OnClickListener()
		{
			
			@Override
			public void onClick( View v )
			{
				// Both fields must be non-empty before anything is stored or sent.
				if ( mMailEt.getText() != null && !mMailEt.getText().toString().equals( "" ) && mPwEt.getText() != null && !mPwEt.getText().toString().equals( "" ) )
				{
					// The static flag is copied and saved here, so the value stored is the switch
					// state at the moment of login. autoLogin was loaded from storage earlier in
					// onCreate and is saved back unchanged.
					remerberPw = MyApplication.remerberPwFlag;
					LightDBHelper.setUserIsRememeberPw( LoginActivity.this, remerberPw );
					LightDBHelper.setUserIsAutoLogin( LoginActivity.this, autoLogin );

					// A space anywhere in either field blocks the login. For example, "a b" shows
					// the toast instead of starting LoginThread.
					if ( !mMailEt.getText().toString().contains( " " ) && !mPwEt.getText().toString().contains( " " ) )
						new LoginThread( mMailEt.getText().toString(), mPwEt.getText().toString() ).start();
					else
						Toast.makeText( LoginActivity.this, "您输入的内容含有非法字符", Toast.LENGTH_SHORT ).show();
				}
				else
				{
					Toast.makeText( LoginActivity.this, getString( R.string.notnull ), Toast.LENGTH_SHORT ).show();
				}
			}
		} );

		lg_register.setOnClickListener( new View.OnClickListener()
		{
			
			@Override
			public void onClick( View v )
			{
				// 注册点击事件
				Intent intent = new Intent( LoginActivity.this, RegisterActivityTwo.class );
				startActivity( intent );
			}
		} );

		mRemerberPwIv.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				// 设置是否是记住密码的标志
				if ( MyApplication.remerberPwFlag )
				{
					// Only MyApplication.remerberPwFlag decides what gets saved at login.
					// remerberPw is set to true in both branches here.
					MyApplication.remerberPwFlag = false;
					remerberPw = true;
					mRemerberPwIv.setImageResource( R.drawable.switchclose );
				}
				else
				{
					MyApplication.remerberPwFlag = true;
					remerberPw = true;
					mRemerberPwIv.setImageResource( R.drawable.switchopen );
				}

			}
		} );
		// 获得是否是记住密码的标志
		remerberPw = LightDBHelper.getUserIsRememeberPw( LoginActivity.this );
		// 获得是否是自动登录的标志
		autoLogin = LightDBHelper.getUserIsAutoLogin( LoginActivity.this );
		// ================显示字符串=========================
		if ( remerberPw )
		{
			String mail;
			String password;
			mail = LightDBHelper.getUserMail( LoginActivity.this );
			password = LightDBHelper.getUsePassword( LoginActivity.this );
			if ( mail != null )
			{
				mMailEt.setText( mail );
				// Places the cursor after the restored text.
				mMailEt.setSelection( mail.length() );
			}
			if ( password != null )
			{
				mPwEt.setText( password );
				mPwEt.setSelection( password.length() );
			}
		}
		// 是否记住密码以及自动登录的判断
		if ( remerberPw && autoLogin )
		{
			// 进入登录的方法
			new LoginThread( mMailEt.getText().toString(), mPwEt.getText().toString() ).start();
		}
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu)
	{
		getMenuInflater().inflate( R.menu.activity_main, menu );
		return true;
	}

	/**
	 * The constructor runs on the creating thread, normally the main thread. It saves the field
	 * texts, shows the progress dialog, and disables the button. run() then does the network call
	 * on the new thread.
	 */
	class LoginThread extends Thread
	{
		String userId;
		String password;
		private String result;
		int resultCode = -1;
		/**
		 * The Handler is built when LoginThread is constructed, so it is tied to that thread's
		 * Looper. Its posted runnables therefore run on the main thread, where the dialog and
		 * button may be changed.
		 */
		private Handler handler = new Handler();
		String userType;

		public LoginThread(final String userId, final String password)
		{
			this.userId = userId;
			this.password = password;

			// These store the current field texts, not the userId and password parameters. Every
			// call in this file passes the field texts, so the two match.
			LightDBHelper.setUserMail( LoginActivity.this, mMailEt.getText().toString() );
			LightDBHelper.setUserPassword( LoginActivity.this, mPwEt.getText().toString() );
			progressDialog.show();
			mLoginButton.setClickable( false );
			mLoginButton.setSelected( true );
		}

		@Override
		public void run()
		{
			// The user id is put on the application before validation, so it is set even when
			// login then fails.
			userAllInfoApplication.setUserid( userId );
			// A null reply only dismisses the dialog and re-enables the button, with no toast.
			result = new ValidateUser( userId, password, LightDBHelper.getImei( LoginActivity.this ) ).connect();
			if ( result != null )
			{
				JSONObject jsonObject = null;
				try
				{
					jsonObject = new JSONObject( result );
				}
				catch ( JSONException e )
				{
					e.printStackTrace();
					// A reply that is not JSON becomes an empty object. getInt then throws,
					// resultCode stays -1, and the generic failure toast is shown.
					jsonObject = new JSONObject();
				}
				try
				{
					resultCode = jsonObject.getInt( "Result" );
				}
				catch ( JSONException e )
				{
					e.printStackTrace();
				}
				try
				{
					// userType stays null if the reply has no "User_type" key.
					userType = jsonObject.getString( "User_type" );
				}
				catch ( JSONException e )
				{
					e.printStackTrace();
				}
				handler.post( new Runnable()
				{
					
					@Override
					public void run()
					{
						// Code 1 stores the user, starts the upload, saves the type, opens
						// MainActivity and closes this screen.
						if ( resultCode == 1 )
						{
							addUser( userId, password );
							new sendLocalInfo().start();
							LightDBHelper.setUserType( LoginActivity.this, userType );
							startActivity( MainActivity.class );
							finish();
						}
						else if ( resultCode == 2 )
						{
							Toast.makeText( LoginActivity.this, R.string.passworderror, Toast.LENGTH_SHORT ).show();
						}
						else if ( resultCode == 3 )
						{
							Toast.makeText( LoginActivity.this, R.string.usernameerror, Toast.LENGTH_SHORT ).show();
						}
						else if ( resultCode == 4 )
						{
							Toast.makeText( LoginActivity.this, R.string.usernamenotfind, Toast.LENGTH_SHORT ).show();
						}
						else if ( resultCode == 6 )
						{
							// Code 6 does the same storing and upload, but does not open
							// MainActivity itself. updateLoginThread opens it after it reports the
							// login status.
							addUser( userId, password );
							
							LightDBHelper.setUserType( LoginActivity.this, userType );
							new updateLoginThread().start();
							new sendLocalInfo().start();
						}
						else if ( resultCode == 5 )
						{
							Toast.makeText( LoginActivity.this, "账号未开通!", Toast.LENGTH_SHORT ).show();
						}
						else if ( resultCode == 7 )
						{
							Toast.makeText( LoginActivity.this, "不在登录时间范围内!", Toast.LENGTH_SHORT ).show();
						}
						else if ( resultCode == 8 )
						{
							Toast.makeText( LoginActivity.this, "正在审核状态!", Toast.LENGTH_SHORT ).show();
						}
						else
						{  
							Toast.makeText( LoginActivity.this, "登录失败!", Toast.LENGTH_SHORT ).show();
						}

						// Runs after every code branch, so the dialog always closes and the button
						// is re-enabled.
						progressDialog.dismiss();
						mLoginButton.setClickable( true );
						mLoginButton.setSelected( false );
					}
				} );
			}
			else
			{
				handler.post( new Runnable()
				{
					@Override
					public void run()
					{
						progressDialog.dismiss();
						mLoginButton.setClickable( true );
						mLoginButton.setSelected( false );
					}
				} );
			}
		}
	}

	/**
	 * Builds a confirm dialog. The positive button does the same as reply code 6, apart from
	 * saving the user type. The negative button only closes the dialog.
	 */
	protected void dialog( final String userId, final String password )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( LoginActivity.this );
		builder.setTitle( getString( R.string.loginstate ) );

		builder.setPositiveButton( getString( R.string.out ), new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				addUser( userId, password );
				new updateLoginThread().start();
				new sendLocalInfo().start();
				dialog.dismiss();

			}
		} );
		builder.setNegativeButton( getString( R.string.cancel ), new DialogInterface.OnClickListener()
		{
			
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				dialog.dismiss();
			}
		} );
		builder.create().show();
	}

	/**
	 * Compares the password against the locally stored user. It returns 1 on a match, 3 on a
	 * mismatch, and 2 when no password is stored. It expects findUserByName to return a User
	 * object, because getPassword is called on it directly.
	 */
	private int checkLogin( final String userId, final String password )
	{
		

		int i = 0;
		userDao = new UserDao( LoginActivity.this );
		User user = userDao.findUserByName( userId );
		
		if ( user.getPassword() != null )
		{
			
			if ( user.getPassword().equals( password ) )
			{
				i = 1;
				
				// 密码验证成功
			}
			else
			{
				i = 3;
				// 密码不一致
			}
		}
		else
		{
			i = 2;
			// 该用户名不存在
		}
		
		return i;
	}

	private void addUser( final String userid, final String password )
	{
		
		userDao = new UserDao( LoginActivity.this );
		User user = userDao.findUserByName( userid );
		// A row is inserted only when there is no stored password (null or empty). A user already
		// stored with another password is left unchanged.
		if ( user.getPassword() == null || user.getPassword().equals( "" ) )
		{
			user.setUserid( userid );
			user.setPassword( password );
			userDao.addUser( user );
		}
		
	}

	class updateLoginThread extends Thread
	{

		@Override
		public void run()
		{
			// Reports status "1" for the stored mail and device id. Both branches of the reply
			// open MainActivity and finish, so the reply does not change where the user ends up.
			String result = new UpdateLoginStatus( LightDBHelper.getUserMail( LoginActivity.this ), "1", LightDBHelper.getImei( LoginActivity.this ) ).connect();
			if ( result.equals( "1" ) )
			{
				// 更新成功
				startActivity( MainActivity.class );
				finish();
			}
			else
			{
				// 更新不成功
				

				startActivity( MainActivity.class );
				finish();
			}
			super.run();
		}

	}

	class sendLocalInfo extends Thread
	{

		@Override
		public void run()
		{
			// Loads every PathInfo row. Only rows belonging to the stored mail and not already in
			// state 2 are sent.
			pathInfoDao = new PathInfoDao( LoginActivity.this );
			List<PathInfo> mList = pathInfoDao.listPathInfo();
			
			for ( int i = 0; i < mList.size(); i++ )
			{
				if ( mList.get( i ).getUserId().equals( LightDBHelper.getUserMail( LoginActivity.this ) ) && mList.get( i ).getState() != 2 )
				{
					// The course-info reply is not used. The upload reply is parsed below.
					new GetUserCosureInfo( LightDBHelper.getUserMail( LoginActivity.this ), mList.get( i ).getCourseId() ).connect();
					String result = new UploadTimeNode( mList.get( i ).getUserId(), mList.get( i ).getCourseId(), mList.get( i ).getTimeNode() ).connect();
					// Everything before the first comma is taken as the status. "true,abc" gives
					// index 4 and resStr "true". With no comma, indexOf returns -1, the loop is
					// skipped, resStr stays "", and the row stays unsent.
					int index = result.indexOf( "," );

					String resStr = "";
					for ( int j = 0; j < index; j++ )
					{
						char s = result.charAt( j );
						resStr += s + "";
					}

					if ( resStr.equals( "true" ) )
					{

						PathInfo pathInfo = mList.get( i );
						// State 2 marks the row as sent, so the filter above skips it on later
						// logins.
						pathInfo.setState( 2 );
						pathInfoDao.update( pathInfo );

					}
				}
			}
			super.run();
		}
	}

	/**
	 * All the work happens in the constructor, on the thread that creates the object. If
	 * findUserByName returns a user, it opens MainActivity and finishes. run() is not overridden.
	 */
	public class EnterHomeThread extends Thread
	{
		String userId;

		public EnterHomeThread(String userId)
		{
			this.userId = userId;
			userDao = new UserDao( LoginActivity.this );
			User user = userDao.findUserByName( userId );
			if ( user != null )
			{
				startActivity( MainActivity.class );
				finish();
			}
		}
	}
}
