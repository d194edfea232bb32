/*
 * Shows GoldRule entries in item_group_level_rule as a three-column table whose row 0 is a header.
 * The header has the main colour background and white text, and shows code, name and deleteFlag.
 * Other rows show the name, then the number and limit with a 金豆 suffix. saveDefaults and
 * restoreDefaults stop recycled row views from keeping header colours: the header branch saves the
 * view's own style before recolouring it, and other rows restore whatever was saved.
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

public class GroupLevelRuleAdapter extends MultiItemRecycleViewAdapter<GoldRule> {

    public GroupLevelRuleAdapter(Context context, List<GoldRule> datas) {
        super(context, datas, new MultiItemTypeSupport<GoldRule>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_group_level_rule;
            }

            @Override
            public int getItemViewType(int position, GoldRule task) {
                return 0;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper holder, GoldRule task) {
        if (holder.getmPosition() == 0) {
            // Saving must come before the recolouring below. Otherwise the stored style would be
            // the header's white text on the main colour.
            saveDefaults(holder);
            holder.setBackgroundRes(R.id.ll_root, R.color.main_color);
            holder.setTextColor(R.id.tv_one, Color.parseColor("#ffffff"));
            holder.setTextColor(R.id.tv_two, Color.parseColor("#ffffff"));
            holder.setTextColor(R.id.tv_three, Color.parseColor("#ffffff"));
            holder.setText(R.id.tv_one, task.getAgbCode());
            holder.setText(R.id.tv_two, task.getAgbName());
            holder.setText(R.id.tv_three, task.getDeleteFlag());


        } else {
            // A view that has never shown the header has nothing saved, so it keeps the layout's
            // own style.
            restoreDefaults(holder);
            holder.setText(R.id.tv_one, task.getAgbName());
            holder.setText(R.id.tv_two, task.getAgbNumber() + "金豆");
            holder.setText(R.id.tv_three, task.getAgbLimit() + "金豆");
        }
    }

    /**
     * Stores the background and the three text colour lists as an array tag keyed by ll_root on
     * the root view. An existing tag is kept, so header colours applied after the first save never
     * overwrite the saved defaults.
     */
    private static void saveDefaults(ViewHolderHelper holder) {
        View root = holder.getView(R.id.ll_root);
        if (root.getTag(R.id.ll_root) != null) {
            return;
        }
        root.setTag(R.id.ll_root, new Object[]{root.getBackground(),
                ((TextView) holder.getView(R.id.tv_one)).getTextColors(),
                ((TextView) holder.getView(R.id.tv_two)).getTextColors(),
                ((TextView) holder.getView(R.id.tv_three)).getTextColors()});
    }

    /**
     * Puts back the saved background from index 0 and the colours of tv_one to tv_three from
     * indexes 1 to 3. A view without a saved tag is left untouched.
     */
    private static void restoreDefaults(ViewHolderHelper holder) {
        View root = holder.getView(R.id.ll_root);
        Object[] saved = (Object[]) root.getTag(R.id.ll_root);
        if (saved == null) {
            return;
        }
        root.setBackgroundDrawable((Drawable) saved[0]);
        ((TextView) holder.getView(R.id.tv_one)).setTextColor((ColorStateList) saved[1]);
        ((TextView) holder.getView(R.id.tv_two)).setTextColor((ColorStateList) saved[2]);
        ((TextView) holder.getView(R.id.tv_three)).setTextColor((ColorStateList) saved[3]);
    }
}
