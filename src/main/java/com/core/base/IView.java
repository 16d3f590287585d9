package com.core.base;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 8},
   bv = {1, 0, 2},
   d1 = {"\u0000\n\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\bf\u0018\u00002\u00020\u0001¨\u0006\u0002"},
   d2 = {"Lcom/core/base/IView;", "", "core_release"}
)
public interface IView {
}
