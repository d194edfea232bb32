/*
 * Shows one category of articles as a vertical list. initView attaches an empty FireAdapter to the
 * RecyclerView and then requests that category's list from the HOST_FIRE API. The category id
 * comes from the "type" argument, so the fragment must be created with its arguments set, as
 * FirePublicityActivity does. A successful result is appended to the adapter, and an error message
 * is shown as a toast.
 */
package com.elrilin.jpgonganonline.ui.fire119;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.Fire;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;

import java.util.ArrayList;
import java.util.List;

public class FireFragment extends BaseFragment {

    @Bind(R.id.recycler_view)
    RecyclerView rc;

    private FireAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_fire_publicy;
    }

    @Override
    protected void initView() {

        // Starts empty so the list can be attached at once; rows appear only after the request
        // below succeeds.
        List<Fire.ListBean> list = new ArrayList<>();
        adapter = new FireAdapter(getActivity(), list);
        rc.setLayoutManager(new LinearLayoutManager(getActivity()));
        rc.setAdapter(adapter);

        getFirePublicy();
    }

    private void getFirePublicy() {
        // getArguments() must be non-null here, so a fragment created without arguments would
        // throw; a bundle lacking "type" yields 0.
        int catid = getArguments().getInt("type");
        mRxManager.add(Api.getDefault(Api.HOST_FIRE).getFirePublicy(1522398906L, "YOUR_API_SIGN", 0, 0, catid)
                .compose(RxSchedulers.<RopResponse<Fire>>io_main())
                .subscribe(new RxSubscriber<RopResponse<Fire>>(getContext(), false) {
                    @Override
                    protected void _onNext(RopResponse<Fire> response) {

                        // Only a result of "1" counts as success; any other value is dropped
                        // without a toast, and the list stays as it was.
                        if ("1".equals(response.result)) {
                            List<Fire.ListBean> list = response.data.getList();
                            // Appends rather than replaces, so each successful response adds to
                            // whatever the adapter already holds.
                            adapter.addAll(list);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // The fragment may be detached by the time the error arrives, in which
                        // case getActivity() is null and no toast is shown.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
        );
    }
}
