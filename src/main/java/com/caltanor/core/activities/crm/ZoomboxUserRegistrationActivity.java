/*
 * Builds the club sign-up form. The rules come from RegisterFormBuilder through the vvalidator
 * form function, the CEP field and the privacy checkbox get their own listeners, and seven
 * spinners are filled from string arrays. Each spinner's listener gets a numbered item list made
 * from the same array, plus this activity. formOptions holds the privacy policy field and
 * minPasswordLength holds the password length. Both are public for the classes that get this
 * activity.
 */
package com.caltanor.core.activities.crm;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.vvalidator.FormsKt;
import com.caltanor.core.model.crm.zoombox.BasicFieldItem;
import com.caltanor.core.model.crm.zoombox.BasicItem;
import com.caltanor.core.model.crm.zoombox.BasicItemClassificationClient;
import com.caltanor.core.model.crm.zoombox.RegisterClientField;
import com.caltanor.core.model.crm.zoombox.TypeStore;
import com.caltanor.core.model.crm.zoombox.ZoomboxRegisterFormOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callbacks.CompoundButtonHandler;
import app.callbacks.FocusChangeDispatcher;
import app.login.ClassificationSelectListener;
import app.login.FamilyGroupSelectListener;
import app.login.MaritalStatusSelectListener;
import app.login.PersonTypeSelectListener;
import app.login.ProfessionSelectListener;
import app.login.RegisterFormBuilder;
import app.login.SexSelectListener;
import app.login.StoreSelectListener;
import caltanor.fgl.com.donadecasa.R;
import caltanor.fgl.com.donadecasa.databinding.ActivityZoomboxRegistrationBinding;

/**
 * Sign-up to the Zoombox club: the form (rules by RegisterFormBuilder, sent by RegisterFormSubmit),
 * the CEP lookup, the privacy policy dialog and the seven choice spinners.
 */
public class ZoomboxUserRegistrationActivity extends AppCompatActivity {
    public ActivityZoomboxRegistrationBinding binding;
    /** The customer sent to the club: spinner choices (formData) and typed fields (userMap) in one map. */
    public final Map<String, Object> formData = new HashMap<>();
    /**
     * Not a copy: both names point to the same HashMap, so an entry put through either name is
     * seen through the other.
     */
    public final Map<String, Object> userMap = formData;
    /**
     * A plain default of 4. Nothing shown here changes it.
     */
    public int minPasswordLength = 4;
    public ZoomboxRegisterFormOptions formOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityZoomboxRegistrationBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // Set before FormsKt.form runs, so formOptions is already filled when RegisterFormBuilder
        // gets this activity. The title and text of the privacy policy come from string resources.
        formOptions = new ZoomboxRegisterFormOptions(new RegisterClientField(new BasicFieldItem(true, true,
                getString(R.string.privacy_policy), getString(R.string.club_privacy_policy))));
        FormsKt.form(this, new RegisterFormBuilder(this));
        binding.cepEditText.setOnFocusChangeListener(new FocusChangeDispatcher(this));
        binding.privacyPolicyCheckBox.setOnCheckedChangeListener(new CompoundButtonHandler(this));
        // Each item list and its spinner's adapter come from the same array, so spinner position p
        // matches item id p + 1. With three entries, position 0 gives id 1 and position 2 gives id
        // 3.
        List<BasicItem> sexes = basicItems(R.array.zoombox_sex);
        fill(binding.sexSpinner, R.array.zoombox_sex).setOnItemSelectedListener(new SexSelectListener(sexes, this));
        List<BasicItem> maritalStatuses = basicItems(R.array.zoombox_marital_status);
        fill(binding.maritalStatusSpinner, R.array.zoombox_marital_status).setOnItemSelectedListener(new MaritalStatusSelectListener(maritalStatuses, this));
        List<BasicItem> familyGroups = basicItems(R.array.zoombox_family_group);
        fill(binding.familyGroupSpinner, R.array.zoombox_family_group).setOnItemSelectedListener(new FamilyGroupSelectListener(familyGroups, this));
        List<BasicItem> personTypes = basicItems(R.array.zoombox_person_type);
        fill(binding.personTypeSpinner, R.array.zoombox_person_type).setOnItemSelectedListener(new PersonTypeSelectListener(personTypes, this));
        List<BasicItem> professions = basicItems(R.array.zoombox_profession);
        fill(binding.professionSpinner, R.array.zoombox_profession).setOnItemSelectedListener(new ProfessionSelectListener(professions, this));
        // Classifications and stores use their own item types but are built inline with the same
        // numbering from 1.
        List<BasicItemClassificationClient> classifications = new ArrayList<>();
        String[] classificationNames = getResources().getStringArray(R.array.zoombox_classification);
        for (int i = 0; i < classificationNames.length; i++) {
            classifications.add(new BasicItemClassificationClient(i + 1, classificationNames[i]));
        }
        fill(binding.classificationSpinner, R.array.zoombox_classification).setOnItemSelectedListener(new ClassificationSelectListener(classifications, this));
        List<TypeStore> stores = new ArrayList<>();
        String[] storeNames = getResources().getStringArray(R.array.zoombox_store);
        for (int i = 0; i < storeNames.length; i++) {
            stores.add(new TypeStore(i + 1, storeNames[i]));
        }
        fill(binding.storeSpinner, R.array.zoombox_store).setOnItemSelectedListener(new StoreSelectListener(stores, this));
    }

    /** The choices of a spinner, numbered from 1 in the order of the array. */
    private List<BasicItem> basicItems(int array) {
        List<BasicItem> items = new ArrayList<>();
        String[] descriptions = getResources().getStringArray(array);
        // Items keep the array order, so their positions line up with the adapter that fill builds
        // from the same array.
        for (int i = 0; i < descriptions.length; i++) {
            items.add(new BasicItem(i + 1, descriptions[i]));
        }
        return items;
    }

    private Spinner fill(Spinner spinner, int array) {
        // One dropdown item layout serves every row. The spinner is returned so the caller can
        // chain its item listener.
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, Arrays.asList(getResources().getStringArray(array))));
        return spinner;
    }
}
