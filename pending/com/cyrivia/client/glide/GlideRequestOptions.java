/*
 * Extends Glide's RequestOptions so option calls hand back this final subclass. Most overrides
 * forward to the superclass's same-named method and cast the result to GlideRequestOptions. There
 * are three exceptions: A goes through B with true, clone goes through f_5, and m sets t itself
 * and returns this instance. Every cast checks the runtime type, so each forwarded call must get
 * back an object of this class, or a ClassCastException is thrown.
 */
package com.cyrivia.client.glide;

import com.bumptech.glide.Priority;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import p5.c_2;
import p5.d_2;
import com.bumptech.glide.load.Transformation;

import r5.k_2;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * This class provides all the options from {@link RequestOptions} as a single builder class.
 */
public final class GlideRequestOptions extends RequestOptions {

    /**
     * Passes true as the second argument of B rather than calling a superclass A.
     */
    @Override
    @SuppressWarnings("unchecked")
    public BaseRequestOptions A(Transformation transformation) {
        return (GlideRequestOptions) B(transformation, true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public BaseRequestOptions E(boolean flag) {
        return (GlideRequestOptions) super.E(flag);
    }

    /**
     * Follows the same super.a path as a below, but is declared to return GlideRequestOptions, so
     * callers need no cast.
     */
    @SuppressWarnings("unchecked")
    public GlideRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseRequestOptions a(BaseRequestOptions options) {
        return (GlideRequestOptions) super.a(options);
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    /**
     * Goes through super.f_5 rather than super.clone, so clone and f_5 share one copying path. The
     * f_5 override below declares no checked exception, so CloneNotSupportedException never
     * actually leaves this method.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Object clone()
            throws CloneNotSupportedException {
        return (GlideRequestOptions) super.f_5();
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseRequestOptions e() {
        return (GlideRequestOptions) super.e();
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseRequestOptions f_5() {
        return (GlideRequestOptions) super.f_5();
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseRequestOptions g(Class resourceClass) {
        return (GlideRequestOptions) super.g(resourceClass);
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseRequestOptions h(k_2 strategy) {
        return (GlideRequestOptions) super.h(strategy);
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseRequestOptions i(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.i(strategy);
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseRequestOptions j(int resourceId) {
        return (GlideRequestOptions) super.j(resourceId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseRequestOptions k(int resourceId) {
        return (GlideRequestOptions) super.k(resourceId);
    }

    // sets the lock flag directly and returns this instance
    @Override
    public BaseRequestOptions m() {
        // Unlike the other overrides, nothing is forwarded to the superclass here. t is assigned
        // directly and the caller gets back this very instance, so no cast is involved.
        t = true;
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseRequestOptions n() {
        return (GlideRequestOptions) super.n();
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseRequestOptions o() {
        return (GlideRequestOptions) super.o();
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseRequestOptions p() {
        return (GlideRequestOptions) super.p();
    }

    /**
     * Forwards width and height in that order.
     */
    @SuppressWarnings("unchecked")
    @Override
    public BaseRequestOptions r(int width, int height) {
        return (GlideRequestOptions) super.r(width, height);
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseRequestOptions s(int size) {
        return (GlideRequestOptions) super.s(size);
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseRequestOptions t(Priority priority) {
        return (GlideRequestOptions) super.t(priority);
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseRequestOptions v(d_2 option, Object value) {
        return (GlideRequestOptions) super.v(option, value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseRequestOptions w(c_2 format) {
        return (GlideRequestOptions) super.w(format);
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseRequestOptions x(float value) {
        return (GlideRequestOptions) super.x(value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseRequestOptions y(boolean skip) {
        return (GlideRequestOptions) super.y(skip);
    }
}
