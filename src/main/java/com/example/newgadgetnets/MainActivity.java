/*
 * Builds the whole screen in code: a full-size WebView that loads a fixed site, covered by a
 * splash layer with a title and a spinner that hides shortly after a page finishes. Every
 * navigation inside the WebView passes through handleExternalLinks, which hands chat, phone and
 * mail links to other apps and lets all other URLs load in place. Back presses walk the WebView
 * history and finish the activity once no history is left.
 */
package com.example.newgadgetnets;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    private WebView webView;
    /**
     * Loaded once at the end of onCreate; other hosts are not blocked, because handleExternalLinks
     * only diverts its listed prefixes.
     */
    String websiteURL = "https://storefront-app.example"; 
    /**
     * Hidden later with GONE rather than removed, so it stays in the view tree after the first
     * page loads.
     */
    private FrameLayout splashLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // মেইন কন্টেইনার
        FrameLayout mainLayout = new FrameLayout(this);
        mainLayout.setBackgroundColor(Color.WHITE);

        // ১. WebView সাইজ ও সেটআপ
        webView = new WebView(this);
        webView.setBackgroundColor(Color.WHITE);

        // ২. সুন্দর Splash Screen ডিজাইন
        splashLayout = new FrameLayout(this);
        splashLayout.setBackgroundColor(Color.WHITE);

        TextView logoText = new TextView(this);
        logoText.setText("Sample Store");
        logoText.setTextSize(24);
        logoText.setTextColor(Color.parseColor("#FF5722")); // ব্র্যান্ড কালার
        logoText.setGravity(Gravity.CENTER);
        
        ProgressBar progressBar = new ProgressBar(this);
        
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        // The 120 px bottom margin lifts the title above the shared center point, and the 130 px
        // top margin below pushes the spinner down, so the two centered views do not overlap.
        textParams.setMargins(0, 0, 0, 120);

        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER;
        progressParams.setMargins(0, 130, 0, 0);

        splashLayout.addView(logoText, textParams);
        splashLayout.addView(progressBar, progressParams);

        // লেআউটে অ্যাড করা
        mainLayout.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Added after the WebView because a FrameLayout draws later children on top; reversing the
        // two addView calls would hide the splash behind the page.
        mainLayout.addView(splashLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        setContentView(mainLayout);

        // ৩. WebView সেটিংস
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webView.setWebChromeClient(new WebChromeClient());

        // ৪. WebViewClient (ওয়েবসাইট লোড ও লিংক হ্যান্ডেলিং)
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Returning true cancels the WebView's own load of this URL; false lets it load in
                // place.
                return handleExternalLinks(url);
            }

            // The older String overload routes through the same check, so platform versions that
            // call only this one behave the same.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleExternalLinks(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // পেজ লোড হলে স্প্ল্যাশ স্ক্রিন হাইড হবে (কিছুটা ডিলে সহ)
                splashLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        splashLayout.setVisibility(android.view.View.GONE);
                    }
                }, 300);
            }
        });

        webView.loadUrl(websiteURL);

        // ৫. ব্যাক বাটন লজিক
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // goBack only steps through WebView history; with none left, finish closes the
                // activity instead of staying on the first page.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    // এক্সটার্নাল লিংক হ্যান্ডেল করার ফাংশন (WhatsApp, Phone Call, Email)
    private boolean handleExternalLinks(String url) {
        // The prefix checks are case-sensitive, so a link such as "TEL:123" fails them and loads
        // in the WebView.
        if (url.startsWith("https://api.whatsapp.com/") || 
            url.startsWith("https://wa.me/") || 
            url.startsWith("whatsapp://") || 
            url.startsWith("tel:") || 
            url.startsWith("mailto:")) {
            
            // If no installed app accepts the link, the catch opens a fixed https chat link
            // instead; if nothing accepts that either, the link is dropped.
            try {
                // লিংকটি সংশ্লিষ্ট অ্যাপে ওপেন করার ইন্টেন্ট
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                // কোনো অ্যাপ লিংকটি খুলতে না পারলে WhatsApp চ্যাট লিংক ওপেন করার চেষ্টা করবে
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=10000000000&text=Hello%20Sample%20Store%2C%20I%20need%20help"));
                try {
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
            // True even when both startActivity attempts fail, so the WebView never tries to load
            // these schemes itself.
            return true;
        }
        // Every other URL, including http pages on other hosts, is loaded by the WebView.
        return false;
    }
}
