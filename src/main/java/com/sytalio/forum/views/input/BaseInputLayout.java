/*
 * Stacks a rich edit box above a bottom panel in a vertical LinearLayout, with subclasses
 * supplying both through the two factory methods. After adding them, the constructor wires each
 * one as the other's listener, so buttons in the edit box can open panels and panel actions can
 * reach the text. The remaining methods forward to whichever part exists, returning an empty
 * string, an empty list or false when that part is absent.
 */
package com.sytalio.forum.views.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public abstract class BaseInputLayout extends LinearLayout {
    public BaseRichEditLayout richEditLayout;
    public InputBottomLayout bottomLayout;
    public Context context;

    public BaseInputLayout(Context context) {
        this(context, null);
    }

    public BaseInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The factories run inside this constructor, before any subclass field initializers, so
     * subclass implementations cannot rely on their own fields yet.
     */
    public BaseInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        richEditLayout = createRichEditLayout();
        bottomLayout = createBottomLayout();
        if (richEditLayout != null)
            addView(richEditLayout);
        if (bottomLayout != null)
            addView(bottomLayout);
        // Runs after both views are added, so each side already exists when it is handed to the
        // other as a listener.
        bindLayouts();
    }

    public abstract BaseRichEditLayout createRichEditLayout();

    public abstract InputBottomLayout createBottomLayout();

    public String getEditContent() {
        if (richEditLayout != null)
            return richEditLayout.getEditContent();
        return "";
    }

    public ArrayList<String> getImages() {
        if (bottomLayout != null)
            return bottomLayout.getImages();
        return new ArrayList<String>();
    }

    /**
     * Assumes the rich edit layout exists whenever the bottom layout does, since only the bottom
     * layout is checked before both are used.
     */
    public void bindLayouts() {
        if (bottomLayout != null) {
            richEditLayout.setRichEditBottomListener(bottomLayout);
            bottomLayout.setRichEditListener(richEditLayout);
        }

    }

    /**
     * Unlike most setters here, this one and the two image-count methods below need a non-null
     * bottom layout.
     */
    public void setImages(ArrayList<String> list) {
        bottomLayout.addImages(list);
        refreshImageCount();
    }

    public void setMaxImageCount(int count) {
        if (bottomLayout != null)
            bottomLayout.setMaxCount(count);
    }

    public void setMaxTextCount(int count) {
        if (richEditLayout != null)
            richEditLayout.setMaxTextCount(count);
    }

    /**
     * True means an open panel was just closed; false means nothing was open or there is no bottom
     * layout.
     */
    public boolean collapsePanel() {
        if (bottomLayout != null)
            return bottomLayout.collapsePanel();
        return false;
    }

    public void clearEditor(boolean success) {
        if (richEditLayout != null)
            richEditLayout.resetInput(success);
    }

    public void setTextHint(String string) {
        if (richEditLayout != null)
            richEditLayout.setTextHint(string);
    }

    public void setSentText(String string) {
        if (richEditLayout != null)
            richEditLayout.setSentText(string);
    }

    public void setOnSendListener(OnSendListener listener) {
        if (richEditLayout != null)
            richEditLayout.setOnSendListener(listener);
    }

    public void setEditKeyListener(View.OnKeyListener listener, int actionId) {
        if (richEditLayout != null)
            richEditLayout.setEditKeyListener(listener, actionId);
    }

    public void refreshImageCount() {
        bottomLayout.refreshCount();
    }

    public void setShowImageCount(boolean show) {
        bottomLayout.setShowCount(show);
    }
}
