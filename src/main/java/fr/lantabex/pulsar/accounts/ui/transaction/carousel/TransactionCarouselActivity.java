/*
 * Shows a paged carousel of transactions under a draggable bottom sheet and acts as the view for
 * the carousel presenter. initContent inflates the binding, builds the BottomSheetHelper around
 * the pager and then wires the pager and sheet callbacks. From then on the sheet's slide offset
 * drives page padding, card corner radii and overlay alpha, and its state allows or blocks swiping
 * and finishes the screen when the sheet is hidden. Presenter requests to show loading, items or a
 * message pass through one LoadingQueue, so the toaster's loading indicator is hidden before items
 * or a dialog appear. initContent must run before any touch, back press or enter-animation
 * callback, because those handlers use bottomSheetHelper and it is only assigned there.
 */
package fr.lantabex.pulsar.accounts.ui.transaction.carousel;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import fr.lantabex.pulsar.sdk.ui.BaseActivity2;
import fr.lantabex.pulsar.sdk.utils.extension.android.AndroidExtensions;
import fr.lantabex.pulsar.sdk.utils.resourcefactory.string.StringResourceFactory;
import fr.lantabex.pulsar.ui.widget.ToasterLoadingProgressBar;

import java.util.Arrays;
import java.util.List;

import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AnimationIds;
import unnamed.BottomSheetHelper;
import unnamed.CarouselItem;
import unnamed.CarouselSource;
import unnamed.ContextColors;
import kotlin.ranges.RangesKt;
import kotlin.LazyKt;
import kotlin.Lazy;
import unnamed.LoadingQueue;
import unnamed.OverlayInterpolator;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.SheetCallback;
import unnamed.TextResource;
import unnamed.TransactionAdapter;
import unnamed.TransactionCarouselBinding;
import unnamed.TransactionCarouselPresenterContract;
import unnamed.TransactionCarouselView;
import androidx.viewbinding.ViewBinding;
import androidx.core.view.WindowCompat;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public abstract class TransactionCarouselActivity
    extends BaseActivity2<TransactionCarouselView, TransactionCarouselPresenterContract>
    implements TransactionCarouselView {

    /**
     * Launch values are read from intent extras on first access. The last argument is the fallback
     * handed to lazyExtra: -1 for the id and both counts. The getters further down unwrap these
     * values as Numbers.
     */
    private final Lazy transactionId$delegate = AndroidExtensions.lazyExtra(this, "EXTRA_TRANSACTION_ID", -1);
    private final Lazy totalCount$delegate =
        AndroidExtensions.lazyExtra(this, "EXTRA_TRANSACTION_TOTAL_COUNT", -1);
    private final Lazy alreadyLoadedCount$delegate =
        AndroidExtensions.lazyExtra(this, "EXTRA_TRANSACTION_ALREADY_LOADED_COUNT", -1);
    /**
     * The fallback here is null, and getSource casts whatever value it gets to CarouselSource.
     */
    private final Lazy source$delegate = AndroidExtensions.lazyExtra(this, "EXTRA_CAROUSEL_SOURCE", null);
    /**
     * The adapter is built on first use with the activity and the 16dp page padding, so it shares
     * the spacing that the transformer and updatePagePadding use.
     */
    private final Lazy adapter$delegate = LazyKt.lazy(new Function0() {
        @Override
        public final TransactionAdapter invoke() {
            return new TransactionAdapter(TransactionCarouselActivity.this, getPagePaddingOf(TransactionCarouselActivity.this));
        }
    });
    /**
     * The dp sizes are converted to pixels once, on first use: 16dp page padding, 8dp top-corner
     * radius, and a 96dp peek width for the sheet.
     */
    private final Lazy pagePadding$delegate = LazyKt.lazy(new Function0() {
        @Override
        public final Integer invoke() {
            return ContextColors.dpToPx(TransactionCarouselActivity.this, 16);
        }
    });
    private final Lazy itemPadding$delegate = LazyKt.lazy(new Function0() {
        @Override
        public final Integer invoke() {
            return ContextColors.dpToPx(TransactionCarouselActivity.this, 8);
        }
    });
    private final Lazy peekWidth$delegate = LazyKt.lazy(new Function0() {
        @Override
        public final Integer invoke() {
            return ContextColors.dpToPx(TransactionCarouselActivity.this, 96);
        }
    });
    /**
     * NONE skips locking on first access. getBinding is reached from activity callbacks and view
     * listeners.
     */
    private final Lazy binding$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
        @Override
        public final ViewBinding invoke() {
            LayoutInflater layoutInflater = TransactionCarouselActivity.this.getLayoutInflater();
            return TransactionCarouselBinding.inflate(layoutInflater);
        }
    });
    /**
     * Assigned only in initContent. The touch, back and enter-animation handlers dereference it
     * directly.
     */
    private BottomSheetHelper bottomSheetHelper;
    /**
     * Orders the toaster and adapter updates that the presenter asks for. It is cleared in
     * onDestroy.
     */
    private final LoadingQueue loadingQueue = new LoadingQueue();

    /**
     * Static forwarders to private members. They are used from the anonymous classes in this
     * activity: the adapter lazy, the sheet callback, and the loading, message and item handlers.
     */
    public static final void animateOverlayOf(TransactionCarouselActivity activity, boolean isFadeIn) {
        activity.animateOverlay(isFadeIn);
    }

    public static final TransactionCarouselBinding getBindingOf(TransactionCarouselActivity activity) {
        return activity.getBinding();
    }

    public static final int getPagePaddingOf(TransactionCarouselActivity activity) {
        return activity.getPagePadding();
    }

    public static final TransactionAdapter getAdapterOf(TransactionCarouselActivity activity) {
        return activity.getAdapter();
    }

    public static final void applyOverlayAlphaOf(TransactionCarouselActivity activity, float progress) {
        activity.setOverlayAlpha(progress);
    }

    public static final void updatePaddingOf(TransactionCarouselActivity activity, float progress) {
        activity.updatePagePadding(progress);
    }

    private final void animateOverlay(boolean isFadeIn) {
        // Fades the dimming overlay to 0.3 alpha, or out to 0, over 300 ms.
        getBinding().overlay.animate().alpha(isFadeIn ? 0.3f : 0.0f).setDuration(300L).setInterpolator(new OverlayInterpolator()).start();
    }

    private final TransactionCarouselBinding getBinding() {
        return (TransactionCarouselBinding) this.binding$delegate.getValue();
    }

    private final CompositePageTransformer createPageTransformer() {
        CompositePageTransformer transformer = new CompositePageTransformer();
        // Each page is shifted by its position times -(pagePadding*3/2), computed with integer
        // division. With a 45px padding the shift is 135/2 = 67, so the page at position 1 moves
        // 67px left and the one at -1 moves 67px right, which pulls the neighbours into view at
        // the edges.
        transformer.addTransformer((page, position) -> createPageTransformer$lambda$4$lambda$3(TransactionCarouselActivity.this, page, position));
        return transformer;
    }

    private static final void createPageTransformer$lambda$4$lambda$3(TransactionCarouselActivity this$0, View page, float position) {
        page.setTranslationX(position * -(this$0.getPagePadding() * 3 / 2));
    }

    private final TransactionAdapter getAdapter() {
        return (TransactionAdapter) this.adapter$delegate.getValue();
    }

    private final void setupPagerAndSheet() {
        ViewPager2 viewPager = getBinding().viewPager;
        viewPager.setAdapter(getAdapter());
        // One page is kept laid out on each side. Those are the neighbours that updatePagePadding
        // looks up by tag.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageTransformer(createPageTransformer());
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selection goes to the presenter, which may start loading the next page or move
                // the pager back off the loading placeholder.
                getPresenter().onPageSelected(position);
            }
        });
        BottomSheetHelper bottomSheetHelper = this.bottomSheetHelper;
        bottomSheetHelper.addCallback(new SheetCallback() {
            @Override
            public void onSlide(float slideOffset) {
                // Padding gets the offset capped at 1. The overlay gets the raw offset, and
                // setOverlayAlpha clamps it from the other side.
                updatePaddingOf(TransactionCarouselActivity.this, RangesKt.coerceAtMost(slideOffset, 1.0f));
                applyOverlayAlphaOf(TransactionCarouselActivity.this, slideOffset);
            }

            @Override
            public void onStateChanged(@NotNull SheetState newState) {
                // Swiping between transactions is blocked while the sheet is expanded or being
                // dragged and allowed again once it is collapsed. Hiding the sheet closes the
                // screen.
                switch (newState) {
                    case STATE_EXPANDED:
                        getBindingOf(TransactionCarouselActivity.this).viewPager.setUserInputEnabled(false);
                        return;
                    case STATE_COLLAPSED:
                        getBindingOf(TransactionCarouselActivity.this).viewPager.setUserInputEnabled(true);
                        return;
                    case STATE_DRAGGING:
                        getBindingOf(TransactionCarouselActivity.this).viewPager.setUserInputEnabled(false);
                        return;
                    case STATE_HIDDEN:
                        animateOverlayOf(TransactionCarouselActivity.this, false);
                        TransactionCarouselActivity.this.finish();
                        // The pending transition is replaced with AnimationIds.none on both sides
                        // right after finish.
                        TransactionCarouselActivity.this.overridePendingTransition(AnimationIds.none, AnimationIds.none);
                        return;
                    default:
                        return;
                }
            }
        });
    }

    private final int getPeekWidth() {
        return ((Number) this.peekWidth$delegate.getValue()).intValue();
    }

    private final int getPagePadding() {
        return ((Number) this.pagePadding$delegate.getValue()).intValue();
    }

    private final void setOverlayAlpha(float progress) {
        // The progress is raised to at least 1, so any offset up to 1 gives the full 0.3. Above 1
        // the alpha drops: 1.5 gives (2-1.5)*0.3 = 0.15, and 2 gives 0.
        getBinding().overlay.setAlpha((2 - RangesKt.coerceAtLeast(progress, 1.0f)) * 0.3f);
    }

    private final int getItemPadding() {
        return ((Number) this.itemPadding$delegate.getValue()).intValue();
    }

    /**
     * Moves padding between the current page and its neighbours as the sheet slides. With
     * pagePadding 48 and itemPadding 24 at progress 0.5, the current page gets 24px side padding
     * and 12px top-corner radii, and each neighbour gets 48*(2-0.5) = 72px. At progress 0 the
     * current page has 0 and the neighbours 96. At progress 1 all of them have 48.
     */
    private final void updatePagePadding(float progress) {
        float itemPadding = getItemPadding() * progress;
        ViewGroup viewGroup = getBinding().viewPager;
        // Pages are found by a tag built from the adapter position. A page without a matching tag
        // is skipped and keeps its padding.
        String tag = String.format("TRANSACTION_DETAIL_TAG_%d", Arrays.copyOf(new Object[]{Integer.valueOf(getBinding().viewPager.getCurrentItem())}, 1));
        View currentPage = viewGroup.findViewWithTag(tag);
        if (currentPage != null) {
            int pagePadding = (int) (getPagePadding() * progress);
            View container = currentPage.findViewById(ResourceIds.knt_item_view_transaction_card_container);
            // The card background is cast to GradientDrawable. When the container view is missing,
            // only the page padding is changed.
            GradientDrawable gradientDrawable = container == null ? null : (GradientDrawable) container.getBackground();
            if (gradientDrawable != null) {
                // Android reads the radii as x/y pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the two top corners are rounded.
                gradientDrawable.setCornerRadii(new float[]{itemPadding, itemPadding, itemPadding, itemPadding, 0.0f, 0.0f, 0.0f, 0.0f});
            }
            currentPage.setPadding(pagePadding, currentPage.getPaddingTop(), pagePadding, currentPage.getPaddingBottom());
        }
        // Checks the pages on both sides of the current one. An index outside the data, such as -1
        // on the first page, finds no view and is skipped.
        for (int index : CollectionsKt.listOf(Integer.valueOf(getBinding().viewPager.getCurrentItem() - 1), Integer.valueOf(getBinding().viewPager.getCurrentItem() + 1))) {
            ViewGroup neighbourGroup = getBinding().viewPager;
            String neighbourTag = String.format("TRANSACTION_DETAIL_TAG_%d", Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
            View neighbourPage = neighbourGroup.findViewWithTag(neighbourTag);
            if (neighbourPage != null) {
                int neighbourPadding = (int) (getPagePadding() * (2 - progress));
                neighbourPage.setPadding(neighbourPadding, neighbourPage.getPaddingTop(), neighbourPadding, neighbourPage.getPaddingBottom());
            }
        }
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        CoordinatorLayout root = getBinding().getRoot();
        setContentView(root);
        ViewPager2 viewPager = getBinding().viewPager;
        // The helper must exist before setupPagerAndSheet, which registers its slide and state
        // callback on it.
        this.bottomSheetHelper = new BottomSheetHelper(viewPager, getPeekWidth(), 0, 4, null);
        setupPagerAndSheet();
    }

    @Override
    public void selectPage(int pageIndex) {
        getBinding().viewPager.setCurrentItem(pageIndex);
    }

    @NotNull
    protected final CarouselSource getSource() {
        return (CarouselSource) this.source$delegate.getValue();
    }

    protected final int getAlreadyLoadedCount() {
        return ((Number) this.alreadyLoadedCount$delegate.getValue()).intValue();
    }

    protected final int getTransactionId() {
        return ((Number) this.transactionId$delegate.getValue()).intValue();
    }

    protected final int getTotalCount() {
        return ((Number) this.totalCount$delegate.getValue()).intValue();
    }

    @Override
    public void showLoading() {
        // The toaster's loading indicator is shown through the queue, so it is ordered with the
        // hide-then-show steps of showItems and showMessage.
        this.loadingQueue.run(new Function0() {
            @Override
            public final Object invoke() {
                ToasterLoadingProgressBar toaster = getBindingOf(TransactionCarouselActivity.this).toaster;
                ToasterLoadingProgressBar.showLoading$default(toaster, null, 1, null);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(@NotNull MotionEvent event) {
        BottomSheetHelper bottomSheetHelper = this.bottomSheetHelper;
        // The sheet helper sees each touch first. When it returns true, the activity's normal
        // dispatch is skipped.
        return bottomSheetHelper.onTouchEvent(event) || super.dispatchTouchEvent(event);
    }

    @Override
    public void showMessage(@NotNull TextResource text) {
        // Hides the loading indicator first, then shows a dialog that cannot be cancelled. Its OK
        // button only dismisses it.
        LoadingQueue.runDefault$default(this.loadingQueue, false, new Function0() {
            @Override
            public final Object invoke() {
                ToasterLoadingProgressBar toaster = getBindingOf(TransactionCarouselActivity.this).toaster;
                final TextResource textResource = text;
                toaster.hideLoading(new Function0() {
                    @Override
                    public final Object invoke() {
                        new MaterialAlertDialogBuilder(TransactionCarouselActivity.this).setMessage(StringResourceFactory.resolve(textResource, TransactionCarouselActivity.this)).setPositiveButton(ResourceIds2.ok, (dialogInterface, which) -> {
                        }).setCancelable(false).create().show();
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        }, 1, null);
    }

    @Override
    public void onBackPressed() {
        BottomSheetHelper bottomSheetHelper = this.bottomSheetHelper;
        // Back does not call super or finish here. It asks the sheet for STATE_HIDDEN, and the
        // STATE_HIDDEN branch of the sheet callback is where the screen fades out and finishes.
        bottomSheetHelper.setState(SheetState.STATE_HIDDEN);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Edge-to-edge drawing is switched on before super.onCreate, which leads to initContent
        // inflating the layout.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is cleared once the activity is destroyed, because its queued lambdas reach
        // into the binding.
        this.loadingQueue.clear();
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        BottomSheetHelper bottomSheetHelper = this.bottomSheetHelper;
        // The sheet is collapsed and the overlay faded in only after the window's enter animation
        // has finished.
        bottomSheetHelper.setState(SheetState.STATE_COLLAPSED);
        animateOverlay(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().onResume();
    }

    @Override
    public void showItems(@NotNull final List<? extends CarouselItem> items, @Nullable final Integer position) {
        // Runs after the loading indicator is hidden. With a null position, the new list goes into
        // the existing adapter and the pager stays where it is. With a position, the adapter is
        // detached and reattached before setItems so the pager rebuilds its pages, and then it
        // jumps to that position without smooth scrolling.
        this.loadingQueue.runReplacing(true, new Function0() {
            @Override
            public final Object invoke() {
                ToasterLoadingProgressBar toaster = getBindingOf(TransactionCarouselActivity.this).toaster;
                final Integer selectedPosition = position;
                final TransactionCarouselActivity activity = TransactionCarouselActivity.this;
                final List<CarouselItem> list = (List<CarouselItem>) items;
                toaster.hideLoading(new Function0() {
                    @Override
                    public final Object invoke() {
                        if (selectedPosition == null) {
                            getAdapterOf(activity).setItems(list);
                        } else {
                            getBindingOf(activity).viewPager.setAdapter(null);
                            getBindingOf(activity).viewPager.setAdapter(getAdapterOf(activity));
                            getAdapterOf(activity).setItems(list);
                            getBindingOf(activity).viewPager.setCurrentItem(selectedPosition.intValue(), false);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }
}
