/*
 * Shows a list of accounts from the main host's official-list request and hands the tapped
 * account's user name back to the calling screen. initView sets up a vertical RecyclerView with an
 * empty adapter and then starts the request; the response appends rows to that same adapter. Each
 * row shows the user name and picture. A tap sets result code 606 with a "name" extra and closes
 * the screen.
 */
package com.elrilin.jpgonganonline.ui.dynamic.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChooseAiteActivity extends BaseActivity {

    @Bind(R.id.irc)
    IRecyclerView irc;
    private CommonRecycleViewAdapter adapter;
    /**
     * This is passed to setResult in place of RESULT_OK, so the caller must compare resultCode
     * against this value to detect a choice.
     */
    public static final int RESULT_CODE = 606;

    @Override
    public int getLayoutId() {
        return R.layout.act_choose_aite;
    }

    @Override
    public void initView() {
        initMainTilte("选择提醒人");

        ArrayList<JpUserBean> list = new ArrayList<>();
        irc.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and gets rows only through addAll in initOfficalList, so it has
        // to exist before that request is made.
        adapter = new CommonRecycleViewAdapter<JpUserBean>(this, R.layout.act_company_item, list) {
            @Override
            public void convert(ViewHolderHelper helper, final JpUserBean jpUserBean) {
                helper.setText(R.id.tv_company_name, jpUserBean.getUserName());
                ImageView imageView = helper.getView(R.id.iv_img);
                ImageLoader.getInstance().displayImage(jpUserBean.getPic(), imageView, AppApplication.getOptions());
                View itemView = helper.getView(R.id.ll_item);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("name", jpUserBean.getUserName());
                        // Only the user name comes back, under the "name" extra; no other field of
                        // the chosen user is returned.
                        setResult(RESULT_CODE, intent);
                        finish();
                    }
                });
            }
        };
        irc.setAdapter(adapter);
        initOfficalList();
    }

    private void initOfficalList() {
        // The subscription is added to mRxManager, which keeps it together with the activity's
        // other requests.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getOfficialList()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<List<JpUserBean>>>(this, false) {
                    @Override
                    protected void _onNext(RopResponse<List<JpUserBean>> response) {
                        // Rows are added only for a successful response. An unsuccessful response
                        // or an error leaves the list empty and shows no message.
                        if (response.isSuccessful()) {
                            List<JpUserBean> list = response.data;
                            adapter.addAll(list);
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }
}
