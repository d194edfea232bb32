/*
 * Shows a screen of four phone numbers and a save button: tapping a number dials the text shown in
 * that view, and save opens ClueActivity through its startAction helper.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.clue.activity.ClueActivity;

public class FightBlackActivity extends BaseActivity {

    @Bind(R.id.tv_tel_1)
    TextView tvTel1;
    @Bind(R.id.tv_tel_2)
    TextView tvTel2;
    @Bind(R.id.tv_tel_3)
    TextView tvTel3;
    @Bind(R.id.tv_tel_4)
    TextView tvTel4;

    @Override
    protected void initView() {
        initMainTilte("扫黑除恶");
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_fight_black;
    }


    @OnClick({R.id.tv_tel_1, R.id.tv_tel_2, R.id.tv_tel_3, R.id.tv_tel_4, R.id.tv_save})
    public void onClick(View view) {
        // Each case reads only its own view's current text, so changing a number in the layout
        // changes what is dialled.
        switch (view.getId()) {
            case R.id.tv_tel_1:
                String tel1 = "tel:" + tvTel1.getText().toString();
                // ACTION_CALL places the call at once rather than opening the dialer, and Android
                // allows it only once the CALL_PHONE permission is granted; without it
                // startActivity throws SecurityException. A shown text of 12345 becomes the URI
                // tel:12345.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(tel1)));
                break;
            case R.id.tv_tel_2:
                String tel2 = "tel:" + tvTel2.getText().toString();
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(tel2)));
                break;
            case R.id.tv_tel_3:
                String tel3 = "tel:" + tvTel3.getText().toString();
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(tel3)));
                break;
            case R.id.tv_tel_4:
                String tel4 = "tel:" + tvTel4.getText().toString();
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(tel4)));
                break;
            case R.id.tv_save:
                ClueActivity.startAction(this, 16);
                break;
        }
    }
}
