package com.lanbevik.humor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanbevik.common.utils.PreUtils;

/**
 * The first-run page: its button marks the guide as shown and opens the main screen.
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_start).setOnClickListener(v -> {
            PreUtils.putBoolean(this, "guide_showed", true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}
