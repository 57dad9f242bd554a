/*
 * Shows a paged list of buyer reviews for one product, filtered by rating category. The base
 * recycler fragment drives loading: setParams builds each request from goods_id, the current page
 * index and type, and setUrl names the endpoint. filterResponse turns the JSON reply into
 * GoodsComments rows and pushes the per-category totals up to the hosting GoodsCommentsActivity.
 * The adapter's convert binds each row, including a star rating, a photo grid and a nested reply
 * list. refreshByType lets the host switch category and reload.
 */
package cn.melvirio.chwdsh.ui.first.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvirio.aframework.adapter.ZmAdapter;
import cn.melvirio.aframework.adapter.ZmHolder;
import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.adapter.GridImageAdapter;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseRecyclerFragment;
import cn.melvirio.chwdsh.bean.GoodsComments;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.ui.first.activity.GoodsCommentsActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * type and goods_id are set only through the two-argument constructor; the no-argument constructor
 * leaves type at 0 and goods_id null.
 */
public class GoodsCommentsFragment extends BaseRecyclerFragment<GoodsComments> {

    public int type;// 评价类型 0-全部 1-好评 2-中评 3-差评
    public String goods_id;// 商品id

    public GoodsCommentsFragment() {
    }

    public GoodsCommentsFragment(int type, String goods_id) {
        this.type = type;
        this.goods_id = goods_id;
    }

    /**
     * Reloads only when the category actually changes, so choosing the category already shown does
     * not restart paging; the new type is stored first because setParams reads it during the
     * refresh.
     */
    public void refreshByType(int type) {
        if (this.type != type) {
            this.type = type;
            onRefresh(refreshLayout);
        }
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<GoodsComments, BaseViewHolder> initAdapter() {
        return new BaseQuickAdapter<GoodsComments, BaseViewHolder>(R.layout.item_goods_comments, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, final GoodsComments item) {
                ImageView iv_comments_avatar = helper.getView(R.id.iv_comments_avatar);
                TextView tv_comments_name = helper.getView(R.id.tv_comments_name);
                ImageView iv_star1 = helper.getView(R.id.iv_star1);
                ImageView iv_star2 = helper.getView(R.id.iv_star2);
                ImageView iv_star3 = helper.getView(R.id.iv_star3);
                ImageView iv_star4 = helper.getView(R.id.iv_star4);
                ImageView iv_star5 = helper.getView(R.id.iv_star5);
                TextView tv_comments_content = helper.getView(R.id.tv_comments_content);
                GridView gv_comments_pic = helper.getView(R.id.gv_comments_pic);
                TextView tv_comments_spec = helper.getView(R.id.tv_comments_spec);
                TextView tv_comments_time = helper.getView(R.id.tv_comments_time);
                ListView lv_comments_reply = helper.getView(R.id.lv_comments_reply);
                View line_comments = helper.getView(R.id.line_comments);

                // Rows are recycled, so every view is first reset to its empty default; without
                // this a row would keep stars, photos or replies from the item it showed before.
                iv_comments_avatar.setImageResource(R.drawable.default_avatar_lighter);
                tv_comments_name.setText(null);
                iv_star1.setImageResource(R.drawable.ic_star_normal);
                iv_star2.setImageResource(R.drawable.ic_star_normal);
                iv_star3.setImageResource(R.drawable.ic_star_normal);
                iv_star4.setImageResource(R.drawable.ic_star_normal);
                iv_star5.setImageResource(R.drawable.ic_star_normal);
                tv_comments_content.setText(null);
                gv_comments_pic.setVisibility(View.GONE);
                tv_comments_spec.setText(null);
                tv_comments_time.setText(null);
                lv_comments_reply.setVisibility(View.GONE);
                line_comments.setVisibility(View.GONE);
                // A null item leaves the row in the reset state above.
                if (item != null) {
                    // The avatar path is relative and is prefixed with the mall host; the default
                    // avatar is passed as the placeholder.
                    MyApplication.imageLoader.loadImage("http://mall.example/" + item.goods_buyer_photo, iv_comments_avatar, R.drawable.default_avatar_lighter);
                    String name = item.evaluate_buyer_name;
                    // Masks the buyer name to its first character plus two asterisks, e.g. "abcd"
                    // becomes "a**"; an empty or one-character name is replaced by the
                    // anonymous-user label instead of being shown.
                    if (!TextUtils.isEmpty(name) && name.length() > 1) {
                        name = name.substring(0, 1) + "**";
                    } else {
                        name = "匿名用户";
                    }
                    tv_comments_name.setText(name);
                    // The rating string is parsed as a double and truncated to an int, so "4.5"
                    // gives 4 and an empty value gives 0.
                    int grade = TextUtils.isEmpty(item.goods_evaluate) ? 0 : (int) Double.parseDouble(item.goods_evaluate);
                    // Cases fall through on purpose: grade 3 enters at case 3 and lights stars 3,
                    // 2 and 1, stopping at the break after star 1; 0 or anything above 5 matches
                    // no case and leaves all stars unselected.
                    switch (grade) {
                        case 5:
                            iv_star5.setImageResource(R.drawable.ic_star_selected);
                        case 4:
                            iv_star4.setImageResource(R.drawable.ic_star_selected);
                        case 3:
                            iv_star3.setImageResource(R.drawable.ic_star_selected);
                        case 2:
                            iv_star2.setImageResource(R.drawable.ic_star_selected);
                        case 1:
                            iv_star1.setImageResource(R.drawable.ic_star_selected);
                            break;
                    }
                    tv_comments_content.setText(item.evaluate_info);
                    // The photo grid is built and shown only when the review has at least one
                    // photo; each relative photo path is prefixed with the mall host.
                    if (item.evaluate_photos_list != null && item.evaluate_photos_list.size() > 0) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < item.evaluate_photos_list.size(); i++) {
                            list.add("http://mall.example/" + item.evaluate_photos_list.get(i).evaluate_photo);
                        }
                        gv_comments_pic.setAdapter(new GridImageAdapter(mContext, list));
                        gv_comments_pic.setVisibility(View.VISIBLE);
                    }
                    tv_comments_spec.setText(item.goods_spec);
                    // The seller-evaluation time goes through API.formatTime and is then cut to
                    // its date part by formatData.
                    String time = API.formatTime(item.evaluate_seller_time);
                    tv_comments_time.setText(formatData(time));
                    // Replies get their own list adapter; the reply list and the separator line
                    // become visible only when there is at least one reply.
                    if (item.comment_reply_list != null && item.comment_reply_list.size() > 0) {
                        lv_comments_reply.setAdapter(new ZmAdapter<GoodsComments.GoodsCommentsReply>(mContext,
                                item.comment_reply_list, R.layout.item_goods_comments_reply) {
                            @Override
                            public void init(ZmHolder holder, GoodsComments.GoodsCommentsReply obj, int position) {
                                String name = "";
                                String content = "";
                                // A seller reply takes precedence; otherwise the buyer's follow-up
                                // is used, and if both are empty the row shows only the reply
                                // label with no name or content.
                                if (!TextUtils.isEmpty(obj.Evaluate_seller_info)) {
                                    name = obj.Evaluate_seller_userName;
                                    content = obj.Evaluate_seller_info;
                                } else if (!TextUtils.isEmpty(obj.Evaluate_info)) {
                                    name = obj.Evaluate_userName;
                                    content = obj.Evaluate_info;
                                }
                                // The name and reply label come first and only the appended
                                // content is coloured; if building the span throws, a plain reply
                                // label is shown instead.
                                try {
                                    holder.setText(R.id.tv_comments_reply, SpannableStringUtils.getBuilder(name + "回复：")
                                            .append(content).setForegroundColor(ContextCompat.getColor(mContext, R.color.colorText)).create());
                                } catch (Exception e) {
                                    holder.setText(R.id.tv_comments_reply, "回复：");
                                }
                            }
                        });
                        lv_comments_reply.setVisibility(View.VISIBLE);
                        line_comments.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into its "yyyy-MM-dd" date part; if parsing fails,
     * including on null input, the string is returned unchanged.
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
        // Paging uses beginCount, taken from the base class page index, with a fixed page size of
        // ten.
        Map<String, String> params = API.getParams(goods_id);
        params.put("goods_id", goods_id);
        params.put("beginCount", pageindex + "");
        params.put("maxCount", "10");
        // Maps the category index to the server's rating value: all sends an empty value, good
        // sends 1, neutral 0 and bad -1; a type outside 0 to 3 adds no rating key at all.
        switch (type) {
            case 0:// 全部
                params.put("evaluate_seller_val", "");
                break;
            case 1:// 好评
                params.put("evaluate_seller_val", "1");
                break;
            case 2:// 中评
                params.put("evaluate_seller_val", "0");
                break;
            case 3:// 差评
                params.put("evaluate_seller_val", "-1");
                break;
        }
        return params;
    }

    @Override
    public List<GoodsComments> filterResponse(String json) {
        // Only the first element of the data array is read; it carries both the category totals
        // and the review list.
        if (API.filterJson(json)) {
            JSONArray dataArray = JSON.parseObject(json).getJSONArray("data");
            if (dataArray != null && dataArray.size() > 0) {
                JSONObject data = dataArray.getJSONObject(0);
                String all_evaluate = data.getString("all_evaluate");
                String nice_evaluate = data.getString("nice_evaluate");
                String mid_evaluate = data.getString("mid_evaluate");
                String bad_evaluate = data.getString("bad_evaluate");
                // The cast requires this fragment to be hosted by GoodsCommentsActivity; the
                // totals are pushed there on every accepted reply, even one whose review list is
                // empty.
                GoodsCommentsActivity activity = (GoodsCommentsActivity) getActivity();
                activity.setCommentsNum(all_evaluate, nice_evaluate, mid_evaluate, bad_evaluate);
                // Null is returned when this list is missing or empty, and also when filterJson
                // rejects the reply or the data array is empty.
                JSONArray commentsArray = data.getJSONArray("goods_evaluate_list");
                if (commentsArray != null && commentsArray.size() > 0) {
                    return JSON.parseArray(commentsArray.toString(), GoodsComments.class);
                }
            }
        }
        return null;
    }

    @Override
    public String setUrl() {
        return "http://mall.example/app/goods_evaluate_list.htm";
    }
}
