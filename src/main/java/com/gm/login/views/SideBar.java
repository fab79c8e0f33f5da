/*
 * A vertical letter index that splits its height evenly among section labels, draws each label
 * centred in its slot, and reports the label under the finger. dispatchTouchEvent maps the touch y
 * to a slot index and stores it in choose. It then notifies the listener and shows the label in an
 * optional TextView; ACTION_UP clears the selection and hides that TextView. onDraw colours labels
 * from isTouch and choose, so it shares that state with the touch path. Colours, text size and
 * backgrounds come from SideBar XML attributes, read once in init.
 */
package com.gm.login.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gm.lib.utils.GMViewUtil;
import com.gm.login.R;

public class SideBar extends View {
    public static String[] DEFAULT = {"A", "B", "C",
            "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y",
            "Z", "#"};
    public String[] sectionArray;
    Context context;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index into sectionArray of the highlighted label, or -1 when nothing is selected.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView mTextDialog;
    public int commonTextColor = Color.parseColor("#ACACAE");
    public int pressTextColor = Color.parseColor("#ACACAE");
    public int selectTextColor;
    public int textSize;
    public Drawable commonBackground = new ColorDrawable(Color.TRANSPARENT);
    public Drawable pressBackground = new ColorDrawable(0xFF5A60);

    public boolean isTouch = false;

    /**
     * Passing null makes the next onDraw fall back to DEFAULT.
     */
    public void setSectionArray(String[] sectionArray) {
        this.sectionArray = sectionArray;
        invalidate();
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The default is filled in here. dispatchTouchEvent reads sectionArray without a null
        // check, so it relies on a draw or setSectionArray having happened first.
        if (sectionArray == null) {
            sectionArray = DEFAULT;
        }
        int height = getHeight();
        int width = getWidth();
        // Integer division: a height of 540 with 27 labels gives 20 px per slot, and any remainder
        // is left empty at the bottom.
        int singleHeight = height / sectionArray.length;
        for (int i = 0; i < sectionArray.length; i++) {
            if (isTouch) {

                paint.setColor(pressTextColor);
            } else {
                paint.setColor(commonTextColor);
            }
            // These settings are reapplied on every pass because paint.reset() at the end of the
            // loop clears them, including the fake bold given to the chosen label.
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            if (i == choose) {
                paint.setColor(selectTextColor);
                paint.setFakeBoldText(true);
            }
            // xPos centres the label horizontally. yPos puts its baseline at the bottom of its
            // slot: with 20 px slots, i=0 draws at 20 and i=1 at 40.
            float xPos = width / 2 - paint.measureText(sectionArray[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(sectionArray[i], xPos, yPos, paint);
            paint.reset();
        }

    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public SideBar(Context context) {
        this(context, null);
    }

    void init(Context context, AttributeSet attr) {
        this.context = context;
        // Without attributes, as when built in code, the field initializers stay in effect, and
        // selectTextColor and textSize keep 0 unless their public fields are set.
        if (attr == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attr, R.styleable.SideBar);
        commonTextColor = typedArray.getColor(R.styleable.SideBar_commonTextColor, Color.parseColor("#ACACAE"));
        pressTextColor = typedArray.getColor(R.styleable.SideBar_pressTextColor, Color.parseColor("#ACACAE"));
        selectTextColor = typedArray.getColor(R.styleable.SideBar_selectTextColor, Color.parseColor("#FFFFFF"));
        // getDimension returns pixels, with 12dp converted to px as the default.
        textSize = (int) typedArray.getDimension(R.styleable.SideBar_textSize, GMViewUtil.dip2px(context, 12));

        // getDrawable returns null when the attribute is absent, which leaves that state with no
        // background.
        commonBackground = typedArray.getDrawable(R.styleable.SideBar_commonBackground);
        pressBackground = typedArray.getDrawable(R.styleable.SideBar_pressBackground);
        typedArray.recycle();
        setBackgroundDrawable(commonBackground);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldChoose = choose;
        OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Computes the touched slot as the fraction of the height times the label count. For
        // example, y 210 of 540 with 27 labels gives 10.5, truncated to 10 ("K"). A finger dragged
        // past the bottom or well above the top gives an out-of-range index, which the bounds
        // check below ignores.
        int currentIndex = (int) (y / getHeight() * sectionArray.length);
        if (action == MotionEvent.ACTION_UP) {
            isTouch = false;
            setBackgroundDrawable(commonBackground);
            choose = -1;
            invalidate();
            if (mTextDialog != null) {
                mTextDialog.setVisibility(INVISIBLE);
            }
        } else {
            isTouch = true;
            setBackgroundDrawable(pressBackground);
            // Acts only when the slot changes, so moving within one slot does not repeat the
            // callback or the redraw.
            if (oldChoose != currentIndex) {
                if (currentIndex >= 0 && currentIndex < sectionArray.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(sectionArray[currentIndex]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(sectionArray[currentIndex]);
                        mTextDialog.setVisibility(VISIBLE);
                    }
                    choose = currentIndex;
                    invalidate();
                }
            }
        }
        // Consuming every event keeps MOVE and UP events coming to this view for the whole
        // gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

}
