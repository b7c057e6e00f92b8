/*
 * Runs the main tabbed screen: a ViewPager fed by HomoViewPagerAdapter, with either a top or a
 * bottom TabLayout shown according to a stored nav-mode preference. With no network at start it
 * enters offline mode, showing only the bookcase page and hiding both navs and the search box.
 * Otherwise it shows the current user's nickname and avatar, wires the search and profile dialogs,
 * and tracks the highlighted bottom tab in index. After that setup it deletes a stored update
 * cache file, may show an email-verification notice, and then starts the update check. EventBus
 * events, registered in onCreateView and unregistered in onDestroy, reapply the nav mode, jump to
 * a page or refresh the avatar.
 */
package io.simi.homo.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVUser;

import io.simi.homo.R;
import io.simi.homo.app.HomoActivity;
import io.simi.homo.databinding.MainActivityBinding;
import io.simi.homo.dialog.ProfileDialog;
import io.simi.homo.dialog.SearchDialog;
import io.simi.homo.fragment.BookcaseFragment;
import io.simi.homo.fragment.BooklifeFragment;
import io.simi.homo.fragment.BookstoreFragment;
import io.simi.homo.net.UpdateService;
import io.simi.homo.utils.HomoUtils;
import io.simi.homo.utils.IChangedAvatarEvent;
import io.simi.homo.utils.INavModeChangedEvent;
import io.simi.homo.utils.INoneLocalBookEvent;
import io.simi.homo.utils.Preference;
import io.simi.homo.utils.TabView;
import io.simi.widget.SimiViewAdapter;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends HomoActivity<MainActivityBinding> implements View.OnClickListener {
    /**
     * Top-nav tab icons indexed by page position; setupWithTabIcon reads ICONS[i] for each tab, so
     * it needs at least as many entries as there are tabs.
     */
    private static final int[] ICONS = new int[]{
            R.drawable.ic_bookcase,
            R.drawable.ic_bookstore,
            R.drawable.ic_booklife,
    };

    /**
     * Whichever TabLayout setupWithTabLayout made visible; its tab count sets how many tabs
     * setupWithTabIcon decorates.
     */
    private TabLayout mTabLayout;
    private HomoViewPagerAdapter adapter;
    /**
     * Position of the highlighted bottom tab; -1 means setup has not finished, which stops
     * setupWithTabLayout from reading the pager before it has an adapter.
     */
    private int index = -1;
    /**
     * Must be set before the adapter is built, because its titles and fragments are chosen from
     * this flag.
     */
    private boolean isOffLineMode = false;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        setContentView(R.layout.main_activity);

        // Runs while index is still -1, so it only picks and shows a nav layout without touching
        // the pager.
        setupWithTabLayout();

        isOffLineMode = !HomoUtils.isNetworkConnected(this);

        adapter = new HomoViewPagerAdapter(getSupportFragmentManager());
        binding.mViewPager.setAdapter(adapter);
        // Keeps the three pages alive, so switching tabs does not rebuild their fragments.
        binding.mViewPager.setOffscreenPageLimit(3);

        if (isOffLineMode) {
            binding.mBottomNav.setVisibility(View.GONE);
            binding.mSearchBoxCard.setVisibility(View.GONE);
            binding.mTopNav.setVisibility(View.GONE);

            binding.mLogoTextView.setText("离线模式");
            binding.mSearchIconButton.setVisibility(View.GONE);
            binding.mLogoView.setImageURL("res://" + getPackageName() + "/2130903040");
        } else {
            AVUser cu = AVUser.getCurrentUser();
            // The fetch runs in the background with no callback, so the nickname and avatar read
            // below do not wait for it.
            cu.fetchInBackground(null);
            binding.mProfileIcon.setOnClickListener(this);
            binding.mLogoTextView.setOnClickListener(this);
            binding.mLogoTextView.setText(cu.getString("nickname"));
            binding.mLogoView.setOnClickListener(this);
            // Falls back to a bundled resource image when the user has no avatar value.
            binding.mLogoView.setImageURL(TextUtils.isEmpty(cu.getString("avatar")) ?
                    "res://homo.simi.io/2130903040" : cu.getString("avatar"));
            // Both TabLayouts are bound to the pager, so a later nav-mode switch only has to
            // change which one is visible.
            binding.mTopNav.setupWithViewPager(binding.mViewPager);
            binding.mBottomNav.setupWithViewPager(binding.mViewPager);
            binding.mSearchBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchDialog.newInstance().show(getSupportFragmentManager());
                }
            });
            binding.mSearchIconButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchDialog.newInstance().show(getSupportFragmentManager());
                }
            });
            binding.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    
                @Override
                public void onPageSelected(int position) {
                    // Highlights the new bottom tab and restores the old one. For example, swiping
                    // from 0 to 2 gives tab 2 its full icon and selected color, returns tab 0 to
                    // its plain icon and color, and stores 2.
                    if (index != position) {
                        TabLayout.Tab tab = binding.mBottomNav.getTabAt(position);
                        if (tab != null && tab.getCustomView() != null) {
                            TabView view = (TabView) tab.getCustomView();
                            view.setIcon(adapter.selectedIcons()[position]);
                            view.setTextColor(adapter.titleSelectedColors()[0]);
                        }
    
                        tab = binding.mBottomNav.getTabAt(index);
                        if (tab != null && tab.getCustomView() != null) {
                            TabView view = (TabView) tab.getCustomView();
                            view.setIcon(adapter.icons()[index]);
                            view.setTextColor(adapter.titleColor());
                        }
                        index = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {}
            });
            // Setting index before building the tab views makes the first bottom tab start
            // highlighted. It also lets later nav-mode switches read the pager position.
            index = 0;
            setupWithTabIcon(mTabLayout.getTabCount());
            // The order matters: the cache file is removed first, and checkUpdate is reached only
            // through checkFirstShowMessage.
            checkUpdateCacheFile();
            checkFirstShowMessage();
        }
    }

    /**
     * Deletes the file at the path stored under KEY_UPDATE_CACHE_FILE_PATH, skipping an empty or
     * missing path; the stored path itself is left in place.
     */
    private void checkUpdateCacheFile() {
        String path = Preference.getString("KEY_UPDATE_CACHE_FILE_PATH");
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            file.delete();
        }
    }

    /**
     * The notice appears only while KEY_FIRST_LOGIN is unset and the email is unverified. Tapping
     * the button records the flag and then runs checkUpdate, so in that branch the update check
     * waits for the tap.
     */
    private void checkFirstShowMessage() {
        if (!Preference.getBoolean("KEY_FIRST_LOGIN") &&
                !AVUser.getCurrentUser().getBoolean("emailVerified")) {
            new AlertDialog.Builder(this)
                    .setMessage("请完善账号资料并验证邮箱，否则将无法重置密码！")
                    .setPositiveButton("了解", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Preference.apply("KEY_FIRST_LOGIN", true);
                            checkUpdate();
                        }
                    })
                    .create()
                    .show();
        }
        else {
            checkUpdate();
        }
    }

    /**
     * Passes update type 1 to UpdateService by default, and 0 when the pioneer expiry timestamp is
     * still in the future and the beta-update preference is off.
     */
    private void checkUpdate() {
        int type = 1;
        if (AVUser.getCurrentUser().getLong("pioneer") > System.currentTimeMillis() &&
                !Preference.getBoolean("KEY_PIONEER_BETA_UPDATE")) {
            // 在特权期内并拒绝接受beta更新
            type = 0;
        }
        UpdateService.initialize(this, type);
    }

    /**
     * Picks the top nav with its search card, or the bottom nav with its shadow and divider, and
     * records which one is active. Once setup has finished, index is resynced from the pager's
     * current item.
     */
    private void setupWithTabLayout() {
        if (index != -1) index = binding.mViewPager.getCurrentItem();
        if (Preference.getBoolean("KEY_NAV_MODE_NOT_DEFAULT")) {
            binding.mBottomNavShadow.setVisibility(View.GONE);
            binding.mBottomNavLine.setVisibility(View.GONE);
            binding.mBottomNav.setVisibility(View.GONE);
            binding.mTopNav.setVisibility(View.VISIBLE);
            binding.mSearchBoxCard.setVisibility(View.VISIBLE);
            mTabLayout = binding.mTopNav;
        } else {
            binding.mBottomNavShadow.setVisibility(View.VISIBLE);
            binding.mBottomNavLine.setVisibility(View.VISIBLE);
            binding.mBottomNav.setVisibility(View.VISIBLE);
            binding.mTopNav.setVisibility(View.GONE);
            binding.mSearchBoxCard.setVisibility(View.GONE);
            mTabLayout = binding.mBottomNav;
        }
    }

    /**
     * Both layouts are filled for every position, so the hidden one is ready when the nav mode
     * changes. Top tabs get icons only, while bottom tabs get TabView views with the selected icon
     * and color at index.
     */
    private void setupWithTabIcon(int length) {
        for (int i = 0; i < length; i++) {
            TabLayout.Tab tab = binding.mTopNav.getTabAt(i);
            if (tab != null) {
                tab.setText(null);
                tab.setIcon(ICONS[i]);
            }

            tab = binding.mBottomNav.getTabAt(i);
            if (tab != null) {
                TabView view = new TabView(this, i == index ?
                        adapter.selectedIcons()[i] : adapter.icons()[i],
                        adapter.getPageTitle(i).toString());
                if (i == index) view.setTextColor(adapter.titleSelectedColors()[0]);
                tab.setCustomView(view);
            }
        }
    }

    @Subscribe
    public void onMessageEvent(INavModeChangedEvent event) {
        // Only visibility changes here; the tab views built in onCreateView are kept.
        setupWithTabLayout();
    }

    @Subscribe
    public void onMessageEvent(INoneLocalBookEvent event) {
        // Switches to page 1, the bookstore in the online fragment order; offline there is only
        // one page, so it is skipped.
        if (!isOffLineMode) binding.mViewPager.setCurrentItem(1);
    }

    @Subscribe
    public void onMessageEvent(IChangedAvatarEvent event) {
        // Rereads the current user, so this reflects whatever avatar and nickname it now holds.
        binding.mLogoView.setImageURL(AVUser.getCurrentUser().getString("avatar"));
        binding.mLogoTextView.setText(AVUser.getCurrentUser().getString("nickname"));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Time of the last back press that showed the exit hint; 0 means none yet.
     */
    private long mLastPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long time = System.currentTimeMillis();
                // Two presses less than 2000 ms apart exit. For example, presses at t and t+1500
                // call onBackPressed, while t+2500 restarts the timer and shows the hint again.
                // The back key is consumed in both cases.
                if (time - mLastPressTime < 2000) onBackPressed();
                else {
                    mLastPressTime = time;
                    showMessage("再按一次返回键关闭应用", Snackbar.LENGTH_LONG, getResources().getColor(R.color.colorPrimary));
                } return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Shared by the profile icon, logo text and logo image, which are wired only online; any
        // of them opens the profile dialog.
        ProfileDialog.newInstance().show(getSupportFragmentManager());
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }

    /**
     * Supplies colors, icons, titles and fragment classes to SimiViewAdapter. Offline, titles and
     * fragments shrink to the bookcase alone, while both icon arrays keep three entries indexed by
     * page position.
     */
    class HomoViewPagerAdapter extends SimiViewAdapter {
        public HomoViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int titleColor() {
            return 0xFF93A8AC;
        }

        @Override
        public int indicatorColor() {
            return 0x000000;
        }

        @Override
        public int[] titleSelectedColors() {
            // Only element 0 is read by this activity.
            return new int[]{0xFF6E818F};
        }

        @Override
        public int[] icons() {
            return new int[]{
                    R.drawable.ic_bookcase_none,
                    R.drawable.ic_bookstore_none,
                    R.drawable.ic_booklife_none,
            };
        }

        @Override
        public int[] selectedIcons() {
            return new int[]{
                    R.drawable.ic_bookcase_full,
                    R.drawable.ic_bookstore_full,
                    R.drawable.ic_booklife_full,
            };
        }

        @Override
        public String[] titles() {
            return isOffLineMode ? new String[]{"书架"} : new String[]{"书架", "书集", "发现"};
        }

        @Override
        public Class[] fragments() {
            return isOffLineMode ? new Class[]{BookcaseFragment.class} :
                    new Class[]{BookcaseFragment.class, BookstoreFragment.class, BooklifeFragment.class};
        }
    }
}
