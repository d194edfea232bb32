// Stand-in for the IM SDK (not served by Maven Central): only the members this app calls.
package io.rong.imlib.model;

import java.util.List;

public class MentionedInfo {
    public enum MentionedType { ALL, PART }

    private final MentionedType type;
    private final List<String> userIds;
    private final String mentionedContent;

    public MentionedInfo(MentionedType type, List<String> userIds, String mentionedContent) {
        this.type = type;
        this.userIds = userIds;
        this.mentionedContent = mentionedContent;
    }
}
