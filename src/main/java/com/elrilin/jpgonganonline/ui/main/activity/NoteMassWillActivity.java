/*
 * Shows a titled screen with the act_note_mass_will layout and has no further behaviour of its
 * own.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;

public class NoteMassWillActivity extends BaseActivity {

    @Override
    protected void initView() {
        initMainTilte("民意记录");
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_note_mass_will;
    }

}
