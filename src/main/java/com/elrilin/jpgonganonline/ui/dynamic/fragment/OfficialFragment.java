/*
 * Shows a grid of official accounts. initView puts an adapter holding an empty list on the bound
 * grid, then requests the official list from the main host. The response is observed on the main
 * thread, and the returned users are appended when it reports success. The subscription is handed
 * to mRxManager, which the base fragment owns.
 */
package com.elrilin.jpgonganonline.ui.dynamic.fragment;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.dynamic.adapter.OfficalGridAdapter;
import com.elrilin.jpgonganonline.widget.CommonGridView;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 政务号列表界面
 */

public class OfficialFragment extends BaseFragment {

    @Bind(R.id.cgv_grid_view)
    CommonGridView gridView;
    /**
     * Created in initView before the request starts, because _onNext appends into it.
     */
    private OfficalGridAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_official;
    }

    @Override
    protected void initView() {
        adapter = new OfficalGridAdapter(getContext(),new ArrayList<>());
        gridView.setAdapter(adapter);
        // Runs after setAdapter, so the grid already has an adapter when results arrive.
        initOfficalList();
    }

    private void initOfficalList() {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getOfficialList()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<List<JpUserBean>>>(getActivity(),false) {
                    @Override
                    protected void _onNext(RopResponse<List<JpUserBean>> response) {
                        // When the response is unsuccessful, nothing is added and the grid stays
                        // empty.
                        if (response.isSuccessful()){
                            List<JpUserBean> data = response.data;
                            adapter.addAll(data);
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }



}
