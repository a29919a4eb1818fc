/*
 * Builds a dialog from the alert_dialog style and layout. The progress wheel shows only when the
 * type is PROGRESS_TYPE and is hidden for any other type. Callers reach that wheel only through
 * the single ProgressHelper the constructor creates, which recolours it.
 */
package com.selnonor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnonor.dreamwave.R;

/**
 * Dialog with a title and, for the progress type, a spinning progress bar whose colour its
 * ProgressHelper sets.
 */
public class SweetAlertDialog extends Dialog {

	public static final int PROGRESS_TYPE = 5;

	private final ProgressHelper progressHelper;

	public SweetAlertDialog(Context context, int alertType) {
		super(context, R.style.alert_dialog);
		setContentView(R.layout.alert_dialog);
		ProgressBar progressWheel = (ProgressBar) findViewById(R.id.progressWheel);
		// GONE rather than INVISIBLE, so a hidden wheel takes no room in the layout.
		progressWheel.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
		progressHelper = new ProgressHelper(progressWheel);
	}

	public SweetAlertDialog setTitleText(String text) {
		((TextView) findViewById(R.id.title_text)).setText(text);
		// Returns the dialog itself, so a title call can be chained onto the constructor.
		return this;
	}

	public ProgressHelper getProgressHelper() {
		return progressHelper;
	}

	public static class ProgressHelper {

		private final ProgressBar progressWheel;

		ProgressHelper(ProgressBar progressWheel) {
			this.progressWheel = progressWheel;
		}

		public void setBarColor(int barColor) {
			// A single-colour list, so the spinning drawable takes this colour in every state.
			progressWheel.setIndeterminateTintList(ColorStateList.valueOf(barColor));
		}
	}
}
