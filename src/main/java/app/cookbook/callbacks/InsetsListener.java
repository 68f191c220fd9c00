/*
 * Applies window insets to AccountActivity views, with the behaviour picked by kind. Kinds 0 and 1
 * set a view's height to 220 dp plus the top inset, and kind 0 also pads left, top and right by
 * the insets; both return the insets so child views still receive them. Any other kind sets the
 * bottom margin to the bottom inset plus 10 dp and returns CONSUMED, so views below receive
 * nothing.
 */
package app.cookbook.callbacks;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import fr.lornerix.activity.AccountActivity;

public final class InsetsListener implements OnApplyWindowInsetsListener
{
	public final int kind;
	public final AccountActivity activity;

	public InsetsListener(AccountActivity a, int kind)
	{
		this.kind = kind;
		this.activity = a;
	}

	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets)
	{
		switch (kind)
		{
			case 0:
			{
				int systemBars = AccountActivity.defaultValue;

				Insets systemBarsInsets = windowInsets.getInsets(519);

				view.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, 0);
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

				// Example: at density 2.0 with a 48 px top inset, the height is 440 + 48 = 488 px,
				// keeping 220 dp of content below the top padding.
				layoutParams.height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, activity.getResources().getDisplayMetrics()) * 220.0F) + systemBarsInsets.top;
				view.setLayoutParams(layoutParams);

				return windowInsets;
			}

			case 1:
			{
				int systemBars = AccountActivity.defaultValue;

				Insets systemBarsInsets = windowInsets.getInsets(519);

				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

				layoutParams.height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, activity.getResources().getDisplayMetrics()) * 220.0F) + systemBarsInsets.top;
				view.setLayoutParams(layoutParams);

				return windowInsets;
			}

			default:
				break;
		}

		int systemBars = AccountActivity.defaultValue;

		Insets systemBarsInsets = windowInsets.getInsets(519);

		// This branch requires MarginLayoutParams; any other layout params make the cast throw.
		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

		float density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, activity.getResources().getDisplayMetrics());
		// Example: at density 3.0 with a 63 px bottom inset, the margin is 63 + 30 = 93 px.
		marginLayoutParams.bottomMargin = systemBarsInsets.bottom + (int) (density * 10.0F);

		view.setLayoutParams(marginLayoutParams);

		return WindowInsetsCompat.CONSUMED;
	}

}
