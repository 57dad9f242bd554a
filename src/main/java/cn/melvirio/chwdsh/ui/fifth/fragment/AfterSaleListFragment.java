/*
 * Paged list of the user's after-sale complaints of one kind, built on the shared
 * recycler-fragment base. The kind is fixed when the fragment is created and kept in its
 * arguments. setParams sends the kind with the user id and page index. filterResponse turns the
 * JSON reply into AfterSaleList items. The adapter shows each complaint's text and date, and a
 * grid of its photos when it has any.
 */
package cn.melvirio.chwdsh.ui.fifth.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.adapter.GridImageAdapter;
import cn.melvirio.chwdsh.base.BaseRecyclerFragment;
import cn.melvirio.chwdsh.bean.AfterSaleList;
import cn.melvirio.chwdsh.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 售后列表
 */
public class AfterSaleListFragment extends BaseRecyclerFragment<AfterSaleList> {

    /**
     * Complaint kind as a zero-based value. It is sent to the server one higher.
     */
    private int type;

    /**
     * The system needs this empty constructor to recreate the fragment. The type then comes back
     * from the arguments.
     */
    public AfterSaleListFragment() {
    }

    public AfterSaleListFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no arguments were set, type keeps its default of 0.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<AfterSaleList, BaseViewHolder> initAdapter() {
        return new BaseQuickAdapter<AfterSaleList, BaseViewHolder>(R.layout.item_after_sale_list, dataList) {

            @Override
            protected void convert(BaseViewHolder holder, AfterSaleList item) {
                TextView tv_sale_title = holder.getView(R.id.tv_sale_title);
                TextView tv_sale_time = holder.getView(R.id.tv_sale_time);
                GridView gv_sale_pic = holder.getView(R.id.gv_sale_pic);
                // The grid is hidden on every bind because rows are recycled. Without this, a
                // complaint with no photos could show the previous item's pictures.
                gv_sale_pic.setVisibility(View.GONE);
                tv_sale_title.setText(item.ComplaintContent);
                // API.formatTime produces a full timestamp string, and formatData cuts it down to
                // the date part.
                tv_sale_time.setText(formatData(API.formatTime(item.ComplaintTime)));
                if (item.PhotoList != null && item.PhotoList.size() > 0) {
                    List<String> photo = new ArrayList<>();
                    for (int i = 0; i < item.PhotoList.size(); i++) {
                        // Each stored photo path is relative, so the server's base address is put
                        // in front of it before loading.
                        photo.add("http://shop.example/" + item.PhotoList.get(i));
                    }
                    gv_sale_pic.setAdapter(new GridImageAdapter(mContext, photo));
                    gv_sale_pic.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * 时间格式转换  eg:2017-04-04 18:08:07  ->  2017-04-04
     */
    private String formatData(String date) {
        // If parsing fails, the input comes back unchanged. For example, a date-only string does
        // not match "yyyy-MM-dd HH:mm:ss" and is returned as it is.
        try {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date parse = format1.parse(date);
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
            date = format2.format(parse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> map = API.getParams(API.getUserId());
        map.put("user_id", API.getUserId());
        // The server's complaint type is one higher than type: type 0 sends "1" and type 1 sends
        // "2".
        map.put("complaints_type", String.valueOf(type + 1));
        map.put("PageIndex", pageindex + "");
        // Pages are requested 10 at a time, starting from the base class's pageindex.
        map.put("PageSize", "10");
        return map;
    }

    @Override
    public List<AfterSaleList> filterResponse(String t) {
        // A reply that API.filterJson rejects yields null instead of a list.
        if (API.filterJson(t)) {
            return API.parseJson(t, AfterSaleList.class);
        }
        return null;
    }

    @Override
    public void setRefreshView() {
        refreshView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorBgLighterGray));
    }

    @Override
    public String setUrl() {
        return "http://shop.example/app/goods_complaints_tables.htm";
    }
}
