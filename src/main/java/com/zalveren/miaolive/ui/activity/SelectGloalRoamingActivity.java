/*
 * Builds a fixed list of country or region codes, one row per code, and finishes with the tapped
 * code as its result.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.app.ui.activity.MobileActivity;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.ItemListRoamBinding;

/**
 * Picks the country or region code of a phone number; the code ("+86") is returned as the "data"
 * extra.
 */
public class SelectGloalRoamingActivity extends MobileActivity {
    /**
     * CODES and NAMES are parallel arrays: entry i of each is shown on the same row, so they must
     * keep the same length and order. The loop runs over CODES, so a shorter NAMES would throw an
     * index error.
     */
    private static final String[] CODES = {"+86", "+852", "+853", "+886", "+1", "+65", "+60", "+81", "+82"};
    private static final int[] NAMES = {R.string.roam_china, R.string.roam_hong_kong, R.string.roam_macao,
            R.string.roam_taiwan, R.string.roam_us_canada, R.string.roam_singapore, R.string.roam_malaysia,
            R.string.roam_japan, R.string.roam_korea};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_global_roaming);
        LinearLayout list = findViewById(R.id.roam_list);
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < CODES.length; i++) {
            // Passing true attaches each inflated row to the list directly, so no addView call
            // follows.
            ItemListRoamBinding item = DataBindingUtil.inflate(inflater, R.layout.item_list_roam, list, true);
            // The code is copied to a local so the click listener keeps this row's value, since a
            // lambda cannot use the changing loop index.
            String code = CODES[i];
            item.tvRoamName.setText(NAMES[i]);
            item.tvRoamCode.setText(code);
            item.getRoot().setOnClickListener(v -> {
                setResult(RESULT_OK, new Intent().putExtra("data", code));
                finish();
            });
        }
    }
}
