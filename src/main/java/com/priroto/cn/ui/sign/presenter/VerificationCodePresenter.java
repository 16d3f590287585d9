/*
 * Runs the SMS verification code flows for registration, forgotten password and changing the phone
 * number, and reports results to an IVerificationCodeView. Each request is an asynchronous
 * Retrofit call whose BaseResponse callback updates state, shows a toast or calls the view. Two
 * fields are shared across calls: path supplies the first two arguments of the code-request
 * endpoints, and token holds the temporary token returned by the server. Call setPath before any
 * method that reads path. The check methods, or a forgot-flow code request, must fill token before
 * sendResetPhoneLastCode or submitNewPhone send it. Registration goes checkCode, then
 * sendRegisterBody.
 */
package com.priroto.cn.ui.sign.presenter;

import com.core.base.RetrofitClient;
import com.core.base.storage.KeyValueStore;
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

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VerificationCodePresenter extends AbsPresenter<IVerificationCodeView> {

    /**
     * A two-segment route: index 0 and index 1 become the first two arguments of every
     * code-request call, so it must hold at least two elements first. submitNewPhone replaces it
     * with ["secure", "phone"].
     */
    @Nullable
    private List<String> path;
    /**
     * A short-lived server token written by the check responses, by the forgot-password code
     * request and by submitNewPhone. It is read back by sendResetPhoneLastCode and submitNewPhone,
     * and it is separate from the application's login token.
     */
    @Nullable
    private String token;

    /**
     * 修改手机,忘记密码 的验证码接口
     */
    public final void sendVerificationCode(@NotNull final String phone) {
        // The phone number is sent without the application token, so this request works before the
        // user is logged in.
        RetrofitClient.Companion.createService(CodeApi.class).getVerificationCode(path.get(0), path.get(1), phone)
                .enqueue(new BaseResponse<GeneralBean>() {
                    @Override
                    public void responseSuccess(@NotNull GeneralBean data) {
                        // Only the forgot route keeps the returned token. For example, with path
                        // ["x", "forgot"] the token is stored, while any other second segment
                        // discards it.
                        if ("forgot".equals(path.get(1))) { // 忘记密码内，token
                            token = data.getToken();
                        }
                        Toaster.showToast("短信发送成功");
                    }

                    @Override
                    public void responseError(@NotNull String errorMessage) {
                        // Failures go only to SignOut.error, and the view is not notified.
                        SignOut.INSTANCE.error(errorMessage);
                    }
                });
    }

    /**
     * 修改手机的提交最后验证码接口
     */
    public final void sendResetPhoneLastCode(@NotNull final String newPhone, @NotNull final String code) {
        // Sends the application login token together with the token saved by an earlier phone-code
        // check.
        RetrofitClient.Companion.createService(VerificationApi.class).changePhone(BaseApplication.Companion.getInstance().getToken(), token, newPhone, code)
                .enqueue(new BaseResponse<GeneralBean>() {
                    @Override
                    public void responseSuccess(@NotNull GeneralBean data) {
                        view.resetPhoneDone();
                    }

                    @Override
                    public void responseError(@NotNull String errorMessage) {
                        // Only the exact error string "InvalidPhoneCode" shows the expired-code
                        // toast. The view still gets failure code 2 for every error.
                        if (errorMessage.equals("InvalidPhoneCode")) {
                            Toaster.showToast("验证码失效");
                        }
                        view.checkCodeFail(2);
                    }
                });
    }

    /**
     * 1. 获取验证码, 校验手机号
     */
    public final void getRegisterVerificationCode(@NotNull final String phone) {
        // Unlike sendVerificationCode, this includes the login token and ignores any token in the
        // response. submitNewPhone also calls it after switching path.
        RetrofitClient.Companion.createService(TokenCodeApi.class).getVerificationCodeByPhone(path.get(0), path.get(1), BaseApplication.Companion.getInstance().getToken(), phone)
                .enqueue(new BaseResponse<GeneralBean>() {
                    @Override
                    public void responseSuccess(@NotNull GeneralBean data) {
                        Toaster.showToast("短信发送成功");
                    }

                    @Override
                    public void responseError(@NotNull String errorMessage) {
                        SignOut.INSTANCE.error(errorMessage);
                    }
                });
    }

    public final void sendResetPhoneVerificationCode() {
        // Takes no phone argument; the request carries only the path segments and the login token.
        RetrofitClient.Companion.createService(TokenCodeApi.class).getVerificationCode(path.get(0), path.get(1), BaseApplication.Companion.getInstance().getToken())
                .enqueue(new BaseResponse<GeneralBean>() {
                    @Override
                    public void responseSuccess(@NotNull GeneralBean data) {
                        Toaster.showToast("短信发送成功");
                    }

                    @Override
                    public void responseError(@NotNull String errorMessage) {
                        SignOut.INSTANCE.error(errorMessage);
                    }
                });

    }

    /**
     * 检查重置密码验证码
     */
    public final void checkResetPasswordCode(@NotNull String code) {
        RetrofitClient.Companion.createService(VerificationApi.class).checkResetPassword(BaseApplication.Companion.getInstance().getToken(), code)
                .enqueue(new BaseResponse<GeneralBean>() {
                    @Override
                    public void responseSuccess(@NotNull GeneralBean data) {
                        // The token is stored before the view is told, so a follow-up submit in
                        // the view callback can already use it. Check-stage failures report 1,
                        // while submit-stage failures elsewhere report 2.
                        token = data.getToken();
                        view.checkCodeSuccess();
                    }

                    @Override
                    public void responseError(@NotNull String errorMessage) {
                        SignOut.INSTANCE.error(errorMessage);
                        view.checkCodeFail(1);
                    }
                });
    }

    /**
     * 检查修改手机验证码
     */
    public final void checkResetPhoneCode(@NotNull String code) {
        // Same flow as checkResetPasswordCode, but against the phone-change check endpoint.
        RetrofitClient.Companion.createService(VerificationApi.class).checkResetPhone(BaseApplication.Companion.getInstance().getToken(), code)
                .enqueue(new BaseResponse<GeneralBean>() {
                    @Override
                    public void responseSuccess(@NotNull GeneralBean data) {
                        token = data.getToken();
                        view.checkCodeSuccess();
                    }

                    @Override
                    public void responseError(@NotNull String errorMessage) {
                        SignOut.INSTANCE.error(errorMessage);
                        view.checkCodeFail(1);
                    }
                });
    }

    /**
     * 修改手机的提交新号码
     */
    public final void submitNewPhone(@NotNull final String newPhone) {
        // Passes the stored token as the second argument of checkResetPhone. On success it chains
        // straight into requesting a code for newPhone.
        RetrofitClient.Companion.createService(VerificationApi.class).checkResetPhone(BaseApplication.Companion.getInstance().getToken(), token)
                .enqueue(new BaseResponse<GeneralBean>() {
                    @Override
                    public void responseSuccess(@NotNull GeneralBean data) {
                        token = data.getToken();
                        // Must be assigned before the next line, because
                        // getRegisterVerificationCode reads path.get(0) and path.get(1).
                        path = CollectionsKt.listOf("secure", "phone");
                        getRegisterVerificationCode(newPhone);
                    }

                    @Override
                    public void responseError(@NotNull String errorMessage) {
                        SignOut.INSTANCE.error(errorMessage);
                        if (errorMessage.equals("InvalidPhoneCode")) {
                            Toaster.showToast("验证码失效");
                        }
                        view.checkCodeFail(2);
                    }
                });
    }

    /**
     * 1. 校验手机验证码
     */
    public final void checkCode(@NotNull String phone, @NotNull String code) {
        // No login token is sent, which fits the first registration step. On success the returned
        // token is kept and the view moves on.
        RetrofitClient.Companion.createService(VerificationApi.class).verifyPhoneCode(phone, code)
                .enqueue(new BaseResponse<GeneralBean>() {
                    @Override
                    public void responseSuccess(@NotNull GeneralBean data) {
                        token = data.getToken();
                        view.checkCodeSuccess();
                    }

                    @Override
                    public void responseError(@NotNull String errorMessage) {
                        SignOut.INSTANCE.error(errorMessage);
                        view.checkCodeFail(1);
                    }
                });
    }

    /**
     * 2. 提交完整注册信息(手机,验证码,密码)
     */
    public final void sendRegisterBody(@NotNull String phone, @NotNull String password,
                          @NotNull String code, @NotNull String deviceId) {
        // Built as a mutable map so that deviceId can be added afterwards.
        Map<String, String> params = MapsKt.mutableMapOf(
                new Pair("phone", phone),
                new Pair("password", password),
                new Pair("securityCode", code));
        // deviceId is added only when a value is already stored under "token_key", for example
        // after an earlier successful registration. With no stored key, only the three fields
        // phone, password and securityCode are sent.
        if (KeyValueStore.INSTANCE.contains("token_key")) {
            params.put("deviceId", deviceId);
        }
        sendRegisterRequest(params);
    }

    private final void sendRegisterRequest(Map<String, String> body) {
        RetrofitClient.Companion.createService(RegisterApi.class).register(body).enqueue(new BaseResponse<GeneralBean>() {
            @Override
            public void responseSuccess(@NotNull GeneralBean data) {
                // Overwrites any earlier stored token, so the next sendRegisterBody call will
                // include deviceId.
                KeyValueStore.INSTANCE.put("token_key", data.getToken()); // 注册成功的 token 保存
                view.registerDone();
            }

            @Override
            public void responseError(@NotNull String errorMessage) {
                SignOut.INSTANCE.error(errorMessage);
                // Registration failures use code 2, the same as the other submit-stage failures.
                view.checkCodeFail(2);
            }
        });
    }

    // get set
    @Nullable
    public final String getToken() {
        return token;
    }

    public final void setToken(@Nullable String token) {
        this.token = token;
    }

    public final void setPath(@Nullable List<String> path) {
        this.path = path;
    }

    @Nullable
    public final List<String> getPath() {
        return path;
    }

    /**
     * The view goes to AbsPresenter, and every callback here reaches it through the inherited view
     * field.
     */
    public VerificationCodePresenter(@NotNull IVerificationCodeView view) {
        super(view);
    }
}
