package cn.melvirio.aframework.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Shows the password of an EditText while the button is checked and hides it otherwise.
 */
public class EditOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	private EditText editText;

	public EditOnCheckedChangeListener(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		editText.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
				: PasswordTransformationMethod.getInstance());
		// Keeps the cursor at the end after the text is redrawn.
		editText.setSelection(editText.getText().length());
	}
}
