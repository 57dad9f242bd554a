/*
 * Shows help categories as a single-choice list. The selected row gets a white background and
 * theme text colour, and the others are grey. Tapping an unselected row moves the selection to it,
 * redraws all rows and reports the position and item to the optional listener.
 */
package cn.melvirio.chwdsh.adapter;

import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.bean.ChatHelpCenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChatHelpCenterAdapter extends BaseQuickAdapter<ChatHelpCenter, BaseViewHolder> {
    private OnCallbackListener listener;

    public ChatHelpCenterAdapter(int layoutResId, List<ChatHelpCenter> list, OnCallbackListener listener) {
        super(R.layout.item_chat_help_center, list);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ChatHelpCenter item) {
        // The position is captured at bind time. The click handler uses it to mark the tapped
        // item.
        final int position = holder.getLayoutPosition();//绝对位置
        TextView tvChat = (TextView) holder.getView(R.id.tv_chat_center);
        tvChat.setGravity(Gravity.CENTER);
        tvChat.setBackgroundColor(ContextCompat.getColor(this.mContext, item.isSelected ? R.color.colorWhite : R.color.colorBgLighterGray));
        tvChat.setTextColor(ContextCompat.getColor(this.mContext, item.isSelected ? R.color.colorTheme : R.color.colorTextLighterGray));
        tvChat.setText(item.className);
        tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, so the listener only
                // fires when the selection actually changes.
                if (!item.isSelected) {
                    // Every item is cleared first, which keeps exactly one item selected at a
                    // time.
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).isSelected = false;
                    }
                    mData.get(position).isSelected = true;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onCallback(position, item);
                    }
                }
            }
        });
    }

}
