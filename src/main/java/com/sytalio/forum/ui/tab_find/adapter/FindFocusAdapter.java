/*
 * Gives the exception adapter a helper that routes every state, such as no network, no data and
 * prompts with buttons, to a single FindExceptionView. The helper comes from
 * createExceptionHelper, and getExceptionView reads its view back through the inherited helper
 * field. Most states go to the view's inner exception layout, while minimum height and padding are
 * applied to the outer view.
 */
package com.sytalio.forum.ui.tab_find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.forum.ui.tab_find.view.FindExceptionView;
import com.sytalio.forum.views.exception.ExceptionAdapter;
import com.sytalio.forum.views.exception.IExceptionHelper;

/**
 * 发现-关注 的异常adapter：异常提示和没有关注时的推荐用户都在 FindExceptionView 中显示
 */
public class FindFocusAdapter extends ExceptionAdapter<FindFocusAdapter.FocusExceptionHelper> {

    public FindFocusAdapter(Context context) {
        super(context);
    }

    @Override
    public FocusExceptionHelper createExceptionHelper(Context context) {
        return new FocusExceptionHelper(FindExceptionView.newInstance(context));
    }

    public FindExceptionView getExceptionView() {
        // Reads the helper's package-private field directly, so the result depends on the
        // inherited helper already being set.
        return helper.exceptionView;
    }

    /**
     * 异常提示显示在 FindExceptionView 的异常布局上
     */
    public static class FocusExceptionHelper implements IExceptionHelper {
        /**
         * The one view behind every state. getView returns it, so this is what the list shows.
         */
        FindExceptionView exceptionView;

        public FocusExceptionHelper(FindExceptionView exceptionView) {
            this.exceptionView = exceptionView;
        }

        @Override
        public void showNotNetwork() {
            // Each state is shown on the inner exception layout, not on FindExceptionView itself.
            exceptionView.getmExceptionLayout().showNotNetwork();
        }

        @Override
        public void showNotData() {
            exceptionView.getmExceptionLayout().showNotData();
        }

        @Override
        public ImageView showExceptionPromptImg(int id) {
            exceptionView.getmExceptionLayout().showexception_prompt_img(id);
            // Returns the prompt image view after showing it, so the caller can adjust it further.
            return exceptionView.getmExceptionLayout().exception_prompt_img;
        }

        @Override
        public TextView showExceptionPromptImgAndBtn(int id, String text) {
            return exceptionView.getmExceptionLayout().showPromptAndBtn(id, text);
        }

        @Override
        public TextView showExceptionPromptImgAndBtn(int id, int btnid, String text) {
            return exceptionView.getmExceptionLayout().showPromptAndBtn(id, btnid, text);
        }

        @Override
        public TextView showExceptionPromptContentAndBtnStr(int id, String text) {
            // 只显示文字和按钮，按钮文字为 id
            TextView button = exceptionView.getmExceptionLayout().exception_prompt_btn;
            // The state is built by hand: the image is hidden, the text is set, and the button is
            // shown. id goes to TextView.setText(int), so it must be a string resource.
            exceptionView.getmExceptionLayout().exception_prompt_img.setVisibility(View.GONE);
            exceptionView.getmExceptionLayout().exception_prompt_text.setText(text);
            button.setVisibility(View.VISIBLE);
            button.setText(id);
            return button;
        }

        @Override
        public void setMinContentHeight(int height) {
            // Minimum height and padding apply to the outer view that wraps the exception layout.
            exceptionView.setMinimumHeight(height);
        }

        @Override
        public void setContentPadding(int left, int top, int right, int bottom) {
            exceptionView.setPadding(left, top, right, bottom);
        }

        @Override
        public View getView() {
            return exceptionView;
        }
    }
}
