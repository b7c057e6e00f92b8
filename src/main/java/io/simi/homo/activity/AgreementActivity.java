/*
 * Activity that sets the agreement layout, closes itself from the toolbar's navigation button, and
 * reports each pause and resume to AVAnalytics.
 */
package io.simi.homo.activity;

import android.os.Bundle;
import android.view.View;

import com.avos.avoscloud.AVAnalytics;

import io.simi.homo.R;
import io.simi.homo.app.HomoActivity;
import io.simi.homo.databinding.AgreementActivityBinding;

/**
 * Shows the user agreement under a toolbar whose back arrow closes the screen.
 */
public class AgreementActivity extends HomoActivity<AgreementActivityBinding> {

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.agreement_activity);
        // The toolbar's navigation button only finishes this activity; no result is set.
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each lifecycle call goes to the superclass first and then to AVAnalytics with this
        // activity.
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }
}
