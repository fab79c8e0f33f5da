/*
 * Plays two one-off date-gated screen effects on an activity. showDropAnim drops falling images on
 * February 14, and showWelcomeAnim runs a confetti, star and shimmering-text sequence during 15 to
 * 21 February 2018. Each checks its own preference flag, sets it once the date matches, and only
 * then looks up views. It then schedules RxJava timers that all start at the moment of the call,
 * so each delay is measured from the call and not from the previous step. Every timer callback is
 * moved to the main thread because it changes views.
 */
package com.sytalio.forum.utils;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMPrefUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.views.SecretTextView;
import com.sytalio.forum.views.birth.FallAnimationView;
import com.plattysoft.leonids.ParticleSystem;
import com.romainpiel.shimmer.Shimmer;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WelcomeAnimUtil {

    /**
     * Preference key for the 2018 welcome sequence, kept separate from IS_SHOW_ANIM so the two
     * effects are tracked independently.
     */
    public static final String YEAR_ANIM = "key_year_anim_2018";

    public static final String IS_SHOW_ANIM = "key_anim_show"; //动画只显示一次

    public void showDropAnim(final Activity activity) {
        // Defaults to false, so the drop animation is attempted on the first qualifying day.
        boolean isShow = GMPrefUtils.getInstance().getBoolean(IS_SHOW_ANIM, false);
        if(isShow){  //已经显示过了，不再显示
            return;
        }

        //只在2月14日显示
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so it is compared with Calendar.FEBRUARY rather than the
        // number 2.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if(Calendar.FEBRUARY != month){
            return;
        }
        if(day != 14){ //校验日期
            return;
        }
        // The flag is saved before any view work, so even if a later step throws, the effect is
        // not retried while the preference persists.
        GMPrefUtils.getInstance().saveBoolean(IS_SHOW_ANIM, true);

        final FallAnimationView fall_anim_view = (FallAnimationView) ViewUtil.find(activity, R.id.fall_anim_view);
        fall_anim_view.setVisibility(View.VISIBLE);

        Random random = new Random();
        // nextInt(11) yields 0 to 10, giving 20 to 30 falling items.
        int tmpNum = 20 + random.nextInt(11); //[20-30]
        fall_anim_view.setItemNum(tmpNum);

        // nextInt(4) yields 0 to 3, which always indexes within the four-element ids array.
        int index = random.nextInt(4); //[0,3]
        int[] ids = new int[]{R.drawable.qing1,R.drawable.qing2,R.drawable.qing3,R.drawable.qing4};
        fall_anim_view.setFallSrc(ids[index]);

        //延迟开始
        Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Runs 2 seconds after the call, once the view has been made visible.
                        fall_anim_view.startAnim();
                    }
                });

        //10秒后隐藏，并停止
        Observable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Runs 10 seconds after the call, 8 seconds after startAnim, and hides the
                        // view.
                        fall_anim_view.setVisibility(View.GONE);
                    }
                });
    }

    public void showWelcomeAnim(Activity activity) {
        boolean isShow = GMPrefUtils.getInstance().getBoolean(YEAR_ANIM, false);
        if(isShow){  //已经显示过了，不再显示
            return;
        }

        //只在2018年2月15日到21日显示
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if(2018 != year){
            return;
        }
        if(Calendar.FEBRUARY != month){
            return;
        }

        // Bounds are inclusive: 15 February passes, 14 and 22 return early.
        if(day <15 || day > 21){ //校验日期
            return;
        }
        GMPrefUtils.getInstance().saveBoolean(YEAR_ANIM, true);

        final FrameLayout fl_anim = (FrameLayout) activity.findViewById(R.id.fl_anim);
        fl_anim.setVisibility(View.VISIBLE);


        // Emitters with at most 80 particles each, every particle living 10000 ms. The right
        // emitter fires at angle 180 and the left at 0, so they spray in opposite directions with
        // speeds from 0 to 0.3. Both share the same rotation and a slight acceleration at 90
        // degrees.
        final ParticleSystem right = new ParticleSystem(activity, 80, R.drawable.confeti2, 10000);
        right.setSpeedModuleAndAngleRange(0f, 0.3f, 180, 180);
        right.setRotationSpeed(144);
        right.setAcceleration(0.00005f, 90);


        final ParticleSystem left = new ParticleSystem(activity, 80, R.drawable.confeti3, 10000);
        left.setSpeedModuleAndAngleRange(0f, 0.3f, 0, 0);
        left.setRotationSpeed(144);
        left.setAcceleration(0.00005f, 90);

        final Shimmer shimmer = getShimmer();

        final SecretTextView tv_msg = (SecretTextView) activity.findViewById(R.id.tv_message);

        // Passing R.id.fl_anim as the parent keeps the star particles inside that layout, which is
        // hidden at 15 seconds.
        final ParticleSystem star = new ParticleSystem(activity, 50, R.drawable.star_pink, 1000, R.id.fl_anim);

        //2秒后，文字周围发出星星
        Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        star.setSpeedRange(0.1f,0.25f);
                        // Stars burst from tv_msg at 100 per second from 2 s until star.cancel()
                        // at 4 s.
                        star.emit(tv_msg, 100);
                    }
                });


        //3秒后，开始飒飒并显示文字
        Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        //飒飒
                        right.emit(activity.findViewById(R.id.view_right_top), 8);
                        left.emit(activity.findViewById(R.id.view_left_top), 8);
                        tv_msg.show();
                    }
                });

        //4秒后，停止星星，开始flash
        Observable.timer(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        star.cancel();
                        // With the 1000 ms start delay set in getShimmer, the first 3000 ms sweep
                        // begins about 5 s after the call.
                        shimmer.start(tv_msg);
                    }
                });


        //13秒后隐藏文字
        Observable.timer(13, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        tv_msg.hide();
                    }
                });

        //15秒后隐藏，并停止
        Observable.timer(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // The final step hides the layout and then cancels both confetti emitters
                        // and the shimmer, so none keeps running behind the gone view.
                        fl_anim.setVisibility(View.GONE);
                        right.cancel();
                        left.cancel();
                        shimmer.cancel();
                    }
                });
    }

    /**
     * Returns a new Shimmer on each call, configured for a 3000 ms sweep after a 1000 ms delay.
     */
    public Shimmer getShimmer() {
        Shimmer mShimmer = new Shimmer();
        mShimmer.setDuration(3000).setStartDelay(1000);
        return mShimmer;
    }
}
