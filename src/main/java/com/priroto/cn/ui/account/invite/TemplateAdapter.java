/*
 * Shows a list of invite templates in a RecyclerView and reports long presses and taps on the add
 * button to one listener. The adapter holds three settable values: the listener, a QR code URL and
 * the template list. Nothing here triggers a refresh when they change. The list must be non-null
 * before the RecyclerView asks for the item count, and the QR code URL must be set before a
 * non-custom template is bound, or a NullPointerException is thrown. Each holder draws a custom
 * template as a single image. Any other template gets the template image, the QR code, and the
 * current user's avatar and nickname, all taken from the shared profile data at bind time.
 */
package com.priroto.cn.ui.account.invite;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.bean.AccountBean;
import com.priroto.cn.bean.Invite;
import com.priroto.cn.bean.Profile;
import com.priroto.cn.module.BaseData;
import com.priroto.cn.module.Glide;
import com.priroto.cn.widget.CircleImageView;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

public final class TemplateAdapter extends RecyclerView.Adapter {
    @Nullable
    private OnItemLongClick onItemLongClick;
    @Nullable
    private String qrcode;
    @Nullable
    private ArrayList<Invite.Template> templates;

    @Nullable
    public final OnItemLongClick getOnItemLongClick() {
        return onItemLongClick;
    }

    public final void setOnItemLongClick(@Nullable OnItemLongClick onItemLongClick) {
        this.onItemLongClick = onItemLongClick;
    }

    @Nullable
    public final String getQrcode() {
        return qrcode;
    }

    public final void setQrcode(@Nullable String qrcode) {
        this.qrcode = qrcode;
    }

    @Nullable
    public final ArrayList<Invite.Template> getTemplates() {
        return templates;
    }

    public final void setTemplates(@Nullable ArrayList<Invite.Template> templates) {
        this.templates = templates;
    }

    @NotNull
    public TemplateHolder createHolder(@Nullable ViewGroup parent, int viewType) {
        if (parent == null) {
            throw new NullPointerException();
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template, parent, false);
        return new TemplateHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list throws rather than reporting zero items, so the list has to be set before
        // the adapter is attached.
        ArrayList<Invite.Template> templates = this.templates;
        if (templates == null) {
            throw new NullPointerException();
        }
        return templates.size();
    }

    /**
     * The listener is handed over after bindView. The click handlers read it only when an event
     * fires, so this order still works. For example, position 0 shows the add button and position
     * 3 hides it.
     */
    public void onBindViewHolder(@Nullable TemplateHolder holder, int position) {
        if (holder == null) {
            throw new NullPointerException();
        }
        ArrayList<Invite.Template> templates = this.templates;
        if (templates == null) {
            throw new NullPointerException();
        }
        holder.bindView(templates.get(position));
        // Only the first item shows the custom-template button
        ((ImageView) holder.itemView.findViewById(ResourceIds.id.inviteCustom)).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        if (onItemLongClick != null) {
            holder.setOnLongClick(onItemLongClick);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders are made.
        onBindViewHolder((TemplateHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public final class TemplateHolder extends BaseRecyclerViewHolder<Invite.Template> {
        /**
         * Read when each event fires, not when the view is bound, so a listener set after binding
         * still receives the events.
         */
        @Nullable
        private OnItemLongClick onLongClick;

        public TemplateHolder(@NotNull View itemView) {
            super(itemView);
        }

        @Nullable
        public final OnItemLongClick getOnLongClick() {
            return onLongClick;
        }

        public final void setOnLongClick(@Nullable OnItemLongClick onLongClick) {
            this.onLongClick = onLongClick;
        }

        /**
         * Holders are recycled, so both branches set the visibility of all four views, so no
         * state is left over from a template of the other kind.
         */
        public final void bindView(@NotNull Invite.Template template) {
            // Custom templates show only createdImageView with the reset text, and hide the
            // composed card. Other templates do the reverse.
            if (template.isCustom()) {
                // Glide caches both the source and the transformed image on disk, and shows the
                // default background until loading finishes.
                com.bumptech.glide.Glide.with(itemView.getContext()).load(template.getImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.invite_default_bg).crossFade().centerCrop()
                        .into((ImageView) itemView.findViewById(ResourceIds.id.createdImageView));
                ((ImageView) itemView.findViewById(ResourceIds.id.createdImageView))
                        .setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public final boolean onLongClick(View view) {
                        if (TemplateHolder.this.getOnLongClick() != null) {
                            OnItemLongClick listener = TemplateHolder.this.getOnLongClick();
                            if (listener == null) {
                                throw new NullPointerException();
                            }
                            View itemView = TemplateHolder.this.itemView;
                            ImageView createdImageView = (ImageView) TemplateHolder.this.itemView.findViewById(ResourceIds.id.createdImageView);
                            // Uses the adapter position at event time instead of the bound
                            // position, so the index stays current after items move. It can be
                            // RecyclerView.NO_POSITION (-1) while a layout is pending.
                            listener.longClick(itemView, createdImageView, TemplateHolder.this.getAdapterPosition());
                        }
                        // Returning true consumes the long press even when no listener is set, so
                        // no click is fired afterwards.
                        return true;
                    }
                });
                ((RelativeLayout) itemView.findViewById(ResourceIds.id.sharePicture)).setVisibility(View.GONE);
                ((ImageView) itemView.findViewById(ResourceIds.id.createdImageView)).setVisibility(View.VISIBLE);
                ((TextView) itemView.findViewById(ResourceIds.id.inviteReset)).setVisibility(View.VISIBLE);
                ((LinearLayout) itemView.findViewById(ResourceIds.id.contentView)).setVisibility(View.GONE);
            } else {
                ((RelativeLayout) itemView.findViewById(ResourceIds.id.sharePicture)).setVisibility(View.VISIBLE);
                ((ImageView) itemView.findViewById(ResourceIds.id.createdImageView)).setVisibility(View.GONE);
                ((TextView) itemView.findViewById(ResourceIds.id.inviteReset)).setVisibility(View.GONE);
                com.bumptech.glide.Glide.with(itemView.getContext()).load(template.getImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.invite_default_bg).crossFade().centerCrop()
                        .into((ImageView) itemView.findViewById(ResourceIds.id.materialImageView));
                ((LinearLayout) itemView.findViewById(ResourceIds.id.contentView)).setVisibility(View.VISIBLE);

                // Only this branch needs the QR code URL, so a list made only of custom templates
                // binds without it.
                String qrcodeUrl = TemplateAdapter.this.getQrcode();
                if (qrcodeUrl == null) {
                    throw new NullPointerException();
                }
                ImageView qrcodeImageView = (ImageView) itemView.findViewById(ResourceIds.id.qrcodeImageView);
                Glide.INSTANCE.with(qrcodeUrl, qrcodeImageView);

                // The profile is fetched again for the nickname below. A missing profile, account,
                // avatar or nickname throws and stops the bind.
                Profile profile = BaseData.Companion.getInstance().getProfile();
                if (profile == null) {
                    throw new NullPointerException();
                }
                AccountBean account = profile.getAccount();
                if (account == null) {
                    throw new NullPointerException();
                }
                String avatar = account.getAvatar();
                if (avatar == null) {
                    throw new NullPointerException();
                }
                CircleImageView userInfoImageView = (CircleImageView) itemView.findViewById(ResourceIds.id.userInfoImageView);
                Glide.INSTANCE.with(avatar, (ImageView) userInfoImageView);

                Profile nicknameProfile = BaseData.Companion.getInstance().getProfile();
                if (nicknameProfile == null) {
                    throw new NullPointerException();
                }
                AccountBean nicknameAccount = nicknameProfile.getAccount();
                if (nicknameAccount == null) {
                    throw new NullPointerException();
                }
                String nickname = nicknameAccount.getNickname();
                if (nickname == null) {
                    throw new NullPointerException();
                }
                // For example, a formatted text of length 8 gets the colour on indices 2 to 8,
                // which is its last six characters.
                String text = StringResources.INSTANCE.format(R.string.i_am_, nickname);
                // The formatted text must be at least two characters long, or the span start passes
                // its end and setSpan throws; with exactly two characters the span is empty.
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                // Color everything after the first two characters
                builder.setSpan(new ForegroundColorSpan(StringResources.INSTANCE.getColor(R.color.login_button_bg)), 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) itemView.findViewById(ResourceIds.id.nickNameTextView)).setText(builder);

                ((RelativeLayout) itemView.findViewById(ResourceIds.id.sharePicture))
                        .setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public final boolean onLongClick(View view) {
                        if (TemplateHolder.this.getOnLongClick() != null) {
                            OnItemLongClick listener = TemplateHolder.this.getOnLongClick();
                            if (listener == null) {
                                throw new NullPointerException();
                            }
                            View itemView = TemplateHolder.this.itemView;
                            // Here the pressed view is the whole composed card, while the custom
                            // branch passes only the image. The listener can therefore tell the
                            // two kinds apart by the view it receives.
                            RelativeLayout sharePicture = (RelativeLayout) TemplateHolder.this.itemView.findViewById(ResourceIds.id.sharePicture);
                            listener.longClick(itemView, sharePicture, TemplateHolder.this.getAdapterPosition());
                        }
                        return true;
                    }
                });
            }

            ((ImageView) itemView.findViewById(ResourceIds.id.inviteCustom))
                    .setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (TemplateHolder.this.getOnLongClick() != null) {
                        OnItemLongClick listener = TemplateHolder.this.getOnLongClick();
                        if (listener == null) {
                            throw new NullPointerException();
                        }
                        listener.addClick();
                    }
                }
            });
        }
    }

    /**
     * longClick receives the item root, the pressed view (createdImageView or sharePicture) and
     * the adapter position. addClick takes no arguments and fires from the inviteCustom button.
     */
    public interface OnItemLongClick {
        void longClick(@NotNull View itemView, @NotNull View contentView, int position);

        void addClick();
    }
}
