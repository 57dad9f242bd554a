package cn.melvirio.chwdsh.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.melvirio.aframework.adapter.ZmAdapter;
import cn.melvirio.aframework.adapter.ZmHolder;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;

import java.util.List;

/**
 * Grid of server image paths, each shown from the shop server. Taps are left to the grid's own
 * item click listener.
 */
public class SimpleGridAdapter extends ZmAdapter<String> {

    public SimpleGridAdapter(Context context, List<String> list) {
        super(context, list, R.layout.item_center_square_image);
    }

    @Override
    public void init(ZmHolder holder, String t, int position) {
        ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
        MyApplication.imageLoader.loadImage("http://shop.example/" + t, iv_image);
    }
}
