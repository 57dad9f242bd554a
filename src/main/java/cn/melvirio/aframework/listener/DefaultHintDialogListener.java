package cn.melvirio.aframework.listener;

/**
 * Buttons of the hint dialog: the confirm button and the cancel button.
 */
public interface DefaultHintDialogListener {

	void clickConfirmButton();

	void clickCancelButton();
}
