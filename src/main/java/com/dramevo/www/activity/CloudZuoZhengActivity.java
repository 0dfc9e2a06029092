/*
 * Shows one specimen page by fetching data for an id passed in the launching intent, then loading
 * a main image, a name and up to two sample pictures into bound views. launcher stores the bean's
 * number as the "number" extra. onCreate binds the views, then initData reads that extra and
 * enqueues getZuoZheng. The callback passes a non-null payload to setData. Images load through
 * NbzGlide with a gray placeholder, side images without a picture are hidden, and the back image
 * just calls onBackPressed.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.utils.NbzGlide;

import common.ui.widget.StateNPSImageView;

import compat.json.Response;

import java.util.List;

import zenvavik.bean.CloudZuoZhengBean;
import zenvavik.bean.ZuoZhengResult;
import zenvavik.bean.ZuoZhengResultChild;
import zenvavik.bean.ZuoZhengResultChildChild;
import zenvavik.service.Services;

import retrofit.Retrofit;

import dorrenex.http.retrofit.AutoLoginCall;

public class CloudZuoZhengActivity extends BaseActivity {
    @BindView(R.id.activity_zuo_zheng_back_image)
    StateNPSImageView mActivityZuoZhengBackImage;//返回按钮
    @BindView(R.id.activity_zuo_zheng_title)
    TextView mActivityZuoZhengTitle;
    @BindView(R.id.zuo_zheng_big_image)
    ImageView mZuoZhengBigImage;//标本图片
    @BindView(R.id.zuo_zheng_text)
    TextView mZuoZhengText;//标本名字
    @BindView(R.id.zuo_zheng_left_image)
    ImageView mZuoZhengLeftImage;//左图
    @BindView(R.id.zuo_zheng_right_image)
    ImageView mZuoZhengRightImage;//右图

    /**
     * Id sent to getZuoZheng; it is read from the int "number" extra and widened to long.
     */
    private long mData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_zuo_zheng);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, so the views exist by the time the response arrives.
        initData();
        //返回按钮
        mActivityZuoZhengBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initData() {
        // launcher stores the number with putExtra(int), so getIntExtra finds it; 10 is used only
        // when the extra is absent.
        mData = getIntent().getIntExtra("number", 10);
        AutoLoginCall<Response<ZuoZhengResult>> zuoZheng = Services.courseServices.getZuoZheng(mData);
        // The request runs asynchronously, so setData touches the views only after onCreate has
        // returned.
        zuoZheng.enqueue(new retrofit.Callback<Response<ZuoZhengResult>>() {
            @Override
            public void onResponse(retrofit.Response<Response<ZuoZhengResult>> response, Retrofit retrofit) {
                Response<ZuoZhengResult> body = response.body();
                // A missing body or payload is skipped, leaving the screen with only its
                // placeholders.
                if (body == null || body.getPayload() == null) {
                    return;
                }
                ZuoZhengResult payload = body.getPayload();
                setData(payload);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Uses only the first list entry: its name fills the text view, and its first two sample
     * pictures fill the left and right images. Example: if that entry has exactly one sample
     * picture, the left image loads, then the second check fails and both side images are set to
     * GONE.
     */
    private void setData(ZuoZhengResult payload) {
        String image = payload.getImage();
        NbzGlide.with(this).load(image).placeholder(getResources().getColor(R.color.gray))
                .into(mZuoZhengBigImage);
        List<ZuoZhengResultChild> list = payload.getList();
        if (list != null && list.size() > 0) {
            mZuoZhengText.setText(list.get(0).getName());
            List<ZuoZhengResultChildChild> sample_pic_urls = list.get(0).getSample_pic_urls();
            // A list without index 0 or 1 is treated as having no first or second picture.
            String pic_big = sample_pic_urls.size() > 0 ? sample_pic_urls.get(0).getPic_big() : null;
            if (pic_big != null) {
                NbzGlide.with(this).load(pic_big).placeholder(getResources().getColor(R.color.gray))
                        .into(mZuoZhengLeftImage);
            } else {
                mZuoZhengLeftImage.setVisibility(View.GONE);
            }
            String pri_small = sample_pic_urls.size() > 1 ? sample_pic_urls.get(1).getPic_big() : null;
            if (pri_small != null) {
                NbzGlide.with(this).load(pri_small).placeholder(getResources().getColor(R.color.gray))
                        .into(mZuoZhengRightImage);
            } else {
                mZuoZhengLeftImage.setVisibility(View.GONE);
                mZuoZhengRightImage.setVisibility(View.GONE);
            }
        } else {
            // An empty or null list leaves the name text unset and hides only the right image.
            mZuoZhengRightImage.setVisibility(View.GONE);
        }
    }

    /**
     * Expects a non-null bean; its int number becomes the "number" extra that initData reads.
     */
    public static void launcher(Context context, CloudZuoZhengBean cloudZuoZhengBean) {
        Intent intent = new Intent(context, CloudZuoZhengActivity.class);
        int number = cloudZuoZhengBean.getNumber();
        intent.putExtra("number", number);
        context.startActivity(intent);
    }
}
