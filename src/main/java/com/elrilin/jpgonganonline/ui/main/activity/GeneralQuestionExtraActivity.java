/*
 * Shows policy text in up to two sections. The string extra "policy" becomes the screen title, and
 * the int extra "policy_question" chooses which headings and body resources fill the sections.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;

public class GeneralQuestionExtraActivity extends BaseActivity {
    @Bind(R.id.tv_title1)
    TextView title1;
    @Bind(R.id.tv_title2)
    TextView title2;
    @Bind(R.id.tv_content1)
    TextView content1;
    @Bind(R.id.tv_content2)
    TextView content2;

    @Override
    public void initView() {
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("policy");
        // If "policy" is absent, getStringExtra returns null, and that null is passed on as the
        // title.
        initMainTilte(stringExtra);
        int intExtra = intent.getIntExtra("policy_question", 0);
        switch (intExtra){
            case 1:
                title1.setText("一、新生儿入户登记");
                title2.setText("二、户口迁移");
                content1.setText(R.string.policy_content_1_1);
                content2.setText(R.string.policy_content_1_2);
                break;
            // Case 2 fills only the first section, so title2 and content2 keep what the layout
            // gives them; for 0 or any other value all four views do.
            case 2:
                title1.setText("一、中国公民因私出国办证流程");
                content1.setText(R.string.policy_content_2_1);
                break;
            default:
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_general_question_extra;
    }
}
