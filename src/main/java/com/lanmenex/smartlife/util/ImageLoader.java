/*
 * Static helpers that build Glide requests to put an image source into an ImageView. The overloads
 * differ in which Context drives the request, which drawables show while loading, on failure or
 * for a null source, and whether disk and memory caches are used. Shorter overloads fill in
 * defaults and delegate to the six-argument load or loadCache, which build the actual
 * RequestOptions. No state is kept between calls.
 */
package com.lanmenex.smartlife.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lanmenex.smartlife.R;

/**
 * 图片加载 封装
 */

public class ImageLoader {
    public static void loadLocal(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    /**
     * The disk cache is off and animation is dropped, but skipMemoryCache is left unset, so a
     * bitmap already in memory can still be reused.
     */
    public static void loadLocal(Context context , ImageView view, String url) {
        RequestOptions requestOptions = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(context).load(url).apply(requestOptions).into(view);
    }


    public static void load(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    public static void loadCache(ImageView view, String url) {
        // Passes 0 for the placeholder, error and fallback ids, so no resource of this app is
        // named for any of the three slots.
        loadCache(view.getContext(), view, url, 0, 0, 0);
    }

    /**
     * The same mipmap serves as placeholder, error image and null-source image.
     */
    public static void load(Context context, ImageView view, String url) {
        load(context, view, url, R.mipmap.add_card_machine, R.mipmap.add_card_machine,R.mipmap
                .add_card_machine);
    }

    public static void load(ImageView view, String url, int placeHolderId, int errorId) {
        // errorId is passed twice, so a null url shows the same drawable as a failed load.
        load(view, url, placeHolderId, errorId, errorId);
    }

    public static void load(ImageView view, Object url, int placeHolderId, int errorId, int emptyId) {
        load(view.getContext(), view, url, placeHolderId, errorId, emptyId);
    }

    /**
     * Glide shows the fallback drawable when url is null and the error drawable when a non-null
     * load fails. With no disk cache and the memory cache skipped, every call fetches from the
     * source again.
     */
    public static void load(Context context, ImageView view, Object url, int placeHolderId,
                            int errorId, int emptyId) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeHolderId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .error(errorId)
                .fallback(emptyId);
        Glide.with(context).load(url).dontAnimate().apply(requestOptions).into(view);
    }
    /**
     * AUTOMATIC lets Glide pick what to store on disk, and the memory cache is kept, so a repeated
     * url can be served without refetching.
     */
    public static void loadCache(Context context, ImageView view, Object url, int placeHolderId, int errorId, int
                                 emptyId) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeHolderId)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false)
                .error(errorId)
                .fallback(emptyId);
        Glide.with(context).load(url).dontAnimate().apply(requestOptions).into(view);
    }


    /**
     * Unlike load, animation is not disabled here, so Glide's default transition applies.
     */
    public static void circleLoad(ImageView view, Object url) {
        RequestOptions requestOptions = new RequestOptions().
                placeholder(R.mipmap.me_icon_headportrait).
                error(R.mipmap.me_icon_headportrait).
                fallback(R.mipmap.me_icon_headportrait).
                circleCrop();//图片显示圆形
        //Glide图片加载也可以自定义显示圆角（RoundedCornersTransformation扩展类），根据需求自行判断
        Glide.with(view.getContext())
                .load(url)
                .apply(requestOptions).into(view);
    }

    /**
     * 加载gif图
     */
    public static void loadGif(ImageView view, Object url) {
        RequestOptions requestOptions = new RequestOptions();
        Glide.with(view.getContext())
                .load(url)
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    // Returning false lets Glide go on to show its usual failure result on the
                    // target.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        return false;
                    }

                    // Returning false lets Glide set the resource on the view itself.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean
                            isFirstResource) {
                        return false;
                    }
                })
                .into(view);
    }

}
