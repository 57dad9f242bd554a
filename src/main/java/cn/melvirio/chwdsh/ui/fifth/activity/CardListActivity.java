/*
 * Shows the user's bank cards and lets the user either pay an order with a card or remove one,
 * depending on intent_type from the launching Intent. The list is fetched again on every onResume,
 * after a removal succeeds, and when the add-card screen returns the expected result; each
 * response rebuilds the adapter in setDatas. Card actions go through BankCardPresenter, and the
 * outcomes arrive on the BankCardView callbacks such as unBindCardSuccess and
 * notifyTonglianPaySuccess. The add row starts AddCardActivity for result and passes the current
 * intent_type along.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.adapter.ZmAdapter;
import cn.melvirio.aframework.adapter.ZmHolder;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.widget.image.SuperImageView;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.BankCardList;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.presenter.BankCardPresenter;
import cn.melvirio.chwdsh.view.BankCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class CardListActivity extends BaseActivity<BankCardPresenter> implements BankCardView {

    /**
     * Request code for the add-card screen; onActivityResult acts only when this code comes back
     * together with result code 123.
     */
    private static final int REQUESTCODE = 101;
    /**
     * "pay" makes each row start payment of order_id and "look" makes it delete the card; the
     * value AddCardActivity returns can replace it.
     */
    String intent_type = "";
    String order_id = "";
    @Bind(R.id.mCardLv)
    ListView mCardLv;
    @Bind(R.id.act_cardlist_add_ll)
    LinearLayout act_cardlist_add_ll;
    List<BankCardList> cardList;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("选择银行卡")
                .setLineHeight(0)
                .setBackImage(R.drawable.back_white)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_bankcard_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AtyUtils.i("TAG", "-------------CardListActivity.onCreate------------");
        Intent intent = getIntent();
        if (intent != null) {
            intent_type = intent.getStringExtra("intent_type");
            order_id = intent.getStringExtra("order_id");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("请求码：" + requestCode);
        System.out.println("结果码：" + resultCode);
        // Both codes must match. Any other result, or a null data Intent, leaves intent_type
        // unchanged and causes no reload here, although onResume, which runs right after, still
        // reloads.
        if (resultCode == 123 && requestCode == REQUESTCODE) {
            if (data != null) {
                intent_type = data.getStringExtra("intent_type");
                initData();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list each time the screen becomes visible, including the
        // first start after onCreate.
        initData();
    }

    @Override
    public void initData() {
        // The field list is reset before each request, but the rows shown come from the list that
        // the response passes to setDatas.
        if (cardList == null) {
            cardList = new ArrayList<>();
        } else {
            cardList.clear();
        }
        Map<String, String> param = API.getParams(API.getUserId());
        // The user id is sent twice: once as the argument to API.getParams and once as an explicit
        // user_id entry.
        param.put("user_id", API.getUserId());
        ZmStringRequest request = new ZmStringRequest("http://mall.example/app/bankList.htm", param,
                new VolleyDatasListener<BankCardList>(this, "获取支付卡列表", BankCardList.class) {
                    @Override
                    public void onDatasResponse(List<BankCardList> cardList) {
                        setDatas(cardList);
                    }
                }, new VolleyErrorListener(this, "获取支付卡列表"));
        ZmVolley.request(request, REQUEST_TAG);
    }

    /**
     * Builds a new adapter over the given list each time and puts it in place of the previous one
     * on the list view.
     */
    public void setDatas(List<BankCardList> cardList) {
        ZmAdapter<BankCardList> adapter = new ZmAdapter<BankCardList>(
                this, cardList, R.layout.item_card_simple) {

            @Override
            public void init(ZmHolder holder, final BankCardList card, int position) {
                RelativeLayout ll_item_card_layout = holder.getView(R.id.ll_item_card_layout);
                TextView tv_item_truename = holder.getView(R.id.tv_item_truename);
                TextView tv_item = holder.getView(R.id.tv_item);
                TextView tv_item_select1 = holder.getView(R.id.tv_item_select1);
                SuperImageView iv_item_select = holder.getView(R.id.iv_item_select);

                tv_item_truename.setText(card.trueName);
                tv_item.setText(card.bankinfo);
                // The label and the arrow icon get the same listener, so tapping either one acts
                // on this row's card; card is final, so the listener keeps the card bound at this
                // position.
                if (intent_type.equals("pay")) {//选择支付方式
                    iv_item_select.setImageResource(R.drawable.next_right);
                    tv_item_select1.setText("选择");
                    View.OnClickListener onclick = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // card.id is turned into a String by concatenation before it goes to
                            // the presenter together with order_id.
                            mPresenter.payOrderTonglian(mContext, order_id, card.id + "");
                        }
                    };
                    tv_item_select1.setOnClickListener(onclick);
                    iv_item_select.setOnClickListener(onclick);
                } else if (intent_type.equals("look")) {
                    iv_item_select.setImageResource(R.drawable.ic_address_delete);
                    tv_item_select1.setText("删除");
                    View.OnClickListener onclick = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mPresenter.unBindCard(mContext, card.id + "");
                        }
                    };
                    tv_item_select1.setOnClickListener(onclick);
                    iv_item_select.setOnClickListener(onclick);

                }
            }
        };
        mCardLv.setAdapter(adapter);
    }

    @OnClick({R.id.act_cardlist_add_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_cardlist_add_ll:
                // The current intent_type goes along to AddCardActivity, and REQUESTCODE lets
                // onActivityResult pick out its reply.
                startActivityForResult(new Intent(this, AddCardActivity.class).putExtra("intent_type", intent_type), REQUESTCODE);
                break;
        }
    }

    @Override
    public BankCardPresenter initPresenter() {
        return new BankCardPresenter();
    }

    @Override
    public void onAttachView() {
        // Attaches this activity as the presenter's view so that the callbacks below can be
        // invoked.
        mPresenter.onAttach(this);
    }

    @Override
    public void payFailed(String msg, String pid) {

    }

    @Override
    public void paySuccess(String msg, String pid) {

    }

    @Override
    public void getPhoneVerfyCodeSuccess(String msg, String bankinfo, String cardId, String order_id) {

    }

    @Override
    public void unBindCardSuccess(String msg) {
        // After a delete, the list is requested again so that the removed card disappears.
        AtyUtils.showShort(this, "删除支付卡成功", true);
        initData();
    }

    @Override
    public void notifyTonglianPaySuccess(String order_id, String trueName, String bankinfo) {
        // Opens the confirmation screen for the order id received here, not the one stored from
        // the launching Intent.
        this.startActivity(new Intent(mActivity, TonglianPaySureActivity.class).putExtra("order_id", order_id));
    }

    @Override
    public void notifyTonglianPayFail(String trueName, String bankinfo, String msg) {
        // Shows msg as a toast; trueName and bankinfo are not used.
        AtyUtils.showShort(this, msg, true);
    }

    @Override
    public void onSuccessResponse(String result) {

    }

    @Override
    public void onFailedResponse(String msg) {

    }


}
