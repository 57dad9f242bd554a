// Stand-in for the EaseUI kit (not available here): supplier of custom message rows; the plain chat list has none.
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
