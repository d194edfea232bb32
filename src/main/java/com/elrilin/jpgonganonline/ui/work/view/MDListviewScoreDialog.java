/*
 * Builds a scoring dialog entirely in code from the values gathered by Builder, with one row per
 * ScoreSumVo holding the name and a numeric field. Each field is kept in inputs at the same index
 * as its entry in datas. The right button checks every field first and only then parses each one
 * into its matching ScoreSumVo. Neither button closes the dialog, so the listener has to call
 * dismiss() itself; show() and dismiss() just forward to the Dialog.
 */
package com.elrilin.jpgonganonline.ui.work.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrilin.jpgonganonline.bean.entity.ScoreSumVo;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that lists people with a score field each. The right button ("确定") writes every entered
 * score into its ScoreSumVo and hands the list to clickRightButton; it refuses while a field is
 * empty. The left button ("取消") calls clickLeftButton.
 */
public class MDListviewScoreDialog {

    private final Dialog dialog;

    public MDListviewScoreDialog(final Builder builder) {
        final Context context = builder.context;
        // Converts 16 dp to pixels for the padding, e.g. a density of 2.0 gives 32 px, and the
        // bottom padding is half of that.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        dialog = new Dialog(context);
        // Android requires window features to be requested before setContentView, which is called
        // at the end of the constructor.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);

        TextView title = new TextView(context);
        title.setText(builder.titleText);
        title.setTextSize(18);
        title.setTextColor(Color.rgb(51, 51, 51));
        title.setPadding(0, 0, 0, pad / 2);
        root.addView(title);

        // With a null list the dialog shows only the title and the buttons. A non-null list is the
        // caller's own list, so the scores are written straight into the caller's objects.
        final List<ScoreSumVo> datas = builder.listDatas != null ? builder.listDatas : new ArrayList<ScoreSumVo>();
        final List<EditText> inputs = new ArrayList<>();
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (ScoreSumVo vo : datas) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView name = new TextView(context);
            // A row whose account is null shows an empty name but still gets a score field.
            name.setText(vo.getAccount() != null ? vo.getAccount().getUserRealName() : "");
            name.setTextColor(Color.rgb(51, 51, 51));
            // Width 0 with weight 1 gives the name all the width left after the fixed 80 dp score
            // field.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            EditText score = new EditText(context);
            // The number keyboard limits typing to digits, but the right button still parses each
            // field, because a long string such as "99999999999" is too large for an int.
            score.setInputType(InputType.TYPE_CLASS_NUMBER);
            score.setHint("分数");
            score.setGravity(Gravity.CENTER);
            // A null score leaves the field empty, so the hint shows instead.
            if (vo.getScore() != null) score.setText(String.valueOf(vo.getScore()));
            row.addView(score, new LinearLayout.LayoutParams((int) (80 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
            // Adding the field in the same pass as the row keeps inputs.get(i) paired with
            // datas.get(i).
            inputs.add(score);
            rows.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        final Button left = new Button(context);
        left.setText("取消");
        Button right = new Button(context);
        right.setText("确定");
        buttons.addView(left);
        buttons.addView(right);
        root.addView(buttons);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the button's own text, "取消", along with the view.
                if (builder.listener != null) builder.listener.clickLeftButton(v, left.getText().toString());
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs in a separate pass before any write, so one bad field leaves
                // every ScoreSumVo untouched and shows a toast.
                for (EditText input : inputs) {
                    if (TextUtils.isEmpty(input.getText().toString().trim())) {
                        ToastUitl.showShort("请为每位参与人打分");
                        return;
                    }
                    try {
                        // The parsed value is discarded here; the call only tests that the text
                        // fits in an int.
                        Integer.parseInt(input.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        ToastUitl.showShort("分数无效");
                        return;
                    }
                }
                for (int i = 0; i < datas.size(); i++) {
                    // This parse cannot fail, because the loop above has already checked every
                    // field.
                    datas.get(i).setScore(Integer.parseInt(inputs.get(i).getText().toString().trim()));
                }
                // The listener receives the same list instance that was passed to the builder, now
                // holding the new scores.
                if (builder.listener != null) builder.listener.clickRightButton(v, datas);
            }
        });
        dialog.setContentView(root);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private String titleText;
        private List<ScoreSumVo> listDatas;
        private OnClickEditDialogListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setListDatas(List<ScoreSumVo> listDatas) {
            this.listDatas = listDatas;
            return this;
        }

        public Builder setOnclickListener(OnClickEditDialogListener listener) {
            this.listener = listener;
            return this;
        }
    }

    public interface OnClickEditDialogListener {
        void clickLeftButton(View view, String text);

        void clickRightButton(View view, List<ScoreSumVo> datas);
    }
}
