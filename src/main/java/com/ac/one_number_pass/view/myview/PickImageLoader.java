/*
 * Adapts the image picker's ImageLoader to Glide, which loads each path into the given ImageView,
 * center-cropped, showing the default image until loading finishes.
 */
package com.ac.one_number_pass.view.myview;

import android.content.Context;
import android.widget.ImageView;

import com.ac.one_number_pass.R;
import com.bumptech.glide.Glide;
import com.jaiky.imagespickers.ImageLoader;

public class PickImageLoader implements ImageLoader{
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // 使用Glide加载图片
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.global_img_default)
                .centerCrop()
                .into(imageView);
    }
}
