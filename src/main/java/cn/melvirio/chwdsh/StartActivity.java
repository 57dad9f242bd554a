/*
 * Runs the launch screen. It asks for notification access and runtime permissions, then fades in
 * the splash image. When the fade ends it either goes straight to MainActivity or shows a consent
 * dialog whose two bracketed titles link to WebViewActivity pages. Accepting stores an IS_ACCEPT
 * flag and continues to MainActivity. JPush is told about each resume and pause of this screen.
 */
package cn.melvirio.chwdsh;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.net.APIUtils;
import cn.melvirio.chwdsh.ui.WebViewActivity;
import cn.melvirio.chwdsh.utils.NotificationUtils;
import cn.jpush.android.api.JPushInterface;

public class StartActivity extends BaseActivity {
    /**
     * Splash image; it is faded in by startAnim and made visible when the animation starts.
     */
    private ImageView iv;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_start);
    }

    @Override
    public void initView() {
        super.initView();
        iv = (ImageView) findViewById(R.id.iv);

        // The notification check runs before the permission request, so its dialog may appear
        // while the permission prompt is pending.
        checkNotify();

        String[] permission = new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_NOTIFICATION_POLICY",
                "android.permission.SYSTEM_ALERT_WINDOW"
        };
        //申请权限
        requestPermissions(permission, null);

    }

    @Override
    public void initData() {
        startAnim();
    }

    /**
     * 渐变展示启动屏
     */
    private void startAnim() {
        // Fades from 10% to full opacity over 2000 ms; the end callback decides where the app goes
        // next.
        AlphaAnimation anim = new AlphaAnimation(0.1f, 1.0f);
        anim.setDuration(2000);// 设置动画显示时间
        iv.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                iv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With the stored consent flag set, the dialog is skipped; otherwise the user must
                // accept before MainActivity opens.
                if (APIUtils.isAccept()) {
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                    finish();
                    // Called after finish so the custom fade replaces the default transition for
                    // this switch.
                    overridePendingTransition(R.anim.start_alpha, R.anim.end_alpha);
                } else {
                    showTip();
                }
            }
        });
    }

    public void showTip() {
        // The string must contain at least one 《》 pair, or indexOf returns -1 and the span ranges
        // below become invalid. With two pairs, the first links to type 1 and the last to type 2.
        // With a single pair, both spans cover the same text.
        String str = getResources().getString(R.string.quanxiantixing);

        final int firstStart = str.indexOf("《");
        final int firstEnd = str.indexOf("》");
        int lastStart = str.lastIndexOf("《");
        int lastEnd = str.lastIndexOf("》");

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(str);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(mActivity, WebViewActivity.class).putExtra("type", 1));
            }
        }, firstStart, firstEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(mActivity, WebViewActivity.class).putExtra("type", 2));
            }
        }, lastStart, lastEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the first bracketed title is coloured blue, and the span ends before its closing 》.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), firstStart, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        DefaultHintDialog mDialog = new DefaultHintDialog(mActivity);
        mDialog.showHintDialog2("暂不使用", "同意", "服务协议和隐私政策", str, new ConfirmHintDialogListener() {
            @Override
            public void clickConfirmButton() {
                // 同意后将标识存起来
                SpUtils.putData(mActivity, "IS_ACCEPT", true);
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                finish();
                overridePendingTransition(R.anim.start_alpha, R.anim.end_alpha);
            }

            @Override
            public void clickCancelButton() {
                MyApplication.clearAllActivities(null);
            }
        });

        // The plain text passed to showHintDialog2 is replaced here by the spannable version so
        // the links appear.
        mDialog.tv_hint_message.setText(spannableStringBuilder);

        // Without LinkMovementMethod, the ClickableSpans would draw but never receive taps.
        mDialog.tv_hint_message.setMovementMethod(LinkMovementMethod.getInstance());

        // The dialog cannot be dismissed by an outside tap or the back key, so the user must press
        // one of its two buttons.
        mDialog.dialog.setCanceledOnTouchOutside(false);
        mDialog.dialog.setCancelable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    // 做通知的权限检查
    private void checkNotify() {
        boolean notifySetting = NotificationUtils.checkNotifySetting(mActivity);
        if (!notifySetting) {
            DefaultHintDialog mDialog_surplus = new DefaultHintDialog(this);
            mDialog_surplus.showHintDialog2("通知权限", "尚未开启通知权限，点击去开启", new ConfirmHintDialogListener() {
                @Override
                public void clickConfirmButton() {
                    try {
                        Intent localIntent = new Intent();
                        localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);//直接跳转到应用通知设置的代码：
                        // API 26+ opens the app's notification page through EXTRA_APP_PACKAGE. API
                        // 21–25 uses the app_package and app_uid extras instead. Below 21 the bare
                        // action is sent.
                        if (Build.VERSION.SDK_INT >= 26) {
                            localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                            localIntent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
                        } else if (Build.VERSION.SDK_INT >= 21) {
                            localIntent.putExtra("app_package", getPackageName());
                            localIntent.putExtra("app_uid", getApplicationInfo().uid);
                        }
                        startActivity(localIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent localIntent = new Intent();
                        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);//如果失败则跳转到应用详情页面
                        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(localIntent);
                    }
                }
            });
        }

    }

}
