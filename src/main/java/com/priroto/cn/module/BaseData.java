package com.priroto.cn.module;

import com.priroto.cn.bean.CourseBean;
import com.priroto.cn.bean.Profile;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\0 \u000f2\u00020\u0001:\u0002\u000f\u0010B\u0005\u00a2\u0006\u0002\u0010\u0002R\u001c\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001c\u0010\t\u001a\u0004\u0018\u00010\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000e\u00a8\u0006\u0011"}, d2 = {"Lcom/priroto/cn/module/BaseData;", "", "()V", "data", "Lcom/priroto/cn/bean/CourseBean;", "getData", "()Lcom/priroto/cn/bean/CourseBean;", "setData", "(Lcom/priroto/cn/bean/CourseBean;)V", "profile", "Lcom/priroto/cn/bean/Profile;", "getProfile", "()Lcom/priroto/cn/bean/Profile;", "setProfile", "(Lcom/priroto/cn/bean/Profile;)V", "Companion", "HolderData", "app_release"})
public final class BaseData {
    public static final Companion Companion = new Companion(null);
    @Nullable
    private CourseBean data;
    @Nullable
    private Profile profile;

    @Nullable
    public final CourseBean getData() {
        return this.data;
    }

    public final void setData(@Nullable CourseBean data) {
        this.data = data;
    }

    public final void setProfile(@Nullable Profile profile) {
        this.profile = profile;
    }

    @Nullable
    public final Profile getProfile() {
        return this.profile;
    }

    @Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u00c2\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007"}, d2 = {"Lcom/priroto/cn/module/BaseData$HolderData;", "", "()V", "instance", "Lcom/priroto/cn/module/BaseData;", "getInstance", "()Lcom/priroto/cn/module/BaseData;", "app_release"})
    private static final class HolderData {
        public static HolderData INSTANCE = null;
        @NotNull
        private static BaseData instance = null;

        @NotNull
        public final BaseData getInstance() {
            return instance;
        }

        static {
            new HolderData();
        }

        private HolderData() {
            INSTANCE = this;
            instance = new BaseData();
        }
    }

    @Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0011\u0010\u0003\u001a\u00020\u00048F\u00a2\u0006\u0006\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007"}, d2 = {"Lcom/priroto/cn/module/BaseData$Companion;", "", "()V", "instance", "Lcom/priroto/cn/module/BaseData;", "getInstance", "()Lcom/priroto/cn/module/BaseData;", "app_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final BaseData getInstance() {
            return HolderData.INSTANCE.getInstance();
        }
    }
}
