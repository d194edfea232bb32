/*
 * Backs a ListView of payroll detail rows, showing a name and salary for each DetailBean in the
 * inherited dataSet. Rows are recycled through a tagged holder and get alternating backgrounds.
 */
package com.elrilin.jpgonganonline.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.response.PayrollDetalListRsp;
import com.elrilin.jpgonganonline.ui.base.BaseAdapters;

public class PayrollDetailListAdapter extends BaseAdapters
{
    public PayrollDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and looked up; a recycled convertView already carries its
        // holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_payroll_detail_list, parent,
                    false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // dataSet must hold DetailBean items at every position, or this cast throws
        // ClassCastException.
        PayrollDetalListRsp.DetailBean item = (PayrollDetalListRsp.DetailBean) dataSet.get(position);
        holder.tvName.setText(item.getName());
        holder.tvAmount.setText(item.getSalary().toString());
        // Odd positions (1, 3, 5…) get light blue and even ones white; both branches must set a
        // colour because recycled rows keep their old background.
        if(position % 2 == 1)
            convertView.setBackgroundResource(R.color.light_blue);
        else
            convertView.setBackgroundResource(R.color.white);
        return convertView;
    }
    /**
     * Caches the two TextViews so findViewById runs once per inflated row.
     */
    class ViewHolder {
        TextView tvName;
        TextView tvAmount;
    }
}
