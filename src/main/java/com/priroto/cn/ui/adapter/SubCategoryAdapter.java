package com.priroto.cn.ui.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.bean.TypesBeanX;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;

import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.Deprecated(message = "")
@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u0007\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001\u001aB\u0013\u0012\f\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004\u00a2\u0006\u0002\u0010\u0006J\b\u0010\u0010\u001a\u00020\u0011H\u0016J\u001a\u0010\u0012\u001a\u00020\u00132\b\u0010\u0014\u001a\u0004\u0018\u00010\u00022\u0006\u0010\u0015\u001a\u00020\u0011H\u0016J\u001a\u0010\u0016\u001a\u00020\u00022\b\u0010\u0017\u001a\u0004\u0018\u00010\u00182\u0006\u0010\u0019\u001a\u00020\u0011H\u0016R\"\u0010\u0007\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\fR \u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0006\u00a8\u0006\u001b", d2 = {"Lcom/priroto/cn/ui/adapter/HomeAdapter;",
        "Landroid/support/v7/widget/RecyclerView$Adapter;", "Lcom/priroto/cn/ui/adapter/HomeAdapter$HomeHolder;", "types",
        "", "Lcom/priroto/cn/bean/TypesBeanX;", "(Ljava/util/List;)V", "onCourseItemClickListener",
        "Lcom/priroto/cn/widget/recycler/BaseRecyclerViewHolder$OnItemClickListener;", "getOnCourseItemClickListener",
        "()Lcom/priroto/cn/widget/recycler/BaseRecyclerViewHolder$OnItemClickListener;", "setOnCourseItemClickListener",
        "(Lcom/priroto/cn/widget/recycler/BaseRecyclerViewHolder$OnItemClickListener;)V", "getTypes",
        "()Ljava/util/List;", "setTypes", "getItemCount", "", "onBindViewHolder", "", "holder", "position",
        "onCreateViewHolder", "parent", "Landroid/view/ViewGroup;", "viewType", "HomeHolder", "app_release"})
public final class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.CourseViewHolder> {
	@Nullable
	private BaseRecyclerViewHolder.OnItemClickListener<TypesBeanX> onCourseItemClickListener;
	@NotNull
	private List<TypesBeanX> types;

	public SubCategoryAdapter(@NotNull List<TypesBeanX> list) {
		super();
		Intrinsics.checkParameterIsNotNull(list, "types");
		this.types = list;
	}

	@Nullable
	public final BaseRecyclerViewHolder.OnItemClickListener<TypesBeanX> getOnCourseItemClickListener() {
		return this.onCourseItemClickListener;
	}

	@NotNull
	public final List<TypesBeanX> getTypes() {
		return this.types;
	}

	public final void setOnCourseItemClickListener(@Nullable BaseRecyclerViewHolder.OnItemClickListener<TypesBeanX> onItemClickListener) {
		this.onCourseItemClickListener = onItemClickListener;
	}

	public final void setTypes(@NotNull List<TypesBeanX> list) {
		Intrinsics.checkParameterIsNotNull(list, "<set-?>");
		this.types = list;
	}

	public void bindItem(@Nullable CourseViewHolder courseViewHolder, int position) {
		TypesBeanX typesBeanX = this.types.get(position);
		if (courseViewHolder == null) {
			Intrinsics.throwNpe();
		}
		courseViewHolder.bindPicture(typesBeanX);
		// The texts do not wait for the picture, which may fail or come late to a recycled row.
		courseViewHolder.bindText(typesBeanX);
		if (this.onCourseItemClickListener != null) {
			BaseRecyclerViewHolder.OnItemClickListener<TypesBeanX> onItemClickListener = this.onCourseItemClickListener;
			if (onItemClickListener == null) {
				Intrinsics.throwNpe();
			}
			courseViewHolder.setOnItemClickListener(onItemClickListener,typesBeanX);
		}
	}

	@Override
	public int getItemCount() {
		return this.types.size();
	}

	@Override
	public void onBindViewHolder(CourseViewHolder holder, int position) {
		bindItem(holder,position);
	}

	@Override
	public CourseViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
		return newHolder(group,viewType);
	}

	@NotNull
	public CourseViewHolder newHolder(@Nullable ViewGroup viewGroup, int viewType) {
		if (viewGroup == null) {
			Intrinsics.throwNpe();
		}
		View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course, viewGroup, false);
		Intrinsics.checkExpressionValueIsNotNull(inflate, "itemView");
		return new CourseViewHolder(inflate);
	}

	@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u000e\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u0002J\u000e\u0010\t\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u0002\u00a8\u0006\n", d2 = {"Lcom/priroto/cn/ui/adapter/HomeAdapter$HomeHolder;",
            "Lcom/priroto/cn/widget/recycler/BaseRecyclerViewHolder;", "Lcom/priroto/cn/bean/TypesBeanX;", "itemView",
            "Landroid/view/View;", "(Landroid/view/View;)V", "bind", "", "bean", "bindData", "app_release"})
	public static final class CourseViewHolder extends BaseRecyclerViewHolder<TypesBeanX> {
		public CourseViewHolder(@NotNull View view) {
			super(view);
			Intrinsics.checkParameterIsNotNull(view, "itemView");
		}

		public final void bindPicture(@NotNull final TypesBeanX typesBeanX) {
			Intrinsics.checkParameterIsNotNull(typesBeanX, "bean");
			Glide.with(this.itemView.getContext()).load(typesBeanX.getPicture()).centerCrop().placeholder(R.mipmap.place_holder_bg)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into((AppCompatImageView) this.itemView.findViewById(ResourceIds.ViewIds.coursesImageView));
		}

		public final void bindText(@NotNull TypesBeanX typesBeanX) {
			Intrinsics.checkParameterIsNotNull(typesBeanX, "bean");
			this.itemView.findViewById(ResourceIds.ViewIds.isNewImageView).setVisibility(typesBeanX.isNewer() ? View.VISIBLE : View.GONE);
			this.itemView.findViewById(ResourceIds.ViewIds.playCourseView).setVisibility(View.VISIBLE);
			((TextView) this.itemView.findViewById(ResourceIds.ViewIds.courseContent)).setText(typesBeanX.getSubtitle2());
			((TextView) this.itemView.findViewById(ResourceIds.ViewIds.courseTitle)).setText(typesBeanX.getTitle());
		}
	}
}
