/*
 * A view that displays user details and receives a Shiming status with a message.
 */
package cn.melvirio.chwdsh.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.chwdsh.bean.UserInfo;

public interface UserInfoView extends IBaseView {

	public void setUserInfo(UserInfo info);

	public void updateShimingStatus(String status,String msg);
}
