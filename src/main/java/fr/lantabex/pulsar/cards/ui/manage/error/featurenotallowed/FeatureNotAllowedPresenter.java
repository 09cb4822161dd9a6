/*
 * Fills the screen that explains why a card feature change is refused. The header is computed and
 * pushed to the view at once; the presenter then asks the use case for authorized representatives.
 * When that call succeeds or fails, it sends a title and a message as a pair. Both steps look up
 * the same string resource with the same arguments, so the header and the pair always describe the
 * same function and direction.
 */
package fr.lantabex.pulsar.cards.ui.manage.error.featurenotallowed;

import fr.lantabex.pulsar.cards.domain.usecase.card.CardUseCase;
import fr.lantabex.pulsar.cards.ui.model.card.CardFeatureStringResource;
import fr.lantabex.pulsar.cards.ui.model.card.UserFunctionServiceCode;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.BasePresenter;
import unnamed.FeatureNotAllowedContract;
import unnamed.LabelFactory;
import unnamed.PluralIds;
import unnamed.Scheduler;
import unnamed.StringIds;
import unnamed.TextResource;
import kotlin.Unit;

public final class FeatureNotAllowedPresenter extends BasePresenter<FeatureNotAllowedContract.View> implements FeatureNotAllowedContract.Presenter {

    @NotNull
    private final CardUseCase useCase;

    public FeatureNotAllowedPresenter(@NotNull final Scheduler scheduler, @NotNull final CardUseCase useCase) {
        super(scheduler);
        this.useCase = useCase;
    }

    @Override
    public void showFeatureNotAllowed(@NotNull final UserFunctionServiceCode function, final boolean isActivating) {
        final CardFeatureStringResource stringResource =
            CardFeatureStringResource.Companion
                .getFeatureStringResource(function, isActivating, true);
        // Falls back to the default header when there is no resource or no header
        final Integer header = stringResource == null ? null : stringResource.getHeader();
        final int title = header == null ? StringIds.feature_not_allowed_default_header : header;

        // The header is shown before the representatives load, so the screen has a heading even
        // while the request is pending.
        getView().onItemChanged(LabelFactory.ofResource(title));

        // Load representatives anyway to display error message if necessary
        subscribe(
            useCase.getAuthorizedRepresentatives(),
            authorizedRepresentatives -> {
                showFeatureResult(function, isActivating, authorizedRepresentatives);
                return Unit.INSTANCE;
            },
            throwable -> {
                // A failed load is handled like having no representatives: null leads to the
                // no-relation text rather than to no message.
                showFeatureResult(function, isActivating, null);
                return Unit.INSTANCE;
            }
        );
    }

    private void showFeatureResult(
        final UserFunctionServiceCode function,
        final boolean isActivating,
        final @Nullable List<String> relations
    ) {
        final CardFeatureStringResource stringResource =
            CardFeatureStringResource.Companion
                .getFeatureStringResource(function, isActivating, true);
        // With no resource for this function and direction, the view gets only the header and no
        // title or message.
        if (stringResource != null) {
            // The message is the resource text followed by a space and the relations text.
            final TextResource message =
                LabelFactory.concat(" ",
                    stringResource.getMessage(),
                    buildRelationsMessage(relations)

                );
            getView().onPairChanged(
                LabelFactory.ofResource(stringResource.getTitle()),
                message
            );
        }
    }

    private TextResource buildRelationsMessage(final List<String> relations) {
        // Both null (load failed) and an empty list select the same fixed no-relation string.
        if (relations == null || relations.isEmpty()) {
            return LabelFactory.ofResource(StringIds.feature_not_allowed_no_relation);
        } else {
            // The list size picks the plural form, and the names are joined with no truncation,
            // since the limit is -1; for example, ["A", "B"] gives count 2 and "A, B".
            return LabelFactory.ofPlural(
                PluralIds.feature_not_allowed_relations, relations.size(), CollectionsKt.joinToString(relations, ", ", "", "", -1, "...", null));
        }
    }
}
