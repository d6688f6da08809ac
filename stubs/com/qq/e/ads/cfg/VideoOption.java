// Stand-in for the gdt ad network SDK's video options: holds what its Builder was given.
package com.qq.e.ads.cfg;

public final class VideoOption {

    public static final class AutoPlayPolicy {

        public static final int ALWAYS = 1;
    }

    private final int autoPlayPolicy;
    private final boolean autoPlayMuted;
    private final boolean detailPageMuted;
    private final boolean needProgressBar;

    /**
     * The values are only stored and nothing here reads them, while the SDK's video player follows
     * them.
     */
    private VideoOption(Builder builder) {
        this.autoPlayPolicy = builder.autoPlayPolicy;
        this.autoPlayMuted = builder.autoPlayMuted;
        this.detailPageMuted = builder.detailPageMuted;
        this.needProgressBar = builder.needProgressBar;
    }

    public static final class Builder {

        private int autoPlayPolicy;
        private boolean autoPlayMuted;
        private boolean detailPageMuted;
        private boolean needProgressBar;

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            this.autoPlayPolicy = autoPlayPolicy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            this.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public Builder setDetailPageMuted(boolean detailPageMuted) {
            this.detailPageMuted = detailPageMuted;
            return this;
        }

        public Builder setNeedProgressBar(boolean needProgressBar) {
            this.needProgressBar = needProgressBar;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
