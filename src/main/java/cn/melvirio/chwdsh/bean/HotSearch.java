/*
 * Wraps one hot_search string, set by the one-argument constructor and left null by the empty one.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

public class HotSearch implements Serializable {
	private static final long serialVersionUID = 1L;

	public String hot_search;

	public HotSearch() {
	}

	public HotSearch(String hot_search) {
		this.hot_search = hot_search;
	}

}
