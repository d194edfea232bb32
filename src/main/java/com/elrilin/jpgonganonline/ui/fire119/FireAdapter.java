/*
 * Renders a list of Fire.ListBean items in a RecyclerView. Each row shows a title and a thumbnail,
 * and tapping it opens FireDetailActivity. The constructor registers a single row layout with the
 * parent adapter, and convert fills each row from its bean. The stored Context is what the click
 * handler uses to start the detail screen.
 */
package com.elrilin.jpgonganonline.ui.fire119;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.Fire;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

public class FireAdapter extends MultiItemRecycleViewAdapter<Fire.ListBean> {

    /**
     * Kept for the click handler, because the callback inside convert needs a Context to build and
     * start the Intent.
     */
    private Context context;

    public FireAdapter(Context context, List<Fire.ListBean> datas) {
        super(context, datas, new MultiItemTypeSupport<Fire.ListBean>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_fire_publicy;
            }

            @Override
            public int getItemViewType(int position, Fire.ListBean listBean) {
                // Every position maps to type 0, so getLayoutId always receives 0 and every row
                // uses the same layout.
                return 0;
            }
        });
        this.context = context;
    }

    @Override
    public void convert(ViewHolderHelper helper, final Fire.ListBean listBean) {
        helper.setText(R.id.tv_title, listBean.getTitle());
        ImageView imageView = helper.getView(R.id.riv_image);
        // The thumbnail URL and the shared display options from AppApplication go to the image
        // loader together with this row's view.
        ImageLoader.getInstance().displayImage(listBean.getPic_thumb(), imageView, AppApplication.getImageOptions());
        helper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean's content field is sent as "web_url", which FireDetailActivity loads
                // straight into its WebView; "title" becomes that screen's header.
                Intent intent = new Intent(context, FireDetailActivity.class);
                intent.putExtra("web_url", listBean.getContent());
                intent.putExtra("title", listBean.getTitle());
                context.startActivity(intent);
            }
        });
    }
}
