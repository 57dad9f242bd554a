/*
 * Hosts GoodsHistoryFragment under a browsing-history title bar whose menu toggles the fragment
 * between normal and edit mode.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.ui.fifth.fragment.GoodsHistoryFragment;

public class GoodsHistoryActivity extends BaseActivity {
    /**
     * Edit-mode flag mirrored from the menu label and pushed to the fragment on every menu tap.
     */
    private boolean isEdited;
    private GoodsHistoryFragment fragment;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("浏览历史")
                .setLineHeight(0)
                .setBackImage(R.drawable.back_white)
                .setMenuText("管理")
                .setMenuListener(new BaseTitlebar.OnClickMenuListener() {
                    @Override
                    public void onClickMenu(View v) {
                        // The label itself holds the state: 管理 switches to edit mode and shows 完成,
                        // and 完成 switches back. Any other text leaves isEdited unchanged but still
                        // resends it to the fragment.
                        TextView tv = (TextView) v;
                        String text = AtyUtils.getText(tv);
                        if (TextUtils.equals(text, "管理")) {
                            isEdited = true;
                            tv.setText("完成");
                        } else if (TextUtils.equals(text, "完成")) {
                            isEdited = false;
                            tv.setText("管理");
                        }
                        // fragment is assigned in initData, so this handler needs that step to
                        // have run first.
                        fragment.setEdited(isEdited);
                    }
                })
                .create();
    }

    /**
     * No content layout is set here; initData places the fragment into fl_fragment instead.
     */
    @Override
    public void initContent(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        fragment = new GoodsHistoryFragment();
        mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
    }
}
