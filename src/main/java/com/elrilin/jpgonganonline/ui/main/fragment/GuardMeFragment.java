/*
 * Starts the contact picker when the guardian label is tapped, stores the returned phone in a
 * field and shows name and phone in the label. The start button then checks that a phone was
 * stored and that the typed minutes are a positive number before opening the guard map screen with
 * both as extras.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.main.activity.ChooseGuardActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MyGuardMapActivity;
import com.jaydenxiao.common.commonutils.ToastUitl;

/**
 * "Guard me": pick a guardian from the phone contacts (ChooseGuardActivity answers with result
 * code 308 and "localName"/"localPhone"), enter the minutes, and start the countdown on
 * MyGuardMapActivity ("time" in minutes, "phone" to call when it runs out).
 */
public class GuardMeFragment extends BaseFragment {
    /**
     * Matched in onActivityResult; the picker must finish with RESULT_GUARDIAN rather than
     * RESULT_OK, or the pick is ignored.
     */
    private static final int REQUEST_GUARDIAN = 1;
    public static final int RESULT_GUARDIAN = 308;

    private TextView tvGuardian;
    private EditText etMinutes;
    /**
     * Null until a pick arrives; startGuard refuses to start while it is empty.
     */
    private String guardianPhone;

    @Override
    protected int getLayoutResource() {
        return R.layout.s_frg_guard_me;
    }

    @Override
    protected void initView() {
        tvGuardian = (TextView) rootView.findViewById(R.id.s_tv_guardian);
        etMinutes = (EditText) rootView.findViewById(R.id.s_et_minutes);
        tvGuardian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), ChooseGuardActivity.class), REQUEST_GUARDIAN);
            }
        });
        rootView.findViewById(R.id.s_btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGuard();
            }
        });
    }

    private void startGuard() {
        String minutes = etMinutes.getText().toString().trim();
        // The guardian is checked first, so with neither field filled only the guardian prompt
        // shows.
        if (TextUtils.isEmpty(guardianPhone)) {
            ToastUitl.showShort("请选择守护人");
            return;
        }
        // Accepts one to four digits that are not all zero, so "", "0", "12345" and "1.5" are
        // refused while "0030" passes; parseInt runs only on such short digit strings and cannot
        // overflow.
        if (!minutes.matches("\\d{1,4}") || Integer.parseInt(minutes) == 0) {
            ToastUitl.showShort("请输入守护时长");
            return;
        }
        Intent intent = new Intent(getActivity(), MyGuardMapActivity.class);
        // Re-parsing drops leading zeros, so "0030" is sent as the string "30".
        intent.putExtra("time", String.valueOf(Integer.parseInt(minutes)));
        intent.putExtra("phone", guardianPhone);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns neither code 308 nor data, so the earlier guardian stays in
        // place.
        if (requestCode == REQUEST_GUARDIAN && resultCode == RESULT_GUARDIAN && data != null) {
            guardianPhone = data.getStringExtra("localPhone");
            tvGuardian.setText(data.getStringExtra("localName") + "  " + guardianPhone);
        }
    }
}
