/*
 * Dialog fragment that fetches one book file in the background and files it in the local bookcase.
 * onViewCreated hides the action row, wires the read-now and read-later buttons, and starts a
 * DownloadTask. Its worker thread streams the url into books/<isbn>.epub under the app's files dir
 * while reporting the fraction done to the bar and percent text. onPostExecute hands the path, or
 * null, to onDownloaded, which shows the failure state or builds, inserts and announces a
 * BookEntity, and only then reveals the action row.
 */
package io.simi.homo.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.avos.avoscloud.AVObject;

import io.simi.homo.R;
import io.simi.homo.activity.ReadActivity;
import io.simi.homo.databinding.DialogDownloadBookBinding;
import io.simi.homo.db.entity.BookEntity;
import io.simi.homo.utils.DatabaseCore;
import io.simi.homo.utils.IDownloadEvent;
import io.simi.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom dialog that downloads a catalog book's epub from its "url" into the app's files with a
 * progress bar, saves it to the bookcase as a BookEntity, posts {@link IDownloadEvent}, and then
 * offers to read it now or later.
 */
public class DownloadBookDialog extends DialogFragment {

    private DialogDownloadBookBinding binding;
    /**
     * Set by newInstance and not saved in any Bundle, so it is null after a system re-creation;
     * both onCreate and onViewCreated check for that.
     */
    private AVObject bookAVObject;
    /**
     * Set only on a successful download; the read button appears only after that and is hidden on
     * failure.
     */
    private BookEntity bookEntity;

    public static DownloadBookDialog newInstance(AVObject bookAVObject) {
        DownloadBookDialog dialog = new DownloadBookDialog();
        dialog.bookAVObject = bookAVObject;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, it has no book (the object cannot be carried): it closes.
        if (bookAVObject == null) dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The download cannot be left halfway; the buttons shown at the end close the dialog.
        setCancelable(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_download_book, container);
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this return, the getString calls below would run on a null book.
        if (bookAVObject == null) return;
        // The read and close row stays hidden until onDownloaded runs.
        binding.progressActionLayout.setVisibility(View.GONE);
        binding.magicProgressBar.setPercent(0);
        binding.progressTextView.setText("正在下载 0%");
        binding.openReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent readIntent = new Intent(getActivity(), ReadActivity.class);
                // bookEntity is set by onDownloaded before the row that holds this button is
                // shown.
                readIntent.putExtra("book", bookEntity);
                startActivity(readIntent);
                dismiss();
            }
        });
        binding.afterReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Books are kept in a books folder under the app's private files dir; mkdirs does nothing
        // when the folder already exists.
        File dir = new File(getActivity().getFilesDir(), "books");
        dir.mkdirs();
        // params[0] is the url field and params[1] the target path; a second download of the same
        // isbn overwrites the same file.
        new DownloadTask().execute(bookAVObject.getString("url"),
                new File(dir, bookAVObject.getString("isbn") + ".epub").getPath());
    }

    private void onDownloaded(String path) {
        // A null or empty path is how DownloadTask reports a failure.
        if (TextUtils.isEmpty(path)) {
            binding.progressTextView.setText("下载失败，请稍后重试");
            binding.openReadButton.setVisibility(View.GONE);
            binding.afterReadButton.setText("关闭");
        } else {
            bookEntity = new BookEntity(bookAVObject, path);
            // The row is inserted before the event is posted, so it already exists when
            // IDownloadEvent goes out.
            DatabaseCore.getBookEntityDao().insert(bookEntity);
            EventBus.getDefault().post(new IDownloadEvent());
            // Sets the bar to full even when the server sent no length and no progress was
            // published.
            binding.magicProgressBar.setPercent(1f);
            binding.progressTextView.setText("下载完成");
        }
        binding.progressActionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Copies params[0] (the url) to params[1] (the file), reporting the share done (0~1); gives
     * the file path, or null when the download fails.
     */
    private class DownloadTask extends AsyncTask<String, Float, String> {
        @Override
        protected String doInBackground(String... params) {
            // Declared outside the try, so the catch can delete whatever was written.
            File file = new File(params[1]);
            try {
                URLConnection connection = new URL(params[0]).openConnection();
                // This is -1 when the server sends no length; then no progress is published, and
                // the bar stays at 0 until the end.
                int length = connection.getContentLength();
                // Both streams are closed before the path is returned, so the file is complete
                // when onDownloaded stores it.
                try (InputStream is = connection.getInputStream();
                     OutputStream os = new FileOutputStream(file)) {
                    byte[] bytes = new byte[8192];
                    long done = 0;
                    int len;
                    while ((len = is.read(bytes)) != -1) {
                        os.write(bytes, 0, len);
                        // done is a long, so byte counts past the int range do not overflow.
                        done += len;
                        if (length > 0) {
                            // Fraction done: 4096 of 16384 bytes gives 0.25.
                            publishProgress((float) done / length);
                        }
                    }
                }
                return file.getPath();
            } catch (Exception e) {
                file.delete();
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Float... values) {
            // Runs on the UI thread, where AsyncTask delivers publishProgress values.
            binding.magicProgressBar.setPercent(values[0]);
            // The fraction is scaled and truncated, so 0.257 shows 25, and %% prints a literal
            // percent sign.
            binding.progressTextView.setText(String.format(Locale.CHINESE, "正在下载 %1$d%%", (int) (values[0] * 100)));
        }

        @Override
        protected void onPostExecute(String path) {
            // Called on the UI thread with the result of doInBackground.
            onDownloaded(path);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Full screen width, with the height following the content.
        getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, String.valueOf(Utils.generateViewId()));
    }
}
