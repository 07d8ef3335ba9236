package com.cyrivia.client.glide;

import com.bumptech.glide.Priority;

import h6.a_2;
import h6.h_2;

import p5.c_2;
import p5.d_2;
import p5.g_2;

import r5.k_2;

import y5.l_2;

/**
 * This class provides all the options from {@link h_2} as a single builder class.
 */
public final class GlideRequestOptions extends h_2 {

    /**
     * Each override returns the inherited result cast to this class, so chained option calls keep
     * the GlideRequestOptions type. The cast holds only while the parent returns the same instance
     * or a clone of it.
     */
    @Override
    @SuppressWarnings("unchecked")
    public a_2 A(g_2 transformation) {
        // The second argument true passes the transformation to B as required rather than
        // optional.
        return (GlideRequestOptions) B(transformation, true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public a_2 E(boolean flag) {
        return (GlideRequestOptions) super.E(flag);
    }

    /**
     * Typed alias of a(options) that lets callers get GlideRequestOptions back without a cast.
     */
    @SuppressWarnings("unchecked")
    public GlideRequestOptions applyOptions(a_2<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    @SuppressWarnings("unchecked")
    @Override
    public a_2 a(a_2 options) {
        return (GlideRequestOptions) super.a(options);
    }

    @SuppressWarnings("unchecked")
    @Override
    public a_2 b() {
        return (GlideRequestOptions) super.b();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object clone()
            throws CloneNotSupportedException {
        // Delegates to f_5, so clone and f_5 return the same kind of copy.
        return (GlideRequestOptions) super.f_5();
    }

    @SuppressWarnings("unchecked")
    @Override
    public a_2 e() {
        return (GlideRequestOptions) super.e();
    }

    @SuppressWarnings("unchecked")
    @Override
    public a_2 f_5() {
        return (GlideRequestOptions) super.f_5();
    }

    @SuppressWarnings("unchecked")
    @Override
    public a_2 g(Class resourceClass) {
        return (GlideRequestOptions) super.g(resourceClass);
    }

    @SuppressWarnings("unchecked")
    @Override
    public a_2 h(k_2 strategy) {
        return (GlideRequestOptions) super.h(strategy);
    }

    @SuppressWarnings("unchecked")
    @Override
    public a_2 i(l_2 strategy) {
        return (GlideRequestOptions) super.i(strategy);
    }

    @SuppressWarnings("unchecked")
    @Override
    public a_2 j(int resourceId) {
        return (GlideRequestOptions) super.j(resourceId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public a_2 k(int resourceId) {
        return (GlideRequestOptions) super.k(resourceId);
    }

    // sets the lock flag directly and returns this instance
    @Override
    public a_2 m() {
        // Sets t to true and returns this without calling the parent method, so any other work the
        // parent's m would do does not happen here.
        t = true;
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public a_2 n() {
        return (GlideRequestOptions) super.n();
    }

    @SuppressWarnings("unchecked")
    @Override
    public a_2 o() {
        return (GlideRequestOptions) super.o();
    }

    @SuppressWarnings("unchecked")
    @Override
    public a_2 p() {
        return (GlideRequestOptions) super.p();
    }

    /**
     * Width and height are passed to the parent unchanged, with no range checks in this class.
     */
    @SuppressWarnings("unchecked")
    @Override
    public a_2 r(int width, int height) {
        return (GlideRequestOptions) super.r(width, height);
    }

    @SuppressWarnings("unchecked")
    @Override
    public a_2 s(int size) {
        return (GlideRequestOptions) super.s(size);
    }

    @SuppressWarnings("unchecked")
    @Override
    public a_2 t(Priority priority) {
        return (GlideRequestOptions) super.t(priority);
    }

    @SuppressWarnings("unchecked")
    @Override
    public a_2 v(d_2 option, Object value) {
        return (GlideRequestOptions) super.v(option, value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public a_2 w(c_2 format) {
        return (GlideRequestOptions) super.w(format);
    }

    @SuppressWarnings("unchecked")
    @Override
    public a_2 x(float value) {
        return (GlideRequestOptions) super.x(value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public a_2 y(boolean skip) {
        return (GlideRequestOptions) super.y(skip);
    }
}
