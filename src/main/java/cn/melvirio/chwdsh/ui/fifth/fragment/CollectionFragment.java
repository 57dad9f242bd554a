/*
 * Base class for collection list pages that adds an edit mode with a bottom bar holding a
 * select-all toggle and a delete button. The bar is shown only while isEdited is true. Subclasses
 * supply the list content and getDeleteIds, which turns the current selection into the id string.
 * Delete asks for confirmation in a dialog, then sends the ids. On success it posts a UserState
 * event on the bus and reloads the list.
 */
package cn.melvirio.chwdsh.ui.fifth.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseRecyclerFragment;
import cn.melvirio.chwdsh.listener.OnCollectChangedListener;
import cn.melvirio.chwdsh.model.UserState;
import cn.melvirio.chwdsh.net.API;

import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.util.Map;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

// 收藏
public abstract class CollectionFragment<T> extends BaseRecyclerFragment<T>
        implements View.OnClickListener, OnCollectChangedListener {

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public RecyclerView.ItemDecoration initItemDecoration() {
        return new ListItemDecoration(mActivity);
    }

    // 是否是编辑模式
    protected boolean isEdited;

    /**
     * Called from outside to enter or leave edit mode. If the bar has not been inflated yet, only
     * the flag is stored, and initBottomView applies it later.
     */
    public void setEdited(boolean edited) {
        isEdited = edited;
        if (bottomView != null) {
            bottomView.setVisibility(isEdited ? View.VISIBLE : View.GONE);
        }
    }

    // 底部栏,全选按钮
    protected View bottomView;
    protected TextView tv_selected_all;
    protected boolean isSelectedAll;

    @Override
    public void initBottomView() {
        // Removes the bar left by an earlier call first, so calling this more than once does not
        // stack several bars in bottomLayout.
        if (bottomView != null) {
            bottomLayout.removeView(bottomView);
            bottomView = null;
        }
        bottomView = View.inflate(mActivity, R.layout.layout_bottom_selected_all, null);
        tv_selected_all = (TextView) bottomView.findViewById(R.id.tv_selected_all);
        tv_selected_all.setOnClickListener(this);
        bottomView.findViewById(R.id.tv_delete).setOnClickListener(this);
        bottomLayout.addView(bottomView);
        // Follows the current flag, so a setEdited call made before this method still takes
        // effect.
        bottomView.setVisibility(isEdited ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // With no rows loaded, both buttons do nothing, so an empty list never shows the "nothing
        // selected" hint or the delete dialog.
        if (dataList.size() == 0) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_selected_all:
                setSelectedAll(!isSelectedAll, true);
                break;
            case R.id.tv_delete:
                String ids = getDeleteIds();
                // An empty string from the subclass means nothing is selected, so a hint is shown
                // and no request is sent.
                if (TextUtils.isEmpty(ids)) {
                    AtyUtils.showShort(mActivity, "请选择要删除的收藏", false);
                } else {
                    deleteCollection(ids);
                }
                break;
        }
    }

    private void deleteCollection(final String ids) {
        DefaultHintDialog dialog = new DefaultHintDialog(mActivity);
        dialog.showHintDialog2("确定删除所选收藏？", new ConfirmHintDialogListener() {

            @Override
            public void clickConfirmButton() {
                showLoading("正在删除收藏...");
                // The ids go into the base parameter map and are also sent as idStr.
                Map<String, String> map = API.getParams(ids);
                map.put("idStr", ids);
                ZmVolley.request(new ZmStringRequest("http://mall.example/app/delCollect.htm", map,
                        new VolleySuccessListener(CollectionFragment.this,
                                "删除收藏", 3) {

                            @Override
                            public void onSuccessResponse(String response) {
                                BusProvider.getInstance().post(
                                        new UserState(3));
                                // Reloads from the first page after the delete succeeds. Through
                                // initData, this also clears a stale select-all state.
                                onRefresh(refreshLayout);
                            }
                        }, new VolleyErrorListener(CollectionFragment.this,
                                "删除收藏", "删除收藏失败，请稍后再试！")), REQUEST_TAG);
            }
        });

    }

    /**
     * Here this only stores the flag and swaps the left drawable of the select-all label between
     * the selected and normal icons.
     */
    public void setSelectedAll(boolean selected, boolean setAll) {
        isSelectedAll = selected;
        if (tv_selected_all != null) {
            tv_selected_all.setCompoundDrawablesWithIntrinsicBounds(isSelectedAll ? R.drawable.ic_selected
                    : R.drawable.ic_normal, 0, 0, 0);
        }
    }

    /**
     * Returns the ids of the selected rows as a string, or an empty string when none are selected.
     */
    public abstract String getDeleteIds();

    @Override
    public void initData() {
        // A load of page 1 is a fresh list, so the select-all flag and icon are reset before the
        // base class loads.
        if (pageindex == 1 && isSelectedAll) {
            setSelectedAll(false, false);
        }
        super.initData();
    }

    @Override
    public boolean isShowTop() {
        return false;
    }
}
