/*
 * Holds eight views, taken in constructor order and kept as final fields. b is the root that
 * getRoot returns, and the others are left for the caller to use by position.
 */
package com.google.android.material.datepicker;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding shared by two screens of the same shape: the home page (root, cart box, cart count,
 * customer service, location, list, refresh layout, empty text) and the web page (root, back, cart
 * button, progress, share, title, toolbar, container). Fields follow the constructor's order.
 */
public final class c_2 implements ViewBinding {
    @NonNull
    public final View b;
    @NonNull
    public final View c;
    @NonNull
    public final View d;
    @NonNull
    public final View e;
    @NonNull
    public final View f;
    @NonNull
    public final View g;
    @NonNull
    public final View h;
    @NonNull
    public final View i;

    public c_2(@NonNull View b, @NonNull View c, @NonNull View d, @NonNull View e, @NonNull View f,
               @NonNull View g, @NonNull View h, @NonNull View i) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The root is the first constructor argument, so callers must pass the layout's root view
        // there.
        return b;
    }
}
