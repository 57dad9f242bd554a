/*
 * Declares a single no-argument callback, onCollectChanged, for implementers to receive.
 */
package cn.melvirio.chwdsh.listener;

public interface OnCollectChangedListener {

	public void onCollectChanged();
}
