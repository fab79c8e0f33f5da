/*
 * Pet carousel. It is a PetGallery of pet cards sized to the screen width, with two cover views
 * that are one item wide and 40% of the carousel height and that swallow touches. A callback
 * reports which pet becomes selected. init() runs once the child views are bound and does the
 * sizing, transformer and page-listener setup. setData then installs a new PetPageAdapter over the
 * caller's list and picks the start page. refreshData, setCurrentItem and loginOff use that
 * adapter, so setData must come first. isNeedCallBack lets setCurrentItem skip the selection
 * callback once for a jump it makes, and onPageSelected sets it back to true after each page
 * change.
 */
package com.sytalio.forum.ui.pet.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.utils.gallery.PetGallery;
import com.sytalio.forum.utils.gallery.ZoomOutPageTransformer;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 宠物大图View
 */
@EViewGroup(R.layout.recomment_pet_top_view)
public class PetTopView extends LinearLayout implements ViewPager.OnPageChangeListener{


    @ViewById
    PetGallery pet_gallery;
    @ViewById
    View view_covers_first;//封面
    @ViewById
    View view_covers_second;//封面

    Context mContext;
    //数据源
    ArrayList<PetResp> pets = new ArrayList<>();

    PetPageAdapter adapter;
    OnPetSelectListener onPetSelectListener;

    //View切换动画
    ZoomOutPageTransformer transformer;
    ViewPager viewPager;


    //选中回调
    boolean isNeedCallBack=true;

    public PetTopView(Context context) {
        this(context, null);
    }

    public PetTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PetTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }


    private void init(Context context) {
        mContext = context;
    }


    @AfterViews
    void init(){
        // Worked example for a 1080 px wide screen: the height is 1080/2.5 = 432, each item is 270
        // wide, and the side padding is (1080 - 810)/2 = 135. Three item widths plus both paddings
        // fill the width.
        int mWidth = GMViewUtil.getDisplayWidth(mContext); // 屏幕宽
        //高宽比为2：5
        int mHeight=(int)((float)mWidth / 2.5f);

        int itemWidth=mWidth/4;
        // This is a static field, so the value set by the most recent init applies to every
        // MainRecommendPetItemView.
        MainRecommendPetItemView.MAX_WIDTH=itemWidth;
        int panding=(mWidth-itemWidth*3)/2;

        setPadding(panding,0,panding,0);
        //设置View的宽高
        pet_gallery.setViewPagerSize(itemWidth,mHeight);
        transformer=new ZoomOutPageTransformer();
        pet_gallery.setPageTransformer(transformer);

        pet_gallery.addOnPageChangeListener(this);
        // refreshData and setCurrentItem use this field, so they depend on init having run.
        viewPager =pet_gallery.getViewPager();

        //View蒙版的宽度
        FrameLayout.LayoutParams lpFirst=(FrameLayout.LayoutParams)view_covers_first.getLayoutParams();
        FrameLayout.LayoutParams lpSecond=(FrameLayout.LayoutParams)view_covers_second.getLayoutParams();
        lpFirst.width=itemWidth;
        lpSecond.width=itemWidth;

        //按比例设置蒙版高度   设置40%
        lpSecond.height=lpFirst.height=(int)((float)mHeight*0.4);
        view_covers_first.setLayoutParams(lpFirst);
        view_covers_second.setLayoutParams(lpSecond);

        //设置蒙版不可点击
        view_covers_first.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        view_covers_second.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    /**
     * Each call builds a new adapter around the caller's list object, so later edits by the caller
     * are seen after a refresh. For position 0 or less, onPageSelected(0) is called directly so
     * the listener hears of the first pet. Larger positions are handed to the gallery.
     */
    public void setData(ArrayList<PetResp> petList,int position) {
        pets=petList;
        adapter = new PetPageAdapter(pets,mContext);
        pet_gallery.setAdapter(adapter);
        setVisibility(View.VISIBLE);
        if(position<=0){
            onPageSelected(0);
        }else{
            pet_gallery.setCurrentItem(position);
        }
        setVisibility(View.VISIBLE);
    }


    /**
     * 当新的页面被选中时调用
     * @param i
     */
    @Override
    public void onPageSelected(int i) {

        // The size check means an empty or shorter list skips the callback. isNeedCallBack is
        // still reset, so suppression lasts for one selection only.
        if(isNeedCallBack&&onPetSelectListener!=null&&i<pets.size()){
            onPetSelectListener.onSelect(pets.get(i));
        }
        isNeedCallBack=true;
    }

    /**
     * 当页面滑动时调用
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }


    public interface OnPetSelectListener{
        public void onSelect(PetResp petResp);
    }

    public void setOnPetSelectListener(OnPetSelectListener onPetSelectListener){
        this.onPetSelectListener=onPetSelectListener;
    }


    /**
     * First rebuilds all pages through the adapter. It then makes a 10 px fake drag so the pager
     * scrolls and runs its page transformer again. On the first page the drag is -10, toward the
     * next page. Elsewhere it is +10, toward the previous page, so with two or more pages the
     * nudge heads toward a page that exists.
     */
    public void refreshData() {
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        // If beginFakeDrag cannot start, for example during a user drag, fakeDragBy throws. The
        // catch prints the error and leaves the pager as it was.
        try {
            viewPager.beginFakeDrag();
            int count = adapter.getCount();
            int item= viewPager.getCurrentItem();
            if (item == 0) {
                viewPager.fakeDragBy(-10);
            } else if (item == count - 1) {
                //滑动到了最后一张
                viewPager.fakeDragBy(10);
            } else {
                viewPager.fakeDragBy(10);
            }
            viewPager.endFakeDrag();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Ignores out-of-range positions. Moving to another page clears isNeedCallBack, so the
     * listener is not told of that change. For example, from page 0, setCurrentItem(2) moves
     * silently, while setCurrentItem(0) keeps the flag true.
     */
    public void setCurrentItem(int position){
        if(position>=0 && position<adapter.getCount() ){
            isNeedCallBack=position==viewPager.getCurrentItem();
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Clears the shared list through the adapter, which also empties the owner's list, such as
     * PetNoticeManagerTopView.mPetList. INVISIBLE hides the carousel but keeps its space in the
     * layout.
     */
    public void loginOff(){
        adapter.clearData();
        setVisibility(INVISIBLE);
    }
}
