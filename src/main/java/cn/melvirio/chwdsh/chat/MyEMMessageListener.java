/*
 * Listens for incoming chat messages and forwards each one inside the app. For one-to-one messages
 * it first caches the sender's id, avatar and nickname attributes through
 * MyApplication.userProvider, keyed by the sender name. Then every message, of any chat type, goes
 * out as a local broadcast with action action_new_message_received and the message under easeMsg.
 * The other callbacks do nothing.
 */
package cn.melvirio.chwdsh.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import cn.melvirio.chwdsh.app.MyApplication;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.List;

public class MyEMMessageListener implements EMMessageListener {

	private Context context;
	private String currentUser;

	public MyEMMessageListener(Context context) {
		this.context = context;
		currentUser = EMClient.getInstance().getCurrentUser();
	}

	@Override
	public void onMessageReceived(List<EMMessage> messages) {
		for (EMMessage message : messages) {
			switch (message.getChatType()) {
			case Chat:
				// Each missing attribute defaults to an empty string, so the isEmpty checks below
				// never see null.
				String user_id = message.getStringAttribute("user_id", "");
				String user_avatar = message.getStringAttribute("user_avatar", "");
				String user_nick = message.getStringAttribute("user_nick", "");
				// Keyed by sender name, so each later message carrying a profile overwrites that
				// sender's cached profile.
				if (!user_id.isEmpty() || !user_avatar.isEmpty() || !user_nick.isEmpty()) {
					MyApplication.userProvider.setUser(message.getFrom(), user_id, user_avatar, user_nick);
				}
				break;
			case GroupChat:
				break;
			case ChatRoom:
				break;
			}
			// Sent after the switch, so group and chat room messages are broadcast too;
			// LocalBroadcastManager keeps the broadcast inside this app's process.
			Bundle bundle = new Bundle();
			bundle.putParcelable("easeMsg", message);
			Intent intent = new Intent("action_new_message_received");
			intent.putExtras(bundle);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	@Override
	public void onCmdMessageReceived(List<EMMessage> messages) {

	}

	@Override
	public void onMessageRead(List<EMMessage> messages) {

	}

	@Override
	public void onMessageDelivered(List<EMMessage> messages) {

	}

	@Override
	public void onMessageChanged(EMMessage message, Object change) {

	}

	@Override
	public void onMessageRecalled(List<EMMessage> messages) {

	}
}
