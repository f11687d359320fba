/*
 * Shows three download views on one screen: in-progress downloads backed by MainActivity's course
 * download adapter, finished courses read back from serialized MyClassListInfo files, and single
 * videos found on storage and matched to stored PathInfo rows. Finished-course files are read on a
 * background thread, and the result is posted to the UI thread, which swaps it into the list the
 * adapter holds. The `clear` flag, set by the tab buttons, decides which lists the confirm-clear
 * dialog empties before it deletes the whole download directory. The back icon asks whether to
 * pause downloads when tasks remain, then returns to the home or more tab.
 */
package cc.jalnotra.hncz.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cc.jalnotra.hn.R;
import cc.jalnotra.hncz.activity.MainActivity;
import cc.jalnotra.hncz.adapter.CourseAdapter2;
import cc.jalnotra.hncz.adapter.PlayCourseAdapter;
import cc.jalnotra.hncz.data.MyClassListInfo;
import cc.jalnotra.hncz.data.PathInfo;
import cc.jalnotra.hncz.db.dao.PathInfoDao;
import cc.jalnotra.hncz.util.FileHelper;
import cc.jalnotra.hncz.util.FindFile;
import cc.jalnotra.hncz.util.GobalConstants;
import cc.jalnotra.hncz.util.NetworkStatus;
import cc.jalnotra.hncz.util.RefreshManager;
import cc.jalnotra.hncz.util.SystemSetting;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadFragment extends Fragment {
    private ImageView backIV;
    /**
     * Single-video rows shown through playCourseAdapter; rebuilt by the video tab and appended to
     * by sendDownloadList.
     */
    private List<PathInfo> DownloadList;
    private List<MyClassListInfo> downFinishList;
    private CourseAdapter2 downFinishAdapter;
    private ListView DownloadListView;
    private ListView unDownloadListView;
    private PlayCourseAdapter playCourseAdapter;
    private PathInfoDao pathInfoDao;
    private Button downinfoBt;
    private Button unDownloadBt;
    private Button downloadBt;
    private Button clear_fileBt;
    private List<HashMap<String, String>> picList;
    /**
     * True after the video tab was opened, false after the in-progress tab; the finished tab
     * leaves it unchanged, and dialog() branches on it.
     */
    private boolean clear = false;
    /**
     * Last PathInfo passed to sendDownloadList, used to skip a repeat of the same course id in
     * back-to-back calls.
     */
    public PathInfo infos = new PathInfo();
    private List<PathInfo> DownloadListS;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views in this layout are looked up through the activity in onActivityCreated, by
        // which time this layout is attached.
        return inflater.inflate(R.layout.downloadfragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initdata must run first because it creates downFinishAdapter, which the next call after
        // initDataPC notifies.
        initdata();
        initDataPC();
        downFinishAdapter.notifyDataSetChanged();
    }


    private void initdata() {
        downFinishList = new ArrayList<>();
        // The adapter keeps this list instance, so the reader thread's result is copied into it
        // rather than replacing it.
        downFinishAdapter=new CourseAdapter2(downFinishList,getActivity());
        //读取SD卡中已下载的课程信息
        new readObjectThread().start();
        // The reader thread has usually not finished yet, so this shows the empty list; the posted
        // runnable notifies again once data arrives.
        downFinishAdapter.notifyDataSetChanged();
        downinfoBt = (Button) getActivity().findViewById(R.id.down_bt);//已缓存
        unDownloadBt = (Button) getActivity().findViewById(R.id.undownload_bt);//正在下载
        downloadBt = (Button) getActivity().findViewById(R.id.download_bt);//视频
        clear_fileBt = (Button) getActivity().findViewById(R.id.clear_file);//清理
        unDownloadListView = (ListView) getActivity().findViewById(R.id.undownload_listview);//正在下载视频里。
        // The in-progress list shares MainActivity's adapter, so downloads run and update outside
        // this fragment.
        unDownloadListView.setAdapter(((MainActivity)getActivity()).getCourseDownloadAdapter());
        RefreshManager.setRefreshData(FileHelper.FileHelperCourseInfo,((MainActivity) getActivity()).getCourseDownloadAdapter());
        DownloadListView = (ListView) getActivity().findViewById(R.id.download_listview);
        DownloadList = new ArrayList<PathInfo>();
        DownloadListS = new ArrayList<PathInfo>();
        playCourseAdapter = new PlayCourseAdapter(DownloadList,getActivity());
        DownloadListView.setAdapter(downFinishAdapter);
        DownloadListView.setCacheColorHint(Color.TRANSPARENT);
        pathInfoDao = new PathInfoDao(getActivity().getApplicationContext());
        ((MainActivity) getActivity()).getCourseDownloadAdapter().notifyDataSetChanged();
        // Initial selection only; the performClick at the end of this method picks the tab
        // actually shown.
        downinfoBt.setSelected(false);
        unDownloadBt.setSelected(true);
        downloadBt.setSelected(false);
        downinfoBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downinfoBt.setSelected(true);
                unDownloadBt.setSelected(false);
                downloadBt.setSelected(false);
                unDownloadListView.setVisibility(View.GONE);// 已缓存：下载完成的课程
                DownloadListView.setVisibility(View.VISIBLE);
                DownloadListView.setAdapter(downFinishAdapter);
            }
        });
        unDownloadBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downinfoBt.setSelected(false);
                unDownloadBt.setSelected(true);
                downloadBt.setSelected(false);
                unDownloadListView.setVisibility(View.VISIBLE);
                DownloadListView.setVisibility(View.GONE);
                // With clear false, the confirm-clear dialog also empties MainActivity's download
                // list.
                clear = false;
            }
        });
        downloadBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each visit to the video tab re-reads the finished-course files as well.
                new readObjectThread().start();
                downinfoBt.setSelected(false);
                unDownloadBt.setSelected(false);
                downloadBt.setSelected(true);
                unDownloadListView.setVisibility(View.GONE);
                DownloadListView.setVisibility(View.VISIBLE);
                DownloadListView.setAdapter(playCourseAdapter);// 视频：已下载的单视频文件
                playCourseAdapter.notifyDataSetChanged();
                clear = true;
                DownloadList.clear();
                // Rebuilds the single-video list from the mp4 files FindFile reports for the
                // single-video folder, each map carrying a "path" key.
                List<HashMap<String, String>> list = new FindFile().getMp4PathFromSD("单视频");
                for (int i = 0; i < list.size(); i++) {
                    PathInfo p = new PathInfo();// the file's pathInfo row, found by its path
                    // Scans every stored row for each file; if several rows share the path, the
                    // last one wins.
                    for (PathInfo q : pathInfoDao.listPathInfo()) {
                        if (list.get(i).get("path").equals(q.getPathName())) {
                            p = q;
                        }
                    }
                    // Only rows with a non-empty course name are listed; any other file is deleted
                    // from storage instead of being shown.
                    if (p.getCourseName() != null && !p.getCourseName().equals("")) {
                        DownloadList.add(p);
                    } else {
                        FindFile flieDoing = new FindFile();
                        flieDoing.RecursionDeleteFile(new File(list.get(i).get("path")));
                    }
                }
                playCourseAdapter.notifyDataSetChanged();
            }
        });

        clear_fileBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears only when the in-progress set, the finished courses and the
                // single videos are all empty.
                if (FileHelper.FileHelperCourseInfo.isEmpty() && downFinishList.isEmpty() && DownloadList.isEmpty()) {
                    Toast.makeText(getActivity(), "已经没有可清理的内容了!", Toast.LENGTH_SHORT).show();
                } else {
                    dialog();
                }
            }
        });

        //判断网络是否连接
        if (NetworkStatus.getNetWorkStatus(getActivity()) > 0) {//有网络连接
            // With a connection the in-progress tab opens; otherwise the video tab opens, which
            // also sets clear to true.
            unDownloadBt.performClick();
        } else {
            downloadBt.performClick();
        }
    }


    /**
     * 从SD卡中获取课程信息
     */
    public List<HashMap<String, String>> getDownCourseInfoSD(String confirmName) {//后缀名 参数
        // Reassigns picList on every call, so the field holds only the latest scan.
        picList = new ArrayList<HashMap<String, String>>();
        String courseInfoDir = SystemSetting.GetCqDownVideo() + "/DownLoadCourseInfo";//课程信息目录
        Log.i("GetCqDownVideo123", "Path" + courseInfoDir);
        File mfile = new File(courseInfoDir);
        //目录
        File[] files = mfile.listFiles(); //返回file集合中的抽象路径名数组
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (checkIsMp4File(file.getPath(), confirmName)) {
                    HashMap<String, String> hash = new HashMap<String, String>();
                    hash.put("name", file.getName());
                    hash.put("path", file.getPath());
                    // Built from the same directory and name, so this equals "path"; the reader
                    // thread opens files through this key.
                    hash.put("couserPath", courseInfoDir + "/" + file.getName());
                    picList.add(hash);
                }
            }
        }
        return picList;
    }

    /**
     * 判断文件后缀名是否与confirmName相同
     */
    private boolean checkIsMp4File(String fName, String confirmName) {
        boolean isMp4File = false;
        // Takes the text after the last dot, lowercased; for example "42.MyClass" gives "myclass".
        // With no dot the whole path is compared, because lastIndexOf gives -1.
        String FileEnd = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        if (FileEnd.equals(confirmName)) {
            isMp4File = true;
        }
        return isMp4File;
    }

    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.surequitallmp4));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both branches delete the whole download root; only the not-clear branch also
                // empties MainActivity's download list, and only the clear branch empties the
                // single-video list.
                if (!clear) {
                    ((MainActivity) getActivity()).getDownloadList().clear();
                    FileHelper.FileHelperCourseInfo.clear();
                    ((MainActivity) getActivity()).getCourseDownloadAdapter().notifyDataSetChanged();
                    ((MainActivity) getActivity()).getCourseDownloadAdapter().notifyDataSetChanged();
                    FindFile flieDoing = new FindFile();
                    flieDoing.RecursionDeleteFile(new File(SystemSetting.GetCqDownVideo()));
                } else if (clear) {
                    FileHelper.FileHelperCourseInfo.clear();
                    ((MainActivity) getActivity()).getCourseDownloadAdapter().notifyDataSetChanged();
                    FindFile flieDoing = new FindFile();
                    flieDoing.RecursionDeleteFile(new File(SystemSetting.GetCqDownVideo()));
                    DownloadList.clear();
                    playCourseAdapter.notifyDataSetChanged();
                }
                dialog.dismiss();
                // The finished-course files sit under the deleted root, so their list is emptied
                // too.
                downFinishList.clear();// their files are gone
                downFinishAdapter.notifyDataSetChanged();
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Removes from the list behind getmDownloadList, which is a different getter from the
     * getDownloadList used in dialog().
     */
    public void removePosition(int position) {
        ((MainActivity) getActivity()).getmDownloadList().remove(position);
    }

    /**
     * pathInfo's course id must be non-null, since equals is called on it. The row is added unless
     * its course id matches the previous call's; for example two calls in a row for course "7" add
     * it once, but both still remove their position.
     */
    public void sendDownloadList(PathInfo pathInfo, int position) {
        if (pathInfo != null) {
            if (!pathInfo.getCourseId().equals(infos.getCourseId())) {
                DownloadList.add(pathInfo);
            }
            removePosition(position);// the finished row leaves the download list once recorded
            infos = pathInfo;
        }
    }

    public void initDataPC() {
        // Back icon: if tasks remain in FileHelperCourseInfo, the pause question comes first;
        // otherwise MainActivity's isFlag chooses the home or more tab.
        backIV = (ImageView) getActivity().findViewById(R.id.pcBackIv);
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FileHelper.FileHelperCourseInfo.isEmpty()) {
                    backDialog();// 离开时有下载任务：询问是否暂停全部下载
                    return;
                }
                if (((MainActivity) getActivity()).isFlag()) {
                    ((MainActivity) getActivity()).goHomeTab();
                } else {
                    ((MainActivity) getActivity()).goMoreTab();
                }
            }
        });
    }

    /**
     * 中断下载对话框
     */
    protected void backDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage("为了更好观看课程，是否暂停全部下载?");
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirm sets downFlag to false and cancel sets it to true; both buttons then
                // navigate the same way.
                GobalConstants.FLAG.downFlag = false;
                if (((MainActivity) getActivity()).isFlag()) {
                    ((MainActivity) getActivity()).goHomeTab();
                } else {
                    ((MainActivity) getActivity()).goMoreTab();
                }
                Toast.makeText(getActivity(), "已暂停全部下载任务", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GobalConstants.FLAG.downFlag = true;
                if (((MainActivity) getActivity()).isFlag()) {
                    ((MainActivity) getActivity()).goHomeTab();
                } else {
                    ((MainActivity) getActivity()).goMoreTab();
                }
                Toast.makeText(getActivity(), "任务后台下载中...", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 简述：读取下载下来的信息的线程
     *
     */
    class readObjectThread extends Thread {
        /**
         * Created in the field initializer, so it binds to the looper of the thread that
         * constructs this object, here the UI thread, and posted work runs there.
         */
        Handler handler = new Handler();

        public readObjectThread() {
        }

        public void run() {
            // Reads every file with the "myclass" suffix from the course-info directory and
            // deserializes one MyClassListInfo from each.
            List<HashMap<String, String>> list = getDownCourseInfoSD("myclass");
            Log.i("down123", "下载信息:" + list.size());
            final List<MyClassListInfo> readList = new ArrayList<>();
            if (list != null) {
                Log.i("pc","downfragmentFilelistSize="+list.size());
                for (int j = 0; j < list.size(); j++) {
                    File file = new File(list.get(j).get("couserPath"));
                    FileInputStream fis = null;
                    ObjectInputStream ois = null;
                    try {
                        fis = new FileInputStream(file);
                        ois = new ObjectInputStream(fis);
                        // A file that fails to open, read or cast is logged and skipped, so one
                        // bad file does not stop the rest.
                        MyClassListInfo myClassListInfo = (MyClassListInfo) ois.readObject();
                        Log.i("pc","downfragmentMyClass=="+ myClassListInfo);
                        if (myClassListInfo != null) {
                            readList.add(myClassListInfo);
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (OptionalDataException e) {
                        e.printStackTrace();
                    } catch (StreamCorruptedException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                            }
                        }
                        if (ois != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                            }
                        }
                    }


                }
            }
            // downFinishList is changed only inside this posted runnable, keeping the adapter's
            // list on the UI thread.
            handler.post(new Runnable() {
                @Override
                public void run() {

                    // Clearing before the add replaces earlier results, so repeated reads never
                    // duplicate rows.
                    downFinishList.clear();
                    downFinishList.addAll(readList);
                    Log.i("pc","downFragmentFinishListSize=="+downFinishList.size());
                    downFinishAdapter.notifyDataSetChanged();
                }
            });
            super.run();
        }
    }

}
