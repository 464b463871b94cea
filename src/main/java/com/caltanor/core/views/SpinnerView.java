package com.caltanor.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The loading spinner of the product and offer lists (id activityIndicator in the layouts).
 */
public class SpinnerView extends ProgressBar {
    public SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
