package cn.melvirio.chwdsh.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map of an Alipay authorisation: resultStatus, result and memo, with result_code read
 * from the result string ("key=value&key=value", "200" means authorised).
 */
public class AuthResult {

	private String resultStatus;
	private String result;
	private String memo;
	private String resultCode;

	/**
	 * @param removeBrackets strips the quotes around each value of the result string
	 */
	public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
		if (rawResult == null) {
			return;
		}
		for (String key : rawResult.keySet()) {
			if (TextUtils.equals(key, "resultStatus")) {
				resultStatus = rawResult.get(key);
			} else if (TextUtils.equals(key, "result")) {
				result = rawResult.get(key);
			} else if (TextUtils.equals(key, "memo")) {
				memo = rawResult.get(key);
			}
		}
		if (!TextUtils.isEmpty(result)) {
			for (String field : result.split("&")) {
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

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResultCode() {
		return resultCode;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
