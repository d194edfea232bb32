/*
 * Lists colleagues from the enterprise contact book, one row per entry, grouped under letter
 * headings. convert passes each row's adapter position to setFriendValues, which shows a heading
 * only on the first entry carrying its letter. setFriendValues also draws a generated default
 * avatar from the name and id. Tapping a row opens ColleagueDetailActivity unless the entry is the
 * signed-in user, whose id is read from shared preferences once at construction.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.EnterpriseContent;
import com.elrilin.jpgonganonline.bean.entity.TreeNodeBean;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.ColleagueDetailActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.utils.RongGenerate;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

/**
 * 通讯录  同    事
 */
public class OrganzitionAdapter extends MultiItemRecycleViewAdapter<EnterpriseContent> {
    private List<EnterpriseContent> data;
    private Context context;

    private String id;

    public OrganzitionAdapter(Context context, List<EnterpriseContent> data) {
        super(context, data, new MultiItemTypeSupport<EnterpriseContent>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_contact_friends;
            }

            @Override
            public int getItemViewType(int postion, EnterpriseContent EnterpriseContent) {
                return 0;
            }
        });
        this.data = data;
        this.context = context;
        // Signed-in user's id, read once; it is an empty string when nothing is stored.
        id = (String)AppSharePreferenceMgr.get(context, "sp_user_id", "");
    }

    /**
     * 首字母第一次出现位置
     */
    public int getFirstLetterPosition(String name) {
        // Linear scan returning the index in data of the first entry whose letter equals name
        // exactly (case-sensitive), or -1 if there is none. With letters A, A, B, looking up "B"
        // returns 2.
        int position = -1;
        int count = data.size();
        for (int i = 0; i < count; i++) {
            if (name.equals(data.get(i).getEnterpriseContent().getLetter())) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public void convert(ViewHolderHelper helper, EnterpriseContent item) {
        // getPosition(helper) is the adapter position; setFriendValues offsets it by two before
        // comparing it with data indices.
        setFriendValues(helper, item, getPosition(helper));
    }


    private void setFriendValues(final ViewHolderHelper helper, final EnterpriseContent enterpriseContent, int position) {
        String l = enterpriseContent.getEnterpriseContent().getLetter().toUpperCase();
        // The heading text is upper-cased and "~" is displayed as "#"; the lookup below still uses
        // the raw letter.
        String letter = l.equals("~") ? "#" : l;

        // Adapter positions run two ahead of data indices. With letters A, A, B, the row at
        // position 4 (index 2) shows heading B, and later rows with that letter hide it.
        if (position - 2 == getFirstLetterPosition(enterpriseContent.getEnterpriseContent().getLetter())) {
            helper.setVisible(R.id.tv_letter_f, true);
            helper.setText(R.id.tv_letter_f, letter);
        } else {
            helper.setVisible(R.id.tv_letter_f, false);
        }

        ImageView ivFriendImg = (ImageView) helper.getView(R.id.iv_friend_img);

        // The avatar is generated from the name and the id as text rather than loaded from a
        // stored picture.
        String portraitUri = RongGenerate.generateDefaultAvatar(enterpriseContent.getEnterpriseContent().getContentUserName(), enterpriseContent.getEnterpriseContent().getContentId()+"");
        ImageLoader.getInstance().displayImage(portraitUri, ivFriendImg, AppApplication.getOptions());

        helper.setText(R.id.tv_friend_name, enterpriseContent.getEnterpriseContent().getContentUserName());

        helper.setOnClickListener(R.id.ll_friend_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping one's own entry does nothing.
                if(!enterpriseContent.getEnterpriseContent().getContentId().equals(id)){
                    Intent intent = new Intent(context, ColleagueDetailActivity.class);
                    TreeNodeBean colleague = new TreeNodeBean();
                    // Only the id, name, mobile and net number are copied into the TreeNodeBean
                    // passed under "treeNodeBean".
                    colleague.setAccountId(enterpriseContent.getEnterpriseContent().getContentId());
                    colleague.setName(enterpriseContent.getEnterpriseContent().getContentUserName());
                    colleague.setContentMobilePhone(enterpriseContent.getEnterpriseContent().getContentMobilePhone());
                    colleague.setContentNetNum(enterpriseContent.getEnterpriseContent().getContentNetNum());
                    intent.putExtra("treeNodeBean", colleague);
                    context.startActivity(intent);

                }
            }
        });


    }


}
