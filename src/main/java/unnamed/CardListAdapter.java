/*
 * Shows card items in a RecyclerView, each with an image, text labels and a checkbox for its
 * enrolled flag. The inner holder reads the adapter's loader, configuration and listener. Tapping
 * either the checkbox or the whole row flips the card's enrolled flag in place, then reports the
 * card id and the new flag to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.lantabex.pulsar.cards.ui.model.card.MobPayCard;
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.StringResourceFactory;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardViewHolder> {
    @NotNull
    private List<MobPayCard> cards;
    @NotNull
    private final ImageLoader loader;
    /**
     * Receives the card id and its enrolled state after each toggle.
     */
    @NotNull
    private final Function2<String, Boolean, Unit> listener;
    @NotNull
    private final AppConfig configuration;

    public CardListAdapter(@NotNull List<MobPayCard> cards, @NotNull ImageLoader loader, @NotNull Function2<? super String, ? super Boolean, Unit> listener, @NotNull AppConfig configuration) {
        super();
        this.cards = cards;
        this.loader = loader;
        this.listener = (Function2<String, Boolean, Unit>) listener;
        this.configuration = configuration;
    }

    @Override
    @NotNull
    public CardListAdapter.CardViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate$default(parent, CardLayoutIds.cardItem, false, 2, null);
        return this.new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull CardListAdapter.CardViewHolder holder, int position) {
        holder.bind(this.cards.get(position));
    }

    @Override
    public int getItemCount() {
        return this.cards.size();
    }

    public final class CardViewHolder extends RecyclerView.ViewHolder {
        public CardViewHolder(@NotNull View itemView) {
            super(itemView);
        }

        public final void bind(@NotNull MobPayCard card) {
            // The binding is looked up again from itemView on every bind instead of being cached
            // in the holder.
            CardItemBinding binding = CardItemBinding.bind(this.itemView);
            // The URL is the card-visual asset path followed by the visual name and .png, so a
            // visual named gold gives that path plus gold.png. The placeholder drawable is passed
            // along with it.
            ImageSource request = new ImageSource.Url(ConfigValues.assetPath(ImageBaseUrls.getBaseUrl(configuration), ImageAssetType.CARD_VISUAL) + card.getVisualName() + ".png", DrawableIds.placeholder);
            ImageView cardVisual = binding.cardVisual;
            loader.load(this.itemView.getContext(), cardVisual, request);
            CheckBox enrolledCheckBox = binding.enrolledCheckBox;
            enrolledCheckBox.setChecked(card.isEnrolled());
            // A checkbox click has already flipped the checkbox's own state, so only the model is
            // toggled here.
            enrolledCheckBox.setOnClickListener(view -> toggleEnrolled(card));
            // Tapping the whole row toggles the checkbox as well.
            binding.row.setOnClickListener(view -> {
                CheckBox checkBox = binding.enrolledCheckBox;
                // A row click does not reach the checkbox, so its state is flipped by hand to stay
                // in step with the model.
                checkBox.setChecked(!checkBox.isChecked());
                toggleEnrolled(card);
            });
            binding.productLabel.setText(card.getProductLabel());
            binding.holder.setText(card.getHolder());
            // Only the last 9 characters are shown, and takeLast returns the whole string when it
            // is shorter. For example, 0123456789AB shows as 3456789AB.
            binding.pan.setText(StringsKt.takeLast(card.getPan(), 9));
            TextView expiration = binding.expiration;
            TextResource expirationDate = card.getExpirationDate();
            Context context = this.itemView.getContext();
            expiration.setText(StringResourceFactory.resolve(expirationDate, context));
        }

        private final void toggleEnrolled(MobPayCard card) {
            // The flag is flipped before the callback runs, so the listener gets the new value
            // rather than the old one.
            card.setEnrolled(!card.isEnrolled());
            listener.invoke(card.getId(), card.isEnrolled());
        }
    }
}
