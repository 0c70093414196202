package com.zalveren.kid.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.huodong.yanyu.R;
import com.zalveren.kid.KidManager;

/**
 * The outermost kid activity given to KidManager.init: it hosts the kid-mode and anti-addiction
 * pages that KidManager puts in its container, under its own title bar.
 */
public class KidActivity extends AppCompatActivity implements KidView {
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!KidManager.INSTANCE.canStart(getIntent())) {
            finish();
            return;
        }
        setContentView(R.layout.activity_kid);
        title = findViewById(R.id.kid_title);
        KidManager.INSTANCE.attachView(getIntent(), this);
    }

    @Override
    public FragmentManager getKidFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public int getKidFragmentLayout() {
        return R.id.kid_container;
    }

    @Override
    public void showTitle(boolean show) {
        title.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void titleChange(String text) {
        title.setText(text);
    }
}
