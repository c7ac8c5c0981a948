// Stand-in for com.livechatinc:chat-window-android (not served by the registry): only the members the app calls.
// A full-screen view holding a WebView on the LiveChat page; Back or the close row hides it again.
package com.livechatinc.inappchat;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChatWindowView extends FrameLayout {
    private ChatWindowConfiguration configuration;
    private ChatWindowEventsListener listener;
    private WebView webView;
    private boolean initialized;

    public ChatWindowView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public ChatWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setConfiguration(ChatWindowConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setEventsListener(ChatWindowEventsListener listener) {
        this.listener = listener;
    }

    public void initialize() {
        if (initialized) return;
        initialized = true;
        setBackgroundColor(Color.WHITE);
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        TextView close = new TextView(getContext());
        close.setText("Close chat");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.parseColor("#1A73E8"));
        close.setGravity(Gravity.CENTER);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(v -> hideChatWindow());
        column.addView(close, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        webView = new WebView(getContext());
        column.addView(webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The page loads at once from the stub's own address, while the library first fetches its
        // address template. No path in this stub calls the listener's onError, which the library
        // uses to report failures such as no network.
        if (configuration != null) webView.loadUrl(configuration.getChatUrl());
        if (listener != null) listener.onWindowInitialized();
    }

    public void showChatWindow() {
        setVisibility(VISIBLE);
        bringToFront();
        if (listener != null) listener.onChatWindowVisibilityChanged(true);
    }

    private void hideChatWindow() {
        setVisibility(GONE);
        if (listener != null) listener.onChatWindowVisibilityChanged(false);
    }
}
