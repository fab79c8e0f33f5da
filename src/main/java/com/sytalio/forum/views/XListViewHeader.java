/*
 * Pull-to-refresh header whose visible height is set from outside as the user drags, holding a
 * container that starts at zero height. setState swaps the hint text and the animated icon for the
 * normal, ready and refreshing states and remembers the last state. The ready case reads that
 * stored state to skip repeating its text update.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytalio.forum.R;

public class XListViewHeader extends LinearLayout {
	private LinearLayout mContainer;
	private ImageView mArrowImageView;
	private ProgressBar mProgressBar;
	private TextView mHintTextView;
	private int mState = STATE_NORMAL;

	private Animation mRotateUpAnim;
	private Animation mRotateDownAnim;

	private final int ROTATE_ANIM_DURATION = 180;

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}



	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// 初始情况，设置下拉刷新view高度为0
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(mContainer, lp);
		// Bottom gravity aligns the container to the lower edge of this layout.
		setGravity(Gravity.BOTTOM);
		mArrowImageView = (ImageView)findViewById(R.id.xlistview_header_arrow);
		mHintTextView = (TextView)findViewById(R.id.xlistview_header_hint_textview);
		mProgressBar = (ProgressBar)findViewById(R.id.xlistview_header_progressbar);

	}
	
	/**
	 * Expects one of the three STATE_ constants; any other value changes no view but is still
	 * stored in mState.
	 */
	public void setState(int state) {
		switch ( state ) {
			case STATE_NORMAL:
				
				mArrowImageView.clearAnimation();
				mArrowImageView.setImageResource(R.drawable.pulltorefresh_lingdang_pull);
				// The cast needs both pull and loading drawables to be animation-list resources;
				// otherwise setState throws ClassCastException.
				final AnimationDrawable drawable = (AnimationDrawable)mArrowImageView.getDrawable();  
				//判断是否正在动画
			    if(!drawable.isRunning())    
			      drawable.start(); 
				mHintTextView.setText(R.string.ptr_pull_to_refresh);
				break;
			case STATE_READY:
				// The hint is set only when entering READY, so repeated READY calls while the user
				// keeps pulling leave the text alone.
				if (mState != STATE_READY) {
					mHintTextView.setText(R.string.ptr_release_to_refresh);
				}
				break;
			case STATE_REFRESHING:
				mArrowImageView.clearAnimation();
				mArrowImageView.setImageResource(R.drawable.pulltorefresh_lingdang_loading);
				final AnimationDrawable loadDrawable = (AnimationDrawable)mArrowImageView.getDrawable();  
				loadDrawable.start(); 
				
				mHintTextView.setText(R.string.ptr_refreshing);
				break;
			default:
		}
		
		mState = state;
	}
	
	public void setVisiableHeight(int height) {
		// Negative heights are clamped, e.g. -15 becomes 0 and the header collapses fully.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams)mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}
	
	public int getVisiableHeight() {
		// Returns the laid-out height, so right after setVisiableHeight it can still show the old
		// value until the next layout pass.
		return mContainer.getHeight();
	}
}
