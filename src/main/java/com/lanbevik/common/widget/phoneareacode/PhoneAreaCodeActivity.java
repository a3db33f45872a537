/*
 * Each entry of the area_codes array fills two lists in step: models for the result, and display
 * rows for the ListView. A tapped row's position therefore picks its model.
 */
package com.lanbevik.common.widget.phoneareacode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanbevik.humor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the dialling codes (string array area_codes, "name|code"); the chosen one goes back with
 * result code RESULT_CODE under the extra "AreaCodeModel".
 */
public class PhoneAreaCodeActivity extends AppCompatActivity {
    /**
     * This is passed as the result code itself instead of RESULT_OK, so callers must compare
     * resultCode against it.
     */
    public static final int RESULT_CODE = 10111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("区号选择");
        final List<AreaCodeModel> models = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        for (String entry : getResources().getStringArray(R.array.area_codes)) {
            // split takes a regex, so the pipe is escaped. An entry with no "|" has no parts[1],
            // and the next line would throw.
            String[] parts = entry.split("\\|");
            models.add(new AreaCodeModel(parts[0], parts[1]));
            // An entry "A|1" shows as the row "A  +1".
            rows.add(parts[0] + "  +" + parts[1]);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // The position indexes models directly because rows and models were filled in the same
        // order.
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_CODE, new Intent().putExtra("AreaCodeModel", models.get(position)));
            finish();
        });
        setContentView(list);
    }
}
