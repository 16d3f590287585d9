package com.priroto.cn.ui.course;

import com.core.base.IView;
import com.priroto.cn.bean.OutInternalCourse;

import java.util.ArrayList;

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J$\u0010\u0002\u001a\u00020\u00032\u001a\u0010\u0004\u001a\u0016\u0012\u0004\u0012\u00020\u0006\u0018\u00010\u0005j\n\u0012\u0004\u0012\u00020\u0006\u0018\u0001`\u0007H&¨\u0006\b"}, d2 = {"Lcom/priroto/cn/ui/course/InternalCourseView;", "Lcom/core/base/IView;", "callback", "", "list", "Ljava/util/ArrayList;", "Lcom/priroto/cn/bean/OutInternalCourse;", "Lkotlin/collections/ArrayList;", "app_release"})
public interface InternalCourseView extends IView {
   void callback(@Nullable ArrayList<OutInternalCourse> list);
}
