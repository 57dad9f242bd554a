package cn.melvirio.chwdsh.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map of an Alipay authorisation: that of a payment, with result_code read
 * from the result string ("key=value&key=value", "200" means authorised).
 */
public class AuthResult extends PayResult {

	private String resultCode;

	/**
	 * @param removeBrackets strips the quotes around each value of the result string
	 */
	public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
		super(rawResult);
		if (!TextUtils.isEmpty(getResult())) {
			for (String field : getResult().split("&")) {
				if (field.startsWith("result_code=")) {
					resultCode = getValue("result_code=", field, removeBrackets);
				}
			}
		}
	}

	private String getValue(String header, String data, boolean removeBrackets) {
		String value = data.substring(header.length());
		if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
			value = value.substring(1, value.length() - 1);
		}
		return value;
	}

	public String getResultCode() {
		return resultCode;
	}
}
