/*
 * Binds each medal model to a row that shows an icon and a description, and caches the row's two
 * child views in a holder stored as the view tag so that recycled rows skip the lookups. The
 * isSpecial flag is fixed when the adapter is built, and it chooses both the icon's aspect ratio
 * and how the image loads: a circular square image, or a 3:4 image with a square resize.
 */
package com.sytalio.forum.ui.tab_mine.medal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.medal.MedalListModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import java.util.ArrayList;

public class MedalAdapter extends ArrayListAdapter<MedalListModel> {

    private ReSize reSize;
    /**
     * Only the context-only constructor sets this, so an adapter built from a list always uses the
     * non-special style.
     */
    boolean isSpecial;

    public MedalAdapter(Context context, boolean isSpecial) {
        super(context);
        this.isSpecial = isSpecial;
    }

    public MedalAdapter(Context context, ArrayList<MedalListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder;
        final MedalListModel model = getItem(position);
        // This depends only on the context, but it is rebuilt on every getView call and used only
        // by the non-special branch.
        reSize = ImageSizeUtil.getSquareReSize3(mContext);

        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.medal_adapter, null);
            mHolder.iv_medal_icon = v(convertView, R.id.iv_medal_icon);
            // The aspect ratio is set only when a row is first inflated, and recycled rows keep
            // it. This holds because isSpecial is not reassigned inside this class.
            if (isSpecial) {
                mHolder.iv_medal_icon.setAspectRatio(1);
            } else {
                mHolder.iv_medal_icon.setAspectRatio(0.75f);
            }
            mHolder.tv_text = v(convertView, R.id.tv_text);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        if (isSpecial) {
            ImageLoaderUtil.loadCircle(mContext).withUrl(model.getImage())
                    .load(mHolder.iv_medal_icon);
        } else {
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(model.getImage())
                    .load(mHolder.iv_medal_icon);

        }

        mHolder.tv_text.setText(model.getDes());

        return convertView;
    }

    public static class ViewHolder {
        public SimpleDraweeView iv_medal_icon;
        public TextView tv_text;
    }

}
