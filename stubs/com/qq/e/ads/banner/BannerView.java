// Stand-in for the gdt ad network SDK's banner: a view showing the ad's title.
package com.qq.e.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public final class BannerView extends FrameLayout {

    public interface LoadListener {

        void onADReceive(BannerView view);

        void onNoAD(AdError error);
    }

    public BannerView(Context context, String title) {
        super(context);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        addView(titleView);
    }
}
