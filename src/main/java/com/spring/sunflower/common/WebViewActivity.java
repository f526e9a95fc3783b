/*
 * Shows a page whose URL and title come from the launching Intent, or a bare image when the URL
 * ends in .jpg or .png. A WebViewClient changes wide-viewport and JavaScript settings by URL as
 * pages start or links are followed, and after each load injects a script that shrinks images to
 * fit the screen width. The shared settings set up once in initView are the starting point that
 * those per-URL changes alter. onDestroy stops loading, detaches the client and destroys the view.
 */
package com.spring.sunflower.common;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.im.ToolbarActivity;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebSettingsExtension;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import pg.meicao.yd.R;

/**
 * 通用H5网页
 */
public class WebViewActivity extends ToolbarActivity {
    private WebView webView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        String webUrl = getIntent().getStringExtra("webView_url");
        titleView.setText(getIntent().getStringExtra("webView_title"));
        webView = findViewById(R.id.webView);
        //设置web视图客户端
        webView.setWebViewClient(new WebViewClient() {
            /**
             网页加载结束
             */
            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                // Runs after every page load, capping each img at the view's width and scaling its
                // height to keep the aspect ratio.
                webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++) {var img = objs[i];  img.style.maxWidth = '100%'; img.style.height = 'auto'; }})()");
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // Only URLs containing "agreement.example" or "policy.example" change settings
                // here; any other page keeps whatever settings the previous page left.
                if (url.contains("agreement.example")) {
                    webView.getSettings().setUseWideViewPort(false);//将图片调整到适合webView的大小
                    webView.getSettings().setJavaScriptEnabled(true);
                } else if (url.contains("policy.example")) {
                    webView.getSettings().setUseWideViewPort(true);//将图片调整到适合webView的大小
                    webView.getSettings().setJavaScriptEnabled(true);
                }
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Also runs on link clicks: any URL other than the agreement page turns the wide
                // viewport on, and a baidu.com link turns JavaScript off.
                if (url.contains("agreement.example")) {
                    webView.getSettings().setUseWideViewPort(false);//将图片调整到适合webView的大小
                    webView.getSettings().setJavaScriptEnabled(true);
                } else {
                    webView.getSettings().setUseWideViewPort(true);//将图片调整到适合webView的大小
                    if (url.contains("policy.example")) {
                        webView.getSettings().setJavaScriptEnabled(true);
                    } else {
                        if (url.contains("baidu.com")) {
                            webView.getSettings().setJavaScriptEnabled(false);
                        }
                    }
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

        });
        //WebView设置
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);//打开文件访问
        //sjs：单列布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //sz:缩放
        webSettings.setSupportZoom(true);
        //rl:支持页面缩放
        webSettings.setBuiltInZoomControls(true);
        //hzs:隐藏webview缩放比例
        webSettings.setDisplayZoomControls(false);
        //hllzsxgn:将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(false);
        //不支持多窗口
        webSettings.setSupportMultipleWindows(false);
        //yjglx:缓存
        webSettings.setAppCacheEnabled(true);
        //wl:设置 WebSettings，开启 DomStorage功能
        webSettings.setDomStorageEnabled(true);
        //打开js支持
        webSettings.setJavaScriptEnabled(true);
        //htd:打开地理定位
        webSettings.setGeolocationEnabled(true);
        //sz:设置 Application Caches 缓存大小
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        //jzwlt：加载网络图片和本地图片
        webSettings.setBlockNetworkImage(false);
        //dddb:让WebView加载网页自适应手机屏幕（当WebView支持H5网页使用meta标签加viewport属性时该方法无作用）
        webSettings.setLoadWithOverviewMode(true);
        IX5WebSettingsExtension ext = webView.getSettingsExtension();
        if (ext != null) {
            ext.setDisplayCutoutEnable(true);
        }
        //WebView加载web资源

        if (!TextUtils.isEmpty(webUrl) && (webUrl.endsWith(".jpg")||webUrl.endsWith(".png"))) {
            // The URL is HTML-encoded so quotes or angle brackets in it cannot end the src
            // attribute early.
            StringBuilder stringBuilder = new StringBuilder().append("<img  src=\"").append(TextUtils.htmlEncode(webUrl)).append("\">");
            // With a null base URL the generated page has no origin, so only the absolute image
            // URL is loaded.
            webView.loadDataWithBaseURL(null, stringBuilder.toString(), "text/html", "charset=UTF-8", null);
        }else{
            webView.loadUrl(webUrl);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁WebView
        if (webView != null) {
            // Stops loading and detaches the client before destroy, so no further client callbacks
            // run against the finished activity.
            webView.stopLoading();
            webView.setWebViewClient(null);
            webView.destroy();
        }
    }
}
