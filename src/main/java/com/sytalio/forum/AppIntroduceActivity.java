/*
 * Runs a full-screen app introduction made of a ViewPager over an ImageSwitcher background. The
 * pager shows five picture pages and then an inflated start page, six positions in all. On each
 * page selection, MyPageChangeListener cancels pending background swaps and posts new ones through
 * mSwitchHandler. It also drives a hand image that slides in on position 3 and fades or slides out
 * elsewhere. The start button, the skip image and the next button on position 4 all leave through
 * the same SettingPreference check: while the introduction is still flagged to show, they open
 * MainTabActivity and clear the flag; otherwise they only finish.
 */
package com.sytalio.forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.data.SettingPreference;
import com.sytalio.forum.util.log.GMLog;

import java.util.ArrayList;
import java.util.List;

public class AppIntroduceActivity extends BaseActivity implements ViewSwitcher.ViewFactory {
    public static final String TAG = "AppIntroduceActivity";

    /**
     * viewpager显示的图片。
     */
    private List<View> imageViews;
    private List<View> dots;
    // 对应的图片，要放到drawable中
    private int[] imageResId = { R.drawable.app_introduce_w1, R.drawable.app_introduce_w2, R.drawable.app_introduce_w3, R.drawable.app_introduce_w4, R.drawable.app_introduce_w5, };
    /**
     * Background pictures indexed 0 to 6. The page listener picks them by position, and index 4 is
     * set only when the hand slide-in animation ends.
     */
    private int[] imagePicResId = { R.drawable.app_introduce_p1, R.drawable.app_introduce_p2, R.drawable.app_introduce_p3, R.drawable.app_introduce_p4, R.drawable.app_introduce_p5,
            R.drawable.app_introduce_p6, R.drawable.bg_boot_progress, };

    ImageSwitcher mImageSwitcher;
    ImageView mJumpImageView;
    // Delayed background swaps for page changes; cleared on each new page selection.
    private final Handler mSwitchHandler = new Handler();

    /**
     * Written by onPageSelected and read by the next button to decide between advancing and
     * leaving.
     */
    private int currentItem = 0; // 当前页面的index
    private ViewPager viewPager;
    ImageView mhandImageView;
    /**
     * Set true when the slide-in animation ends and false when hideHandView's animation ends;
     * position 2 runs hideHandView only while it is true.
     */
    boolean isShowHandImage; // 手的图片是否已动画显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");

        // 全屏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.app_introduce_layout);

        // 不用监听滑动
        setSlideOut(false);
        // The pager's listener is not called for the initial page, which is why the first
        // background is set explicitly once the switcher is ready.
        initView();
        mImageSwitcher = (ImageSwitcher) findViewById(R.id.app_introduce_layout_imageswitcher);
        // The factory has to be set before any setImageResource call, because the switcher builds
        // its two child ImageViews through makeView.
        mImageSwitcher.setFactory(this);
        // A 200 ms fade-in and fade-out pair, so each background change cross-fades.
        AlphaAnimation in = new AlphaAnimation(0, 1);
        in.setDuration(200);
        AlphaAnimation out = new AlphaAnimation(1, 0);
        out.setDuration(200);
        mImageSwitcher.setInAnimation(in);
        mImageSwitcher.setOutAnimation(out);
        mImageSwitcher.setImageResource(imagePicResId[0]);

        // 手的图片
        mhandImageView = (ImageView) findViewById(R.id.app_introduce_hand);
    }

    void initView() {
        imageViews = new ArrayList<View>();
        // 初始化图片资源
        for (int i = 0; i < imageResId.length; i++) {
            ImageView imageView = new ImageView(AppIntroduceActivity.this);
            imageView.setImageResource(imageResId[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(imageView);
        }
        // 初始化最后一页引导页
        View view = LayoutInflater.from(AppIntroduceActivity.this).inflate(R.layout.app_introduce_start, null);
        View btn = view.findViewById(R.id.app_introduce_start_btn);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpMain();
            }
        });
        imageViews.add(view);

        viewPager = (ViewPager) findViewById(R.id.app_introduce_layout_viewpager);
        // 设置Adapter
        viewPager.setAdapter(new MyAdapter());
        viewPager.setOnPageChangeListener(new MyPageChangeListener());

        // 小圆点
        dots = new ArrayList<View>();

        // next 按钮
        final Button switchBtn = (Button) findViewById(R.id.tv_title);
        switchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // imageResId.length - 1 is 4. A click on position 4 therefore leaves the screen,
                // while positions 0 to 3 move to currentItem + 1.
                if (currentItem == (imageResId.length - 1)) {// 如果是最后一个了
                    if (SettingPreference.getInstance().isShowAppIntroduce()) {
                        // 跳转到主页
                        Intent intent = new Intent(AppIntroduceActivity.this, MainTabActivity.class);
                        startActivity(intent);
                        SettingPreference.getInstance().setShowAppIntroduce(false);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    viewPager.setCurrentItem(currentItem + 1);
                }

            }
        });
        // 跳过按钮
        mJumpImageView = (ImageView) findViewById(R.id.app_introduce_skip);
        mJumpImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpMain();
            }
        });
    }

    private void jumpMain() {
        // On the first pass the flag is true, so the main screen is started and the flag cleared.
        // Any later call only finishes, returning to whatever screen opened this one.
        if (SettingPreference.getInstance().isShowAppIntroduce()) {
            // 跳转到主页
            Intent intent = new Intent(AppIntroduceActivity.this, MainTabActivity.class);
            startActivity(intent);
            SettingPreference.getInstance().setShowAppIntroduce(false);
            finish();
        } else {
            finish();
        }
    }

    /**
     * 填充ViewPager的数据适配器
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Six: the five picture pages plus the start page.
            return imageViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {

            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so identity is enough to match them.
            return arg0 == arg1;
        }

    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        private int oldPosition = 0;
        /**
         * Base delay in milliseconds before a page's background picture changes.
         */
        final int switchPictureDelay = 400;

        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        public void onPageSelected(int position) {
            currentItem = position;
            // Drops any swaps still pending from earlier pages. For example, moving from position
            // 1 to 2 within 900 ms cancels picture 2, so it cannot land on top of picture 3.
            mSwitchHandler.removeCallbacksAndMessages(null);

            oldPosition = position;

            // Backgrounds by position: 0 shows picture 0 at once; 1 shows 1 at 400 ms and 2 at 900
            // ms; 2 shows 3 at 400 ms; 3 shows 3 at once and 4 when the hand arrives; 4 shows 5; 5
            // shows 6, both at 400 ms.
            switch (position) {
                case 0:
                    mImageSwitcher.setImageResource(imagePicResId[0]);
                    mSwitchHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                        }
                    }, switchPictureDelay);
                    break;
                case 1:
                    mSwitchHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mImageSwitcher.setImageResource(imagePicResId[1]);
                        }
                    }, switchPictureDelay);
                    mSwitchHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mImageSwitcher.setImageResource(imagePicResId[2]);
                        }
                    }, switchPictureDelay + 500);

                    break;
                case 2:
                    if (isShowHandImage) {
                        hideHandView(); // 隐藏手的图标
                    }
                    mSwitchHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mImageSwitcher.setImageResource(imagePicResId[3]);
                        }
                    }, switchPictureDelay);
                    break;
                case 3:
                    mSwitchHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mImageSwitcher.setImageResource(imagePicResId[3]);
                        }
                    }, 0);

                    // The picture set at the end of this animation is not a Handler post, so
                    // removeCallbacksAndMessages does not cancel it.
                    showHandView();
                    break;
                case 4:
                    hideHandView2();
                    // The skip image is shown on position 4 and hidden on the start page at
                    // position 5.
                    mJumpImageView.setVisibility(View.VISIBLE);
                    mSwitchHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mImageSwitcher.setImageResource(imagePicResId[5]);
                        }
                    }, switchPictureDelay);
                    break;
                case 5:
                    hideHandView2();
                    mJumpImageView.setVisibility(View.INVISIBLE);
                    mSwitchHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mImageSwitcher.setImageResource(imagePicResId[6]);
                        }
                    }, switchPictureDelay);

                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public View makeView() {
        // Builds each ImageSwitcher child as a full-size, centre-cropped ImageView.
        ImageView i = new ImageView(this);

        i.setScaleType(ImageView.ScaleType.CENTER_CROP);
        i.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return i;
    }

    /** 显示手的操作界面 */
    private void showHandView() {

        final int screenWidth = GMViewUtil.getDisplayWidth(this);
        // 移动的动画
        TranslateAnimation mTranslateAnimationIn = new TranslateAnimation(0, -(screenWidth / 2 + GMViewUtil.dip2px(this, 40)), 0, 0);

        AnimationSet animaIn = new AnimationSet(false);
        animaIn.setDuration(500);
        // Keeps the hand at the shifted position after the 500 ms slide, since the view's layout
        // position never changes.
        animaIn.setFillAfter(true);
        animaIn.addAnimation(mTranslateAnimationIn);
        animaIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isShowHandImage = true;
                mImageSwitcher.setImageResource(imagePicResId[4]);

            }
        });
        mhandImageView.startAnimation(animaIn);
    }

    /** 隐藏手的操作图片，再次渐变消失 */
    private void hideHandView2() {
        // The set's 500 ms duration is applied to this alpha child, so the fade lasts 500 ms
        // rather than 200.
        AlphaAnimation in = new AlphaAnimation(1, 0); // 透明渐变
        in.setDuration(200);
        AnimationSet animaIn = new AnimationSet(false);
        animaIn.setDuration(500);
        animaIn.setFillAfter(true);
        animaIn.addAnimation(in);

        animaIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        mhandImageView.startAnimation(animaIn);
    }

    /** 隐藏手的操作界面 */
    private void hideHandView() {

        final int screenWidth = GMViewUtil.getDisplayWidth(this);
        // 移动的动画
        TranslateAnimation mTranslateAnimationOut = new TranslateAnimation(-(screenWidth / 2 + GMViewUtil.dip2px(this, 40)), 0, 0, 0);
        mTranslateAnimationOut.setStartOffset(400);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);

        AnimationSet animaOut = new AnimationSet(false);
        animaOut.setDuration(300);
        animaOut.setFillAfter(true);
        animaOut.addAnimation(alphaAnimation);
        animaOut.addAnimation(mTranslateAnimationOut);

        animaOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isShowHandImage = false;
            }
        });
        mhandImageView.startAnimation(animaOut);
    }

}
