/*
 * Shows GoldRule entries as a three-column table whose row 0 is a header. The header row gets the
 * main colour background and white text, and shows the code, name and deleteFlag values. Every
 * other row shows the name, then the number and limit, each followed by 金豆. Because row views are
 * recycled, defaultStyle records each view's layout-defined background and text colours once, and
 * non-header rows put them back.
 */
package com.elrilin.jpgonganonline.ui.main.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.GoldRule;

import java.util.List;

public class GoldRuleAdapter extends MultiItemRecycleViewAdapter<GoldRule> {

    public GoldRuleAdapter(Context context, List<GoldRule> datas) {
        super(context, datas, new MultiItemTypeSupport<GoldRule>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_gold_rule;
            }

            @Override
            public int getItemViewType(int position, GoldRule task) {
                return 0;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper holder, GoldRule task) {
        // This runs before the header branch changes anything. On a view seen for the first time,
        // the captured style is therefore the layout's own, not the header's white-on-main-colour
        // style.
        Object[] style = defaultStyle(holder);
        if (holder.getmPosition() == 0) {
            holder.setBackgroundRes(R.id.ll_root, R.color.main_color);
            holder.setTextColor(R.id.tv_one, Color.parseColor("#ffffff"));
            holder.setTextColor(R.id.tv_two, Color.parseColor("#ffffff"));
            holder.setTextColor(R.id.tv_three, Color.parseColor("#ffffff"));
            holder.setText(R.id.tv_one, task.getAgbCode());
            holder.setText(R.id.tv_two, task.getAgbName());
            holder.setText(R.id.tv_three, task.getDeleteFlag());


        } else {
            // Restores the stored background and text colours. This undoes the header styling if
            // this recycled view showed row 0 earlier.
            holder.getView(R.id.ll_root).setBackgroundDrawable((Drawable) style[0]);
            ((TextView) holder.getView(R.id.tv_one)).setTextColor((ColorStateList) style[1]);
            ((TextView) holder.getView(R.id.tv_two)).setTextColor((ColorStateList) style[2]);
            ((TextView) holder.getView(R.id.tv_three)).setTextColor((ColorStateList) style[3]);
            holder.setText(R.id.tv_one, task.getAgbName());
            holder.setText(R.id.tv_two, task.getAgbNumber() + "金豆");
            holder.setText(R.id.tv_three, task.getAgbLimit() + "金豆");
        }
    }

    private Object[] defaultStyle(ViewHolderHelper holder) {
        View root = holder.getView(R.id.ll_root);
        // The style is stored as a tag keyed by the ll_root id on the root view, so each row view
        // carries its own copy. Index 0 holds the background drawable, and indexes 1 to 3 hold the
        // colour lists of tv_one to tv_three.
        Object[] style = (Object[]) root.getTag(R.id.ll_root);
        // Only the first call for a given view captures the style. Later calls return the stored
        // array unchanged.
        if (style == null) {
            style = new Object[]{root.getBackground(),
                    ((TextView) holder.getView(R.id.tv_one)).getTextColors(),
                    ((TextView) holder.getView(R.id.tv_two)).getTextColors(),
                    ((TextView) holder.getView(R.id.tv_three)).getTextColors()};
            root.setTag(R.id.ll_root, style);
        }
        return style;
    }
}
