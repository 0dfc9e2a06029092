/*
 * Shows the signed-in user's mobile number in masked form and, when the logout text is tapped,
 * sends a signed offVerify request for that number. On success it shows the code-sent toast, opens
 * LogOutDeatilActivity with an "isregister" extra and finishes itself. On failure it only shows a
 * toast.
 */
package com.dramevo.www.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.utils.MathUtils;
import com.dramevo.www.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.post.SendSms;
import zenvavik.service.Services;

import retrofit.Call;

public class LogOutActivity extends TitledActivityV2 {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_logout)
    TextView tvLogout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_log_out);

        ButterKnife.bind(this);

        setTitleTv("注销账号");

        // The mobile is masked before display, so 13812345678 shows as 138****5678; a number of 10
        // characters or fewer shows as empty text.
        String phone = changPhoneNumber(AccountCenter.getInstance().getUserDetailInfo().getMobile());
        tvPhone.setText(phone);

    }


    @OnClick(R.id.tv_logout)
    public void onViewClicked() {
        String mobile = AccountCenter.getInstance().getUserDetailInfo().getMobile();

        long timestamp = System.currentTimeMillis();
        SendSms sendSms = new SendSms();
        sendSms.setMobile(mobile);
        sendSms.setTimestamp(timestamp);
        // The signature input is the unmasked mobile followed directly by the millisecond
        // timestamp, which is the same value set in the timestamp field.
        String str = mobile + timestamp;
        String sign = MathUtils.getHmacString(str);
        sendSms.setSign(sign);

        Call<Response<String>> call = Services.userService.offVerify(sendSms);
        call.enqueue(new ListenerCallback<Response<String>>() {
            @Override
            public void onResponse(Response<String> stringResponse) {

                ToastUtils.showLongToast(getString(R.string.vcode_sended));

                Intent intent = new Intent(LogOutActivity.this, LogOutDeatilActivity.class);
                intent.putExtra("isregister", true);
                startActivity(intent);

                // Finishing removes this screen from the back stack, so going back from the detail
                // screen does not return here.
                finish();

            }

            @Override
            public void onErrorResponse(InvocationError error) {
                ToastUtils.showLongToast("验证码发送失败，请稍后再试");


            }
        });

    }


    /**
     * Keeps characters 0 to 2, puts four asterisks in place of characters 3 to 6 and keeps
     * characters 7 to 10, dropping anything after them; input of length 10 or less returns "".
     */
    public static String changPhoneNumber(String str) {
        StringBuffer sb = new StringBuffer();
        if (str.length() > 10) {
            String strH = str.substring(0, 3);
            sb.append(strH);
            String hide = str.substring(3, 7);
            hide = hide.replace(hide, "****");
            sb.append(hide);
            String strL = str.substring(7, 11);
            sb.append(strL);

            return sb.toString();
        }
        return "";
    }


}
