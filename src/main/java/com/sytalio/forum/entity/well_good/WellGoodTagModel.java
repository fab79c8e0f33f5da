/*
 * A tag on a well-goods entry that opens its target page. launch chooses by type. Type 1 opens the
 * category goods list at once. Any other type shows a progress dialog, asks ShareTagGoodsListReq
 * for the tag's brand or link, and then opens the shop or a web page from the reply. The dialog is
 * cancelled in onFinish.
 */
package com.sytalio.forum.entity.well_good;

import android.content.Context;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.views.NovelKeyWordItem;
import com.sytalio.forum.ui.category.CategoryGoodsListActivity;
import com.sytalio.forum.ui.shop.ShopActivity;
import com.sytalio.forum.ui.web.WebviewActivity;

import java.io.Serializable;

public class WellGoodTagModel extends NovelKeyWordItem implements Serializable {

    /**
     * Held as a string and turned into an int with FormatUtil.str2Int wherever a tag id is needed.
     */
    public String id;
    public int type;//1 跳列表 2 跳品牌商品 3 跳h5

    public void launch(final Context mContext) {
        // Type 1 needs no request: the numeric id and the inherited title go straight to
        // CategoryGoodsListActivity.
        if (type == 1){
            CategoryGoodsListActivity.launchFromTag(mContext, FormatUtil .str2Int(id),title);
        }else{
            GMProgressDialogUtil.showProgressDialog(mContext);

            // 去请求数据，然后进行跳页面
            ShareTagGoodsListReq req = new ShareTagGoodsListReq();
            req.tag_id = FormatUtil.str2Int(id);
            req.type = type;
            GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<ShareTagGoodsListResp>(){
                @Override
                public void onGMSuccess(ShareTagGoodsListResp resp) {
                    if (resp != null){
                        // Only types 2 and 3 open a page. For another value such as 4, the request
                        // still runs and nothing is launched.
                        if (type == 2){
                            ShopActivity.launch(mContext, resp.brand_id, resp.name);
                        }else if (type == 3){
                            // A type 3 reply with an empty url opens nothing. Otherwise the web
                            // page is titled with the tag's own title, not a field of the reply.
                            if (!StringUtils.isEmpty(resp.url)){
                                WebviewActivity.launch(mContext, title, resp.url);
                            }
                        }

                    }

                }

                @Override
                public void onGMFail(ResultModel result) {
                    super.onGMFail(result);

                }

                @Override
                public void onNetFail(ResultModel result) {
                    super.onNetFail(result);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Cancels the dialog shown before the request was posted.
                    GMProgressDialogUtil.cancelProgressDialog();
                }
            });
        }
    }
}
