/*
 * Lists service contacts alphabetically, with each row showing a short name, the first phone
 * number, and a letter header at the start of each letter group. Tapping a row dials: a contact
 * with one number gets a confirm dialog via callTel, one with several gets a pick list via
 * callDialog, and one with none gets nothing. Each dialog is kept in a field so its own click
 * listener can dismiss it. Every call starts an ACTION_CALL intent, which on Android needs the
 * call-phone permission.
 */
package com.elrilin.jpgonganonline.ui.contacts.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.ServiceContact;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.MDSelectionDialog;
import com.wevey.selector.dialog.NormalAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ConServiceAdapter extends MultiItemRecycleViewAdapter<ServiceContact> {
    /**
     * This is the same list the superclass holds; getFirstLetterPosition reads it and expects it
     * to be non-null.
     */
    private List<ServiceContact> data;
    private Context context;
    /**
     * Holds the most recent confirm dialog and is reassigned on every single-number tap.
     */
    private NormalAlertDialog dialog;
    /**
     * Holds the most recent number picker and is reassigned on every multi-number tap.
     */
    private MDSelectionDialog phone;
    public ConServiceAdapter(Context context, List<ServiceContact> data) {
        super(context, data, new MultiItemTypeSupport<ServiceContact>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_service_contact;
            }

            @Override
            public int getItemViewType(int postion, ServiceContact contact) {
                return 0;
            }
        });
        this.data = data;
        this.context = context;
    }

    @Override
    public void convert(ViewHolderHelper holderHelper, final ServiceContact userBean) {
        holderHelper.setText(R.id.tv_name,userBean.getSimpleName());
        // Reads index 0, so each contact needs at least one phone entry to bind.
        holderHelper.setText(R.id.tv_phone,userBean.getContactPhones().get(0).getPhone());

        String letter = userBean.getLetter().toUpperCase();
        if ("~".equals(letter)){
            letter = "#";
        }
        // Unlike the friend list, the holder position is compared to the list index directly.
        // Example: with letters [B, B, C], the C row at position 2 matches its first index 2 and
        // shows its header, while the second B at position 1 does not match 0.
        if (holderHelper.getmPosition() == getFirstLetterPosition(userBean.getLetter())){
            holderHelper.setVisible(R.id.tv_letter_f,true);
            holderHelper.setText(R.id.tv_letter_f,letter);
        }else{
            // The header is hidden explicitly because a recycled row may still show one from an
            // earlier contact.
            holderHelper.setVisible(R.id.tv_letter_f,false);
        }
        holderHelper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With zero numbers the tap falls through both branches and is ignored. Otherwise
                // every number is copied into a plain string list for the picker.
                if (userBean.getContactPhones().size() == 1){
                    callTel(userBean);
                }else if (userBean.getContactPhones().size() > 1){
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < userBean.getContactPhones().size(); i++) {
                        list.add(userBean.getContactPhones().get(i).getPhone());
                    }
                    callDialog(list);
                }
            }
        });
    }

    /**
     * Returns the first index with exactly this letter, matched case-sensitively, or -1 if absent.
     * The argument must be non-null.
     */
    public int getFirstLetterPosition(String letter) {
        int size = data.size();
        for (int i = 0; i < size; i++) {
            String firstLetter = data.get(i).getLetter();
            if (letter.equals(firstLetter)) {
                return i;
            }
        }
        return -1;
    }
    private void callTel(final ServiceContact userBean) {
        NormalAlertDialog.Builder builder = new NormalAlertDialog.Builder(context);
        builder.setContentText("呼叫："+userBean.getFullName()+"?")
                .setContentTextSize(16)
                .setLeftButtonText("取消")
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        // The listener reads the field at click time, when it already holds the
                        // dialog built just below.
                        dialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view) {
                        dialog.dismiss();
                        // Dials the first number, the same one shown in the row.
                        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + userBean.getContactPhones().get(0).getPhone())));
                    }
                });
        dialog = new NormalAlertDialog(builder);
        dialog.show();
    }

    private void callDialog(final ArrayList<String> list) {
        MDSelectionDialog.Builder builder = new MDSelectionDialog.Builder(context);
        builder.setCanceledOnTouchOutside(true)
                .setItemTextSize(16)
                .setItemWidth(0.6f)

                .setOnItemListener((Button button, int position) -> {
                    // The tapped position indexes straight into the list of numbers passed to
                    // setDataList, so both lists share one order.
                    phone.dismiss();
                    context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list.get(position))));
                });
        phone= new MDSelectionDialog(builder);
        phone.setDataList(list);
        phone.show();
    }
}
