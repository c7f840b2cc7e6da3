package com.pririren.journeyhelper.util.rxtools;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.pririren.journeyhelper.util.ImageLoader;

public class RxImageTool {
    /**
     * Shows the image full screen; a tap closes it.
     */
    public static void showBigImageView(Context context, Uri uri) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        ImageLoader.loadImage(context, imageView, uri.toString());
        dialog.show();
    }
}
