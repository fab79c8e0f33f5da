/*
 * Nests two static event types, usable without an outer instance: SelectTheme carries a
 * ClubAndThemeModel, Send carries nothing.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.club.ClubAndThemeModel;

public class SendPostEvent {

    public static class SelectTheme {
        public ClubAndThemeModel model;

        public SelectTheme(ClubAndThemeModel model) {
            this.model = model;
        }
    }

    public static class Send {

        public Send() {
        }
    }
}
