/*
 * Event carrying a target home tab index, posted by HomeHandler through EventBus.
 */
package com.gm.lib.hybrid.event;

/**
 * <p>
 * 跳转某个Tab页
 */
public class GMJumpHomeEvent {
    public GMJumpHomeEvent() {

    }

    public class JumpTab {
        public int tab;

        public JumpTab(int tab) {
            this.tab = tab;
        }
    }


}
