/*
 * Shows a server-provided HTML document in a WebView: an article, a message, the user agreement or
 * the privacy policy, picked by the type extra. initIntent reads type and id and picks the title,
 * and initContent creates the WebView. initData chooses the URL and parameters by type, sends the
 * request and, on success, renders the first parsed entry. initTitlebar reads title, so it depends
 * on initIntent having run first.
 */
package cn.melvirio.chwdsh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.WebContents;
import cn.melvirio.chwdsh.net.API;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/*
 * type: -1 文章详情, 0 消息详情, 1 用户协议, 2 隐私协议
 */
public class WebViewActivity extends BaseActivity {

    private int type;
    private String id;

    private WebView webView;

    private String title = "";

    @Override
    public void initIntent(Intent intent) {
        // type defaults to 0, the message case, when the extra is absent.
        this.type = intent.getIntExtra("type", 0);
        this.id = intent.getStringExtra("id");
        // A type outside -1 to 2 leaves title as the empty string.
        switch (type) {
            case -1:
                title = "详情";
                break;
            case 0:
                title = "详情";
                break;
            case 1:
                title = "用户协议";
                break;
            case 2:
                title = "隐私协议";
                break;
        }
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_white).setLineHeight(0).setTitle(title).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // The WebView is built in code and kept in a field because the response callback loads
        // into it.
        webView = new WebView(mActivity);
        setContent(webView);
    }

    @Override
    public void initData() {
        String url = null;
        Map<String, String> params = null;
        // Cases -1 and 0 send id under different keys (id or msg_id), and case 0 also adds the
        // user id. Cases 1 and 2 share the document URL and differ only in the type parameter.
        switch (type) {
            case -1:
                url = "http://app-server.example/app/articleDetail.htm";
                params = API.getParams(id);
                params.put("id", id);
                break;
            case 0:
                url = "http://app-server.example/app/get_msg_info.htm";
                params = API.getParams(id);
                params.put("msg_id", id);
                params.put("userId", API.getUserId());
                break;
            case 1:
                url = "http://app-server.example/app/getDoc.htm";
                params = API.getParams();
                params.put("type", "用户服务协议");
                break;
            case 2:
                url = "http://app-server.example/app/getDoc.htm";
                params = API.getParams();
                params.put("type", "用户协议和隐私政策");
                break;
        }
        ZmVolley.request(new ZmStringRequest(url, params, new VolleySuccessListener(this, title) {
            @Override
            public void onSuccessResponse(String response) {
                String content = "";
                List<WebContents> webContents = API.parseJson(response,
                        WebContents.class);
                // Only the first entry of the parsed list is shown. An empty or null list leaves
                // content empty, so only MyApplication.add is loaded.
                if (webContents != null && webContents.size() > 0) {
                    WebContents info = webContents.get(0);
                    // Messages get a header in front of the body: the title in black at size 5,
                    // then the add date in grey at size 2, with line breaks around it.
                    if (type == 0) {
                        content += "<div>";
                        content += "<font color='#000000' size='5'>" + info.title
                                + "</font>";
                        content += "</div>";
                        content += "<div>";
                        content += "<br><span><font color='#aaaaaa' size='2'>"
                                + info.addDate + "</font></span>";
                        content += "</div><br>";
                        content += info.content;
                    } else {
                        content += info.content;
                    }

                }
                // MyApplication.add is prefixed to every page, and the base URL lets relative
                // links and images in content resolve against the server root.
                webView.loadDataWithBaseURL("http://app-server.example/",
                        MyApplication.add + content, "text/html", "UTF-8", null);
            }
        }, new VolleyErrorListener(this, title)), REQUEST_TAG);
    }

}
