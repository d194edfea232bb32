/*
 * Builds the treasure-box grid from parallel arrays. The entry at each index combines a URL from
 * the web_url array, the title at the same index in web_title and the icon at the same index in
 * picUrl. These entries become TreasureBean objects shown through TreasureBoxAdapter in the grid.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.TreasureBean;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.TreasureBoxAdapter;
import com.elrilin.jpgonganonline.widget.CommonGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：百宝箱activity
 */

public class TreasureBoxActivity extends BaseActivity {

    @Bind(R.id.cgv_grid_view)
    CommonGridView gridView;

    //图标
    private int[] picUrl = new int[]{
            R.drawable.box_baidunews,
            R.drawable.box_dongfangtoutiao,
            R.drawable.box_wangyi,
            R.drawable.box_fenghuang,
            R.drawable.box_tengxun_news,
            R.drawable.box_cankao,

            R.drawable.box_qiushi,
            R.drawable.box_weibo,
            R.drawable.box_tianmao,
            R.drawable.box_taobao,
            R.drawable.box_jumeiyouping,
            R.drawable.box_kuaidi
    };

    @Override
    public void initView() {
        initMainTilte("百宝箱");

        List<TreasureBean> list = new ArrayList<>();
        String[] webUrls = getResources().getStringArray(R.array.web_url);
        String[] webTitles = getResources().getStringArray(R.array.web_title);

        // The loop is sized by web_url alone, so web_title and picUrl must have at least as many
        // entries. picUrl has 12 icons: 12 URLs give 12 beans, while a 13th URL throws
        // ArrayIndexOutOfBoundsException at i = 12.
        for (int i = 0; i < webUrls.length; i++) {
            list.add(new TreasureBean(webUrls[i], webTitles[i], picUrl[i]));
        }

        // The list is built once and not kept in a field, so the grid is not updated after this
        // point.
        TreasureBoxAdapter adapter = new TreasureBoxAdapter(this, list);
        gridView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_treasure_box;
    }
}
