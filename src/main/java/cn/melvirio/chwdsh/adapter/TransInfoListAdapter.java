/*
 * Shows logistics tracking entries, each with a time and a text. The row at adapter position 0 is
 * highlighted with the selected-point icon and the primary colour; every other row gets the undone
 * icon, a light grey time and the normal text colour.
 */
package cn.melvirio.chwdsh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.bean.TransInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 物流信息
 */
public class TransInfoListAdapter extends BaseQuickAdapter<TransInfo.TransInfoList, BaseViewHolder> {

    public TransInfoListAdapter(int layoutResId, List<TransInfo.TransInfoList> data) {
        super(R.layout.item_transinfo_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TransInfo.TransInfoList item) {
        ImageView ivState = helper.getView(R.id.item_transinfo_state_iv);
        TextView tvTime = helper.getView(R.id.tv_trans_time);
        TextView tvContext = helper.getView(R.id.tv_trans_context);

        tvTime.setText(item.time);
        tvContext.setText(item.context);

        // Both branches set the icon and both text colours, so a recycled view never keeps the
        // highlight from a previous row.
        if (helper.getAdapterPosition() == 0){
            ivState.setImageResource(R.drawable.ic_selected_point);
            tvTime.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            tvContext.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }else {
            ivState.setImageResource(R.drawable.signin_undo);
            tvTime.setTextColor(mContext.getResources().getColor(R.color.colorTextLighterGray));
            tvContext.setTextColor(mContext.getResources().getColor(R.color.colorText));
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
