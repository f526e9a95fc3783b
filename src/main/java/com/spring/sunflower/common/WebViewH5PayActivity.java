package com.spring.sunflower.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebSettingsExtension;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import app.im.ToolbarActivity;

import pg.meicao.yd.R;

public class WebViewH5PayActivity extends ToolbarActivity {

	/** The layout id. */
	@Override
	public int getLayoutId() {
		return R.layout.activity_webview;
	}
	
	public WebView webView;

	/**
	 * Stays true until the script redirect page has been loaded once. The Android 4.4.3/4.4.4
	 * branch clears it, so a later tenpay URL on those releases is not wrapped again.
	 */
	public boolean redirectPending = true;
	/**
	 * Set in onPause and never reset; onResume reads it to decide whether to close the screen.
	 */
	public boolean paused = false;
	/**
	 * Replaced in initView before the first load. The value chosen there becomes the Referer
	 * header and the base URL of the generated script page.
	 */
	public String baseUrl = "https://app.payhost.example";

	@Override
	public void initView() {
		getPreference("TOKEN", "");
		getPreference("USERID", "");
		
		String environment = getPreference("KEY_ENVIRONMENT", "ENVIRONMENT_PRODUCT");
		String url = getIntent().getStringExtra("mWebUrl");
		// A missing preference falls back to ENVIRONMENT_PRODUCT and selects the production host;
		// any other stored value selects the test host.
		if (environment.equals("ENVIRONMENT_PRODUCT"))
		{
			baseUrl = "https://app.payhost.example";
		}
		else {
			baseUrl = "http://www.payhost-test.example";
		}

		titleView.setText( "微信支付");

		webView = findViewById(R.id.webView);
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				String reqUrl = request.getUrl().toString();
				log("shouldOverrideUrlLoading===" + reqUrl); 
				if (TextUtils.isEmpty(reqUrl)) {
					return false;
				}
				try {
					if (reqUrl.startsWith("weixin://wap/pay?")
							|| reqUrl.startsWith("alipays://platformapi/startApp?")
							) {
						final Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri data = Uri.parse(reqUrl);
						intent.setData(data);
						startActivity(intent);
						return true;
					}
				} catch (Exception e) {
					// 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
					return false;
				}

				// 处理http和https开头的url
				if (reqUrl.contains("wx.tenpay.com")) {
					// 特殊处理
					if ("4.4.3".equals(Build.VERSION.RELEASE)
							|| "4.4.4".equals(Build.VERSION.RELEASE)) {
						// On these releases the tenpay URL is not reloaded with headers. Instead,
						// a one-line HTML page whose script navigates to it is loaded with baseUrl
						// as its base. False is returned on every pass, so the WebView also
						// handles the request itself.
						if (redirectPending) {
							String html = "<script>window.location.href=\"" + reqUrl + "\";</script>";
							view.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
							redirectPending = false;
						}
						return false;
					} else {
						// Reloading with an explicit header map and returning true replaces the
						// WebView's own navigation, which would not carry this Referer.
						Map<String, String> mHashMap = new HashMap<String, String>(1);
						mHashMap.put("Referer", baseUrl);
						view.loadUrl(reqUrl, mHashMap);
						return true;
					}
				}
				// Every other http or https URL keeps the default client behaviour.
				return super.shouldOverrideUrlLoading(view, request);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String reqUrl) {
				if (TextUtils.isEmpty(reqUrl)) {
					return false;
				}
				try {
					if (reqUrl.startsWith("weixin://wap/pay?")
							|| reqUrl.startsWith("alipays://platformapi/startApp?")
							) {
						final Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri data = Uri.parse(reqUrl);
						intent.setData(data);
						startActivity(intent);
						return true;
					}
				} catch (Exception e) {
					// 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
					return false;
				}

				// 处理http和https开头的url
				if (reqUrl.contains("wx.tenpay.com")) {
					Map<String, String> mHashMap = new HashMap<String, String>(1);
					mHashMap.put("Referer", baseUrl);
					view.loadUrl(reqUrl, mHashMap);
					return true;
				} else {
					return super.shouldOverrideUrlLoading(view, reqUrl);
				}
			}
		});
		
		WebSettings webSetting = webView.getSettings();
		webSetting.setAllowFileAccess(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 设置基本运算框的布局算法。
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setDisplayZoomControls(false);// 取消缩金的按钮显示
		webSetting.setUseWideViewPort(false);// 使用手机屏幕宽度
		webSetting.setSupportMultipleWindows(false);
		webSetting.setAppCacheEnabled(true);// 激活运用程序缓存API
		webSetting.setDomStorageEnabled(true);// 激活DOM storage API。
		// The 4.4.3/4.4.4 path depends on this setting, because the navigation happens in the
		// script of the generated HTML page.
		webSetting.setJavaScriptEnabled(true);// 支持javascript
		webSetting.setGeolocationEnabled(true);// 支持定位
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);// 设置最大缓存值为MAX_VALUE
		webSetting.setBlockNetworkImage(false);// 开放网络图片
		webSetting.setLoadWithOverviewMode(true);
		
		{
			// The extension is used only when the WebView returns one; when it returns null, the
			// cutout setting is skipped.
			IX5WebSettingsExtension ix5 = webView.getSettingsExtension();
			if (ix5 != null) {
				//设置刘海屏使用区域
			    ix5.setDisplayCutoutEnable(true);
			}
		}
		
		// The first page load also carries the Referer, so the payment host sees baseUrl from the
		// start.
		Map<String, String> mHashMap = new HashMap<>(1);
		mHashMap.put("Referer", baseUrl);
		webView.loadUrl(url, mHashMap);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stopping the load and detaching the client before destroy keeps late navigation
		// callbacks from reaching this activity's handler, which starts activities.
		if (webView != null) {
			webView.stopLoading();
			webView.setWebViewClient(null);
			webView.destroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;

	}

	@Override
	public void onResume() {
		// Any pause, such as leaving for a payment app opened by the client above, makes the next
		// resume close this screen instead of showing the page again.
		if (paused) {
			finish();
		}
		super.onResume();
	}

	
}
