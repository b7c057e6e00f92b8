/*
 * Downloads either a full apk or a binary patch on an AsyncTask that the constructor starts, and
 * reports progress and the outcome through the listener. Once the download finishes, the main
 * thread merges a patch with the installed apk through the native merge if needed. It then
 * launches the package installer through a FileProvider uri. The mode and the file paths are fixed
 * at construction and are read by both the background task and the install step.
 */
package io.simi.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdateTask {

  /**
   * Patch mode downloads to update.patch and rebuilds new.apk from it, while completed mode
   * downloads new.apk directly.
   */
  public static final int TYPE_PATCH_MODE = 0;
  public static final int TYPE_COMPLETED_MODE = 1;
  private int mode = TYPE_COMPLETED_MODE;
  private Context context;
  private String patchPath;
  private String newApkPath;
  private OnFileAsyncTaskListener onFileAsyncTaskListener;

  /**
   * 文件下载工具类
   *
   * @param context                   上下文
   * @param mode                      更新方式
   * @param downloadUrl               下载链接
   * @param onFileAsyncTaskListener   下载状态进度
   */
  public UpdateTask(Context context, int mode, String downloadUrl,
      OnFileAsyncTaskListener onFileAsyncTaskListener) {
    this.mode = mode;
    this.context = context;
    // The file names are fixed, so each new task writes over the previous download.
    newApkPath = context.getFilesDir().getPath() + File.separator + "new.apk";
    patchPath = context.getFilesDir().getPath() + File.separator + "update.patch";
    this.onFileAsyncTaskListener = onFileAsyncTaskListener;
    // Execute comes last, so the task sees every field already assigned.
    new FileAsyncTask().execute(downloadUrl);
  }

  /**
   * 检查安装模式
   */
  private void checkInstallMode() {
    if (mode == TYPE_PATCH_MODE) {
      // Any nonzero result from the native merge is reported as failure, and only zero lets the
      // flow go on to install.
      if (PatchUtils.merge(context.getApplicationInfo().sourceDir, newApkPath, patchPath) != 0) {
        onFileAsyncTaskListener.onFailure();
        return;
      }
      if (new File(patchPath).delete()) {
        onFileAsyncTaskListener.onSuccess(newApkPath);
      }
    }
    // Completed mode reaches this directly, and installApk does nothing if new.apk is absent.
    installApk();
  }

  /**
   * 安装 apk
   */
  private void installApk() {
    File file = new File(newApkPath);
    if (file.exists()) {
      // The authority is the package name plus .fileprovider, which must match the provider
      // declared for the app.
      Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // NEW_TASK lets a non-activity context start the installer, and the read grant lets the
      // installer open the content uri.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.setDataAndType(uri, "application/vnd.android.package-archive");
      context.startActivity(intent);
    }
  }

  public interface OnFileAsyncTaskListener {
    /**
     * 下载完成回调
     *
     * @param file 文件地址
     */
    void onSuccess(String file);

    /**
     * 下载失败回调
     */
    void onFailure();

    /**
     * 下载中进度回调
     *
     * @param value 进度（0~1）
     */
    void onProgress(float value);
  }

  private class FileAsyncTask extends AsyncTask<String, Float, String> {
    @Override
    protected String doInBackground(String... params) {
      File f = new File(mode == TYPE_PATCH_MODE ? patchPath : newApkPath);
      if (f.exists()) {
        // This only schedules removal when the VM exits, and the FileOutputStream below truncates
        // the file anyway.
        f.deleteOnExit();
      }
      String result = null;
      try {
        URL url = new URL(params[0]);
        URLConnection connection = url.openConnection();
        try (InputStream is = connection.getInputStream();
            OutputStream os = new FileOutputStream(f.getPath())) {
          // getContentLength returns -1 when the length is unknown, and then no progress is
          // published; for example, 512000 of 1024000 bytes publishes 0.5.
          int length = connection.getContentLength();
          byte[] bytes = new byte[1024];
          int len;
          while ((len = is.read(bytes)) != -1) {
            os.write(bytes, 0, len);
            if (length > 0) {
              publishProgress((float) f.length() / length);
            }
          }
        }
        // This is set only after both streams close without error, so a null result marks any
        // failure.
        result = f.getPath();
      } catch (Exception e) {
        // download failed: result stays null and onFailure is reported
      }
      return result;
    }

    @Override
    protected void onPostExecute(String path) {
      super.onPostExecute(path);
      // In patch mode the path passed here is the patch, not the apk.
      if (!TextUtils.isEmpty(path)) {
        onFileAsyncTaskListener.onSuccess(path);
        checkInstallMode();
      } else {
        onFileAsyncTaskListener.onFailure();
      }
    }

    @Override
    protected void onProgressUpdate(Float... values) {
      super.onProgressUpdate(values);
      onFileAsyncTaskListener.onProgress(values[0]);
    }
  }
}
