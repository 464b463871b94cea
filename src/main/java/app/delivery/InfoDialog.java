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

import com.caltanor.core.model.AppNotice;
import com.caltanor.core.model.brand.Brand;

import caltanor.fgl.com.donadecasa.R;

import app.brand.BrandRepository;
import app.holder.ResourceHolder;
import app.locator.App;
import app.ui.clicks.ActionClickListener;
import bindings.DialogBinding;
import progress.ProgressDialogBinding;
import util.AppUtils;

/**
 * One dialog class for several layouts. kind picks what onCreate builds and how onStart and show
 * style the window. The meaning of primary and data depends on which constructor was used.
 */
public final class InfoDialog extends Dialog {
    /**
     * Selects the layout: 0 app notice, 1 locker QR code, 2 privacy policy, any other value progress.
     */
    public final int kind;
    public static final int DEFAULT_KIND = 0;

    /**
     * For kind 0, primary is the context and data the AppNotice. For kind 2, primary is the policy
     * text and data the acceptance callback. For other kinds, primary is the context and data the
     * message string, which may be null.
     */
    public final Object primary, data;

    public InfoDialog(Context activityContext, AppNotice app_notice) {
        super(activityContext, R.style.DeliveryMethodsDialog);
        this.kind = 0;
        this.primary = activityContext;
        this.data = app_notice;
    }

    public InfoDialog(Context activityContext, String string, sd.a onTermsAccepted) {
        super(activityContext, R.style.DeliveryMethodsDialog);
        this.kind = 2;
        this.primary  = string;
        this.data = onTermsAccepted;
    }

    public InfoDialog(Context activityContext, String message, int kind) {
        // Only kind 3 gets the progress theme; theme 0 keeps the default dialog theme. Kinds 1 and
        // 3 cast the context to Activity, so they need an Activity.
        super(activityContext, kind == 3 ? R.style.ProgressDialog : 0);
        this.primary = activityContext;
        this.data = message;
        this.kind = kind;
    }


    /**
     * Null until onCreate. After that it is a DialogBinding for kinds 0 and 1, a ResourceHolder
     * for kind 2 and a ProgressDialogBinding otherwise. The listeners cast it to match.
     */
    public Object binding;
    @Override public void onCreate(Bundle savedInstanceState) {
        switch (kind) {
            case 0: {
                super.onCreate(savedInstanceState);
                View view = getLayoutInflater().inflate(R.layout.app_notice_dialog, null, false);
                // missingId always holds the id being looked up, so the exception below names the
                // first view the layout lacks.
                int missingId = R.id.descriptionScrollView;
                ScrollView descriptionScrollView = (ScrollView) i.i_2.j(view, R.id.descriptionScrollView);
                if (descriptionScrollView != null) {
                    missingId = R.id.descriptionTextView;
                    TextView descriptionTextView = (TextView) i.i_2.j(view, R.id.descriptionTextView);
                    if (descriptionTextView != null) {
                        missingId = R.id.imageView;
                        ImageView imageView = (ImageView) i.i_2.j(view, R.id.imageView);
                        if (imageView != null) {
                            missingId = R.id.logoImageView;
                            ImageView logoImageView = (ImageView) i.i_2.j(view, R.id.logoImageView);
                            if (logoImageView != null) {
                                missingId = R.id.okButton;
                                Button okButton = (Button) i.i_2.j(view, R.id.okButton);
                                if (okButton != null) {
                                    binding = new DialogBinding((ConstraintLayout) view, descriptionScrollView, descriptionTextView, imageView, logoImageView, okButton);
                                    // The title feature must be requested before setContentView,
                                    // or the framework throws.
                                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    setContentView(((DialogBinding)binding).getRoot());
                                    ((TextView)((DialogBinding)binding).third).setText(((AppNotice)data).getDescription());
                                    // Without an image the image view is hidden rather than left
                                    // blank.
                                    if(((AppNotice)data).getImage() != null) a2.b.e(App.getAppContext()).m(((AppNotice)data).getImage()).t((ImageView)((DialogBinding)binding).fourth);
                                    else ((ImageView)((DialogBinding)binding).fourth).setVisibility(View.GONE);
                                    // A notice that closes the app cannot be dismissed with back
                                    // or an outside tap, so it has to go through the OK button
                                    // listener.
                                    setCancelable(!((AppNotice)data).getShouldCloseApp());
                                    ((Button)((DialogBinding)binding).sixth).setOnClickListener(new ActionClickListener(this));
                                    a2.f requestManager = a2.b.e(App.getAppContext());
                                    Brand brand;
                                    // The current brand is read once from the default preferences and then cached
                                    if (BrandRepository.currentBrand == null) {
                                        try {
                                            Context context = App.getAppContext();
                                            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
                                            String storedBrand = sharedPreferences.getString("CURRENT_BRAND_V7", "");
                                            // A missing or empty stored value gives a null brand
                                            // and leaves the cache unset, so the preferences are
                                            // read again on the next call.
                                            if ((storedBrand == null ? "" : storedBrand).length() == 0) brand = null;
                                            else {
                                                String brandJson = sharedPreferences.getString("CURRENT_BRAND_V7", "");
                                                brand = new qa.k_2().c(brandJson != null ? brandJson : "", Brand.class);
                                                BrandRepository.currentBrand = brand;
                                            }
                                        } catch (Exception e) {
                                            BrandRepository.currentBrand = null;
                                            brand = BrandRepository.currentBrand;
                                        }
                                    } else brand = BrandRepository.currentBrand;
                                    // With no brand, a null model is passed for the logo.
                                    requestManager.m(brand == null ? null : brand.getLogoUrl()).t((ImageView)((DialogBinding)binding).fifth);
                                    return;
                                }
                            }
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 1: {
                super.onCreate(savedInstanceState);
                View view = getLayoutInflater().inflate(R.layout.locker_qr_code_dialog, null, false);
                int missingId = R.id.lockerTokenHintTextView;
                TextView lockerTokenHintTextView = (TextView) i.i_2.j(view, R.id.lockerTokenHintTextView);
                if (lockerTokenHintTextView != null) {
                    missingId = R.id.lockerTokenTextView;
                    TextView lockerTokenTextView = (TextView) i.i_2.j(view, R.id.lockerTokenTextView);
                    if (lockerTokenTextView != null) {
                        missingId = R.id.qrcodeHintTextView;
                        TextView qrcodeHintTextView = (TextView) i.i_2.j(view, R.id.qrcodeHintTextView);
                        if (qrcodeHintTextView != null) {
                            missingId = R.id.qrcodeImageView;
                            ImageView qrcodeImageView = (ImageView) i.i_2.j(view, R.id.qrcodeImageView);
                            if (qrcodeImageView != null) {
                                missingId = R.id.titleTextView;
                                TextView titleTextView = (TextView) i.i_2.j(view, R.id.titleTextView);
                                if (titleTextView != null) {
                                    binding = new DialogBinding((ConstraintLayout) view, lockerTokenHintTextView, lockerTokenTextView, qrcodeHintTextView, qrcodeImageView, titleTextView);
                                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    setContentView(((DialogBinding)binding).getRoot());
                                    ((TextView)((DialogBinding)binding).third).setText(((String)data));
                                    // The token shown as text is also the QR payload, requested as
                                    // a 300x300 image.
                                    a2.b.e(App.getAppContext()).m("https://chart.googleapis.com/chart?chs=300x300&cht=qr&chl=" + ((String)data)).t((ImageView)((DialogBinding)binding).fifth);

                                    // The window takes 90% of the screen width and a fixed 400dp
                                    // height. For example, a 1080px-wide screen gives 972px.
                                    int screenWidth = ((Number) AppUtils.getScreenSize((Activity) (Context) primary).p).intValue();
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
                int missingId = R.id.acceptButton;
                Button acceptButton = (Button) i.i_2.j(view, R.id.acceptButton);
                if (acceptButton != null) {
                    missingId = R.id.privacyPolicyTextView;
                    TextView privacyPolicyTextView = (TextView) i.i_2.j(view, R.id.privacyPolicyTextView);
                    if (privacyPolicyTextView != null) {
                        missingId = R.id.refuseButton;
                        Button refuseButton = (Button) i.i_2.j(view, R.id.refuseButton);
                        if (refuseButton != null) {
                            missingId = R.id.scrollView;
                            ScrollView scrollView = (ScrollView) i.i_2.j(view, R.id.scrollView);
                            if (scrollView != null) {
                                // Field order matters: second is the accept button, third the
                                // policy text, fourth the refuse button, fifth the scroll view.
                                // ScrollEndListener relies on this order.
                                binding = new ResourceHolder((LinearLayout) view, acceptButton, privacyPolicyTextView, refuseButton, scrollView);

                                requestWindowFeature(Window.FEATURE_NO_TITLE);
                                setContentView(((ResourceHolder)binding).asLinearLayout());

                                ((Button)((ResourceHolder)binding).fourth).setOnClickListener(new PrivacyPolicyClickListener(this, 0));
                                ((TextView)((ResourceHolder)binding).third).setText((String)primary);
                                ((Button)((ResourceHolder)binding).second).setOnClickListener(new PrivacyPolicyClickListener(this, 1));
                                ((ScrollView)((ResourceHolder)binding).fifth).getViewTreeObserver().addOnScrollChangedListener(new ScrollEndListener(this));
                                return;
                            }
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // Every kind other than 0, 1 and 2 lands here, including 3.
            default: {
                super.onCreate(savedInstanceState);
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = getLayoutInflater().inflate(R.layout.progress_dialog, null, false);
                int missingId = R.id.loadingTabBar;
                ProgressBar loadingTabBar = (ProgressBar) i.i_2.j(view, R.id.loadingTabBar);
                if (loadingTabBar != null) {
                    missingId = R.id.titleTextView;
                    TextView titleTextView = (TextView) i.i_2.j(view, R.id.titleTextView);
                    if (titleTextView != null) {
                        ProgressDialogBinding progressBinding = new ProgressDialogBinding((ConstraintLayout) view, loadingTabBar, titleTextView);
                        binding = progressBinding;

                        setContentView(progressBinding.getRoot());
                        ((TextView)((ProgressDialogBinding)binding).titleView).setText((String) data == null ? getContext().getString(R.string.please_wait) : (String) data);
                        return;
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }

    @Override public void onStart() {
        switch(kind) {
            case 0:
                super.onStart();
                break;
            case 1:
                super.onStart();

                break;
            // Kind 3 clears the themed background and sets the width to 70% of the screen with
            // wrapped height. For example, 1080px gives 756px. primary must be an Activity.
            case 3:
                super.onStart();
                Window window = getWindow();
                if(window != null) {
                    window.setBackgroundDrawable(null);
                    window.setLayout((int) (0.7 * ((Number) AppUtils.getScreenSize((Activity)(Context)primary).p).intValue()), WindowManager.LayoutParams.WRAP_CONTENT);
                }
                break;
            default:
                super.onStart();
                break;
        }
    }

    /**
     * super.show() creates and starts the dialog first. The transparent background set afterwards
     * therefore replaces the one cleared in onStart for kind 3. Kind 2 and other kinds keep the
     * theme background.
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
