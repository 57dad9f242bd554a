/*
 * Presenter for bank-card screens that sends card payment confirmation, payment start, card
 * removal and card-bind requests through Volley. It reports results to the attached BankCardView.
 * onAttach keeps the view only if it implements BankCardView, and onDetach clears it. The response
 * callbacks check the view for null because a reply can come back after detach. Payment replies
 * are parsed as JSON with an integer "code" and a string "message".
 */
package cn.melvirio.chwdsh.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.PullToRefreshVolleyPresenter;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.chwdsh.bean.CardBind;
import cn.melvirio.chwdsh.model.CardState;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.view.BankCardView;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class BankCardPresenter extends PullToRefreshVolleyPresenter {

	/**
	 * Set only by onAttach; it is null before attach and after detach.
	 */
	protected BankCardView mBankCardView;

	@Override
	public void onAttach(IBaseView iView) {
		super.onAttach(iView);
		if (iView instanceof BankCardView) {
			mBankCardView = (BankCardView) iView;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (mBankCardView != null) {
			mBankCardView = null;
		}
	}

	/**
	 * 完成银联支付
	 *
	 * @param order_id
	 * @param verificationCode
	 */
	public void confirmPay(final String order_id, String verificationCode) {
		mBankCardView.showLoading("正在完成订单支付...");
		// Sends the user id, the order id and the verification code. Network failures go to
		// VolleyErrorListener with a fallback message.
		Map<String, String> params = API.getParams(API.getUserId());
		params.put("user_id", API.getUserId());
		params.put("order_id", order_id);
		params.put("verificationCode", verificationCode);
		ZmStringRequest request = new ZmStringRequest("https://api.shop.example/tonglian/paySure.htm", params,
				new VolleySuccessListener(mBankCardView, "完成银联支付", 3) {
					@Override
					public void onSuccessResponse(String result) {
						AtyUtils.i("银联支付确认", result);
						try {
							if (!TextUtils.isEmpty(result)) {
								JSONObject obj = new JSONObject(result);
								int code = obj.getInt("code");
								String message = obj.getString("message");
								// Success needs both code 200 and the message exactly "成功".
								// Anything else goes to payFailed with the server message. An
								// empty body calls neither, and a JSON error goes to payFailed.
								if (code == 200 && message.equals("成功")) {
									if (mBankCardView != null) {
										mBankCardView.paySuccess(order_id, message);
									}
								} else {
									if (mBankCardView != null) {
										mBankCardView.payFailed(order_id, message);
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if (mBankCardView != null) {
								mBankCardView.payFailed(order_id, "订单支付失败，请稍后再试！");
							}
						}
					}
				}, new VolleyErrorListener(mBankCardView, "完成银联支付", "订单支付失败，请稍后再试！"));
		ZmVolley.request(request, mBankCardView.getRequestTag());
	}

	/**
	 * 通联支付
	 */
	public void payOrderTonglian(Context context, final String order_id, final String bank_id) {
		// Without an attached view, no loading is shown and no request is sent.
		if (mBankCardView == null) {
			return;
		}
		mBankCardView.showLoading("正在唤醒银联支付...");
		Map<String, String> params = API.getParams(API.getUserId());
		params.put("user_id", API.getUserId());
		params.put("order_id", order_id);
		// payType and source are fixed values, and the order id is sent a second time as
		// extendInfo.
		params.put("payType", "QUICKPAY_VSP");
		params.put("bank_id", bank_id);
		params.put("source", "1");
		params.put("extendInfo", order_id);
		ZmStringRequest request = new ZmStringRequest("https://api.shop.example/tonglian/agentCollectApply.htm", params,
				new VolleySuccessListener(mBankCardView, "调起银联支付", 3) {
					@Override
					public void onSuccessResponse(String result) {
						try {
							if (!TextUtils.isEmpty(result)) {
								JSONObject obj = new JSONObject(result);
								int code = obj.getInt("code");
								String message = obj.getString("message");
								// Uses the same success test as confirmPay. Both outcomes pass the
								// order id and bank id back so the view knows which order and card
								// the reply belongs to.
								if (code == 200 && message.equals("成功")) {
									if (mBankCardView != null) {
										mBankCardView.notifyTonglianPaySuccess(order_id, bank_id, message);
									}
								} else {
									if (mBankCardView != null) {
										mBankCardView.notifyTonglianPayFail(order_id, bank_id, message);
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if (mBankCardView != null) {
								// A body that is not valid JSON, or that lacks code or message, is
								// reported as a failure with this fallback text.
								mBankCardView.notifyTonglianPayFail(order_id, bank_id, "支付遇到问题，请稍后再试！");
							}
						}
					}
				}, new VolleyErrorListener(mBankCardView, "调起银联支付", "支付遇到问题，请稍后再试！"));
		ZmVolley.request(request, mBankCardView.getRequestTag());
	}

	/**
	 * 解绑银行卡
	 *
	 * @param context
	 * @param bank_id
	 */
	public void unBindCard(Context context, final String bank_id) {
		if (mBankCardView == null) {
			return;
		}
		// No request is sent until the user presses confirm in the dialog. Cancelling leaves the
		// card bound.
		new DefaultHintDialog(context).showHintDialog2("你确认要删除该支付卡吗？", new ConfirmHintDialogListener() {
			@Override
			public void clickConfirmButton() {
				mBankCardView.showLoading("正在解除绑定...");
				Map<String, String> params = API.getParams(API.getUserId());
				params.put("user_id", API.getUserId());
				params.put("bank_id", bank_id);
				ZmStringRequest request = new ZmStringRequest("https://api.shop.example/app/deleteBank.htm", params,
						new VolleySuccessListener(mBankCardView, "解绑银行卡", 3) {
							@Override
							public void onSuccessResponse(String result) {
								// The body is not inspected, so any reply that reaches
								// onSuccessResponse counts as removed. CardState(1, bank_id) goes
								// out on the event bus before the view is told, so other
								// subscribers learn of the removal even if this view has detached.
								BusProvider.getInstance().post(new CardState(1, bank_id));
								if (mBankCardView != null) {
									mBankCardView.unBindCardSuccess(bank_id);
								}
							}
						}, new VolleyErrorListener(mBankCardView, "解绑银行卡", "解绑银行卡失败，请稍后再试！"));
				ZmVolley.request(request, mBankCardView.getRequestTag());
			}
		});
	}

	public void beforeBindCardInfo(String trueName, String identityNo, String mobile, String bankinfo) {
		if (mBankCardView == null) {
			return;
		}
		Map<String, String> params = API.getParams(API.getUserId());
		// This request uses the key "userId", while the other requests here use "user_id". It also
		// sends the cardholder name, id number, mobile and bank info without showing a loading
		// message.
		params.put("userId", API.getUserId());
		params.put("trueName", trueName);
		params.put("identityNo", identityNo);
		params.put("mobile", mobile);
		params.put("bankinfo", bankinfo);
		ZmStringRequest request = new ZmStringRequest("https://api.shop.example/app/addBank.htm", params,
				new VolleyDatasListener<CardBind>(mBankCardView, "银行卡绑定检查", CardBind.class) {
					@Override
					public void onDatasResponse(List<CardBind> datas) {
						if (datas != null) {
							int size = datas.size();
						}
					}
				}, new VolleyErrorListener(mBankCardView, "银行卡绑定检查"));
		ZmVolley.request(request, mBankCardView.getRequestTag());
	}
}
