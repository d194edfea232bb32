/*
 * Renders a LanbaoMessage as a card in the chat list and reacts to taps on it. newView inflates
 * the card layout and caches its child views in a ViewHolder stored as the view's tag. bindView
 * reads that holder back to show the message name. A tap posts the whole content on the RxBus, and
 * conversation lists show a fixed summary.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.message.lanbao;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;
import com.jaydenxiao.common.baserx.RxBus;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 蓝包消息列表样式
 */

@ProviderTag(messageContent = LanbaoMessage.class, showReadState = true, showProgress = false)
public class LanbaoMessageItemProvider extends IContainerItemProvider.MessageProvider<LanbaoMessage> {

    /**
     * Caches child views so bindView avoids repeated findViewById; bindView fills in only mName.
     */
    private static class ViewHolder {
        TextView mName;
        LinearLayout mLayout;
        AsyncImageView mImage;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_message_lanbao_card, null);
        ViewHolder holder = new ViewHolder();
        holder.mImage = (AsyncImageView) view.findViewById(R.id.rc_img);
        holder.mName = (TextView) view.findViewById(R.id.rc_name);
        holder.mLayout = (LinearLayout) view.findViewById(R.id.rc_layout);

        // bindView casts this tag back, so it only works on views created by newView.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, LanbaoMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // With null content the name view keeps whatever text it already had.
        if (content != null) {
            holder.mName.setText(content.getName());
        }
    }

    @Override
    public Spannable getContentSummary(LanbaoMessage data) {
        // The summary ignores the message fields and is the same for every message.
        return new SpannableString("[收藏]");
    }

    @Override
    public void onItemClick(View view, int position, LanbaoMessage content, UIMessage message) {
        // Subscribers receive the LanbaoMessage itself and must listen on this exact tag string.
        RxBus.getInstance().post("bus_rc_lanbao_click", content);
    }

    @Override
    public void onItemLongClick(View view, int position, LanbaoMessage content, UIMessage message) {
        // A long press keeps the base provider's default handling.
        super.onItemLongClick(view, position, content, message);
    }

}
