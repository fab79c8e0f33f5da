/*
 * Runs a step-by-step vaccine reminder questionnaire for one pet and submits it as a reminder
 * request. Each answer is appended as a PetAddVaccineItemView row in itemsContainer, while setView
 * shows the current question and its select button. The answers fill the shared createReq. The
 * "yes" path asks for the last injection number, then the last date, then the vaccine. The "no"
 * path asks for a planned date within a year, then the vaccine. Picking a vaccine posts a
 * PetNoticeEvent and sends createReq, and the returned completion time is shown. Each question
 * attaches an edit button to the newest row that removes it and re-asks the previous question.
 */
package com.sytalio.forum.ui.pet.notice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.NumberUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.DateUtil;
import com.gm.lib.utils.LoadingDialogUtil;
import com.gm.common.utils.ToastUtil;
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
import com.sytalio.forum.ui.pet.view.PetAddVaccineSetView;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.selectdate.SelectBirthDayBuilder;
import com.sytalio.forum.utils.selecttime.SelectTimeDialog;
import com.sytalio.forum.utils.selecttime.SelectVaccineDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;


public class AddVaccinePetNoticeActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    TextView tipText, itemContent, setTimeText, descText;

    LinearLayout
            optionsLayout,
            answerLayout,
            itemsContainer,
            resultLayout;
    PetAddVaccineSetView setView;

    TextView yesOption, noOption,
            nextTimeText;

    PetResp pet;

    /**
     * Shared request filled step by step. Each question resets the fields it owns, so going back
     * does not carry over a stale goods_id or last_time.
     */
    PetRemindCreateReq createReq = new PetRemindCreateReq();

    /**
     * One span instance built in setupContent and reused by every highlighted row; buildHighlight
     * must not run before setupContent.
     */
    private ForegroundColorSpan highlightSpan;
    public PetRemindGoodsListReq goodsListReq;

    /**
     * Stays null until the goods list has loaded successfully once; after that the same dialog is
     * reused.
     */
    SelectVaccineDialog goodsDialog = null;
    private String dogName;

    public static void start(Context context, PetResp pet) {
        AddVaccinePetNoticeActivity_.intentBuilder(context)
                .petResp(pet).start();
    }

    /**
     * Expects the view fields and pet to be assigned before it runs. dog_id is parsed to the
     * numeric pid, action 1 selects the vaccine notice texts, and goods_id starts at 0 until a
     * vaccine is picked.
     */
    public void populate() {
        setupTitleBar();
        setupContent();
        dogName = pet.dog_name;
        createReq.pid = NumberUtil.parse(pet.dog_id);
        createReq.action = 1;
        createReq.type = 0;
        createReq.goods_id = 0L;
        setTimeText.setText(PetNoticeUtil.getNoticeTopStr(createReq.action));
        descText.setText(PetNoticeUtil.getNoticePromptStr(createReq.action));

        String tip = "以前给" + dogName + "注射过疫苗吗？";
        tipText.setText(tip);
    }

    private void setupContent() {
        highlightSpan = new ForegroundColorSpan(Color.parseColor("#A95700"));
        String content = getResources().getString(R.string.setting_notice_finishi);
        itemContent.setText(Html.fromHtml(content));
        setupOptions();
    }

    /**
     * The first tap triggers a network fetch that builds and shows the dialog. If the fetch fails,
     * goodsDialog stays null and the next tap fetches again.
     */
    public void showGoodsPicker() {
        if (goodsDialog == null) {
            loadGoodsList();
        } else {
            goodsDialog.show();
        }
    }

    /**
     * Resets the screen to the first yes/no question. Calling it again just re-applies the
     * visibility and replaces the two click listeners.
     */
    public void setupOptions() {
        setView.setVisibility(View.GONE);
        optionsLayout.setVisibility(View.VISIBLE);
        answerLayout.setVisibility(View.GONE);
        yesOption.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                PetAddVaccineItemView item = PetAddVaccineItemView.getView(mContext);
                StringBuilder content = new StringBuilder();
                content.append("你以前");
                // Offsets mark the answer word. "你以前" is 3 characters, so "是" is highlighted over
                // 3..4, and in the "no" handler "没有" over 3..5.
                int start = content.length();
                content.append("是");
                int end = content.length();
                content.append("给").append(dogName).append("注射过疫苗的");
                item.buildText(buildHighlight(content, start, end));
                itemsContainer.addView(item);
                // Appends the row first, because setupInjectionStep attaches its edit button to
                // the last child of itemsContainer.
                setupInjectionStep(true);
            }
        });
        noOption.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                PetAddVaccineItemView item = PetAddVaccineItemView.getView(mContext);
                StringBuilder content = new StringBuilder();
                content.append("你以前");
                int start = content.length();
                content.append("没有");
                int end = content.length();
                content.append("给").append(dogName).append("注射过疫苗");
                item.buildText(buildHighlight(content, start, end));
                itemsContainer.addView(item);
                setupInjectionStep(false);
            }
        });
    }

    public void setupInjectionStep(final boolean isYes) {
        setView.setVisibility(View.VISIBLE);
        optionsLayout.setVisibility(View.GONE);
        answerLayout.setVisibility(View.VISIBLE);
        if (isYes) {
            // Defaults for the "yes" path, overwritten by the injection-count dialog. They also
            // clear values left over if the user came back from the "no" path.
            createReq.is_first = 0;
            createReq. injections_num = 0;
            setView.buildTitle("上次是第几次注射");
            setView.buildSelect(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    new SelectTimeDialog((Activity) mContext).addListener(new SelectTimeDialog.OnSelectTimeListener() {
                        @Override
                        public void selectTime(int numValue, String name, String text) {
                            StringBuilder content = new StringBuilder();
                            content.append("上次是");
                            int start = content.length();
                            content.append(name);
                            int end;
                            // Any choice other than "第一次" is stored as is_first 0 with the
                            // dialog's numValue. The highlight then covers only the name.
                            if (!name.equals("第一次")) {
                                end = content.length();
                                createReq.is_first = 0;
                                createReq.injections_num = numValue;
                            } else {
                                // For "第一次" the count comes from the dose text instead: 第一针, 第二针
                                // and 第三针 map to 1, 2 and 3, and the text joins the highlight. Any
                                // other text keeps the injections_num set when this step was
                                // entered.
                                createReq.is_first = 1;
                                content.append(text);
                                end = content.length();
                                if ("第一针".equals(text.trim())) {
                                    createReq.injections_num = 1;
                                } else if ("第二针".equals(text.trim())) {
                                    createReq.injections_num = 2;
                                } else if ("第三针".equals(text.trim())) {
                                    createReq.injections_num = 3;
                                }
                            }
                            content.append("注射");
                            PetAddVaccineItemView item = PetAddVaccineItemView.getView(mContext);
                            item.buildText(buildHighlight(content, start, end));
                            itemsContainer.addView(item);
                            askLastInjectionTime();
                        }
                    }).show();
                }
            });
        } else {
            setView.buildTitle("您准备什么时候给他注射疫苗");
            // Planning a first vaccination is always stored as injection number 1 with is_first 1.
            createReq.injections_num = 1;
            createReq.is_first = 1;
            setView.buildSelect(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Calendar calendar = Calendar.getInstance();
                    // The picker is bounded from now to one year ahead, so a planned date cannot
                    // lie in the past or more than a year out.
                    calendar.add(Calendar.YEAR, 1);
                    SelectBirthDayBuilder.builder().setStartDate(new Date()).setEndDate(new Date(calendar.getTimeInMillis())).setReverse(false).addListener(new SelectBirthDayBuilder.OnSelectCompleteListener() {
                        @Override
                        public void selectComplete(Date selectedDate) {
                            // Milliseconds divided by 1000 truncates to whole seconds, so 1500 ms
                            // becomes 1 s.
                            createReq.last_time = selectedDate.getTime() / 1000;
                            PetAddVaccineItemView item = PetAddVaccineItemView.getView(mContext);
                            StringBuilder content = new StringBuilder();
                            content.append("你准备");
                            int start = content.length();
                            content.append(DateUtil.formatDate(selectedDate, "yyyy年MM月dd日"));
                            int end = content.length();
                            content.append("注射疫苗");
                            createReq.last_time = selectedDate.getTime() / 1000;
                            item.buildText(buildHighlight(content, start, end));
                            itemsContainer.addView(item);
                            askVaccineCategory();
                        }
                    }).build((Activity) mContext).show();
                }
            });
        }
        ((PetAddVaccineItemView) itemsContainer.getChildAt(itemsContainer.getChildCount() - 1)).buildEdit(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                removeLastItem();
                setupOptions();
            }
        });
    }

    public void askVaccineCategory() {
        // Clears any vaccine picked earlier, so returning here after an edit does not submit the
        // old goods_id.
        createReq.goods_id = 0L;
        setView.buildTitle("使用的疫苗的类别是？");
        setView.buildSelect(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                showGoodsPicker();
            }
        });
        ((PetAddVaccineItemView) itemsContainer.getChildAt(itemsContainer.getChildCount() - 1)).buildEdit(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                removeLastItem();
                setupInjectionStep(false);
            }
        });
    }

    public void askLastInjectionTime() {
        createReq.goods_id = 0L;
        // Resets both fields, since an edit from the vaccine step leads back here and must force a
        // new date.
        createReq.last_time = 0L;
        setView.buildTitle("上次注射的时间");
        setView.buildSelect(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Reverse mode with no start or end date set, unlike the bounded forward picker
                // used for planning.
                SelectBirthDayBuilder.builder().setReverse(true).addListener(new SelectBirthDayBuilder.OnSelectCompleteListener() {
                    @Override
                    public void selectComplete(Date selectedDate) {
                        createReq.last_time = selectedDate.getTime() / 1000;
                        PetAddVaccineItemView item = PetAddVaccineItemView.getView(mContext);
                        StringBuilder content = new StringBuilder();
                        content.append("上次是");
                        int start = content.length();
                        content.append(DateUtil.formatDate(selectedDate, "yyyy年MM月dd日"));
                        int end = content.length();
                        content.append("注射的疫苗。");
                        createReq.last_time = selectedDate.getTime() / 1000;
                        item.buildText(buildHighlight(content, start, end));
                        itemsContainer.addView(item);
                        askCategoryAfterTime();
                    }
                }).build((Activity) mContext).show();
            }
        });
        ((PetAddVaccineItemView) itemsContainer.getChildAt(itemsContainer.getChildCount() - 1)).buildEdit(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                removeLastItem();
                setupInjectionStep(true);
            }
        });
    }

    // Colors the text between the two offsets; out-of-range offsets leave it plain.
    public SpannableString buildHighlight(StringBuilder text, int start, int end) {
        if (text == null) {
            return new SpannableString("");
        }
        // Reversed offsets are swapped, so start 5 and end 3 become 3..5 before the range check.
        if (start > end) {
            int tempInt = end;
            end = start;
            start = tempInt;
        }
        SpannableString ss = new SpannableString(text);
        if (start < 0 || end < 0 || end > text.length()) return ss;
        ss.setSpan(highlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Same question as askVaccineCategory, but on the "yes" path. Its edit returns to the
     * last-injection date rather than the injection-count question.
     */
    public void askCategoryAfterTime() {
        createReq.goods_id = 0L;
        setView.buildTitle("使用的疫苗的类别是？");
        setView.buildSelect(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                showGoodsPicker();
            }
        });
        ((PetAddVaccineItemView) itemsContainer.getChildAt(itemsContainer.getChildCount() - 1)).buildEdit(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                removeLastItem();
                askLastInjectionTime();
            }
        });
    }

    public void loadGoodsList() {
        goodsListReq = new PetRemindGoodsListReq();
        // Action 1 matches the vaccine notice type used for createReq.
        goodsListReq.action = 1;
        goodsListReq.httpData(mContext, new HttpCallback() {
            @Override
            public void onStart() {
                LoadingDialogUtil.show(mContext, "", false);
            }

            @Override
            public void onGMSuccess(Object obj) {
                handleGoodsList((PetRemindGoodsListResp[]) obj);
            }

            public void handleGoodsList(PetRemindGoodsListResp[] obj) {
                ArrayList goods = (ArrayList) CollectionUtil.toList(obj);
                // The raw ArrayList holds the response array as a list, so the dialog lists
                // exactly the returned goods.
                goodsDialog = new SelectVaccineDialog<PetRemindGoodsListResp>((Activity) mContext, goods);
                goodsDialog.addListener(new SelectVaccineDialog.OnSelectVaccineListener<PetRemindGoodsListResp>() {
                    @Override
                    public void selectVaccine(PetRemindGoodsListResp selectedGood) {
                        // Picking a vaccine is the final answer. It records goods_id, appends a
                        // row without an edit button, and submits at once through showResult.
                        createReq.goods_id = selectedGood.goods_id;
                        PetAddVaccineItemView item = PetAddVaccineItemView.getView(mContext);
                        StringBuilder content = new StringBuilder();
                        content.append("使用的疫苗类别是");
                        int start = content.length();
                        content.append(selectedGood.goods_name);
                        int end = content.length();
                        item.buildText(buildHighlight(content, start, end));
                        itemsContainer.addView(item);
                        showResult();
                        setView.setVisibility(View.GONE);
                    }
                }).show();
                LoadingDialogUtil.dismiss();
                goodsDialog.show();
            }

            @Override
            public void onGMFail(ResultModel rm) {
                // On either kind of failure only the loading dialog is closed. goodsDialog stays
                // null, so the next select tap retries the fetch.
                ToastUtil.show("网络错误，请重试！");
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onNetFail(ResultModel rm) {
                ToastUtil.show("网络错误，请重试！");
                LoadingDialogUtil.dismiss();
            }
        });
    }

    // Drops the last answer; with none left the first question is shown again.
    public void removeLastItem() {
        int count = itemsContainer.getChildCount();
        if (count > 0) {
            itemsContainer.removeViewAt(count - 1);
        }
        // In the edit handlers the removed row is never the last one except on the first
        // question's edit. There, setupOptions also runs from the caller, which only re-applies
        // the same state.
        if (itemsContainer.getChildCount() == 0) setupOptions();
    }

    public void showResult() {
        setView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        // The event is posted before submitRemind sends the request, so listeners hear of it
        // whether or not the server call succeeds.
        EventBus.getDefault().post(new PetNoticeEvent(1, NumberUtil.parse(pet.dog_id)));
        submitRemind();
    }

    public void submitRemind() {
        createReq.httpData(mContext, new HttpCallback() {
            @Override
            public void onStart() {
                LoadingDialogUtil.show(mContext, "请稍候", false);
            }

            @Override
            public void onGMSuccess(Object obj) {
                handleCreateResp((PetRemindCreateResp) obj);
            }

            public void handleCreateResp(PetRemindCreateResp obj) {
                // completion_time is in seconds. Multiplying by 1000L does the math in long, so
                // 2,000,000 s gives 2,000,000,000 ms without int overflow.
                long time = obj.completion_time * 1000L;
                nextTimeText.setText(DateUtil.formatMillis(time, "yyyy年MM月dd日"));
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onGMFail(ResultModel rm) {
                // A failed submit leaves the result layout visible with nextTimeText unchanged.
                ToastUtil.show("网络错误，请重试！");
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onNetFail(ResultModel rm) {
                ToastUtil.show("网络错误，请重试！");
                LoadingDialogUtil.dismiss();
            }
        });
    }

    public void setupTitleBar() {
        titleBar.setTitle("疫苗");
        titleBar.showBackButton();
        ImageView helpBtn = titleBar.addRightImage(R.drawable.notice_help);
        helpBtn.setScaleType(ImageView.ScaleType.CENTER);
        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The help button opens a web page with the notice title and introduction texts
                // for type 1, the same type used for createReq.action.
                WebviewActivity.launch(mContext, PetNoticeUtil.getNoticeStr(1), PetNoticeUtil.getNoticeIntroduceStr(1));
            }
        });
    }
}
