package cn.melvirio.chwdsh.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.melvirio.aframework.adapter.ZmAdapter;
import cn.melvirio.aframework.adapter.ZmHolder;

import java.util.List;

/**
 * Spinner rows of "name,id" entries (the separator may also be a full-width comma): each row
 * shows the name only, while the item stays the whole entry.
 */
public class GroupAdapter extends ZmAdapter<String> {

    public GroupAdapter(Context context, List<String> list) {
        super(context, list, android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public void init(ZmHolder holder, String t, int position) {
        TextView text1 = (TextView) holder.getView(android.R.id.text1);
        text1.setText(t.split("[,，]")[0]);
    }
}
