/*
 * Gives the login module's layout, view and string ids under the nested holders Layout, Id and
 * StringRes. Each field holds the same value as the R field of the same name, so R2.Id.x and
 * R.id.x are interchangeable.
 */
package com.gm.login;

/**
 * Resource ids under the names the older screens use (R2.Layout, R2.Id, R2.StringRes).
 * Each value is the id aapt gives in com.gm.login.R.
 */
public final class R2 {

    /**
     * Layouts of the bind-change, password-change and password-verify screens. A field here only
     * compiles while the matching layout file exists.
     */
    public static final class Layout {
        public static final int change_bind_activity = R.layout.change_bind_activity;
        public static final int change_pwd_activity = R.layout.change_pwd_activity;
        public static final int verify_pwd_activity = R.layout.verify_pwd_activity;
    }

    /**
     * View ids used by the older screens. A view looked up through R2 needs a field here named
     * like its R.id entry. If an id is removed from every layout, the build breaks here.
     */
    public static final class Id {
        public static final int bt_voice = R.id.bt_voice;
        public static final int btn_ok = R.id.btn_ok;
        public static final int btn_set_pwd = R.id.btn_set_pwd;
        public static final int btn_verify = R.id.btn_verify;
        public static final int edit_confirm_pwd = R.id.edit_confirm_pwd;
        public static final int edit_new_pwd = R.id.edit_new_pwd;
        public static final int edit_pwd = R.id.edit_pwd;
        public static final int ll_code = R.id.ll_code;
        public static final int title_bar = R.id.title_bar;
        public static final int titlebar_base = R.id.titlebar_base;
        public static final int tv_error_message = R.id.tv_error_message;
        public static final int tv_num = R.id.tv_num;
    }

    /**
     * A nested class named String would shadow java.lang.String everywhere inside R2, so string
     * ids live under StringRes.
     */
    public static final class StringRes {
        public static final int change_pwd_title = R.string.change_pwd_title;
        public static final int find_pwd_new = R.string.find_pwd_new;
        public static final int find_pwd_new_repeat = R.string.find_pwd_new_repeat;
        public static final int find_success = R.string.find_success;
        public static final int old_pwd_error = R.string.old_pwd_error;
        public static final int register_error_pwd_inconsistent = R.string.register_error_pwd_inconsistent;
        public static final int set_new_pwd_error = R.string.set_new_pwd_error;
        public static final int verify_pwd_hint = R.string.verify_pwd_hint;
        public static final int verify_pwd_title = R.string.verify_pwd_title;
    }
}
