/*
 * Shows a list of courses, one row per MyClassListInfo, and turns a tap on a row into playback or
 * deletion. getView fills each row with a type icon, name, teacher, credit, date or selection
 * state, download text, progress and a thumbnail. The thumbnail comes through the shared
 * ImageLoader. When canDelete is false, a tap starts getCourseInfoThreads, which fetches the
 * course details off the main thread and then calls toPlayPage with the first result. When
 * canDelete is true, a tap opens a dialog whose buttons start either DeleteCourseThread or that
 * same fetch. Both threads create their Handler on the thread that constructs them, and their
 * results are applied through it. A successful delete removes entries from the list the caller
 * passed in and refreshes the view.
 */
package cc.jalnotra.hncz.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.ykVideoActivity;
import cc.jalnotra.hncz.appinterface.GetUserCosureInfo;
import cc.jalnotra.hncz.appinterface.UpdateUserCourse;
import cc.jalnotra.hncz.data.MyClassListInfo;
import cc.jalnotra.hncz.db.LightDBHelper;
import cc.jalnotra.hncz.util.DateHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CourseAdapter2 extends BaseAdapter {

    /**
     * One listener shared by every row; its fade-in decision rests on a static record of URIs
     * already shown.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Replaced by an empty list on every getView call and filled only by the course-detail
     * callback in getCourseInfoThreads.
     */
    List<MyClassListInfo> UserCourseInfoList;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private Context mContext;
    /**
     * The caller's list itself, not a copy, so removals made after a delete also change the
     * caller's data.
     */
    private List<MyClassListInfo> mCourseInfoList;
    DisplayImageOptions options;


    /**
     * Only ever used to make the progress label visible; when false, the label keeps whatever
     * visibility the layout gives it.
     */
    private boolean haveProgress = false;


    /**
     * Read when a row is clicked, not when it is bound, so changing it takes effect on the next
     * tap without rebinding.
     */
    private boolean canDelete = false;

    private AlertDialog.Builder builder_mobile;
    /**
     * Kept in a field so the negative button's listener can reach the dialog and dismiss it.
     */
    private AlertDialog dialog = null;

    public CourseAdapter2(List<MyClassListInfo> pTaskList, Context mContext) {
        this.mCourseInfoList = pTaskList;
        this.mContext = mContext;

        // Shows the loading drawable when a course has no image URI or loading fails, and caches
        // loaded images in memory and on disk.
        this.options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.loading).cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    public CourseAdapter2(List<MyClassListInfo> pTaskList, Context mContext, boolean haveProgress) {
        this.mCourseInfoList = pTaskList;
        this.mContext = mContext;

        this.haveProgress = haveProgress;

        this.options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.loading).cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    /**
     * Switches row taps between the delete dialog (true) and direct playback (false).
     */
    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    @Override
    public int getCount() {
        return mCourseInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCourseInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids shift after an entry is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UserCourseInfoList = new ArrayList<>();
        final MyClassListInfo lCourseInfo = mCourseInfoList.get(position);
        HolderView lHolderView = null;
        // Inflates and looks up the child views only for a new row; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.courseadapter2, null);
            lHolderView = new HolderView();
            lHolderView.setCourseNameTv((TextView) convertView.findViewById(R.id.coursename_tv));
            lHolderView.setTeachernameTv((TextView) convertView.findViewById(R.id.teachername_tv));
            lHolderView.setScoreTv((TextView) convertView.findViewById(R.id.score_tv));
            lHolderView.setTimeTv((TextView) convertView.findViewById(R.id.time_tv));
            lHolderView.setArrowIv((ImageView) convertView.findViewById(R.id.arrow_iv));
            lHolderView.setStates((TextView) convertView.findViewById(R.id.states));
            lHolderView.setLayout((RelativeLayout) convertView.findViewById(R.id.layout));
            lHolderView.setHaveDownTV((TextView) convertView.findViewById(R.id.haveDown));
            lHolderView.setIv((ImageView) convertView.findViewById(R.id.left_iv));
            lHolderView.setProgress_tv((TextView) convertView.findViewById(R.id.progress_tv));

            lHolderView.setDelete_tv((TextView) convertView.findViewById(R.id.delete_tv));
            lHolderView.setImage_type((ImageView) convertView.findViewById(R.id.image_type));
            convertView.setTag(lHolderView);
        } else {
            lHolderView = (HolderView) convertView.getTag();
        }

        // Set on every bind because a recycled row still carries the listener of its previous
        // position; this one captures the current course and position.
        lHolderView.getLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canDelete) {
                    showDialog(lCourseInfo.getCourseNumber(), position);
                } else {
                    new getCourseInfoThreads(lCourseInfo.getCourse_Number(), position).start();
                }
            }
        });

        if (lCourseInfo != null) {

            // The type must be non-null, since equals is called on it: "jyzxnews" gets one icon,
            // "bytime" another, and any other value the third. Setting the icon on every bind
            // stops a recycled row from keeping its old one.
            if (lCourseInfo.getCourseType().equals("jyzxnews")) {
                lHolderView.getImage_type().setImageResource(R.mipmap.item_jingpin);
            } else if (lCourseInfo.getCourseType().equals("bytime")) {
                lHolderView.getImage_type().setImageResource(R.mipmap.item_h5);
            } else {
                lHolderView.getImage_type().setImageResource(R.mipmap.item_mp4);
            }

            if (haveProgress) {
                lHolderView.getProgress_tv().setVisibility(View.VISIBLE);
            }
            // The progress text is set whatever haveProgress is; a progress value of 30 is shown
            // after the prefix as 30.
            lHolderView.getProgress_tv().setText("进度:" + lCourseInfo.getCurrentProgress());

            lHolderView.getCourseNameTv().setText(lCourseInfo.getCourse_Name());
            lHolderView.getTeachernameTv().setText(mContext.getString(R.string.course_teachername) + ":" + lCourseInfo.getTeachername());
            // The text is built before the null check, so a null credit would read as "null". The
            // label is then hidden, so that text is never seen.
            lHolderView.getScoreTv().setText(mContext.getString(R.string.course_score) + ":" + lCourseInfo.getCredit_hour());
            if (lCourseInfo.getCredit_hour() == null) {
                lHolderView.getScoreTv().setVisibility(View.INVISIBLE);
            } else {
                lHolderView.getScoreTv().setVisibility(View.VISIBLE);
            }
            lHolderView.getStates().setText(lCourseInfo.getselectIdentifier());

            // Cleared explicitly when there is nothing to show, so a recycled row does not keep
            // the previous course's download text.
            if (lCourseInfo.getHaveDown() != null && !lCourseInfo.getHaveDown().equals("")) {
                lHolderView.getHaveDownTV().setText("已下载:" + lCourseInfo.getHaveDown());
            } else {
                lHolderView.getHaveDownTV().setText("");
            }

            if (lCourseInfo.getCourse_CreateDate() != null) {
                // Dashes become slashes so that a stored "yyyy-MM-dd HH:mm:ss" value fits the
                // parse pattern. It is then reformatted to the dotted date "yyyy.MM.dd".
                String time = DateHelper.getDateText(lCourseInfo.getCourse_CreateDate().replace("-", "/"), "yyyy/MM/dd HH:mm:ss", "yyyy.MM.dd");
                lHolderView.getTimeTv().setText(time);
                lHolderView.getTimeTv().setVisibility(View.VISIBLE);
            } else {
                lHolderView.getTimeTv().setVisibility(View.INVISIBLE);
            }
            // When the selection state is one of the two known values, it replaces the date text
            // in the time label. The label's visibility stays as set above, so with no date the
            // state is written into a hidden label.
            if (lCourseInfo.getselectIdentifier() != null) {
                if (lCourseInfo.getselectIdentifier().equals("已选")) {
                    lHolderView.getTimeTv().setText("已选");
                } else if (lCourseInfo.getselectIdentifier().equals("未选")) {
                    lHolderView.getTimeTv().setText("未选");
                }
            }
        }


        // Loads the thumbnail asynchronously into the row's image view; the options supply the
        // fallback drawable and the listener adds the first-time fade.
        imageLoader.displayImage(lCourseInfo.getCourse_img(), lHolderView.iv, options, animateFirstListener);
        return convertView;
    }

    /**
     * Caches the row's child views in the row's tag so that findViewById runs only when a row is
     * inflated.
     */
    class HolderView implements Serializable {
        private static final long serialVersionUID = 8202294968497901240L;
        private ImageView arrowIv;
        private TextView TimeTv;
        private TextView scoreTv;
        private TextView teachernameTv;
        private TextView courseNameTv;
        private RelativeLayout layout;
        private TextView states;
        private ImageView iv;
        private TextView haveDownTV;

        private TextView progress_tv;
        private ImageView image_type;

        public TextView getDelete_tv() {
            return Delete_tv;
        }

        public void setDelete_tv(TextView delete_tv) {
            Delete_tv = delete_tv;
        }

        private TextView Delete_tv;

        public ImageView getImage_type() {
            return image_type;
        }

        public void setImage_type(ImageView image_type) {
            this.image_type = image_type;
        }

        public TextView getProgress_tv() {
            return progress_tv;
        }

        public void setProgress_tv(TextView progress_tv) {
            this.progress_tv = progress_tv;
        }

        public ImageView getIv() {
            return iv;
        }

        public void setIv(ImageView iv) {
            this.iv = iv;
        }

        public TextView getHaveDownTV() {
            return haveDownTV;
        }

        public void setHaveDownTV(TextView haveDownTV) {
            this.haveDownTV = haveDownTV;
        }

        public TextView getStates() {
            return states;
        }

        public void setStates(TextView states) {
            this.states = states;
        }

        public RelativeLayout getLayout() {
            return layout;
        }

        public void setLayout(RelativeLayout layout) {
            this.layout = layout;
        }


        public TextView getCourseNameTv() {
            return courseNameTv;
        }

        public void setCourseNameTv(TextView courseNameTv) {
            this.courseNameTv = courseNameTv;
        }

        public TextView getTeachernameTv() {
            return teachernameTv;
        }

        public void setTeachernameTv(TextView teachernameTv) {
            this.teachernameTv = teachernameTv;
        }

        public TextView getTimeTv() {
            return TimeTv;
        }

        public void setTimeTv(TextView timeTv) {
            TimeTv = timeTv;
        }

        public TextView getScoreTv() {
            return scoreTv;
        }

        public void setScoreTv(TextView scoreTv) {
            this.scoreTv = scoreTv;
        }

        public ImageView getArrowIv() {
            return arrowIv;
        }

        public void setArrowIv(ImageView arrowIv) {
            this.arrowIv = arrowIv;
        }
    }


    /**
     * Starts ykVideoActivity with the course's fields as intent extras. The online URL is passed
     * under both "Uri" and "ONLINE_URL", and the last location is passed as well.
     */
    public void toPlayPage(MyClassListInfo userInfo) {
        Intent intent = new Intent(mContext, ykVideoActivity.class);
        intent.putExtra("Uri", userInfo.getONLINE_URL());
        intent.putExtra("DESCRIPTION", userInfo.getDESCRIPTION());
        intent.putExtra("CourseNumber", userInfo.getCourse_Number());
        intent.putExtra("Course_Name", userInfo.getCourse_Name());
        intent.putExtra("Teachername", userInfo.getTeachername());
        intent.putExtra("Course_Type", userInfo.getCourse_Type());
        intent.putExtra("Duration", userInfo.getDuration());
        intent.putExtra("Credit_hour", userInfo.getCredit_hour());
        intent.putExtra("CurrentProgress", userInfo.getCurrentProgress());
        Log.i("sssCourseType", userInfo.getCourseType());
        intent.putExtra("CourseType", userInfo.getCourseType());
        intent.putExtra("ONLINE_URL", userInfo.getONLINE_URL());


        intent.putExtra("LastLocation", userInfo.getLastLocation());
        Log.i("courseadapter2视频进度", "--->" + userInfo.getLastLocation());
        intent.putExtra("Course_img", userInfo.getCourse_img());

        mContext.startActivity(intent);

        Log.e("toPlayPage", "CourseAdapter2:" + userInfo.toString());
    }


    /**
     * Fetches a course's details off the main thread. The Handler is built when the thread object
     * is constructed, so the callback runs on that constructing thread's Looper. Both callers
     * construct it from UI listeners.
     */
    class getCourseInfoThreads extends Thread {
        private String courseNmuber;
        private int position;
        private Handler handler = new Handler();

        public getCourseInfoThreads(String courseNmuber, int position) {
            this.courseNmuber = courseNmuber;
            this.position = position;
        }

        @Override
        public void run() {
            // A blocking call keyed by the stored user mail and the course number; it runs here so
            // that the UI thread is not blocked.
            final List<MyClassListInfo> lCourseInfoList = new GetUserCosureInfo(LightDBHelper.getUserMail(mContext),
                    courseNmuber).connect();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A null or empty result leaves UserCourseInfoList unchanged and opens
                    // nothing. Otherwise the list is replaced and the first entry is played.
                    if (lCourseInfoList != null && lCourseInfoList.size() > 0) {
                        UserCourseInfoList.clear();
                        UserCourseInfoList.addAll(lCourseInfoList);
                    }
                    Log.i("pc", "CourseAdapter2:" + UserCourseInfoList);
                    if (lCourseInfoList != null && lCourseInfoList.size() > 0) {
                        toPlayPage(lCourseInfoList.get(0));
                    }
                }
            });

        }
    }

    /**
     * Static, so it holds no reference to any adapter instance.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Shared by every adapter in the process and made thread-safe by the synchronized wrapper.
         * Nothing here removes entries, so it grows by one for each distinct URI displayed.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // The first completed load of a URI fades in over 2000 ms; later loads of the same
                // URI, such as a recycled row, appear without animation.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 2000);
                    displayedImages.add(imageUri);
                }
            }
        }
    }


    /**
     * Asks whether to delete the selected course. Confirming starts DeleteCourseThread; cancelling
     * fetches the course details and goes to playback instead, then dismisses the dialog.
     */
    public void showDialog(final String CourseNumber, final int position) {
        builder_mobile = new AlertDialog.Builder(mContext)
                .setTitle("是否删除该选课,取消进入播放界面")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //删除
                        new DeleteCourseThread(mContext, CourseNumber).start();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        new getCourseInfoThreads(CourseNumber, position).start();
                        dialog.dismiss();
                    }
                });
        // show() both displays the dialog and returns it, and storing it lets the cancel listener
        // dismiss it.
        dialog = builder_mobile.show();

    }

    /**
     * Deletes a course off the main thread. The Handler is created in the constructor, so the
     * result toast and list update run on the constructing thread's Looper.
     */
    class DeleteCourseThread extends Thread {
        Context context;
        String CourseNumber;
        Handler handler;

        public DeleteCourseThread(Context context, String CourseNumber) {
            this.context = context;
            this.CourseNumber = CourseNumber;
            handler = new Handler();
        }

        @Override
        public void run() {

            // Blocking request; only a result of 2 counts as success, and every other value,
            // failures included, leads to the progress-limit toast.
            final int result = new UpdateUserCourse(context, CourseNumber).connect();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (result == 2) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();

                        // Removes matching entries from the shared list and calls
                        // notifyDataSetChanged after each removal so the ListView redraws.
                        for (int i = 0; i < mCourseInfoList.size(); i++) {
                            if (mCourseInfoList.get(i).getCourseNumber().equals(CourseNumber)) {
                                mCourseInfoList.remove(i);
                                notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(context, "课程进度超过10%,无法删除", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
