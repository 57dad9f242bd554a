/*
 * Shows the user's order messages as a paged list. Each row has a reformatted time, an unread
 * badge, a title, a cover image, the message text and the order number. Paging and refresh come
 * from BaseRecyclerFragment. This class supplies row binding, the URL and parameters, and response
 * parsing.
 */
package cn.melvirio.chwdsh.ui.fifth.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseRecyclerFragment;
import cn.melvirio.chwdsh.bean.MessageOrder;
import cn.melvirio.chwdsh.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

// 订单消息
public class MessageOrderFragment extends BaseRecyclerFragment<MessageOrder> {

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<MessageOrder, BaseViewHolder> initAdapter() {
        return new BaseQuickAdapter<MessageOrder, BaseViewHolder>(R.layout.item_message_order, dataList) {

            @Override
            protected void convert(BaseViewHolder helper, MessageOrder item) {
                TextView tv_msg_time = helper.getView(R.id.tv_msg_time);
                TextView tv_msg_unread = helper.getView(R.id.tv_msg_unread);
                TextView tv_msg_title = helper.getView(R.id.tv_msg_title);
                ImageView iv_msg_cover = helper.getView(R.id.iv_msg_cover);
                TextView tv_msg_content = helper.getView(R.id.tv_msg_content);
                TextView tv_msg_ordernum = helper.getView(R.id.tv_msg_ordernum);
                tv_msg_time.setText(formatData(item.addDate));
                // The unread badge is hidden only when is_read equals 1. Any other value shows it.
                tv_msg_unread.setVisibility(item.is_read == 1 ? View.GONE : View.VISIBLE);
                tv_msg_title.setText(item.title);
                MyApplication.imageLoader.loadImage("http://mall.example/" + item.img, iv_msg_cover);
                tv_msg_content.setText(item.message_dsc);
                // The order number is shown after a fixed label prefix.
                tv_msg_ordernum.setText("订单编号：" + item.order_no);
            }
        };
    }

    /**
     * Turns "yyyy-MM-dd HH:mm:ss" into a two-digit year followed by month and day with Chinese
     * unit characters, then hour and minute; seconds are dropped. If parsing fails, the input text
     * is shown unchanged.
     */
    private String formatData(String time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yy年MM月dd日 HH:mm");
            time = sdf2.format(sdf.parse(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    @Override
    public String setUrl() {
        return "http://mall.example/app/order_msg.htm";
    }

    @Override
    public Map<String, String> setParams() {
        // This endpoint pages with "currentPage" and "pageSize", fixed at 10 rows, rather than the
        // PageIndex keys used elsewhere.
        Map<String, String> map = API.getParams(API.getUserId());
        map.put("userId", API.getUserId());
        map.put("currentPage", "" + this.pageindex);
        map.put("pageSize", "10");
        return map;
    }

    @Override
    public List<MessageOrder> filterResponse(String response) {
        // Rows are parsed only when API.filterJson accepts the response. Otherwise null is
        // returned.
        return API.filterJson(response) ? API.parseJson(response, MessageOrder.class) : null;
    }

}
