/*
 * Shows nine on/off switches, each tied to a numeric setting type, and saves any changes when the
 * screen closes. On open, reqResult fetches the current settings, sets each switch, records each
 * returned status by type in resultRecord and hands the received models to the shared static
 * request. Each switch listener writes its new state into that request through setCheck with the
 * same type code. In onDestroy the request is sent only if isNeedUpdate(resultRecord) returns
 * true, and it is sent with the application context so it can finish after the activity is gone.
 */
package com.sytalio.forum.ui.tab_mine.privacy;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.mine.PrivacySettingModel;
import com.sytalio.forum.entity.mine.PrivacySettingReq;
import com.sytalio.forum.entity.mine.PrivacySettingResultReq;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.SwitchButton;
import com.sytalio.forum.views.activity.LoadingActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 隐私设置
 */
@EActivity(R.layout.activity_privacy_setting)
public class PrivacySettingActivity extends LoadingActivity {
    public static void launch(Context context) {
        // The screen starts only when ActivityOnlyOneUtil.isOne() returns true; otherwise the call
        // does nothing. PrivacySettingActivity_ is the subclass that AndroidAnnotations generates,
        // and its intent builder starts it.
        if (ActivityOnlyOneUtil.isOne()) {
            PrivacySettingActivity_.intent(context).start();
        }
    }

    @ViewById
    AbTitleBar title_bar;

    @ViewById
    ScrollView sl_root;

    /**
     * AndroidAnnotations binds each of these fields to the view whose id equals the field name.
     * They are ready in initView but not before.
     */
    @ViewById
    SwitchButton my_publish_post;
    @ViewById
    SwitchButton my_publish_diary;
    @ViewById
    SwitchButton my_publish_video;
    @ViewById
    SwitchButton my_publish_pet_content;
    @ViewById
    SwitchButton my_publish_free_ask;
    @ViewById
    SwitchButton my_join_club;
    @ViewById
    SwitchButton my_listen_charge_ask;
    @ViewById
    SwitchButton my_praise;
    @ViewById
    SwitchButton my_comment;

    /**
     * Maps each setting type to the status the server returned, as received. onDestroy passes it
     * to isNeedUpdate to decide whether to save. Types missing from the response, or not handled
     * in the switch, have no entry.
     */
    SparseIntArray resultRecord = new SparseIntArray();

    @AfterViews
    void initView() {
        // A new request is created on every open and replaces the static one, which is what the
        // identity check in onDestroy's onFinish relies on.
        privacySettingReq = new PrivacySettingReq();
        title_bar.setDividerVisible(View.VISIBLE);
        title_bar.setLeftVisible();
        title_bar.setTitleText(R.string.privacy_setting);
        // The fetch starts before the listeners are attached; its results are applied later, when
        // the response arrives.
        reqResult();
        my_publish_post.setOnCheckedChangedListener(new SwitchButton.OnCheckedChangedListener() {
            @Override
            public void onCheckedChange(boolean b) {
                // Each listener passes the type code that the matching case in onGMSuccess reads,
                // for example 1 for my_publish_post and 21 for my_comment. Changing one code
                // without the other would make loading and saving refer to different settings.
                privacySettingReq.setCheck(1, b);
            }
        });
        my_publish_diary.setOnCheckedChangedListener(new SwitchButton.OnCheckedChangedListener() {
            @Override
            public void onCheckedChange(boolean b) {
                privacySettingReq.setCheck(5, b);
            }
        });
        my_publish_video.setOnCheckedChangedListener(new SwitchButton.OnCheckedChangedListener() {
            @Override
            public void onCheckedChange(boolean b) {
                privacySettingReq.setCheck(6, b);
            }
        });
        my_publish_pet_content.setOnCheckedChangedListener(new SwitchButton.OnCheckedChangedListener() {
            @Override
            public void onCheckedChange(boolean b) {
                privacySettingReq.setCheck(18, b);
            }
        });
        my_publish_free_ask.setOnCheckedChangedListener(new SwitchButton.OnCheckedChangedListener() {
            @Override
            public void onCheckedChange(boolean b) {
                privacySettingReq.setCheck(8, b);
            }
        });
        my_join_club.setOnCheckedChangedListener(new SwitchButton.OnCheckedChangedListener() {
            @Override
            public void onCheckedChange(boolean b) {
                privacySettingReq.setCheck(29, b);
            }
        });
        my_listen_charge_ask.setOnCheckedChangedListener(new SwitchButton.OnCheckedChangedListener() {
            @Override
            public void onCheckedChange(boolean b) {
                privacySettingReq.setCheck(26, b);
            }
        });
        my_praise.setOnCheckedChangedListener(new SwitchButton.OnCheckedChangedListener() {
            @Override
            public void onCheckedChange(boolean b) {
                privacySettingReq.setCheck(20, b);
            }
        });
        my_comment.setOnCheckedChangedListener(new SwitchButton.OnCheckedChangedListener() {
            @Override
            public void onCheckedChange(boolean b) {
                privacySettingReq.setCheck(21, b);
            }
        });
    }

    public void reqResult() {
        new PrivacySettingResultReq().httpData(mContext, new GMApiHandler<PrivacySettingModel[]>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading state is shown while the request runs; hidLoading ends it on
                // success.
                showLoading(title_bar);
            }

            @Override
            public void onGMSuccess(PrivacySettingModel[] model) {
                ArrayList<PrivacySettingModel> models = new ArrayList<PrivacySettingModel>();
                for (PrivacySettingModel settingModel : model) {
                    // A status of 0 checks the switch and any other status unchecks it, so status
                    // 1 turns it off. Types outside these nine are skipped: they are neither
                    // recorded nor passed on.
                    switch (settingModel.type) {
                        case 1:
                            my_publish_post.setChecked(!(settingModel.status != 0));
                            resultRecord.put(settingModel.type, settingModel.status);
                            models.add(settingModel);
                            break;
                        case 5:
                            my_publish_diary.setChecked(!(settingModel.status != 0));
                            resultRecord.put(settingModel.type, settingModel.status);
                            models.add(settingModel);
                            break;
                        case 6:
                            my_publish_video.setChecked(!(settingModel.status != 0));
                            resultRecord.put(settingModel.type, settingModel.status);
                            models.add(settingModel);
                            break;
                        case 18:
                            my_publish_pet_content.setChecked(!(settingModel.status != 0));
                            resultRecord.put(settingModel.type, settingModel.status);
                            models.add(settingModel);
                            break;
                        case 8:
                            my_publish_free_ask.setChecked(!(settingModel.status != 0));
                            resultRecord.put(settingModel.type, settingModel.status);
                            models.add(settingModel);
                            break;
                        case 29:
                            my_join_club.setChecked(!(settingModel.status != 0));
                            resultRecord.put(settingModel.type, settingModel.status);
                            models.add(settingModel);
                            break;
                        case 26:
                            my_listen_charge_ask.setChecked(!(settingModel.status != 0));
                            resultRecord.put(settingModel.type, settingModel.status);
                            models.add(settingModel);
                            break;
                        case 20:
                            my_praise.setChecked(!(settingModel.status != 0));
                            resultRecord.put(settingModel.type, settingModel.status);
                            models.add(settingModel);
                            break;
                        case 21:
                            my_comment.setChecked(!(settingModel.status != 0));
                            resultRecord.put(settingModel.type, settingModel.status);
                            models.add(settingModel);
                            break;
                        default:
                            break;
                    }
                }
                // The request receives only the models for the nine handled types.
                privacySettingReq.setResultModels(models);
                // hidLoading, which also reveals sl_root, runs only on this success path.
                hidLoading();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                // Tapping the failure view repeats the whole fetch.
                loadGMFail(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        reqResult();
                    }
                });
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                loadNoNet(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        reqResult();
                    }
                });
            }
        });
    }

    @Override
    public void hidLoading() {
        super.hidLoading();
        // The settings scroll view becomes visible at the same moment loading ends.
        sl_root.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Nothing is sent when no request exists or when isNeedUpdate(resultRecord) returns false.
        if (privacySettingReq != null) {
            if (privacySettingReq.isNeedUpdate(resultRecord)) {
                // The request being sent is captured so that onFinish can tell whether the static
                // field still holds this one.
                final PrivacySettingReq sentReq = privacySettingReq;
                // The application context is used because this activity is being destroyed while
                // the request still has to run to the end. The response is not shown anywhere,
                // since the success handler is empty.
                privacySettingReq.httpData(getApplication(), new GMApiHandler<ResultModel>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The static reference is cleared once the save request finishes, unless a
                        // newer screen has already replaced it.
                        if (privacySettingReq == sentReq) {
                            privacySettingReq = null;
                        }
                    }

                    @Override
                    public void onGMSuccess(ResultModel resultModel) {
                    }
                });
            }
        }
        super.onDestroy();
    }

    /**
     * Static so the request stays reachable after the activity that built it is destroyed; it is
     * shared by every instance of this screen.
     */
    public static PrivacySettingReq privacySettingReq;
}
