/*
 * Shows a menu for one chat message passed as the "message" extra. Copy is hidden for non-text
 * messages and recall is hidden unless allowed. The tapped choice is returned as the result code,
 * and the menu then finishes.
 */
package cn.melvirio.chwdsh.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.melvirio.chwdsh.R;

import com.hyphenate.chat.EMMessage;

/**
 * Long-press menu of a chat message, opened by ChatActivity with request code 14. The choice comes
 * back as the result code: 101 copy, 102 delete, 104 recall.
 */
public class ContextMenuActivity extends Activity implements View.OnClickListener {

	public static final int RESULT_CODE_COPY = 101;
	public static final int RESULT_CODE_DELETE = 102;
	public static final int RESULT_CODE_RECALL = 104;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so it applies to the window being created.
		setTheme(R.style.chat_ContextMenuTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity_context_menu);

		// The extra is required, because the visibility checks below dereference it.
		EMMessage message = getIntent().getParcelableExtra("message");
		boolean isChatroom = getIntent().getBooleanExtra("ischatroom", false);

		View copy = findViewById(R.id.tv_menu_copy);
		// Delete stays visible for every message.
		View delete = findViewById(R.id.tv_menu_delete);
		View recall = findViewById(R.id.tv_menu_recall);
		copy.setOnClickListener(this);
		delete.setOnClickListener(this);
		recall.setOnClickListener(this);
		// 只有文字消息可复制，只有自己发送成功的消息可撤回，聊天室不能撤回
		copy.setVisibility(message.getType() == EMMessage.Type.TXT ? View.VISIBLE : View.GONE);
		// A message already carrying the message_recall attribute is not offered for recall again.
		boolean canRecall = !isChatroom && message.direct() == EMMessage.Direct.SEND
				&& message.status() == EMMessage.Status.SUCCESS
				&& !message.getBooleanAttribute("message_recall", false);
		recall.setVisibility(canRecall ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_menu_copy) {
			setResult(RESULT_CODE_COPY);
		} else if (id == R.id.tv_menu_delete) {
			setResult(RESULT_CODE_DELETE);
		} else if (id == R.id.tv_menu_recall) {
			setResult(RESULT_CODE_RECALL);
		}
		// Every choice closes the menu; backing out without a choice leaves the result as
		// RESULT_CANCELED.
		finish();
	}
}
