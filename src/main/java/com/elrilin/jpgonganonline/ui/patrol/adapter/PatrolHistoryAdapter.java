/*
 * Binds a list of Patrol records into RecyclerView rows that share one layout, filling in start
 * time, start and end address and distance, and opening PatrolDetailMapActivity for the tapped
 * record. The adapter keeps the same list object it passes to the base class, so addAll and
 * replaceAll change that shared list in place and then redraw every row. The base adapter calls
 * convert once per bound row. When the distance is zero, convert replaces the plain text with a
 * span that paints the status part red.
 */
package com.elrilin.jpgonganonline.ui.patrol.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.Patrol;
import com.elrilin.jpgonganonline.ui.patrol.activity.PatrolDetailMapActivity;
import com.elrilin.jpgonganonline.utils.AMUtils;

import java.util.List;

public class PatrolHistoryAdapter extends MultiItemRecycleViewAdapter<Patrol> {
    private Context context;
    /**
     * The same list instance handed to the superclass, so changes made here are what the base
     * adapter reads when it binds rows.
     */
    private List<Patrol> datas;

    public PatrolHistoryAdapter(Context context, List<Patrol> datas) {
        super(context, datas, new MultiItemTypeSupport<Patrol>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_patrol_history;
            }

            @Override
            public int getItemViewType(int position, Patrol patrol) {
                // Every position reports type 0, so getLayoutId always inflates
                // item_patrol_history.
                return 0;
            }
        });
        this.context = context;
        this.datas = datas;
    }

    @Override
    public void addAll(List<Patrol> list) {
        // Appends to the shared list and then redraws all rows rather than only the inserted
        // range.
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void replaceAll(List<Patrol> list) {
        // Empties the shared list before refilling it; the size check only skips clearing a list
        // that is already empty.
        if (datas.size() > 0) {
            datas.clear();
        }
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolderHelper viewHolderHelper, final Patrol patrol) {
        if (patrol.getCreateTime() != null) {
            // Formatting of the raw creation time is left to AMUtils.
            viewHolderHelper.setText(R.id.tv_time, AMUtils.getCurrentDateDetail(patrol.getCreateTime()));
        } else {
            // Rows are recycled, so each null field is set to an empty string; otherwise the row
            // would keep the previous record's text.
            viewHolderHelper.setText(R.id.tv_time, "");
        }
        if (patrol.getCreateAddress() != null) {
            viewHolderHelper.setText(R.id.tv_address_start, patrol.getCreateAddress());
        } else {
            viewHolderHelper.setText(R.id.tv_address_start, "");
        }
        if (patrol.getEndAddress() != null) {
            viewHolderHelper.setText(R.id.tv_address_stop, patrol.getEndAddress());
        } else {
            viewHolderHelper.setText(R.id.tv_address_stop, "");
        }
        if (patrol.getPatrolDistance() != 0) {
            // Floating-point division turns the stored value into kilometres, e.g. 2500 becomes
            // "有效距离：2.5公里" and 1200 becomes 1.2 rather than 1.
            viewHolderHelper.setText(R.id.tv_distance, "有效距离：" + patrol.getPatrolDistance() / 1000.0 + "公里");

        } else {

            TextView textView = (TextView) viewHolderHelper.getView(R.id.tv_distance);
            SpannableStringBuilder builder = new SpannableStringBuilder("有效距离：数据异常");
            // TextView only passes touches to a ClickableSpan when a movement method such as
            // LinkMovementMethod is set.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // The label "有效距离：" is five characters, so the range 5 to 9 covers exactly the four
            // status characters after it.
            builder.setSpan(new TextColorClick(context), 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        }
        viewHolderHelper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PatrolDetailMapActivity.class);
                // The whole Patrol object travels to the detail screen under the key
                // "patrolDetail".
                intent.putExtra("patrolDetail", patrol);
                context.startActivity(intent);
            }
        });
    }


    /**
     * Span whose visible effect is to draw its text in red; because updateDrawState does not call
     * super, ClickableSpan's default link colour and underline are not applied.
     */
    private class TextColorClick extends ClickableSpan {

        Context context;

        private TextColorClick(Context context) {
            this.context = context;

        }

        @Override
        public void onClick(View view) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //设置文字颜色
            ds.setColor(Color.parseColor("#FFFF0000"));
        }
    }
}
