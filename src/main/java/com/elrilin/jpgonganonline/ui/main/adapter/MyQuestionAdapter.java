/*
 * Shows the user's own questions in a single-type recycler list, filling each row from a Question.
 * The row shows the type name with double quotes removed, a prefixed title, the latest answer or a
 * placeholder, and the creation date as yyyy-MM-dd.
 */
package com.elrilin.jpgonganonline.ui.main.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.Question;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyQuestionAdapter extends MultiItemRecycleViewAdapter<Question> {

    /**
     * One formatter per adapter, using the device's default time zone; SimpleDateFormat is not
     * thread-safe, so it should only be used from binding on the UI thread.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public MyQuestionAdapter(Context context, List<Question> datas) {
        // Every position reports view type 0 and the same item_mine_ask layout, so all rows share
        // one holder type.
        super(context, datas, new MultiItemTypeSupport<Question>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_mine_ask;
            }

            @Override
            public int getItemViewType(int position, Question question) {
                return 0;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper viewHolderHelper, Question question) {
        // Strips every double-quote character, so a stored value like "Traffic" with quotes shows
        // as Traffic.
        viewHolderHelper.setText(R.id.tv_question_type, question.getQuestionTypeName().replace("\"", ""));
        viewHolderHelper.setText(R.id.tv_ask_title, "我的问题：" + question.getTitle());
        // A null contents means no answer yet, so a placeholder saying nobody has answered
        // replaces the prefixed answer text.
        if (question.getContents() == null) {
            viewHolderHelper.setText(R.id.tv_ask_content, "还没有人回答");
        } else {
            viewHolderHelper.setText(R.id.tv_ask_content, "最新回答：" + question.getContents());
        }
        // createTime is turned into epoch milliseconds through Long.valueOf before formatting;
        // text that is not a number would throw NumberFormatException here.
        viewHolderHelper.setText(R.id.tv_ask_creatAt, format.format(Long.valueOf(question.getCreateTime())));
    }
}
