// Stand-in for com.livechatinc:chat-window-android (not served by the registry): only the members the app calls.
package com.livechatinc.inappchat;

public class ChatWindowConfiguration {
    public final String licenceNumber;
    public final String groupId;
    public final String visitorName;
    public final String visitorEmail;

    ChatWindowConfiguration(String licenceNumber, String groupId, String visitorName, String visitorEmail) {
        this.licenceNumber = licenceNumber;
        this.groupId = groupId;
        this.visitorName = visitorName;
        this.visitorEmail = visitorEmail;
    }

    /** The LiveChat chat page for this licence and group. */
    public String getChatUrl() {
        // The stub builds the chat address itself, using group 0 when none is set; the library's
        // view instead downloads an address template from LiveChat when it initializes.
        return "https://secure.livechatinc.com/licence/" + licenceNumber + "/v2/open_chat.cgi?groups=" + (groupId == null ? "0" : groupId);
    }

    public static class Builder {
        private String licenceNumber;
        private String groupId;
        private String visitorName;
        private String visitorEmail;

        public Builder setLicenceNumber(String licenceNumber) {
            this.licenceNumber = licenceNumber;
            return this;
        }

        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setVisitorName(String visitorName) {
            this.visitorName = visitorName;
            return this;
        }

        public Builder setVisitorEmail(String visitorEmail) {
            this.visitorEmail = visitorEmail;
            return this;
        }

        public ChatWindowConfiguration build() {
            return new ChatWindowConfiguration(licenceNumber, groupId, visitorName, visitorEmail);
        }
    }
}
