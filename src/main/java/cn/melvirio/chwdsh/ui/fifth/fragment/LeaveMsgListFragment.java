/*
 * Shows the current user's goods messages as a paged list. Each row has the poster's avatar, name,
 * date and message text, plus the cover image and name of the goods the message is about. Paging,
 * loading and refresh come from BaseRecyclerFragment. This class supplies the layout, row binding,
 * request URL and parameters, and response parsing.
 */
package cn.melvirio.chwdsh.ui.fifth.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseRecyclerFragment;
import cn.melvirio.chwdsh.bean.LeaveMsgList;
import cn.melvirio.chwdsh.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

// 商品留言列表
public class LeaveMsgListFragment extends BaseRecyclerFragment<LeaveMsgList> {

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<LeaveMsgList, BaseViewHolder> initAdapter() {
        return new BaseQuickAdapter<LeaveMsgList, BaseViewHolder>(
                R.layout.item_leave_msg_list, dataList) {

            @Override
            protected void convert(BaseViewHolder helper, LeaveMsgList item) {
                ImageView iv_user_avatar = helper.getView(R.id.iv_user_avatar);
                TextView tv_user_name = helper.getView(R.id.tv_user_name);
                TextView tv_add_time = helper.getView(R.id.tv_add_time);
                TextView tv_content = helper.getView(R.id.tv_content);
                ImageView iv_goods_cover = helper.getView(R.id.iv_goods_cover);
                TextView tv_goods_name = helper.getView(R.id.tv_goods_name);
                TextView tv_goods_price = helper.getView(R.id.tv_goods_price);
                // The avatar path is joined to the site root, with a default avatar drawable
                // passed to the image loader.
                MyApplication.imageLoader.loadImage("http://mall.example/" + item.userphoto,
                        iv_user_avatar, R.drawable.default_avatar_lighter);
                tv_user_name.setText(item.username);
                // addTime first goes through API.formatTime, then formatData reduces it to the
                // date part.
                tv_add_time.setText(formatData(API.formatTime(item.addTime)));
                tv_content.setText(item.usercontent);
                MyApplication.imageLoader.loadImage("http://mall.example/" + item.PhotoPath,
                        iv_goods_cover);
                tv_goods_name.setText(item.goodsname);
            }
        };
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and keeps only "yyyy-MM-dd". Any text that does not match that
     * pattern, such as a value already cut to a date, is returned as it was given.
     */
    private String formatData(String time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            time = sdf2.format(sdf.parse(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    @Override
    public String setUrl() {
        return "http://mall.example/app/goods_LeaveMessage.htm";
    }

    @Override
    public Map<String, String> setParams() {
        // This endpoint takes the user as "user_id", with page index and a fixed page size of 10.
        Map<String, String> map = API.getParams(API.getUserId());
        map.put("user_id", API.getUserId());
        map.put("PageIndex", "" + this.pageindex);
        map.put("PageSize", "10");
        return map;
    }

    @Override
    public List<LeaveMsgList> filterResponse(String response) {
        // Parsed rows are returned only when API.filterJson accepts the response. Otherwise the
        // result is null.
        return API.filterJson(response) ? API.parseJson(response, LeaveMsgList.class) : null;
    }

    @Override
    public void setRefreshView() {
        // Sets a light gray background on the refresh view for this list.
        refreshView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorBgLighterGray));
    }
}
