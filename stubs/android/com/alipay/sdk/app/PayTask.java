// Stand-in for Alipay's PayTask. Billing cannot be had here: every payment comes back unpaid, as
// if the user had left the payment screen.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Answers with resultStatus 6001 (cancelled by the user); nothing is charged. */
	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		Map<String, String> result = new HashMap<>();
		result.put("resultStatus", "6001");
		result.put("result", "");
		result.put("memo", "用户中途取消");
		return result;
	}
}
