/*
 * Shows a fixed web page in a WebView with a close button and a progress bar. onCreate wires the
 * close button to finish, installs a chrome client that drives the progress bar, and starts the
 * load. The hardware back key steps back through the WebView's history before falling through to
 * the normal key handling.
 */
package com.fast.memory.booster.master.speed;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fenleno.ramboost.R;

public class PrivacyActivity extends Activity {
	
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		
		final ProgressBar myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		webView = (WebView) findViewById(R.id.webview);
		
		findViewById(R.id.privacy_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
		webView.setWebChromeClient(new WebChromeClient() {
			 
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The progress meter will automatically disappear when we reach 100%
                if (progress == 100) {
                	myProgressBar.setVisibility(View.GONE);
                } else {
                	// A later load that starts after an earlier one reached 100 finds the bar
                	// hidden, so it is shown again before its value is set.
                	if(myProgressBar.getVisibility() == View.GONE)
        				myProgressBar.setVisibility(View.VISIBLE);
    				myProgressBar.setProgress(progress);
                }
                super.onProgressChanged(view, progress);
            }
        });
		webView.loadUrl("https://policy.example/terms/privacy-policy");
		webView.setWebViewClient(new WebViewClient() {
			  @Override
			  public void onPageFinished(WebView view, String url) {
			  }
			});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

	    // Only a back press with history left is consumed here; any other key, or back on the
	    // first page, goes to the default Activity handling.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
	    	webView.goBack();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

}
