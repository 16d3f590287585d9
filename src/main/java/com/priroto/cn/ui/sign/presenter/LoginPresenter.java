/*
 * All three sign-ins share SessionResponse: tourist by device id, phone with password, and phone
 * with SMS code. On success it saves the answer's token and id under token_key and userId_key in
 * KeyValueStore, then calls the view's loginSuccess. On failure it goes to SignOut and then to
 * loginFail. sendCode only requests the user/login code and shows a toast, with no view callback.
 */
package com.priroto.cn.ui.sign.presenter;

import com.core.base.RetrofitClient;
import com.core.base.storage.KeyValueStore;
import com.priroto.cn.bean.GeneralBean;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.module.SignOut;
import com.priroto.cn.module.Toaster;
import com.priroto.cn.ui.sign.api.CodeApi;
import com.priroto.cn.ui.sign.api.LoginApi;
import com.priroto.cn.ui.sign.iview.ILoginView;

import java.util.HashMap;
import java.util.Map;

import priroto.com.core.mvp.AbsPresenter;

/** Signs in (tourist, password or SMS code) and keeps the session in the prefs store. */
public final class LoginPresenter extends AbsPresenter<ILoginView> {

    public LoginPresenter(ILoginView view) {
        super(view);
    }

    public final void signWithTourists(String udid) {
        RetrofitClient.Companion.createService(LoginApi.class).signWithTourists(udid).enqueue(new SessionResponse());
    }

    /** type is the field that carries secret: "password" or "code". */
    public final void login(String phone, String type, String secret, String udid) {
        // For example, login(p, "code", "4821", d) sends {phone=p, code=4821, deviceId=d}. The key
        // for secret is type itself, so any other type value becomes a field of that name.
        Map<String, String> fields = new HashMap<>();
        fields.put("phone", phone);
        fields.put(type, secret);
        fields.put("deviceId", udid);
        RetrofitClient.Companion.createService(LoginApi.class).login(fields).enqueue(new SessionResponse());
    }

    public final void sendCode(String phone) {
        // Scope "user" and flow "login" give the path user/login/code.
        RetrofitClient.Companion.createService(CodeApi.class).getVerificationCode("user", "login", phone)
                .enqueue(new BaseResponse<GeneralBean>() {
                    @Override
                    public void responseSuccess(GeneralBean data) {
                        Toaster.showToast("短信发送成功");
                    }

                    @Override
                    public void responseError(String errorMessage) {
                        // On failure the view is not told.
                        SignOut.INSTANCE.error(errorMessage);
                    }
                });
    }

    /** Keeps the token and user id that BaseApplication.setLoginState reads. */
    private final class SessionResponse extends BaseResponse<GeneralBean> {
        @Override
        public void responseSuccess(GeneralBean data) {
            // Saved before loginSuccess, so the view's handler already finds the new session
            // stored.
            KeyValueStore.INSTANCE.put("token_key", data.getToken());
            KeyValueStore.INSTANCE.put("userId_key", data.getId());
            view.loginSuccess();
        }

        @Override
        public void responseError(String errorMessage) {
            SignOut.INSTANCE.error(errorMessage);
            view.loginFail();
        }
    }
}
