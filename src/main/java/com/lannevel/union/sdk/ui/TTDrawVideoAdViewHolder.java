package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Views of listitem_tt_ad_draw_video (tt feed draw ad, compact layout).
 */
public final class TTDrawVideoAdViewHolder {

    public ViewGroup layout_container_ad;
    public FrameLayout video_layout;
    public ImageView img_thumb;
    public RelativeLayout adInfoContainer;
    public LinearLayout layoutTitle;
    public TextView ad_title;
    public TextView tv_ad_desc;
    public TextView ad_video_time;
    public LinearLayout layoutAction;
    public TextView ad_action;

    public TTDrawVideoAdViewHolder(View view) {
        layout_container_ad = (ViewGroup) view.findViewById(R.id.layout_container_ad);
        video_layout = (FrameLayout) view.findViewById(R.id.video_layout);
        img_thumb = (ImageView) view.findViewById(R.id.img_thumb);
        adInfoContainer = (RelativeLayout) view.findViewById(R.id.adInfoContainer);
        layoutTitle = (LinearLayout) view.findViewById(R.id.layoutTitle);
        ad_title = (TextView) view.findViewById(R.id.ad_title);
        tv_ad_desc = (TextView) view.findViewById(R.id.tv_ad_desc);
        ad_video_time = (TextView) view.findViewById(R.id.ad_video_time);
        layoutAction = (LinearLayout) view.findViewById(R.id.layoutAction);
        ad_action = (TextView) view.findViewById(R.id.ad_action);
    }
}
