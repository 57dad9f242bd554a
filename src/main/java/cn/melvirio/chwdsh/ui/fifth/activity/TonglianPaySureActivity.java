/*
 * Lets the user confirm a pending bank-card payment by entering an SMS code. onCreate reads the
 * order id from the starting Intent. The pay button runs confirmPay1, which checks the order id
 * and the code before handing both to BankCardPresenter.confirmPay. The presenter answers through
 * paySuccess or payFailed, and each shows a dialog that cannot be cancelled. Success opens the
 * order list and failure closes this screen; the other BankCardView callbacks have empty bodies.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.presenter.BankCardPresenter;
import cn.melvirio.chwdsh.view.BankCardView;

public class TonglianPaySureActivity extends BaseActivity<BankCardPresenter> implements BankCardView {


    @Bind(R.id.et_addcard2_verfycode)
    EditText et_addcard2_verfycode;

    @Bind(R.id.act_addcard2_2nd_subtv)
    TextView act_addcard2_2nd_subtv;
    @Bind(R.id.act_addcard2_2nd_btn)
    LinearLayout act_addcard2_2nd_btn;

    private String intent_type = "";

    /**
     * Set from the starting Intent. getStringExtra returns null when the extra is absent, so this
     * can end up null rather than empty, and confirmPay1 treats both alike through
     * TextUtils.isEmpty.
     */
    private String order_id = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent it = getIntent();
        if (it != null) {
            order_id = it.getStringExtra("order_id");
            intent_type = it.getStringExtra("intent_type");
        }

    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("确认支付")
                .setLineHeight(0)
                .setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_bankcard_add2);
    }

    @Override
    public void initView() {
        super.initView();

        act_addcard2_2nd_subtv.setText("支付");
    }

    @Override
    public BankCardPresenter initPresenter() {
        return new BankCardPresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSuccessResponse(String message) {

    }

    @Override
    public void onFailedResponse(String message) {

    }

    @Override
    public void getPhoneVerfyCodeSuccess(String cardType, String bankName, String bankNomber, String clientID) {

    }

    @Override
    public void unBindCardSuccess(String pay_orderId) {

    }

    @Override
    public void paySuccess(String order_id, String amount) {

        final DefaultHintDialog hintDialog = new DefaultHintDialog(this);
        // Both flags block dismissal by Back or by an outside tap, so the confirm button is the
        // only way out of the dialog.
        hintDialog.dialog.setCancelable(false);
        hintDialog.dialog.setCanceledOnTouchOutside(false);

        hintDialog.showHintDialog1("支付成功", new DefaultHintDialogListener() {

            @Override
            public void clickConfirmButton() {

                // Finishing after starting the order list keeps this confirmation screen off the
                // back stack, so Back cannot return to an order that is already paid.
                Intent intent = new Intent(mActivity, OrderListActivity.class);
                startActivity(intent);
                finish();

            }

            @Override
            public void clickCancelButton() {

            }

        });

    }

    @Override
    public void payFailed(String order_id, String amount) {

        final DefaultHintDialog hintDialog = new DefaultHintDialog(this);
        hintDialog.dialog.setCancelable(false);
        hintDialog.dialog.setCanceledOnTouchOutside(false);

        // The dialog text is whatever the presenter passes as the second argument. Confirming just
        // closes this screen, returning the user to the screen that launched it.
        hintDialog.showHintDialog1(amount, new DefaultHintDialogListener() {

            @Override
            public void clickConfirmButton() {

                finish();
            }

            @Override
            public void clickCancelButton() {

            }

        });

    }

    @Override
    public void notifyTonglianPaySuccess(String businessId, String businessType, String payStatus) {

    }

    @Override
    public void notifyTonglianPayFail(String businessId, String businessType, String payStatus) {

    }

    @OnClick({R.id.act_addcard2_2nd_btn})
    public void onClick(View v) {

        // Only the pay button is registered for this handler; the default branch ignores any other
        // id.
        switch (v.getId()) {

            case R.id.act_addcard2_2nd_btn:
                //确认支付
                confirmPay1();

                break;

            default:
                break;
        }
    }

    /**
     * 验证 确认支付 item
     */
    private void confirmPay1() {

        // The checks run in order and stop at the first failure with a toast. First comes a
        // missing order id, for example when the screen was opened without the extra, then an
        // empty code field. The presenter gets the request only when both pass.
        if (TextUtils.isEmpty(order_id)) {
            AtyUtils.showShort(mActivity, "订单异常，支付未完成", true);
            return;
        }
        if (AtyUtils.isTextEmpty(et_addcard2_verfycode)) {
            AtyUtils.showShort(mActivity, "请输入短信验证码", true);
            return;
        }
        // Surrounding whitespace is trimmed, so stray spaces from a pasted code are not sent with
        // it.
        String verfyCode = et_addcard2_verfycode.getText().toString().trim();

        mPresenter.confirmPay(order_id, verfyCode);
    }
}
