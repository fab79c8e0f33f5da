/*
 * A paged emoji panel. It splits the smiley code list into FacePageLayout pages inside a ViewPager
 * and shows a row of dot RadioButtons at the bottom as a page indicator. Every page is built up
 * front in setContentView. Selecting a page checks the dot with the same index. setEditText and
 * setRichEditListener pass their argument on to the pages so they can act on the editor.
 */
package com.gm.rich.view.input;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.rich.utils.SmilyParse;
import com.gm.richedit.R;

import java.util.ArrayList;
import java.util.List;

public class FaceLayout extends RelativeLayout {

	Context mContext;
	private RadioGroup radioGroup;

	private int pageCount;
	RichEditListener richEditListener;
	List<FacePageLayout> pages;
	ViewPager viewPager;

	public FaceLayout(Context context) {
		this(context, null);
	}

	public FaceLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// Fixes the panel height at 150dp in code, replacing any layout params set before.
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GMViewUtil.dip2px(mContext, 150.0F)));
		setContentView();
	}

	@SuppressWarnings("deprecation")
	private void setContentView() {
		viewPager = new ViewPager(mContext);
		int smilyCount = SmilyParse.DEFAULT_SMILY_KEYCODE.length;
		// Ceiling division, so a partly filled last page still gets its own page. Example: 45
		// codes with 20 per page give 45/20 + 1 = 3 pages.
		pageCount = (smilyCount % FacePageLayout.FACE_IN_PAGE_MAX_COUNT == 0) ? (smilyCount / FacePageLayout.FACE_IN_PAGE_MAX_COUNT) : (smilyCount / FacePageLayout.FACE_IN_PAGE_MAX_COUNT + 1);
		pages = new ArrayList<FacePageLayout>();
		for (int i = 0; i < pageCount; i++) {
			FacePageLayout facePageLayout = new FacePageLayout(mContext);
			// Each page gets its own index, which it uses to set itself up.
			facePageLayout.init(i);
			pages.add(facePageLayout);
		}
		MyViewPagerAdapter adapter = new MyViewPagerAdapter(pages);
		this.viewPager.setAdapter(adapter);

		addView(viewPager, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		radioGroup = new RadioGroup(mContext);
		radioGroup.setOrientation(RadioGroup.HORIZONTAL);
		radioGroup.setGravity(15);
		// One dot is made per page before indicatePoint(0) runs, so the dot at index 0 exists when
		// there is at least one page.
		setIndicator();
		LayoutParams radioGroupParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		radioGroupParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		radioGroupParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		radioGroupParams.topMargin = GMViewUtil.dip2px(mContext, 10.0F);

		addView(radioGroup, radioGroupParams);

		indicatePoint(0);

		setListener();
	}

	private void setListener() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageSelected(int position) {
				indicatePoint(position);
			}
		});
	}

	private void indicatePoint(int position) {
		// Dot and page indexes line up because setIndicator adds exactly one dot per page, in
		// order.
		RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);
		radioButton.setChecked(true);
	}

	@SuppressWarnings("deprecation")
	private void setIndicator() {
		radioGroup.removeAllViews();

		int indicatorSize = GMViewUtil.dip2px(mContext, 6.0F);
		int indicatorMargin = GMViewUtil.dip2px(mContext, 10.0F);
		for (int i = 0; i < pageCount; i++) {
			RadioButton dot = new RadioButton(mContext);
			dot.setBackgroundResource(R.drawable.btn_dot);
			// An empty StateListDrawable hides the radio circle so only the btn_dot background
			// shows. The dot is disabled, so only indicatePoint changes which dot is checked.
			dot.setButtonDrawable(new StateListDrawable());
			dot.setPadding(0, 0, 0, 0);
			dot.setEnabled(false);
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(indicatorSize, indicatorSize);
			layoutParams.leftMargin = indicatorMargin;
			radioGroup.addView(dot, layoutParams);
		}
	}

	public void setEditText(EditText editText) {
		if (CollectionUtil.isListMoreOne(pages)) {
			for (FacePageLayout facePageLayout : pages) {
				facePageLayout.setRichEditText(editText);
			}
		}
	}

	public void reset() {
		viewPager.setCurrentItem(0);
	}

	public void setRichEditListener(RichEditListener richEditListener) {
		this.richEditListener = richEditListener;
		// The listener is stored and passed to every page. The pages already exist because the
		// constructor builds them all.
		for (FacePageLayout facePageLayout : pages) {
			facePageLayout.setRichEditListener(richEditListener);
		}
	}

	/**
	 * The adapter serves a fixed list of pre-built pages. instantiateItem adds and returns the
	 * same view object, which is why the identity check in isViewFromObject works.
	 */
	private class MyViewPagerAdapter extends PagerAdapter {
		private List<FacePageLayout> mViewList;

		public MyViewPagerAdapter(List<FacePageLayout> list) {
			this.mViewList = list;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(this.mViewList.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inserts the page at index 0 of the pager's children and has it fill the pager.
			container.addView(this.mViewList.get(position), 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			return this.mViewList.get(position);
		}

		@Override
		public int getCount() {
			return this.mViewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
