// Stand-in for the EaseUI kit (not available here): the chat screen. It shows the conversation's messages
// (a ListView, id android.R.id.list) above an input (android.R.id.edit) with a send button
// (android.R.id.button1). Arguments: "userId" (the other user or the group id) and "chatType"
// (1 single chat, the default, 2 group, 3 chat room).
package com.hyphenate.easeui.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its layout in code, with a plain text field and a send button, and shows each sender as a
 * name label, whereas EaseUI's chat fragment inflates its own layout with an input menu for voice,
 * emoji and extend items and shows avatar images; onExtendMenuItemClick is never called here.
 */
public class EaseChatFragment extends Fragment implements EMMessageListener {

    /** What the hosting screen adds to the chat: message attributes, clicks, title bar. */
    public interface EaseChatFragmentHelper {
        /** Called on each message before it is sent. */
        void onSetMessageAttributes(EMMessage message);

        /** The title bar's details button. */
        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        /** Return true when the click is handled. */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        /** Return true when the extend menu item's click is handled. */
        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();

        /** Lets the screen set up (or hide) the fragment's title bar. */
        void initTitleBar(EaseTitleBar defaultTitleBar);
    }

    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected EMConversation conversation;
    protected EaseChatFragmentHelper chatFragmentHelper;
    protected EaseCustomChatRowProvider customChatRowProvider;

    protected EaseTitleBar titleBar;
    protected ListView messageList;
    protected EditText inputView;
    protected Button sendButton;

    private final MessageAdapter adapter = new MessageAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentArgs = getArguments() != null ? getArguments() : new Bundle();
        chatType = fragmentArgs.getInt("chatType", 1);
        toChatUsername = fragmentArgs.getString("userId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.rgb(0xf2, 0xf2, 0xf2));

        titleBar = new EaseTitleBar(getActivity());
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        messageList = new ListView(getActivity());
        messageList.setId(android.R.id.list);
        messageList.setDivider(null);
        messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(getActivity());
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputBar.setBackgroundColor(Color.WHITE);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(6);
        inputBar.setPadding(padding, padding, padding, padding);
        inputView = new EditText(getActivity());
        inputView.setId(android.R.id.edit);
        inputView.setMaxLines(4);
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(getActivity());
        sendButton.setId(android.R.id.button1);
        sendButton.setText("发送");
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setUpView();
    }

    /** Hook: the views exist; subclasses may adjust them. */
    protected void initView() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputView.getText().toString();
                if (!TextUtils.isEmpty(content.trim())) {
                    inputView.setText("");
                    sendTextMessage(content);
                }
            }
        });
    }

    /** Hook: opens the conversation, marks it read and fills the list. */
    protected void setUpView() {
        EaseUser user = EaseUserUtils.getUserInfo(toChatUsername);
        titleBar.setTitle(user != null ? user.getNickname() : toChatUsername);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onEnterToChatDetails();
                }
            }
        });
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        conversation.markAllMessagesAsRead();
        if (chatFragmentHelper != null) {
            // The provider is stored, but the adapter below never uses it, so every message gets
            // the same plain row; EaseUI's message list builds custom rows from it.
            customChatRowProvider = chatFragmentHelper.onSetCustomChatRowProvider();
            chatFragmentHelper.initTitleBar(titleBar);
        }
        messageList.setAdapter(adapter);
        refreshMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        conversation.markAllMessagesAsRead();
        refreshMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    /** Leaves the chat. */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                refreshMessages();
            }

            @Override
            public void onError(int code, String error) {
                refreshMessages();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshMessages();
    }

    /** Reloads the list from the conversation; may be called from any thread. */
    protected void refreshMessages() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            adapter.reload();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.reload();
                }
            });
        }
    }

    /** True for messages of this chat's conversation. */
    private boolean inThisChat(EMMessage message) {
        return TextUtils.equals(message.getUserName(), toChatUsername);
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            if (inThisChat(message)) {
                conversation.markMessageAsRead(message.getMsgId());
                refreshMessages();
            }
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
    public void onMessageRecalled(List<EMMessage> messages) {
        refreshMessages();
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** One row a message: the sender's name over the bubble; a recall notice is one grey line. */
    private class MessageAdapter extends BaseAdapter {

        private List<EMMessage> messages = new ArrayList<EMMessage>();

        void reload() {
            messages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
            notifyDataSetChanged();
            if (messageList != null && !messages.isEmpty()) {
                messageList.setSelection(messages.size() - 1);
            }
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EMMessage message = getItem(position);
            boolean send = message.direct() == EMMessage.Direct.SEND;
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(dp(10), dp(6), dp(10), dp(6));

            String digest = EaseCommonUtils.getMessageDigest(message, parent.getContext());
            if (message.getBooleanAttribute("message_recall", false)) {
                TextView notice = new TextView(parent.getContext());
                notice.setText(digest);
                notice.setTextColor(Color.GRAY);
                row.setGravity(Gravity.CENTER_HORIZONTAL);
                row.addView(notice);
                return row;
            }
            row.setGravity(send ? Gravity.END : Gravity.START);

            TextView nick = new TextView(parent.getContext());
            nick.setTextColor(Color.GRAY);
            nick.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            EaseUserUtils.setUserNick(message.getFrom(), nick);
            nick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onAvatarClick(message.getFrom());
                    }
                }
            });
            nick.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onAvatarLongClick(message.getFrom());
                    }
                    return true;
                }
            });
            row.addView(nick);

            TextView bubble = new TextView(parent.getContext());
            bubble.setText(message.status() == EMMessage.Status.FAIL ? "(!) " + digest : digest);
            bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            bubble.setTextColor(Color.BLACK);
            bubble.setBackgroundColor(send ? Color.rgb(0xa0, 0xe7, 0x5a) : Color.WHITE);
            bubble.setPadding(dp(10), dp(8), dp(10), dp(8));
            bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatFragmentHelper != null) {
                        // The helper's return value is ignored here, so a false return leads to
                        // nothing; in EaseUI a false return lets the row's own click handling run,
                        // such as opening a picture.
                        chatFragmentHelper.onMessageBubbleClick(message);
                    }
                }
            });
            bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onMessageBubbleLongClick(message);
                    }
                    return true;
                }
            });
            row.addView(bubble);
            return row;
        }
    }
}
