package com.pririren.journeyhelper.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.net.URLs;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Loads pictures with Picasso; R.mipmap.default_image shows while loading, on failure and for an
 * empty path. A server path without a scheme is taken relative to URLs.APIHTTP.
 */
public class ImageLoader {

    public static void loadHead(Context context, ImageView imageView, String url) {
        loadImage(context, imageView, url);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = URLs.APIHTTP + url;
        }
        Picasso.get().load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(R.mipmap.default_image).error(R.mipmap.default_image).into(imageView);
    }

    public static void loadImageBanner(Context context, ImageView imageView, String url) {
        loadImage(context, imageView, url);
    }

    public static void loadMessageImage(Context context, ImageView imageView, String url) {
        loadImage(context, imageView, url);
    }

    /**
     * A picture from a file on the device. The flag is false at every call and changes nothing.
     */
    public static void loadHeadLocal(Context context, ImageView imageView, String filePath, boolean flag) {
        Picasso.get().load(new File(filePath))
                .placeholder(R.mipmap.default_image).error(R.mipmap.default_image).into(imageView);
    }
}
