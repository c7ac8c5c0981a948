/*
 * Pairs a nullable progress number with a text message, with constructors for either part alone.
 */
package app.elrorex.android.Utils.OfflineData

class Message {
    var progress: Int?
    var message: String

    constructor(progress: Int?, message: String) {
        this.progress = progress
        this.message = message
    }

    constructor(progress: Int?) {
        this.progress = progress
        message = ""
    }

    constructor(message: String) {
        // A message-only instance gets progress 0 rather than null, while a progress-only one gets
        // an empty message.
        this.progress = 0
        this.message = message
    }

    override fun toString(): String {
        return "Message{" +
                "progress=" + this.progress +
                ", message='" + this.message + "'" +
                '}'.toString()
    }
}
