/*
 * Re-exports resource ids as int constants, so code can refer to these views through TransferIds.
 * Each field holds the R.id value of the same name, including both spellings where two exist.
 */
package unnamed;

/**
 * R-style holder: each name points at the generated resource it stands for.
 */
public final class TransferIds {

    public static final int appBar = R.id.appBar;
    public static final int app_bar = R.id.app_bar;
    public static final int card = R.id.card;
    public static final int infoBox = R.id.infoBox;
    public static final int info_box = R.id.info_box;
    public static final int progressBar = R.id.progressBar;
    public static final int progress_bar = R.id.progress_bar;
    public static final int recyclerView = R.id.recyclerView;
    public static final int submitButton = R.id.submitButton;
    public static final int summaryLayout = R.id.summaryLayout;
    public static final int toolbar = R.id.toolbar;
    public static final int transfer_form_layout = R.id.transfer_form_layout;
    public static final int transfer_recycler = R.id.transfer_recycler;

    /**
     * The private constructor keeps this holder from being instantiated, since it only carries
     * static constants.
     */
    private TransferIds() {
    }
}
