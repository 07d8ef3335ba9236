package com.cyrivia.client.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import h6.a_2;
import h6.h_2;

import java.io.File;

import p5.c_2;
import p5.d_2;
import p5.g_2;

import r5.k_2;

import y5.l_2;

/**
 * This class provides all the options from {@link com.bumptech.glide.RequestBuilder} as a
 * single builder class.
 *
 * @param <TranscodeType> The type of resource that will be delivered to the target.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    /**
     * Creates a builder for transcodeClass that is bound to the given Glide instance, request
     * manager and context.
     */
    public GlideRequestBuilder(
            Glide glide,
            RequestManager requestManager,
            Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    // copies the source builder's context, model and options
    public GlideRequestBuilder(Class<TranscodeType> transcodeClass,
                               RequestBuilder<?> other) {
        // Calls the parent constructor with the source builder's D, B and A fields. Then G and L
        // are copied before G_2(other) applies the source's options to this builder.
        super(other.D, other.B, transcodeClass, other.A);
        G = other.G;
        L = other.L;
        super.G_2(other);
    }


    /**
     * As in the options class, each override casts the parent's result to GlideRequestBuilder so
     * that chained calls keep TranscodeType.
     */
    @Override
    @SuppressWarnings("unchecked")
    public a_2 A(g_2 transformation) {
        return (GlideRequestBuilder<TranscodeType>) B(transformation, true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public a_2 E(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.E(flag);
    }

    @SuppressWarnings("unchecked")
    @Override
    public RequestBuilder F(
            h6.g_2 requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.F(requestListener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public RequestBuilder G_2(
            a_2 requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.G_2(requestOptions);
    }

    @Override
    public RequestBuilder K() {
        // Builds a File-typed copy of this builder's state and applies the shared options N to it.
        // Later changes to either builder do not affect the other.
        return new GlideRequestBuilder<>(File.class, this)
                .applyOptions(RequestBuilder.N);
    }

    @SuppressWarnings("unchecked")
    @Override
    public RequestBuilder load(Bitmap bitmap) {
        // Bitmap models also get h_2.F(k_2.b) applied on top of the current options. The same
        // setting applied through h would take effect on this builder.
        return (GlideRequestBuilder<TranscodeType>) U(bitmap).G_2(
                h_2.F(k_2.b));
    }

    @SuppressWarnings("unchecked")
    @Override
    public RequestBuilder load(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) U(uri);
    }

    @SuppressWarnings("unchecked")
    @Override
    public RequestBuilder load(Integer resourceId) {
        // Only this overload goes through super.load. The others call U directly and skip any
        // extra handling the parent's own load overloads add.
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public RequestBuilder load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) U(model);
    }

    @SuppressWarnings("unchecked")
    @Override
    public RequestBuilder load(String string) {
        return (GlideRequestBuilder<TranscodeType>) U(string);
    }

    /**
     * Typed alias of G_2 that returns this builder's own type.
     */
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> applyOptions(a_2<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.G_2(options);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public a_2 a(a_2 requestOptions) {
        // Sends generic option merging through G_2, so a() and G_2() behave the same on this
        // builder.
        return (GlideRequestBuilder<TranscodeType>) super.G_2(requestOptions);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public a_2 c() {
        return (GlideRequestBuilder<TranscodeType>) super.c();
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public a_2 e() {
        return (GlideRequestBuilder<TranscodeType>) super.e();
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public a_2 f_5() {
        // Returns clone(), so f_5 and clone yield the same copy.
        return clone();
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public a_2 g(Class resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.g(resourceClass);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public a_2 h(k_2 strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.h(strategy);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public a_2 i(l_2 strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.i(strategy);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public a_2 j(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.j(resourceId);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public a_2 k(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.k(resourceId);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public a_2 n() {
        return (GlideRequestBuilder<TranscodeType>) super.n();
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public a_2 o() {
        return (GlideRequestBuilder<TranscodeType>) super.o();
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public a_2 p() {
        return (GlideRequestBuilder<TranscodeType>) super.p();
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public a_2 r(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.r(width, height);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public a_2 s(int size) {
        return (GlideRequestBuilder<TranscodeType>) super.s(size);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public a_2 t(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.t(priority);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public a_2 v(d_2 option, Object value) {
        return (GlideRequestBuilder<TranscodeType>) super.v(option, value);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public a_2 w(c_2 format) {
        return (GlideRequestBuilder<TranscodeType>) super.w(format);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public a_2 x(float value) {
        return (GlideRequestBuilder<TranscodeType>) super.x(value);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public a_2 y(boolean skip) {
        return (GlideRequestBuilder<TranscodeType>) super.y(skip);
    }
}
