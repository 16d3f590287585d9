package com.priroto.cn.ui.sign.presenter;

import c.b.aq;
import c.w;

import com.core.base.RetrofitClient;
import com.common.core.prefs.PreferenceStore;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.GeneralBean;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.module.SignOut;
import com.priroto.cn.module.Toaster;
import com.priroto.cn.ui.sign.api.CodeApi;
import com.priroto.cn.ui.sign.api.RegisterApi;
import com.priroto.cn.ui.sign.api.TokenCodeApi;
import com.priroto.cn.ui.sign.api.VerificationApi;
import com.priroto.cn.ui.sign.iview.IVerificationCodeView;

import priroto.com.core.mvp.AbsPresenter;

import java.util.List;
import java.util.Map;

import org.c.a.d_2;
import org.c.a.e_2;

/**
 * Keeps path and token between the steps of the register, forgot-password and change-phone flows.
 * All results go back through view.
 */
public final class VerificationCodePresenter extends AbsPresenter<IVerificationCodeView> {

    /**
     * Needs at least two entries before any send call, since indexes 0 and 1 are read. A null or
     * shorter list throws before the request is made.
     */
    @e_2
    private List<String> path;
    /**
     * Set only by successful checks and by the "forgot" send. It is read back by
     * sendResetPhoneLastCode and submitNewPhone, so those must run after a check.
     */
    @e_2
    private String token;

    /**
     * 修改手机,忘记密码 的验证码接口
     */
    public final void sendVerificationCode(@d_2 final String phone) {
        RetrofitClient.Companion.create(CodeApi.class).getVerificationCode(path.get(0), path.get(1), phone)
                .a(new BaseResponse<GeneralBean>() {
                    @Override
                    public void responseSuccess(@d_2 GeneralBean data) {
                        // Only the "forgot" flow takes a token from the send response. Other flows
                        // leave the current token untouched.
                        if ("forgot".equals(path.get(1))) { // 忘记密码内，token
                            token = data.getToken();
                        }
                        Toaster.showToast("短信发送成功");
                    }

                    @Override
                    public void responseError(@d_2 String errorMessage) {
                        SignOut.INSTANCE.error(errorMessage);
                    }
                });
    }

    /**
     * 修改手机的提交最后验证码接口
     */
    public final void sendResetPhoneLastCode(@d_2 final String newPhone, @d_2 final String code) {
        // Sends two tokens: the application token and the one saved by the earlier check.
        RetrofitClient.Companion.create(VerificationApi.class).changePhone(BaseApplication.Companion.getInstance().getToken(), token, newPhone, code)
                .a(new BaseResponse<GeneralBean>() {
                    @Override
                    public void responseSuccess(@d_2 GeneralBean data) {
                        view.onSubmitSuccess();
                    }

                    @Override
                    public void responseError(@d_2 String errorMessage) {
                        // Only this error code gets its own toast. onRequestFailed(2) is sent for
                        // every error.
                        if (errorMessage.equals("InvalidPhoneCode")) {
                            Toaster.showToast("验证码失效");
                        }
                        view.onRequestFailed(2);
                    }
                });
    }

    /**
     * 1. 获取验证码, 校验手机号
     */
    public final void getRegisterVerificationCode(@d_2 final String phone) {
        RetrofitClient.Companion.create(TokenCodeApi.class).getVerificationCodeByPhone(path.get(0), path.get(1), BaseApplication.Companion.getInstance().getToken(), phone)
                .a(new BaseResponse<GeneralBean>() {
                    @Override
                    public void responseSuccess(@d_2 GeneralBean data) {
                        Toaster.showToast("短信发送成功");
                    }

                    @Override
                    public void responseError(@d_2 String errorMessage) {
                        SignOut.INSTANCE.error(errorMessage);
                    }
                });
    }

    public final void sendResetPhoneVerificationCode() {
        RetrofitClient.Companion.create(TokenCodeApi.class).getVerificationCode(path.get(0), path.get(1), BaseApplication.Companion.getInstance().getToken())
                .a(new BaseResponse<GeneralBean>() {
                    @Override
                    public void responseSuccess(@d_2 GeneralBean data) {
                        Toaster.showToast("短信发送成功");
                    }

                    @Override
                    public void responseError(@d_2 String errorMessage) {
                        SignOut.INSTANCE.error(errorMessage);
                    }
                });

    }

    /**
     * 检查重置密码验证码
     */
    public final void checkResetPasswordCode(@d_2 String code) {
        RetrofitClient.Companion.create(VerificationApi.class).checkResetPassword(BaseApplication.Companion.getInstance().getToken(), code)
                .a(new BaseResponse<GeneralBean>() {
                    @Override
                    public void responseSuccess(@d_2 GeneralBean data) {
                        token = data.getToken();
                        view.onCodeChecked();
                    }

                    @Override
                    public void responseError(@d_2 String errorMessage) {
                        SignOut.INSTANCE.error(errorMessage);
                        // 1 marks a failed code check, and 2 marks a failed final submit.
                        view.onRequestFailed(1);
                    }
                });
    }

    /**
     * 检查修改手机验证码
     */
    public final void checkResetPhoneCode(@d_2 String code) {
        RetrofitClient.Companion.create(VerificationApi.class).checkResetPhone(BaseApplication.Companion.getInstance().getToken(), code)
                .a(new BaseResponse<GeneralBean>() {
                    @Override
                    public void responseSuccess(@d_2 GeneralBean data) {
                        token = data.getToken();
                        view.onCodeChecked();
                    }

                    @Override
                    public void responseError(@d_2 String errorMessage) {
                        SignOut.INSTANCE.error(errorMessage);
                        view.onRequestFailed(1);
                    }
                });
    }

    /**
     * 修改手机的提交新号码
     */
    public final void submitNewPhone(@d_2 final String newPhone) {
        // The stored token is passed in place of a code here, so checkResetPhoneCode must have
        // succeeded first. On success the token is replaced and an SMS is requested for newPhone.
        RetrofitClient.Companion.create(VerificationApi.class).checkResetPhone(BaseApplication.Companion.getInstance().getToken(), token)
                .a(new BaseResponse<GeneralBean>() {
                    @Override
                    public void responseSuccess(@d_2 GeneralBean data) {
                        token = data.getToken();
                        // Path has to be switched before the next call, because
                        // getRegisterVerificationCode reads path.get(0) and path.get(1) to build
                        // its request.
                        path = c.b.t.b("secure", "phone");
                        getRegisterVerificationCode(newPhone);
                    }

                    @Override
                    public void responseError(@d_2 String errorMessage) {
                        SignOut.INSTANCE.error(errorMessage);
                        if (errorMessage.equals("InvalidPhoneCode")) {
                            Toaster.showToast("验证码失效");
                        }
                        view.onRequestFailed(2);
                    }
                });
    }

    /**
     * 1. 校验手机验证码
     */
    public final void checkCode(@d_2 String phone, @d_2 String code) {
        RetrofitClient.Companion.create(VerificationApi.class).verifyPhoneCode(phone, code)
                .a(new BaseResponse<GeneralBean>() {
                    @Override
                    public void responseSuccess(@d_2 GeneralBean data) {
                        token = data.getToken();
                        view.onCodeChecked();
                    }

                    @Override
                    public void responseError(@d_2 String errorMessage) {
                        SignOut.INSTANCE.error(errorMessage);
                        view.onRequestFailed(1);
                    }
                });
    }

    /**
     * 2. 提交完整注册信息(手机,验证码,密码)
     */
    public final void sendRegisterBody(@d_2 String phone, @d_2 String password,
                          @d_2 String code, @d_2 String deviceId) {
        // The body always holds phone, password and securityCode.
        Map<String, String> params = c.b.aq.b(
                new w("phone", phone),
                new w("password", password),
                new w("securityCode", code));
        // The deviceId pair is used only when a token is already stored under token_key, as after
        // an earlier successful registration.
        if (PreferenceStore.INSTANCE.contains("token_key")) {
            aq.a(params, new w("deviceId", deviceId));
        }
        sendRegisterRequest(params);
    }

    private final void sendRegisterRequest(Map<String, String> body) {
        RetrofitClient.Companion.create(RegisterApi.class).register(body).a(new BaseResponse<GeneralBean>() {
            @Override
            public void responseSuccess(@d_2 GeneralBean data) {
                // This key is the one sendRegisterBody checks, so after this call later
                // registrations include deviceId.
                PreferenceStore.INSTANCE.put("token_key", data.getToken()); // 注册成功的 token 保存
                view.onSubmitSuccess();
            }

            @Override
            public void responseError(@d_2 String errorMessage) {
                SignOut.INSTANCE.error(errorMessage);
                view.onRequestFailed(2);
            }
        });
    }

    // get set
    @e_2
    public final String getToken() {
        return token;
    }

    public final void setToken(@e_2 String token) {
        this.token = token;
    }

    /**
     * Set this before any send call.
     */
    public final void setPath(@e_2 List<String> path) {
        this.path = path;
    }

    @e_2
    public final List<String> getPath() {
        return path;
    }

    public VerificationCodePresenter(@d_2 IVerificationCodeView view) {
        super(view);
    }
}
