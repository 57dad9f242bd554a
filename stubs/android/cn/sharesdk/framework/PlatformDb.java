// Stand-in for ShareSDK's PlatformDb: the signed-in account of one platform.
package cn.sharesdk.framework;

public class PlatformDb {

	private String userId;
	private String userName;
	private String userIcon;

	void put(String userId, String userName, String userIcon) {
		this.userId = userId;
		this.userName = userName;
		this.userIcon = userIcon;
	}

	void clear() {
		put(null, null, null);
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}
}
