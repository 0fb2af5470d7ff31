package com.quavizo.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quavizo.sdk.callback.ExitCallBack;

/**
 * Stand-in for the anti-addiction SDK's exit page: the page at the "url" extra above an exit
 * button. Back does nothing while "forbid_Go_Back" is true.
 */
public class ExitWebActivity extends Activity {
    public static ExitCallBack a;

    private boolean forbidGoBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        forbidGoBack = getIntent().getBooleanExtra("forbid_Go_Back", false);
        Log.d("ExitWebActivity", "url=" + url + " forbid_Go_Back=" + forbidGoBack);

        WebView webView = new WebView(this);
        webView.loadUrl(url);
        Button exitButton = new Button(this);
        exitButton.setText("Exit");
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a.onExit();
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(exitButton);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        if (!forbidGoBack) {
            super.onBackPressed();
        }
    }
}
