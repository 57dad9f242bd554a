/*
 * Keeps chat user profiles as JSON strings keyed by username in two stores, an ACache and a
 * private SharedPreferences file, and answers EaseUI's profile lookups from them. getUser tries
 * the cache first and copies a hit into preferences; otherwise it reads preferences and copies a
 * hit back into the cache, so either store refills the other. setUser writes the same JSON to
 * both.
 */
package cn.melvirio.chwdsh.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.melvirio.aframework.cache.ACache;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class MyEaseUserProfileProvider implements EaseUI.EaseUserProfileProvider {

	private Context context;
	private ACache mCache;
	private SharedPreferences mSp;

	/**
	 * Name of the preferences file that backs up the cache.
	 */
	private final String FILE_NAME = "EaseUser";

	public MyEaseUserProfileProvider(Context context) {
		this.context = context;
		mCache = ACache.get(context);
		mSp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public EaseUser getUser(String username) {
		String userStr = mCache.getAsString(username);
		if (!TextUtils.isEmpty(userStr)) {
			// commit writes synchronously, so every cache hit also costs a blocking preferences
			// write on the calling thread.
			mSp.edit().putString(username, userStr).commit();
			return JSON.parseObject(userStr, EaseUser.class);
		}
		// The empty default makes a username absent from both stores return null.
		userStr = mSp.getString(username, "");
		if (!TextUtils.isEmpty(userStr)) {
			mCache.put(username, userStr);
			return JSON.parseObject(userStr, EaseUser.class);
		}
		return null;
	}

	public void setUser(String username, String user_id, String user_avatar, String user_nick) {
		// The EaseUser is named by the chat username and holds only the avatar and nickname; the
		// same JSON goes to both stores so later lookups agree.
		EaseUser user = new EaseUser(username);
		user.setAvatar(user_avatar);
		user.setNickname(user_nick);
		mCache.put(username, JSON.toJSONString(user));
		mSp.edit().putString(username, JSON.toJSONString(user)).commit();
	}
}
