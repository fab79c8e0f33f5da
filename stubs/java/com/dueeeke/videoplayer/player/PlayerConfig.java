// Stand-in for DKVideoPlayer 2.x (not available here): player options.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    public boolean isLooping;
    public boolean enableCache;
    public boolean savingProgress;
    public boolean addToPlayerManager;

    public static class Builder {
        private final PlayerConfig mConfig = new PlayerConfig();

        public Builder setLooping() {
            mConfig.isLooping = true;
            return this;
        }

        public Builder enableCache() {
            mConfig.enableCache = true;
            return this;
        }

        public Builder savingProgress() {
            mConfig.savingProgress = true;
            return this;
        }

        public Builder addToPlayerManager() {
            mConfig.addToPlayerManager = true;
            return this;
        }

        public PlayerConfig build() {
            return mConfig;
        }
    }
}
