/*
 * Circular ring view that splits its circumference between two colours in proportion to two
 * progress values, and animates the split growing from zero. Attributes from the TopicRateView
 * styleable set the colours, widths, radius and start angle. onMeasure sizes the view and derives
 * the circle centre and the arc rectangle that onDraw uses. Callers call setProgress before
 * startAnim, which runs a ValueAnimator over a Point from (0,0) to the two targets. Each frame
 * stores the current values, and updateProgress turns them into sweep angles and redraws.
 */
package com.sytalio.forum.views;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.sytalio.forum.R;

/**
 * 红:蓝比例，转动动画
 */
public class TopicRateView extends View {

    /***
     * 起始点
     */
    private final int START_ANGLE = -90;

    private final int STROKEBORDERCOLOR = Color.BLACK;

    private final float STROKEBORDERWIDTH = 2;

    /***
     * 红色
     */
    private final int FIRSTCOLOR = Color.RED;


    /***
     * 蓝色
     */
    private final int SECONDCOLOR = Color.BLUE;


    private final float INNERBORDERWIDTH = 30;

    Context mContext;

    private float centerX = 0;
    private float centerY = 0;
    public RectF innerRect;

    public float radius;
    private int startAngle;

    private int strokeBorderColor;
    private int firstColor;
    private int secondColor;
    private float strokeBorderWidth;
    private float innerBorderWidth;

    /**
     * The default radius is 60.5dp in pixels; dp2px can reach resources here because field
     * initializers run after the View super constructor.
     */
    private final float DEFAULT_CIRCLE_RADIUS = dp2px(60.5f);


    /***
     * 画笔
     */
    private Paint firstPaint, secondPaint;
    private Paint strokePaint;

    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
    }

    public int getFirstColor() {
        return firstColor;
    }

    public int getSecondColor() {
        return secondColor;
    }

    public TopicRateView(Context context) {
        this(context, null);
    }

    public TopicRateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取style
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TopicRateView,
                defStyleAttr,
                0);
        // Each attribute is read by its position in R.styleable.TopicRateView, so these indices
        // must match that array; the constant is used when the attribute is absent.
        strokeBorderColor = typedArray.getColor(5, STROKEBORDERCOLOR);
        firstColor = typedArray.getColor(0, FIRSTCOLOR);
        secondColor = typedArray.getColor(3, SECONDCOLOR);
        strokeBorderWidth = typedArray.getDimension(6, STROKEBORDERWIDTH);
        innerBorderWidth = typedArray.getDimension(1, INNERBORDERWIDTH);
        radius = typedArray.getDimension(2, DEFAULT_CIRCLE_RADIUS);
        startAngle = typedArray.getInteger(4, START_ANGLE);
        // Recycled only after every read, since the TypedArray can't be used afterwards.
        typedArray.recycle();
        // Paints take their colours and widths here, once; setFirstColor and setSecondColor later
        // change only the stored values that the getters return.
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        initPaint();
    }

    private void initPaint() {
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(strokeBorderWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(strokeBorderColor);
        strokePaint.setDither(true);

        firstPaint = new Paint();
        firstPaint.setStrokeWidth(innerBorderWidth);
        firstPaint.setStyle(Paint.Style.STROKE);
        firstPaint.setAntiAlias(true);
        firstPaint.setColor(firstColor);
        firstPaint.setDither(true);

        secondPaint = new Paint();
        secondPaint.setStrokeWidth(innerBorderWidth);
        secondPaint.setStyle(Paint.Style.STROKE);
        secondPaint.setAntiAlias(true);
        secondPaint.setColor(secondColor);
        secondPaint.setDither(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measure(widthMeasureSpec, true);
        int height = measure(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
        //计算圆心
        calculateCircleCenter();
        //计算红色\蓝色矩形
        calculateInnerRectF();

    }

    Bitmap bitmap;
    public Rect bitmapSrcRect;
    public Rect bitmapDestRect;

    /***
     * 计算bitmap大小
     */
    public void calculateBitmapRect() {
        // Decodes the resource on the first call only and reuses the bitmap after that.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pk);
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        bitmapSrcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);

        float bitmapLeft, bitmapRight, bitmapTop, bitmapBottom;

        // The bitmap is centred at its natural size only when its larger side fits inside radius
        // minus both border widths minus 10px. For example, radius 100, stroke 2 and inner 30
        // leave 58, so a 48x48 image spans centerX±24 and centerY±24.
        if (Math.max(bitmapWidth, bitmapHeight) <= radius - strokeBorderWidth - innerBorderWidth - 10) {
            bitmapLeft = centerX - bitmapWidth / 2;
            bitmapRight = centerX + bitmapWidth / 2;
            bitmapTop = centerY - bitmapHeight / 2;
            bitmapBottom = centerY + bitmapHeight / 2;
        } else {
            bitmapLeft = centerX - innerBorderWidth - 10;
            bitmapRight = centerX + innerBorderWidth - 10;
            bitmapTop = centerY - innerBorderWidth - 10;
            bitmapBottom = centerY + innerBorderWidth + 10;
        }

        bitmapDestRect = new Rect((int) bitmapLeft, (int) bitmapTop, (int) bitmapRight, (int) bitmapBottom);
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // The cast binds before the multiply, so radius 60.7 gives 120, not 121.
        return (int) radius * 2;
    }


    @Override
    protected int getSuggestedMinimumWidth() {
        return (int) radius * 2;
    }

    /**
     * EXACTLY returns the spec size. Otherwise the result is padding plus the diameter, capped by
     * the spec size under AT_MOST and uncapped under UNSPECIFIED. For example, radius 120, padding
     * 10+10 and AT_MOST 200 give min(260, 200) = 200.
     */
    private int measure(int length, boolean isWidth) {
        int result = 0;
        int specMode = View.MeasureSpec.getMode(length);
        int specSize = View.MeasureSpec.getSize(length);
        int otherSize = 0;
        if (isWidth) {
            otherSize = this.getPaddingLeft() + this.getPaddingRight();
        } else {
            otherSize = this.getPaddingTop() + this.getPaddingBottom();
        }
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = otherSize + getSuggestedMinimumHeight();

            if (specMode == View.MeasureSpec.AT_MOST) {

                result = Math.min(result, specSize);
            }
        }

        return result;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制背景
        canvas.drawColor(Color.TRANSPARENT);
        // Until the first animation ends, only the two growing arcs are drawn. Afterwards the
        // outer stroke and a full ring in the first colour are drawn first, underneath the arcs.
        if (isFinish) {
            //绘制边
            drawOuterStroke(canvas);
            drawInner(canvas);
        }
        //红
        drawFirstInner(canvas);
        //蓝
        drawSecond(canvas);

    }

    /***
     * 绘制边框
     */
    public void drawOuterStroke(Canvas canvas) {
        //绘制边框路径
        canvas.drawCircle(centerX, centerY, radius - strokeBorderWidth + 0.2f, strokePaint);
    }

    /**
     * 绘制内部弧形
     */
    public void drawInner(Canvas canvas) {
        canvas.drawArc(innerRect, startAngle, 360, false, firstPaint);
    }

    /***
     * 绘制红色弧形
     *
     * @param canvas
     */
    public void drawFirstInner(Canvas canvas) {
        // A negative sweep runs counterclockwise. With the default start of -90, the first colour
        // grows left from the top while the second grows right, and together they cover 360
        // degrees at the targets.
        canvas.drawArc(innerRect, startAngle, -firstSweepAngle, false, firstPaint);
    }

    /***
     * 绘制蓝
     *
     * @param canvas
     */
    public void drawSecond(Canvas canvas) {
        canvas.drawArc(innerRect, startAngle, secondSweepAngle, false, secondPaint);
    }

    /***
     * 绘制icon
     */
    public void drawIcon(Canvas canvas) {
        canvas.drawBitmap(bitmap, bitmapSrcRect, bitmapDestRect, new Paint());
    }

    /**
     * 计算蓝\红矩形
     */
    public void calculateInnerRectF() {

        // Inset from the circle by the stroke width plus half the inner stroke, because the thick
        // arc stroke is centred on this rectangle; 1px is added back on each side. For example,
        // centerX 150, radius 120, stroke 2 and inner 30 give left (300-240+4+30)/2-1 = 46 and
        // right (300+240-4-30)/2+1 = 254.
        float innerLeft = (centerX * 2 - radius * 2 + strokeBorderWidth * 2 + innerBorderWidth) / 2 - 1;
        float innerRight = (centerX * 2 + radius * 2 - strokeBorderWidth * 2 - innerBorderWidth) / 2 + 1;
        float innerTop = (centerY * 2 - radius * 2 + strokeBorderWidth * 2 + innerBorderWidth) / 2 - 1;
        float innerBottom = (centerY * 2 + radius * 2 - strokeBorderWidth * 2 - innerBorderWidth) / 2 + 1;
        innerRect = new RectF(innerLeft, innerTop, innerRight, innerBottom);

    }

    /***
     * 计算圆心
     */
    private void calculateCircleCenter() {
        // Centre of the content area inside the padding: width 300 with padding 20 left and 10
        // right gives 270/2+20 = 155.
        centerX = (float) (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        centerY = (float) (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop();
    }

    /**
     * dp转为像素
     *
     * @param dpValue
     * @return
     */
    public float dp2px(float dpValue) {
        final float scale = this.getResources().getDisplayMetrics().density;
        // Adds 0.5 for rounding, yet returns a float: 60.5dp at density 2 gives 121.5.
        return dpValue * scale + 0.5f;
    }

    /***
     * 目标进度
     */
    public int firstProgress;
    public int secondProgress;
    public int sumProgress;
    public float firstSweepAngle;
    public float secondSweepAngle;

    public void setProgress(int firstProgress, int secondProgress) {
        this.firstProgress = firstProgress;
        this.secondProgress = secondProgress;
        // Both zero becomes 180 and 180, so an all-zero input splits the ring evenly instead of
        // leaving sumProgress at zero.
        if (this.firstProgress == 0 && this.secondProgress == 0) {
            this.firstProgress = 180;
            this.secondProgress = 180;
        }
        sumProgress = this.firstProgress + this.secondProgress;
    }

    public void updateProgress() {
        // Each sweep is the current value's share of 360 degrees. For example, targets 360 and 180
        // give a sum of 540, so at the end the first sweeps 240 and the second 120.
        firstSweepAngle = (float) currentFirstProgress * 360 / sumProgress;
        secondSweepAngle = (float) currentSecondProgress * 360 / sumProgress;
        invalidate();
    }

    public boolean isFinish = false;

    public void startAnim() {
        Point startPoint = new Point(0, 0);
        // One Point carries both progress values, so a single animator drives both arcs in step.
        Point endPoint = new Point(firstProgress, secondProgress);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new PointEvaluator(), startPoint, endPoint);
        // animDuration is 0 until setAnimDuration is called.
        valueAnimator.setDuration(animDuration);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Point point = (Point) animation.getAnimatedValue();
                currentFirstProgress = point.x;
                currentSecondProgress = point.y;
                updateProgress();
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isFinish = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting the flag here makes the next onDraw add the outer stroke and full ring;
                // the listener is then told the ring is done.
                isFinish = true;
                if (onAnimFinishListener != null) {
                    onAnimFinishListener.onFinish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Current animated values read by updateProgress; they keep the last frame's values after the
     * animation ends.
     */
    public int currentFirstProgress = 0;

    public int currentSecondProgress = 0;

    public class PointEvaluator implements TypeEvaluator<Point> {
        @Override
        public Point evaluate(float fraction, Point startValue, Point endValue) {
            float x = startValue.x + (endValue.x - startValue.x) * fraction;
            float y = startValue.y + (endValue.y - startValue.y) * fraction;
            // ceil rounds each interpolated value up, so any fraction above zero gives at least 1
            // and fraction 1 lands exactly on the targets. From 0 to 360, fraction 0.25 gives 90
            // and 0.251 gives 91.
            return new Point((int) Math.ceil(x), (int) Math.ceil(y));
        }


    }

    public int animDuration;

    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    public interface OnAnimFinishListener {
        void onFinish();
    }

    OnAnimFinishListener onAnimFinishListener;

    public void setOnAnimFinishListener(OnAnimFinishListener onAnimFinishListener) {
        this.onAnimFinishListener = onAnimFinishListener;
    }

}
