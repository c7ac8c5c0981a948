// Stand-in for com.livechatinc:chat-window-android (not served by the registry).
package com.livechatinc.inappchat.models;

public class NewMessageModel {
}
