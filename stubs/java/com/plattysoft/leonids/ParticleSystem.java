// Stand-in for Leonids (not available here): a small particle system drawn on an overlay view added to the
// activity's content (or the given parent). Particles start at the centre of the emitter view, fly at a random
// speed and angle, rotate, scale, accelerate and fade out at the end of their life.
package com.plattysoft.leonids;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ParticleSystem {

    private static class Particle {
        float x, y, vx, vy, rotation, rotationSpeed, scale;
        long age;
    }

    private final ViewGroup mParent;
    private final int mMaxParticles;
    private final Bitmap mBitmap;
    private final long mTimeToLive;
    private final Random mRandom = new Random();
    private final List<Particle> mParticles = new ArrayList<>();
    private float mSpeedMin, mSpeedMax;
    private int mAngleMin = 0, mAngleMax = 359;
    private float mScaleMin = 1f, mScaleMax = 1f;
    private float mRotationSpeedMin, mRotationSpeedMax;
    private float mAccelerationX, mAccelerationY;
    private long mFadeOutDuration;
    private Interpolator mFadeOutInterpolator = new LinearInterpolator();
    private float mEmitX, mEmitY;
    private int mParticlesPerSecond;
    private float mPendingParticles;
    private long mLastFrameTime;
    private ParticleView mView;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        this(activity, maxParticles, drawableRedId, timeToLive, android.R.id.content);
    }

    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive, int parentViewId) {
        mParent = (ViewGroup) activity.findViewById(parentViewId);
        mMaxParticles = maxParticles;
        mBitmap = BitmapFactory.decodeResource(activity.getResources(), drawableRedId);
        mTimeToLive = timeToLive;
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        mSpeedMin = speedMin;
        mSpeedMax = speedMax;
        return this;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        setSpeedRange(speedMin, speedMax);
        mAngleMin = minAngle;
        mAngleMax = maxAngle;
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        mScaleMin = minScale;
        mScaleMax = maxScale;
        return this;
    }

    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        return setRotationSpeedRange(rotationSpeed, rotationSpeed);
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        mRotationSpeedMin = minRotationSpeed;
        mRotationSpeedMax = maxRotationSpeed;
        return this;
    }

    /** 加速度（像素/毫秒²）及其方向角（度，90 为向下） */
    public ParticleSystem setAcceleration(float acceleration, int angle) {
        mAccelerationX = (float) (acceleration * Math.cos(Math.toRadians(angle)));
        mAccelerationY = (float) (acceleration * Math.sin(Math.toRadians(angle)));
        return this;
    }

    public ParticleSystem setFadeOut(long duration, Interpolator interpolator) {
        mFadeOutDuration = duration;
        mFadeOutInterpolator = interpolator;
        return this;
    }

    /** 一次性从 emitter 中心发出 numParticles 个粒子 */
    public void oneShot(View emitter, int numParticles) {
        start(emitter, 0);
        for (int i = 0; i < numParticles; i++) {
            addParticle();
        }
    }

    /** 从 emitter 中心持续发射，每秒 particlesPerSecond 个，直到 cancel */
    public void emit(View emitter, int particlesPerSecond) {
        start(emitter, particlesPerSecond);
    }

    public void cancel() {
        mParticlesPerSecond = 0;
        mParticles.clear();
        if (mView != null) {
            mParent.removeView(mView);
            mView = null;
        }
    }

    private void start(View emitter, int particlesPerSecond) {
        if (mParent == null || emitter == null) {
            return;
        }
        int[] emitterLocation = new int[2];
        int[] parentLocation = new int[2];
        emitter.getLocationInWindow(emitterLocation);
        mParent.getLocationInWindow(parentLocation);
        mEmitX = emitterLocation[0] - parentLocation[0] + emitter.getWidth() / 2f;
        mEmitY = emitterLocation[1] - parentLocation[1] + emitter.getHeight() / 2f;
        mParticlesPerSecond = particlesPerSecond;
        mLastFrameTime = System.currentTimeMillis();
        if (mView == null) {
            mView = new ParticleView(mParent.getContext());
            mParent.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mView.postInvalidateOnAnimation();
    }

    private float random(float min, float max) {
        return min + mRandom.nextFloat() * (max - min);
    }

    private void addParticle() {
        if (mParticles.size() >= mMaxParticles) {
            return;
        }
        Particle p = new Particle();
        double angle = Math.toRadians(random(mAngleMin, mAngleMax));
        float speed = random(mSpeedMin, mSpeedMax);
        p.x = mEmitX;
        p.y = mEmitY;
        p.vx = (float) (speed * Math.cos(angle));
        p.vy = (float) (speed * Math.sin(angle));
        p.rotationSpeed = random(mRotationSpeedMin, mRotationSpeedMax);
        p.scale = random(mScaleMin, mScaleMax);
        mParticles.add(p);
    }

    private void step(long dt) {
        mPendingParticles += mParticlesPerSecond * dt / 1000f;
        while (mPendingParticles >= 1) {
            addParticle();
            mPendingParticles--;
        }
        Iterator<Particle> it = mParticles.iterator();
        while (it.hasNext()) {
            Particle p = it.next();
            p.age += dt;
            if (p.age >= mTimeToLive) {
                it.remove();
                continue;
            }
            // Velocity and position advance frame by frame in this stub, so acceleration a moves a
            // particle by about a*t*(t+dt)/2 (a = 0.001, t = 1000 ms, 16 ms frames:
            // 0.001*1000*1016/2 = 508 px), whereas Leonids places it at x0 + v*t + a*t*t, which
            // gives 1000 px.
            p.vx += mAccelerationX * dt;
            p.vy += mAccelerationY * dt;
            p.x += p.vx * dt;
            p.y += p.vy * dt;
            p.rotation += p.rotationSpeed * dt / 1000f;
        }
    }

    private class ParticleView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix mMatrix = new Matrix();

        ParticleView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            long now = System.currentTimeMillis();
            step(now - mLastFrameTime);
            mLastFrameTime = now;
            if (mBitmap == null) {
                return;
            }
            for (Particle p : mParticles) {
                long remaining = mTimeToLive - p.age;
                float alpha = mFadeOutDuration > 0 && remaining < mFadeOutDuration
                        ? 1 - mFadeOutInterpolator.getInterpolation(1 - remaining / (float) mFadeOutDuration) : 1;
                mPaint.setAlpha((int) (255 * alpha));
                mMatrix.reset();
                mMatrix.postTranslate(-mBitmap.getWidth() / 2f, -mBitmap.getHeight() / 2f);
                mMatrix.postScale(p.scale, p.scale);
                mMatrix.postRotate(p.rotation);
                mMatrix.postTranslate(p.x, p.y);
                canvas.drawBitmap(mBitmap, mMatrix, mPaint);
            }
            if (!mParticles.isEmpty() || mParticlesPerSecond > 0) {
                postInvalidateOnAnimation();
            }
        }
    }
}
