package com.priroto.cn.ui.main;

import com.priroto.cn.bean.CourseBean;

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0012\u0010\u0002\u001a\u00020\u00032\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005H&\u00a8\u0006\u0006", d2 = {"Lcom/priroto/cn/ui/main/ICallbackCourseBean;",
        "", "callback", "", "bean", "Lcom/priroto/cn/bean/CourseBean;", "app_release"})
public interface ICallbackCourseBean {
    void callback(@Nullable CourseBean courseBean);
}
