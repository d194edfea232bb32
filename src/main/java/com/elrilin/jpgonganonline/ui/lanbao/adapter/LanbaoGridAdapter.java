/*
 * Drives a grid of Lanbao folders with one extra tile at the end for creating a new folder. The
 * adapter holds the caller's list itself and changes it through addAll, replaceAll, replaceOne and
 * delById, each of which calls notifyDataSetChanged so the grid rebinds. Taps and long presses are
 * not handled here. They are posted on RxBus under the tags "addLanbaoClick", "lanbaoClick" and
 * "lanbaoLongClick" for a subscriber to act on, and the add tile is told apart from the folders by
 * its label text.
 */
package com.elrilin.jpgonganonline.ui.lanbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.Lanbao;
import com.jaydenxiao.common.baserx.RxBus;

import java.util.ArrayList;
import java.util.List;

public class LanbaoGridAdapter extends BaseAdapter {

    private ArrayList<Lanbao> lanbaos;
    private Context context;

    private int count;


    public LanbaoGridAdapter(Context context, List<Lanbao> lanbaos) {
        // The list is cast, not copied, so it must be an ArrayList, and every later change made
        // through this adapter also changes the caller's list.
        this.lanbaos = (ArrayList<Lanbao>) lanbaos;
        this.context = context;
    }

    @Override
    public int getCount() {
        // One more than the folder count, for the trailing add tile: with 3 folders this returns
        // 4, and position 3 is the add tile.
        return lanbaos.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return lanbaos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lanbao_grid_photo, parent, false);
        }

        final ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
        final TextView tvDepartment = (TextView) convertView.findViewById(R.id.tv_department);
        //整个Item的父布局
        LinearLayout ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
        if (position == getCount() - 1) {
            tvDepartment.setText("");
            ivImage.setImageResource(R.drawable.circle_plus);
            tvDepartment.setText(" 新建收藏夹 ");
        } else {
            Lanbao lanbao = lanbaos.get(position);
            // Views are reused, so the label's visibility and the image are set on every bind
            // rather than left over from an earlier position.
            tvDepartment.setVisibility(View.VISIBLE);
            tvDepartment.setText(lanbao.getName());
            if (count == 1 && position == 0) {
                ivImage.setImageResource(R.drawable.circle_plus);
            } else {
                ivImage.setImageResource(R.drawable.wodelanbao);
            }
        }
        ll_parent.setOnClickListener(new View.OnClickListener() {//设置每个item的点击事件
            @Override
            public void onClick(View v) {
                // The choice rests on the label shown when the tap happens, so the add tile posts
                // an empty payload and a folder posts its packageId.
                if (" 新建收藏夹 ".equals(tvDepartment.getText().toString())) {
                    RxBus.getInstance().post("addLanbaoClick", "");
                } else {
                    RxBus.getInstance().post("lanbaoClick", lanbaos.get(position).getPackageId());
                }
            }
        });


        ll_parent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The add tile has no folder behind it, so a long press there posts nothing,
                // though it is still consumed.
                if(!" 新建收藏夹 ".equals(tvDepartment.getText().toString())){
                    LongClickBean longClickBean = new LongClickBean(position,lanbaos.get(position).getPackageId());
                    RxBus.getInstance().post("lanbaoLongClick", longClickBean);
                }

                // Returning true consumes the long press, so the click listener does not also
                // fire on release.
                return true;
            }
        });


        return convertView;

    }

    /**
     * 追加数据并刷新
     * @param lanbaos
     */
    public void addAll(List<Lanbao> lanbaos) {
        this.count = 0;
        this.lanbaos.addAll(lanbaos);
        notifyDataSetChanged();
    }

    /**
     * 替换全部数据并刷新
     * @param lanbaos
     */
    public void replaceAll(List<Lanbao> lanbaos) {
        // Clearing before adding makes the grid show exactly the new list; an empty list leaves
        // only the add tile.
        if (this.lanbaos.size() > 0) {
            this.lanbaos.clear();
        }
        this.lanbaos.addAll(lanbaos);
        notifyDataSetChanged();
    }

    public void replaceOne(Lanbao lanbao,int position){
        // ArrayList.set throws IndexOutOfBoundsException unless 0 <= position < folder count, so
        // the add tile's position is not accepted here.
        this.lanbaos.set(position,lanbao);
        notifyDataSetChanged();
    }

    public void delById(String packageId){
        for(int i = 0;i<this.lanbaos.size();i++){
            // packageId must be non-null, because equals is called on it.
            if(packageId.equals(this.lanbaos.get(i).getPackageId())){
                this.lanbaos.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    public List<Lanbao> getUsers() {
        // Returns the backing list, not a copy; edits made to it show in the grid only after
        // notifyDataSetChanged.
        return lanbaos;
    }

    /**
     * Long-press payload that pairs the pressed grid position with that folder's packageId.
     */
    public class LongClickBean{
        public int position;
        public String packageId;

        public LongClickBean(int position, String packageId) {
            this.position = position;
            this.packageId = packageId;
        }
    }

}
