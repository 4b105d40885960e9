package com.quasatra.seven.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * A sub-class of {@link com.bumptech.glide.RequestManager} that provides access to {@link Glide}'s
 * generated API, including both the default options in {@link RequestOptions} and the generated
 * API from any included {@link com.bumptech.glide.annotation.GlideExtension}s.
 *
 * @see RequestManager
 * @see Glide
 * @see RequestOptions
 */
public class GlideRequests extends RequestManager {
    /**
     * All arguments go straight to RequestManager. No extra state is kept.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override @CheckResult @NonNull
    public <ResourceType> GlideRequest<ResourceType> as(
        @NonNull Class<ResourceType> resourceClass) {
        // The base class builds its builders through as(), so returning GlideRequest here is what
        // makes the GlideRequest casts in the other overrides hold.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override @NonNull
    public GlideRequests applyDefaultRequestOptions(
        @NonNull RequestOptions requestOptions) {
        // The base method returns this manager, so the cast to GlideRequests always succeeds.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @SuppressWarnings("deprecation")
    @Override @NonNull
    public GlideRequests setDefaultRequestOptions(
        @NonNull RequestOptions requestOptions) {
        // As above, the base returns this instance. The call replaces the defaults, where
        // applyDefaultRequestOptions merges into them.
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    @Override @CheckResult @NonNull
    public GlideRequest<Bitmap> asBitmap() {
        // Safe cast because asBitmap() goes through the overridden as(). The same holds for asGif,
        // asDrawable, asFile and downloadOnly.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override @CheckResult @NonNull
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @Override @CheckResult @NonNull
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @Override @CheckResult @NonNull
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        // load() starts from asDrawable(), which this class overrides, so the result is a
        // GlideRequest.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @Override @CheckResult @NonNull
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @Override @CheckResult @NonNull
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override @CheckResult @NonNull
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @Override @CheckResult @NonNull
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @Override @CheckResult @NonNull
    public GlideRequest<Drawable> load(@Nullable Integer integer) {
        return (GlideRequest<Drawable>) super.load(integer);
    }

    @SuppressWarnings("deprecation")
    @Override @Deprecated @CheckResult
    public GlideRequest<Drawable> load(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @Override @CheckResult @NonNull
    public GlideRequest<Drawable> load(@Nullable byte[] bytes) {
        return (GlideRequest<Drawable>) super.load(bytes);
    }

    @Override @CheckResult @NonNull
    public GlideRequest<Drawable> load(@Nullable Object o) {
        return (GlideRequest<Drawable>) super.load(o);
    }

    @Override @CheckResult @NonNull
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    @Override @CheckResult @NonNull
    public GlideRequest<File> download(@Nullable Object o) {
        return (GlideRequest<File>) super.download(o);
    }

    @Override @CheckResult @NonNull
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            // Options that are not already GlideOptions are applied onto a fresh GlideOptions. The
            // stored defaults are therefore always a GlideOptions, so the generated extension
            // options stay available on every request this manager builds.
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
