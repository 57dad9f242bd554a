package cn.melvirio.aframework.listener;

/**
 * A hint dialog listener for callers that only act on confirm; cancel does nothing by default.
 */
public abstract class ConfirmHintDialogListener implements DefaultHintDialogListener {

	@Override
	public void clickCancelButton() {
	}
}
