/*
 * Shows the user's bonus point total above a fragment that fills the content frame. onCreate binds
 * the views, requests the total from the user service and writes the returned number into the
 * header. The fragment is added only on first creation, because the fragment manager restores it
 * after recreation. launch starts the screen with no extras.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.fragment.MineMyBonusPointsFragment;

import compat.json.Response;

import zenvavik.bean.MineBonusPointsBean;
import zenvavik.service.Services;

import retrofit.Call;
import retrofit.Retrofit;

public class MineMyBonusPointsActivity extends TitledActivity {

    @BindView(R.id.activity_item_mine_mine_bonus_points_num)
    TextView mActivityItemMineMineBonusPointsNum;
    @BindView(R.id.activity_mine_my_bonus_content)
    FrameLayout mActivityMineMyBonusContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_my_bonus_points);
        ButterKnife.bind(this);

        // The request is sent on every creation, recreation included, so the header is refreshed
        // each time.
        loadSwipeData();
        setTitle(this.getString(R.string.fragment_my_bonus_points));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.activity_mine_my_bonus_content, new MineMyBonusPointsFragment()).commit();
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MineMyBonusPointsActivity.class);
        context.startActivity(intent);
    }

    private void loadSwipeData() {
        Call<Response<MineBonusPointsBean>> swipeData = Services.userService.getMineBonusPoints();
        swipeData.enqueue(new retrofit.Callback<Response<MineBonusPointsBean>>() {

            @Override
            public void onResponse(retrofit.Response<Response<MineBonusPointsBean>> response, Retrofit retrofit) {
                // Returns early when there is no body, the code is -1 or the payload is missing,
                // leaving the header at its layout default. Other codes that come with a payload
                // still update the header.
                if (response.body() == null || response.body().getCode() == -1 || response.body().getPayload() == null) {
                    return;
                }
                int num = response.body().getPayload().getNum();
                // Concatenating with an empty string turns the int into text; for example, 120 is
                // shown as "120".
                mActivityItemMineMineBonusPointsNum.setText(num + "");
            }

            // Network failures are ignored and the header keeps its current text.
            @Override
            public void onFailure(Throwable error) {
            }
        });
    }


}
