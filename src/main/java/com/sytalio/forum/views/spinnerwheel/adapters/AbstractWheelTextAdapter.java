/*
 * Wheel adapter that turns each index into a text row. Rows come from an inflated layout when one
 * is set, or else from a centred TextView with default colour, size and vertical padding.
 * Subclasses only supply the count and the text for an index, and this class puts that text into
 * the row's text view.
 */
package com.sytalio.forum.views.spinnerwheel.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Abstract wheel adapter provides common functionality for adapters.
 * 项布局由 setItemResource 指定，文字控件由 setItemTextResource 指定；未指定时用 TextView。
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    /** Default text color */
    public static final int DEFAULT_TEXT_COLOR = 0xFF101010;
    /** Default text size */
    public static final int DEFAULT_TEXT_SIZE = 18;

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Zero means no layout is set and createView builds a plain TextView.
     */
    protected int itemResourceId;
    /**
     * Zero means the row itself is used as the text view when it is one.
     */
    protected int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * Returns text for specified item
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes give null, which the wheel skips.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = createView(parent);
        }
        TextView textView = getTextView(convertView);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null text is shown as empty rather than as the word null.
            textView.setText(text == null ? "" : text);
        }
        return convertView;
    }

    /**
     * Overridden so the wheel gets blank rows in the padding slots at both ends instead of
     * dropping them.
     */
    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createView(parent);
        }
        TextView textView = getTextView(convertView);
        if (textView != null) {
            textView.setText("");
        }
        return convertView;
    }

    private View createView(ViewGroup parent) {
        if (itemResourceId != 0) {
            return inflater.inflate(itemResourceId, parent, false);
        }
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(DEFAULT_TEXT_COLOR);
        textView.setTextSize(DEFAULT_TEXT_SIZE);
        // 8 dp converted to pixels; at density 2.0 this is 16 px above and below the text.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        return textView;
    }

    /**
     * The child with itemTextResourceId wins; if it is missing or not a TextView, the row itself
     * is used, and null is returned when the row is not a TextView either.
     */
    private TextView getTextView(View view) {
        if (itemTextResourceId != 0) {
            View textView = view.findViewById(itemTextResourceId);
            if (textView instanceof TextView) {
                return (TextView) textView;
            }
        }
        return view instanceof TextView ? (TextView) view : null;
    }
}
