/*
 * Sets the window to full screen before inflating the layout, then points a WebView with
 * JavaScript enabled at the embed URL built from the intent; nothing else runs after onCreate.
 */
package com.melveza.powerpro.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.melveza.powerpro.R;

/**
 * Plays the YouTube video whose id comes in the "link" extra, full screen, in YouTube's embed page.
 */
public class FullscreenVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fullscreen_video);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // The id is appended to the embed path, so an id "abc123" ends the path as embed/abc123.
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("link"));
    }
}
