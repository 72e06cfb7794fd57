/*
 * Stand-in for the GDT ad SDK's VideoOption: not the real SDK; the stand-in plays no video, so the options are
 * accepted and not kept.
 */
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class Builder {

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
