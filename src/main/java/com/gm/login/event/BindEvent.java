/*
 * Holds three static nested types for binding outcomes. Email carries an address, Phone carries a
 * number with its country code, and Success carries nothing.
 */
package com.gm.login.event;

public class BindEvent {

    public static class Email {
        public String email = "";

        /**
         * The constructor overwrites the empty-string default, so a null argument leaves the field
         * null.
         */
        public Email(String email) {
            this.email = email;
        }
    }

    public static class Phone {
        public String phone = "";
        public String countryCode = "";

        public Phone(String phone, String countryCode) {
            this.phone = phone;
            this.countryCode = countryCode;
        }
    }

    /** 第三方账号绑定成功 */
    public static class Success {
    }
}
