/*
 * Shows the details of one record passed in the launching Intent, in a layout of eight label and
 * value text rows. onCreate sets the layout and then calls initView and initData, in that order.
 * initView binds every view, makes the back icon close the screen, and reads the "type" extra.
 * That extra chooses which label texts are written and which fields of the ClassExamInfo extra
 * fill the value rows.
 */
package cc.jalnotra.hncz.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activitytemplate.BaseActivity;
import cc.jalnotra.hncz.data.ClassExamInfo;

public class LecturerInformationActivity extends BaseActivity
{
	private SwipeRefreshLayout swipeRefreshLayout;
	private RelativeLayout backRat;
	private ImageView back;
	private TextView titie;
	/**
	 * Holds the "type" extra read in initView. Only the two literal values compared below change
	 * the labels. Any other value leaves the layout's own texts in place.
	 */
	private String type;
	/**
	 * The item_* views are the row labels, which each branch rewrites. The *_lectur views below
	 * are the matching value cells, taken in row order.
	 */
	private TextView item_one;
	private TextView item_two;
	private TextView item_three;
	private TextView item_for;
	private TextView item_five;
	private TextView item_six;
	private TextView item_seven;
	private TextView item_eight;
	private TextView TeacherName_lectur;
	private TextView Synopsis_lectur;
	private TextView TeacherType_lectur;
	private TextView Sex_lectur;
	private TextView GroupName_lectur;
	private TextView Duties_lectur;
	private TextView MajorDirect_lectur;
	private TextView ZhiCheng_lectur;
	
	@Override
	protected void onCreate(Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// The layout must be set before initView, because every findViewById there looks up views
		// in this content view.
		setContentView( R.layout.activity_lectur );
		initView();
		initData();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	private void initView()
	{
		back = (ImageView) findViewById( R.id.back );
		titie = (TextView) findViewById( R.id.title_tv );
		TeacherName_lectur = (TextView) findViewById( R.id.TeacherName_lectur );
		Synopsis_lectur = (TextView) findViewById( R.id.Synopsis_lectur );
		TeacherType_lectur = (TextView) findViewById( R.id.TeacherType_lectur );
		Sex_lectur = (TextView) findViewById( R.id.Sex_lectur );
		GroupName_lectur = (TextView) findViewById( R.id.GroupName_lectur );
		Duties_lectur = (TextView) findViewById( R.id.Duties_lectur );
		MajorDirect_lectur = (TextView) findViewById( R.id.MajorDirect_lectur );
		ZhiCheng_lectur = (TextView) findViewById( R.id.ZhiCheng_lectur );
		item_one = (TextView) findViewById( R.id.item_one );
		item_two = (TextView) findViewById( R.id.item_two );
		// The third label is bound to the resource id item_tree.
		item_three = (TextView) findViewById( R.id.item_tree );
		item_for = (TextView) findViewById( R.id.item_for );
		item_five = (TextView) findViewById( R.id.item_five );
		item_six = (TextView) findViewById( R.id.item_six );
		item_seven = (TextView) findViewById( R.id.item_seven );
		item_eight = (TextView) findViewById( R.id.item_eight );
		back.setOnClickListener( new View.OnClickListener()
		{
			
			@Override
			public void onClick( View v )
			{
				finish();
			}
		} );
		
		// Both branches read the same "lRankInfo" extra as a ClassExamInfo. When that extra is
		// absent, the labels and values keep their layout defaults.
		type = getIntent().getStringExtra( "type" );
		if ( type.equals( "标题" ) )
		{
			ClassExamInfo info = (ClassExamInfo) getIntent().getSerializableExtra( "lRankInfo" );
			if ( info != null )
			{
				titie.setText( "课程信息" );
				item_one.setText( "班级编号" );
				item_two.setText( "课程" );
				item_three.setText( "讲师" );
				item_for.setText( "开始时间" );
				item_five.setText( "结束时间" );
				item_six.setText( "地点" );
				item_seven.setText( "备注" );
				// The course branch fills only seven rows. The eighth label is hidden, and
				// ZhiCheng_lectur is not written here.
				item_eight.setVisibility( View.GONE );
				
				TeacherName_lectur.setText( info.getCourseid() );
				Synopsis_lectur.setText( info.getCoursename() );
				TeacherType_lectur.setText( info.getTeachername() );
				Sex_lectur.setText( info.getStarttime() );
				GroupName_lectur.setText( info.getEndtime() );
				Duties_lectur.setText( info.getPlace() );
				MajorDirect_lectur.setText( info.getRemark() );
			}
		}
		else if ( type.equals( "老师" ) )
		{
			// The title is set before the null check, so it appears even when no record was
			// passed.
			titie.setText( "讲师信息" );
			ClassExamInfo info = (ClassExamInfo) getIntent().getSerializableExtra( "lRankInfo" );
			if ( info != null )
			{
				item_one.setText( "姓名" );
				item_two.setText( "性别" );
				item_three.setText( "名族" );
				item_for.setText( "单位" );
				item_five.setText( "职务" );
				item_six.setText( "职称" );
				item_seven.setText( "专业方向" );
				item_eight.setText( "联系电话" );
				
				// Values are reached through info.getTeacherInfo() and placed by row position, not
				// by view name. For example, row two is Synopsis_lectur, and it receives getSex().
				TeacherName_lectur.setText( info.getTeacherInfo().getTeacherName() );
				Synopsis_lectur.setText( info.getTeacherInfo().getSex() );
				TeacherType_lectur.setText( info.getTeacherInfo().getSynopsis() );
				Sex_lectur.setText( info.getTeacherInfo().getGroupName() );
				GroupName_lectur.setText( info.getTeacherInfo().getDuties() );
				Duties_lectur.setText( info.getTeacherInfo().getZhicheng() );
				MajorDirect_lectur.setText( info.getTeacherInfo().getMajordirect() );
				ZhiCheng_lectur.setText( info.getTeacherInfo().getTeacherType() );
			}
		}
		
	}
	
}
