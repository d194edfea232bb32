/*
 * Builds the message screen as a tab layout over a view pager with three pages: a RongIM
 * conversation list, CirclesFragment and TaskMsgFragment, titled in the same order. initView calls
 * initFragment, which creates the pages, hands them with their titles to one BaseFragmentAdapter,
 * and subscribes to an event that jumps back to the first page. Building the conversation list
 * also clears the unread status of existing conversations. The two header icons open a popup menu
 * or the contacts activity.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.contacts.activity.ContactsActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.fragment.ConversationListFragmentEx;
import com.elrilin.jpgonganonline.utils.TabLayoutUtils;
import com.elrilin.jpgonganonline.widget.popwindows.MsgPlusPopWindow;
import com.jaydenxiao.common.base.BaseFragmentAdapter;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 *
 * 描述：消息模块homepage
 */

public class MessageFragment extends BaseFragment {
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tab_layout)
    public TabLayout tabLayout;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    /**
     * Cached so that initConversationList hands back the same instance on later calls instead of
     * building a second list.
     */
    private ConversationListFragmentEx conversationListFragmentEx;
    private BaseFragmentAdapter fragmentAdapter;

    /**
     * fragmentList and channelNames are parallel lists: the page at index i in one has its tab
     * title at index i in the other.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private List<String> channelNames = new ArrayList<>();

    public MessageFragment() {

    }
    @Override
    protected int getLayoutResource() {
        return R.layout.frg_message;
    }

    @Override
    protected void initView() {

        initFragment();
    }

    private void initFragment() {
        // Links the tabs to the pager so that selecting a tab or swiping a page keeps the two in
        // step.
        tabLayout.setupWithViewPager(viewPager);

        conversationListFragmentEx =initConversationList();
        CirclesFragment contactsFragment = new CirclesFragment();
        TaskMsgFragment taskFragment = new TaskMsgFragment();

        // The order here fixes the page indexes. Index 0 is the conversation list, and the bus
        // event below relies on that.
        fragmentList.add(conversationListFragmentEx);
        fragmentList.add(contactsFragment);
        fragmentList.add(taskFragment);

        channelNames.add("消息");
        channelNames.add("群组");
        channelNames.add("任务");

        // An existing adapter is reused and given the new lists through setFragments. Otherwise a
        // new one is built over the child fragment manager, because the pages live inside this
        // fragment.
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager(), fragmentList, channelNames);
        } else {
            fragmentAdapter.setFragments(getChildFragmentManager(), fragmentList, channelNames);
        }
        viewPager.setAdapter(fragmentAdapter);
        // With three pages, at most two lie off screen, so a limit of 3 keeps every page,
        // including the conversation list, alive when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        TabLayoutUtils.reflex(tabLayout,10);
        //收到显示消息页的事件时切回会话列表
        mRxManager.on("bus_show_message_frg", new Action1<Object>() {
            @Override
            public void call(Object o) {
                tabLayout.setScrollPosition(0,0,true);
                viewPager.setCurrentItem(0);
            }
        });

    }


    /**
     * 初始化会话列表控件
     *
     * @return 会话列表
     */
    private ConversationListFragmentEx initConversationList() {
        // Returns the cached instance when one exists, so the list, its adapter and the unread
        // clearing below are set up once per fragment instance.
        if (conversationListFragmentEx != null)
            return conversationListFragmentEx;
        ConversationListFragmentEx listFragment = new ConversationListFragmentEx();
        ConversationListAdapter adapter = new ConversationListAdapter(RongContext.getInstance());
        listFragment.setAdapter(adapter);
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组会话非聚合
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号非聚合
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//系统会话聚合
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "true").build();//讨论组聚合
        // ct is the type filter passed to getConversationList and names the same six types as the
        // URI.
        Conversation.ConversationType[] ct = new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.PUBLIC_SERVICE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE,
                Conversation.ConversationType.SYSTEM,
                Conversation.ConversationType.DISCUSSION
        };
        listFragment.setUri(uri);

        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // A null or empty result clears nothing. For each conversation returned, unread
                // status is cleared with a null callback, so the outcome of that call is not
                // observed.
                if (conversations != null && conversations.size() > 0) {
                    for (Conversation c : conversations) {
                        //清除掉所有的未读消息
                        RongIM.getInstance().clearMessagesUnreadStatus(c.getConversationType(), c.getTargetId(), null);
                    }
                }
            }

            // An error leaves all unread states as they were.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, ct);

        // Stored before returning so that the null check at the top returns early next time.
        this.conversationListFragmentEx =listFragment;
        return listFragment;
    }


    /**
     * iv_more opens MsgPlusPopWindow anchored to ivMore, and iv_tongxunlu starts ContactsActivity.
     */
    @OnClick({R.id.iv_tongxunlu, R.id.iv_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more:
                new MsgPlusPopWindow(getActivity()).showPopupWindow(ivMore);
                break;
            case R.id.iv_tongxunlu:
                startActivity(new Intent(getActivity(),ContactsActivity.class));
                break;
        }
    }


}
