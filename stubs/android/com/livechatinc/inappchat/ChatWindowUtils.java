// Stand-in for com.livechatinc:chat-window-android (not served by the registry): only the members the app calls.
package com.livechatinc.inappchat;

import android.app.Activity;
import android.view.ViewGroup;

public final class ChatWindowUtils {
    private ChatWindowUtils() {
    }

    /** Adds a chat window over the activity's content and returns it. */
    public static ChatWindowView createAndAttachChatWindowInstance(Activity activity) {
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        ChatWindowView view = new ChatWindowView(activity);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
