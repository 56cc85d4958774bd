/*
 * Image view that keeps the width from the normal measure pass and forces its height to 0.5625
 * times that width, giving a 16:9 box.
 */
package com.taldarix.school.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomImageView extends AppCompatImageView {

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Here, we're using 16:9 aspect ratio.
        int width = getMeasuredWidth();
        // For example, a width of 1080 gives 607.5, which rounds to 608; the parent's height spec
        // is ignored.
        int height = Math.round(width * 0.5625f); // 0.5625 is the calculated height for 16:9 aspect ratio.

        setMeasuredDimension(width, height);
    }
}
