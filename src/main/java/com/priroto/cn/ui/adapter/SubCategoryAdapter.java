package com.priroto.cn.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priroto.cn.R;
import com.priroto.cn.bean.TypesBeanX;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;

import java.util.List;

/** The sub-categories of one catalogue category: picture, title, subtitle and a "new" mark. */
public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryHolder> {

    private final List<TypesBeanX> types;
    private BaseRecyclerViewHolder.OnItemClickListener<TypesBeanX> onItemClickListener;

    public SubCategoryAdapter(List<TypesBeanX> types) {
        this.types = types;
    }

    public void setOnItemClickListener(BaseRecyclerViewHolder.OnItemClickListener<TypesBeanX> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public SubCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubCategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_category, parent, false));
    }

    @Override
    public void onBindViewHolder(SubCategoryHolder holder, int position) {
        TypesBeanX bean = types.get(position);
        holder.bind(bean);
        holder.setOnItemClickListener(onItemClickListener, bean);
    }

    static class SubCategoryHolder extends BaseRecyclerViewHolder<TypesBeanX> {

        SubCategoryHolder(View itemView) {
            super(itemView);
        }

        void bind(TypesBeanX bean) {
            Glide.with(itemView.getContext()).load(bean.getPicture()).placeholder(R.mipmap.place_holder_bg)
                    .into((ImageView) itemView.findViewById(R.id.coursesImageView));
            itemView.findViewById(R.id.isNewImageView).setVisibility(bean.isNewer() ? View.VISIBLE : View.GONE);
            ((TextView) itemView.findViewById(R.id.courseTitle)).setText(bean.getTitle());
            ((TextView) itemView.findViewById(R.id.courseContent)).setText(bean.getSubtitle2());
        }
    }
}
