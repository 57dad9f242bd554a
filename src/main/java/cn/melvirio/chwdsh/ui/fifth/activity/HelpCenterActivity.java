/*
 * Runs the same two-list screen as the customer-service activity, driven by the help-center
 * endpoint. It reuses the activity_chat_center layout but hides the contact row, so only the
 * category and article lists remain. initData loads one ChatHelpCenterData, and setData caches it
 * and selects the first category. onCallback refilters the cached articles whenever the category
 * adapter reports a tap.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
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

public class HelpCenterActivity extends BaseActivity implements OnCallbackListener {
    @Bind(R.id.rv_center1)
    RecyclerView rv_center1;
    @Bind(R.id.rv_center2)
    RecyclerView rv_center2;
    /**
     * Bound only so initView can hide it; this screen attaches no click handler to it.
     */
    @Bind(R.id.rl_chat_center)
    View rl_chat_center;
    ChatHelpCenterAdapter adapter1;
    ChatHelpCenterBeanAdapter adapter2;
    ChatHelpCenterData dataBean;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("帮助中心")
                .setLineHeight(0)
                .setBackImage(R.drawable.back_white)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_chat_center);
    }

    @Override
    public void initView() {
        super.initView();
        rv_center1.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_center2.setLayoutManager(new LinearLayoutManager(mActivity));
        // Hidden because the shared layout carries the contact row, which this screen does not
        // use.
        rl_chat_center.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        ZmStringRequest request = new ZmStringRequest("http://app.example/app/helpCenter.htm", API.getParams(),
                new VolleyDatasListener<ChatHelpCenterData>(this, "帮助中心", ChatHelpCenterData.class) {

                    @Override
                    public void onDatasResponse(List<ChatHelpCenterData> datas) {
                        // Uses only the first record; null or empty data leaves the screen without
                        // lists.
                        if (null != datas && datas.size() > 0) {
                            setData(datas.get(0));
                        }

                    }
                }, new VolleyErrorListener(this, "帮助中心"));
        ZmVolley.request(request, REQUEST_TAG);
    }

    private void setData(ChatHelpCenterData bean) {
        dataBean = bean;
        List<ChatHelpCenter> classify = bean.classify;
        if (null != classify && classify.size() > 0) {
            ChatHelpCenter chatHelpCenter = classify.get(0);
            // Preselecting the first category lets the article list fill before any tap.
            chatHelpCenter.isSelected = true;
            adapter1 = new ChatHelpCenterAdapter(0, classify, this);
            rv_center1.setAdapter(adapter1);
            setAdapter2(chatHelpCenter.id);
        }
    }

    private void setAdapter2(String clickId) {

        if (null == dataBean) {
            return;
        }
        // Builds a fresh list on each call, keeping only articles whose articleClassId equals
        // clickId; e.g. three articles with class ids "a","b","a" and clickId "b" give just the
        // second.
        List<ChatHelpCenterBean> classArticles = new ArrayList<>();
        List<ChatHelpCenterBean> art = dataBean.art;
        if (null != art && art.size() > 0) {
            for (int i = 0; i < art.size(); i++) {
                ChatHelpCenterBean chatHelpCenterBean = art.get(i);
                if (TextUtils.equals(chatHelpCenterBean.articleClassId, clickId)) {
                    classArticles.add(chatHelpCenterBean);
                }
            }
        }
        // The adapter is created once, and later refills reuse it via setNewData; an empty match
        // clears the rows.
        if (null == adapter2) {
            adapter2 = new ChatHelpCenterBeanAdapter(0, classArticles);
            rv_center2.setAdapter(adapter2);
        } else {
            adapter2.setNewData(classArticles);
        }
    }

    /**
     * Expects the tapped ChatHelpCenter as the first extra argument; its id drives the refilter.
     */
    @Override
    public void onCallback(int position, Object... objs) {
        //点击事件
        ChatHelpCenter center = (ChatHelpCenter) objs[0];
        setAdapter2(center.id);
    }
}
