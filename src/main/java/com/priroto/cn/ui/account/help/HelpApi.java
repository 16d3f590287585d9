package com.priroto.cn.ui.account.help;

import com.priroto.cn.bean.HelpBean;

import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Describe: 帮助
 *
 */
@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0014\u0010\u0002\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00050\u00040\u0003H'\u00a8\u0006\u0006"}, d2 = {"Lcom/priroto/cn/ui/account/help/HelpApi;", "", "getHelpList", "Lretrofit2/Call;", "", "Lcom/priroto/cn/bean/HelpBean;", "app_release"})
public interface HelpApi {
    @GET("help")
    @NotNull
    Call<List<HelpBean>> getHelpList();
}
