/*
 * Web page screen opened by other screens with two string extras. onFirstIn puts the "title" extra
 * on the toolbar, with a back icon that finishes the screen, and initView_Bindings then loads the
 * "url" extra into the bound WebView. The base class creates and attaches CustomWebViewPresenter,
 * but nothing here calls it, and the lifecycle and message hooks are empty.
 */
package com.pririren.journeyhelper.z.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;

/**
 * Shows the web page of the extra "url", with the extra "title" in the toolbar.
 */
public class CustomWebViewActivity extends MVPBaseActivity<CustomWebViewContract.View, CustomWebViewPresenter> implements CustomWebViewContract.View {

    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_webview;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        // Runs before initView_Bindings, so the title is set before loading starts; a missing
        // title keeps the layout's text.
        setToolBar(toolbar, getIntent().getStringExtra("title"), true);
    }

    @Override
    protected void initView_Bindings() {
        // Links open inside this screen, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onReady() {

    }

    @Override
    protected void onPaused() {

    }

    @Override
    protected void onDestroyed() {

    }

    @Override
    public void onSuccess(String msg) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onMessage(String msg) {

    }
}
