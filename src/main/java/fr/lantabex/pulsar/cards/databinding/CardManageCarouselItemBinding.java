/*
 * Holds the views of one card-carousel page, inflated from card_manage_carousel_item. inflate
 * builds the layout and hands its root to bind. bind looks up the seven child views by id and
 * either builds the binding or throws, naming the first id it could not find. The root FrameLayout
 * serves both as getRoot and as cardManageItemContainer.
 */
package fr.lantabex.pulsar.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.lantabex.pulsar.cards.R;

/** View binding of card_manage_carousel_item.xml: a page of the card carousel. */
public final class CardManageCarouselItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout cardManageItemContainer;
    @NonNull
    public final ImageView cardItemImageShadow;
    @NonNull
    public final ImageView cardItemImage;
    @NonNull
    public final TextView cardItemBanner;
    @NonNull
    public final TextView cardItemPan;
    @NonNull
    public final TextView cardItemHolder;
    @NonNull
    public final TextView cardItemCompany;
    @NonNull
    public final TextView cardItemExpirationDate;

    private CardManageCarouselItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView cardItemImageShadow, @NonNull ImageView cardItemImage, @NonNull TextView cardItemBanner, @NonNull TextView cardItemPan, @NonNull TextView cardItemHolder, @NonNull TextView cardItemCompany, @NonNull TextView cardItemExpirationDate) {
        this.rootView = rootView;
        // The container is the root itself, so bind does no lookup for it.
        this.cardManageItemContainer = rootView;
        this.cardItemImageShadow = cardItemImageShadow;
        this.cardItemImage = cardItemImage;
        this.cardItemBanner = cardItemBanner;
        this.cardItemPan = cardItemPan;
        this.cardItemHolder = cardItemHolder;
        this.cardItemCompany = cardItemCompany;
        this.cardItemExpirationDate = cardItemExpirationDate;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardManageCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardManageCarouselItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false and added by hand, so bind always receives the
        // layout's own root rather than the parent. parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.card_manage_carousel_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardManageCarouselItemBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it names the view that was missing.
        int id;
        // The labelled block runs the lookups in layout order. The first null breaks out to the
        // throw, and the return is reached only when all seven views are found.
        missingId: {
            id = R.id.cardItemImageShadow;
            ImageView cardItemImageShadow = ViewBindings.findChildViewById(rootView, id);
            if (cardItemImageShadow == null) {
                break missingId;
            }
            id = R.id.cardItemImage;
            ImageView cardItemImage = ViewBindings.findChildViewById(rootView, id);
            if (cardItemImage == null) {
                break missingId;
            }
            id = R.id.cardItemBanner;
            TextView cardItemBanner = ViewBindings.findChildViewById(rootView, id);
            if (cardItemBanner == null) {
                break missingId;
            }
            id = R.id.cardItemPan;
            TextView cardItemPan = ViewBindings.findChildViewById(rootView, id);
            if (cardItemPan == null) {
                break missingId;
            }
            id = R.id.cardItemHolder;
            TextView cardItemHolder = ViewBindings.findChildViewById(rootView, id);
            if (cardItemHolder == null) {
                break missingId;
            }
            id = R.id.cardItemCompany;
            TextView cardItemCompany = ViewBindings.findChildViewById(rootView, id);
            if (cardItemCompany == null) {
                break missingId;
            }
            id = R.id.cardItemExpirationDate;
            TextView cardItemExpirationDate = ViewBindings.findChildViewById(rootView, id);
            if (cardItemExpirationDate == null) {
                break missingId;
            }
            // The root is cast to FrameLayout, so a root of another type fails here with a
            // ClassCastException.
            return new CardManageCarouselItemBinding((FrameLayout) rootView, cardItemImageShadow, cardItemImage, cardItemBanner, cardItemPan, cardItemHolder, cardItemCompany, cardItemExpirationDate);
        }
        // getResourceName gives the full name, of the form package:id/cardItemPan when that view
        // is missing, so the message says which id the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
