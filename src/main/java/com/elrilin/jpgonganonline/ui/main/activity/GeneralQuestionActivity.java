/*
 * Shows one of four fixed help answers. The screen title is always the same, and the int extra
 * "question" picks the heading text and the matching string resource for the body.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;

public class GeneralQuestionActivity extends BaseActivity{
    @Bind(R.id.btn_left)
    ImageButton btnLeft;
    @Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.tv_content)
    TextView content;

    @Override
    public void initView() {
        initMainTilte("常见问题");
        Resources resources = getResources();
        Intent intent = getIntent();
        // A missing extra gives 0, which falls to default like any value outside 1 to 4 and leaves
        // both views as the layout provides them.
        int code = intent.getIntExtra("question", 0);
        switch (code){
            case 1:
                title.setText("如何办理暂住证？");
                content.setText(resources.getString(R.string.question1));
            break;
            case 2:
                title.setText("如何办理出入境手续？");
                // For example, question = 2 shows this heading with R.string.question2 as the
                // body.
                content.setText(resources.getString(R.string.question2));
                break;
            case 3:
                title.setText("身份证丢失了应该怎么办？");
                content.setText(resources.getString(R.string.question3));
                break;
            case 4:
                title.setText("人身伤害赔偿的标准是什么？");
                content.setText(resources.getString(R.string.question4));
                break;
            default:break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_general_question;
    }
}
