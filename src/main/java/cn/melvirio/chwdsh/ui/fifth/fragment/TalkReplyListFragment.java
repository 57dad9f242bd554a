/*
 * Shows a paged list of product evaluations, each with the reviewer, the text, the replies and the
 * evaluated product. The base fragment loads pages through setUrl, setParams and filterResponse,
 * and the adapter binds each TalkReplyList item. When the seller has answered, the seller's reply
 * is put into the item's reply list as the first entry before the list is drawn. addReply posts a
 * reply for an evaluation and refreshes the list on success.
 */
package cn.melvirio.chwdsh.ui.fifth.fragment;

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
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseRecyclerFragment;
import cn.melvirio.chwdsh.bean.TalkReplyList;
import cn.melvirio.chwdsh.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class TalkReplyListFragment extends BaseRecyclerFragment<TalkReplyList> {

	@Override
	public RecyclerView.LayoutManager initLayoutManager() {
		return new LinearLayoutManager(mActivity);
	}

	@Override
	public BaseQuickAdapter<TalkReplyList, BaseViewHolder> initAdapter() {
		return new BaseQuickAdapter<TalkReplyList, BaseViewHolder>(R.layout.item_talk_reply_list, dataList) {

			@Override
			protected void convert(BaseViewHolder helper, TalkReplyList item) {
				// Rows are recycled, so every view is reset to placeholders or hidden before the
				// item's data is applied.
				ImageView iv_user_avatar = helper.getView(R.id.iv_user_avatar);
				TextView tv_user_name = helper.getView(R.id.tv_user_name);
				TextView tv_add_time = helper.getView(R.id.tv_add_time);
				TextView tv_content = helper.getView(R.id.tv_content);
				GridView gv_pic = helper.getView(R.id.gv_pic);
				ListView lv_reply = helper.getView(R.id.lv_reply);
				ImageView iv_goods_cover = helper.getView(R.id.iv_goods_cover);
				TextView tv_goods_name = helper.getView(R.id.tv_goods_name);
				TextView tv_goods_price = helper.getView(R.id.tv_goods_price);
				iv_user_avatar.setImageResource(R.drawable.default_avatar_lighter);
				tv_user_name.setText(null);
				tv_add_time.setText(null);
				tv_content.setText(null);
				gv_pic.setVisibility(View.GONE);
				lv_reply.setVisibility(View.GONE);
				iv_goods_cover.setImageResource(R.drawable.default_img);
				tv_goods_name.setText(null);
				tv_goods_price.setText(null);
				if (item != null) {
					// 用户信息
					MyApplication.imageLoader.loadImage("http://mall.example/" + item.evaluate_userPhoto, iv_user_avatar, R.drawable.default_avatar_lighter);
					tv_user_name.setText(item.evaluate_user);
					// The text from API.formatTime is cut down to its date part by formatData.
					tv_add_time.setText(formatData(API.formatTime(item.evaluate_time)));
					// 评论内容
					tv_content.setText(item.evaluate_info);

					//回复内容
					if (item.evaluate_seller_time>0){
						// A positive evaluate_seller_time means the seller replied; a missing list
						// is created so that reply can be prepended.
						if (item.comment_reply_list == null) {
							item.comment_reply_list = new ArrayList<>();
						}
						// The entry is built from the seller fields, with empty strings and -1L
						// for the values that belong to a user reply.
						TalkReplyList.TalkReplyDataList replyList = new TalkReplyList.TalkReplyDataList(item.evaluate_id,"","",-1L,
								item.evaluate_seller_user,item.evaluate_seller_info,item.evaluate_seller_time);
						// convert runs on every rebind and changes the item itself, so the seller
						// reply is added only when the list is empty or its first entry has a
						// different AddTime; otherwise each scroll would prepend another copy.
						if (item.comment_reply_list.size()==0){
							item.comment_reply_list.add(0,replyList);
						}else if (item.comment_reply_list.get(0).AddTime!=replyList.AddTime ){
							item.comment_reply_list.add(0,replyList);
						}
					}
					if (item.comment_reply_list != null && item.comment_reply_list.size() > 0) {
						lv_reply.setAdapter(new ZmAdapter<TalkReplyList.TalkReplyDataList>(mContext, item.comment_reply_list, R.layout.item_goods_comments_reply) {
							@Override
							public void init(ZmHolder holder, TalkReplyList.TalkReplyDataList obj, int position) {
								// An entry with no seller text is shown as a user reply, otherwise
								// as the seller's reply.
								holder.setText(R.id.tv_comments_reply, TextUtils.isEmpty(obj.Evaluate_seller_info)
										? obj.Evaluate_userName + "回复：" + obj.Evaluate_info
										: obj.Evaluate_seller_userName + "回复：" + obj.Evaluate_seller_info);
							}
						});
						lv_reply.setVisibility(View.VISIBLE);
					}
					// 商品信息

					MyApplication.imageLoader.loadImage("http://mall.example/" + item.evaluate_goodPhoto, iv_goods_cover);
					tv_goods_name.setText(item.evaluate_goodname);
					API.setGoodsPrice(tv_goods_price, item.evaluate_goodprice);
				}
			}
		};
	}
	/**
	 * Sends the evaluation id and the content with the user's params while a loading message is
	 * shown; on success the list is refreshed.
	 */
	private void addReply(String evaluate_id,String content){
		showLoading("正在回复...");
		Map<String, String> map = API.getParams(API.getUserId());
		map.put("user_id", API.getUserId());
		map.put("Evaluate_id",evaluate_id);
		map.put("content",content);
		ZmVolley.request(new ZmStringRequest("http://mall.example/app/shopping_goods_commont_gocallback.htm", map, new VolleySuccessListener(TalkReplyListFragment.this, "回复", 3) {

			@Override
			public void onSuccessResponse(String result) {
				onRefresh(refreshLayout);
			}
		}, new VolleyErrorListener(TalkReplyListFragment.this, "回复", "回复失败，请稍后再试！")), REQUEST_TAG);
	}

	@Override
	public boolean setRefreshMode() {
		return false;
	}

	@Override
	public void setRefreshView() {
		// Gives the refresh view a light gray background.
		refreshView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorBgLighterGray));
	}

	@Override
	public void initData() {
		pageindex=pageindex;
		super.initData();
	}

	@Override
	public String setUrl() {
		return "http://mall.example/app/shopping_goods_commontlist.htm";
	}

	@Override
	public Map<String, String> setParams() {
		Map<String, String> map = API.getParams(API.getUserId());
		map.put("user_id", API.getUserId());
		// This endpoint takes PageIndex and PageSize with capital letters, with 10 items per page.
		map.put("PageIndex", pageindex + "");
		map.put("PageSize", "10");
		return map;
	}

	@Override
	public List<TalkReplyList> filterResponse(String result) {
		// Returns null when API.filterJson rejects the reply.
		if (API.filterJson(result)) {
			return API.parseJson(result, TalkReplyList.class);
		}
		return null;
	}

	/**
	 * Reformats a "yyyy-MM-dd HH:mm:ss" string to "yyyy-MM-dd". If parsing fails, including on
	 * null input, the exception is printed and the input is returned unchanged.
	 */
	private String formatData(String data){
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
			Date date = simpleDateFormat.parse(data);
			data = simpleDateFormat1.format(date);
		}catch (Exception e){
			e.printStackTrace();
		}
		return data;
	}
}
