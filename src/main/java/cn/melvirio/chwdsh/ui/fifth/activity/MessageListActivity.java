/*
 * Lists the user's chat conversations in a ListView through the inner adapter, each row showing a
 * name, a digest of the last message, its time and an unread badge, and opens ChatActivity for the
 * tapped row. refresh() reloads the whole list from EaseChatUtils on every resume and every
 * received message. The adapter keeps only the latest list handed to it.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.chat.ChatActivity;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseChatUtils;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 聊天消息列表: the chat conversations, newest first, each with its last message and unread count.
 * A tap opens the chat. The chat notification opens this screen.
 */
public class MessageListActivity extends BaseActivity {

	private ListView lv_conversation;
	private TextView tv_conversation_empty;
	private ConversationAdapter adapter;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setTitle("消息")
				.setLineHeight(0)
				.setBackImage(R.drawable.back_white)
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.chat_activity_message_list);
	}

	@Override
	public void initView() {
		super.initView();
		lv_conversation = (ListView) findViewById(R.id.lv_conversation);
		tv_conversation_empty = (TextView) findViewById(R.id.tv_conversation_empty);
		// The ListView shows tv_conversation_empty in place of the list whenever the adapter's
		// count is 0, including before the first refresh.
		lv_conversation.setEmptyView(tv_conversation_empty);
	}

	@Override
	public void initData() {
		// Uses lv_conversation, so initView must have run first; the adapter starts with an empty
		// list until refresh fills it.
		adapter = new ConversationAdapter();
		lv_conversation.setAdapter(adapter);
		lv_conversation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EMConversation conversation = adapter.getItem(position);
				// The conversation id is the chat target, the conversation type is turned into
				// ChatActivity's numeric chat type, and an empty string is passed as the last
				// argument.
				ChatActivity.navToChat(mActivity, conversation.conversationId(),
						chatTypeOf(conversation.getType()), "");
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从聊天返回时未读数已变化
		refresh();
	}

	@Override
	protected void onReceivedMessage(EMMessage easeMsg) {
		super.onReceivedMessage(easeMsg);
		// Reloads the whole list so the new message's digest, time and unread count show at once.
		refresh();
	}

	private void refresh() {
		// The adapter keeps the returned list itself rather than a copy, and redraws straight
		// away.
		adapter.setConversations(EaseChatUtils.getInstance(mActivity).getAllEMConversation(null));
	}

	/** ChatActivity's chatType: 1 single chat, 2 group, 3 chat room. */
	private static int chatTypeOf(EMConversation.EMConversationType type) {
		// GroupChat maps to 2 and ChatRoom to 3; single chats and any other type fall to 1.
		switch (type) {
		case GroupChat:
			return 2;
		case ChatRoom:
			return 3;
		default:
			return 1;
		}
	}

	private class ConversationAdapter extends BaseAdapter {

		/**
		 * Starts empty so getCount returns 0 before the first refresh; each setConversations
		 * replaces it rather than merging.
		 */
		private List<EMConversation> conversations = new ArrayList<EMConversation>();
		/**
		 * dayFormat is only used for comparing: equal yyyyMMdd strings for the message time and
		 * for now mean the message is from today.
		 */
		private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
		private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);

		void setConversations(List<EMConversation> conversations) {
			this.conversations = conversations;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return conversations.size();
		}

		@Override
		public EMConversation getItem(int position) {
			return conversations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflated with attachToRoot false because the ListView adds the row itself;
				// recycled rows skip this step, and every field is rewritten below.
				convertView = getLayoutInflater().inflate(R.layout.chat_item_conversation, parent, false);
			}
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_conversation_name);
			TextView tv_time = (TextView) convertView.findViewById(R.id.tv_conversation_time);
			TextView tv_message = (TextView) convertView.findViewById(R.id.tv_conversation_message);
			TextView tv_unread = (TextView) convertView.findViewById(R.id.tv_conversation_unread);

			EMConversation conversation = getItem(position);
			EMMessage lastMessage = conversation.getLastMessage();
			// 有缓存资料时显示昵称，否则显示聊天id
			EaseUser user = EaseUserUtils.getUserInfo(conversation.conversationId());
			tv_name.setText(user != null ? user.getNickname() : conversation.conversationId());
			tv_message.setText(EaseCommonUtils.getMessageDigest(lastMessage, mActivity));
			Date time = new Date(lastMessage.getMsgTime());
			// A message sent at 09:05 today shows "09:05"; one from any earlier day shows only its
			// month and day as "MM-dd", with no year.
			if (dayFormat.format(time).equals(dayFormat.format(new Date()))) {
				tv_time.setText(timeFormat.format(time));
			} else {
				tv_time.setText(dateFormat.format(time));
			}
			int unread = conversation.getUnreadMsgCount();
			// With 0 unread the badge is hidden; counts above 99 are capped, so 5 shows "5" and
			// 150 shows "99+".
			tv_unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
			tv_unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
			return convertView;
		}
	}
}
