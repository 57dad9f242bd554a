/*
 * A view that receives a code and uuid once binding succeeds.
 */
package cn.melvirio.chwdsh.view;

import cn.melvirio.aframework.view.IBaseView;

public interface BindPwdView extends IBaseView {

	public void bindPwdSuccess(String code,String uuid);
}
