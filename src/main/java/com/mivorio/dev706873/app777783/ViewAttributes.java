package com.mivorio.dev706873.app777783;

/**
 * The custom views' attribute arrays, from res/values/attrs.xml.
 */
final class ViewAttributes {

    static final class Styleable {
        static final int[] SlidingPanel = R.styleable.SlidingPanel;
        static final int[] TintableImageView = R.styleable.TintableImageView;
    }
}
