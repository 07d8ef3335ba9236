package app.vehicle.ui;

import com.cyrivia.client.vehicle.SettingRemindActivity;

import picker.ItemPickerListener;

import java.util.List;

/**
 * Holds the activity, the option list and a kind; no picker callback is declared in this class.
 */
public final class SettingRemindPicker implements ItemPickerListener {
    public final int kind;
    public final SettingRemindActivity activity;
    public final List options;

    public SettingRemindPicker(SettingRemindActivity activity, List options, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.options = options;
    }
}
