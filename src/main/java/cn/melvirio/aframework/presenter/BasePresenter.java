package cn.melvirio.aframework.presenter;

import cn.melvirio.aframework.view.IBaseView;

/**
 * A presenter is attached to its screen after the screen is built and detached when it is
 * destroyed.
 */
public abstract class BasePresenter {

	public abstract void onAttach(IBaseView view);

	public abstract void onDetach();
}
