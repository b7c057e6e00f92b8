/*
 * Shows the user's pioneer membership as a card: holder nickname, an expiry month and year or an
 * expired label, and the username as the card number. Two switches control the no-ad and
 * beta-update preferences. They are forced off when the membership has expired. onCheckedChanged
 * stores a toggled value under the switch's tag only while the expiry timestamp is still ahead.
 */
package io.simi.homo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVUser;

import io.simi.homo.R;
import io.simi.homo.app.HomoActivity;
import io.simi.homo.databinding.PioneerActivityBinding;
import io.simi.homo.utils.Preference;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PioneerActivity extends HomoActivity<PioneerActivityBinding> implements CompoundButton.OnCheckedChangeListener {

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.pioneer_activity);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        AVUser cu = AVUser.getCurrentUser();
        // Two-digit month and two-digit year for the expiry line.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/yy", Locale.CHINESE);

        binding.pioneerCardOneself.setText(String.format("持卡人\n%1$s", cu.getString("nickname")));

        long getTime = cu.getLong("pioneer");

        binding.pioneerCardDate.setText(getTime < System.currentTimeMillis() ?
                String.format("有效日期\n%1$s", "已过期") : String.format("有效日期\n%1$s", sdf.format(new Date(getTime))));
        // Split the username into groups of four characters for the card number
        StringBuilder bigNumBuilder = new StringBuilder();
        String name = cu.getUsername();
        // For example, a 10-character username gives two 4-character groups, each followed by
        // three spaces, then the last 2 characters. A length divisible by 4 leaves three trailing
        // spaces.
        while (name.length() >= 4) {
            bigNumBuilder.append(name.substring(0, 4));
            bigNumBuilder.append("   ");
            name = name.substring(4);
        }
        bigNumBuilder.append(name);
        binding.pioneerCardNumber.setText(bigNumBuilder.toString());

        if (getTime < System.currentTimeMillis()) {
            binding.pioneerNoADs.setChecked(false);
            binding.pioneerUpdate.setChecked(false);
        } else {
            binding.pioneerNoADs.setChecked(Preference.getBoolean("KEY_PIONEER_NO_AD"));
            binding.pioneerUpdate.setChecked(Preference.getBoolean("KEY_PIONEER_BETA_UPDATE"));
        }
        // Listeners are attached after the initial states are set, so those setChecked calls do
        // not write preferences.
        binding.pioneerNoADs.setOnCheckedChangeListener(this);
        binding.pioneerUpdate.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (AVUser.getCurrentUser().getLong("pioneer") > System.currentTimeMillis()) {
            // Each switch must carry its preference key as its tag.
            String key = buttonView.getTag().toString();
            Preference.apply(key, isChecked);
        }
        else {
            showErrorMessage("尚未加入先锋团！");
            // Reverts a switch that a non-member turned on.
            buttonView.setChecked(false);
        }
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
}
