/*
 * Asks the server for app version information and passes the first returned record to the attached
 * VersionView. It builds its parameters from the fixed value "1" through APIUtils rather than from
 * a user id, so no login check is made.
 */
package cn.melvirio.chwdsh.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.chwdsh.bean.Appversion;
import cn.melvirio.chwdsh.net.APIUtils;
import cn.melvirio.chwdsh.view.VersionView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class VersionPresenter extends BasePresenter {

    protected VersionView mVersionView;

    @Override
    public void onAttach(IBaseView view) {
        if (view instanceof VersionView) {
            this.mVersionView = (VersionView) view;
        }
    }

    @Override
    public void onDetach() {
        if (this.mVersionView != null) {
            this.mVersionView = null;
        }
    }

    /**
     * Returns without sending when no VersionView is attached. "1" is both the argument to
     * getParams and the value of the type field.
     */
    public void getVersion() {
        if (this.mVersionView == null) {
            return;
        }
        Map<String, String> params = APIUtils.getParams("1");
        params.put("type", "1");
        ZmVolley.request(new ZmStringRequest("http://app-server.example/app/updateVersons.htm", params,
                new VolleyDatasListener<Appversion>(this.mVersionView, "版本更新", Appversion.class) {

                    @Override
                    public void onDatasResponse(List<Appversion> datas) {
                        // Only the first Appversion is shown; a null or empty list makes no call
                        // on the view.
                        if (datas != null && datas.size() > 0) {
                            mVersionView.setVersion(datas.get(0));
                        }
                    }
                }, new VolleyErrorListener(this.mVersionView, "版本更新")), this.mVersionView.getRequestTag());
    }
}
