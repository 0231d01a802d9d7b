/*
 * Feeds a ViewPager a strip of images that seems endless: getCount reports Integer.MAX_VALUE
 * pages, and each page shows the image at its position modulo the array length. The pages
 * therefore repeat the array in order.
 */
package com.ac.one_number_pass.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class VpAdaper extends PagerAdapter {
    private Context context;
    private int[] imgId;

    public VpAdaper(Context context, int[] imgId) {
        this.context = context;
        this.imgId = imgId;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Wraps the page position into the array: with three images, position 7 shows imgId[1]. An
        // empty array makes this modulo throw.
        position = position % imgId.length;
        ImageView imageVIew = new ImageView(context);
        imageVIew.setImageResource(imgId[position]);
        imageVIew.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(imageVIew);
        return imageVIew;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page object is the ImageView that instantiateItem added, so removing it detaches
        // that page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }


}
