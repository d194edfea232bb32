/*
 * Inflates item_clue_type into this LinearLayout and keeps its tv_type TextView, which getTextView
 * hands to callers to set the shown text.
 */
package com.elrilin.jpgonganonline.ui.main.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;

public class ClueTypeItem extends LinearLayout {
    TextView textView;

    public ClueTypeItem(Context context) {

        super(context);

        LayoutInflater.from(context).inflate(R.layout.item_clue_type, this, true);
        textView = (TextView) findViewById(R.id.tv_type);

    }
    public TextView getTextView(){
        return textView;
    }
}
