/*
 * Checks the shared response handling of requests built on VolleyDatasListener and
 * VolleyErrorListener by asking for a document by type. A stub view counts loading calls, and the
 * callbacks record what arrives. Each test waits through waitFor until the count or the recorded
 * error shows the answer was handled, then checks the data, the error and the latest toast.
 */
package cn.melvirio.chwdsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.VolleyError;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.chwdsh.bean.WebContents;
import cn.melvirio.chwdsh.net.API;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/** The envelope rules every request rests on: code 200, the failure message, a null URL. */
public class NetworkTest extends AppTest {

    /**
     * Starts at 1, so it reaches 0 only after dismissLoading has run once more than showLoading;
     * the tests take 0 as the sign that handling is over.
     */
    private int loading = 1;
    /**
     * Set only by the data callback, as error is only by the error callback; JUnit makes a new
     * instance for each test, so both start null.
     */
    private List<WebContents> received;
    private VolleyError error;

    private final IBaseView view = new IBaseView() {
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        public void showLoading(String message) {
            loading++;
        }

        public void dismissLoading() {
            loading--;
        }

        public String getRequestTag() {
            return "test";
        }
    };

    private void getDoc(String url, String type, int mode) {
        Map<String, String> params = API.getParams();
        params.put("type", type);
        ZmVolley.request(new ZmStringRequest(url, params,
                new VolleyDatasListener<WebContents>(view, "文档", mode, WebContents.class) {
                    @Override
                    public void onDatasResponse(List<WebContents> datas) {
                        received = datas;
                    }
                }, new VolleyErrorListener(view, "文档", "加载失败，请稍后再试！") {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The base handling runs first, so once error is seen, the toast and
                        // loading count it left can be checked.
                        super.onErrorResponse(volleyError);
                        error = volleyError;
                    }
                }), view.getRequestTag());
    }

    @Test
    public void successHandsOnTheDataAndShowsTheMessageWhenAsked() {
        getDoc("http://app-server.example/app/getDoc.htm", "用户服务协议", 3);
        waitFor("the answer", () -> loading == 0);

        assertEquals(1, received.size());
        assertTrue(received.get(0).content.contains("用户服务协议"));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failureShowsTheServerMessageAndHandsOnNothing() {
        getDoc("http://app-server.example/app/getDoc.htm", "没有的文档", 2);
        waitFor("the answer", () -> loading == 0);

        // With a failure answer neither of the test's callbacks is reached, and the toast carries
        // the server's message.
        assertNull(received);
        assertNull(error);
        assertEquals("没有该文档", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nullUrlGoesToTheErrorListener() {
        // With no URL, the error listener must get the failure, end the loading and show its own
        // message.
        getDoc(null, "用户服务协议", 2);
        waitFor("the error", () -> error != null);

        assertNull(received);
        assertEquals(0, loading);
        assertEquals("加载失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
    }
}
