/*
 * Starts the PictureSelector gallery for pictures and gives it a Glide image loader.
 * initMultiConfig sets up one multi-select run, and PictureSelector calls the nested engine for
 * every thumbnail, folder cover and preview it draws. The chosen pictures are not returned by this
 * method; they arrive later at the activity's result callback.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.photoview;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Opens PictureSelector's gallery for pictures. The answer comes to the activity's
 * onActivityResult with PictureConfig.CHOOSE_REQUEST (188); the pictures are compressed, since
 * the report screen takes only compressed ones.
 */
public class PictureSelectorConfig {

    /**
     * 多选图片
     *
     * @param max 最多能选择多少张图片
     */
    public static void initMultiConfig(Activity activity, int max) {
        // The chain allows images only, multiple selection from 1 up to max, four thumbnails per
        // row, previews, a camera entry and compression; forResult launches the picker. max limits
        // this one run only and knows nothing of pictures already held, so the caller has to pass
        // the room left, for example 24 - 20 = 4.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(new GlideEngine())
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(max)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isPreviewImage(true)
                .isCamera(true)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Loads the gallery's pictures with Glide.
     */
    private static class GlideEngine implements ImageEngine {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        /**
         * The long-image view and the completion callback go unused: a long picture loads into the
         * ordinary ImageView like any other.
         */
        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadAsGifImage(Context context, String url, ImageView imageView) {
            // asGif makes Glide decode the address as an animated GIF rather than a still bitmap.
            Glide.with(context).asGif().load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }
    }
}
