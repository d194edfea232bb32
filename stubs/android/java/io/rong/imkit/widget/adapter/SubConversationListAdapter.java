// Stand-in for the IM SDK (not served by Maven Central): only the members this app calls.
package io.rong.imkit.widget.adapter;

import android.content.Context;

/** The adapter for the conversations of one aggregated type; drawn like the main list. */
public class SubConversationListAdapter extends ConversationListAdapter {
    public SubConversationListAdapter(Context context) {
        super(context);
    }
}
