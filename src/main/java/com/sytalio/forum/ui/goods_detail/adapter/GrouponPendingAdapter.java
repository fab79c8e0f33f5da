/*
 * Shows up to two open group-buy entries, each with the starter's avatar and nickname, how many
 * people are still missing, a countdown of the time left and a join button. The four-argument
 * constructor captures the goods detail, the selected SKU and the buy count. setData supplies the
 * entries. Each bind passes the goods detail and SKU into the static ViewHolder. The buy count
 * reaches the click handler only through the static buy_count field. Tapping the button checks
 * login and then calls GoodsDetailsActivity.createAssembleOrder with the entry's groupon_num.
 */
package com.sytalio.forum.ui.goods_detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.goods.GoodsDetailResp;
import com.sytalio.forum.entity.goods.GrouponPendingModel;
import com.sytalio.forum.entity.goods.SkuModel;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.utils.CountTimeUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AvatarImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GrouponPendingAdapter extends RecyclerView.Adapter<GrouponPendingAdapter.ViewHolder> {

    Context context;
    ArrayList<GrouponPendingModel> data = new ArrayList<>();
    GoodsDetailResp goodsDetailResp = new GoodsDetailResp();
    SkuModel selectedSku = new SkuModel();
    int buyCount;
    /**
     * Static and shared by every instance. The most recent four-argument constructor call sets it,
     * and it is the value the join button sends, because the static ViewHolder cannot read the
     * instance field buyCount.
     */
    public static int buy_count;

    public GrouponPendingAdapter(Context context) {
        this.context = context;
    }

    public GrouponPendingAdapter(Context context, GoodsDetailResp goodsDetailResp,
                                 SkuModel selectedSku, int buyCount) {
        this.context = context;
        this.goodsDetailResp = goodsDetailResp;
        this.selectedSku = selectedSku;
        this.buyCount = buyCount;
        buy_count=buyCount;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference and rebinds all rows.
     */
    public void setData(ArrayList<GrouponPendingModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.goods_detail_groupon_pending_item_view, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(data.get(position), context, goodsDetailResp, selectedSku);
    }

    @Override
    public int getItemCount() {
        // The cap keeps the list at two rows however many entries there are. For example, five
        // entries still give a count of 2, so only entries 0 and 1 are ever bound.
        if (data.size() > 2)
            return 2;
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            iv_user_avatar = (AvatarImageView) ViewUtil.find(this.rootView, R.id.iv_user_avatar);
            tv_nickname = (TextView) ViewUtil.find(this.rootView, R.id.tv_nickname);
            tv_last_num = (TextView) ViewUtil.find(this.rootView, R.id.tv_last_num);
            tv_groupon_endtime = (TextView) ViewUtil.find(this.rootView, R.id.tv_groupon_endtime);
            goto_groupon = (TextView) ViewUtil.find(this.rootView, R.id.goto_groupon);
        }

        View rootView;
        AvatarImageView iv_user_avatar;

        TextView tv_nickname;
        TextView tv_last_num;
        TextView tv_groupon_endtime;
        int secondStartPosition;
        int secondEndPosition;
        int minuteStartPostion;
        int minuteEndPostion;
        int hourStartPosition;
        int hourEndPosition;
        SpannableString msp = null;
        /**
         * Resolved once when the holder is created and then reused for every span on every bind.
         */
        int countTimeTextColor = ResUtil.getColor(R.color.black);

        TextView goto_groupon;

        public void setData(final GrouponPendingModel data, final Context context, final GoodsDetailResp goodsDetailResp,
                            final SkuModel selectedSku) {
            ImageLoaderUtil.loadUserAvatar(context).withUrl(data.avatar)
                    .load(iv_user_avatar);
            tv_nickname.setText(data.nickname);
            // The missing-people count is followed by the "人" suffix.
            tv_last_num.setText(data.lack_num+"人");
            StringBuilder stringBuilder = new StringBuilder();
            DecimalFormat mFormatter = new DecimalFormat("00");

            long now = System.currentTimeMillis();
            // remaining_time is multiplied by 1000, so it is read as seconds.
            long endTime = now + data.remaining_time * 1000L;
            long remainingMilsecond = endTime / 1000L;
            long[] nums = CountTimeUtil.getLimitTime(remainingMilsecond);

            if (nums[0] > 0)
                stringBuilder.append(nums[0]).append("天");

            // Appends the two middle fields as " NN :", each padded to at least two digits by the
            // "00" format. The last field follows as " NN " with no colon.
            for (int i = 1; i < 3; i++) {
                stringBuilder.append(" ").append(mFormatter.format(nums[i]))
                        .append(" ").append(":");
            }
            stringBuilder.append(" ").append(mFormatter.format(nums[3])).append(" ");
            // Span offsets are counted back from the end, so a leading day part does not move
            // them. With fields 5, 7 and 9, the text " 05 : 07 : 09 " has length 14. Seconds are
            // 10 to 14, minutes 5 to 9 and hours 0 to 4, and each span covers a two-digit number
            // with its spaces. The steps of 4 and 1 hold only while each field formats to exactly
            // two digits.
            secondEndPosition = stringBuilder.length();
            secondStartPosition = secondEndPosition - 4;
            minuteEndPostion = secondStartPosition - 1;
            minuteStartPostion = minuteEndPostion - 4;
            hourEndPosition = minuteStartPostion - 1;
            hourStartPosition = hourEndPosition - 4;
            msp = new SpannableString(stringBuilder);
            msp.setSpan(new ForegroundColorSpan(countTimeTextColor),
                    secondStartPosition, secondEndPosition,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new ForegroundColorSpan(countTimeTextColor),
                    minuteStartPostion, minuteEndPostion,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new ForegroundColorSpan(countTimeTextColor),
                    hourStartPosition, hourEndPosition,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The coloured countdown is joined after the "剩余" prefix through TextUtils.concat,
            // which keeps the spans.
            tv_groupon_endtime.setText(TextUtils.concat("剩余", msp));
            goto_groupon.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The order is created only when LoginUtil.checkLogin returns true. Otherwise
                    // the tap has no further effect here.
                    if (LoginUtil.checkLogin(context)) {
                        GoodsDetailsActivity.createAssembleOrder(context, 1, goodsDetailResp, selectedSku, buy_count, 2, data.groupon_num);
                    }
                }
            });
        }
    }

}
