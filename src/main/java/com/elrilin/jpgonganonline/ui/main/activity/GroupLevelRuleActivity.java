/*
 * Shows the gold bean rules as a list. A header row is put into the adapter's list first, then the
 * rules from a single request are appended below it. A failed request only shows a toast.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.GoldRule;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.GroupLevelRuleAdapter;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

/**
 * 等级规则
 */

public class GroupLevelRuleActivity extends BaseActivity {
	@Bind(R.id.irc)
	IRecyclerView irc;

	private GroupLevelRuleAdapter adapter;

	@Override
	public int getLayoutId() {
		return R.layout.act_group_level_rule;
	}

	@Override
	public void initView() {
		initMainTilte("等级规则");
		List<GoldRule> list = new ArrayList<>();
		adapter = new GroupLevelRuleAdapter(this, list);
		irc.setLayoutManager(new LinearLayoutManager(this));
		irc.setAdapter(adapter);
		// Added as the first entry so the column titles come before the rules appended in
		// getGoldRule.
		list.add(new GoldRule("用户行为", "获取金豆", "日上限"));
		getGoldRule();
	}

	private void getGoldRule() {
		// There is no paging or refresh here: the rules are fetched once per initView.
		mRxManager.add(Api.getDefault(Api.HOST_MAIN).goldBeanRule()
				.compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<RopResponse<List<GoldRule>>>(mContext, false) {
			@Override
			protected void _onNext(RopResponse<List<GoldRule>> response) {
				// An unsuccessful response adds nothing, which leaves just the header row.
				if (response.isSuccessful()) {
					adapter.addAll(response.data);
				}
			}

			@Override
			protected void _onError(String message) {
				ToastUitl.showShort(message);
			}
		}));
	}
}
