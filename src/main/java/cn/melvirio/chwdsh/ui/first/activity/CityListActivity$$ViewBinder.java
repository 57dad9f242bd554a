/*
 * Binds CityListActivity's five view fields by resource id and attaches its click and touch
 * handlers. Each field is looked up with findRequiredView and then cast to its type. The quoted
 * strings name the field, and the method where there is one, for the error raised when a view is
 * missing or of the wrong type. unbind nulls the same five fields.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.aframework.widget.side.SideBar;
import cn.melvirio.chwdsh.R;

public class CityListActivity$$ViewBinder<T extends CityListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
        target.tv_city = (TextView) finder.castView(view, R.id.tv_city, "field 'tv_city'");
        view = (View) finder.findRequiredView(source, R.id.tv_country, "field 'tv_country' and method 'chooseAllCity'");
        target.tv_country = (TextView) finder.castView(view, R.id.tv_country, "field 'tv_country'");
        // The debouncing listener drops clicks that follow too quickly on a previous one, so
        // chooseAllCity does not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseAllCity(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mListView, "field 'mListView' and method 'onTouchListView'");
        target.mListView = (ListView) finder.castView(view, R.id.mListView, "field 'mListView'");
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The handler's return value decides whether the touch is consumed.
                // onTouchListView returns false, so the list still scrolls.
                return target.onTouchListView(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mTextView, "field 'mTextView'");
        target.mTextView = (TextView) finder.castView(view, R.id.mTextView, "field 'mTextView'");
        view = (View) finder.findRequiredView(source, R.id.mSideBar, "field 'mSideBar'");
        target.mSideBar = (SideBar) finder.castView(view, R.id.mSideBar, "field 'mSideBar'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the views be released once the activity no longer needs them.
        target.tv_city = null;
        target.tv_country = null;
        target.mListView = null;
        target.mTextView = null;
        target.mSideBar = null;
    }
}
