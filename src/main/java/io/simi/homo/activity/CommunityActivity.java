/*
 * Hosts two CommunityFragment tabs in a ViewPager linked to a TabLayout, the first built with
 * TYPE_LATEST and the second with TYPE_BEST_ALL. The adapter creates each fragment on first
 * request and keeps it in an activity field, so later getItem calls for that position return the
 * same instance. Tab titles reach the TabLayout through getPageTitle once setupWithViewPager links
 * the two.
 */
package io.simi.homo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.avos.avoscloud.AVAnalytics;

import io.simi.homo.R;
import io.simi.homo.app.HomoActivity;
import io.simi.homo.databinding.CommunityActivityBinding;
import io.simi.homo.fragment.CommunityFragment;

public class CommunityActivity extends HomoActivity<CommunityActivityBinding> {

    private CommunityFragment mLatestCommentFragment;
    private CommunityFragment mBestAllCommentFragment;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.community_activity);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through onBackPressed rather than ending the activity directly.
                onBackPressed();
            }
        });
        binding.mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        binding.mTabLayout.setupWithViewPager(binding.mViewPager);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Its length sets the page count, and index i titles page i.
         */
        private final String[] TITLES = {"最新", "最佳"};

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Built once and cached; a later call for this position returns the same
                    // fragment.
                    if (null == mLatestCommentFragment) {
                        mLatestCommentFragment = CommunityFragment.newInstance(CommunityFragment.TYPE_LATEST);
                    }
                    return mLatestCommentFragment;
                // Any position other than 0, which with two titles is position 1, gets the
                // TYPE_BEST_ALL fragment.
                default:
                    if (null == mBestAllCommentFragment) {
                        mBestAllCommentFragment = CommunityFragment.newInstance(CommunityFragment.TYPE_BEST_ALL);
                    }
                    return mBestAllCommentFragment;
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each lifecycle step is passed on to AVAnalytics after the superclass call.
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }
}
