/*
 * Backs a grid of groups followed by one extra tile for creating a new group. getCount reports one
 * more than the group list, and getView treats the final position as that tile. The tile logs an
 * analytics event and opens friend selection marked "addGroup". Every other position shows its
 * group's name and picture and opens the group space screen with the group passed as a Parcelable.
 * The constructor's list is kept by reference, and addAll and replaceAll change it in place.
 */
package com.elrilin.jpgonganonline.ui.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.JPGroup;
import com.elrilin.jpgonganonline.ui.circle.activity.QunKongjianActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.SelectFriendActivity;
import com.umeng.analytics.MobclickAgent;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CircleGridAdapter extends BaseAdapter {

    private Context context;

    private int count;
    private ArrayList<JPGroup> groups;

    public CircleGridAdapter(Context context, List<JPGroup> users) {
        // The caller's list must really be an ArrayList, or this cast throws. The same list object
        // is kept, so the caller and the adapter see each other's changes.
        this.groups = (ArrayList<JPGroup>) users;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, which is why both branches below reset the background,
        // line visibility and texts.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_grid_photo, parent, false);
        }
        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll_parent);
        ImageView view = (ImageView) convertView.findViewById(R.id.iv_image);
        TextView name = (TextView) convertView.findViewById(R.id.tv_department);
        TextView level = (TextView) convertView.findViewById(R.id.tv_level);
        View line=convertView.findViewById(R.id.line);
        // Example: with 3 groups getCount is 4, so position 3 becomes the create tile. With no
        // groups the tile is the only cell.
        if (position == getCount() - 1) {
            ll.setBackgroundResource(R.drawable.shape_circle_item_bg_xuxian);
            name.setText("");
            level.setText("");
            view.setImageResource(R.drawable.circle_plus);
            line.setVisibility(View.GONE);
            name.setText("新建群组");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context,"addGroup");
                    Intent intent=new Intent(context,SelectFriendActivity.class);
                    intent.putExtra("fromWhich","addGroup");
                    context.startActivity(intent);
                }
            });
        } else {
            ll.setBackgroundResource(R.drawable.shape_circle_item_bg);
            JPGroup user = groups.get(position);
            // Visibility is restored here because a recycled view may have been the create tile,
            // which hides the divider line.
            name.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            name.setText(user.getGroupName());
            level.setText("");
            // A null picture falls back to the default drawable. Any non-null value, even an empty
            // one, goes to the image loader.
            if (user.getGroupPic() == null) {
                view.setImageResource(R.drawable.quanzitouxiang);
            } else {
                ImageLoader.getInstance().displayImage(user.getGroupPic(), view, AppApplication.getOptions());

            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,QunKongjianActivity.class);
                    // The group is looked up again when the click happens, so it reflects the list
                    // as it stands at that moment.
                    intent.putExtra("jpGroup", (Parcelable) groups.get(position));
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    public void addAll(List<JPGroup> persons) {
        count = 0;
        groups.addAll(persons);
        notifyDataSetChanged();
    }

    public void replaceAll(List<JPGroup> persons) {
        // The list is emptied only when it has items, and the new list is then copied in.
        if (groups.size() > 0) {
            groups.clear();
        }
        groups.addAll(persons);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra one is the create tile, which has no entry in groups.
        return groups.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across replaceAll.
        return position;
    }

    //返回数据
    public List<JPGroup> getUsers() {
        // Returns the live list, so changes made through it affect the grid after the next
        // notifyDataSetChanged.
        return groups;
    }

}
