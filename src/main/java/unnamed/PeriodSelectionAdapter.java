/*
 * Supplies the rows of a period-choice bottom sheet: a centred title, then a monthly button and a
 * yearly button. The rows are built once in the constructor and then served by index. The
 * presenter's current granularity decides which button gets the selected style. Each button calls
 * the matching presenter method through MonthlyPeriodAction or YearlyPeriodAction and then closes
 * the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.appcompat.view.ContextThemeWrapper;
import kotlin.Pair;
import kotlin.TuplesKt;

public final class PeriodSelectionAdapter implements BottomSheetAdapter {
	@NotNull
	private final Context context;

	@NotNull
	private final PeriodSelectionListener presenter;

	@NotNull
	private final BottomSheetDialog bottomSheetDialog;

	@NotNull
	private final List<View> items;

	public PeriodSelectionAdapter(@NotNull Context context, @NotNull PeriodSelectionListener presenter, @NotNull BottomSheetDialog bottomSheetDialog) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(presenter, "presenter");
		Intrinsics.checkNotNullParameter(bottomSheetDialog, "bottomSheetDialog");
		this.context = context;
		this.presenter = presenter;
		this.bottomSheetDialog = bottomSheetDialog;
		// Runs last because buildItems reads context and presenter, and the button click handlers
		// use bottomSheetDialog.
		this.items = buildItems();
	}

	private final MaterialButton createButton(int themeRes, int textRes, Function0<Unit> callback) {
		MaterialButton materialButton = new MaterialButton(new ContextThemeWrapper(this.context, themeRes));
		this.applyMargins(materialButton);
		materialButton.setText(textRes);
		// Runs the action, then closes the bottom sheet
		materialButton.setOnClickListener(view -> {
			callback.invoke();
			this.bottomSheetDialog.dismiss();
		});
		return materialButton;
	}

	private final void applyMargins(View view) {
		Context context;
		Intrinsics.checkNotNullExpressionValue(context = view.getContext(), "context");
		int n = ContextColors.getDimensionPixelSize(context, DimenIds.defaultMargin);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and height fitted to the
		// content. The default margin goes on the left, top and right; the bottom keeps the value
		// the new params start with.
		ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
		marginLayoutParams.setMargins(n, n, n, marginLayoutParams.bottomMargin);
		Unit unit = Unit.INSTANCE;
		view.setLayoutParams(marginLayoutParams);
	}

	private final List<View> buildItems() {
		Pair<Integer, Integer> pair;
		ArrayList<View> arrayList = new ArrayList<View>();
		TextView textView = new TextView(this.context);
		this.applyMargins(textView);
		textView.setTextAppearance(textView.getContext(), StyleIds.titleText);
		textView.setGravity(Gravity.CENTER);
		textView.setText(StringIds.periodSelectionTitle);
		arrayList.add(textView);
		fr.lantabex.pulsar.accountssdk.ui.periodselection.PeriodGranularity period = this.presenter.getPeriodGranularity();
		// MONTH gives the monthly button the selected style and the yearly one the unselected
		// style; YEAR swaps them; any other value throws NoWhenBranchMatchedException.
		switch (period) {
			case MONTH:
				pair = TuplesKt.to(StyleIds.selectedButton, StyleIds.unselectedButton);
				break;
			case YEAR:
				pair = TuplesKt.to(StyleIds.unselectedButton, StyleIds.selectedButton);
				break;
			default:
				throw new NoWhenBranchMatchedException();
		}
		Object object = pair.component1();
		int monthlyStyle = (Integer) object;
		int yearlyStyle = pair.component2();
		arrayList.add(this.createButton(monthlyStyle, StringIds.monthly, new MonthlyPeriodAction(this.presenter)));
		arrayList.add(this.createButton(yearlyStyle, StringIds.yearly, new YearlyPeriodAction(this.presenter)));
		return arrayList;
	}

	@Override
	@NotNull
	public View getView(int index) {
		// Index 0 is the title, 1 the monthly button and 2 the yearly button. getCount is always
		// 3, and any other index throws from List.get.
		return this.items.get(index);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

}
