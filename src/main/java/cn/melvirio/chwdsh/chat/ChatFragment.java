package cn.melvirio.chwdsh.chat;

import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * The app's chat screen, shown by ChatActivity with its launch extras as arguments (userId,
 * chatType, SHOPSTORE_ID).
 */
public class ChatFragment extends EaseChatFragment {

	/**
	 * Reloads the message list after ChatActivity deleted or recalled a message; it may be called
	 * from a worker thread.
	 */
	public void msgRefresh() {
		refreshMessages();
	}
}
