/*
 * Shows one remote book as a bottom-aligned dialog built from an AVObject passed in through
 * newInstance. After the view is created it checks the local database for a row with the same ISBN
 * to label the buttons. It also starts an async details request whose answer fills the rating
 * section, and it wires the scroll view for both the scroll-linked action bar and a
 * drag-down-to-dismiss gesture. The download button opens the reader when a local copy exists and
 * a download dialog otherwise. An EventBus subscription, registered in onCreate and removed in
 * onDestroy, repeats the local check whenever an IDownloadEvent arrives.
 */
package io.simi.homo.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.avos.avoscloud.AVObject;

import io.simi.homo.R;
import io.simi.homo.activity.ReadActivity;
import io.simi.homo.databinding.DialogBookBinding;
import io.simi.homo.db.dao.BookEntityDao;
import io.simi.homo.db.entity.BookEntity;
import io.simi.homo.model.DoubanBookModel;
import io.simi.homo.net.ApiService;
import io.simi.homo.utils.DatabaseCore;
import io.simi.homo.utils.IDownloadEvent;
import io.simi.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookDialog extends DialogFragment implements NestedScrollView.OnScrollChangeListener, View.OnTouchListener {

    /**
     * Scroll distance after which the action bar shows, and the top margin the panel snaps back to
     * after a short drag.
     */
    private final int START_MARGIN_DISTANCE = Utils.dp2px(56);

    private DialogBookBinding binding;
    private DoubanBookModel book;
    /**
     * The five star views, with index i being star i + 1.
     */
    private ImageView[] ratings;
    private AVObject bookAVObject;
    /**
     * Null while no local row has this book's ISBN.
     */
    private BookEntity mLocalBook = null;

    public static BookDialog newInstance(AVObject bookAVObject) {
        BookDialog dialog = new BookDialog();
        // Kept in a plain field rather than in the fragment arguments.
        dialog.bookAVObject = bookAVObject;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Recreated by the system, it has no book (the object cannot be carried): it closes.
        if (bookAVObject == null) dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Has no title, is not cancelled by touches outside it, uses a transparent window
        // background and sits at the bottom of the screen.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_book, container);
        // Binds the view that was just inflated instead of inflating a second time.
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (bookAVObject == null) return;
        // Runs first so both buttons show the right label before the user can tap them.
        checkDownloadStastus();
        ratings = new ImageView[]{binding.bookRatingZero, binding.bookRatingOne, binding.bookRatingTwo, binding.bookRatingThree, binding.bookRatingFour};
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.closeActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The same scroll view drives the drag-to-dismiss through onTouch and the action bar
        // through onScrollChange.
        binding.bookScrollView.setOnTouchListener(this);
        binding.bookScrollView.setOnScrollChangeListener(this);
        binding.bookCover.setFreeImageURL(bookAVObject.getString("cover"));
        binding.bookName.setText(bookAVObject.getString("name"));
        binding.bookAuthor.setText(bookAVObject.getString("author"));
        binding.downloadButton.setOnClickListener(downloadListener);
        binding.downloadActionBarButton.setOnClickListener(downloadListener);
        // The callback runs after the view is set up; on failure nothing happens, so the rating
        // section stays hidden and the download button stays inert.
        ApiService.newInstance().getBookInfo(bookAVObject.getString("isbn")).enqueue(new Callback<DoubanBookModel>() {
            @Override
            public void onResponse(Call<DoubanBookModel> call, Response<DoubanBookModel> response) {
                // A response without a body, like a failure, leaves the Douban section hidden.
                book = response.body();
                if (book == null) return;
                binding.setBook(book);
                binding.bookRating.setText(String.format("豆瓣评分：%1$s", book.getRating().getAverage()));
                // Must run after ratings is filled in onViewCreated.
                initBookRating(book.getRating().getAverage());
                binding.doubanInfo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<DoubanBookModel> call, Throwable t) {

            }
        });
        // Slides the panel up from 200dp below over 300ms as an entrance.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, Utils.dp2px(200), 0);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        binding.bookScrollChildView.setAnimation(translateAnimation);
    }

    /**
     * Does nothing until the details response has arrived. With a local copy it opens ReadActivity
     * and passes the entity as the Serializable "book" extra; without one it opens
     * DownloadBookDialog as a child fragment.
     */
    private View.OnClickListener downloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != book) {
                if (null != mLocalBook) {
                    Intent readIntent = new Intent(getActivity(), ReadActivity.class);
                    readIntent.putExtra("book", mLocalBook);
                    startActivity(readIntent);
                } else {
                    DownloadBookDialog.newInstance(bookAVObject).show(getChildFragmentManager());
                }
            }
        }
    };

    private void checkDownloadStastus() {
        // Looks up the single row whose ISBN matches; no match leaves mLocalBook null.
        mLocalBook = DatabaseCore.getBookEntityDao().queryBuilder()
                .where(BookEntityDao.Properties.Isbn.eq(bookAVObject.getString("isbn"))).unique();
        binding.downloadButton.setText(null != mLocalBook ? "开始阅读" : "下载书籍");
        binding.downloadActionBarButton.setText(null != mLocalBook ? "开始阅读" : "下载书籍");
    }

    /**
     * Turns a rating on a 10-point scale into five stars and expects a numeric string. Example:
     * "7.6" gives 3.8, so stars 0 to 2 are full, 0.8 >= 0.5 makes star 3 half, and star 4 is
     * empty; "6.0" gives 3.0, so three are full and two are empty.
     */
    private void initBookRating(String rating) {
        float n = Float.parseFloat(rating) / 2;
        boolean half = n - (int) n >= 0.5f;
        for (int i = 0; i < (int) n; i++) {
            ratings[i].setImageResource(R.drawable.rating_full);
        }
        int position = (int) n;
        if (half) {
            ratings[position++].setImageResource(R.drawable.rating_half);
        }
        for(int i = position; i < 5 ; i++) {
            ratings[i].setImageResource(R.drawable.rating_none);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Set here because the dialog window exists by onStart; the width fills the screen and the
        // height fills its parent.
        getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void show(FragmentManager fragmentManager) {
        // The ISBN doubles as the fragment tag.
        show(fragmentManager, bookAVObject.getString("isbn"));
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Beyond 56dp of scroll the action bar and its line show; the bar's own download button
        // needs 300dp.
        binding.bookActionBar.setVisibility(scrollY > START_MARGIN_DISTANCE ? View.VISIBLE : View.GONE);
        binding.bookActionBarLine.setVisibility(scrollY > START_MARGIN_DISTANCE ? View.VISIBLE : View.GONE);
        binding.downloadActionBarButton.setVisibility(scrollY > Utils.dp2px(300) ? View.VISIBLE : View.GONE);
    }

    /**
     * The Y of the last touch event handled, so each move adds only the distance since the
     * previous one.
     */
    private float touchDownY = 0;
    /**
     * True while the current gesture is a downward drag that began with the scroll view at the
     * top.
     */
    private boolean isTouchMode = false;
    /**
     * Set once the exit animation starts; it blocks further dragging and the snap-back.
     */
    private boolean isOnDismiss = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag can begin only when the content is not scrolled.
                isTouchMode = binding.bookScrollView.getScrollY() == 0;
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Any upward step ends drag mode for the rest of the gesture.
                isTouchMode = isTouchMode && (event.getY() - touchDownY) >= 0;
                if (isTouchMode && !isOnDismiss) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.bookScrollChildView.getLayoutParams();
                    // Moves the panel by the step since the last event. Example: down at 100, then
                    // a move to 130, adds 30 and stores 130; a move to 150 then adds 20.
                    params.topMargin += (event.getY() - touchDownY);
                    // At a 300dp margin the panel fades to half opacity while sliding a further
                    // 300dp over 150ms, and the dialog is dismissed when the fade ends.
                    if (params.topMargin >= Utils.dp2px(300)) {
                        isOnDismiss = true;
                        AnimationSet animationSet = new AnimationSet(true);
                        animationSet.setFillAfter(true);
                        animationSet.setDuration(150);
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.5f);
                        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                dismiss();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        animationSet.addAnimation(alphaAnimation);
                        float childTop = binding.bookScrollChildView.getY();
                        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, Utils.dp2px(300));
                        animationSet.addAnimation(translateAnimation);
                        binding.bookScrollChildView.startAnimation(animationSet);
                    }
                    binding.bookScrollChildView.setLayoutParams(params);
                    touchDownY = event.getY();
                    // Consumes the move so the scroll view does not also scroll.
                    return true;
                }
                // Not dragging: falls through to snap the panel back
            case MotionEvent.ACTION_UP:
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.bookScrollChildView.getLayoutParams();
                // A margin beyond 56dp is pulled back to 56dp; a smaller margin is left as it is.
                if (params.topMargin > START_MARGIN_DISTANCE && !isOnDismiss) {
                    params.topMargin = START_MARGIN_DISTANCE;
                    binding.bookScrollChildView.setLayoutParams(params);
                }
                break;
        }
        // Returning false leaves the event to the scroll view's own handling.
        return false;
    }

    @Subscribe
    public void onMessageEvent(IDownloadEvent event) {
        // Rechecks the database so the labels and mLocalBook follow a finished download.
        checkDownloadStastus();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
