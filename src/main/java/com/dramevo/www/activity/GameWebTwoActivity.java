/*
 * Opens the WebActivityActivity behaviour as its own screen, passing only the url extra, so no
 * title is set here.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 兵棋推演页面：与活动页面相同（页面自带标题栏，通过 "control" 返回，同站点页面加载完后收到登录信息）
 */
public class GameWebTwoActivity extends WebActivityActivity {

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, GameWebTwoActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
