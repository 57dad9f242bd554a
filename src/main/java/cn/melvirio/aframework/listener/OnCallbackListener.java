package cn.melvirio.aframework.listener;

/**
 * A generic callback: a position or type and any values that go with it.
 */
public interface OnCallbackListener {

	void onCallback(int position, Object... obj);
}
