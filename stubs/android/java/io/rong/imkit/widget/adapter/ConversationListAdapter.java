// Stand-in for the IM SDK (not served by Maven Central): only the members this app calls.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;

import java.util.ArrayList;
import java.util.List;

/** Rows of title, unread mark and last message; views are built in code with the list's own context. */
public class ConversationListAdapter extends BaseAdapter {
    private final List<UIConversation> items = new ArrayList<>();

    /**
     * The context is ignored, and rows use the parent's context in getView; the SDK adapter keeps
     * it to inflate its row layouts, which also show portraits and times.
     */
    public ConversationListAdapter(Context context) {
    }

    public void setItems(List<UIConversation> conversations) {
        items.clear();
        items.addAll(conversations);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : newView(parent.getContext(), position, parent);
        bindView(v, position, getItem(position));
        return v;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        LinearLayout top = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        TextView unread = new TextView(context);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        top.addView(unread);
        TextView content = new TextView(context);
        content.setSingleLine(true);
        row.addView(top);
        row.addView(content);
        row.setTag(new TextView[]{title, content, unread});
        return row;
    }

    protected void bindView(View v, int position, UIConversation data) {
        TextView[] views = (TextView[]) v.getTag();
        views[0].setText(data.getUIConversationTitle());
        views[1].setText(data.getConversationContent());
        int unread = data.getUnReadMessageCount();
        UIConversation.UnreadRemindType type = data.getUnReadType();
        views[2].setText(unread == 0 || type == UIConversation.UnreadRemindType.NO_REMIND ? ""
                : type == UIConversation.UnreadRemindType.REMIND_ONLY ? "\u25CF" : String.valueOf(unread));
    }
}
