// Stand-in for the IM SDK (not served by Maven Central): only the members this app calls.
package io.rong.imlib;

public class TypingMessage {
    public static class TypingStatus {
        private final String typingContentType;

        public TypingStatus(String typingContentType) {
            this.typingContentType = typingContentType;
        }

        /** The MessageTag value of what the other side is typing. */
        public String getTypingContentType() {
            return typingContentType;
        }
    }
}
