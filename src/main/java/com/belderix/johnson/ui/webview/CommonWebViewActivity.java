/*
 * Shows a web page inside an activity, with the page and its title chosen from the launching
 * Intent's url-type extra. initView binds the views and wires pull-to-refresh to loadUrl. initData
 * reads the extras, sets mUrl for the two known types and starts loading, builds the title bar,
 * then calls initWebView to install settings and clients. Load progress flows from the
 * WebChromeClient into WebViewProgressBar. The refresh spinner and bar appear at page start and
 * are hidden when progress reaches 100. onDestroy detaches and destroys the WebView.
 */
package com.belderix.johnson.ui.webview;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belderix.johnson.R;
import com.belderix.johnson.base.BaseMvpActivity;
import com.belderix.johnson.base.BasePresenter;
import com.belderix.johnson.config.JSConfig;
import com.belderix.johnson.widget.titlebar.CommonTitleBar;

/**
 * 通用WebView展示界面
 */
public class CommonWebViewActivity extends BaseMvpActivity {

    /**
     * Bound in initView and set to null in onDestroy, so code running after destruction must check
     * for null.
     */
    private WebView mWebView;//webView控件
    private SwipeRefreshLayout mRefreshLayout;//下拉刷新

    /**
     * Driven only by the WebChromeClient in initWebView; shown on page start and hidden at 100
     * percent.
     */
    private WebViewProgressBar mWebViewProgressBar;

    /**
     * Url类型
     */
    private String mUrlType = "url_type_service_agreement";
    /**
     * Web Url
     */
    private String mUrl = "";
    /**
     * webPage Title
     */
    private String mPageTitle = "";
    /**
     * Built in initData from mPageTitle, so the title must be settled before the builder runs.
     */
    private CommonTitleBar commonTitleBar;

    @Override
    public int getLayoutResId() {
        return R.layout.common_webview_aty;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // No presenter is bound; all loading logic lives in this activity.
        return null;
    }

    /**
     * Uses mWebView, mRefreshLayout and mWebViewProgressBar, so it must run after initView has
     * bound them.
     */
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();

        // Multiple-window support and JS window opening together let page scripts request new
        // windows.
        webSettings.setSupportMultipleWindows(true);// 设置支持多窗口
        webSettings.setJavaScriptEnabled(true);// 设置支持js
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕大小
        webSettings.setGeolocationEnabled(true); // 启用地理定位
        webSettings.setSupportZoom(false); // 支持缩放，默认为true。
        webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件。 若为false，则该WebView不可缩放
        webSettings.setAppCacheEnabled(true);// 设置应用缓存
        webSettings.setDomStorageEnabled(true);// DOM Storage
        // 设置WebView的缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        /**
         * 启用或禁止WebView访问文件数据 设置是否允许WebView使用File协议
         */
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        //混合内容 针对5.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置可允许HTTPS混合HTTP
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Only page start is handled here; the matching end state is set by onProgressChanged, not
        // by onPageFinished.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Turns the spinner on even for loads not started by a swipe, such as link clicks
                // inside the page.
                mRefreshLayout.setRefreshing(true);
                mWebViewProgressBar.setVisibility(View.VISIBLE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and is passed straight to the bar as a
                // percentage.
                mWebViewProgressBar.setProgress(newProgress);
                // Only exactly 100 ends the loading state; any lower final value leaves the
                // spinner and bar visible.
                if (newProgress == 100) {
                    mRefreshLayout.setRefreshing(false);
                    mWebViewProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initView() {
        mWebViewProgressBar = findViewById(R.id.webViewProgressBar);
        mWebView = findViewById(R.id.wb_view);
        mRefreshLayout = findViewById(R.id.swipeRefresh);
        // The same color is given four times, so the spinner never cycles through different
        // colors.
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_light,
                android.R.color.holo_blue_light, android.R.color.holo_blue_light);
        // 下拉刷新
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads whatever mUrl holds; when mUrl is empty nothing is loaded.
                loadUrl();
            }
        });
    }

    @Override
    public void initData() {
        //通过Intent传参过来Url的主题类型
        mUrlType = (getIntent() != null && getIntent().getStringExtra("common_webview_url_type") != null) ? getIntent().getStringExtra("common_webview_url_type") : "";
        // A missing Intent or a missing extra both give an empty string. For the two known url
        // types, the title read here is replaced by a string resource.
        mPageTitle = (getIntent() != null && getIntent().getStringExtra("common_webview_title") != null) ? getIntent().getStringExtra("common_webview_title") : "";
        // Any other url type leaves mUrl empty, so no page loads and the title comes only from the
        // extra.
        if ("url_type_service_agreement".equals(mUrlType)) {
            //服务协议
            mPageTitle = getApplicationContext().getResources().getString(R.string.service_agreement_text);
            getServiceAgreementUrl();
        } else if ("url_type_privacy_policy".equals(mUrlType)) {
            //隐私政策
            mPageTitle = getApplicationContext().getResources().getString(R.string.privacy_policy_text);
            getPrivacyPolicyUrl();
        }

        // Runs after the type check so the title bar shows the resource title for known types.
        commonTitleBar = new CommonTitleBar.Builder(this).setTitle(mPageTitle).setTitleColor(R.color.dark).setLeftIcon(R.mipmap.back_black).isShowLine(true).builder();

        initWebView();
    }

    /**
     * 加载WebView
     */
    private void loadUrl() {
        // Guards against the empty default of mUrl, which is the case for unknown url types.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    /**
     * 关于界面 Web Url
     */
    private void getAboutUrl() {
    }

    /**
     * 服务协议 Web-url
     */
    private void getServiceAgreementUrl() {
        // mUrl is stored before loading so that a later pull-to-refresh reloads the same page.
        mUrl = JSConfig.BASEURL + "public/user_agreement.html";
        loadUrl();
        // Shows the spinner at once; onProgressChanged hides it when progress hits 100.
        mRefreshLayout.setRefreshing(true);
    }

    /**
     * 隐私政策 Web-url
     */
    private void getPrivacyPolicyUrl() {
        mUrl = JSConfig.BASEURL + "public/privacy_policy.html";
        loadUrl();
        mRefreshLayout.setRefreshing(true);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity instead of stepping back through WebView history. false is
        // returned for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 结束Activity
            finish();
        }
        return false;
    }


    @Override
    public void onDestroy() {
        // The WebView is removed from its parent before destroy so no view hierarchy still holds
        // it. clearCache(true) also drops cached files on disk.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.clearCache(true);
            mWebView.destroy();
            mWebView = null;
        }
        // The base class is called only after the WebView cleanup has run.
        super.onDestroy();
    }
}
