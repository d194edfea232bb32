/*
 * Holds a list of users that addData appends to and removeAll empties, and builds each row in code
 * once, caching its views in a holder on the row's tag. Neither method notifies the list, so
 * callers call notifyDataSetChanged after them. Each bind shows nick or user name, loads the
 * avatar with the app's image options and rewires the accept button to report the row's current
 * position.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Incoming friend requests: avatar, name and an accept button. The button reports
 * (position, view, BUTTON_ACCEPT) to the OnItemButtonClick listener.
 */
public class NewFriendListAdapter extends BaseAdapter {

    /**
     * Passed as the third argument of onButtonClick; this row has only this one button.
     */
    public static final int BUTTON_ACCEPT = 11;

    private final Context context;
    private final List<JpUserBean> datas = new ArrayList<>();
    /**
     * Optional and settable at any time; clicks before it is set do nothing.
     */
    private OnItemButtonClick onItemButtonClick;

    public NewFriendListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null is ignored and items are appended, so replacing the list takes removeAll first.
     */
    public void addData(List<JpUserBean> list) {
        if (list != null) datas.addAll(list);
    }

    public void removeAll() {
        datas.clear();
    }

    public void setOnItemButtonClick(OnItemButtonClick onItemButtonClick) {
        this.onItemButtonClick = onItemButtonClick;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public JpUserBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is built only when the list has none to recycle; the holder on the tag spares
        // rebuilding or looking up its views on each bind.
        if (convertView == null) {
            holder = new Holder();
            convertView = holder.build(context);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        JpUserBean user = datas.get(position);
        // An empty or null nick falls back to the user name.
        holder.name.setText(TextUtils.isEmpty(user.getNick()) ? user.getUserName() : user.getNick());
        ImageLoader.getInstance().displayImage(user.getShowUserPic(), holder.avatar, AppApplication.getOptions());
        // Rebound every time, so a recycled row reports the position it shows now.
        holder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemButtonClick != null) onItemButtonClick.onButtonClick(position, v, BUTTON_ACCEPT);
            }
        });
        return convertView;
    }

    private static class Holder {
        ImageView avatar;
        TextView name;
        Button accept;

        View build(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            // Sizes are dp scaled by density: at density 2 the 10 dp padding is 20 px and the 44
            // dp avatar 88 px.
            int pad = (int) (10 * density);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            int size = (int) (44 * density);
            avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
            name = new TextView(context);
            name.setTextColor(Color.rgb(51, 51, 51));
            name.setTextSize(16);
            name.setPadding(pad, 0, pad, 0);
            // Zero width with weight 1 lets the name take all space the avatar and button leave.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            accept = new Button(context);
            accept.setText("接受");
            // A focusable button in a list row would stop the row from receiving item clicks, so
            // it is made non-focusable.
            accept.setFocusable(false);
            row.addView(accept, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return row;
        }
    }

    public interface OnItemButtonClick {
        /**
         * The adapter discards the returned value.
         */
        boolean onButtonClick(int position, View view, int buttonType);
    }
}
