/*
 * Header of the knowledge detail screen: it shows the knowledge description with a read-more
 * dialog, an optional list of experts, an ask prompt that opens AskHomeActivity, and a radio
 * switch that reports experience or goods to an OnCheckTypeListener. Construction leaves it GONE;
 * the subclass then inflates the layout, binds the fields and runs initView, which builds the
 * expert adapter. setData may only be called after that, and non-null data makes the header
 * visible.
 */
package com.sytalio.forum.ui.school.view;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.KnowledgeResp;
import com.sytalio.forum.ui.ask.home.AskHomeActivity;
import com.sytalio.forum.ui.school.adapter.ExpertListAdapter;
import com.sytalio.forum.views.NoScrollListView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 知识详情页顶部布局
 */
@EViewGroup(R.layout.school_knowledge_detail_top_layout)
public class KnowledgeDetailTopLayout extends LinearLayout {

    /**
     * Values passed to onCheckByType for the experience and goods buttons.
     */
    public static final int TYPE_EXPERICENCE = 1;
    public static final int TYPE_GOODS = 2;

    public interface OnCheckTypeListener {
        void onCheckByType(int type);
    }

    @ViewById
    TextView tv_knowledge_des;

    @ViewById
    TextView tv_read_more;

    @ViewById
    LinearLayout ll_expert;

    @ViewById
    TextView tv_expert_more;

    @ViewById
    NoScrollListView lv_expert;

    @ViewById
    TextView tv_ask_title;

    @ViewById
    TextView tv_go_ask;

    @ViewById
    RadioGroup rg_switch_type;

    @ViewById
    RadioButton rtn_experience;

    @ViewById
    RadioButton rtn_goods;

    /**
     * Set through setOnCheckTypeListener and null until then; switch changes made while it is null
     * are dropped.
     */
    OnCheckTypeListener onCheckTypeListener;
    ExpertListAdapter expertListAdapter;

    Context mContext;

    public static KnowledgeDetailTopLayout getView(Context context) {
        return KnowledgeDetailTopLayout_.build(context);
    }

    public KnowledgeDetailTopLayout(Context context) {
        this(context, null);
    }

    public KnowledgeDetailTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here; the header stays GONE until setData gets non-null data.
     */
    public KnowledgeDetailTopLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.mContext = context;

        this.setOrientation(LinearLayout.VERTICAL);
        this.setVisibility(GONE);
    }

    @AfterViews
    public void initView() {
        String prefix = getResources().getString(R.string.knowledge_detail_ask_title);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResUtil.getColor(R.color.main_theme));
        SpannableString prefixSpanText = new SpannableString(prefix);
        // Colours characters 9 to 12 of the title string; setSpan throws if the string is shorter
        // than 13 characters, so the resource text must keep at least that length.
        prefixSpanText.setSpan(colorSpan, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The adapter exists only after initView, so calling setData before the views are bound
        // would hit a null expertListAdapter.
        expertListAdapter = new ExpertListAdapter(mContext);
        lv_expert.setAdapter(expertListAdapter);

        tv_ask_title.setText(prefixSpanText);

        tv_go_ask.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AskHomeActivity.launch(mContext);
            }
        });

        tv_expert_more.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });

        // 切换知识库内经验和商品的列表
        rg_switch_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                if (onCheckTypeListener == null) return;

                // Any other checkedId, such as -1 when the group is cleared, is ignored.
                if (checkedId == rtn_experience.getId()) {
                    onCheckTypeListener.onCheckByType(TYPE_EXPERICENCE);
                } else if (checkedId == rtn_goods.getId()) {
                    onCheckTypeListener.onCheckByType(TYPE_GOODS);
                }
            }
        });
    }

    public void setData(final KnowledgeResp data) {
        // Null data hides the whole header; the views bound earlier are left as they were.
        if (data == null) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);

            // des must be non-null or trim throws; trimming drops leading and trailing whitespace
            // before display.
            SpannableString ss = new SpannableString(data.des.trim());
            tv_knowledge_des.setText(ss);

            // The listener is replaced on each call, so read-more always opens the url of the
            // latest data.
            tv_read_more.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // mContext must be an Activity here, or the cast throws.
                    LookMoreKnowledgeDialog.create((Activity) mContext, data.url).show();
                }
            });

            // The expert section shows only when CollectionUtil.isListMoreOne accepts data.expert;
            // otherwise it is GONE and the adapter keeps its previous list.
            if (CollectionUtil.isListMoreOne(data.expert)) {
                ll_expert.setVisibility(VISIBLE);
                expertListAdapter.setList(data.expert);
            } else {
                ll_expert.setVisibility(GONE);
            }
        }
    }

    public void setOnCheckTypeListener(OnCheckTypeListener onCheckTypeListener) {
        this.onCheckTypeListener = onCheckTypeListener;
    }
}
