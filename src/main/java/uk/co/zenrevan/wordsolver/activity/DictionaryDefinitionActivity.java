/*
 * Shows, in a WebView, the page whose address arrives as the launching intent's data string, with
 * JavaScript off, zoom allowed and a window progress indicator; the close button handler ends the
 * activity.
 */
package uk.co.zenrevan.wordsolver.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import uk.co.zenrevan.wordsolver.R;

/**
 * This class defines a activity which displays a webview containing a dictionary definition
 * for the particular selected word.
 *
 */
public class DictionaryDefinitionActivity extends BaseActivity {

	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The progress feature has to be requested before setContentView, because Android rejects
		// window feature requests once content is set.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.dict_definition);
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
		webView = (WebView)findViewById(R.id.DictDefinitionView);
		webView.getSettings().setJavaScriptEnabled(false);
		webView.getSettings().setSupportZoom(true);
		webView.loadUrl(getIntent().getDataString());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void close(View button) {
		finish();
	}
}
