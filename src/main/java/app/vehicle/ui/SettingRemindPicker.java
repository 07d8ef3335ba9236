package app.vehicle.ui;

import com.cyrivia.client.vehicle.SettingRemindActivity;

import com.contrarywind.listener.OnItemSelectedListener;

import java.util.List;

/**
 * The hour (kind 0) or minute (kind 1) wheel of SettingRemindActivity: the picked option becomes
 * the reminder's hour or minute.
 */
public final class SettingRemindPicker implements OnItemSelectedListener {
    public final int kind;
    public final SettingRemindActivity activity;
    public final List options;

    public SettingRemindPicker(SettingRemindActivity activity, List options, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onItemSelected(int index) {
        int value = (Integer) options.get(index);
        if (kind == 0) {
            activity.hour = value;
        } else {
            activity.mins = value;
        }
    }
}
