/*
 * Renders one draft row, a title and a content line, and wires it to actions. A tap reopens the
 * draft in one of two editors. A long press offers deletion through a server request, and a
 * successful delete hides the row in place. Instances come from getView, which goes through
 * DraftsItemView_ so the three view fields are bound from the post_draft_item layout before
 * setData runs. Both setData overloads share the same display rules: empty text falls back to a
 * placeholder string in the hint colour. Only the PostDraftModel overload attaches handlers.
 */
package com.sytalio.forum.ui.tab_mine.draft.adapter.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.PostDraftDelReq;
import com.sytalio.forum.entity.club.PostDraftModel;
import com.sytalio.forum.entity.evaluate.DraftReportModel;
import com.sytalio.forum.ui.tab_club.EditPostActivity;
import com.sytalio.forum.ui.tab_club.NewEditPostActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.post_draft_item)
public class DraftsItemView extends LinearLayout {
    @ViewById
    LinearLayout draft_layout;
    @ViewById
    TextView tv_draft_post_title;
    @ViewById
    TextView tv_draft_post_content;
    /**
     * Used to launch editors, build the dialog and send the delete request; it is assigned only in
     * the one-argument constructor, which is the one getView reaches.
     */
    Context mContext;

    /**
     * Building through DraftsItemView_ inflates the layout and binds the view fields; a plain new
     * DraftsItemView would leave them null.
     */
    public static DraftsItemView getView(Context context) {
        return DraftsItemView_.build(context);
    }


    public DraftsItemView(Context context) {
        // The this(...) delegation must be the first statement, so mContext can only be set after
        // the constructor chain returns.
        this(context, null);
        mContext = context;
    }

    public DraftsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraftsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setData(final PostDraftModel postDraftModel) {
        String title = postDraftModel.subject;
        String content = postDraftModel.message;
        // Reset to visible because a successful deleteData hides draft_layout; rebinding this view
        // to another draft would otherwise leave it hidden.
        draft_layout.setVisibility(VISIBLE);

        // An empty title shows the no-title placeholder in the hint colour instead of a blank
        // line; a real title gets the darker text colour.
        if (!StringUtils.isEmpty(title)) {
            tv_draft_post_title.setText(title);
            tv_draft_post_title.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_1));
        } else {
            tv_draft_post_title.setText(ResUtil.getString(R.string.post_draft_no_title));
            tv_draft_post_title.setTextColor(ResUtil.getColor(R.color.app_common_hint));
        }

        if (!StringUtils.isEmpty(content)) {
            // Content passes through SmilyParse.compileStringToDisplay before display, while the
            // title is shown as stored.
            tv_draft_post_content.setText(SmilyParse.getInstance().compileStringToDisplay(content));
            tv_draft_post_content.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_2));
        } else {
            tv_draft_post_content.setText(ResUtil.getString(R.string.post_draft_no_content));
            tv_draft_post_content.setTextColor(ResUtil.getColor(R.color.app_common_hint));
        }

        draft_layout.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Forwards the click to the GrowingIO tracking agent before the app's own
                // handling.
                VdsAgent.onClick(this, view);
                // A message_type of 1 opens NewEditPostActivity with only the tid and draft id;
                // every other value, including 0, hands the whole model to EditPostActivity.
                if (postDraftModel.message_type == 1) {
                    NewEditPostActivity.launchDraft(mContext, postDraftModel.tid, postDraftModel.id);
                } else {
                    EditPostActivity.launchDraft(mContext, postDraftModel);
                }
            }
        });
        draft_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The dialog has a single item, so the item handler ignores which and always
                // deletes this row's draft.
                AlertDialog dialog = new AlertDialog.Builder(mContext).setItems(new String[]{"删除草稿内容"},
                        new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                deleteData(postDraftModel.tid, postDraftModel.id);
                            }
                        }).create();
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
                // Returning true consumes the long press, so the tap listener does not also fire
                // and open an editor.
                return true;
            }
        });

    }

    /**
     * Asks the server to delete the draft. On success the row is hidden in place, and
     * the adapter's data is not touched here. On failure the base handlers run and the row stays.
     */
    public void deleteData(int tid, int draft_id) {
        // The request carries the same tid and id pair that the tap handler passes to
        // NewEditPostActivity.
        PostDraftDelReq req = new PostDraftDelReq();
        req.tid = tid;
        req.draft_id = draft_id;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object o) {
                draft_layout.setVisibility(GONE);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }
        });

    }

    /**
     * Same display rules as the PostDraftModel overload, with the title from title and the text
     * from content(); no tap or long-press handlers are attached here.
     */
    public void setData(DraftReportModel draftReportModel) {
        String title = draftReportModel.title;
        String content = draftReportModel.content();
        draft_layout.setVisibility(VISIBLE);
        if (!StringUtils.isEmpty(title)) {
            tv_draft_post_title.setText(title);
            tv_draft_post_title.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_1));
        } else {
            tv_draft_post_title.setText(ResUtil.getString(R.string.post_draft_no_title));
            tv_draft_post_title.setTextColor(ResUtil.getColor(R.color.app_common_hint));
        }

        if (!StringUtils.isEmpty(content)) {
            tv_draft_post_content.setText(SmilyParse.getInstance().compileStringToDisplay(content));
            tv_draft_post_content.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_2));
        } else {
            tv_draft_post_content.setText(ResUtil.getString(R.string.post_draft_no_content));
            tv_draft_post_content.setTextColor(ResUtil.getColor(R.color.app_common_hint));
        }
    }
}
