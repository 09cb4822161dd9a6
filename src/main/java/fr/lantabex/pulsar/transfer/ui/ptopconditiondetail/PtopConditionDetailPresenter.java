/*
 * Downloads a PDF named cgu.pdf from a URL read out of the app configuration and gives it to the
 * view, with a loader shown while the download runs. Both start and onRetryClicked go through
 * downloadCgu. Its two inner handlers hide the loader, then either show the downloaded file or
 * show a generic error.
 */
package fr.lantabex.pulsar.transfer.ui.ptopconditiondetail;

import fr.lantabex.pulsar.transfer.configuration.ConfigKeys;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import unnamed.AppConfig;
import unnamed.BasePresenter;
import unnamed.ConfigResolver;
import unnamed.ConfigValues;
import unnamed.FileDownloader;
import unnamed.GenericDisplayable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import unnamed.PtopConditionDetailContract;
import unnamed.PtopConditionDetailView;
import unnamed.Scheduler;
import kotlin.Unit;

public final class PtopConditionDetailPresenter extends BasePresenter<PtopConditionDetailView> implements
        PtopConditionDetailContract {

    @NotNull
    private final AppConfig configuration;

    /**
     * Fixed local name for the downloaded file. It is set once in the constructor and reused on
     * every download, including retries.
     */
    @NotNull
    private final String fileName;

    @NotNull
    private final FileDownloader fileDownloader;

    public PtopConditionDetailPresenter(@NotNull AppConfig configuration, @NotNull Scheduler scheduler, @NotNull FileDownloader fileDownloader) {
        super(scheduler);
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        Intrinsics.checkNotNullParameter(fileDownloader, "fileDownloader");
        this.configuration = configuration;
        this.fileDownloader = fileDownloader;

        this.fileName = "cgu.pdf";
    }

    private final void downloadCgu() {
        // The loader is shown before subscribing. The success and error handlers hide it again.
        getView().showLoading();
        // Both the first load and each retry reach this call, so every download reads the URL from
        // configuration again through getCguFileUrl.
        BasePresenter.subscribeSingle$default(this, fileDownloader.download(getCguFileUrl(), fileName, true), new CguDownloadSuccessHandler(), new CguDownloadErrorHandler(), null, 4, null);
    }

    private final String getCguFileUrl() {

        // Resolves the configuration first and then reads the CGU PDF key from that result, so
        // each call sees the values as currently resolved rather than a stored URL.
        return ConfigValues.getValue(ConfigResolver.resolve(configuration), ConfigKeys.TRANSFER_PAYLIB_PTOP_CGU_PDF);
    }

    @Override
    public void onBackClicked() {
        getView().close();
    }

    @Override
    public void onRetryClicked() {
        // The retry state is shown before downloadCgu, which then shows the loader, so the view
        // receives showRetry and then showLoading in that order.
        getView().showRetry();
        downloadCgu();
    }

    @Override
    public void onCguClicked() {
        // Opens the configured URL itself rather than the downloaded file, so this does not depend
        // on a finished download.
        getView().openCgu(getCguFileUrl());
    }

    @Override
    public void start() {
        super.start();

        downloadCgu();
    }

    final class CguDownloadSuccessHandler extends Lambda implements Function1 {

        public final void accept(@NotNull File file) {
            Intrinsics.checkNotNullParameter(file, "it");
            getView().hideLoading();
            getView().showCgu(file);
        }

        @Override
        public Object invoke(Object o) {
            accept((File) o);
            return Unit.INSTANCE;
        }

        CguDownloadSuccessHandler() {
            super(1);
        }
    }

    final class CguDownloadErrorHandler extends Lambda implements Function1 {

        @Override
        public Object invoke(Object o) {
            invoke((Throwable) o);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull Throwable throwable) {
            Intrinsics.checkNotNullParameter(throwable, "it");
            getView().hideLoading();
            GenericDisplayable.DefaultImpls.displayGenericError$default(getView(), null, null, null, 7, null);
        }

        CguDownloadErrorHandler() {
            super(1);
        }
    }
}
