/*
 * Adds only a constructor that passes span count, orientation and the reverse-layout flag to
 * GridLayoutManager; measuring and layout are GridLayoutManager's own.
 */
package com.ac.one_number_pass.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 显示全部行的GridLayoutManager：自动测量时布局全部子项，wrap_content的RecyclerView因此显示所有行
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
