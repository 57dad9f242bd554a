/*
 * Shows the signed-in user's system messages as a paged vertical list, ten per page. The fragment
 * supplies the request URL, the parameters and a JSON parser through the base-class hooks. The
 * adapter binds each parsed MessageSystem to a row with a time, an unread marker, a title, a cover
 * image and text. Tapping a row opens WebViewActivity with that message's id.
 */
package cn.melvirio.chwdsh.ui.fifth.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseRecyclerFragment;
import cn.melvirio.chwdsh.bean.MessageSystem;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.ui.WebViewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 系统消息
 */
public class MessageSystemFragment extends BaseRecyclerFragment<MessageSystem> {

	@Override
	public RecyclerView.LayoutManager initLayoutManager() {
		return new LinearLayoutManager(mActivity);
	}

	@Override
	public BaseQuickAdapter<MessageSystem, BaseViewHolder> initAdapter() {
		return new BaseQuickAdapter<MessageSystem, BaseViewHolder>(R.layout.item_message_system, dataList) {
			@Override
			protected void convert(BaseViewHolder helper, final MessageSystem item) {
				TextView tv_msg_time = helper.getView(R.id.tv_msg_time);
				TextView tv_msg_unread = helper.getView(R.id.tv_msg_unread);
				TextView tv_msg_title = helper.getView(R.id.tv_msg_title);
				ImageView iv_msg_cover = helper.getView(R.id.iv_msg_cover);
				TextView tv_msg_content = helper.getView(R.id.tv_msg_content);

				// The server's timestamp is shown in the shorter form that formatData produces.
				tv_msg_time.setText(formatData(item.addDate));
				// The unread marker is hidden only when is_read is exactly 1. Any other value,
				// including 0, keeps it visible.
				tv_msg_unread.setVisibility(item.is_read == 1 ? View.GONE : View.VISIBLE);
				tv_msg_title.setText(item.title);
				// item.img is treated as a path relative to the shop host, so it is appended to a
				// fixed prefix.
				MyApplication.imageLoader.loadImage("http://shop.example/" + item.img, iv_msg_cover);
				tv_msg_content.setText(item.message_dsc);

				helper.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the message id is passed on. The web page is expected to load its
						// content from that id.
						startActivity(new Intent(mContext, WebViewActivity.class)
								.putExtra("id", item.id));
					}
				});
			}
		};
	}

	/**
	 * Parses a "yyyy-MM-dd HH:mm:ss" string and reformats it with a two-digit year, Chinese date
	 * markers and no seconds. If parsing throws for any reason, including null or badly shaped
	 * input, the original string is returned unchanged.
	 */
	private String formatData(String date) {
		String addDate = date;
		try {
			SimpleDateFormat origFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date origDate = origFormat.parse(addDate);

			SimpleDateFormat newFormat = new SimpleDateFormat("yy年MM月dd日 HH:mm");
			addDate = newFormat.format(origDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return addDate;
	}

	@Override
	public Map<String, String> setParams() {
		Map<String, String> params = API.getParams(API.getUserId());
		params.put("userId", API.getUserId());
		// pageindex comes from the base class and is sent as text. The page size stays at 10
		// however many pages are loaded.
		params.put("currentPage", pageindex + "");
		params.put("pageSize", "10");
		return params;
	}

	@Override
	public List<MessageSystem> filterResponse(String json) {
		// Returns null when API.filterJson rejects the payload. Otherwise every entry is parsed as
		// MessageSystem.
		if (API.filterJson(json)) {
			return API.parseJson(json, MessageSystem.class);
		}
		return null;
	}

	@Override
	public String setUrl() {
		return "http://shop.example/app/sys_msg.htm";
	}

}
