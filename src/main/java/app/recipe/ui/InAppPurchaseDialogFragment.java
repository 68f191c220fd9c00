/*
 * Builds the premium upgrade dialog from two inflated layouts. One is a custom title view; the
 * other is a body holding a WebView with HTML info text and two buttons wired to ViewClickListener
 * modes 0 and 1. Before building, it records the current fragment name through
 * AppUtils.saveCurrentFragment.
 */
package app.recipe.ui;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import app.ralranor.importer.AppUtils;
import fr.lornerix.R;

/**
 * Dialog to propose upgrading to premium.
 */
public class InAppPurchaseDialogFragment extends y0.p_2 {
	
    @Override
    public final Dialog i0(Bundle savedInstanceState) {
   	 AppUtils.logDebug(j(), "Current fragment: InAppPurchaseFragment");
   	 AppUtils.saveCurrentFragment(j(), getClass().getPackage().getName() + ".InAppPurchaseFragment");

   	 // Both prices come from the g_2 bundle and are used only in the priced info text; getString
   	 // gives null for a key the caller did not put.
   	 String premiumPriceMonth = g_2.getString("premiumPriceMonth");
   	 String premiumPriceYear = g_2.getString("premiumPriceYear");
   	 
        Q4.b_2 alertDialogBuilder = new Q4.b_2(j());
 		LayoutInflater inflater = j().getLayoutInflater();
 		View cView = j().getLayoutInflater().inflate(R.layout.dialog_custom, null);
 		TextView titleView = (TextView) cView.findViewById(R.id.custom_dialog_title);
 		titleView.setText(j().getResources().getString(R.string.in_app_purchase_title));
 		i.d_2 alertParams = (i.d_2) alertDialogBuilder.c;
 		alertParams.e = cView;
 		alertParams.m = false;
 		
 		View bodyView = inflater.inflate(R.layout.dialog_info, null);
 		WebView webView = (WebView) bodyView.findViewById(R.id.small_webview);
 		webView.setVerticalScrollBarEnabled(true);
 		// The priced text is shown when flavor_cg differs from the premium unlock SKU string, or
 		// when the package name starts with package_base_name_pro; otherwise the basic text
 		// without prices is used.
 		boolean isFlavor = !s(R.string.flavor_cg).equals(s(R.string.in_app_purchase_product_sku_inapp_unlock_premium));
 		if(isFlavor || j().getPackageName().startsWith(s(R.string.package_base_name_pro))){
 			// The formatted HTML is loaded as UTF-8 text/html with no base URL.
 			webView.loadDataWithBaseURL(null, AppUtils.formatHtml(t(R.string.in_app_purchase_info, premiumPriceMonth, premiumPriceYear), p()), "text/html; charset=UTF-8", null, null);
 		}else{
 			webView.loadDataWithBaseURL(null, AppUtils.formatHtml(s(R.string.in_app_purchase_info_basic), p()), "text/html; charset=UTF-8", null, null);
 		}
 		alertParams.s = bodyView;

		Button buttOk = (Button) bodyView.findViewById(R.id.dialog_button1);
		buttOk.setVisibility(View.VISIBLE);
		buttOk.setText(s(R.string.in_app_purchase_ok));
		buttOk.setOnClickListener(new ViewClickListener(this, 0));

		Button buttCancel = (Button) bodyView.findViewById(R.id.dialog_button3);
		buttCancel.setVisibility(View.VISIBLE);
		buttCancel.setText(s(R.string.cancel_button));
		buttCancel.setOnClickListener(new ViewClickListener(this, 1));

		AlertDialog alertDialog = alertDialogBuilder.k();
		return alertDialog;
    }
}
