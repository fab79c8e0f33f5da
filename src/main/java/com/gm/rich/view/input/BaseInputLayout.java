/*
 * A vertical container that builds a toolbar row and a bottom panel through abstract factory
 * methods, stacks them in that order and links them to each other. The toolbar receives the bottom
 * panel as its RichEditBottomListener, and the bottom panel receives the toolbar as its
 * RichEditListener, so each side can drive the other. The public methods delegate to one of the
 * two parts. Most of them quietly do nothing, or return an empty default, when that part is
 * absent.
 */
package com.gm.rich.view.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public abstract class BaseInputLayout extends LinearLayout{
	public Context mContext;
	public BaseRichEditLayout toolBar;
	public InputBottomLayout bottomLayout;
	public BaseInputLayout(Context context) {
		this(context, null);
	}
	public BaseInputLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public BaseInputLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		setOrientation(VERTICAL);
		// These factories run inside the superclass constructor, so a subclass's own field
		// initialisers have not run yet when they are called.
		toolBar = createToolBar();
		bottomLayout = createBottomView();
		if (toolBar != null) {
			// The toolbar is added before the bottom layout, so in this vertical layout it sits on
			// top.
			addView(toolBar);
		}
		if(bottomLayout != null) {
			addView(bottomLayout);
		}
		// Runs only after both parts exist, because it links one to the other.
		setListener();
	}

	public String getEditContent() {
		return toolBar != null ? toolBar.getEditContent() : "";
	}

	public ArrayList<String> getImages() {
		return bottomLayout != null ? bottomLayout.getImages() :new ArrayList<String>();
	}

	public abstract InputBottomLayout createBottomView();
	public abstract BaseRichEditLayout createToolBar();

	public void setListener() {
		// With no bottom layout nothing is linked. When a bottom layout exists, toolBar must be
		// non-null.
		if(bottomLayout == null) {
			return;
		}
		toolBar.setRichEditBottomListener(bottomLayout);
		bottomLayout.setRichEditListener(toolBar);
	}

	/**
	 * 显示上次编辑的图片
	 * @param files 原始编辑的图片列表
	 */
	public void showImages(ArrayList<String> files) {
		// Unlike the setters, this has no null check and needs a bottom layout. The count is
		// refreshed after the images are added.
		bottomLayout.addImages(files);
		updateImageCounts();
	}

	/**
	 * 设置最大可以选择的图片的数量
	 * @param counts
	 */
	public void setMaxImageCount(int counts) {
		if(bottomLayout != null) {
			bottomLayout.selectImageCount(counts);
		}
	}

	/**
	 * 设置文本输入的最大限制
	 * @param counts
     */
	public void setMaxTextCount(int counts) {
		if(toolBar != null) {
			toolBar.setMaxTextCount(counts);
		}
	}

	/**
	 * 返回按钮被按下的处理
	 * @return
	 */
	public boolean onBackPressed() {
		// Returns false when there is no bottom layout, leaving the back press to the caller.
		return bottomLayout != null && bottomLayout.onBackPressed();

	}

	/**
	 * 重置状态
	 * @param isShowImages
     */
	public void reset(boolean isShowImages) {
		if(toolBar != null) {
			// The toolbar's reset also passes the reset on to the bottom layout through its bottom
			// listener.
			toolBar.reset(isShowImages);
		}
	}

	/**
	 * 设置编辑框的提示
	 * @param text
     */
	public void setTextHint(String text) {
		if(toolBar != null) {
			toolBar.setTextHint(text);
		}
	}

	/**
	 * 设置发送文本
	 * @param text
     */
	public void setSentText(String text) {
		if(toolBar != null) {
			toolBar.setSentText(text);
		}
	}

	/**
	 * 设置发送监听
	 * @param onSendListener
     */
	public void setOnSendListener(OnSendListener onSendListener) {
		if(toolBar != null) {
			toolBar.setOnSendListener(onSendListener);
		}
	}

	/**
	 * 设置回车发送点击事件
	 * @param l 监听
	 * @param flags 标记
     */
	public void setSendEditClickListener(View.OnKeyListener l, int flags) {
		if(toolBar != null) {
			toolBar.setSendEditClickListener(l, flags);
		}
	}

	public void updateImageCounts() {
		// Calls bottomLayout directly, so this method, isShowImages and showSoft all need a bottom
		// layout, and showSoft also needs a toolbar.
		bottomLayout.updateImageCounts();
	}

	public void isShowImages(boolean isShowlist) {
		bottomLayout.isShowImages(isShowlist);
	}

	public void showSoft() {
		bottomLayout.showSoftInput();
		toolBar.showSoftInput();
	}
}
