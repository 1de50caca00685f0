/*
 * Adds a package-visible page-change listener field to ViewPager; its one constructor takes
 * attributes, so it is built by layout inflation.
 */
package com.mivorio.dev706873.app777783;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager.
 */
public class PhotoViewPager extends ViewPager {

    ViewPager.OnPageChangeListener onPageChangeListener;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
