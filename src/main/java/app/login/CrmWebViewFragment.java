/*
 * Shows the CRM module's external web page in a WebView that fills the fragment. onCreateView
 * inflates the layout, wraps its root WebView in the binding, then reads the brand's CRM module,
 * builds the URL and loads it. getWebView returns the field set there, so calling it before
 * onCreateView throws.
 */
package app.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caltanor.core.model.crm.CRMModule;
import com.caltanor.core.model.crm.CRMWebViewConfig;

import java.util.Objects;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import caltanor.fgl.com.donadecasa.databinding.CrmWebViewFragmentBinding;
import app.locator.CaltanorApplication;
import caltanor.fgl.com.donadecasa.R;
import kotlin.jvm.internal.Intrinsics;

public final class CrmWebViewFragment extends androidx.fragment.app.Fragment {

    public CrmWebViewFragmentBinding binding;
    public WebView webView;
    /**
     * Read once, when the fragment object is built, from the application database; here it
     * supplies only the autologin token.
     */
    public final PreferencesStore tokenStore = CaltanorApplication.getDatabase();

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Inflated with no parent and not attached; the layout root must be a WebView, because the
        // next line casts it.
        View rootView = getLayoutInflater().inflate(R.layout.crm_web_view_fragment, null, false);
        Objects.requireNonNull(rootView, "rootView");
        binding = new CrmWebViewFragmentBinding((WebView) rootView);
        webView = binding.root;

        CRMModule crmModule = BrandRepository.getCrmModule();
        // Without a CRM module, no URL is loaded and the WebView stays blank.
        if (crmModule != null) {
            CRMWebViewConfig webViewConfig = crmModule.getWebViewConfig();
            String webViewURL = webViewConfig != null ? webViewConfig.getExternalUrl() : null;
            // A missing config or URL becomes an empty string, so a password module would load
            // just "?token=" plus the token.
            if (webViewURL == null) webViewURL = "";
            // Modules that use a password get "?token=" plus the stored autologin token appended
            // to the URL ("&token=" when the URL already has a query).
            if(crmModule.getUsesPassword()) webViewURL = webViewURL + (webViewURL.contains("?") ? "&token=" : "?token=") + tokenStore.getString("IZIO_AUTOLOGIN_TOKEN");
            // Setting a plain WebViewClient makes this WebView load followed links itself instead
            // of passing them to another app.
            getWebView().setWebViewClient(new WebViewClient());
            getWebView().getSettings().setJavaScriptEnabled(true);
            getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            getWebView().loadUrl(webViewURL);
        }

        return binding.root;
    }

    /**
     * Never returns null. If onCreateView has not set the field, this call does not return normally.
     */
    public final WebView getWebView() {
        WebView webView = this.webView;
        if (webView != null) {
            return webView;
        }
        // Throws here, so the following throw null is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("webView");
        throw null;
    }
}
