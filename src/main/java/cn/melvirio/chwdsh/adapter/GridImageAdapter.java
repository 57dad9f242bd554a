/*
 * Shows a grid of image URLs. On tap, it either hands the position and URL to a listener or, when
 * there is none, opens a full-screen viewer at that page over the whole list. The list is also
 * kept as an ArrayList in images because the viewer receives it through putStringArrayListExtra,
 * which only accepts that type.
 */
package cn.melvirio.chwdsh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.aframework.adapter.ZmAdapter;
import cn.melvirio.aframework.adapter.ZmHolder;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.wximageselector.ShowBigImageListActivity;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends ZmAdapter<String> {

    private ArrayList<String> images;
    private OnCallbackListener listener;

    public GridImageAdapter(Context context, List<String> list) {
        this(context, list, null);
    }

    public GridImageAdapter(Context context, List<String> list, OnCallbackListener listener) {
        super(context, list);
        try {
            // The generic part of this cast is unchecked, but the raw ArrayList type is still
            // checked at runtime. A list of another class throws ClassCastException, which is
            // caught here, so images stays null and taps open no viewer. A null list casts to
            // null.
            images = (ArrayList<String>) list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.listener = listener;
    }

    @Override
    public void setList(List<String> list) {
        super.setList(list);
        images = list instanceof ArrayList ? (ArrayList<String>) list : null;
        notifyDataSetChanged();
    }

    @Override
    public int setLayout() {
        return R.layout.item_center_square_image;
    }

    @Override
    public void init(ZmHolder holder, final String t, final int position) {
        ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
        MyApplication.imageLoader.loadImage(t, iv_image);
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCallback(position, t);
                } else if (images != null && images.size() > 0) {
                    mContext.startActivity(new Intent(mContext, ShowBigImageListActivity.class)
                            .putExtra("page", position).putStringArrayListExtra("images", images));
                }
            }
        });
    }
}
