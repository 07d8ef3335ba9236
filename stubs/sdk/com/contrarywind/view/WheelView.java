// Stand-in for Android-PickerView's wheel (com.contrarywind:wheelview): not served by any registry here.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A wheel without scrolling: one TextView row per adapter item, the current one selected. Tapping
 * a row makes it current and tells the listener; setCurrentItem does not.
 */
public class WheelView extends LinearLayout {
    private WheelAdapter adapter;
    private int currentItem;
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            TextView row = new TextView(getContext());
            row.setText(String.valueOf(adapter.getItem(i)));
            int index = i;
            // Selection here comes only from a tap on a row, whereas the library's wheel, which
            // draws its items itself, reports one when a scroll or fling comes to rest.
            row.setOnClickListener(v -> {
                setCurrentItem(index);
                if (listener != null) {
                    listener.onItemSelected(index);
                }
            });
            addView(row);
        }
        setCurrentItem(Math.min(currentItem, Math.max(getChildCount() - 1, 0)));
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == currentItem);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
