/*
 * Shows each material's image and paints the selected row's background in the login button colour,
 * with every other row transparent. The selection is one reference held by the adapter. It starts
 * at the first material, or null for an empty list. selectMaterial changes it and redraws all
 * rows. Clicks go only to the listener, so the caller must call selectMaterial for the frame to
 * move.
 */
package com.priroto.cn.ui.account.invite;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.bean.Invite;
import com.priroto.cn.module.Glide;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;

import java.util.ArrayList;

/** The materials a custom poster can be drawn on; the selected one is framed. */
public final class MaterialAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder<Invite.Material>> {
    private final ArrayList<Invite.Material> materials;
    private BaseRecyclerViewHolder.OnItemClickListener<Invite.Material> onItemClickListener;
    /**
     * Compared by reference when binding, so it frames a row only if it is one of the objects in
     * materials.
     */
    private Invite.Material selected;

    public MaterialAdapter(ArrayList<Invite.Material> materials) {
        this.materials = materials;
        this.selected = materials.isEmpty() ? null : materials.get(0);
    }

    public void setOnItemClickListener(BaseRecyclerViewHolder.OnItemClickListener<Invite.Material> onItemClickListener) {
        // Unlike selectMaterial, this does not redraw; rows bound earlier keep the listener they
        // were given until rebound.
        this.onItemClickListener = onItemClickListener;
    }

    public void selectMaterial(Invite.Material material) {
        selected = material;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    @Override
    public BaseRecyclerViewHolder<Invite.Material> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<Invite.Material> holder, int position) {
        Invite.Material material = materials.get(position);
        ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.materialItemImageView);
        // A null image is replaced by an empty string before loading.
        Glide.INSTANCE.with(material.getImage() == null ? "" : material.getImage(), imageView);
        // The background is set on every bind, framed or transparent, so a recycled row cannot
        // keep an old frame.
        holder.itemView.setBackgroundColor(material == selected ? StringResources.getColor(R.color.login_button_bg) : Color.TRANSPARENT);
        holder.setOnItemClickListener(onItemClickListener, material);
    }
}
