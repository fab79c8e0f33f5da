/*
 * Groups the title bar events that TitleHandler, TitleLeftHandler and TitleRightHandler post
 * through EventBus. Each is a non-static inner class, so callers create it as new
 * GMTitleBarEvent().new X(...), and subscribers tell them apart by class.
 */
package com.gm.lib.hybrid.event;

import com.gm.lib.hybrid.model.TitleBarModel;

/**
 * <p>
 * 标题栏
 *
 */
public class GMTitleBarEvent {

    public class TitleBar {
        public TitleBar(TitleBarModel model) {
            this.model = model;
        }

        public TitleBarModel model;

    }

    public class TitleBarShow {
        public TitleBarShow(int visible) {
            this.visible = visible;
        }

        /**
         * Holds View.VISIBLE or View.GONE as set by TitleHandler, not a boolean.
         */
        public int visible;

    }

    public class TitleBarTextChanged {
        public TitleBarTextChanged(String title) {
            this.title = title;
        }

        public String title;

    }

    public class TitleBarLeftShow {
        public TitleBarLeftShow(int visible) {
            this.visible = visible;
        }

        /**
         * Same View.VISIBLE or View.GONE value, set by TitleLeftHandler.
         */
        public int visible;

    }

    public class TitleBarRightIcon {
        public TitleBarRightIcon(String icon) {
            this.icon = icon;
        }

        public String icon;

    }

    public class TitleBarRightText {
        public TitleBarRightText(String text) {
            this.text = text;
        }

        public String text;
    }

}
