/*
 * Adds a sort-and-filter bar above a goods list and turns taps on it into a reload. initTopView
 * inflates the bar into topLayout, creates the filter dialog and wires the tabs to onClick.
 * onClick updates the sort code, recolours the tabs and calls refreshBySort. The dialog reports
 * back through onCallback, which stores or clears the four filter strings and refreshes.
 * Subclasses read sort and the filter fields when they build request parameters, so these fields
 * are the state shared by the bar, the dialog and the request, and initTopView must run before any
 * click or dialog callback.
 */
package cn.melvirio.chwdsh.ui.first.fragment;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.dialog.ScreeningGoodsDialog;

/**
 * Implements both listener interfaces itself, so the tabs and the dialog all report to the same
 * instance that holds the sort and filter state.
 */
public abstract class ScreeningGoodsFragment extends GoodsListFragment implements View.OnClickListener, OnCallbackListener {

    protected TextView tv_default, tv_sales, tv_price, tv_screening;
    protected CheckBox cb_grid_list;
    /**
     * Set by onClick or refreshBySort. setTextViewPrice and the subclasses' setParams both switch
     * on it, so a new value needs a case in each.
     */
    protected int sort;// 0默认 1销量降序 2价格升序 3价格降序

    /**
     * Stores the display mode in the inherited isListMode field; the no-argument constructor
     * leaves that field untouched.
     */
    public ScreeningGoodsFragment(boolean isListMode) {
        this.isListMode = isListMode;
    }

    public ScreeningGoodsFragment() {
    }

    /**
     * Changes the sort without recolouring the tabs, then reloads through the inherited onRefresh
     * with refreshLayout.
     */
    public void refreshBySort(int sort) {
        this.sort = sort;
        this.onRefresh(refreshLayout);
    }

    /**
     * 初始化top view
     */
    protected ScreeningGoodsDialog dialogScreening;
    protected View topView;
    protected int colorText, colorTheme;

    @Override
    public void initTopView() {
        colorText = ContextCompat.getColor(mActivity, R.color.colorText);
        colorTheme = ContextCompat.getColor(mActivity, R.color.colorTheme);
        // A new dialog is created on every call, with this fragment as its callback, so its
        // results arrive in onCallback.
        dialogScreening = new ScreeningGoodsDialog(mActivity, this);
        // Removing the previous bar keeps repeated initTopView calls from stacking two bars in
        // topLayout.
        if (topView != null) {
            topLayout.removeView(topView);
            topView = null;
        }
        topView = View.inflate(mActivity, R.layout.fragment_screening_goods_top, null);
        tv_default = (TextView) topView.findViewById(R.id.tv_default);
        tv_sales = (TextView) topView.findViewById(R.id.tv_sales);
        tv_price = (TextView) topView.findViewById(R.id.tv_price);
        cb_grid_list = (CheckBox) topView.findViewById(R.id.cb_grid_list);
        tv_screening = (TextView) topView.findViewById(R.id.tv_screening);
        tv_default.setOnClickListener(this);
        tv_sales.setOnClickListener(this);
        tv_price.setOnClickListener(this);
        tv_screening.setOnClickListener(this);
        // The checked state goes straight to setListMode, so checked means list mode.
        cb_grid_list.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setListMode(isChecked);
            }
        });
        topLayout.addView(topView);
    }

    @Override
    public void onClick(View v) {
        // The filter tab only opens the dialog; the refresh waits for the dialog's onCallback.
        if (v.getId() == R.id.tv_screening) {
            dialogScreening.showDialog();
        } else {
            switch (v.getId()) {
                case R.id.tv_default:
                    sort = 0;
                    setTextViewChecked(tv_default, true);
                    setTextViewChecked(tv_sales, false);
                    setTextViewPrice();
                    break;
                case R.id.tv_sales:
                    sort = 1;
                    setTextViewChecked(tv_default, false);
                    setTextViewChecked(tv_sales, true);
                    setTextViewPrice();
                    break;
                case R.id.tv_price:
                    // Repeated taps toggle the price order: from 2 it goes to 3, and from 0, 1 or
                    // 3 it goes to 2.
                    if (sort == 2) {
                        sort = 3;
                    } else {
                        sort = 2;
                    }
                    setTextViewChecked(tv_default, false);
                    setTextViewChecked(tv_sales, false);
                    setTextViewPrice();
                    break;
                default:
                    break;
            }
            // Any other id also reaches here and refreshes with the unchanged sort.
            refreshBySort(sort);
        }
    }

    /**
     * A null view is skipped. A selected tab gets the theme colour and a 2dp underline drawable;
     * an unselected one gets the text colour and a transparent drawable.
     */
    private void setTextViewChecked(TextView tv, boolean isChecked) {
        if (tv != null) {
            tv.setTextColor(isChecked ? colorTheme : colorText);
            tv.setBackgroundResource(isChecked ? R.drawable.bottom_line_theme_2dp : R.drawable.bottom_line_transparent_2dp);
        }
    }

    /**
     * Derives the price tab's look from sort alone: 2 shows the up icon, 3 shows the down icon,
     * and any other value shows the default icon in the plain text colour.
     */
    private void setTextViewPrice() {
        boolean isChecked = false;
        int res = R.drawable.ic_price_default;
        switch (sort) {
            case 2:
                isChecked = true;
                res = R.drawable.ic_price_up;
                break;
            case 3:
                isChecked = true;
                res = R.drawable.ic_price_down;
                break;
            default:
                break;
        }
        tv_price.setTextColor(isChecked ? colorTheme : colorText);
        // Puts the icon on the right; the 0 arguments clear the other three sides.
        tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
    }

    /**
     * 筛选条件
     */
    protected String common_sps_ids = "";// （商户分类id）
    protected String sps_ids = "";// （商圈id）
    protected String price_low = "";// （最低价格）
    protected String price_high = "";// （最高价格）

    /**
     * Position 0 clears all four filters. Position 1 reads them in order from obj[0] to obj[3] and
     * casts each to String. Any other position leaves them unchanged but still refreshes.
     */
    @Override
    public void onCallback(int position, Object... obj) {
        if (position == 0) {
            common_sps_ids = "";
            sps_ids = "";
            price_low = "";
            price_high = "";
        } else if (position == 1) {
            common_sps_ids = (String) obj[0];
            sps_ids = (String) obj[1];
            price_low = (String) obj[2];
            price_high = (String) obj[3];
        }
        this.onRefresh(refreshLayout);
    }
}
