/*
 * A Dialog that builds one of four layouts chosen by kind: an app notice, a locker QR code, a
 * privacy policy text, or a progress indicator. Each constructor fixes the kind and fills primary
 * and data, whose meaning differs per kind, so every later cast depends on the constructor used.
 * onCreate inflates the layout and checks each required child view in turn. It then binds the
 * layout, sets the content view and fills the views. onStart and show then adjust window size and
 * background for some kinds. Click and scroll listeners receive the dialog itself and read its
 * binding field, which is only set once onCreate has run.
 */
package app.delivery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.caltanor.core.model.AppNotice;
import com.caltanor.core.model.brand.Brand;

import caltanor.fgl.com.donadecasa.R;

import app.brand.BrandRepository;
import caltanor.fgl.com.donadecasa.databinding.PrivacyPolicyDialogBinding;
import app.locator.CaltanorApplication;
import app.ui.clicks.ActionClickListener;
import caltanor.fgl.com.donadecasa.databinding.AppNoticeDialogBinding;
import caltanor.fgl.com.donadecasa.databinding.LockerQrCodeDialogBinding;
import caltanor.fgl.com.donadecasa.databinding.ProgressDialogBinding;
import app.locator.AppUtils;

public final class InfoDialog extends Dialog {
    /**
     * Selects the layout: 0 app notice, 1 locker QR code, 2 privacy policy, any other value progress.
     */
    public final int kind;
    /**
     * Equals the kind that the app-notice constructor sets.
     */
    public static final int DEFAULT_KIND = 0;

    /**
     * Untyped holders whose meaning depends on the constructor. Kind 0 uses the context and an
     * AppNotice. Kind 2 uses the policy text and an acceptance function. The third constructor
     * uses the context and a message or locker token.
     */
    public final Object primary, data;

    /**
     * Sets kind 0, the app-notice layout. The context is kept in primary, and the notice in data
     * is read in onCreate.
     */
    public InfoDialog(Context activityContext, AppNotice notice) {
        super(activityContext, R.style.DeliveryMethodsDialog);
        this.kind = 0;
        this.primary = activityContext;
        this.data = notice;
    }

    /**
     * Sets kind 2. Only the policy text is read here; the acceptance function is stored in data
     * for PrivacyPolicyClickListener, which receives this dialog.
     */
    public InfoDialog(Context activityContext, String policyText, kotlin.jvm.functions.Function0 onTermsAccepted) {
        super(activityContext, R.style.DeliveryMethodsDialog);
        this.kind = 2;
        this.primary  = policyText;
        this.data = onTermsAccepted;
    }

    /**
     * The caller picks the kind. Only kind 3 gets the ProgressDialog theme; other kinds pass 0,
     * which lets Dialog fall back to the context's default dialog theme. For kind 1 the message is
     * the locker token. Kinds 1 and 3 later cast primary to Activity, so they need an Activity
     * context.
     */
    public InfoDialog(Context activityContext, String message, int kind) {
        super(activityContext, kind == 3 ? R.style.ProgressDialog : 0);
        this.primary = activityContext;
        this.data = message;
        this.kind = kind;
    }


    /**
     * Null until onCreate. After that it is an AppNoticeDialogBinding for kind 0, a
     * LockerQrCodeDialogBinding for kind 1, a PrivacyPolicyDialogBinding for kind 2 and a
     * ProgressDialogBinding otherwise. The listeners cast it to match.
     */
    public Object binding;
    /**
     * Each branch follows the same steps: inflate, look up each required child, bind, set the
     * content view, fill the views and return. If a lookup fails, the branch falls through to a
     * NullPointerException that names the first missing view. The missing ID is always updated
     * just before each lookup, so the exception names the view that was not found.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        switch (kind) {
            case 0: {
                super.onCreate(savedInstanceState);
                View view = getLayoutInflater().inflate(R.layout.app_notice_dialog, null, false);
                // Holds the ID of the view being looked up, so the failure message names the first
                // one absent from the inflated layout.
                int missingId = R.id.descriptionScrollView;
                ScrollView descriptionScrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.descriptionScrollView);
                if (descriptionScrollView != null) {
                    missingId = R.id.descriptionTextView;
                    TextView descriptionTextView = (TextView) ViewBindings.findChildViewById(view, R.id.descriptionTextView);
                    if (descriptionTextView != null) {
                        missingId = R.id.imageView;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView);
                        if (imageView != null) {
                            missingId = R.id.logoImageView;
                            ImageView logoImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.logoImageView);
                            if (logoImageView != null) {
                                missingId = R.id.okButton;
                                Button okButton = (Button) ViewBindings.findChildViewById(view, R.id.okButton);
                                if (okButton != null) {
                                    binding = AppNoticeDialogBinding.bind(view);
                                    // requestWindowFeature has to run before setContentView,
                                    // because Android rejects window features requested after
                                    // content is added.
                                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    setContentView(((AppNoticeDialogBinding)binding).getRoot());
                                    ((AppNoticeDialogBinding)binding).descriptionTextView.setText(((AppNotice)data).getDescription());
                                    // A notice without an image hides the image view instead of
                                    // leaving an empty slot.
                                    if(((AppNotice)data).getImage() != null) Glide.with(CaltanorApplication.getAppContext()).load(((AppNotice)data).getImage()).into(((AppNoticeDialogBinding)binding).imageView);
                                    else ((AppNoticeDialogBinding)binding).imageView.setVisibility(View.GONE);
                                    // A notice that must close the app cannot be dismissed with
                                    // back or an outside touch, so the user has to use the OK
                                    // button.
                                    setCancelable(!((AppNotice)data).getShouldCloseApp());
                                    ((AppNoticeDialogBinding)binding).okButton.setOnClickListener(new ActionClickListener(this));
                                    RequestManager requestManager = Glide.with(CaltanorApplication.getAppContext());
                                    Brand brand;
                                    // The current brand is read once from the default preferences and then cached
                                    if (BrandRepository.brand == null) {
                                        try {
                                            Context context = CaltanorApplication.getAppContext();
                                            // The file name packageName + "_preferences" is the
                                            // one that PreferenceManager uses for default shared
                                            // preferences.
                                            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                                            String storedBrand = sharedPreferences.getString("CURRENT_BRAND_V7", "");
                                            // An empty stored value gives a null brand without
                                            // caching it, so the next notice reads the preferences
                                            // again.
                                            if ((storedBrand == null ? "" : storedBrand).length() == 0) brand = null;
                                            else {
                                                String brandJson = sharedPreferences.getString("CURRENT_BRAND_V7", "");
                                                // A parse failure here is caught below and leaves
                                                // both the cache and the local brand null.
                                                brand = new com.google.gson.Gson().fromJson(brandJson != null ? brandJson : "", Brand.class);
                                                BrandRepository.brand = brand;
                                            }
                                        } catch (Exception e) {
                                            BrandRepository.brand = null;
                                            brand = BrandRepository.brand;
                                        }
                                    } else brand = BrandRepository.brand;
                                    // With no brand, Glide receives a null model for the logo
                                    // view.
                                    requestManager.load(brand == null ? null : brand.getLogoUrl()).into(((AppNoticeDialogBinding)binding).logoImageView);
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup above returned null.
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 1: {
                super.onCreate(savedInstanceState);
                View view = getLayoutInflater().inflate(R.layout.locker_qr_code_dialog, null, false);
                int missingId = R.id.lockerTokenHintTextView;
                TextView lockerTokenHintTextView = (TextView) ViewBindings.findChildViewById(view, R.id.lockerTokenHintTextView);
                if (lockerTokenHintTextView != null) {
                    missingId = R.id.lockerTokenTextView;
                    TextView lockerTokenTextView = (TextView) ViewBindings.findChildViewById(view, R.id.lockerTokenTextView);
                    if (lockerTokenTextView != null) {
                        missingId = R.id.qrcodeHintTextView;
                        TextView qrcodeHintTextView = (TextView) ViewBindings.findChildViewById(view, R.id.qrcodeHintTextView);
                        if (qrcodeHintTextView != null) {
                            missingId = R.id.qrcodeImageView;
                            ImageView qrcodeImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.qrcodeImageView);
                            if (qrcodeImageView != null) {
                                missingId = R.id.titleTextView;
                                TextView titleTextView = (TextView) ViewBindings.findChildViewById(view, R.id.titleTextView);
                                if (titleTextView != null) {
                                    binding = LockerQrCodeDialogBinding.bind(view);
                                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    setContentView(((LockerQrCodeDialogBinding)binding).getRoot());
                                    ((LockerQrCodeDialogBinding)binding).lockerTokenTextView.setText(((String)data));
                                    // The token is shown as text and also sent as the chl
                                    // parameter of the chart URL, and Glide loads the returned
                                    // 300x300 QR image.
                                    Glide.with(CaltanorApplication.getAppContext()).load("https://chart.googleapis.com/chart?chs=300x300&cht=qr&chl=" + ((String)data)).into(((LockerQrCodeDialogBinding)binding).qrcodeImageView);

                                    // The window is 90% of the screen width and 400 dp tall. For
                                    // example, a screen 1080 px wide gives a width of 972 px.
                                    int screenWidth = ((Number) AppUtils.getScreenSize((Activity) primary).getFirst()).intValue();
                                    Window window = getWindow();
                                    if(window != null) {
                                        window.setLayout((int) (0.9 * screenWidth), AppUtils.dpToPx(400, getContext()));
                                    }

                                    return;
                                }
                            }
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 2: {
                super.onCreate(savedInstanceState);
                View view = getLayoutInflater().inflate(R.layout.privacy_policy_dialog, null, false);
                // The lookups follow the same missing-ID pattern as the notice layout.
                int missingId = R.id.acceptButton;
                Button acceptButton = (Button) ViewBindings.findChildViewById(view, R.id.acceptButton);
                if (acceptButton != null) {
                    missingId = R.id.privacyPolicyTextView;
                    TextView privacyPolicyTextView = (TextView) ViewBindings.findChildViewById(view, R.id.privacyPolicyTextView);
                    if (privacyPolicyTextView != null) {
                        missingId = R.id.refuseButton;
                        Button refuseButton = (Button) ViewBindings.findChildViewById(view, R.id.refuseButton);
                        if (refuseButton != null) {
                            missingId = R.id.scrollView;
                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.scrollView);
                            // All four views exist only inside this check, so listeners set below
                            // can cast binding without a null check.
                            if (scrollView != null) {
                                // ScrollEndListener reads the accept button and scroll view of
                                // this binding.
                                binding = PrivacyPolicyDialogBinding.bind(view);

                                requestWindowFeature(Window.FEATURE_NO_TITLE);
                                setContentView(((PrivacyPolicyDialogBinding)binding).getRoot());

                                ((PrivacyPolicyDialogBinding)binding).refuseButton.setOnClickListener(new PrivacyPolicyClickListener(this, 0));
                                ((PrivacyPolicyDialogBinding)binding).privacyPolicyTextView.setText((String)primary);
                                ((PrivacyPolicyDialogBinding)binding).acceptButton.setOnClickListener(new PrivacyPolicyClickListener(this, 1));
                                ((PrivacyPolicyDialogBinding)binding).scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollEndListener(this));
                                // The accept button starts in the state set by the layout until
                                // the first scroll event runs ScrollEndListener.
                                return;
                            }
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            default: {
                // Unlike the other branches, the window feature is requested before inflating,
                // which still comes before setContentView as required.
                super.onCreate(savedInstanceState);
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = getLayoutInflater().inflate(R.layout.progress_dialog, null, false);
                int missingId = R.id.loadingTabBar;
                ProgressBar loadingTabBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loadingTabBar);
                if (loadingTabBar != null) {
                    missingId = R.id.titleTextView;
                    TextView titleTextView = (TextView) ViewBindings.findChildViewById(view, R.id.titleTextView);
                    if (titleTextView != null) {
                        ProgressDialogBinding progressBinding = ProgressDialogBinding.bind(view);
                        binding = progressBinding;

                        setContentView(progressBinding.getRoot());
                        ((ProgressDialogBinding)binding).titleTextView.setText((String) data == null ? getContext().getString(R.string.please_wait) : (String) data);
                        return;
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }

    /**
     * Only kind 3 changes anything here, because kind 1 already sized its window in onCreate.
     */
    @Override public void onStart() {
        switch(kind) {
            case 0:
                super.onStart();
                break;
            case 1:
                super.onStart();

                break;
            case 3:
                super.onStart();
                Window window = getWindow();
                if(window != null) {
                    window.setBackgroundDrawable(null);
                    // The width is 70% of the screen and the height wraps the content. For
                    // example, a 1080 px wide screen gives 756 px.
                    window.setLayout((int) (0.7 * ((Number) AppUtils.getScreenSize((Activity) primary).getFirst()).intValue()), WindowManager.LayoutParams.WRAP_CONTENT);
                }
                break;
            default:
                super.onStart();
                break;
        }
    }

    /**
     * Dialog.show runs onStart first, so for kind 3 the null background set there is then replaced
     * by the transparent one set here. Kinds 0, 1 and 3 all get a transparent window background
     * after showing. Kind 2 and any other kind keep the theme's background.
     */
    @Override public void show() {
        switch(kind) {
            case 0:
                super.show();
                Window window = getWindow();
                if(window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                break;
            case 1:
                super.show();
                window = getWindow();
                if(window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                break;
            case 3:
                super.show();
                window = getWindow();
                if(window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                break;
            default:
                super.show();
                break;
        }
    }
}
