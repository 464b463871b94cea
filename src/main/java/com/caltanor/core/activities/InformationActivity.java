/*
 * Collects the customer's identity, contact and delivery details on a checkout form and prefills
 * it from the OrderHolder, ClientAddresss and CurrentOrder singletons and from stored preferences.
 * onCreate builds the view binding by hand, attaches input masks and vvalidator rules, and adapts
 * the layout to drive-thru orders and to CartManager's getDirty() flag. It also starts background
 * requests for the customer by phone, the market customer, custom bags and missing-items options.
 * saveClientInfo copies the edited fields back into those singletons and the stored user profile,
 * then applies age limits against the cart before it saves the order data and runs its callback.
 * The market parsed from preferences is cached in BrandRepository.market, and each later lookup in
 * onCreate reuses that cache.
 */
package com.caltanor.core.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ActivityNavigator;
import callbacks.KeyboardCallback;
import app.callbacks.FocusChangeDispatcher;
import app.callbacks.InformationToggleListener;
import app.callbacks.UserProfileCallback;
import app.callbacks.InformationListHandler;
import app.callbacks.MissingItemsCallback;
import app.callbacks.FormBuilderConfigurator;
import app.callbacks.InformationInputBuilder;
import app.callbacks.SecondPhoneInputConfigurator;
import app.callbacks.StateRegistrationFieldConfigurator;
import app.callbacks.StreetRequiredCheck;
import app.callbacks.ReferenceRequiredCheck;
import app.callbacks.ReferencePointHintLambda;
import app.callbacks.InformationContinueAction;
import app.callbacks.InformationSaveAction;
import com.afollestad.vvalidator.FormsKt;
import callbacks.PhoneCallback;
import callbacks.MarketPhoneCallback;

import app.login2.PhoneAuthActivity;
import app.locator.CaltanorApplication;
import app.cart.CartManager;
import app.cart.OrderHolder;
import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import app.brand.RecommendationManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.caltanor.core.enums.DeliveryType;
import com.caltanor.core.model.Category;
import com.caltanor.core.model.DeliveryMethod;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.UserProfile;
import com.caltanor.core.model.mixes.Product;
import com.caltanor.core.singletons.ClientAddresss;
import com.caltanor.core.singletons.CurrentOrder;

import com.redmadrobot.inputmask.MaskedTextChangedListener;
import kotlin.text.StringsKt;
import http.HttpRequestsKt;
import com.github.kittinunf.fuel.core.Method;
import androidx.viewbinding.ViewBindings;
import auth.KeyboardWatcher;
import com.google.gson.Gson;
import dialogs.DialogHolder;
import app.delivery.InfoDialog;
import caltanor.fgl.com.donadecasa.databinding.InformationActivityBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

import services.ApiClient;
import services.CustomBagsResponseHandler;
import services.MissingItemsResponseHandler;
import services.ToastHolder;

/**
 * Extends PhoneAuthActivity and receives the resolved phone number through onPhoneNumberResolved.
 * Its public methods are taken with a View argument or return values used by the layout and the
 * helper callbacks created in onCreate.
 */
public final class InformationActivity extends PhoneAuthActivity {
    /**
     * Assigned once in onCreate from views found by id. It stays null until then, so
     * saveClientInfo and the other methods that read it need onCreate to have completed first.
     */
    public InformationActivityBinding binding;

    /**
     * Static and ignores its activity argument. It returns the same hint that onCreate puts on
     * documentTextInputLayout: "CNPJ*" while getDirty() is true, otherwise "CPF*".
     */
    public static final String getDocumentHint(InformationActivity activity) {
        return CartManager.Companion.getInstance().getDirty() ? "CNPJ*" : "CPF*";
    }

    /**
     * Copies every form field into OrderHolder, ClientAddresss and the loaded UserProfile, then
     * gates the save on age. When getDirty() is true, age is never checked. Otherwise an age under
     * 15 sends the user to AddressActivity, and an age of 15 to 17 with an adult-restricted
     * product in the cart sends the user to CartActivity. Only when neither block applies are
     * OrderHolder and ClientAddresss saved and result invoked.
     */
    public final void saveClientInfo(Function0<Unit> result) {
        OrderHolder orderHolder = OrderHolder.Companion.getInstance();
        orderHolder.name = String.valueOf(this.binding.nameEditText.getText());
        orderHolder.email = String.valueOf(this.binding.emailEditText.getText());
        // The stripping helper used for the phone fields is also applied to the masked document,
        // so the mask punctuation typed into the field is not what gets stored.
        orderHolder.document = HttpRequestsKt.stripPhoneFormatting(String.valueOf(this.binding.documentEditText.getText()));
        orderHolder.phone = HttpRequestsKt.stripPhoneFormatting(String.valueOf(this.binding.phoneNumberEditText.getText()));
        orderHolder.secondPhone = HttpRequestsKt.stripPhoneFormatting(String.valueOf(this.binding.secondPhoneNumberEditText.getText()));
        orderHolder.additionalInfo = String.valueOf(this.binding.additionalInfoEditText.getText());
        // State registration is read only when getDirty() is true. In the other branch the
        // exemption flag is forced to true and the stored stateRegistration keeps whatever value
        // it had before.
        if (CartManager.Companion.getInstance().getDirty()) {
            orderHolder.stateRegistration = String.valueOf(this.binding.stateRegistrationEditText.getText());
            orderHolder.exemptedFromStateRegistration = this.binding.exemptedFromStateRegistrationSwitch.isChecked();
        } else {
            OrderHolder.Companion.getInstance().exemptedFromStateRegistration = true;
        }
        ClientAddresss clientAddresss = ClientAddresss.Companion.getSingleton();
        clientAddresss.setStreet(String.valueOf(this.binding.streetEditText.getText()));
        clientAddresss.setNumber(String.valueOf(this.binding.numberEditText.getText()));
        clientAddresss.setReferenceSpot(String.valueOf(this.binding.referenceEditText.getText()));
        clientAddresss.setComplement(String.valueOf(this.binding.complementEditText.getText()));
        // The profile is written to storage at createOrUpdateStorage before any age check. Because
        // of that, the entered data is kept in the profile even when the method later redirects
        // without saving the order.
        UserProfile profile = UserProfile.Companion.load();
        profile.setName(String.valueOf(this.binding.nameEditText.getText()));
        profile.setEmail(String.valueOf(this.binding.emailEditText.getText()));
        profile.setDocument(HttpRequestsKt.stripPhoneFormatting(String.valueOf(this.binding.documentEditText.getText())));
        profile.setTelephone(HttpRequestsKt.stripPhoneFormatting(String.valueOf(this.binding.phoneNumberEditText.getText())));
        profile.setBirthDate(this.binding.birthDateEditText.getText().toString());
        if (CartManager.Companion.getInstance().getDirty()) {
            profile.setStateRegistration(String.valueOf(this.binding.stateRegistrationEditText.getText()));
            profile.setExemptedFromStateRegistration(this.binding.exemptedFromStateRegistrationSwitch.isChecked());
        } else {
            profile.setExemptedFromStateRegistration(true);
        }
        profile.createOrUpdateStorage();
        // Worked cases with getDirty() false: age 14 fails this test and falls through to the
        // 15-year warning at the bottom; age 16 passes and goes on to the cart scan below; age 30
        // passes and also skips the scan. With getDirty() true, any age passes here and the scan
        // is skipped.
        if (CartManager.Companion.getInstance().getDirty() || profile.getAge() >= 15) {
            if (!CartManager.Companion.getInstance().getDirty() && profile.getAge() < 18) {
                // The cast requires getProducts to return an ArrayList at runtime. Any other list
                // type would throw ClassCastException here.
                ArrayList<Product> products = (ArrayList<Product>) CartManager.Companion.getInstance().getProducts();
                boolean hasRestriction = false;
                if (!products.isEmpty()) {
                    // Looks for a cart product whose subcategory is restricted to adults
                    productLoop:
                    for (Product product : products) {
                        // Only subcategories are matched against the product's filter ID, and
                        // top-level categories without subcategories are skipped. The labeled
                        // break stops at the first match.
                        for (Category category : RecommendationManager.categories) {
                            Iterable<Category> subcategories = category.getSubcategories();
                            if (subcategories == null) {
                                continue;
                            }
                            for (Category subcategory : subcategories) {
                                if (subcategory.getId() == product.getFilterId()
                                        && Boolean.TRUE.equals(subcategory.getAdultRestricted())) {
                                    hasRestriction = true;
                                    break productLoop;
                                }
                            }
                        }
                    }
                }
                // A match leaves without saving OrderHolder or ClientAddresss, without syncing the
                // profile and without calling result. Only the profile stored earlier keeps the
                // new values.
                if (hasRestriction == true) {
                    // Cancels the previous toast so messages replace each other instead of
                    // queueing. ToastHolder.toast always tracks the latest toast.
                    Toast previousToast = ToastHolder.toast;
                    if (previousToast != null) {
                        previousToast.cancel();
                    }
                    ToastHolder.toast = null;
                    Toast toast = Toast.makeText(this, getString(caltanor.fgl.com.donadecasa.R.string.age_18_restriction_warning), Toast.LENGTH_LONG);
                    ToastHolder.toast = toast;
                    if (toast != null) {
                        toast.show();
                    }
                    // CartActivity is started without finishing this activity.
                    // FLAG_ACTIVITY_CLEAR_TOP removes it anyway if a CartActivity is already lower
                    // in the task.
                    Intent intent = new Intent(this, CartActivity.class);
                    // An existing CartActivity in the task is brought forward, and the activities
                    // above it are removed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    return;
                }
            }
            // Both singletons are persisted before the profile sync is requested. syncProfile gets
            // a null callback, so nothing here waits for or reacts to its outcome.
            OrderHolder.Companion.getInstance().save();
            ClientAddresss.Companion.getSingleton().save();
            ApiClient.INSTANCE.syncProfile(null);
            // Same toast replacement as in the restriction branch, this time with the success
            // message.
            Toast previousToast = ToastHolder.toast;
            if (previousToast != null) {
                previousToast.cancel();
            }
            ToastHolder.toast = null;
            Toast toast = Toast.makeText(this, getString(caltanor.fgl.com.donadecasa.R.string.successful_client_info_save_message), Toast.LENGTH_LONG);
            ToastHolder.toast = toast;
            if (toast != null) {
                toast.show();
            }
            // result is optional. A null callback still leaves the data saved and the success
            // toast shown.
            if (result == null) {
                return;
            }
            result.invoke();
            return;
        }
        // Reached only when getDirty() is false and the profile age is below 15. Nothing is saved
        // to OrderHolder or ClientAddresss on this path.
        Toast previousToast = ToastHolder.toast;
        if (previousToast != null) {
            previousToast.cancel();
        }
        ToastHolder.toast = null;
        Toast toast = Toast.makeText(this, getString(caltanor.fgl.com.donadecasa.R.string.age_15_restriction_warning), Toast.LENGTH_LONG);
        ToastHolder.toast = toast;
        if (toast != null) {
            toast.show();
        }
        // Unlike the cart redirect, this goes to AddressActivity, again with
        // FLAG_ACTIVITY_CLEAR_TOP so an existing instance is reused and the activities above it
        // are dropped.
        Intent intent = new Intent(this, AddressActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every step below depends on the layout being inflated and the binding assigned first.
        // Field masks, validators and prefilled values are all applied through this.binding.
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        // The view is inflated with no parent and without attaching. The root is later passed to
        // setContentView, which attaches it to the window.
        View view = layoutInflater.inflate(caltanor.fgl.com.donadecasa.R.layout.information_activity, null, false);
        TextInputEditText additionalInfoEditText = (TextInputEditText) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.additionalInfoEditText);
        RecyclerView bagsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.bagsRecyclerView);
        EditText birthDateEditText = (EditText) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.birthDateEditText);
        TextInputLayout birthDateTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.birthDateTextInputLayout);
        AppCompatRadioButton callCustomerRadioButton = (AppCompatRadioButton) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.callCustomerRadioButton);
        TextInputEditText cepEditText = (TextInputEditText) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.cepEditText);
        TextInputLayout cepTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.cepTextInputLayout);
        TextInputEditText complementEditText = (TextInputEditText) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.complementEditText);
        TextInputLayout complementTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.complementTextInputLayout);
        Button continueButton = (Button) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.continueButton);
        LinearLayout customBagsLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.customBagsLinearLayout);
        TextInputEditText documentEditText = (TextInputEditText) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.documentEditText);
        TextInputLayout documentTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.documentTextInputLayout);
        TextInputEditText emailEditText = (TextInputEditText) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.emailEditText);
        SwitchCompat exemptedSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.exempted_from_state_registration_switch);
        AppCompatCheckBox hasMeliuzCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.hasMeliuzCheckBox);
        RadioGroup missingItemsOldContainer = (RadioGroup) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.missingItemsOldContainer);
        CardView missingItemsOldTitle = (CardView) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.missingItemsOldTitle);
        LinearLayout missingItemsOptionsLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.missingItemsOptionsLinearLayout);
        RecyclerView missingItemsOptionsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.missingItemsOptionsRecyclerView);
        TextInputEditText nameEditText = (TextInputEditText) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.nameEditText);
        TextInputEditText neighborhoodEditText = (TextInputEditText) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.neighborhoodEditText);
        TextInputLayout neighborhoodTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.neighborhoodTextInputLayout);
        TextInputEditText numberEditText = (TextInputEditText) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.numberEditText);
        TextInputLayout numberTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.numberTextInputLayout);
        TextView optionalEmailTextView = (TextView) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.optionalEmailTextView);
        TextInputEditText phoneNumberEditText = (TextInputEditText) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.phoneNumberEditText);
        TextInputEditText referenceEditText = (TextInputEditText) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.referenceEditText);
        TextInputLayout referenceTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.referenceTextInputLayout);
        AppCompatRadioButton replaceItemWithSimilarRadioButton = (AppCompatRadioButton) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.replaceItemWithSimilarRadioButton);
        Button saveButton = (Button) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.saveButton);
        TextInputEditText secondPhoneNumberEditText = (TextInputEditText) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.secondPhoneNumberEditText);
        LinearLayout stateRegistrationContainer = (LinearLayout) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.stateRegistrationContainer);
        TextInputEditText stateRegistrationEditText = (TextInputEditText) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.state_registration_edit_text);
        TextInputLayout stateRegistrationTextLayout = (TextInputLayout) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.stateRegistrationTextLayout);
        TextInputEditText streetEditText = (TextInputEditText) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.streetEditText);
        TextInputLayout streetTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, caltanor.fgl.com.donadecasa.R.id.streetTextInputLayout);
        // The first view missing from the layout is reported
        int missingId = 0;
        if (additionalInfoEditText == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.additionalInfoEditText;
        } else if (bagsRecyclerView == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.bagsRecyclerView;
        } else if (birthDateEditText == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.birthDateEditText;
        } else if (birthDateTextInputLayout == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.birthDateTextInputLayout;
        } else if (callCustomerRadioButton == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.callCustomerRadioButton;
        } else if (cepEditText == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.cepEditText;
        } else if (cepTextInputLayout == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.cepTextInputLayout;
        } else if (complementEditText == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.complementEditText;
        } else if (complementTextInputLayout == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.complementTextInputLayout;
        } else if (continueButton == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.continueButton;
        } else if (customBagsLinearLayout == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.customBagsLinearLayout;
        } else if (documentEditText == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.documentEditText;
        } else if (documentTextInputLayout == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.documentTextInputLayout;
        } else if (emailEditText == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.emailEditText;
        } else if (exemptedSwitch == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.exempted_from_state_registration_switch;
        } else if (hasMeliuzCheckBox == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.hasMeliuzCheckBox;
        } else if (missingItemsOldContainer == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.missingItemsOldContainer;
        } else if (missingItemsOldTitle == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.missingItemsOldTitle;
        } else if (missingItemsOptionsLinearLayout == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.missingItemsOptionsLinearLayout;
        } else if (missingItemsOptionsRecyclerView == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.missingItemsOptionsRecyclerView;
        } else if (nameEditText == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.nameEditText;
        } else if (neighborhoodEditText == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.neighborhoodEditText;
        } else if (neighborhoodTextInputLayout == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.neighborhoodTextInputLayout;
        } else if (numberEditText == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.numberEditText;
        } else if (numberTextInputLayout == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.numberTextInputLayout;
        } else if (optionalEmailTextView == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.optionalEmailTextView;
        } else if (phoneNumberEditText == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.phoneNumberEditText;
        } else if (referenceEditText == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.referenceEditText;
        } else if (referenceTextInputLayout == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.referenceTextInputLayout;
        } else if (replaceItemWithSimilarRadioButton == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.replaceItemWithSimilarRadioButton;
        } else if (saveButton == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.saveButton;
        } else if (secondPhoneNumberEditText == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.secondPhoneNumberEditText;
        } else if (stateRegistrationContainer == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.stateRegistrationContainer;
        } else if (stateRegistrationEditText == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.state_registration_edit_text;
        } else if (stateRegistrationTextLayout == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.stateRegistrationTextLayout;
        } else if (streetEditText == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.streetEditText;
        } else if (streetTextInputLayout == null) {
            missingId = caltanor.fgl.com.donadecasa.R.id.streetTextInputLayout;
        }
        // Any id left non-zero by the chain above aborts creation. The exception message carries
        // the resource name of the first missing view, which makes a mismatched layout quick to
        // spot.
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        // The cast requires the root element of information_activity to be a RelativeLayout; any
        // other root type throws ClassCastException.
        RelativeLayout root = (RelativeLayout) view;
        // The constructor arguments must follow the binding class's parameter order, since many of
        // them share a type and a swap would not be caught by the compiler.
        this.binding = new InformationActivityBinding(root, additionalInfoEditText, bagsRecyclerView, birthDateEditText,
                birthDateTextInputLayout, callCustomerRadioButton, cepEditText, cepTextInputLayout, complementEditText,
                complementTextInputLayout, continueButton, customBagsLinearLayout, documentEditText,
                documentTextInputLayout, emailEditText, exemptedSwitch, hasMeliuzCheckBox, missingItemsOldContainer,
                missingItemsOldTitle, missingItemsOptionsLinearLayout, missingItemsOptionsRecyclerView, nameEditText,
                neighborhoodEditText, neighborhoodTextInputLayout, numberEditText, numberTextInputLayout,
                optionalEmailTextView, phoneNumberEditText, referenceEditText, referenceTextInputLayout,
                replaceItemWithSimilarRadioButton, saveButton, secondPhoneNumberEditText, stateRegistrationContainer,
                stateRegistrationEditText, stateRegistrationTextLayout, streetEditText, streetTextInputLayout);
        setContentView(root);
        // The missing-items options list is given a vertical layout manager here. Its adapter is
        // expected to come from MissingItemsCallback once the options request below completes.
        this.binding.missingItemsOptionsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        EditText birthDateField = this.binding.birthDateEditText;
        // The birth date mask takes eight digits in the shape 12/34/5678 and inserts the slashes
        // itself.
        birthDateField.addTextChangedListener(new MaskedTextChangedListener("[00]/[00]/[0000]", birthDateField));
        EditText documentText;
        MaskedTextChangedListener maskTextWatcher;
        // The document mask is chosen once, at creation. With getDirty() true it takes 14 digits
        // shaped like 12.345.678/0001-90; otherwise it takes 11 digits shaped like 123.456.789-01.
        // If the flag changes later, the screen must be recreated to switch masks.
        if (CartManager.Companion.getInstance().getDirty()) {
            documentText = this.binding.documentEditText;
            maskTextWatcher = new MaskedTextChangedListener("[00].[000].[000]/[0000]-[00]", documentText);
        } else {
            documentText = this.binding.documentEditText;
            maskTextWatcher = new MaskedTextChangedListener("[000].[000].[000]-[00]", documentText);
        }
        documentText.addTextChangedListener(maskTextWatcher);
        this.binding.documentTextInputLayout.setHint(CartManager.Companion.getInstance().getDirty() ? "CNPJ*" : "CPF*");
        EditText phoneField = this.binding.phoneNumberEditText;
        // Both phone fields take 11 digits in the shape (12) 3 4567-8901. saveClientInfo strips
        // this formatting back out before storing the numbers.
        phoneField.addTextChangedListener(new MaskedTextChangedListener("([00]) [0] [0000]-[0000]", phoneField));
        EditText secondPhoneField = this.binding.secondPhoneNumberEditText;
        secondPhoneField.addTextChangedListener(new MaskedTextChangedListener("([00]) [0] [0000]-[0000]", secondPhoneField));
        // The phone field opens no keyboard for typing. Focus changes are routed to
        // FocusChangeDispatcher instead.
        this.binding.phoneNumberEditText.setInputType(InputType.TYPE_NULL);
        this.binding.phoneNumberEditText.setOnFocusChangeListener(new FocusChangeDispatcher(this));
        // The same InformationToggleListener class is also used for the Meliuz checkbox further
        // down. The integer argument (1 here, 0 there) tells the two uses apart.
        this.binding.exemptedFromStateRegistrationSwitch.setOnCheckedChangeListener(new InformationToggleListener(this, 1));
        // The form checks the fields when continue (save, then go on) or save (save only) is tapped.
        FormsKt.form(this, form -> {
            // Each input is registered under a field name. Of all the fields, only the second
            // phone is registered with the optional flag set to true.
            form.input(this.binding.emailEditText, "email", false, FormBuilderConfigurator.INSTANCE);
            form.input(this.binding.documentEditText, "document", false, new InformationInputBuilder(this));
            form.input(this.binding.secondPhoneNumberEditText, "second_phone", true, new SecondPhoneInputConfigurator(this));
            form.input(this.binding.stateRegistrationEditText, "state_registration", false, new StateRegistrationFieldConfigurator(this));
            // The street must be non-empty only while StreetRequiredCheck holds. The error text
            // reuses the dicaDigiteRua string that also serves as the street hint below.
            form.input(this.binding.streetEditText, "street", false, field -> { field.conditional(new StreetRequiredCheck(this), street -> { street.isNotEmpty().description(getString(caltanor.fgl.com.donadecasa.R.string.dicaDigiteRua)); return Unit.INSTANCE; }); return Unit.INSTANCE; });
            // The reference field is validated only when ReferenceRequiredCheck holds, and its
            // rules come from ReferencePointHintLambda.
            form.input(this.binding.referenceEditText, "reference", false, field -> { field.conditional(new ReferenceRequiredCheck(this), ReferencePointHintLambda.INSTANCE); return Unit.INSTANCE; });
            // Both buttons run the same validators. Each action is invoked only when the form
            // passes, so neither InformationContinueAction nor InformationSaveAction sees invalid
            // input.
            form.submitWith(caltanor.fgl.com.donadecasa.R.id.continueButton, new InformationContinueAction(this));
            form.submitWith(caltanor.fgl.com.donadecasa.R.id.saveButton, new InformationSaveAction(this));
            return Unit.INSTANCE;
        });
        // Drive-thru orders hide the address fields and move focus from
        // email straight to additional info. Only the number is written to ClientAddresss here.
        // The street text set here is replaced by the stored street further down, while the number
        // survives because the singleton already holds "Drivethru".
        if (isDrivethru()) {
            // Focus skips the hidden address fields, so pressing next on the email field lands on
            // additional info.
            this.binding.emailEditText.setNextFocusDownId(caltanor.fgl.com.donadecasa.R.id.additionalInfoEditText);
            this.binding.cepTextInputLayout.setVisibility(View.GONE);
            this.binding.streetTextInputLayout.setVisibility(View.GONE);
            this.binding.referenceTextInputLayout.setVisibility(View.GONE);
            this.binding.neighborhoodTextInputLayout.setVisibility(View.GONE);
            this.binding.numberTextInputLayout.setVisibility(View.GONE);
            this.binding.complementTextInputLayout.setVisibility(View.GONE);
            // The number is set on the singleton before the prefill further down runs. That
            // ordering keeps "Drivethru" in the number field after the prefill has finished.
            ClientAddresss.Companion.getSingleton().setNumber("Drivethru");
            this.binding.numberEditText.setText("Drivethru");
            this.binding.streetEditText.setText("Drivethru");
        }
        // Legal entities see the optional-email note and the state registration block. Birth date
        // is cleared and hidden for them.
        if (CartManager.Companion.getInstance().getDirty()) {
            // The birth date text is cleared to null, so saveClientInfo stores an empty birth date
            // in the profile for these customers.
            this.binding.optionalEmailTextView.setVisibility(View.VISIBLE);
            this.binding.stateRegistrationContainer.setVisibility(View.VISIBLE);
            this.binding.birthDateEditText.setText((CharSequence) null);
            this.binding.birthDateTextInputLayout.setVisibility(View.GONE);
        }
        // On every creation, the phone held in OrderHolder is overwritten by the value stored
        // under "TELEFONE1". This happens before the lookup below and before the phone field is
        // prefilled.
        OrderHolder.Companion.getInstance().phone = CaltanorApplication.getDatabase().getString("TELEFONE1");
        (DialogHolder.dialog = new InfoDialog(this, null, 3)).setCancelable(false);
        // The non-cancelable InfoDialog is kept in the static DialogHolder.dialog and shown only
        // while the activity is not finishing. It stays on screen until something dismisses it.
        if (!isFinishing()) {
            InfoDialog dialog = DialogHolder.dialog;
            if (dialog != null) {
                dialog.show();
            }
        }
        String storedPhone = OrderHolder.Companion.getInstance().phone;
        // With no stored phone, no customer lookup is started, so the dialog is dismissed right
        // away instead of waiting for a response.
        if (storedPhone == null) {
            Dialog shownDialog = DialogHolder.dialog;
            if (shownDialog != null && shownDialog.isShowing()) {
                Dialog dialogToDismiss = DialogHolder.dialog;
                if (dialogToDismiss != null) {
                    dialogToDismiss.dismiss();
                }
            }
        } else {
            PhoneCallback phoneCallback = new PhoneCallback(this, storedPhone);
            // The lookup sends the stripped phone, while PhoneCallback receives the stored value
            // exactly as it was read.
            ApiClient.INSTANCE.fetchCustomerByPhone(HttpRequestsKt.stripPhoneFormatting(storedPhone), true, new UserProfileCallback(phoneCallback));
        }
        // Lazily loads the current market. The JSON stored under "CURRENT_MARKET_V7" is parsed
        // only when the cache is empty and the stored text is non-empty, and the result is kept in
        // BrandRepository.market for later reads. Any exception clears the cache and leaves the
        // local value null, so the checkbox below is hidden.
        Market market = null;
        try {
            if (BrandRepository.market == null) {
                PreferencesStore preferencesStore = CaltanorApplication.getDatabase();
                String marketJson = preferencesStore.getString("CURRENT_MARKET_V7");
                if (marketJson.length() != 0) {
                    String storedJson = preferencesStore.getString("CURRENT_MARKET_V7");
                    BrandRepository.market = new Gson().fromJson(storedJson, Market.class);
                }
            }
            market = BrandRepository.market;
        } catch (Exception e) {
            BrandRepository.market = null;
        }
        // The Meliuz checkbox appears only when a market is available and reports getHasMeliuz()
        // as true. With no market, or on a parse failure, it is hidden.
        if (market != null && market.getHasMeliuz()) {
            this.binding.hasMeliuzCheckBox.setVisibility(View.VISIBLE);
        } else {
            this.binding.hasMeliuzCheckBox.setVisibility(View.GONE);
        }
        CurrentOrder currentOrder = CurrentOrder.Companion.getInstance();
        boolean needsFullAddress = false;
        DeliveryMethod deliveryMethod = currentOrder.getDeliveryMethod();
        if (deliveryMethod == null) {
            needsFullAddress = false;
        } else {
            needsFullAddress = deliveryMethod.getNeedsFullAdress();
        }
        // When the delivery method needs a full address, the number field is disabled. A null
        // delivery method counts as not needing one, and in that case the field keeps the enabled
        // state the layout gave it.
        if (needsFullAddress) {
            this.binding.numberEditText.setEnabled(false);
        }
        this.binding.hasMeliuzCheckBox.setOnCheckedChangeListener(new InformationToggleListener(this, 0));
        EditText cepField = this.binding.cepEditText;
        ClientAddresss.Provider addresses = ClientAddresss.Companion;
        // From here the fields are filled from the stored address and order data. This is what
        // overwrites the "Drivethru" street text set earlier, while the number keeps the value now
        // held by the singleton.
        cepField.setText(addresses.getSingleton().getCep());
        this.binding.streetEditText.setText(addresses.getSingleton().getStreet());
        this.binding.neighborhoodEditText.setText(addresses.getSingleton().getNeighborhood());
        // The street field is switched on, with its hint, only when the address allows editing the
        // street. Otherwise its enabled state is left as the layout set it.
        if (addresses.getSingleton().getCanEditStreet()) {
            this.binding.streetEditText.setEnabled(true);
            this.binding.streetEditText.setHint(caltanor.fgl.com.donadecasa.R.string.dicaDigiteRua);
        }
        String number = addresses.getSingleton().getNumber();
        // Clears a leftover marker. For example, if the singleton still holds "Drivethru" from an
        // earlier drive-thru order but the current order is not drive-thru, the number becomes ""
        // before it is shown.
        if (number != null && "Drivethru".equals(addresses.getSingleton().getNumber()) && !isDrivethru()) {
            addresses.getSingleton().setNumber("");
        }
        this.binding.numberEditText.setText(addresses.getSingleton().getNumber());
        this.binding.complementEditText.setText(addresses.getSingleton().getComplement());
        this.binding.referenceEditText.setText(addresses.getSingleton().getReferenceSpot());
        this.binding.nameEditText.setText(OrderHolder.Companion.getInstance().name);
        this.binding.documentEditText.setText(OrderHolder.Companion.getInstance().document);
        this.binding.emailEditText.setText(OrderHolder.Companion.getInstance().email);
        // State registration values are prefilled only when getDirty() is true, which matches the
        // case in which saveClientInfo reads them back.
        if (CartManager.Companion.getInstance().getDirty()) {
            this.binding.stateRegistrationEditText.setText(OrderHolder.Companion.getInstance().stateRegistration);
            this.binding.exemptedFromStateRegistrationSwitch.setChecked(OrderHolder.Companion.getInstance().exemptedFromStateRegistration);
        }
        EditText phoneNumberField = this.binding.phoneNumberEditText;
        String phone = OrderHolder.Companion.getInstance().phone;
        // Every "+55" in the stored phone is removed before display, so "+5511987654321" becomes
        // "11987654321" and fits the 11-digit mask. A null phone leaves the field empty.
        phoneNumberField.setText(phone == null ? null : StringsKt.replace(phone, "+55", "", false));
        String secondPhone = OrderHolder.Companion.getInstance().secondPhone;
        // The second phone is shown only when it is non-empty and not blank. For example, "   " is
        // skipped, so the field keeps its empty state.
        if (secondPhone != null && secondPhone.length() > 0) {
            String shownSecondPhone = OrderHolder.Companion.getInstance().secondPhone;
            if (shownSecondPhone != null && !StringsKt.isBlank(shownSecondPhone)) {
                this.binding.secondPhoneNumberEditText.setText(OrderHolder.Companion.getInstance().secondPhone);
            }
        }
        this.binding.additionalInfoEditText.setText(OrderHolder.Companion.getInstance().additionalInfo);
        // This persists OrderHolder right after prefilling, which stores the phone just read from
        // "TELEFONE1" even if the user never submits the form.
        OrderHolder.Companion.getInstance().save();
        // Keyboard visibility changes on this activity are reported to KeyboardCallback.
        KeyboardWatcher.register(this, new KeyboardCallback(this));
        // Repeats the cached market lookup. Once the first lookup has filled
        // BrandRepository.market, this block only reads the cache.
        Market customerMarket = null;
        try {
            if (BrandRepository.market == null) {
                PreferencesStore preferencesStore = CaltanorApplication.getDatabase();
                String marketJson = preferencesStore.getString("CURRENT_MARKET_V7");
                if (marketJson.length() != 0) {
                    String storedJson = preferencesStore.getString("CURRENT_MARKET_V7");
                    BrandRepository.market = new Gson().fromJson(storedJson, Market.class);
                }
            }
            customerMarket = BrandRepository.market;
        } catch (Exception e) {
            BrandRepository.market = null;
        }
        // The market customer lookup uses the phone stored under "TELEFONE1" with its formatting
        // stripped, not the OrderHolder value.
        String strippedPhoneNumber = HttpRequestsKt.stripPhoneFormatting(CaltanorApplication.getDatabase().getString("TELEFONE1"));
        ApiClient apiClient = ApiClient.INSTANCE;
        // With no market, or a market without an id, the request is still sent with an
        // empty-string id.
        String id = customerMarket == null ? null : customerMarket.getId();
        if (id == null) {
            id = "";
        }
        apiClient.fetchMarketCustomer(id, strippedPhoneNumber, new MarketPhoneCallback(customerMarket, strippedPhoneNumber));
        // Third copy of the cached market lookup, this time for the custom bags request.
        Market bagsMarket = null;
        try {
            if (BrandRepository.market == null) {
                PreferencesStore preferencesStore = CaltanorApplication.getDatabase();
                String marketJson = preferencesStore.getString("CURRENT_MARKET_V7");
                if (marketJson.length() != 0) {
                    String storedJson = preferencesStore.getString("CURRENT_MARKET_V7");
                    BrandRepository.market = new Gson().fromJson(storedJson, Market.class);
                }
            }
            bagsMarket = BrandRepository.market;
        } catch (Exception e) {
            BrandRepository.market = null;
        }
        // Custom bags are requested only when both the market and its id are present; otherwise no
        // request is made. For market id 42, the GET targets baseUrl + "/markets/42/custom_bags"
        // with the stored token, and the response goes to InformationListHandler through
        // CustomBagsResponseHandler.
        if (bagsMarket != null) {
            String bagsMarketId = bagsMarket.getId();
            if (bagsMarketId != null) {
                InformationListHandler informationListHandler = new InformationListHandler(this);
                String url = ApiClient.baseUrl + "/markets/" + bagsMarketId + "/custom_bags";
                HttpRequestsKt.storedTokenRequest(url, Method.GET, null, null).response(
                        new CustomBagsResponseHandler(informationListHandler));
            }
        }
        // Fourth copy of the cached market lookup, this time for the missing-items request.
        Market missingItemsMarket = null;
        try {
            if (BrandRepository.market == null) {
                PreferencesStore preferencesStore = CaltanorApplication.getDatabase();
                String marketJson = preferencesStore.getString("CURRENT_MARKET_V7");
                if (marketJson.length() != 0) {
                    String storedJson = preferencesStore.getString("CURRENT_MARKET_V7");
                    BrandRepository.market = new Gson().fromJson(storedJson, Market.class);
                }
            }
            missingItemsMarket = BrandRepository.market;
        } catch (Exception e) {
            BrandRepository.market = null;
        }
        // Unlike the custom bags call, the missing-items request is always sent. If no market id
        // is available, the id segment of the URL is left empty.
        String missingItemsMarketId = "";
        if (missingItemsMarket != null) {
            String storedMarketId = missingItemsMarket.getId();
            if (storedMarketId != null) {
                missingItemsMarketId = storedMarketId;
            }
        }
        MissingItemsCallback missingItemsCallback = new MissingItemsCallback(this);
        // The response is handed to MissingItemsCallback through MissingItemsResponseHandler,
        // which is asynchronous to the rest of onCreate.
        String missingItemsUrl = ApiClient.baseUrl + "/markets/" + missingItemsMarketId + "/missing_items_options";
        HttpRequestsKt.storedTokenRequest(missingItemsUrl, Method.GET, null, null).response(
                new MissingItemsResponseHandler(missingItemsCallback));
        // The launching intent is checked only after all the setup and requests above have
        // started, so they run even when the app is then restarted from the splash screen.
        Intent intent = getIntent();
        Context applicationContext = getApplicationContext();
        String action = intent.getAction();
        Uri data = intent.getData();
        // Links opened from outside restart the app from the splash screen
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            // NEW_TASK is needed because the application context is not an activity; CLEAR_TASK
            // drops the existing activity stack.
            ActivityNavigator.start(applicationContext, SplashActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }

    /**
     * Runs when the activity receives a new intent while it is already running. Only the intent
     * passed in is checked here, and getIntent() is left unchanged.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Context applicationContext = getApplicationContext();
        String action = intent.getAction();
        Uri data = intent.getData();
        // Repeats the link check from onCreate for the new intent.
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            ActivityNavigator.start(applicationContext, SplashActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }

    /**
     * recreate() rebuilds the activity, so onCreate runs again. That rereads "TELEFONE1" into
     * OrderHolder, shows the InfoDialog again, and repeats every prefill and network request.
     */
    @Override
    public void onPhoneNumberResolved(String phoneNumber) {
        recreate();
    }

    /**
     * Returns false when the current order has no delivery method, because the null type never
     * equals DRIVETHRU.
     */
    public final boolean isDrivethru() {
        CurrentOrder currentOrder = CurrentOrder.Companion.getInstance();
        DeliveryMethod deliveryMethod = currentOrder.getDeliveryMethod();
        return (deliveryMethod == null ? null : deliveryMethod.getType()) == DeliveryType.DRIVETHRU;
    }

    /**
     * Maps the tapped radio button to a preference on CurrentOrder: replace-with-similar stores 1,
     * call-customer stores 0. A view with any other id leaves the stored preference unchanged.
     */
    public final void handleMissingItemsPreferences(View view) {
        int id = view.getId();
        if (id == caltanor.fgl.com.donadecasa.R.id.replaceItemWithSimilarRadioButton) {
            CurrentOrder.Companion.getInstance().setMissingItemsPreference(1);
        } else if (id == caltanor.fgl.com.donadecasa.R.id.callCustomerRadioButton) {
            CurrentOrder.Companion.getInstance().setMissingItemsPreference(0);
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses a CartActivity already in the task. The explicit finish also
     * closes this screen when no such instance exists.
     */
    public final void informationToCart(View view) {
        Intent intent = new Intent(this, CartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Finishes this screen only when the order has no delivery method or the method has no
     * preparation time. Otherwise the tap does nothing here.
     */
    public final void informationToScheduling(View view) {
        DeliveryMethod deliveryMethod = CurrentOrder.Companion.getInstance().getDeliveryMethod();
        if ((deliveryMethod == null ? null : deliveryMethod.getPreparationTime()) == null) {
            finish();
        }
    }
}
