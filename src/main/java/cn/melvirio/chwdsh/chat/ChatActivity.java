/*
 * Hosts an EaseUI chat screen with one user and handles what its message context menu returns.
 * navToChat packs userId, chatType and SHOPSTORE_ID into an intent; initIntent reads them back,
 * initTitlebar shows the partner's nickname, and initData builds a ChatFragment from the same
 * extras and adds it to fl_fragment. A long press on a message stores it in contextMenuMessage and
 * opens ContextMenuActivity with request code 14; onActivityResult then copies, deletes or recalls
 * that stored message. Outgoing messages carry the current user's id, avatar and nickname so the
 * receiving side can show them.
 */
package cn.melvirio.chwdsh.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.ui.ContextMenuActivity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.exceptions.HyphenateException;

public class ChatActivity extends BaseActivity {

	private ChatFragment chatFragment;
	private int chatType;
	private String toChatUsername;// 聊天对象
	private String chatShopId = "";
	private ClipboardManager clipboard;
	private EMMessage contextMenuMessage;

	/**
	 * Returns silently on a null context or empty userId; the extra keys here must match those
	 * read in initIntent.
	 */
	public static void navToChat(Context context, String userId, int chatType, String shopId) {
		if (context == null || TextUtils.isEmpty(userId)) {
			return;
		}
		// 单聊时不能和自己聊天
		if (chatType == 1
				&& TextUtils.equals(EMClient.getInstance().getCurrentUser(), userId)) {
			AtyUtils.showShort(context, R.string.Cant_chat_with_yourself, false);
			return;
		}
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("chatType", chatType);
		intent.putExtra("SHOPSTORE_ID", shopId);
		context.startActivity(intent);
	}

	/**
	 * chatType falls back to 1 when the extra is missing, so an intent without it is treated as a
	 * one-to-one chat.
	 */
	@Override
	public void initIntent(Intent intent) {
		toChatUsername = intent.getStringExtra("userId");
		chatType = intent.getIntExtra("chatType", 1);
		chatShopId = intent.getStringExtra("SHOPSTORE_ID");
	}

	@Override
	public BaseTitlebar initTitlebar() {
		// Needs initIntent to have run first; when no EaseUser exists for the name, the raw
		// username becomes the title.
		String usernick = toChatUsername;
		EaseUser user = EaseUserUtils.getUserInfo(toChatUsername);
		if (user == null) {
			usernick = toChatUsername;
		} else {
			usernick = user.getNick();
		}
		return new DefaultTitlebar.Builder(this)
		.setBackImage(R.drawable.back_white)
		.setLineHeight(0f)
		.setTitle(usernick)
		.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		// Only asks for permissions; the chat fragment itself is created in initData.
		requestAllPermissions();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		String username = intent.getStringExtra("userId");
		// The same partner keeps this screen, while a different one finishes it and starts a new
		// instance, so fields and the fragment never mix two partners: open a chat with "a", then
		// an intent for "b" arrives, and a fresh screen for "b" replaces this one.
		if (TextUtils.equals(toChatUsername, username)) {
			super.onNewIntent(intent);
		} else {
			finish();
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 14 is the request code used when opening the context menu.
		if (requestCode == 14) {
			switch (resultCode) {
			// Casts the body to EMTextMessageBody, so copy expects contextMenuMessage to be a text
			// message; only getMessage() text reaches the clipboard.
			case ContextMenuActivity.RESULT_CODE_COPY:
				AtyUtils.i("TAG", "当前消息内容="
						+ ((EMTextMessageBody) contextMenuMessage.getBody()).toString());
				clipboard.setPrimaryClip(ClipData.newPlainText("bscw",
						((EMTextMessageBody) contextMenuMessage.getBody())
						.getMessage()));
				break;
			// The true flag lets the lookup create the conversation if none exists, so
			// removeMessage always has an object to call.
			case ContextMenuActivity.RESULT_CODE_DELETE:
				// delete message
				EMClient.getInstance()
				.chatManager()
				.getConversation(toChatUsername,
						EaseCommonUtils.getConversationType(chatType), true)
				.removeMessage(contextMenuMessage.getMsgId());
				// Relies on the chat fragment being the first fragment in the manager, as added in
				// initData.
				ChatFragment fragment = (ChatFragment) mFragmentManager.getFragments().get(0);
				if (fragment != null) {
					fragment.msgRefresh();// 刷新消息列表
				}
				EaseDingMessageHelper.get().delete(contextMenuMessage);
				break;
			case ContextMenuActivity.RESULT_CODE_RECALL:
				// 撤回消息
				new Thread(new Runnable() {
					public void run() {
						try {
							// 撤回消息
							EMMessage msgNotification = EMMessage.createTxtSendMessage(" ", contextMenuMessage.getTo());
							EMTextMessageBody txtBody = new EMTextMessageBody(getResources().getString(R.string.msg_recall_by_self));
							msgNotification.addBody(txtBody);
							// Reusing the recalled message's times places the notice where the
							// recalled message stood in the conversation.
							msgNotification.setMsgTime(contextMenuMessage.getMsgTime());
							msgNotification.setLocalTime(contextMenuMessage.getMsgTime());
							msgNotification.setAttribute("message_recall", true);
							msgNotification.setStatus(EMMessage.Status.SUCCESS);
							// The notice is saved only after recallMessage returns; if recall
							// throws, nothing is saved and the failure toast is shown instead.
							EMClient.getInstance().chatManager().recallMessage(contextMenuMessage);
							EMClient.getInstance().chatManager().saveMessage(msgNotification);

							ChatFragment fragment = (ChatFragment) mFragmentManager.getFragments().get(0);
							if (fragment != null) {
								fragment.msgRefresh();// 刷新消息列表
							}
						} catch (final HyphenateException e) {
							e.printStackTrace();
							// Toasts must be shown on the UI thread, hence runOnUiThread from this
							// worker thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									AtyUtils.showShort(mActivity, "撤回消息失败", false);
								}
							});
						}
					}
				}).start();
				// Runs at once on the UI thread, before the recall thread finishes and whether or
				// not the recall later succeeds.
				EaseDingMessageHelper.get().delete(contextMenuMessage);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back presses go to the fragment instead of super, so the fragment decides whether the
		// screen closes; chatFragment must already be set by initData.
		chatFragment.onBackPressed();
	}

	@Override
	public void initData() {
		// Kept for the copy action in onActivityResult.
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

		chatFragment = new ChatFragment();

		// Passes the same extras, userId, chatType and SHOPSTORE_ID, on to the fragment as its
		// arguments.
		Bundle bundle = getIntent().getExtras();
		chatFragment.setArguments(bundle);
		chatFragment.setChatFragmentHelper(new EaseChatFragment.EaseChatFragmentHelper() {

			@Override
			public void onSetMessageAttributes(EMMessage message) {
				// 发送消息时附带当前用户信息
				EaseUser easeUser = MyApplication.userProvider.getUser(EMClient.getInstance().getCurrentUser());
				if (easeUser != null) {
					message.setAttribute("user_id", easeUser.getId());
					message.setAttribute("user_avatar", easeUser.getAvatar());
					message.setAttribute("user_nick", easeUser.getNickname());
					AtyUtils.i("TAG", "发送扩展消息头像=" + easeUser.getAvatar());
				}

				// Both chat types currently add nothing beyond the profile attributes.
				switch (chatType) {
				case 1: // 单聊信息
					break;
				case 2: // 群聊信息
					break;
				default:
					break;
				}
			}

			@Override
			public void onEnterToChatDetails() {

			}

			@Override
			public void onAvatarClick(String username) {
				// 头像点击事件
			}

			@Override
			public void onAvatarLongClick(String username) {

			}

			// Returning false leaves EaseUI's default bubble click handling in place.
			@Override
			public boolean onMessageBubbleClick(EMMessage message) {
				// 消息框点击事件，如需覆盖，return true
				AtyUtils.i("TAG", "消息发送人="+message.getUserName());
				return false;
			}

			@Override
			public void onMessageBubbleLongClick(EMMessage message) {

				// 消息框长按
				contextMenuMessage = message;
				// ischatroom is true only when chatType is 3.
				startActivityForResult((new Intent(mActivity, ContextMenuActivity.class))
						.putExtra("message", message)
						.putExtra("ischatroom", chatType == 3),
						14);
			}

			@Override
			public boolean onExtendMenuItemClick(int itemId, View view) {
				return false;
			}

			@Override
			public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
				return null;
			}

			@Override
			public void initTitleBar(EaseTitleBar defaultTitleBar) {
				// Hidden because the activity's own titlebar already shows the partner's name.
				defaultTitleBar.setVisibility(View.GONE);
			}
		});

		// This fragment is the one onActivityResult later fetches with getFragments().get(0).
		mFragmentManager.beginTransaction().add(R.id.fl_fragment, chatFragment).commit();
	}

	@Override
	public void initView() {

	}
}
