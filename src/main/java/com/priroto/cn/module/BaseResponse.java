package com.priroto.cn.module;

import app.core.common.util.Logger;
import com.common.utils.res.StringResources;
import com.priroto.cn.R;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\u00002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0003\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\b&\u0018\0 \u0013*\u0004\b\0\u0010\u00012\b\u0012\u0004\u0012\u0002H\u00010\u0002:\u0001\u0013B\u0005\u00a2\u0006\u0002\u0010\u0003J\"\u0010\u0004\u001a\u00020\u00052\u000e\u0010\u0006\u001a\n\u0012\u0004\u0012\u00028\0\u0018\u00010\u00072\b\u0010\b\u001a\u0004\u0018\u00010\tH\u0016J(\u0010\n\u001a\u00020\u00052\u000e\u0010\u0006\u001a\n\u0012\u0004\u0012\u00028\0\u0018\u00010\u00072\u000e\u0010\u000b\u001a\n\u0012\u0004\u0012\u00028\0\u0018\u00010\fH\u0016J\u0010\u0010\r\u001a\u00020\u00052\u0006\u0010\u000e\u001a\u00020\u000fH&J\u0015\u0010\u0010\u001a\u00020\u00052\u0006\u0010\u0011\u001a\u00028\0H&\u00a2\u0006\u0002\u0010\u0012\u00a8\u0006\u0014"}, d2 = {"Lcom/priroto/cn/module/BaseResponse;", "T", "Lretrofit2/Callback;", "()V", "onFailure", "", "call", "Lretrofit2/Call;", "t", "", "onResponse", "response", "Lretrofit2/Response;", "responseError", "errorMessage", "", "responseSuccess", "data", "(Ljava/lang/Object;)V", "Companion", "app_release"})
public abstract class BaseResponse<T> implements Callback<T> {
    public static final Companion Companion;
    @NotNull
    private static String invalidAccessToken;
    @NotNull
    private static String invalidAccessKeyId;
    @NotNull
    private static String phoneNotFound;
    @NotNull
    private static String tokenPasswordDoesNotMatch;
    @NotNull
    private static String passwordDoesNotMatch;
    @NotNull
    private static String repeatOnline;

    @NotNull
    public static final String getInvalidAccessToken() {
        return invalidAccessToken;
    }

    @NotNull
    public static final String getInvalidAccessKeyId() {
        return invalidAccessKeyId;
    }

    @NotNull
    public static final String getPhoneNotFound() {
        return phoneNotFound;
    }

    @NotNull
    public static final String getTokenPasswordDoesNotMatch() {
        return tokenPasswordDoesNotMatch;
    }

    @NotNull
    public static final String getPasswordDoesNotMatch() {
        return passwordDoesNotMatch;
    }

    @NotNull
    public static final String getRepeatOnline() {
        return repeatOnline;
    }

    @Override
    public void onFailure(@Nullable Call<T> call, @Nullable Throwable t) {
        if (t == null) {
            Intrinsics.throwNpe();
        }

        String message = t.getMessage();
        if (message == null) {
            message = t.toString();
        }

        Logger.error(message, String.valueOf(call));
        String msg = t.getMessage();
        if (msg == null) {
            msg = message;
        }

        responseError(msg);
    }

    @Override
    public void onResponse(@Nullable Call<T> call, @Nullable Response<T> response) {
        if (response == null) {
            Intrinsics.throwNpe();
        }

        if (response.isSuccessful()) {
            responseSuccess(response.body());
        } else {
            try {
                ResponseBody errorResponse = response.errorBody();
                JSONObject jsonRoot = new JSONObject(errorResponse.string());
                String code = jsonRoot.getString("code");
                // Known server error codes are replaced by localized messages
                if (Intrinsics.areEqual(code, Companion.getInvalidAccessKeyId())) {
                    code = StringResources.INSTANCE.getString(R.string.invalid_access_key_id);
                } else if (Intrinsics.areEqual(code, Companion.getInvalidAccessToken())) {
                    code = StringResources.INSTANCE.getString(R.string.invalid_access_token);
                } else if (Intrinsics.areEqual(code, Companion.getPhoneNotFound())) {
                    code = StringResources.INSTANCE.getString(R.string.phone_not_found);
                } else if (Intrinsics.areEqual(code, Companion.getPasswordDoesNotMatch())) {
                    code = StringResources.INSTANCE.getString(R.string.password_does_not_match);
                } else if (Intrinsics.areEqual(code, Companion.getTokenPasswordDoesNotMatch())) {
                    code = StringResources.INSTANCE.getString(R.string.password_does_not_match);
                    SignOut.INSTANCE.signOut();
                } else if (Intrinsics.areEqual(code, Companion.getRepeatOnline())) {
                    code = StringResources.INSTANCE.getString(R.string.repeat_online);
                    Toaster.showToast(code);
                    SignOut.INSTANCE.signOut();
                } else {
                    Intrinsics.checkExpressionValueIsNotNull(code, "code");
                }

                this.responseError(code);
            } catch (Exception e) {
                e.printStackTrace();
                // A body that is not JSON or has no code still reaches the caller as an error.
                this.responseError(response.code() + " " + response.message());
            }

        }
    }

    public abstract void responseSuccess(T data);

    public abstract void responseError(@NotNull String errorMessage);

    static {
        invalidAccessToken = "InvalidAccessToken";
        invalidAccessKeyId = "InvalidAccessKeyId";
        phoneNotFound = "PhoneNotFound";
        tokenPasswordDoesNotMatch = "TokenPasswordDoesNotMatch";
        passwordDoesNotMatch = "PasswordDoesNotMatch";
        repeatOnline = "RepeatOnline";
        Companion = new Companion(null);
        invalidAccessToken = "InvalidAccessToken";
        invalidAccessKeyId = "InvalidAccessKeyId";
        phoneNotFound = "PhoneNotFound";
        tokenPasswordDoesNotMatch = "TokenPasswordDoesNotMatch";
        passwordDoesNotMatch = "PasswordDoesNotMatch";
        repeatOnline = "RepeatOnline";
    }

    @Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\r\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0014\u0010\u0003\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0014\u0010\u0007\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\u0006R\u0014\u0010\t\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u0006R\u0014\u0010\u000b\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\u0006R\u0014\u0010\r\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u000e\u0010\u0006R\u0014\u0010\u000f\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0010\u0010\u0006\u00a8\u0006\u0011"}, d2 = {"Lcom/priroto/cn/module/BaseResponse$Companion;", "", "()V", "INCORRECT_PASSWORD", "", "getINCORRECT_PASSWORD", "()Ljava/lang/String;", "INVALID_ACCESS_KEY_ID", "getINVALID_ACCESS_KEY_ID", "INVALID_ACCESS_TOKEN", "getINVALID_ACCESS_TOKEN", "PASSWORD_DOES_NOT_MATCH", "getPASSWORD_DOES_NOT_MATCH", "PHONE_NOT_FOUND", "getPHONE_NOT_FOUND", "REPEAT_ONLINE", "getREPEAT_ONLINE", "app_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final String getInvalidAccessToken() {
            return BaseResponse.invalidAccessToken;
        }

        @NotNull
        public final String getInvalidAccessKeyId() {
            return BaseResponse.invalidAccessKeyId;
        }

        @NotNull
        public final String getPhoneNotFound() {
            return BaseResponse.phoneNotFound;
        }

        @NotNull
        public final String getTokenPasswordDoesNotMatch() {
            return BaseResponse.tokenPasswordDoesNotMatch;
        }

        @NotNull
        public final String getPasswordDoesNotMatch() {
            return BaseResponse.passwordDoesNotMatch;
        }

        @NotNull
        public final String getRepeatOnline() {
            return BaseResponse.repeatOnline;
        }
    }
}
