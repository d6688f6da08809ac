/*
 * Holds the countdown TextView of a ks draw ad item, looked up once by id in the given view so
 * callers can update it directly.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * The ks draw ad's countdown text in listitem_ks_ad_draw_video (scene 1).
 */
public final class KSDrawVideoAdViewHolder {

    public TextView ad_video_time;

    public KSDrawVideoAdViewHolder(View view) {
        ad_video_time = view.findViewById(R.id.ad_video_time);
    }
}
