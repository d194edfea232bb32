/*
 * Builds the service help list. Row 0 is a header with four fixed guide shortcuts and a more link,
 * row 1 is the first question with a link to the user's own questions, and every later row is a
 * plain question. getItemViewType and getLayoutId key off the same row indexes, and convert
 * dispatches on the inflated layout to one of three binders. The adapter is itself the click
 * listener for the header views, and it turns each tap into an activity start using the stored
 * context.
 */
package com.elrilin.jpgonganonline.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.Question;
import com.elrilin.jpgonganonline.ui.main.activity.CommonHelpWebActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MyQuestionActivity;
import com.elrilin.jpgonganonline.ui.main.activity.QuestionMoreActivity;

import java.util.List;

public class ServiceListAdapter extends MultiItemRecycleViewAdapter<Question> implements View.OnClickListener {

    /**
     * These type values line up with the layouts chosen in getLayoutId: 0 is the header, 1 the
     * first question, and 2 every other question.
     */
    private final static int TYPE_HEAD = 0;
    private final static int TYPE_HOT_QUESTION_FIRST = 1;
    private final static int TYPE_QUESTION = 2;

    /**
     * Kept for starting activities from click handlers, including the header handling in onClick.
     */
    private Context context;

    public ServiceListAdapter(Context context, List<Question> livedata) {

        super(context, livedata, new MultiItemTypeSupport<Question>() {
            @Override
            public int getLayoutId(int positon) {
                if (positon == 0) {
                    return R.layout.item_service_head;
                } else if (positon == 1) {
                    return R.layout.item_service_question_1;

                } else {
                    return R.layout.item_service_question_2;
                }
            }

            @Override
            public int getItemViewType(int position, Question bean) {
                if (position == 0) {
                    return TYPE_HEAD;
                } else if (position == 1) {
                    return TYPE_HOT_QUESTION_FIRST;
                } else {
                    return TYPE_QUESTION;
                }
            }
        });

        this.context = context;
    }

    @Override
    public void convert(ViewHolderHelper viewHolderHelper, Question s) {

        switch (viewHolderHelper.getLayoutId()) {
            case R.layout.item_service_head:
                // Row 0 is still bound with the list's first element, but the header binder
                // ignores it, so that element's title and content never appear.
                setHeadValues(viewHolderHelper, s, getPosition(viewHolderHelper));
                break;
            case R.layout.item_service_question_1:
                setItemValues(viewHolderHelper, s, getPosition(viewHolderHelper));
                break;
            case R.layout.item_service_question_2:
                setItem2Values(viewHolderHelper, s, getPosition(viewHolderHelper));
                break;
        }

    }

    private void setHeadValues(ViewHolderHelper viewHolderHelper, Question s, int position) {

        // All five header views share this adapter as their listener, and onClick tells them apart
        // by view id.
        viewHolderHelper.setOnClickListener(R.id.question1, this);
        viewHolderHelper.setOnClickListener(R.id.question2, this);
        viewHolderHelper.setOnClickListener(R.id.question3, this);
        viewHolderHelper.setOnClickListener(R.id.question4, this);
        viewHolderHelper.setOnClickListener(R.id.tv_more, this);
    }

    private void setItemValues(ViewHolderHelper viewHolderHelper, Question s, int position) {

        // The title gets a fixed question-label prefix; the content is set as given.
        viewHolderHelper.setText(R.id.tv_question_title, "问：" + s.getTitle());
        viewHolderHelper.setText(R.id.tv_question_content, s.getContents());

        // Only the row-1 layout binds this button, so the link to the user's own questions appears
        // once, under the first question.
        viewHolderHelper.setOnClickListener(R.id.tv_mine_ask, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                context.startActivity(new Intent(context, MyQuestionActivity.class));
            }
        });

    }

    private void setItem2Values(ViewHolderHelper viewHolderHelper, Question s, int position) {

        viewHolderHelper.setText(R.id.tv_question_title, "问：" + s.getTitle());
        viewHolderHelper.setText(R.id.tv_question_content, s.getContents());

    }

    @Override
    public void onClick(View view) {
        // Each guide shortcut opens the same help web screen and differs only in the "urlPath"
        // extra, which holds a category/title path. tv_more opens the full question list instead.
        // An id not listed here does nothing.
        switch (view.getId()) {
            case R.id.question1: {
                Intent intent = new Intent(context, CommonHelpWebActivity.class);
                intent.putExtra("urlPath", "人口中队办事指南/紧急办证制度");
                context.startActivity(intent);
            }
            break;
            case R.id.question2: {
                Intent intent = new Intent(context, CommonHelpWebActivity.class);
                intent.putExtra("urlPath", "人口中队办事指南/中国公民因私出国（境）办证指南");
                context.startActivity(intent);
            }
            break;
            case R.id.question3: {

                Intent intent = new Intent(context, CommonHelpWebActivity.class);
                intent.putExtra("urlPath", "消防行政审批办事指南/开业前消防安全检查");
                context.startActivity(intent);
            }
            break;
            case R.id.question4: {
                Intent intent = new Intent(context, CommonHelpWebActivity.class);
                intent.putExtra("urlPath", "消防行政审批办事指南/审、验需要提供的资料");
                context.startActivity(intent);
            }
            break;
            case R.id.tv_more: {

                Intent intent = new Intent(context, QuestionMoreActivity.class);
                context.startActivity(intent);
            }
            break;
        }
    }
}
