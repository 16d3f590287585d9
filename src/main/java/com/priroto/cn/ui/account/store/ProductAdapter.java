/*
 * Binds each Product into a ProductHolder that looks up its three views once, when created. Name
 * and points are set on every bind, but the image is loaded only when present. One click listener
 * per bind reports the product to the listener from setOnItemClickListener, if one is set.
 */
package com.priroto.cn.ui.account.store;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.bean.Product;
import com.priroto.cn.module.Glide;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;

import java.util.List;

/** The store's products: image, name and price in points; a tap reports the product. */
public final class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> {
    /**
     * Held by reference, not copied; the owner must notify the adapter after changing it.
     */
    private final List<Product> products;
    private BaseRecyclerViewHolder.OnItemClickListener<Product> onItemClickListener;

    public ProductAdapter(List<Product> products) {
        this.products = products;
    }

    public void setOnItemClickListener(BaseRecyclerViewHolder.OnItemClickListener<Product> listener) {
        // May be set after binding: the click handler reads this field at click time, so rows
        // bound earlier also reach the new listener.
        this.onItemClickListener = listener;
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        final Product product = products.get(position);
        holder.nameView.setText(product.getName());
        // The points count is formatted into the product_scores string resource.
        holder.scoreView.setText(StringResources.INSTANCE.format(R.string.product_scores, product.getScores()));
        // When the image is null, no load starts and imageView is left as it is.
        if (product.getImage() != null) {
            Glide.INSTANCE.with(holder.itemView.getContext(), product.getImage(), holder.imageView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a tap before any listener is set does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(product);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Caches the three view lookups per holder so binds do not search the view tree.
     */
    static final class ProductHolder extends BaseRecyclerViewHolder<Product> {
        final ImageView imageView;
        final TextView nameView;
        final TextView scoreView;

        ProductHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.productImageView);
            nameView = (TextView) itemView.findViewById(R.id.productNameTextView);
            scoreView = (TextView) itemView.findViewById(R.id.scoreTextView);
        }
    }
}
