/*
 * Parses one response body two ways for subclasses: JsonUtils.parseJson turns it into a list of D,
 * and fastjson reads its "extra" object into an E. The inherited onSuccessResponse runs the list
 * step first and then the extra step, and hands each result to its abstract callback.
 */
package cn.melvirio.chwdsh.listener;

import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.utils.JsonUtils;
import cn.melvirio.aframework.view.IBaseView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public abstract class VolleyDatasExtraListener<D, E> extends VolleySuccessListener {

	/**
	 * A null class skips the list parse and onDatasResponse.
	 */
	protected Class<D> clazz1;
	/**
	 * A null class skips the extra parse and onExtraResponse.
	 */
	protected Class<E> clazz2;

	public VolleyDatasExtraListener(IBaseView loading, Class<D> clazz1, Class<E> clazz2) {
		super(loading);
		this.clazz1 = clazz1;
		this.clazz2 = clazz2;
	}

	public VolleyDatasExtraListener(IBaseView loading, String error, Class<D> clazz1, Class<E> clazz2) {
		super(loading, error);
		this.clazz1 = clazz1;
		this.clazz2 = clazz2;
	}

	public VolleyDatasExtraListener(IBaseView loading, String error, int size, Class<D> clazz1, Class<E> clazz2) {
		super(loading, error, size);
		this.clazz1 = clazz1;
		this.clazz2 = clazz2;
	}

	@Override
	public void onSuccessResponse(String response) {
		if (clazz1 != null) {
			List<D> datas1 = JsonUtils.parseJson(response, clazz1);
			onDatasResponse(datas1);
		}
		if (clazz2 != null) {
			E data2 = null;
			try {
				JSONObject jsonObject = JSON.parseObject(response);
				// A body that is not JSON, or that has no "extra" object, throws here and leaves
				// data2 null.
				data2 = JSON.parseObject(jsonObject.getJSONObject("extra").toString(), clazz2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs even after a failed parse, so implementations must accept a null extra.
			onExtraResponse(data2);
		}
	}

	public abstract void onDatasResponse(List<D> datas);

	public abstract void onExtraResponse(E extra);
}
