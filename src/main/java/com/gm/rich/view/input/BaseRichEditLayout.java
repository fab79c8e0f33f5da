/*
 * An abstract edit row. The subclass supplies a container view plus the edit box and send button,
 * and may also supply emoji and image toggle buttons. The constructor builds these inside the
 * container and then wires their listeners. The toggles' selected state tracks which bottom panel
 * is open. Their clicks ask the RichEditBottomListener to show the emoji panel, the picture panel
 * or the soft keyboard. Focusing or touching the edit box hides the panel and clears both toggles.
 * A text watcher enables the send button only for non-blank text and trims input that exceeds
 * maxCount. The RichEditListener methods let the emoji panel insert and delete emoji.
 */
package com.gm.rich.view.input;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.rich.utils.SmilyParse;
import com.gm.richedit.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class BaseRichEditLayout extends LinearLayout implements RichEditToolBarListener, RichEditListener {
	/**
	 * Character limit checked by the text watcher; it defaults to 200 and is changed through
	 * setMaxTextCount.
	 */
	public int maxCount = 200;
	public Activity mContext;

	public OnSendListener onSendListener;

	/*****以下是成员变量*****/

	public InputSelectView imgBtn;

	public InputSelectView emojiBtn;

	public EditText richEditText;

	public TextView sendView;

	RichEditBottomListener richEditBottomListener;

	public BaseRichEditLayout(Context context) {
		this(context, null);
	}

	public BaseRichEditLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseRichEditLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The context must be an Activity. The isFinishing checks in the listeners rely on this
		// cast.
		mContext = (Activity) context;
		View container = createContainer();
		// With no container, no child views are created and no listeners are set, so every view
		// field stays null.
		if (container != null) {
			addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			emojiBtn = createEmojiBtn(container);
			if (emojiBtn != null) {
				emojiBtn.setImageResource(R.drawable.selector_reply_bottom_face);
			}
			imgBtn = createImgBtn(container);
			if (imgBtn != null) {
				imgBtn.setImageResource(R.drawable.selector_reply_add_picture);
			}
			richEditText = createEdit(container);
			sendView = createSentView(container);
			if (sendView != null) {
				// The send button starts disabled; onTextCount enables it once the trimmed text is
				// non-empty.
				sendView.setEnabled(false);
			}

			setListener();
		}
	}

	@Override
	public void setEmoji(boolean enable) {
		if (emojiBtn == null) {
			return;
		}
		emojiBtn.setSelected(enable);
	}

	@Override
	public void setImg(boolean enable) {
		if (imgBtn == null) {
			return;
		}
		imgBtn.setSelected(enable);

	}

	@Override
	public void reset(boolean isShowImages) {
		setEmoji(false);
		setImg(false);
		if (isShowImages) {
			richEditText.setText("");
			richEditText.clearFocus();
			SoftKeyboardUtil.hideInputMethod(mContext, richEditText);
		}

		if (richEditBottomListener != null) {
			richEditBottomListener.reset(isShowImages);
		}
	}

	public abstract View createContainer();

	@Override
	public InputSelectView createEmojiBtn(View view) {
		return null;
	}

	@Override
	public InputSelectView createImgBtn(View view) {
		return null;
	}

	@Override
	public abstract EditText createEdit(View view);

	@Override
	public abstract TextView createSentView(View view);

	public void setListener() {
		if (emojiBtn != null) {
			setEmojiBtnListener();
		}
		if (imgBtn != null) {
			setImgBtnListener();
		}
		if (sendView != null) {
			setOnSendClickListener();
		}
		// Both branches end up attaching the text-count watcher. Without toggles it is added
		// directly. With toggles, setEditListener adds the focus and touch handlers first and then
		// the watcher.
		if (emojiBtn == null && imgBtn == null) {
			setTextCountListener();
		} else {
			if (richEditText != null) {
				setEditListener();
			}
		}
	}

	public void setTextCountListener() {
		if (richEditText == null) {
			return;
		}
		richEditText.addTextChangedListener(new TextWatcher() {
			// Holds the latest text from onTextChanged so that afterTextChanged can check its
			// untrimmed length.
			private CharSequence temp = null;
			public int selectionStart = 0;
			public int selectionEnd = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = richEditText.getSelectionStart();
				selectionEnd = richEditText.getSelectionEnd();

				// The length is taken after trimming, so text made only of whitespace keeps the
				// send button disabled.
				int len = richEditText.getText().toString().trim().length();
				onTextCount(len);

				// The limit check uses the untrimmed length. When the cursor sits just after the
				// typed character, deleting from one before the selection start to the selection
				// end removes that character.
				if (temp.length() > maxCount) {
					GMToastUtil.showToast(String.format(ResUtil.getString(R.string.reply_max_count), maxCount));
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					richEditText.setText(s);
					richEditText.setSelection(tempSelection);
				}
			}
		});
	}

	public void setOnSendClickListener() {
		if (sendView == null) {
			return;
		}
		sendView.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				// Passes the click to the GrowingIO instrumentation agent before handling it.
				VdsAgent.onClick(this, v);
				if (onSendListener != null) {
					onSendListener.onSend();
				}
			}
		});
	}

	public void setEditListener() {
		if (richEditText == null) {
			return;
		}
		richEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			@Instrumented
			public void onFocusChange(View v, boolean hasFocus) {
				VdsAgent.onFocusChange(this, v, hasFocus);
				// Ignores focus changes once the activity is finishing.
				if (mContext.isFinishing()) {
					return;
				}
				if (hasFocus && !mContext.isFinishing()) {
					if (richEditBottomListener != null) {
						richEditBottomListener.hideBottomLayout();
					}
					setImg(false);
					setEmoji(false);
				}
			}
		});
		richEditText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (richEditBottomListener != null) {
					richEditBottomListener.hideBottomLayout();
				}
				setImg(false);
				setEmoji(false);
				// Returning false lets the EditText still handle the touch itself, for example to
				// place the cursor.
				return false;
			}
		});
		setTextCountListener();
	}

	public void setEmojiBtnListener() {
		if (emojiBtn == null) {
			return;
		}
		emojiBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				if (mContext.isFinishing()) {
					return;
				}
				// select is the new state. Opening shows the emoji panel and clears the image
				// toggle, while closing brings back the keyboard. Focus is requested either way,
				// so inserted emoji land at the cursor.
				boolean select = !emojiBtn.isSelected();
				if (select) {
					if (richEditBottomListener != null) {
						richEditBottomListener.showEmojiLayout();
					}

					setImg(false);

				} else {
					if (richEditBottomListener != null) {
						richEditBottomListener.showSoftInput();
					}
				}
				if (richEditText != null) {
					richEditText.requestFocus();
				}

				setEmoji(select);
			}
		});
	}

	public void setImgBtnListener() {
		if (imgBtn == null) {
			return;
		}
		imgBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				if (mContext.isFinishing()) {
					return;
				}
				// Unlike the emoji button, this toggles the state first and then reads it back to
				// choose which panel to show.
				boolean select = imgBtn.isSelected();
				setImg(!select);

				if (imgBtn.isSelected()) {
					if (richEditBottomListener != null) {
						richEditBottomListener.showPictureLayout();
					}

					setEmoji(false);
				} else {
					if (richEditBottomListener != null) {
						richEditBottomListener.showSoftInput();
					}
					if (richEditText != null) {
						richEditText.requestFocus();
					}

				}
			}
		});
	}

	public void setRichEditBottomListener(RichEditBottomListener richEditBottomListener) {
		this.richEditBottomListener = richEditBottomListener;
	}

	@Override
	public void insertEmoji(String name) {
		SpannableStringBuilder text = SmilyParse.getInstance().compileStringToDisply(mContext, name);
		LogUtil.d("insert CharSequence %s", text);
		Editable edit = richEditText.getEditableText();// 获取EditText的文字
		int start = richEditText.getSelectionStart();
		int end = richEditText.getSelectionEnd();
		// Appends when there is no cursor or the selection reaches the end; otherwise inserts at
		// the selection start. A selected range is not replaced: with a selection of 2..5 in 10
		// characters, the emoji goes in at 2 and the selected text stays.
		if (start < 0 || end >= richEditText.length()) {
			edit.append(text);// 在末尾追加文字
		} else {
			edit.insert(start, text);// 光标所在位置插入文字
		}
	}

	@Override
	public void deleteEmoji() {
		// Sends a single backspace key-down to the edit box, so it deletes as if the key had been
		// pressed.
		richEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
	}

	/**
	 * 设置最大字数
	 * @param counts
	 */
	@Override
	public void setMaxTextCount(int counts) {
		maxCount = counts;
	}

	/**
	 * 设置编辑框的提示
	 * @param text
     */
	@Override
	public void setTextHint(String text) {
		if(richEditText != null ) {
			richEditText.setHint(text);
		}
	}

	@Override
	public void setSendEditClickListener(View.OnKeyListener l, int flags) {
		richEditText.setOnKeyListener(l);
		richEditText.setImeOptions(flags);
	}

	@Override
	public void onTextCount(int len) {
		if (sendView == null) {
			return;
		}
		// Drives the send button's enabled state from the trimmed length reported by the text
		// watcher.
		if (len <= 0) {
			sendView.setEnabled(false);
		} else {
			sendView.setEnabled(true);
		}
	}

	@Override
	public void setSentText(String text) {
		if (sendView != null) {
			sendView.setText(text);
		}
	}
	@Override
	public void showSoftInput() {
		// Only requests focus on the edit box; it does not call the input method itself.
		if(richEditText!=null){
			richEditText.requestFocus();
		}
	}
	public String getEditContent() {
		// Returns trimmed text, matching the length used to enable the send button.
		return richEditText.getText().toString().trim();
	}

	public void setOnSendListener(OnSendListener onSendListener) {
		this.onSendListener = onSendListener;
	}

}
