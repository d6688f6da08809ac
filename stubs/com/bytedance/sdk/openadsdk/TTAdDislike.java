// Stand-in for the tt ad network SDK's dislike: the callback of the dislike choice.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {

        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
