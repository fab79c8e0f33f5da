/*
 * Records a care reminder for one pet. The user picks the last date the care was done, and
 * reminder types 2 and 3 also pick a product, before the create request is sent. Each pick is
 * echoed as a highlighted sentence added to itemContainer, and the completion time the server
 * computes is shown once the request succeeds. noticeType and pet must be set before initData
 * runs, because it builds the title bar, the texts and the shared createReq from them.
 */
package com.sytalio.forum.ui.pet.notice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.NumberUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.utils.DateUtils;
import com.gm.lib.utils.ProgressDialogUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.event.PetNoticeEvent;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.entity.pet_notice.PetRemindCreateReq;
import com.sytalio.forum.entity.pet_notice.PetRemindCreateResp;
import com.sytalio.forum.entity.pet_notice.PetRemindGoodsListReq;
import com.sytalio.forum.entity.pet_notice.PetRemindGoodsListResp;
import com.sytalio.forum.ui.pet.util.PetNoticeUtil;
import com.sytalio.forum.ui.pet.view.PetAddVaccineItemView;
import com.sytalio.forum.ui.pet.view.PetAddVaccineSetView_;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.selectdate.SelectBirthDayBuilder;
import com.sytalio.forum.utils.selecttime.SelectVaccineDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 所有非疫苗类型的提醒，均使用此类
 */
public class AddPetNoticeActivity extends GMBaseActivity {

  /**
   * These views are used without null checks, so they must be bound before initData or any picker
   * callback touches them.
   */
  AbTitleBar titleBar;
  TextView titleText;
  TextView questionText;
  TextView hintText;
  LinearLayout itemContainer;
  LinearLayout datePickRow;
  PetAddVaccineSetView_ vaccineSetView;

  TextView completionTimeText;
  TextView finishHintText;
  TextView descriptionText;
  LinearLayout submitRow;

  /**
   * Reminder kind. It is sent as the action of both requests and selects the labels through
   * PetNoticeUtil.
   */
  int noticeType;
  PetResp pet;

  private String petName;

  /**
   * Built on the first successful goods-list load and reused afterwards, so the list is fetched at
   * most once per screen once a load succeeds.
   */
  SelectVaccineDialog goodsPicker = null;

  /**
   * Shared buffer for the date sentence; the date listener appends to it and showDatePicker
   * empties it.
   */
  SpannableStringBuilder noticeText = new SpannableStringBuilder();
  Calendar calendar = Calendar.getInstance();
  /**
   * Collects pid, action, last_time and goods_id across the steps, and submitNotice sends it.
   */
  PetRemindCreateReq createReq = new PetRemindCreateReq();
  private PetRemindGoodsListReq goodsListReq;
  private ForegroundColorSpan highlightSpan;

  /**
   * Ignores the layout id it is given and always inflates activity_worminner.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(R.layout.activity_worminner);
  }

  /**
   * Type 1 goes to AddVaccinePetNoticeActivity. Every other type opens this screen, passing the
   * type and pet through AddPetNoticeActivity_'s builder.
   */
  public static void startAddNotice(Context context, int worminnerType, PetResp pet) {
    if (worminnerType == 1) {
      //使用专门的疫苗batch add类处理疫苗
      AddVaccinePetNoticeActivity.start(context, pet);
    } else {
      AddPetNoticeActivity_.builder(context)
              .setNotice(worminnerType)
              .setPetResp(pet)
              .start();
    }
  }

  /**
   * Requires pet to be non-null. The request is prefilled with the pet id, the reminder type as
   * action, type 0 and an injection count of 1; last_time and goods_id are filled in later by the
   * pickers.
   */
  public void initData() {
    initTitleBar();
    initTexts();
    petName = pet.dog_name;

    createReq.pid = NumberUtils.parseId(pet.dog_id);
    createReq.action = noticeType;
    createReq.type = 0;
    createReq.injections_num = 1;//默认的疫苗注射数量是1

    highlightSpan = new ForegroundColorSpan(Color.parseColor("#A95700"));
  }

  /**
   * Opens the date picker; the chosen date drives the rest of the flow.
   */
  void showDatePicker() {
    SelectBirthDayBuilder builder = SelectBirthDayBuilder.builder()
            .setReverse(true).addListener(new SelectBirthDayBuilder.OnSelectCompleteListener() {
              @Override
              public void selectComplete(Date date) {
                PetAddVaccineItemView vaccineView = PetAddVaccineItemView.getView(mContext);
                calendar.setTime(date);

                // The prefix stays plain, and only the date after it is coloured, because the span
                // runs from prefix.length() to the end. Calendar months start at 0, so MONTH 0 is
                // written as 1月.
                String prefix = petName + "最近一次的" + PetNoticeUtil.getNoticeStr(noticeType) + "的时间是";
                noticeText.append(prefix);
                noticeText.append(calendar.get(Calendar.YEAR) + "年");
                noticeText.append((calendar.get(Calendar.MONTH) + 1) + "月");
                noticeText.append(calendar.get(Calendar.DAY_OF_MONTH) + "日");
                noticeText.setSpan(highlightSpan, prefix.length(), noticeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                vaccineView.buildText(noticeText);
                // Stored in seconds: the date's milliseconds divided by 1000.
                createReq.last_time = date.getTime() / 1000;

                // Swaps the date row for the date item; showVaccinePicker later expects this item
                // to be child 0 of itemContainer.
                datePickRow.setVisibility(View.GONE);
                itemContainer.addView(vaccineView);

                // Types other than 2 and 3 are complete with the date alone and submit now; types
                // 2 and 3 still need a product chosen first.
                if (noticeType != 2 && noticeType != 3) {
                  submitNotice();
                } else {
                  //疫苗的时候，再进一步选择疫苗类型
                  showVaccinePicker();
                }


                // Posted after every date pick with the type and pet id, whether or not the submit
                // has happened yet.
                EventBus.getDefault().post(new PetNoticeEvent(noticeType, NumberUtils.parseId(pet.dog_id)));

              }
            }).build(((Activity) mContext));

    builder.show();
    // Runs right after the picker opens and empties whatever an earlier pick appended, so the next
    // sentence starts fresh.
    noticeText.delete(0, noticeText.length());
  }

  //只用在选择疫苗的时候
  public void showVaccinePicker() {
    // Clears any product from an earlier pass so that a new date does not carry over an old
    // goods_id.
    createReq.goods_id = 0L;
    vaccineSetView.setVisibility(View.VISIBLE);
    vaccineSetView.buildTitle("使用的疫苗的类别是？");
    vaccineSetView.buildSelect(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View view) {
        VdsAgent.onClick(this, view);
        showGoodsPicker();
      }
    });

    ((PetAddVaccineItemView) itemContainer.getChildAt(0)).buildEdit(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Edit undoes the date step: it removes the shown items, brings back the date row and
        // hides the product selector.
        itemContainer.removeAllViews();
        datePickRow.setVisibility(View.VISIBLE);
        vaccineSetView.setVisibility(View.GONE);
      }
    });
  }

  /**
   * The first call loads the list and opens the dialog when the list arrives. Later calls reopen
   * the cached dialog without a request.
   */
  public void showGoodsPicker() {
    if (goodsPicker == null) {
      loadGoodsList();
    } else {
      goodsPicker.show();
    }
  }

  public void loadGoodsList() {
    goodsListReq = new PetRemindGoodsListReq();
    goodsListReq.action = noticeType;
    goodsListReq.httpData(mContext, new HttpCallback() {
      @Override
      public void onGMSuccess(Object obj) {

          showGoodsList((PetRemindGoodsListResp[])obj);
      }

      @Override
      public void onStart() {
        ProgressDialogUtils.showProgress(mContext, "", false);
      }

      public void showGoodsList(PetRemindGoodsListResp[] resp){
        ArrayList<PetRemindGoodsListResp> arrayList = (ArrayList) CollectionUtils.asList(resp);
        // The dialog is cached in goodsPicker, so later taps skip the network.
        goodsPicker = new SelectVaccineDialog<PetRemindGoodsListResp>((Activity) mContext, arrayList);
        goodsPicker.addListener(new SelectVaccineDialog.OnSelectVaccineListener<PetRemindGoodsListResp>() {
          @Override
          public void selectVaccine(PetRemindGoodsListResp petRemindGoodsListResp) {
            // Stores the chosen product, then echoes it as a sentence in which only the product
            // name is highlighted.
            createReq.goods_id = petRemindGoodsListResp.goods_id;
            PetAddVaccineItemView itemView = PetAddVaccineItemView.getView(mContext);

            StringBuilder sb = new StringBuilder();
            sb.append("使用的疫苗类别是");
            // startPos and endPos bracket just the product name that is appended between them.
            int startPos = sb.length();
            sb.append(petRemindGoodsListResp.goods_name);
            int endPos = sb.length();
            itemView.buildText(buildHighlightText(sb, startPos, endPos));
            itemContainer.addView(itemView);

            // Submits right after a product is picked; the product item sits below the date item.
            submitNotice();

            vaccineSetView.setVisibility(View.GONE);
          }
        }).show();

        ProgressDialogUtils.dismissProgress();
        goodsPicker.show();
      }

      @Override
      public void onGMFail(ResultModel resultModel) {
        // A business failure shows the same toast as a network failure and closes the progress
        // dialog. goodsPicker stays null, so the next tap tries the load again.
        ToastUtils.show("网络错误，请重试！");
        ProgressDialogUtils.dismissProgress();
      }

      @Override
      public void onNetFail(ResultModel resultModel) {
        ToastUtils.show("网络错误，请重试！");
        ProgressDialogUtils.dismissProgress();
      }
    });
  }

  /**
   * Colours sb between startPos and endPos. A null builder gives an empty string. Reversed bounds
   * are swapped, so (5, 2) becomes (2, 5). A negative or past-the-end bound returns the text with
   * no span.
   */
  public SpannableString buildHighlightText(StringBuilder sb, int startPos, int endPos) {
    if (sb == null) {
      return new SpannableString("");
    }

    if (startPos > endPos) {
      int temp = startPos;
      startPos = endPos;
      endPos = temp;
    }

    SpannableString spannableString = new SpannableString(sb);
    if (startPos < 0 || endPos < 0 || endPos > sb.length()) {
      return spannableString;
    }

    spannableString.setSpan(highlightSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  private void initTitleBar() {
    // The title text and the help page opened from the right image are both chosen by noticeType
    // through PetNoticeUtil.
    titleBar.setTitleText(PetNoticeUtil.getNoticeStr(noticeType));
    titleBar.setRightImage(R.drawable.notice_help).setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View view) {
        VdsAgent.onClick(this, view);
        WebviewActivity.launch(mContext, PetNoticeUtil.getNoticeStr(noticeType), PetNoticeUtil.getNoticeIntroduceStr(noticeType));
      }
    });

    titleBar.showLeftBack();
  }

  private void initTexts() {
    titleText.setText(PetNoticeUtil.getNoticeTopStr(noticeType));
    String qusetion = "最近一次" + PetNoticeUtil.getNoticeStr(noticeType) + "的时间是？";
    questionText.setText(qusetion);

    String finishHint = getResources().getString(R.string.setting_notice_finishi);
    // The finish hint string resource is parsed as HTML before it is shown.
    finishHintText.setText(Html.fromHtml(finishHint));

    descriptionText.setText(PetNoticeUtil.getNoticePromptStr(noticeType));
  }

  /**
   * Shows the result row, then sends createReq with whatever the steps have filled in; the
   * server's reply supplies the completion date.
   */
  public void submitNotice() {
    submitRow.setVisibility(View.VISIBLE);

    createReq.httpData(mContext, new HttpCallback() {
      @Override
      public void onGMSuccess(Object obj) {
          showCreateResult((PetRemindCreateResp)obj);
      }

      @Override
      public void onStart() {
        ProgressDialogUtils.showProgress(mContext, "请稍候", false);
      }

      public void showCreateResult(PetRemindCreateResp resp){
        // completion_time is in seconds, so it is multiplied by 1000 for DateUtils and then shown
        // as year, month and day.
        completionTimeText.setText(DateUtils.format(resp.completion_time * 1000L, "yyyy年MM月dd日"));
        ProgressDialogUtils.dismissProgress();
      }

      @Override
      public void onGMFail(ResultModel resultModel) {
        ToastUtils.show("网络错误，请重试！");
        ProgressDialogUtils.dismissProgress();
      }

      @Override
      public void onNetFail(ResultModel resultModel) {
        // Same toast and dismissal as a business failure; the result row stays visible with no
        // completion date filled in.
        ToastUtils.show("网络错误，请重试！");
        ProgressDialogUtils.dismissProgress();
      }
    });
  }
}
