/*
 * Help screen for users who forgot their pay password but have no phone to receive a code. It
 * shows one line of text in which an icon and a link both open customer service. The text is built
 * from three string resources, with clickable spans laid over the middle part.
 */
package com.gm.login.ui.pay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.utils.LoginStyleUtil;
import com.gm.login.utils.LoginWebUtil;
import com.gm.login.views.ClickableImageSpan;
import com.gm.login.views.ClickableMovementMethod;

public class ForgetPayPwdNotBindActivity extends GMBaseActivity {
    /**
     * Takes no extras, since this screen needs no user data.
     */
    public static void launch(Context context) {
        ActivityUtil.startActivity(context, ForgetPayPwdNotBindActivity.class);
    }

    AbTitleBar title_bar;
    TextView tv_forget_pwd_first;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_forget_pay_pwd_not_bind;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar = v(R.id.title_bar);
        tv_forget_pwd_first = v(R.id.tv_forget_pwd_first);
        LoginStyleUtil.setTitleBar(title_bar, ResUtil.getString(R.string.forget_pay_pwd));

        initServiceText();
    }

    public void initServiceText() {
        // Example: if part1 is 10 characters and part2 is 12, start is 10, end is 14 and textEnd
        // is 22. The icon then covers characters 10 to 13, the link covers 14 to 21, and part3
        // stays plain.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(getResources().getString(R.string.forget_pay_pew_hint_step_first_part1));

        int start = spannable.length();
        // 图标占据 part2 的前 4 个字符
        int end = start + 4;
        spannable.append(getResources().getString(R.string.forget_pay_pew_hint_step_first_part2));

        int textEnd = spannable.length();
        spannable.append(getResources().getString(R.string.forget_pay_pew_hint_step_first_part3));

        // INCLUSIVE_EXCLUSIVE spans grow with text inserted at their start but not at their end.
        spannable.setSpan(new ServiceIconSpan(this, R.drawable.ic_online_service), start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ServiceTextSpan(), end,
                textEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // A transparent highlight keeps a tapped span from flashing a colored background.
        tv_forget_pwd_first.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Without a movement method that passes touches to the spans, their onClick would never be
        // called.
        tv_forget_pwd_first.setMovementMethod(new ClickableMovementMethod());
        tv_forget_pwd_first.setText(spannable);
    }

    public class ServiceTextSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the underline is set here, and super is not called, so the default link color
            // is not applied and the text keeps its normal color.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // The icon span below does the same thing, so tapping either the icon or the text
            // opens customer service.
            LoginWebUtil.contactService(ForgetPayPwdNotBindActivity.this);
        }
    }

    public class ServiceIconSpan extends ClickableImageSpan {
        public ServiceIconSpan(Drawable d) {
            super(d);
        }

        public ServiceIconSpan(Context context, int resId) {
            super(context, resId);
        }

        @Override
        public void onClick(View view) {
            LoginWebUtil.contactService(ForgetPayPwdNotBindActivity.this);
        }
    }
}
