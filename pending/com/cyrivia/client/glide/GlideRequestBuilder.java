/*
 * Extends Glide's RequestBuilder so chained option and load calls hand back this subclass. Most
 * overrides forward to the superclass's same-named method and cast the result to
 * GlideRequestBuilder. There are two constructors: one takes the Glide instance, request manager,
 * transcode class and context, and one copies another builder while swapping the transcode class,
 * which K uses to derive a File builder. Each cast succeeds only while the superclass call returns
 * this builder or another instance of this class, such as its clone. Any other result throws
 * ClassCastException.
 */
package com.cyrivia.client.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import p5.c_2;
import p5.d_2;
import com.bumptech.glide.load.Transformation;

import r5.k_2;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * This class provides all the options from {@link com.bumptech.glide.RequestBuilder} as a
 * single builder class.
 *
 * @param <TranscodeType> The type of resource that will be delivered to the target.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    /**
     * Passes all four arguments unchanged to the superclass constructor and adds nothing of its
     * own.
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
        // The superclass constructor must run first, so the other builder's fields are read as its
        // arguments. G and L are then copied over, and super.G_2(other) is called directly, which
        // bypasses this class's G_2 override and its cast.
        super(other.D, other.B, transcodeClass, other.A);
        G = other.G;
        L = other.L;
        super.G_2(other);
    }


    /**
     * Unlike most overrides here, this one calls B with true as its second argument instead of the
     * superclass's A, then casts the result.
     */
    @Override
    @SuppressWarnings("unchecked")
    public BaseRequestOptions A(Transformation transformation) {
        return (GlideRequestBuilder<TranscodeType>) B(transformation, true);
    }

    /**
     * The flag goes to the superclass unchanged; only the runtime type of the result is checked by
     * the cast.
     */
    @Override
    @SuppressWarnings("unchecked")
    public BaseRequestOptions E(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.E(flag);
    }

    /**
     * The listener is handed to the superclass unchanged, and the cast fails with
     * ClassCastException if any other builder type comes back.
     */
    @SuppressWarnings("unchecked")
    @Override
    public RequestBuilder F(
            com.bumptech.glide.request.RequestListener requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.F(requestListener);
    }

    /**
     * applyOptions and a reach this same super.G_2 call, so all three apply options the same way
     * and differ only in their declared return type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public RequestBuilder G_2(
            BaseRequestOptions requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.G_2(requestOptions);
    }

    /**
     * Builds a separate File builder from this one through the copy constructor, then applies the
     * options held in RequestBuilder.N to that new builder rather than to this one.
     */
    @Override
    public RequestBuilder K() {
        return new GlideRequestBuilder<>(File.class, this)
                .applyOptions(RequestBuilder.N);
    }

    @SuppressWarnings("unchecked")
    @Override
    public RequestBuilder load(Bitmap bitmap) {
        // Bitmap models also get RequestOptions.F(k_2.b) applied on top of the current options. The same
        // setting applied through h would take effect on this builder.
        return (GlideRequestBuilder<TranscodeType>) U(bitmap).G_2(
                RequestOptions.F(k_2.b));
    }

    /**
     * Uri, Object and String models all go straight through U, while the Integer overload below
     * goes through the superclass's load instead.
     */
    @SuppressWarnings("unchecked")
    @Override
    public RequestBuilder load(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) U(uri);
    }

    /**
     * The resource id takes the superclass load path, not U as the other model overloads do.
     */
    @SuppressWarnings("unchecked")
    @Override
    public RequestBuilder load(Integer resourceId) {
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
     * Declared to return GlideRequestBuilder, so callers can keep chaining subclass methods
     * without casting the result themselves.
     */
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> applyOptions(BaseRequestOptions<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.G_2(options);
    }

    /**
     * The cast requires the superclass clone to return an instance of this class.
     */
    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * Calls super.G_2 rather than super.a, so every options-merging entry point on this builder
     * shares one superclass path.
     */
    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public BaseRequestOptions a(BaseRequestOptions requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.G_2(requestOptions);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public BaseRequestOptions c() {
        return (GlideRequestBuilder<TranscodeType>) super.c();
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public BaseRequestOptions e() {
        return (GlideRequestBuilder<TranscodeType>) super.e();
    }

    /**
     * Delegates to this class's own clone rather than to the superclass f_5, so both calls yield
     * the same kind of copy.
     */
    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public BaseRequestOptions f_5() {
        return clone();
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public BaseRequestOptions g(Class resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.g(resourceClass);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public BaseRequestOptions h(k_2 strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.h(strategy);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public BaseRequestOptions i(DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.i(strategy);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public BaseRequestOptions j(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.j(resourceId);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public BaseRequestOptions k(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.k(resourceId);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public BaseRequestOptions n() {
        return (GlideRequestBuilder<TranscodeType>) super.n();
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public BaseRequestOptions o() {
        return (GlideRequestBuilder<TranscodeType>) super.o();
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public BaseRequestOptions p() {
        return (GlideRequestBuilder<TranscodeType>) super.p();
    }

    /**
     * Width and height are forwarded in that order.
     */
    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public BaseRequestOptions r(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.r(width, height);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public BaseRequestOptions s(int size) {
        return (GlideRequestBuilder<TranscodeType>) super.s(size);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public BaseRequestOptions t(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.t(priority);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public BaseRequestOptions v(d_2 option, Object value) {
        return (GlideRequestBuilder<TranscodeType>) super.v(option, value);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public BaseRequestOptions w(c_2 format) {
        return (GlideRequestBuilder<TranscodeType>) super.w(format);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public BaseRequestOptions x(float value) {
        return (GlideRequestBuilder<TranscodeType>) super.x(value);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public BaseRequestOptions y(boolean skip) {
        return (GlideRequestBuilder<TranscodeType>) super.y(skip);
    }
}
