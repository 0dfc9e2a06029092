/*
 * Edits one profile field, either the nickname or the signature, chosen by the "tag" extra that
 * the static launch helpers set. onCreate shows the matching container, fills it from the cached
 * UserDetailInfo, and ties each clear icon's visibility to its field's text. The title bar's right
 * button acts by which container is visible: unchanged input just finishes, empty input shows a
 * toast, and otherwise the value goes into a BaseUserInfo and is sent through the user service. On
 * success the cached profile field named by the tag is updated and saved,
 * Controller.updateUserInfo is called, and the screen closes.
 */
package com.dramevo.www.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dramevo.www.R;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.manager.Controller;
import com.dramevo.www.utils.CallUtils;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import emoji.widget.EmojiEditText;

import zenvavik.bean.UserDetailInfo;
import zenvavik.bean.post.BaseUserInfo;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class ModifyActivity extends TitledActivity {
    @BindView(R.id.modify_nameContainer)
    View mNameContainer;
    @BindView(R.id.modify_nameEditText)
    EditText mNickNameEditText;

    /**
     * Has no binding annotation, so it stays null unless assigned elsewhere; onRightClick treats
     * null the same as visible.
     */
    LinearLayout mModifyPlaceContainer;

    /**
     * Request body for the update; only the field being edited is set on it before sending.
     */
    private BaseUserInfo mBaseUserInfo;

    /**
     * 签名
     */
    @BindView(R.id.modify_signatureContainer)
    LinearLayout mModifySignatureContainer;
    /**
     * 用户输入签名的编辑框
     */
    @BindView(R.id.modify_signatureEditText)
    EmojiEditText mModifySignatureEditText;
    /**
     * 清空签名按钮^_^
     */
    @BindView(R.id.modify_signatureClearImageView)
    ImageView mModifySignatureClearImageView;
    @BindView(R.id.modify_nameClearImageView)
    View mClearNameView;

    /**
     * Cached profile read once when the activity is constructed. It is used to fill the fields and
     * to detect unchanged input, and it may be null.
     */
    private UserDetailInfo mUDI = AccountCenter.getInstance().getUserDetailInfo();
    private static final String SIGNATURE = "signature";
    private static final String MODIFY_TAG = "tag";
    private static final String PLACE = "place";
    private static final String NAME = "name";
    private static final String GENDER = "gender";
    private static final int NAME_MAX_LENGTH = 20;
    private static final int NAME_MIN_LENGTH = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
        ButterKnife.bind(this);

        mBaseUserInfo = new BaseUserInfo();
        Intent intent = getIntent();
        // The tag decides which container becomes visible. Any other value, including the "place"
        // tag from modifyPlace, leaves both containers hidden.
        String tag = intent.getStringExtra(MODIFY_TAG);
        if (NAME.equals(tag)) {
            showNameContainer();
        } else if (SIGNATURE.equals(tag)) {
            showSignatureContainer();
        }

        // The listener is added after showNameContainer has already set the text, so the icon's
        // state right after opening comes from the layout, not from the filled-in text.
        mNickNameEditText.addTextChangedListener(new MyTestWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    mClearNameView.setVisibility(View.INVISIBLE);
                } else {
                    mClearNameView.setVisibility(View.VISIBLE);
                }
            }
        });


        mModifySignatureEditText.addTextChangedListener(new MyTestWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    mModifySignatureClearImageView.setVisibility(View.INVISIBLE);
                } else {
                    mModifySignatureClearImageView.setVisibility(View.VISIBLE);
                }
            }
        });

        // The right title button works as the save action, handled in onRightClick.
        getTitleBarRightTv().setText("完成");
    }

    @Override
    public void onRightClick() {
        // The action is picked by container visibility, not by the tag; onCreate makes at most one
        // of them visible.
        if (mNameContainer.getVisibility() == View.VISIBLE) {
            setBaseUserInfoNickName();
        } else if (mModifySignatureContainer.getVisibility() == View.VISIBLE) {
            setBaseUserInfoSignature();
        } else if (mModifyPlaceContainer == null || mModifyPlaceContainer.getVisibility() == View.VISIBLE) {
            finish();
        }
    }

    private void setBaseUserInfoNickName() {
        // Input is trimmed before comparing, so added surrounding spaces count as unchanged.
        // Example: cached "Tom" and input " Tom " finish the screen without a request.
        String nickname = mNickNameEditText.getText().toString().trim();
        if (mUDI != null && nickname.equals(mUDI.getNickname())) {
            //没有做出修改

            finish();
        } else if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showShortToast(R.string.nickname_non_null);
        } else if(nickname.length() > 10){
            System.out.println(nickname.length());
            ToastUtils.showShortToast("输入不多于10个字符");
        }else{
            mBaseUserInfo.setNickname(nickname);
            updateBaseUserInfo();

        }
    }

    private void setBaseUserInfoSignature() {
        // Follows the same order as the nickname path: unchanged, then empty, then send. No length
        // limit is checked for signatures.
        String signature = mModifySignatureEditText.getText().toString().trim();
        if (mUDI != null && signature.equals(mUDI.getSignature())) {
            //没有做出修改
            finish();
        } else if (TextUtils.isEmpty(signature)) {
            ToastUtils.showShortToast(R.string.signature_non_null);
        } else {
            mBaseUserInfo.setSignature(signature);
            updateBaseUserInfo();
        }
    }


    /**
     * 访问网络修改用户基本信息
     */
    private void updateBaseUserInfo() {
        // The call and the dialog are final so the dialog's cancel listener and the callback can
        // reach them.
        final AutoLoginCall<Response<Object>> call = Services.userService.updateUserInfo(mBaseUserInfo);
        final Dialog d = DialogUtils.showCancelableProgressDialog(ModifyActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling the progress dialog quietly cancels the request in flight.
                CallUtils.cancelQuietly(call);
            }
        });

        call.enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                // The tag is read again from the launching intent, so the cache update targets the
                // same field that was edited.
                Intent intent = getIntent();
                String tag = intent.getStringExtra(MODIFY_TAG);
                UserDetailInfo udi = AccountCenter.getInstance().getUserDetailInfo();

                // Without a cached profile the server change is still made, but nothing local is
                // updated before the screen closes.
                if (udi == null) {
                    // No cached profile to update locally.
                } else if (NAME.equals(tag)) {
                    udi.setNickname(mBaseUserInfo.getNickname());
                    // Each field is saved with its own key argument, then
                    // Controller.updateUserInfo is called.
                    AccountCenter.getInstance().saveUserDetailInfo(udi, "com.dramevo.www.nickname");
                    Controller.updateUserInfo();
                } else if (SIGNATURE.equals(tag)) {
                    udi.setSignature(mBaseUserInfo.getSignature());
                    AccountCenter.getInstance().saveUserDetailInfo(udi, "com.dramevo.www.signature");
                    Controller.updateUserInfo();
                } else if (GENDER.equals(tag)) {
                    udi.setGender(mBaseUserInfo.getGender());
                    AccountCenter.getInstance().saveUserDetailInfo(udi, "com.dramevo.www.gender");
                    Controller.updateUserInfo();
                }
                // Every successful response closes the screen, whatever the tag.
                finish();
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                // On failure a toast shows the error and the dialog is dismissed, leaving the
                // screen open so the user can try again.
                NetWorkErrorUtils.showToastOfNormalError(error);
                d.cancel();
            }
        });


    }

    private void showNameContainer() {
        mNameContainer.setVisibility(View.VISIBLE);
        // A null profile falls back to an empty string so setSelection gets a valid length; the
        // cursor lands at the end of the text.
        String nickname = mUDI == null ? "" : mUDI.getNickname();
        mNickNameEditText.setText(nickname);
        mNickNameEditText.setSelection(nickname.length());
        // Making the field focusable in touch mode and requesting focus gets it ready for typing
        // as soon as the screen opens.
        mNickNameEditText.setFocusable(true);
        mNickNameEditText.setFocusableInTouchMode(true);
        mNickNameEditText.requestFocus();
    }

    private void showSignatureContainer() {
        mModifySignatureContainer.setVisibility(View.VISIBLE);
        String userSignature = mUDI == null ? "" : mUDI.getSignature();
        mModifySignatureEditText.setText(userSignature);
        mModifySignatureEditText.setSelection(userSignature.length());
        mModifySignatureEditText.setFocusable(true);
        mModifySignatureEditText.setFocusableInTouchMode(true);
        mModifySignatureEditText.requestFocus();
    }


    /**
     * Both clear icons share this one handler, which empties both fields. Only one container is
     * shown, so the hidden field's reset has no visible effect.
     */
    @OnClick({R.id.modify_nameClearImageView, R.id.modify_signatureClearImageView})
    void clearName() {
        mNickNameEditText.setText("");
        mModifySignatureEditText.setText("");
    }

    /**
     * No-op TextWatcher, so the listeners above only need to override afterTextChanged.
     */
    class MyTestWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * The literal "tag" key matches MODIFY_TAG, which onCreate reads.
     */
    public static void modifyName(Context context) {
        Intent i = new Intent(context, ModifyActivity.class);
        i.putExtra("tag", NAME);
        context.startActivity(i);
    }


    public static void modifySignature(Context context) {
        Intent i = new Intent(context, ModifyActivity.class);
        i.putExtra("tag", SIGNATURE);
        context.startActivity(i);
    }

    /**
     * @param context 跳转到编辑所在地区的页面
     */
    public static void modifyPlace(Context context) {
        // With this tag, onCreate shows neither container, and onRightClick finishes because the
        // place container is null.
        Intent i = new Intent(context, ModifyActivity.class);
        i.putExtra("tag", PLACE);
        context.startActivity(i);
    }


}
