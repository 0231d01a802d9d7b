/*
 * Banner-library image loader that loads the given path into the ImageView with Picasso; a path
 * that is not a String makes the cast throw.
 */
package com.ac.one_number_pass.view.myview;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Picasso.with(context)
                .load((String) path)
                .into(imageView);
    }
}
