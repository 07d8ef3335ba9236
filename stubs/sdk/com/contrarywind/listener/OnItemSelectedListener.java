// Stand-in for Android-PickerView's wheel (com.contrarywind:wheelview): not served by any registry here.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
