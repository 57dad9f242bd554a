/*
 * Lists help articles by title on a plain white row. A tap opens WebViewActivity with type -1 and
 * the article id. StartActivity uses types 1 and 2 for its agreement pages.
 */
package cn.melvirio.chwdsh.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.bean.ChatHelpCenterBean;
import cn.melvirio.chwdsh.ui.WebViewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChatHelpCenterBeanAdapter extends BaseQuickAdapter<ChatHelpCenterBean, BaseViewHolder> {
    public ChatHelpCenterBeanAdapter(int layoutResId, List<ChatHelpCenterBean> list) {
        super(R.layout.item_chat_help_center, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ChatHelpCenterBean item) {
        TextView tvChat = (TextView) holder.getView(R.id.tv_chat_center);
        // Vertical-only centering leaves the titles left-aligned, unlike the centred category rows
        // that share this layout.
        tvChat.setGravity(Gravity.CENTER_VERTICAL);
        tvChat.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.colorWhite));
        tvChat.setText(item.title);
        tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("type", -1).putExtra("id", item.id));
            }
        });
    }

}
