/*
 * Drives a bank-connection screen. Selecting a bank requests a connection and shows the bank's
 * authentication fields, onFieldChanged collects the answers, and onStart sends them encrypted to
 * get a status. Each status leads to step selection, error details, a new form, or polling up to
 * 20 times. Subclasses supply the two network calls, fetchStatus and requestConnection. Shared
 * state is connectionId and bankUiModel from selectBank, fieldValues (cleared when polling starts
 * or the form resets), and formFields plus errorState, which buildDisplayModels turns into the
 * list shown.
 */
package fr.lantabex.pulsar.accounts.ui.aggregation.bank.authentication;

import fr.lantabex.pulsar.accounts.utils.Encryptor;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jose4j.lang.JoseException;

import unnamed.AggregationViewModel;
import unnamed.AuthenticationContract;
import unnamed.BasePresenter;
import kotlin.collections.MapsKt;
import unnamed.ConnectionResponse;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DisplayModel;
import unnamed.ErrorCode;
import io.reactivex.Flowable;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.FormField;
import unnamed.IdHasher;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.LabelFactory;
import io.reactivex.Maybe;
import kotlin.Pair;
import unnamed.PollStatus;
import unnamed.ResourceIds2;
import unnamed.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import unnamed.TagManager;
import unnamed.TextResource;
import unnamed.TransferScreen;
import kotlin.TuplesKt;
import kotlin.Unit;

public abstract class BankAuthenticationPresenter
  extends BasePresenter<TransferScreen> implements AuthenticationContract {

	@NotNull
	private final AggregationViewModel aggregationUseCase;
	@NotNull
	private final TagManager tagManager;
	/**
	 * Plain answers keyed by field name, kept in insertion order so they are encrypted and sent in
	 * the order entered; a repeated name overwrites the earlier answer.
	 */
	@NotNull
	private final Map<String, String> fieldValues = new LinkedHashMap<>();
	/**
	 * Passed to IdHasher.orDefault together with each field's label.
	 */
	@NotNull
	private final String fieldNameRequiredMessage = "Field name is required";
	/**
	 * Message of the IllegalStateException thrown for a dropdown field with no options.
	 */
	@NotNull
	private final String dropDownEmptyMessage = "DropDown has no items";
	/**
	 * Passed to IdHasher.orDefault together with the whole list of fields.
	 */
	@NotNull
	private final String authRequiredMessage = "Authentication fields are required";
	/**
	 * Set only by selectBank; it stays 0 if a status request runs before a bank is chosen.
	 */
	private int connectionId;
	/**
	 * Unset until selectBank runs. Reading it earlier throws UninitializedPropertyAccessException
	 * in buildDisplayModels and onFieldsLoaded.
	 */
	private DisplayModel.BankModel bankUiModel;
	@NotNull
	private List<? extends DisplayModel> formFields = CollectionsKt.emptyList();
	@Nullable
	private DisplayModel.ErrorModel errorState;

	public BankAuthenticationPresenter(@NotNull Scheduler scheduler, @NotNull AggregationViewModel aggregationUseCase,
			@NotNull TagManager tagManager) {
		super(scheduler);
		Intrinsics.checkNotNullParameter(scheduler, "scheduler");
		Intrinsics.checkNotNullParameter(aggregationUseCase, "aggregationUseCase");
		Intrinsics.checkNotNullParameter(tagManager, "tagManager");
		this.aggregationUseCase = aggregationUseCase;
		this.tagManager = tagManager;
	}

	/**
	 * Bridge that lets DefaultErrorAction and ErrorCodeAction, which are separate classes, call
	 * the private setErrorState.
	 */
	public static final void access$setErrorState(BankAuthenticationPresenter presenter, TextResource message) {
		presenter.setErrorState(message);
	}

	/**
	 * The cipher is fetched first, and fieldValues is encrypted only when it arrives. Answers
	 * entered after that moment are not in this request.
	 */
	private final void startConnection() {
		final BankAuthenticationPresenter presenter = this;
		Single statusRequest = aggregationUseCase
				.getAggregationCipher()
				.flatMap(encryptor ->
						fetchStatusWithFields(presenter, encryptor)
				);

		Intrinsics.checkNotNullExpressionValue(statusRequest, "aggregationUseCase.getJw\u2026elds(it), connectionId) }");

		// Routes each status: Success to step selection, Error to error details, Fields to a new
		// form, Waiting to polling. Any other status is ignored.
		final class StatusEventHandler extends Lambda implements Function1 {
			StatusEventHandler() {
				super(1);
			}

			public final void handleStatus(PollStatus status) {
				if (status instanceof PollStatus.Success) {
					BankAuthenticationPresenter.this.onConnectionSuccess(((PollStatus.Success) status).getStep());
				} else if (status instanceof PollStatus.Error) {
					BankAuthenticationPresenter.this.onConnectionError(((PollStatus.Error) status).getErrorCode());
				} else if (status instanceof PollStatus.Fields) {
					BankAuthenticationPresenter.this.onFieldsLoaded(((PollStatus.Fields) status).getFields());
				} else if (Intrinsics.areEqual(status, PollStatus.Waiting.INSTANCE)) {
					BankAuthenticationPresenter.this.startPolling();
				}

			}

			@Override
			public Object invoke(Object pollStatus) {
				handleStatus((PollStatus) pollStatus);
				return Unit.INSTANCE;
			}
		};

		// Any failure here, including an encryption error from the flatMap, shows the generic
		// error title. Its DefaultErrorAction then puts the generic error message into the form.
		final class ConnectionErrorHandler extends Lambda implements Function1 {

			ConnectionErrorHandler() {
				super(1);
			}

			public final void invoke(@NotNull Throwable it) {
				Intrinsics.checkNotNullParameter(it, "it");
				((TransferScreen) BankAuthenticationPresenter.this.getView())
						.showDetails(LabelFactory.textResource(ResourceIds2.genericErrorTitle), true, new DefaultErrorAction(BankAuthenticationPresenter.this));
			}

			@Override
			public Object invoke(Object throwable) {
				this.invoke((Throwable) throwable);
				return Unit.INSTANCE;
			}
		};

		BasePresenter.subscribeSingle(this, statusRequest, new StatusEventHandler(), new ConnectionErrorHandler(), null, 4, null);
	}

	/**
	 * Encrypts the current fieldValues and sends them with connectionId. A JoseException thrown
	 * here becomes the Single's error.
	 */
	private static final SingleSource fetchStatusWithFields(BankAuthenticationPresenter this$0, Encryptor it) throws JoseException {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		Intrinsics.checkNotNullParameter(it, "it");
		return this$0.fetchStatus(this$0.encryptFieldValues(it), this$0.connectionId);
	}

	/**
	 * Only values are encrypted; field names stay readable keys. An empty map gives an empty map,
	 * and the first encryption failure aborts the whole map.
	 */
	private final Map<String, String> encryptFieldValues(Encryptor encryptor) throws JoseException {
		Map<String, String> encryptedValues = new LinkedHashMap<>();
		for (Map.Entry<String, String> entry : this.fieldValues.entrySet()) {
			encryptedValues.put(entry.getKey(), encryptor.encrypt(entry.getValue()));
		}
		return encryptedValues;
	}

	/**
	 * Order is the bank header, then the form fields, then the error row if set, then always a
	 * spacer. Two fields and no error give four items; with an error they give five, because
	 * listOfNotNull drops a null errorState.
	 */
	private final List<DisplayModel> buildDisplayModels() {
		DisplayModel.BankModel bankModel = this.bankUiModel;
		if (bankModel == null) {
			Intrinsics.throwUninitializedPropertyAccessException("bankUiModel");
			bankModel = null;
		}

		return CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.listOf(bankModel), this.formFields), CollectionsKt.listOfNotNull(new DisplayModel[]{this.errorState,
				DisplayModel.SpacerModel.INSTANCE}));
	}

	/**
	 * If toFieldModels throws, formFields keeps its old value; if bankUiModel is unset, the new
	 * fields are already stored when it throws. Either way the catch shows the generic error
	 * title, and its action sets the generic error message.
	 */
	private final void onFieldsLoaded(List<FormField> list) {
		this.tagManager.track("comptes_application_Pageload_agregation-otpsms");

		try {
			this.formFields = this.toFieldModels(IdHasher.orDefault(list, this.authRequiredMessage));
			DisplayModel.BankModel bankModel = this.bankUiModel;
			if (bankModel == null) {
				Intrinsics.throwUninitializedPropertyAccessException("bankUiModel");
				bankModel = null;
			}

			// With mask 3, copy$default keeps the name and logo and replaces only the state text.
			this.bankUiModel = DisplayModel.BankModel.copy$default(bankModel, (String) null, (Integer) null, LabelFactory.textResource(ResourceIds2.bankStateAdditionalFields), 3, (Object) null);
            // Action on the additional-information details: it clears earlier answers and any
            // error, then shows the new form.
            final class RetryFieldsAction extends Lambda implements Function0 {
                RetryFieldsAction() {
                    super(0);
                }

                public final void execute() {
                    BankAuthenticationPresenter.this.resetAuthenticationView();
                }

                @Override
                public Object invoke() {
                    this.execute();
                    return Unit.INSTANCE;
                }
            };

			((TransferScreen) getView()).showDetails(ErrorCode.ADDITIONAL_INFORMATION_NEEDED.getMessage(),
							false, new RetryFieldsAction());
		} catch (Exception e) {

			final class FieldsErrorAction extends Lambda implements Function0 {
				FieldsErrorAction() {
					super(0);
				}

				public final void execute() {
					BankAuthenticationPresenter.this.setErrorState(LabelFactory.textResource(ResourceIds2.genericErrorMessage));
				}

				@Override
				public Object invoke() {
					this.execute();
					return Unit.INSTANCE;
				}
			};

			((TransferScreen) this.getView()).showDetails(LabelFactory.textResource(ResourceIds2.genericErrorTitle), true, new FieldsErrorAction());
		}

	}

	/**
	 * A null code, or a code without a message, falls back to the generic error title.
	 * ErrorCodeAction keeps the code so its description can later go into the form.
	 */
	private final void onConnectionError(ErrorCode errorCode) {
		this.tagManager.track("comptes_application_Pageload_agregation-demarrageconnexion-erreur");
		TextResource message = errorCode == null ? null : errorCode.getMessage();
		((TransferScreen) this.getView())
				.showDetails(message == null ? LabelFactory.textResource(ResourceIds2.genericErrorTitle) : message,
						true, new ErrorCodeAction(errorCode, this));
	}

	/**
	 * A missing step counts as 0, both for the index shown and for the pick handler's fallback.
	 */
	private final void onConnectionSuccess(Integer step) {
		this.tagManager.track("comptes_application_Pageload_agregation-demarrageconnexion-reussie");
		((TransferScreen) this.getView()).pickIndex(step != null ? step : 0, buildPickHandler(step != null ? step.intValue() : 0));
	}

	/**
	 * Answers are cleared and never sent while polling, because each poll sends only
	 * defaultParameters. The success state is shown before the first result arrives.
	 */
	private final void startPolling() {
		this.fieldValues.clear();
		this.getView().showSuccess();

		// Polls every 10 seconds, at most 20 times, until the connection succeeds
		Flowable polling = Flowable.intervalRange(1L, 20L, 10L, 10L, TimeUnit.SECONDS)
				.flatMapMaybe(iteration ->
						pollStatus(this, iteration))
				.takeUntil((Object pair) -> isSuccessStatus((Pair) pair));

		Intrinsics.checkNotNullExpressionValue(polling, "intervalRange(\n         \u2026nStatus.Success\n        }");

		// Success moves the view to its step, 0 when missing. A non-success result on iteration 20
		// clears the form, and earlier waits do nothing. takeUntil still lets the Success pair
		// through, so a success on iteration 3 is handled and iterations 4 to 20 are never
		// requested.
		final class PollingStatusHandler extends Lambda implements Function1 {

			PollingStatusHandler() {
				super(1);
			}

			public final void handlePollResult(Pair<Long, ? extends PollStatus> pair) {
				Long iteration = pair.component1();
				PollStatus status = pair.component2();
				if (status instanceof PollStatus.Success) {

					TransferScreen view = BankAuthenticationPresenter.this.getView();
					Integer step = ((PollStatus.Success) status).getStep();
					view.setStep(step != null ? step : 0);
				} else if (iteration != null && iteration == 20L) {

					BankAuthenticationPresenter.this.getView().clearForm();
				}

			}

			@Override
			public Object invoke(Object pair) {
				handlePollResult((Pair) pair);
				return Unit.INSTANCE;
			}
		};

		BasePresenter.subscribeFlowable(this, polling, new PollingStatusHandler(), null, null, null, 14, null);
	}

	/**
	 * Builds one model per field, in order. Each label comes from IdHasher.orDefault with
	 * fieldNameRequiredMessage, and a missing default value falls back to that same result. A DATE
	 * field labelled "Birth date" with no default gets "Birth date" as both label and value.
	 */
	private final List<DisplayModel> toFieldModels(List<FormField> fields) {
		ArrayList<DisplayModel> models = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(fields, 10));

		for (FormField field : fields) {
			DisplayModel model;
			String defaultValue;

			switch (field.getType()) {
				case PASSWORD:
					defaultValue = field.getDefaultValue();
					model = new DisplayModel.PasswordModel(IdHasher.orDefault(field.getLabel(),
							this.fieldNameRequiredMessage),
							defaultValue != null ? defaultValue : IdHasher.orDefault(field.getLabel(),
									this.fieldNameRequiredMessage));
					break;
				case DROPDOWN:
					String label = IdHasher.orDefault(field.getLabel(), this.fieldNameRequiredMessage);
					defaultValue = field.getDefaultValue();
					if (defaultValue == null) {
						defaultValue = IdHasher.orDefault(field.getLabel(), this.fieldNameRequiredMessage);
					}
					List<Pair<String, String>> options = field.getOptions();

					// One dropdown without options aborts the whole list; both callers catch the
					// exception and show an error instead of a form.
					if (options.isEmpty()) {
						throw new IllegalStateException(this.dropDownEmptyMessage.toString());
					} else {
						model = new DisplayModel.DropdownModel(label, defaultValue, options);
						break;
					}
				case DATE:
					defaultValue = field.getDefaultValue();
					model = new DisplayModel.DateModel(IdHasher.orDefault(field.getLabel(),
							this.fieldNameRequiredMessage),
							defaultValue != null ? defaultValue : IdHasher.orDefault(field.getLabel(),
									this.fieldNameRequiredMessage));
					break;
				case OTHER:
					defaultValue = field.getDefaultValue();
					model = new DisplayModel.OtherModel(IdHasher.orDefault(field.getLabel(),
							this.fieldNameRequiredMessage),
							defaultValue != null ? defaultValue : IdHasher.orDefault(field.getLabel(),
									this.fieldNameRequiredMessage));
					break;
				default:
					// Reached only for a field type outside the four handled ones; callers catch
					// it like other failures.
					throw new NoWhenBranchMatchedException();
			}

			models.add(model);
		}

		return models;
	}

	/**
	 * Resets to a blank form: answers and error are dropped, then the bank header and the current
	 * formFields are shown again.
	 */
	private final void resetAuthenticationView() {
		this.fieldValues.clear();
		this.errorState = null;
		this.tagManager.track("comptes_application_Pageload_agregation-miredauthentification");
		((TransferScreen) this.getView()).showItems(buildDisplayModels());
	}

	/**
	 * Keeps the form and adds an error row just before the spacer; a second call replaces the
	 * previous error.
	 */
	private final void setErrorState(TextResource message) {
		this.errorState = new DisplayModel.ErrorModel(message);
		((TransferScreen) this.getView()).showItems(buildDisplayModels());
	}

	/**
	 * What choosing the linked bank's user does: the screen moves to that step (the bank user
	 * whose accounts are chosen next), the connection's own step when none is given.
	 */
	@NotNull
	private Function1<Integer, Unit> buildPickHandler(int defaultStep) {
		return index -> {
			getView().setStep(index == null ? defaultStep : index);
			return Unit.INSTANCE;
		};
	}

	@NotNull
	protected final AggregationViewModel getAggregationUseCase() {
		return this.aggregationUseCase;
	}

	/**
	 * Must run before onStart starts a connection, because it sets connectionId and the bank
	 * header used later. The view is dismissed before the connection request is made.
	 */
	@Override
	public void selectBank(int connectionId, @NotNull String name, int logoId) {
		Intrinsics.checkNotNullParameter(name, "name");
		this.connectionId = connectionId;
		this.getView().dismiss();
		Integer logo = logoId;
		// -1 means no logo: selectBank(7, "Bank", -1) builds a header whose logo is null.
		Integer bankLogo = logo != -1 ? logo : null;
		TextResource state = LabelFactory.textResource(ResourceIds2.bankStateInitial);
		this.bankUiModel = new DisplayModel.BankModel(name, bankLogo, state);

		// DECOUPLED skips the form and goes straight to polling. Other responses turn their fields
		// into the form, and if that conversion fails, a confirmation is shown whose action closes
		// the screen.
		final class ConnectionResponseHandler extends Lambda implements Function1 {
			ConnectionResponseHandler() {
				super(1);
			}

			public final void handleConnectionResponse(@NotNull ConnectionResponse response) {
				Intrinsics.checkNotNullParameter(response, "response");
				if (response.getErrorCode() == ErrorCode.DECOUPLED) {
					BankAuthenticationPresenter.this.startPolling();
				} else {
					try {
						List<FormField> fields = response.getFields();
						BankAuthenticationPresenter.this.formFields = IdHasher.orDefault(
								fields == null ? null : BankAuthenticationPresenter.this.toFieldModels(fields),
								BankAuthenticationPresenter.this.authRequiredMessage);
						BankAuthenticationPresenter.this.resetAuthenticationView();
					} catch (Exception e) {
						((TransferScreen) BankAuthenticationPresenter.this.getView())
								.confirmAction(ResourceIds2.fieldsErrorMessage, new ResetViewAction(BankAuthenticationPresenter.this));
					}
				}

			}

			@Override
			public Object invoke(Object response) {
				this.handleConnectionResponse((ConnectionResponse) response);
				return Unit.INSTANCE;
			}

		};

		// A failed connection request shows a confirmation whose action calls retry on the view.
		final class ConnectionFailureHandler extends Lambda implements Function1 {
			ConnectionFailureHandler() {
				super(1);
			}

			public final void invoke(@NotNull Throwable it) {
				Intrinsics.checkNotNullParameter(it, "it");
				((TransferScreen) BankAuthenticationPresenter.this.getView())
						.confirmAction(ResourceIds2.connectionErrorMessage, new RetryFunctionReference(BankAuthenticationPresenter.this.getView()));
			}

			@Override
			public Object invoke(Object throwable) {
				this.invoke((Throwable) throwable);
				return Unit.INSTANCE;
			}
		};

		BasePresenter.subscribeSingle(this, requestConnection(connectionId), new ConnectionResponseHandler(), new ConnectionFailureHandler(), null, 4, null);
	}

	@Override
	public void onDateFieldChanged(@NotNull String fieldName, @NotNull LocalDate fieldValue) {
		Intrinsics.checkNotNullParameter(fieldName, "fieldName");
		Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");
		// ISO_LOCAL_DATE gives year-month-day text, so date answers go into the same string map as
		// other fields.
		String formattedValue = fieldValue.format(DateTimeFormatter.ISO_LOCAL_DATE);
		Intrinsics.checkNotNullExpressionValue(formattedValue, "fieldValue.format(DateTi\u2026Formatter.ISO_LOCAL_DATE)");
		this.onFieldChanged(fieldName, formattedValue);
	}

	@Override
	public void onFieldChanged(@NotNull String fieldName, @NotNull String fieldValue) {
		Intrinsics.checkNotNullParameter(fieldName, "fieldName");
		Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");
		// A later answer for the same name replaces the earlier one; nothing is sent until
		// startConnection.
		this.fieldValues.put(fieldName, fieldValue);
	}

	@Override
	public void onStart() {
		// Records the tag, takes the view back, then starts a connection with whatever answers
		// were collected so far.
		this.tagManager.track("comptes_application_Pageload_agregation-demarrageconnexion");
		this.getView().goBack();
		this.startConnection();
	}

	@Override
	public void onRefresh() {
		getView().refresh();
	}

	/**
	 * Network status call. fields maps names to encrypted values, or is defaultParameters while
	 * polling.
	 */
	@NotNull
	public abstract Single<PollStatus> fetchStatus(@NotNull Map<String, String> fields, int connectionId);

	/**
	 * Network call that opens the connection and returns either fields or an error code such as
	 * DECOUPLED.
	 */
	@NotNull
	public abstract Single<ConnectionResponse> requestConnection(int connectionId);

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker $constructor_marker) {
			this();
		}
	}

	/**
	 * A failed poll becomes Waiting, so one failed request does not end the stream. Each status is
	 * paired with its iteration so the handler can recognise the last one.
	 */
	private static final Maybe pollStatus(final BankAuthenticationPresenter this$0, final Long iteration) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		Intrinsics.checkNotNullParameter(iteration, "iteration");
		return this$0.fetchStatus(defaultParameters, this$0.connectionId)
				.onErrorReturn(error ->
						statusOnError(error))
				.map(status ->
						pairWithIteration(iteration, status))
				.toMaybe();
	}

	private static final PollStatus statusOnError(Throwable it) {
		Intrinsics.checkNotNullParameter(it, "it");
		return PollStatus.Waiting.INSTANCE;
	}

	private static final Pair pairWithIteration(Long $iteration, PollStatus it) {
		Intrinsics.checkNotNullParameter($iteration, "$iteration");
		Intrinsics.checkNotNullParameter(it, "it");
		return TuplesKt.to($iteration, it);
	}

	/**
	 * Used by takeUntil; the matching Success pair is emitted before the stream completes.
	 */
	private static final boolean isSuccessStatus(Pair it) {
		Intrinsics.checkNotNullParameter(it, "it");
		return it.getSecond() instanceof PollStatus.Success;
	}

	static {
		new Companion((DefaultConstructorMarker) null);
		// Fixed map sent on every poll in place of the user's answers.
		defaultParameters = MapsKt.mapOf(TuplesKt.to("resume", "true"));
	}

	@NotNull
	private static final Map<String, String> defaultParameters;

}
