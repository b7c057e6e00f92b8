/*
 * Settings screen with six switches, each bound to a boolean preference. On create, each switch is
 * set from its stored value, and only then is the shared listener attached. That order keeps the
 * initial setChecked calls from writing back or posting events. After that, any toggle saves its
 * value under the key in the switch's tag. Changing the navigation-mode switch also broadcasts an
 * event so other screens can react.
 */
package io.simi.homo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.avos.avoscloud.AVAnalytics;

import io.simi.homo.R;
import io.simi.homo.app.HomoActivity;
import io.simi.homo.databinding.LaboratoryActivityBinding;
import io.simi.homo.utils.INavModeChangedEvent;
import io.simi.homo.utils.Preference;

import org.greenrobot.eventbus.EventBus;

public class LaboratoryActivity extends HomoActivity<LaboratoryActivityBinding> implements CompoundButton.OnCheckedChangeListener {

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.laboratory_activity);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.laboratoryNavMode.setChecked(Preference.getBoolean("KEY_NAV_MODE_NOT_DEFAULT"));
        binding.laboratoryEyeProtectionMode.setChecked(Preference.getBoolean("KEY_EYE_PROTECTION_MODE"));
        binding.laboratoryDarkFont.setChecked(Preference.getBoolean("KEY_EYE_PROTECTION_MODE_DARK_FONT"));
        binding.laboratoryAutoLight.setChecked(Preference.getBoolean("KEY_AUTO_LIGHT"));
        binding.laboratoryNightMode.setChecked(Preference.getBoolean("KEY_NIGHT_MODE"));
        binding.laboratorySmartNightMode.setChecked(Preference.getBoolean("KEY_SMART_NIGHT_MODE"));

        // The listeners are attached after the initial states are set. Attaching them earlier
        // would make loading the values count as user changes.
        binding.laboratoryNavMode.setOnCheckedChangeListener(this);
        binding.laboratoryEyeProtectionMode.setOnCheckedChangeListener(this);
        binding.laboratoryDarkFont.setOnCheckedChangeListener(this);
        binding.laboratoryAutoLight.setOnCheckedChangeListener(this);
        binding.laboratoryNightMode.setOnCheckedChangeListener(this);
        binding.laboratorySmartNightMode.setOnCheckedChangeListener(this);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // each switch carries its preference key as its view tag
        String key = buttonView.getTag().toString();
        // Only the navigation-mode key triggers an event. The other switches just store their
        // value.
        Preference.apply(key, isChecked);
        if (key.equals("KEY_NAV_MODE_NOT_DEFAULT")) {
            EventBus.getDefault().post(new INavModeChangedEvent());
        }
    }

    /**
     * Reports pause and resume of this screen to analytics, as the other screens do.
     */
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
