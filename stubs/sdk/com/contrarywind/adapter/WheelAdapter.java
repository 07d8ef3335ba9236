// Stand-in for Android-PickerView's wheel (com.contrarywind:wheelview): not served by any registry here.
package com.contrarywind.adapter;

/** The items a WheelView lists, in the shape the app's adapters implement. */
public interface WheelAdapter {
    int getItemCount();

    Object getItem(int position);
}
