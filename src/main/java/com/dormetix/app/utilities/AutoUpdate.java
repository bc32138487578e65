/*
 * Checks a server for a newer app build and, with the user's consent, downloads and installs it.
 * checkUpdate sends a version request through QueryUpdateSync. The reply sets apkUrl and posts
 * NEED_UPDATE to mHandler, which shows the notice dialog. Accepting opens a progress dialog and
 * starts a thread that streams the file to saveFileName, posting progress and a finish message
 * back to mHandler. installApk then launches the system installer only when the file's package and
 * signatures match the running app.
 */
package com.dormetix.app.utilities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.dormetix.app.R;
import com.dormetix.app.http.HTTPCommit;
import com.dormetix.app.http.MyAsyncTask;
import com.dormetix.app.model.PubDefine;
import com.dormetix.app.model.UpdateRequestModel;
import com.dormetix.app.model.UpdateResultModle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

public class AutoUpdate {
    /* 下载中 */
    private static final int	DOWNLOAD			= 1;
    /* 下载结束 */
    private static final int	DOWNLOAD_FINISH		= 2;
    /* 下载保存路径 */
    private static final String	savePath			= "/sdcard/updatedemo/";
    private static final String	saveFileName		= "/sdcard/updatedemo/Updatedxg.apk";
    /**
     * DOWNLOAD and DOWNLOAD_FINISH share the values 1 and 2 with DOWN_UPDATE and DOWN_OVER, so the
     * download thread's messages land in those handler cases.
     */
    private static final int	DOWN_UPDATE			= 1;
    private static final int	DOWN_OVER			= 2;
    private static final int	NEED_UPDATE			= 3;

    private String				mSavePath;
    /**
     * Written by the download thread and read by mHandler when a DOWN_UPDATE message arrives, so
     * the bar shows the latest value at handling time.
     */
    private int					progress;
    private boolean				cancelUpdate		= false;

    /**
     * Filled from the server reply before NEED_UPDATE is posted, and read by the download thread
     * when it opens the connection.
     */
    private String				apkUrl				= "";
    /**
     * Set by the Cancel button. The download loop checks it after each written chunk; once it is
     * set, the loop exits without posting the finish message, so nothing is installed.
     */
    private boolean				interceptFlag		= false;

    private Context				mContext;
    private Dialog				mDownloadDialog;
    private ProgressBar			mProgress;
    private Dialog				noticeDialog;
    private Dialog				downloadDialog;
    private String				newVer;
    private Thread				mCheckThread;
    HashMap<String, String>		mHashMap;

    public AutoUpdate(Context context) {
        this.mContext = context;
    }

    /**
     * Returns at once; the reply is handled later on the thread that owns QueryUpdateSync's
     * Handler, so call it from a thread with a Looper.
     */
    public void checkUpdate() {
        isUpdate();
    }

    /**
     * 显示软件更新对话框
     */
    private void showUpdateDialog() {
        StringBuffer sb = new StringBuffer();
        sb.append("\u53d1\u73b0\u65b0\u7248\u672c");
        sb.append("\n");
        sb.append("\u662f\u5426\u66f4\u65b0\uff1f");
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("\u8f6f\u4ef6\u7248\u672c\u66f4\u65b0");
        builder.setMessage(sb);
        // Download closes the notice and opens the progress dialog, which itself starts the
        // download; the other button only closes the notice.
        builder.setPositiveButton("\u4e0b\u8f7d", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showDownloadDialog();
            }
        });
        builder.setNegativeButton("\u4ee5\u540e\u518d\u8bf4", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        noticeDialog = builder.create();
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
    }

    protected void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("\u8f6f\u4ef6\u7248\u672c\u66f4\u65b0");
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // mProgress must be set before downloadApk starts the thread, because DOWN_UPDATE messages
        // call setProgress on it.
        View v = inflater.inflate(R.layout.progressbar, null);
        mProgress = v.findViewById(R.id.progress);
        builder.setView(v);
        builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                interceptFlag = true;
            }
        });
        downloadDialog = builder.create();
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.show();
        downloadApk();
    }

    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    private Thread	downLoadThread;
    /**
     * Bound to the Looper of the thread that constructs AutoUpdate, so the dialog, progress and
     * install steps run there and not on worker threads.
     */
    private Handler	mHandler			= new Handler() {
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                    installApk();
                    break;
                case NEED_UPDATE:
                    showUpdateDialog();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Builds and starts the same request as isUpdate after a getVersionCode call; exceptions while
     * starting are swallowed.
     */
    private Runnable	mCheckRunnable		= new Runnable() {
        @Override
        public void run() {
            getVersionCode(mContext);
            try {
                UpdateRequestModel model = new UpdateRequestModel();
                model.setAppid(PubDefine.AppId);
                model.setVersion(PubDefine.Version);
                model.setMessagetype(PubDefine.MSG_TYPE_UPDATE_APP);

                QueryUpdateSync req = new QueryUpdateSync();
                req.execute(model);
            } catch (Exception ex) {
            }
        }
    };

    protected void installApk() {
        File apkfile = new File(saveFileName);
        if (!apkfile.exists()) {
            return;
        }
        // Installs only when the file parses as an archive with this app's package name and
        // carries the same signatures as the installed app.
        if (!hasSameSignature(apkfile)) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        mContext.startActivity(i);
    }

    private Runnable	mdownApkRunnable	= new Runnable() {
        @Override
        public void run() {
            try {
                URL url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // Total size from the response header, used only for the progress percentage.
                int length = conn.getContentLength();
                InputStream ins = conn.getInputStream();
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                File apkFile = new File(saveFileName);
                FileOutputStream outStream = new FileOutputStream(apkFile);
                int count = 0;
                byte[] buf = new byte[1024];
                do {
                    int numread = ins.read(buf);
                    // read returns -1 at end of stream, so the clamp keeps count from dropping.
                    count += Math.max(numread, 0);
                    // Float division avoids integer truncation: 512000 of 1024000 bytes gives 50.
                    progress = (int) (((float) count / length) * 100);
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWNLOAD);
                    // A read of zero or fewer bytes ends the loop and posts the finish message,
                    // which calls installApk on mHandler's thread.
                    if (numread <= 0) {
                        // 下载完成通知安装
                        mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                        break;
                    }
                    // 写入文件
                    outStream.write(buf, 0, numread);
                } while (!interceptFlag);// 点击取消就停止下载
                outStream.close();
                ins.close();
            } catch (Exception e) {
                // Network or file errors are only printed; no finish message follows, so the
                // dialog stays open and nothing is installed.
                e.printStackTrace();
            }
        }
    };

    /**
     * 异步接口访问
     */
    public class QueryUpdateSync extends MyAsyncTask {

        /**
         * QueryUpdateSync sends the request on a worker thread. params[0] must be an
         * UpdateRequestModel, which is turned into JSON and wrapped in an encrypted Message before
         * postCommit.
         */
        @Override
        protected Object doInBackground(Object... params) {
            UpdateRequestModel request = (UpdateRequestModel) params[0];

            String json = JsonUtils.toJSON(request);

            com.dormetix.app.http.model.Message message = new com.dormetix.app.http.model.Message(
                    PubDefine.MSG_TYPE_UPDATE_APP, true, json);

            Log.e(json, "\u5494\u5494\u5494\u5494\u5494");

            return HTTPCommit.postCommit(PubDefine.AppUrl, message);
        }

        /**
         * Runs on the Handler thread, and res is cast to String. An empty result from MyAsyncTask
         * makes jsonToMessage return null, so nothing happens.
         */
        @SuppressLint("ShowToast")
        @Override
        protected void onPostExecute(Object res) {
            // The reply is passed through sideTrim with a double quote and has every backslash
            // removed before it is parsed as a Message.
            com.dormetix.app.http.model.Message message = JsonUtils.jsonToMessage(
                    StringUtils.sideTrim((String) res, "\"").replaceAll("\\\\", ""));

            if (message != null) {

                String content = JsonUtils.getMessageContent(message);

                UpdateResultModle response = (UpdateResultModle) JsonUtils.fromJSON(content, UpdateResultModle.class);
                // Content that fails to decrypt or parse yields null and ends handling silently.
                if (response == null) {
                    return;
                }

                int ret = response.getResult();

                Log.e(content, "\u54c8\u54c8\u54c8");

                // apkUrl is set before NEED_UPDATE is posted, so the dialog and the download that
                // follow use the new address.
                if (ret == 0 && response.getHasnewversion() == 1) {

                    apkUrl = response.getAppurl();
                    Message msg = new Message();
                    msg.what = NEED_UPDATE;
                    mHandler.sendMessage(msg);
                }

                super.onPostExecute(ret);
            }
        }
    }

    /**
     * Always returns true; any exception while starting the request is dropped.
     */
    private boolean isUpdate() {
        try {
            UpdateRequestModel model = new UpdateRequestModel();
            model.setAppid(PubDefine.AppId);
            model.setVersion(PubDefine.Version);
            model.setMessagetype(PubDefine.MSG_TYPE_UPDATE_APP);

            QueryUpdateSync req = new QueryUpdateSync();
            req.execute(model);
        } catch (Exception ex) {
        }
        return true;
    }

    private boolean hasSameSignature(File apkfile) {
        PackageManager pm = mContext.getPackageManager();
        String packageName = mContext.getPackageName();
        PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !packageName.equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element in order, so a
            // differing count or order also fails.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns "0" when the package can't be found.
     */
    private String getVersionCode(Context context) {
        int versionCode = 0;

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);

            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return String.valueOf(versionCode);
    }

}
