/*
 * Shows one text field with a 完成 action in the title bar, and hands the typed text back to the
 * caller as the activity result.
 */
package com.dramevo.www.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dramevo.www.R;

/**
 * Text editor for one option. "type" 1 edits the option at "pos" starting from "content"; type 2
 * writes a new option. "完成" returns the text as "content" (and "pos" for type 1) with RESULT_OK.
 */
public class EditContentActivity extends TitledActivity {
    private EditText mContentEt;
    private int type;
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_content);
        setTitle(getString(R.string.edit_content_title));
        getTitleBarRightTv().setText(getString(R.string.finish));
        mContentEt = (EditText) findViewById(R.id.edit_content_et);
        // A missing type defaults to 2, so the field starts empty and no pos is returned. pos
        // defaults to -1 if type 1 is sent without it.
        type = getIntent().getIntExtra("type", 2);
        pos = getIntent().getIntExtra("pos", -1);
        if (type == 1) {
            String content = getIntent().getStringExtra("content");
            // With no "content" extra, type 1 also starts empty.
            if (content != null) {
                mContentEt.setText(content);
                // The cursor is placed at the end so that typing continues the existing text.
                mContentEt.setSelection(content.length());
            }
        }
    }

    @Override
    public void onRightClick() {
        Intent data = new Intent();
        // The text is returned untrimmed, so an empty field gives an empty string rather than no
        // extra.
        data.putExtra("content", mContentEt.getText().toString());
        if (type == 1) {
            data.putExtra("pos", pos);
        }
        // Leaving with back instead of 完成 leaves the result as RESULT_CANCELED with no data.
        setResult(RESULT_OK, data);
        finish();
    }
}
