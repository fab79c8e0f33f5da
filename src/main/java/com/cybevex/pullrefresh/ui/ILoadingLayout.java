package com.cybevex.pullrefresh.ui;

/**
 * 刷新、加载接口
 */
public interface ILoadingLayout {

    /**
     * 构造状态接口
     */
    enum State {
        /**
         * NONE is the first constant, so it has ordinal 0 and is State.values()[0]. Inserting
         * constants above it shifts every later ordinal.
         */
        NONE,
        /**
         * The View is currently in it's Reset State
         */
        RESET,
        /**
         * The View is currently in the Pull to Refresh State
         */
        PULL_TO_REFRESH,

        /**
         * The View is currently in the Releas to Refresh State
         */
        RELEASE_TO_REFRESH,

        /**
         * The View is currently in the Refreshing State
         */
        REFRESHING,

        /**
         * The View is currently in the Loading State
         */
        @Deprecated
        LOADING,

        /**
         * 无数据状态
         */
        NO_MORE_DATA
    }

    public State getState();

    public void setState(State state);

    /**
     * Implementations receive the pull as a float scale of the layout, not as pixels.
     */
    public void onPull(float scaleOfLayout);

    public int getContentSize();

}
