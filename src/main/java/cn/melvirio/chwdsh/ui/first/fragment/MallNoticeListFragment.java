/*
 * Shows a paged, single-column list of mall notices. The base recycler fragment requests pages
 * using setParams and setUrl, filterResponse parses the reply into MallNotice rows, and convert
 * binds each row's cover, title, source and date. Tapping a row opens MallNoticeDetailsActivity
 * with that notice's id.
 */
package cn.melvirio.chwdsh.ui.first.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseRecyclerFragment;
import cn.melvirio.chwdsh.bean.MallNotice;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.ui.first.activity.MallNoticeDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class MallNoticeListFragment extends BaseRecyclerFragment<MallNotice> {

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public RecyclerView.ItemDecoration initItemDecoration() {
        return new ListItemDecoration(mActivity);
    }

    @Override
    public BaseQuickAdapter<MallNotice, BaseViewHolder> initAdapter() {
        return new BaseQuickAdapter<MallNotice, BaseViewHolder>(R.layout.item_mall_notice_list, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, final MallNotice item) {
                ImageView iv_notice_cover = helper.getView(R.id.iv_notice_cover);
                TextView tv_notice_title = helper.getView(R.id.tv_notice_title);
                TextView tv_notice_author = helper.getView(R.id.tv_notice_author);
                TextView tv_notice_time = helper.getView(R.id.tv_notice_time);

                // The cover path is relative and gets the mall host prefixed; no placeholder image
                // is passed.
                MyApplication.imageLoader.loadImage("http://mall.example/" + item.news_Photo, iv_notice_cover);
                tv_notice_title.setText(item.Title);
                tv_notice_author.setText(item.news_from);
                // The notice time is normalised by API.formatTime and then reduced to its date by
                // formatData.
                String time = API.formatTime(item.news_time);
                tv_notice_time.setText(formatData(time));

                // The listener is replaced on each bind, so a recycled row always opens the notice
                // it currently shows, passed as the id extra.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mActivity, MallNoticeDetailsActivity.class)
                                .putExtra("id", item.news_id));
                    }
                });
            }
        };
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and keeps only the date part; on any parse error, including
     * null input, the string is returned unchanged.
     */
    private String formatData(String time) {
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            time = sdf2.format(sdf1.parse(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    @Override
    public Map<String, String> setParams() {
        // Pages by PageIndex with ten notices per page.
        Map<String, String> params = API.getParams(pageindex + "");
        params.put("PageIndex", pageindex + "");
        params.put("PageSize", "10");
        return params;
    }

    @Override
    public List<MallNotice> filterResponse(String json) {
        // The parsed list is returned as it is; a reply rejected by filterJson yields null.
        if (API.filterJson(json)) {
            return API.parseJson(json, MallNotice.class);
        }
        return null;
    }

    @Override
    public String setUrl() {
        return "http://mall.example/app/shopping_NoticeTable.htm";
    }
}
