/*
 * Shows one event passed in the starting Intent, with its title in a TextView and its HTML body in
 * a WebView. The body is wrapped in fixed head and foot markup that sets a bundled font, a text
 * colour and an image width cap. It is then loaded with JavaScript, DOM storage and multiple
 * windows enabled. When the page opens a new window, UriChromeClient stacks a fresh WebView into
 * containerWeb and removes it again when the page closes that window. The close icon runs the back
 * action.
 */
package com.dorlanex.screen.menuactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlanex.R;
import com.dorlanex.presentation.activity.BaseActivity;
import com.dorlanex.screen.models.Etkinlik;

public class EtkinlikDetail extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these view fields from the layout by id, so they are null
     * until that call.
     */
    @BindView(R.id.wvIcerik)
    WebView webView;
    @BindView(R.id.imgClose)
    ImageView closeButton;

    String tripID;

    @BindView(R.id.tvBaslik)
    TextView tvBaslik;
    /**
     * Parent for the pop-up WebViews that UriChromeClient adds and removes.
     */
    @BindView(R.id.containerWeb)
    FrameLayout containerWeb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etkinlik_detail);

        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        // Keeps the display awake for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The extra must hold an Etkinlik; if it is missing, etkinlik is null and the next line
        // throws a NullPointerException.
        Etkinlik etkinlik = (Etkinlik) getIntent().getSerializableExtra("etkinlik");

        tvBaslik.setText(etkinlik.getBaslik());

        // With max-width 100% and height auto, a 1200px-wide image in a 400px-wide view is drawn
        // 400px wide and keeps its aspect ratio.
        String head = "<html>\n" +
                "<head>\n" +
                "<style type=\"text/css\">\n" +
                "@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"file:///android_asset/fonts/avenir_demi.ttf\")\n" +
                "}\n" +
                "body {\n" +
                "    font-family: MyFont;\n" +
                "    font-size: medium;\n" +
                "color: #1d272c;" +
                "}" +
                "img{" +
                "display: inline;" +
                "height: auto;" +
                "max-width: 100%;" +
                "}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n";

        String foot = "\n</body>\n" +
                "</html>";

        // The content is spliced in unescaped, so any markup or script in it is rendered and run
        // as part of the page.
        String dataText = head + etkinlik.getIcerik() + foot;

        // The page's pop-up and console callbacks reach UriChromeClient only through this client;
        // onCreateWindow is also called only because multiple windows are enabled below.
        webView.setWebChromeClient(new UriChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        // Transparent so the activity background shows behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.loadDataWithBaseURL("www.company.example", dataText, "text/html", "utf-8", null);
        webView.setMinimumHeight(100);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    class UriChromeClient extends WebChromeClient {

        // Swallow console output from the page
        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            // Returning true marks each console message as handled, so the WebView does not log
            // it.
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            containerWeb.removeView(window);
        }

        // Pop-up windows are opened as a new WebView inside containerWeb
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            WebView mWebView = new WebView(EtkinlikDetail.this);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setHorizontalScrollBarEnabled(false);
            // Reusing this same client means windows opened from a pop-up are also stacked into
            // containerWeb and removed on close.
            mWebView.setWebChromeClient(this);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setSupportZoom(false);
            mWebView.getSettings().setBuiltInZoomControls(false);
            mWebView.getSettings().setSupportMultipleWindows(true);
            // MATCH_PARENT makes the pop-up fill containerWeb; because it is added last, it is
            // drawn over earlier children.
            mWebView.setLayoutParams(
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
            containerWeb.addView(mWebView);
            // The transport carried in resultMsg.obj must receive the new WebView, and the message
            // must then be sent for the requested window to load into it; returning true reports
            // that a window was created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(mWebView);
            resultMsg.sendToTarget();
            return true;
        }
    }
}
