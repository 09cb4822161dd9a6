/*
 * Drives the LEP document interstitial. It tracks analytics tags, asks the profile media manager
 * whether every document for the stored digital folder has been sent, and loads the LEP entity so
 * the view can show a collect URL. It also formats the tax-year labels shown in the footer.
 * Results come back through the inner Function1 classes, which either call into the view or
 * dismiss the interstitial through the interstitial manager. setDigitalFolderId must run before
 * checkLepEligibility, because the eligibility request reads the stored field.
 */
package fr.lantabex.pulsar.profile.ui.interstitial.lep.onboarding;

import fr.lantabex.pulsar.profile.domain.model.LepEntity;
import fr.lantabex.pulsar.profile.ui.model.CollectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.InterstitialManager;
import unnamed.FeatureFlagsFactory;
import unnamed.TextResource;
import unnamed.LabelFactory;
import fr.lantabex.pulsar.profile.ui.R;
import unnamed.TagManager;
import unnamed.GenericDisplayable;
import kotlin.Unit;
import unnamed.ProfileMediaManager;
import unnamed.PeriodListener;
import unnamed.BasePresenter;
import unnamed.Plurals;
import unnamed.ProfileUrlKey;
import unnamed.LepOnboardingContract;
import kotlin.jvm.internal.Lambda;
import unnamed.AppConfig;
import kotlin.jvm.functions.Function1;
import unnamed.ExceptionMapper;
import unnamed.ConfigValues;
import unnamed.Scheduler;

public final class LepOnboardingPresenter extends BasePresenter<PeriodListener> implements LepOnboardingContract {

  @NotNull
  private final AppConfig pulsarConfiguration;
  @NotNull
  private final ProfileMediaManager useCase;
  @NotNull
  private final TagManager tagManager;
  @NotNull
  private final InterstitialManager interstitialManager;

  /**
   * Folder id kept from setDigitalFolderId; it is null until that call and is read by the
   * eligibility request.
   */
  @Nullable
  private String digitalFolderId;

  public LepOnboardingPresenter(
    @NotNull Scheduler scheduler,
    @NotNull AppConfig pulsarConfiguration,
    @NotNull ProfileMediaManager useCase,
    @NotNull TagManager tagManager,
    @NotNull InterstitialManager interstitialManager
  ) {
    super(scheduler);
    this.pulsarConfiguration = pulsarConfiguration;
    this.useCase = useCase;
    this.tagManager = tagManager;
    this.interstitialManager = interstitialManager;
  }

  @Override
  public void start() {
    super.start();
    tagManager.track("profil_application_Pageload_livretepargnepopulaire-transmettrejustificatif");
  }

  @Override
  public void setDigitalFolderId(@NotNull String digitalFolderId) {
    this.digitalFolderId = digitalFolderId;
  }

  @Override
  public void checkLepEligibility(@Nullable String digitalFolderId) {
    // A null or empty id closes the interstitial without any request; otherwise OnEligibility or
    // OnEligibilityError decides the outcome.
    if (digitalFolderId == null || digitalFolderId.length() == 0) {
      dismissInterstitial();
    } else {
      getView().hideLoading();
      // The request uses the stored folder id, not the one passed in
      BasePresenter.subscribe(
        this,
        useCase.hasAllDocumentsSent(this.digitalFolderId),
        new OnEligibility(),
        new OnEligibilityError(),
        null,
        4,
        null
      );
    }
  }

  public void dismissInterstitial() {
    interstitialManager.dismiss();
  }

  @Override
  public void onTransmit(@Nullable String digitalFolderId) {
    tagManager.track("profil_application_Clickevent_livretepargnepopulaire-transmettre");
    // The click is tracked even when the id is null; only a non-null id starts the LEP load.
    if (digitalFolderId != null) {
      getView().hideLoading();
      BasePresenter.subscribe(
        this,
        useCase.loadLep(digitalFolderId),
        new OnLepLoaded(),
        new OnLepError(),
        null,
        4,
        null
      );
    }
  }

  /**
   * Success handler for loadLep: passes the entity's folder id, and a collect URL built from its
   * business act id, to showTitledMessage.
   */
  final class OnLepLoaded extends Lambda implements Function1 {

    OnLepLoaded() {
      super(1);
    }

    public final void handle(@NotNull LepEntity lepEntity) {
      LepOnboardingPresenter.this.getView().showTitledMessage(
        lepEntity.getDigitalFolderId(),
        LepOnboardingPresenter.this.buildCollectUrl(lepEntity.getBusinessActId())
      );
    }

    /**
     * Kotlin's Function1 entry point; it casts the untyped value for handle and returns Unit so
     * the class fits Kotlin's function type.
     */
    @Override
    public Object invoke(Object value) {
      handle((LepEntity) value);
      return Unit.INSTANCE;
    }
  }

  /**
   * Eligibility result: true clears the view's selection and keeps the interstitial open, false
   * dismisses it.
   */
  final class OnEligibility extends Lambda implements Function1 {

    OnEligibility() {
      super(1);
    }

    public final void handle(boolean isEligible) {
      if (isEligible) {
        LepOnboardingPresenter.this.getView().clearSelection();
      } else {
        LepOnboardingPresenter.this.dismissInterstitial();
      }
    }

    @Override
    public Object invoke(Object value) {
      handle((Boolean) value);
      return Unit.INSTANCE;
    }
  }

  /**
   * Any failure of the eligibility check closes the interstitial instead of showing an error.
   */
  final class OnEligibilityError extends Lambda implements Function1 {

    OnEligibilityError() {
      super(1);
    }

    @Override
    public Object invoke(Object value) {
      invoke((Throwable) value);
      return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Throwable error) {
      LepOnboardingPresenter.this.dismissInterstitial();
    }
  }

  /**
   * Load failures stay on screen: the throwable is mapped to a message and shown through the
   * view's default showError.
   */
  final class OnLepError extends Lambda implements Function1 {

    OnLepError() {
      super(1);
    }

    @Override
    public Object invoke(Object value) {
      invoke((Throwable) value);
      return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Throwable error) {
      GenericDisplayable.DefaultImpls.showError(
        LepOnboardingPresenter.this.getView(),
        null,
        ExceptionMapper.toMessage(error),
        null,
        null,
        null,
        null,
        null,
        125,
        null
      );
    }
  }

  /**
   * Reads the value for USER_DETAILS_COLLECT_URL_KEY from feature flags created from the app
   * config, passing the LEP collect code and the business act id as arguments.
   */
  @NotNull
  public final String buildCollectUrl(@NotNull String businessActId) {
    return ConfigValues.getString(
      FeatureFlagsFactory.create(pulsarConfiguration),
      ProfileUrlKey.USER_DETAILS_COLLECT_URL_KEY,
      CollectType.LEP.getCode(),
      businessActId
    );
  }

  /**
   * Builds a title, a message and a footer, each pluralised on the number of years. Each year must
   * be a numeric string, because the period labels parse it with Integer.parseInt, which throws on
   * other text.
   */
  @Override
  public void displayTaxYears(@NotNull List<String> years, @Nullable String amount) {
    TextResource title = LabelFactory.plural(
      Plurals.lep_title,
      years.size()
    );
    // A single year is shown as is; otherwise the years are joined with " et " and no limit (-1).
    // For example, [2022, 2023] gives "2022 et 2023", and an empty list gives an empty string.
    String formatedYears = years.size() == 1 ? CollectionsKt.firstOrNull(years) : CollectionsKt.joinToString(
      years,
      " et ",
      "",
      "",
      -1,
      "...",
      null
    );
    TextResource message = LabelFactory.plural(
      Plurals.lep_message,
      years.size(),
      formatedYears
    );
    TextResource taxYearIndication = LabelFactory.resource(R.lep_tax_year_indication);
    TextResource taxYear = LabelFactory.join(
      " ",
      R.lep_tax_year,
      LabelFactory.resource(
        R.lep_amount,
        amount
      )
    );
    String firstYear = CollectionsKt.firstOrNull(years);
    // Each period pairs a year with the year before it, so 2023 gives 2023 and 2022; an empty list
    // leaves both values null.
    String firstPreviousYear = firstYear == null ? null : String.valueOf(Integer.parseInt(firstYear) - 1);
    TextResource firstPeriod = LabelFactory.resource(
      R.lep_tax_period,
      firstYear == null ? null : LabelFactory.text(firstYear),
      firstPreviousYear == null ? null : LabelFactory.text(firstPreviousYear)
    );
    // A second period is only shown for exactly two years
    TextResource lastPeriod = null;
    if (years.size() == 2) {
      // For [2022, 2023] this gives 2023 and 2022, after the first period's 2022 and 2021; [2021,
      // 2022, 2023] shows only 2021 and 2020.
      String lastYear = CollectionsKt.lastOrNull(years);
      String lastPreviousYear = lastYear == null ? null : String.valueOf(Integer.parseInt(lastYear) - 1);
      lastPeriod = LabelFactory.resource(
        R.lep_tax_period,
        lastYear == null ? null : LabelFactory.text(lastYear),
        lastPreviousYear == null ? null : LabelFactory.text(lastPreviousYear)
      );
    }
    // The intro is pluralised on the year count, and lastPeriod is null unless there are exactly
    // two years.
    TextResource taxMonth = LabelFactory.join(
      "",
      LabelFactory.plural(Plurals.lep_tax_period_intro, years.size()),
      firstPeriod,
      lastPeriod
    );
    TextResource info = LabelFactory.resource(R.lep_info);
    // The footer puts the indication, the year and amount, the periods and the info together with
    // no separator.
    TextResource footer = LabelFactory.join(
      "",
      taxYearIndication, taxYear, taxMonth, info
    );
    getView().showThreeLabels(
      title,
      message,
      footer
    );
  }
}
