/*
 * A WebView subclass with only the two standard view constructors, plus an empty listener
 * interface that other code can implement.
 */
package com.cyrivia.client.engineer.richeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The rich-text editor of the engineer Q&A screens (a WebView that edits HTML).
 */
public class RichEditor extends WebView {
    public RichEditor(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from an XML layout.
     */
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marks a listener of the editor's events.
     */
    public interface EditorListener {
    }
}
