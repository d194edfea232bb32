// Stand-in for the IM SDK (not served by Maven Central): only the members this app calls.
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One chat: its messages (sender name over each; a registered item provider draws its kind, others
 * show their summary as text), a text box with a send button (an "@" typed in a group chat opens
 * RongIM's member picker), and the registered plugin buttons.
 * The conversation comes from setUri (rong://pkg/conversation/<type>?targetId=..), else from the
 * activity's intent data. Opening or resuming marks the conversation read.
 */
public class ConversationFragment extends Fragment {
    private Uri uri;
    private Conversation.ConversationType type;
    private String targetId;
    private final List<Message> messages = new ArrayList<>();
    private BaseAdapter adapter;
    private ListView list;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (uri == null) uri = getActivity().getIntent().getData();
        type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(context);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public Message getItem(int position) {
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // This stub never reuses convertView: every getView builds a new row and calls the
                // provider's newView again. The SDK's message list reuses rows and calls newView
                // only for new ones, so a provider's bindView here always gets a fresh view.
                return messageView(parent, position);
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message m = messages.get(position);
                IContainerItemProvider.MessageProvider<MessageContent> p = RongIM.getMessageTemplate(m.getContent().getClass());
                if (p != null) p.onItemClick(view, position, m.getContent(), new UIMessage(m));
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Message m = messages.get(position);
                IContainerItemProvider.MessageProvider<MessageContent> p = RongIM.getMessageTemplate(m.getContent().getClass());
                if (p != null) p.onItemLongClick(view, position, m.getContent(), new UIMessage(m));
                return p != null;
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(extension(context));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Shows a message in a dialog; called when a message cannot be sent. */
    public void onWarningDialog(String msg) {
        new AlertDialog.Builder(getActivity()).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * This stub rereads messages only here, on resume and after a successful send, so a message
     * that arrives while the chat is open stays hidden until one of those happens. The SDK's chat
     * shows received messages as they come.
     */
    private void refresh() {
        messages.clear();
        messages.addAll(RongIM.getInstance().getMessages(type, targetId));
        adapter.notifyDataSetChanged();
        list.setSelection(messages.size() - 1);
        RongIM.getInstance().clearMessagesUnreadStatus(type, targetId, null);
    }

    private RongExtension extension(Context context) {
        final RongExtension extension = new RongExtension(context, type, targetId);
        LinearLayout input = new LinearLayout(context);
        final EditText text = new EditText(context);
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (type == Conversation.ConversationType.GROUP && count == 1 && s.charAt(start) == '@') {
                    RongIM.getInstance().pickMention(getActivity(), targetId, text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(text.getText().toString().trim())) return;
                Message m = Message.obtain(targetId, type, TextMessage.obtain(text.getText().toString()));
                RongIM.getInstance().sendMessage(m, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        text.setText("");
                        refresh();
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        onWarningDialog(errorCode.getMessage());
                    }
                });
            }
        });
        input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        input.addView(send);
        extension.addView(input);
        LinearLayout plugins = new LinearLayout(context);
        for (DefaultExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (final IPluginModule plugin : module.getPluginModules(type)) {
                Button button = new Button(context);
                button.setText(plugin.obtainTitle(context));
                button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(context), null, null);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        plugin.onClick(ConversationFragment.this, extension);
                    }
                });
                plugins.addView(button);
            }
        }
        extension.addView(plugins);
        return extension;
    }

    private View messageView(ViewGroup parent, int position) {
        Message m = messages.get(position);
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 12, 24, 12);
        row.setGravity(m.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId()) ? Gravity.END : Gravity.START);
        UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(m.getSenderUserId());
        TextView name = new TextView(context);
        name.setText(sender != null && sender.getName() != null ? sender.getName() : m.getSenderUserId());
        row.addView(name);
        IContainerItemProvider.MessageProvider<MessageContent> p = RongIM.getMessageTemplate(m.getContent().getClass());
        View body;
        if (p != null) {
            body = p.newView(context, parent);
            p.bindView(body, position, m.getContent(), new UIMessage(m));
        } else {
            TextView t = new TextView(context);
            t.setText(RongIM.getContentSummary(m.getContent()));
            body = t;
        }
        row.addView(body);
        return row;
    }
}
