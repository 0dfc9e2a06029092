/*
 * Shows a titled screen with a single image whose drawable resource id arrives through the
 * launching intent; launch builds that intent and starts the screen.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.dramevo.www.R;

public class PromptActivity extends TitledActivityV2 {
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prompt);
        setTitleTv("提示");
        imageView = (ImageView) findViewById(R.id.prompt_activity_image);
        // A missing extra reads as 0, which is treated as no image, so the layout's own image is
        // left as is.
        if(getIntent().getIntExtra("imageResourse",0) != 0) {
            imageView.setImageResource(getIntent().getIntExtra("imageResourse", 0));
        }
    }

    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, PromptActivity.class);
        intent.putExtra("imageResourse",id);
        context.startActivity(intent);
    }
}
