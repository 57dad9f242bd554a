/*
 * Binds Huodong51Activity's layout views to its fields and hooks two "more" images to its click
 * method. bind looks up each required view by id in source through the finder, casts it to the
 * field's type and stores it on target. The quoted string names the field or method for the
 * finder's failure message. Both listeners are DebouncingOnClickListener instances that forward to
 * target.click, so the activity's switch on the view id picks the destination.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

import com.tmall.ultraviewpager.UltraViewPager;

public class Huodong51Activity$$ViewBinder<T extends Huodong51Activity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        target.mScrollView = (ScrollView) finder.castView((View)finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'"), R.id.mScrollView, "field 'mScrollView'");
        target.ultraViewPager = (UltraViewPager) finder.castView((View)finder.findRequiredView(source, R.id.ultraViewPager, "field 'ultraViewPager'"), R.id.ultraViewPager, "field 'ultraViewPager'");
        target.ll_51qg_goods = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.ll_51qg_goods, "field 'll_51qg_goods'"), R.id.ll_51qg_goods, "field 'll_51qg_goods'");
        target.gv_baokuan_goods = (GridView) finder.castView((View)finder.findRequiredView(source, R.id.gv_baokuan_goods, "field 'gv_baokuan_goods'"), R.id.gv_baokuan_goods, "field 'gv_baokuan_goods'");
        View view;
        // The one view local is reused for both lookups; target is final so the anonymous
        // listeners can capture it.
        view = (View)finder.findRequiredView(source, R.id.iv_baokuan_more, "method 'click'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.click(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.iv_qgtc_more, "method 'click'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.click(p0);
            }
        });
        
    }

    @Override
    public void unbind(T target)
    {
        // Only the four view fields are cleared; the click listeners set in bind stay attached to
        // their views.
        target.mScrollView = null;
        target.ultraViewPager = null;
        target.ll_51qg_goods = null;
        target.gv_baokuan_goods = null;
    }
}
