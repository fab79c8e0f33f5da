/*
 * Adds argument and view injection to EvaluateDetailFragment. onCreate makes this fragment's
 * notifier the current one, registers with it and copies "eid" and "goodsHomeResp" from the
 * arguments into the parent's fields. onCreateView keeps the root view, and onViewCreated fires
 * the notifier. That reaches onViewChanged, which finds the section views by id and calls init().
 * onDestroyView drops the root and every view reference, so they are looked up again the next time
 * the view is created. FragmentBuilder_ writes the arguments under the same keys.
 */
package com.sytalio.forum.ui.evaluate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EdetailsGoodsHomeResp;
import com.sytalio.forum.ui.evaluate.view.EvaluateDetailCommentView;
import com.sytalio.forum.ui.evaluate.view.EvaluateDetailHeaderView;
import com.sytalio.forum.ui.evaluate.view.EvaluateDetailReportView;
import com.sytalio.forum.ui.evaluate.view.EvaluateDetailRuleLayout;
import com.sytalio.forum.ui.evaluate.view.EvaluateDetailStepLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluateDetailFragment_
  extends EvaluateDetailFragment
  implements HasViews, OnViewChangedListener
{
  public static final String EID_ARG = "eid";
  public static final String GOODS_HOME_RESP_ARG = "goodsHomeResp";
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public void onCreate(Bundle bundle)
  {
    // The notifier swap scopes the registration in init_ to this fragment; the previous notifier
    // is restored once super.onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  /**
   * Returns null before onCreateView and after onDestroyView, because contentView_ is unset in
   * both.
   */
  public <T extends View> T internalFindViewById(int id)
  {
    if (this.contentView_ == null) {
      return null;
    }
    return (T) this.contentView_.findViewById(id);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
  {
    // The parent may return its own view. Only when it returns null is the fixed layout inflated,
    // with attachToRoot false so the framework attaches it to the container.
    this.contentView_ = super.onCreateView(inflater, container, bundle);
    if (this.contentView_ == null) {
      this.contentView_ = inflater.inflate(R.layout.evaluate_detail_fragment, container, false);
    }
    return this.contentView_;
  }
  
  /**
   * After this, view fields are null until the next onViewCreated re-binds them. Code touching
   * them in between would see null.
   */
  public void onDestroyView()
  {
    super.onDestroyView();
    this.contentView_ = null;
    this.ll_banners = null;
    this.ll_steps = null;
    this.ll_rules = null;
    this.ll_reports = null;
    this.ll_comments = null;
    this.ll_footer = null;
    this.scrollView = null;
  }
  
  private void init_(Bundle bundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
  }
  
  public void onViewCreated(View view, Bundle bundle)
  {
    super.onViewCreated(view, bundle);
    // Fires for each new view, so a recreated view re-finds the views and runs init() again,
    // reloading all sections.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }
  
  public void onViewChanged(HasViews hasViews)
  {
    this.ll_banners = ((EvaluateDetailHeaderView)hasViews.internalFindViewById(R.id.ll_banners));
    this.ll_steps = ((EvaluateDetailStepLayout)hasViews.internalFindViewById(R.id.ll_steps));
    this.ll_rules = ((EvaluateDetailRuleLayout)hasViews.internalFindViewById(R.id.ll_rules));
    this.ll_reports = ((EvaluateDetailReportView)hasViews.internalFindViewById(R.id.ll_reports));
    this.ll_comments = ((EvaluateDetailCommentView)hasViews.internalFindViewById(R.id.ll_comments));
    this.ll_footer = ((LinearLayout)hasViews.internalFindViewById(R.id.ll_footer));
    this.scrollView = ((ScrollView)hasViews.internalFindViewById(R.id.scrollView));
    init();
  }
  
  /**
   * Runs in onCreate, before the views exist. A missing key leaves the field at its default, null
   * for goodsHomeResp and 0 for eid, and onRefreshData then fails on the null response.
   */
  private void injectFragmentArguments_()
  {
    Bundle arguments = getArguments();
    if (arguments != null)
    {
      if (arguments.containsKey("goodsHomeResp")) {
        this.goodsHomeResp = ((EdetailsGoodsHomeResp)arguments.getSerializable("goodsHomeResp"));
      }
      if (arguments.containsKey("eid")) {
        this.eid = arguments.getInt("eid");
      }
    }
  }
  
  public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, EvaluateDetailFragment>
  {
    /**
     * Each build makes a new instance carrying the builder's argument bundle.
     */
    public EvaluateDetailFragment build()
    {
      EvaluateDetailFragment_ fragment = new EvaluateDetailFragment_();
      fragment.setArguments(this.args);
      return fragment;
    }
    
    public FragmentBuilder_ goodsHomeResp(EdetailsGoodsHomeResp goodsHomeResp)
    {
      // Stored as Serializable under the key injectFragmentArguments_ reads, so the response
      // object comes back through the arguments bundle rather than as the same reference.
      this.args.putSerializable("goodsHomeResp", goodsHomeResp);
      return this;
    }
    
    public FragmentBuilder_ eid(int eid)
    {
      this.args.putInt("eid", eid);
      return this;
    }
  }
}
