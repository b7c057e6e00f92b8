/*
 * Shows a locally stored EPUB book one chapter at a time, driven by the BookEntity passed in the
 * launching intent. After a short delay it parses the file and turns the first content resource
 * into a list of chapter titles. startLoadPage then renders the chapter whose 1-based number is
 * the entity's progress. The previous and next taps and the catalog dialog's event all change that
 * number and call startLoadPage again. Reading settings (full screen, font size, night mode,
 * eye-protection overlay, light-driven brightness) come from Preference. Lifecycle callbacks count
 * reading minutes and save the entity with its scroll offset on stop; once the last chapter is
 * open with enough reading time, the finish is recorded in the cloud backend and experience is
 * granted.
 */
package io.simi.homo.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.CountCallback;
import com.avos.avoscloud.SaveCallback;
import com.brarofen.ads.sdk.Ads;

import io.simi.homo.R;
import io.simi.homo.app.HomoActivity;
import io.simi.homo.databinding.ReadActivityBinding;
import io.simi.homo.db.entity.BookEntity;
import io.simi.homo.dialog.CatalogDialog;
import io.simi.homo.dialog.SuccessReadEndDialog;
import io.simi.homo.dialog.WriteCommentDialog;
import io.simi.homo.utils.DatabaseCore;
import io.simi.homo.utils.HomoUtils;
import io.simi.homo.utils.IReadEvent;
import io.simi.homo.utils.IReadMenuDismissEvent;
import io.simi.homo.utils.Preference;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.epub.EpubReader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReadActivity extends HomoActivity<ReadActivityBinding> implements View.OnClickListener, SensorEventListener {

  /**
   * Progress is a 1-based chapter number: chapter n takes its title from catalog index n-1 and its
   * text from content resource n, because resource 0 holds the table of contents.
   */
  private BookEntity bookEntity;
  private CatalogDialog mReadDialog;
  /**
   * Content resources in reading order; index 0 is parsed as the catalog, the rest are chapters.
   */
  private List<Resource> bookContents;
  /**
   * One title per <p> element of resource 0; its size is the last valid progress value.
   */
  private List<String> catalog = new ArrayList<>();
  private SensorManager mSensorManager;
  private WindowManager mWindowManager;
  /**
   * Latest scroll offset, copied into the entity in onStop so the next opening can restore the
   * position.
   */
  private int progressDistance = 0;
  /**
   * Overlay added straight to the window manager, so it has to be removed by hand in onDestroy.
   */
  private View eyeProtectedView;
  /**
   * Set in each onResume and read in onPause to add the session's whole minutes to the entity.
   */
  private long startReadTime = 0;

  /**
   * Runs before the content view is set; the window is full screen unless the "not full screen"
   * preference is true.
   */
  @Override protected void onCreateViewBefore() {
    super.onCreateViewBefore();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(0xFF101010);
    }
    if (!Preference.getBoolean("KEY_READ_NOT_FULL_SCREEN")) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
  }

  @Override protected void onCreateView(Bundle savedInstanceState) {
    EventBus.getDefault().register(this);
    setContentView(R.layout.read_activity);
    bookEntity = ((BookEntity) getIntent().getSerializableExtra("book"));
    // A zero last-read time marks a first opening, so only then is the start time set.
    if (bookEntity.getLastReadTime() == 0) {
      bookEntity.setStartReadTime(System.currentTimeMillis());
    }
    bookEntity.setLastReadTime(System.currentTimeMillis());
    // The icon shows the action a tap performs: outside full screen it offers the full-screen
    // icon.
    binding.bottomScreen.setImageResource(
        Preference.getBoolean("KEY_READ_NOT_FULL_SCREEN") ? R.drawable.read_full_screen
            : R.drawable.read_not_full_screen);
    binding.previousPageAction.setOnClickListener(this);
    binding.nextPageAction.setOnClickListener(this);
    binding.bottomChangeMode.setOnClickListener(this);
    binding.bottomCatalog.setOnClickListener(this);
    binding.bottomFontSizeDecrease.setOnClickListener(this);
    binding.bottomFontSizeIncrease.setOnClickListener(this);
    binding.bottomScreen.setOnClickListener(this);
    binding.mTopWrite.setOnClickListener(this);
    binding.mTopBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        delayedFinish();
      }
    });
    binding.mJustifyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
        Preference.getInt("KEY_READ_FONT_SIZE", 16));
    // Records the offset on every change and shows the panels on an upward move of more than 15 px
    // in one event, hiding them on a downward one; e.g. scrollY 300 from 320 gives -20 and shows
    // them, while moves of 15 px or less leave them as they are.
    binding.mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
      @Override
      public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        progressDistance = binding.mNestedScrollView.getScrollY();
        if (scrollY - oldScrollY < -15) {
          binding.mTopPanel.setVisibility(View.VISIBLE);
          binding.mBottomPanel.setVisibility(View.VISIBLE);
        }
        else if (scrollY - oldScrollY > 15) {
          binding.mTopPanel.setVisibility(View.GONE);
          binding.mBottomPanel.setVisibility(View.GONE);
        }
      }
    });
    mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    if (Preference.getBoolean("KEY_EYE_PROTECTION_MODE")) {
      openEyeProtectionMode();
    }
    // With smart night mode on, onSensorChanged switches night mode from the light level instead.
    if (Preference.getBoolean("KEY_NIGHT_MODE") && !Preference.getBoolean("KEY_SMART_NIGHT_MODE")) {
      openNightMode();
    }
    // Ad setup and book loading both run on the main thread 600 ms after creation.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        prepareLoadAds();
        prepareReadLocalBook();
      }
    }, 600L);
  }

  /**
   * Only IOException is caught here; it hides the progress layout and shows an error message,
   * while parsing errors from substring calls propagate.
   */
  private void prepareReadLocalBook() {
    try (InputStream in = new FileInputStream(new File(bookEntity.getFile()))) {
      Book book = (new EpubReader()).readEpub(in);
      bookContents = book.getContents();
      createCatalog(convertStreamToString(0));
    } catch (IOException e) {
      e.printStackTrace();
      binding.mProgressBarLayout.setVisibility(View.GONE);
      showErrorMessage("书籍文件无法打开");
    }
  }

  /**
   * Takes the text from the first "<p" to the last "</p>", splits it on "</p>" and renders each
   * piece as HTML with its tag renamed, keeping the trimmed text. E.g. "<p
   * class=x>Ch1</p><p>Ch2</p>" gives "Ch1" and "Ch2", so progressMax becomes 2. Resource 0 must
   * contain at least one <p ...</p> pair, or substring throws.
   */
  private void createCatalog(String htmlString) throws IOException {
    String[] catalogHtmls = htmlString.substring(htmlString.indexOf("<p"), htmlString.lastIndexOf("</p>")).split("</p>");
    catalog.clear();
    for (String catalogHtml : catalogHtmls) {
      catalog.add(Html.fromHtml(catalogHtml.replace("<p", "<a")).toString().trim());
    }
    bookEntity.setProgressMax(catalog.size());
    startLoadPage();
  }

  /**
   * Checks for completion with the current progress before rendering. The write button appears
   * once reading minutes exceed half of fastReading with integer division: fastReading 5 gives 2,
   * so 3 minutes shows it.
   */
  private void startLoadPage() throws IOException {
    checkReadProgress();
    binding.mTopWrite.setVisibility(
        bookEntity.getCountReadTime() > (bookEntity.getFastReading() / 2) ? View.VISIBLE
            : View.GONE);
    int progress = bookEntity.getProgress();
    // The view is reset to the top before the new text is set; a saved offset is applied 100 ms
    // later, after the text has been laid out, then zeroed so later chapter changes start at the
    // top.
    binding.mNestedScrollView.scrollTo(0, 0);
    binding.mJustifyTextView.setText(Html.fromHtml(convertStreamToString(progress)).toString());
    if (bookEntity.getProgressDistance() > 0) {
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          binding.mNestedScrollView.scrollTo(0, bookEntity.getProgressDistance());
          bookEntity.setProgressDistance(0);
        }
      }, 100L);
    }
    binding.mBottomPanel.setVisibility(View.GONE);
    binding.mTopPanel.setVisibility(View.GONE);
    binding.mProgressBarLayout.setVisibility(View.GONE);
    // Progress must lie in 1..catalog.size(); 0 or less would make this index throw.
    binding.mTopTitle.setText(catalog.get(progress - 1));
    if (progress <= 1) {
      binding.previousPage.setText("已经是首章");
      binding.previousPage.setEnabled(false);
      binding.previousPageAction.setEnabled(false);
    } else {
      // The label names the previous chapter, at catalog index progress-2.
      binding.previousPage.setText(catalog.get(progress - 2));
      binding.previousPage.setEnabled(true);
      binding.previousPageAction.setEnabled(true);
    }
    // The last chapter is progress catalog.size(), the same value checkReadProgress uses to treat
    // the book as finished.
    if (progress >= catalog.size()) {
      binding.nextPage.setText("已经是末章");
      binding.nextPage.setEnabled(false);
      binding.nextPageAction.setEnabled(false);
    } else {
      // Catalog index progress is the title of chapter progress+1.
      binding.nextPage.setText(catalog.get(progress));
      binding.nextPage.setEnabled(true);
      binding.nextPageAction.setEnabled(true);
    }
  }

  /**
   * The "open" tag is what the mode button's click handler reads to decide which way to toggle.
   */
  private void openNightMode() {
    binding.bottomChangeMode.setImageResource(R.drawable.read_day_mode);
    binding.bottomChangeMode.setTag("open");
    binding.mParentView.setBackgroundColor(getResources().getColor(R.color.colorNight));
    binding.mJustifyTextView.setTextColor(getResources().getColor(R.color.colorNightFont));
    binding.mContainer.setBackgroundResource(R.drawable.btn_bookstore_night);
    binding.previousPageAction.setBackgroundResource(R.drawable.white_to_light_night);
    binding.nextPageAction.setBackgroundResource(R.drawable.white_to_light_night);
    binding.nextPage.setTextColor(getResources().getColor(R.color.colorNightFont));
    binding.nextPageTxt.setTextColor(getResources().getColor(R.color.colorNightFont));
    binding.previousPage.setTextColor(getResources().getColor(R.color.colorNightFont));
    binding.previousPageTxt.setTextColor(getResources().getColor(R.color.colorNightFont));
    binding.mLineTop.setBackgroundColor(getResources().getColor(R.color.colorNightLine));
    binding.mLineCenter.setBackgroundColor(getResources().getColor(R.color.colorNightLine));
  }

  /**
   * Sets the tag back to "close", so the next click on the mode button reopens night mode.
   */
  private void closeNightMode() {
    binding.bottomChangeMode.setImageResource(R.drawable.read_night_mode);
    binding.bottomChangeMode.setTag("close");
    binding.mParentView.setBackgroundColor(0xFFFFFFFF);
    binding.mJustifyTextView.setTextColor(getResources().getColor(R.color.colorFirstFont));
    binding.mContainer.setBackgroundResource(R.drawable.btn_bookstore);
    binding.previousPageAction.setBackgroundResource(R.drawable.white_to_light);
    binding.nextPageAction.setBackgroundResource(R.drawable.white_to_light);
    binding.nextPage.setTextColor(0xFF888888);
    binding.nextPageTxt.setTextColor(0xFF888888);
    binding.previousPage.setTextColor(0xFF888888);
    binding.previousPageTxt.setTextColor(0xFF888888);
    binding.mLineTop.setBackgroundColor(0xFFefefef);
    binding.mLineCenter.setBackgroundColor(0xFFefefef);
  }

  /**
   * After 270 ms, fills a screen-sized bitmap with yellow at alpha 36 of 255, redraws it onto
   * itself through a 2-degree colour rotation about the red axis, and shows it in a window above
   * the reader. A preference can also switch the body text to a dark colour.
   */
  private void openEyeProtectionMode() {
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        eyeProtectedView = new View(ReadActivity.this);
        Bitmap bitmap =
            Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        ColorMatrix matrix = new ColorMatrix();
        matrix.setRotate(2, 0);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawARGB(36, 255, 255, 0);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        eyeProtectedView.setBackground(new BitmapDrawable(bitmap));
        // The two ints are the window's type and flags (1024: a sub-window of the reader's); its
        // size stays MATCH_PARENT, the whole screen like its bitmap. The flags are replaced below:
        // it takes no focus or touch, so the reader under it still gets input.
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams(1024, 1024);
        mLayoutParams.format = PixelFormat.RGBA_8888;
        mLayoutParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mWindowManager.addView(eyeProtectedView, mLayoutParams);
        if (Preference.getBoolean("KEY_EYE_PROTECTION_MODE_DARK_FONT")) {
          binding.mJustifyTextView.setTextColor(0xFF100705);
        }
      }
    }, 270L);
  }

  /**
   * All three conditions must hold: a network connection, the last chapter open, and reading
   * minutes at least fastReading. The finish is recorded only when the count query succeeds and
   * finds no UserReadHistory row for this user and book, so a book already in the history is not
   * recorded again.
   */
  private void checkReadProgress() {
    if (HomoUtils.isNetworkConnected(this)
        && bookEntity.getProgress() == catalog.size()
        && bookEntity.getCountReadTime() >= bookEntity.getFastReading()) {
      AVQuery<AVObject> countQuery = new AVQuery<>("UserReadHistory");
      countQuery.whereEqualTo("user", AVUser.getCurrentUser());
      countQuery.whereEqualTo("book",
          AVObject.createWithoutData("Book", bookEntity.getObjectId()));
      countQuery.countInBackground(new CountCallback() {
        @Override public void done(int count, AVException e) {
          if (e == null && count < 1) {
            successReadEndBook();
          }
        }
      });
    }
  }

  /**
   * Experience is added only after the history row saves: e.g. exp 120 with fastReading 30 becomes
   * 150. The dialog depends on the history save alone, not on the user save, which refetches "exp"
   * afterwards.
   */
  private void successReadEndBook() {
    AVObject history = new AVObject("UserReadHistory");// 构建对象
    history.put("user", AVUser.getCurrentUser());
    history.put("book", AVObject.createWithoutData("Book", bookEntity.getObjectId()));
    history.saveInBackground(new SaveCallback() {
      @Override public void done(AVException e) {
        if (e == null) {
          final AVUser user = AVUser.getCurrentUser();
          user.put("exp", user.getInt("exp") + bookEntity.getFastReading());
          user.saveInBackground(new SaveCallback() {
            @Override public void done(AVException e) {
              user.fetchInBackground("exp", null);
            }
          });

          SuccessReadEndDialog.newInstance(bookEntity).show(getSupportFragmentManager());
        }
      }
    });
  }

  /**
   * The catalog dialog sends a 0-based index: index 4 opens chapter 5. Picking the chapter already
   * shown does nothing.
   */
  @Subscribe public void onMessageEvent(IReadMenuDismissEvent event) throws IOException {
    if ((event.pageIndex + 1) != bookEntity.getProgress()) {
      bookEntity.setProgress(event.pageIndex + 1);
      startLoadPage();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    startReadTime = System.currentTimeMillis();
    // Light readings drive auto brightness and smart night mode in onSensorChanged.
    mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT),
        SensorManager.SENSOR_DELAY_NORMAL);
    //avos
    AVAnalytics.onResume(this);
  }

  @Override protected void onPause() {
    super.onPause();
    // Only whole minutes count: 179,000 ms gives 179 s, then 2 minutes, so each session's leftover
    // seconds are dropped.
    int minutes = (int) (((System.currentTimeMillis() - startReadTime) / 1000) / 60);
    bookEntity.setCountReadTime(bookEntity.getCountReadTime() + minutes);
    mSensorManager.unregisterListener(this); //取消注册
    //avos
    AVAnalytics.onPause(this);
  }

  @Override protected void onStop() {
    super.onStop();
    // Saving and then posting IReadEvent lets subscribers see the entity with its new progress,
    // offset and reading time.
    bookEntity.setProgressDistance(progressDistance);
    DatabaseCore.getBookEntityDao().insertOrReplace(bookEntity);
    EventBus.getDefault().post(new IReadEvent(bookEntity));
  }

  @Override public void onDestroy() {
    EventBus.getDefault().unregister(this);
    // Only non-null once the delayed overlay runnable has run.
    if (eyeProtectedView != null) {
      WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      windowManager.removeViewImmediate(eyeProtectedView);
    }
    super.onDestroy();
  }

  @Override public void onSensorChanged(SensorEvent event) {
    float value = event.values[0];
    if (Preference.getBoolean("KEY_AUTO_LIGHT")) {
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      // Scales the reading by 255 and rounds it to one decimal in a locale with a dot separator so
      // parseFloat reads it back. The result is bucketed: 100 gives 0.4, so 0.1; 200 gives 0.8, so
      // 0.5; 250 gives "1.0", so full brightness.
      float screenBrightness = Float.parseFloat(String.format(Locale.CHINESE, "%.1f", value / 255));
      if (screenBrightness < 0.5f) {
        screenBrightness = 0.1f;
      } else if (screenBrightness < 1) {
        screenBrightness = 0.5f;
      } else {
        screenBrightness = 1f;
      }
      lp.screenBrightness = screenBrightness;
      getWindow().setAttributes(lp);
    }

    if (Preference.getBoolean("KEY_NIGHT_MODE") && Preference.getBoolean("KEY_SMART_NIGHT_MODE")) {
      // Total darkness turns night mode on, and any positive reading turns it off, on every sensor
      // event.
      if (value <= 0f) {
        openNightMode();
      } else if (value > 0f) {
        closeNightMode();
      }
    }
  }

  @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  /**
   * Back goes through delayedFinish; every other key keeps its default handling.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean isHandled = false;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      delayedFinish();
      isHandled = true;
    } else {
      isHandled = super.onKeyDown(keyCode, event);
    }
    return isHandled;
  }

  private void delayedFinish() {
    // The full-screen flag is cleared first so the status bar is back before the back navigation
    // runs 200 ms later.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        onBackPressed();
      }
    }, 200L);
  }

  @Override public void onClick(View v) {
    // Cases that end in break (previous, next, write) fall through to the reload at the end; the
    // ones that return leave the page as it is. The previous and next buttons are disabled at the
    // first and last chapters, which keeps progress within the catalog.
    switch (v.getId()) {
      case R.id.previousPageAction:
        bookEntity.setProgress(bookEntity.getProgress() - 1);
        break;
      case R.id.nextPageAction:
        bookEntity.setProgress(bookEntity.getProgress() + 1);
        break;
      case R.id.mTopWrite:
        // Passes the title of the current chapter, the one the title bar shows.
        WriteCommentDialog.newInstance(bookEntity, catalog.get(bookEntity.getProgress() - 1))
            .show(getSupportFragmentManager());
        break;
      case R.id.bottomScreen:
        // The preference is flipped first and read back, so the branch follows the new value.
        Preference.apply("KEY_READ_NOT_FULL_SCREEN", !Preference.getBoolean("KEY_READ_NOT_FULL_SCREEN"));
        if (Preference.getBoolean("KEY_READ_NOT_FULL_SCREEN")) {
          getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
          binding.bottomScreen.setImageResource(
              R.drawable.read_full_screen);
        } else {
          getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
          binding.bottomScreen.setImageResource(
              R.drawable.read_not_full_screen);
        }
        return;
      case R.id.bottomFontSizeIncrease:
        // Font size moves in 2 sp steps from a default of 16.
        int sizeInt = Preference.getInt("KEY_READ_FONT_SIZE", 16);
        sizeInt = sizeInt + 2;
        Preference.apply("KEY_READ_FONT_SIZE", sizeInt);
        binding.mJustifyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeInt);
        return;
      case R.id.bottomChangeMode:
        if ((binding.bottomChangeMode.getTag()).toString().equals("open")) {
          closeNightMode();
        } else {
          openNightMode();
        }
        return;
      case R.id.bottomFontSizeDecrease:
        int sizeInt1 = Preference.getInt("KEY_READ_FONT_SIZE", 16);
        // The size stays above zero, so the text never vanishes.
        if (sizeInt1 <= 2) return;
        sizeInt1 = sizeInt1 - 2;
        Preference.apply("KEY_READ_FONT_SIZE", sizeInt1);
        binding.mJustifyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeInt1);
        return;
      case R.id.bottomCatalog:
        // Built once on the first tap and reused afterwards.
        if (mReadDialog == null) {
          mReadDialog = CatalogDialog.newInstance(catalog);
        }
        mReadDialog.show(getSupportFragmentManager());
        return;
    }
    // A zero offset makes the reloaded chapter open at the top; a load error is only printed.
    bookEntity.setProgressDistance(0);
    try {
      startLoadPage();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private void prepareLoadAds() {
    new AsyncTask<Void, Void, Boolean>() {
      @Override protected Boolean doInBackground(Void... params) {
        boolean isOk = false;
        try {
          // Any exception here makes the task return false, and the ad container is then hidden.
          Ads.init(ReadActivity.this, "YOUR_APP_ID", "YOUR_SECRET_KEY");
          isOk = true;
        } catch (Exception e) {
        }
        return isOk;
      }

      @Override protected void onPostExecute(Boolean isOk) {
        if (isOk) {
          String bannerId = "YOUR_BANNER_ID";
          Ads.preLoad(bannerId, Ads.AdFormat.banner);
          // The banner is created and attached in onPostExecute, on the main thread, after a
          // successful init.
          View banner = Ads.createBannerView(ReadActivity.this, bannerId);
          binding.mContainer.addView(banner, new RelativeLayout.LayoutParams(
              RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
          binding.mContainer.setVisibility(View.VISIBLE);
        } else {
          binding.mContainer.setVisibility(View.GONE);
        }
      }
    }.execute();
  }

  private String convertStreamToString(int index) throws IOException {
    // Reads the resource as lines with the platform default charset, joined by newlines; a read
    // error is printed and the partial text is kept.
    InputStream is = bookContents.get(index).getInputStream();
    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
    StringBuilder sb = new StringBuilder();
    String line = null;
    try {
      while ((line = reader.readLine()) != null) {
        sb.append(line).append("\n");
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        is.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    // Returns what lies between "<body>" and "</body>", 6 being the length of "<body>". The
    // resource must contain both tags literally, or the offsets go wrong or substring throws.
    return sb.substring(sb.indexOf("<body>") + 6, sb.indexOf("</body>"));
  }
}
