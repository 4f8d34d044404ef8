/*
 * Hosts a single web page whose URL comes from the restored state bundle or, failing that, the
 * launching intent, both under the same key, and closes with a not-found dialog when that URL is
 * null or empty. onCreate reads the URL and sets the layout, then init either exits or binds the
 * views. setupWebView attaches the page client before it loads the URL, so the progress dialog is
 * shown when a page starts and dismissed when it finishes. onSaveInstanceState writes the URL back
 * under the same key so a recreated activity reloads the same page.
 */
package com.eltetec.offerwall.ui.common.web;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.DialogFactory;
import com.eltetec.offerwall.core.OfferwallUtils;
import com.eltetec.offerwall.core.SafeClickListener;

public class EltetecWebViewActivity extends AppCompatActivity {

    /**
     * Stays null when neither the bundle nor the intent supplies it; init treats null the same as
     * an empty string.
     */
    private String url;
    private WebView webView;
    private Dialog dialog;
    private AppCompatImageButton backButton;


    private void initViews() {
        backButton = findViewById(ResourceIds.id.eltetec_back);
        webView = findViewById(ResourceIds.id.eltetec_webview);
        // Created before setupWebView runs because the page client shows and dismisses this field
        // once loading starts.
        dialog = DialogFactory.createProgressDialog(this);
        setupWebView();
        setupBackButton();
    }


    // Shows the progress dialog while a page loads
    public class PageStateClient extends WebViewClient {
        private PageStateClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            OfferwallUtils.dismissDialog(dialog);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            OfferwallUtils.showDialog(dialog);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageStateClient());
        // Loading happens last, after the client is attached, so the start and finish of the first
        // load reach PageStateClient.
        webView.loadUrl(url);
    }

    private void init() {
        // TextUtils.isEmpty is true for both null and "", so a missing extra ends here too; the
        // return keeps initViews from binding views or loading anything.
        if (TextUtils.isEmpty(url)) {
            OfferwallUtils.showNotFoundDialog(this);
            finish();
            return;
        }
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored bundle takes priority over the intent, so a recreated activity keeps the URL
        // it was showing.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("ELTETEC_OFFERWALL_WEBVIEW_URL");
        } else {
            if (getIntent() != null) {
                url = getIntent().getStringExtra("ELTETEC_OFFERWALL_WEBVIEW_URL");
            }
        }
        // The layout is set before init because initViews looks its views up by id.
        setContentView(ResourceIds.layout.eltetec_activity_webview);
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ELTETEC_OFFERWALL_WEBVIEW_URL", url);
    }

    private void setupBackButton() {
        backButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
    }
}
