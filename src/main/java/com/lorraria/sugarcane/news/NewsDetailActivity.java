/*
 * Shows a web page in a WebView under a title bar. The title and url come from the launching
 * intent's "title" and "url" extras. A WebViewClient shows a progress dialog when each page starts
 * loading and dismisses it when the page finishes. The back key steps back through the WebView's
 * history before it closes the activity.
 */
package com.lorraria.sugarcane.news;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

public class NewsDetailActivity extends BaseActivity {

	private TextView titletv;
	private String title = "";
	private String url = "";
	private WebView newswebview;
	private RelativeLayout bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or the call fails.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_news_detail);
		titletv = (TextView) findViewById(R.id.title_tv);
		newswebview = (WebView) findViewById(R.id.newswebview);
		bar = (RelativeLayout) findViewById(R.id.bar);
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		titletv.setText(title);
		WebSettings mWebSettings = newswebview.getSettings();
		// A wide viewport combined with overview mode zooms the page out so its full width fits
		// the screen.
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setJavaScriptEnabled(true);
		newswebview.loadUrl(url);
		newswebview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// This fires for every page start, including links followed inside the WebView, so
				// the dialog reappears on each navigation.
				showProgressDialog("正在加载...");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissProgressDialog();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key while there is history. Once there is none, the default
		// handling finishes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && newswebview.canGoBack()) {
			newswebview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
