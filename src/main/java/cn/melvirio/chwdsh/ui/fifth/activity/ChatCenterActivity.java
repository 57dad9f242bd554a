/*
 * Shows a customer-service screen with two linked lists: categories in rv_center1 and the articles
 * of the selected category in rv_center2. initData fetches one ChatHelpCenterData record, and
 * setData caches it, marks the first category selected and builds both lists. Each later category
 * tap arrives through onCallback, which refilters the cached article list without another request.
 * Tapping the contact row opens a confirm dialog that launches QQ.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.adapter.ChatHelpCenterAdapter;
import cn.melvirio.chwdsh.adapter.ChatHelpCenterBeanAdapter;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.ChatHelpCenter;
import cn.melvirio.chwdsh.bean.ChatHelpCenterBean;
import cn.melvirio.chwdsh.bean.ChatHelpCenterData;
import cn.melvirio.chwdsh.net.API;

import java.util.ArrayList;
import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class ChatCenterActivity extends BaseActivity implements OnCallbackListener{
    @Bind(R.id.rv_center1)
    RecyclerView rv_center1;
    @Bind(R.id.rv_center2)
    RecyclerView rv_center2;

    /**
     * Category adapter; it receives this activity as its callback, so category taps come back
     * through onCallback.
     */
    ChatHelpCenterAdapter adapter1;
    /**
     * Article adapter, created on the first filter and afterwards only refilled through
     * setNewData.
     */
    ChatHelpCenterBeanAdapter adapter2;
    /**
     * Last server record; setAdapter2 filters its art list and returns early while this is still
     * null.
     */
    ChatHelpCenterData dataBean;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("客服中心")
                .setLineHeight(0)
                .setBackImage(R.drawable.back_white)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_chat_center);
    }
    @OnClick(R.id.rl_chat_center)
    public void toChat(View v) {
        // The confirm button opens QQ with the same number string the dialog shows; cancel only
        // closes the dialog.
        new DefaultHintDialog(mActivity).showHintDialog2("取消", "联系", "联系客服QQ","100000000", new ConfirmHintDialogListener() {
            @Override
            public void clickConfirmButton() {
                AtyUtils.openQQ(mActivity, "100000000");
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        rv_center1.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_center2.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public void initData() {
        ZmStringRequest request = new ZmStringRequest("http://app.example/app/callCenter.htm", API.getParams(),
                new VolleyDatasListener<ChatHelpCenterData>(this, "客服中心", ChatHelpCenterData.class) {

                    @Override
                    public void onDatasResponse(List<ChatHelpCenterData> datas) {
                        // Only the first record is used; a null or empty response leaves both
                        // lists without adapters.
                        if (null!=datas&&datas.size()>0){
                            setData(datas.get(0));
                        }

                    }
                }, new VolleyErrorListener(this, "客服中心"));
        ZmVolley.request(request, REQUEST_TAG);
    }

    private void setData(ChatHelpCenterData bean){
        dataBean = bean;
        List<ChatHelpCenter> classify = bean.classify;
        if (null!=classify&&classify.size()>0){
            ChatHelpCenter chatHelpCenter = classify.get(0);
            // The first category starts selected so the article list has content before any tap.
            chatHelpCenter.isSelected = true;
            adapter1 = new ChatHelpCenterAdapter(0,classify,this);
            rv_center1.setAdapter(adapter1);
            setAdapter2(chatHelpCenter.id);
        }
    }
    private void setAdapter2(String clickId){

        if (null==dataBean){
            return;
        }
        // Articles are matched by articleClassId against the category id, keeping their original
        // order; e.g. class ids "1","2","1" with clickId "1" give the first and third articles.
        // TextUtils.equals treats two nulls as equal, so a null category id matches articles
        // without a class id.
        List<ChatHelpCenterBean> classArticles = new ArrayList<>();
        List<ChatHelpCenterBean> art = dataBean.art;
        if (null!=art&&art.size()>0){
            for (int i=0;i<art.size();i++){
                ChatHelpCenterBean chatHelpCenterBean = art.get(i);
                if (TextUtils.equals(chatHelpCenterBean.articleClassId,clickId)){
                    classArticles.add(chatHelpCenterBean);
                }
            }
        }
        // Reusing the adapter keeps rv_center2 attached to one instance; an empty result still
        // replaces the old rows with an empty list.
        if (null==adapter2){
            adapter2 = new ChatHelpCenterBeanAdapter(0,classArticles);
            rv_center2.setAdapter(adapter2);
        }else {
            adapter2.setNewData(classArticles);
        }
    }

    /**
     * Relies on the adapter passing the tapped ChatHelpCenter as the first extra argument;
     * position is ignored.
     */
    @Override
    public void onCallback(int position, Object... objs) {
        //点击事件
        ChatHelpCenter center = (ChatHelpCenter)objs[0];
        setAdapter2(center.id);
    }
}
