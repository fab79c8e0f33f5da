/*
 * Fetches an offline activity's details by id and decides from the returned status whether the
 * user may go on. check sends the request and shows a progress dialog between onStart and
 * onFinish. A successful response goes to dealResult, which either shows a status message and
 * calls onFail or calls onSuccess with the full response. Server and network failures only run the
 * handler's default behaviour, so the listener gets no callback in those cases.
 */
package com.sytalio.forum.ui.offline_activity.util;

import android.content.Context;

import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.offline_activity.OfflineActivityDetailReq;
import com.sytalio.forum.entity.offline_activity.OfflineActivityDetailResp;

public class CheckActivityStatusUtil {
    public static void check(final Context context, int activity_id, final ICheckActivity listener) {
        OfflineActivityDetailReq req = new OfflineActivityDetailReq();
        req.id = activity_id;

        req.httpData(context, new GMApiHandler<OfflineActivityDetailResp>() {
            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(context);
            }

            @Override
            public void onGMSuccess(OfflineActivityDetailResp resp) {
                dealResult(resp, listener);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });

    }

    private static void dealResult(OfflineActivityDetailResp resp, ICheckActivity listener) {
        // A null response ends here, and neither onSuccess nor onFail is called.
        if (resp == null) {
            return;
        }

        // status 0: not started, 2: ended, 3: full, 4: overdue
        if (resp.status == 0) {
            GMToastUtil.showToast(ResUtil.getString(R.string.oa_status_error_not_start));
            listener.onFail(resp.status);
            return;
        }
        if (resp.status == 2) {
            GMToastUtil.showToast(ResUtil.getString(R.string.oa_status_error_end));
            listener.onFail(resp.status);
            return;
        }
        if (resp.status == 3) {
            GMToastUtil.showToast(ResUtil.getString(R.string.oa_status_error_more_people));
            listener.onFail(resp.status);
            return;
        }
        if (resp.status == 4) {
            GMToastUtil.showToast(ResUtil.getString(R.string.oa_status_error_overdue));
            listener.onFail(resp.status);
            return;
        }

        // Any status other than the four handled above, such as 1, counts as open. For example,
        // status 3 stops earlier with the full-capacity message and onFail(3), while status 1
        // reaches this line.
        listener.onSuccess(resp);
    }

    /**
     * Callback for check. onFail receives the raw status code, so a caller can react to the
     * specific reason after the message has already been shown.
     */
    public interface ICheckActivity {
        void onSuccess(OfflineActivityDetailResp resp);

        void onFail(int status);
    }
}
