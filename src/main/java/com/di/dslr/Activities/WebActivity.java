/*
 * Shows the page at AppConfig.privacyLink in the layout's WebView, loading it once in onCreate,
 * after setContentView has made the view findable.
 */
package com.di.dslr.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.di.dslr.R;
import com.di.dslr.parser.AppConfig;

// The privacy policy page (Splash menu: privacy policy).
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((WebView) findViewById(R.id.webView)).loadUrl(AppConfig.privacyLink);
    }
}
