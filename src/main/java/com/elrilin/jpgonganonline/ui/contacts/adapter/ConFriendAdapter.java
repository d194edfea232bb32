/*
 * Binds friend entries into single-layout rows of an alphabetical contact list. For each row,
 * convert passes the holder position to setFriendValues. That method shows a letter header only on
 * the first friend of each letter group, loads the stored picture or a generated avatar, picks the
 * display name, and opens the friend's detail screen on click. getFirstLetterPosition scans the
 * adapter's own list reference to find where a letter group starts.
 */
package com.elrilin.jpgonganonline.ui.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.FriendDetailActivity;
import com.elrilin.jpgonganonline.utils.RongGenerate;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ConFriendAdapter extends MultiItemRecycleViewAdapter<JpUserBean> {

    /**
     * This is the same list reference handed to the superclass, or an empty list when null was
     * passed, so letter lookups then return -1 instead of failing.
     */
    private List<JpUserBean> jpUserBeans;
    private Context context;

    public ConFriendAdapter(Context context, List<JpUserBean> data) {
        super(context, data,new MultiItemTypeSupport<JpUserBean>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_contact_friends;
            }

            @Override
            public int getItemViewType(int postion, JpUserBean contact) {
                return 0;
            }
        });
        jpUserBeans = data==null?new ArrayList<>():data;
        this.context = context;
    }


    /**
     * Linear scan that returns the first index whose letter equals the argument exactly, or -1
     * when there is no match or the list is empty. The comparison is case-sensitive and uses the
     * raw letter, not the "#" display form.
     */
    public int getFirstLetterPosition(String letter) {
        int size = jpUserBeans.size();
        for (int i = 0; i < size; i++) {
            String firstLetter = jpUserBeans.get(i).getLetter();
            if (letter.equals(firstLetter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void convert(ViewHolderHelper holderHelper, JpUserBean jpUserBean) {
        setFriendValues(holderHelper, jpUserBean, getPosition(holderHelper));
    }

    private void setFriendValues(ViewHolderHelper holderHelper, final JpUserBean jpUserBean, int position) {
        // Only the header label is upper-cased, with "~" shown as "#". getLetter must not return
        // null here.
        String letter = jpUserBean.getLetter().toUpperCase();
        if ("~".equals(letter)){
            letter = "#";
        }
        // The holder position is taken to run two ahead of the list index. Example: with letters
        // [A, A, B], the B row bound at holder position 4 gives 4 - 2 = 2, which equals the first
        // B index, so its header shows. The second A at position 3 gives 1, which is not 0, so its
        // header stays hidden.
        if (position - 2 == getFirstLetterPosition(jpUserBean.getLetter())) {
            holderHelper.setVisible(R.id.tv_letter_f, true);
            holderHelper.setText(R.id.tv_letter_f, letter);
        } else {
            // The header is hidden explicitly because a recycled row may still carry a header from
            // an earlier item.
            holderHelper.setVisible(R.id.tv_letter_f, false);
        }

        ImageView ivHeader = holderHelper.getView(R.id.iv_friend_img);
        // Without a picture URL, an avatar is generated from the user name and the id as text.
        if (TextUtils.isEmpty(jpUserBean.getPic())){
            ImageLoader.getInstance().displayImage(RongGenerate.generateDefaultAvatar( jpUserBean.getUserName(),""+ jpUserBean.getId()), ivHeader, AppApplication.getOptions());
        }else{
            ImageLoader.getInstance().displayImage(jpUserBean.getPic(), ivHeader, AppApplication.getOptions());
        }

        // A non-empty nickname takes precedence over the user name.
        if (!TextUtils.isEmpty(jpUserBean.getNick())) {
            holderHelper.setText(R.id.tv_friend_name, "" + jpUserBean.getNick());
        } else {
            holderHelper.setText(R.id.tv_friend_name, "" + jpUserBean.getUserName());
        }
        holderHelper.setOnClickListener(R.id.ll_friend_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context given to the constructor to start the detail screen for this
                // friend's id.
                FriendDetailActivity.startAction(context, jpUserBean.getId());
            }
        });
    }

}
