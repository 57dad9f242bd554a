/*
 * Reads the "extra" object of a response body into a T with fastjson and passes it to
 * onExtraResponse; a null clazz skips both steps. The loading view, error text and size go
 * unchanged to the matching VolleySuccessListener constructor.
 */
package cn.melvirio.chwdsh.listener;

import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.view.IBaseView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public abstract class VolleyExtraListener<T> extends VolleySuccessListener {

	protected Class<T> clazz;

	public VolleyExtraListener(IBaseView loading, Class<T> clazz) {
		super(loading);
		this.clazz = clazz;
	}

	public VolleyExtraListener(IBaseView loading, String error, Class<T> clazz) {
		super(loading, error);
		this.clazz = clazz;
	}

	public VolleyExtraListener(IBaseView loading, String error, int size, Class<T> clazz) {
		super(loading, error, size);
		this.clazz = clazz;
	}

	@Override
	public void onSuccessResponse(String response) {
		if (clazz != null) {
			T data = null;
			try {
				JSONObject jsonObject = JSON.parseObject(response);
				data = JSON.parseObject(jsonObject.getJSONObject("extra").toString(), clazz);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Called with null whenever the body or its "extra" object fails to parse.
			onExtraResponse(data);
		}
	}

	public abstract void onExtraResponse(T extra);
}
