/*
 * Adapts a list of address entries into one-line rows, each showing the entry's name and
 * highlighting at most one "checked" row. The caller picks the highlighted row with
 * setCheckPostion and reads it back with getCheckPostion, and getView compares each position
 * against it while binding. Rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.sytalio.forum.ui.goods_detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.goods.AddressModel;

import java.util.ArrayList;

public class AddressAdapter extends ArrayListAdapter<AddressModel> {
    Context mContext;
    /**
     * The given list is assigned to mList as is, so later changes the caller makes to that list
     * show up on the next refresh.
     */
    public AddressAdapter(Context context, ArrayList<AddressModel> list) {
        super(context);
        mContext=context;
        mList=list;
    }
    /**
     * -1 matches no row, because positions start at 0, so nothing is highlighted until a position
     * is set.
     */
    int checkPostion=-1;
    /**
     * Only stores the value and does not refresh the list, so the new highlight appears the next
     * time rows are rebound.
     */
    public void setCheckPostion(int checkPostion){
        this.checkPostion=checkPostion;
    }
    public int getCheckPostion(){
        return this.checkPostion;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder=null;
        if (convertView == null) {
            holder=new ViewHolder();
            convertView= View.inflate(mContext, R.layout.address_item,null);
            holder.iv_item=(ImageView)convertView.findViewById(R.id.iv_item);
            holder.tv_item=(TextView)convertView.findViewById(R.id.tv_item);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        //加载数据
        AddressModel addressModel=mList.get(position);
        holder.tv_item.setText(addressModel.name);
        // Both branches set visibility and colour, so a recycled row never keeps the highlight of
        // the row it showed before. INVISIBLE rather than GONE keeps the icon's space, so the text
        // does not shift.
        if (checkPostion==position){
            holder.iv_item.setVisibility(View.VISIBLE);
            holder.tv_item.setTextColor(ResUtil.getColor(R.color.main_theme));
        }else{
            holder.iv_item.setVisibility(View.INVISIBLE);
            holder.tv_item.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_2));
        }
        return convertView;
    }
    class ViewHolder{
        private ImageView iv_item;
        private TextView tv_item;
    }
}
