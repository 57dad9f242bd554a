/*
 * A view that receives the app version information to display.
 */
package cn.melvirio.chwdsh.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.chwdsh.bean.Appversion;

public interface VersionView extends IBaseView {

	public void setVersion(Appversion appversion);
}
