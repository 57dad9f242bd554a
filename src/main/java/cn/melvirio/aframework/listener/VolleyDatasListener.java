/*
 * Turns a successful answer into a typed list. VolleySuccessListener hands over only code 200
 * answers, which JsonUtils.parseJson converts into instances of clazz before onDatasResponse
 * receives them.
 */
package cn.melvirio.aframework.listener;

import java.util.List;

import cn.melvirio.aframework.utils.JsonUtils;
import cn.melvirio.aframework.view.IBaseView;

/**
 * Hands the data array of a code 200 answer on as a list of beans.
 */
public abstract class VolleyDatasListener<T> extends VolleySuccessListener {

	protected Class<T> clazz;

	public VolleyDatasListener(IBaseView view, String title, Class<T> clazz) {
		super(view, title);
		this.clazz = clazz;
	}

	public VolleyDatasListener(IBaseView view, String title, int mode, Class<T> clazz) {
		super(view, title, mode);
		this.clazz = clazz;
	}

	@Override
	public void onSuccessResponse(String response) {
		// The whole response text goes to the parser along with the bean class.
		onDatasResponse(JsonUtils.parseJson(response, clazz));
	}

	public abstract void onDatasResponse(List<T> datas);
}
