/*
 * Listens for spinner selections and maps the chosen row to a store by comparing the row text with
 * each store's name, not a description. It writes the store's name and id into the registration
 * form data under "loja" and "idloja". The spinner rows must show the same text as the names.
 */
package app.login;

import android.view.View;
import android.widget.AdapterView;

import com.caltanor.core.activities.crm.ZoomboxUserRegistrationActivity;
import com.caltanor.core.model.crm.zoombox.TypeStore;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class StoreSelectListener implements AdapterView.OnItemSelectedListener {
    public final List<TypeStore> items;
    public final ZoomboxUserRegistrationActivity activity;

    public StoreSelectListener(List<TypeStore> items, ZoomboxUserRegistrationActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        List<TypeStore> list = this.items;
        TypeStore typeStore = null;
        if (list != null) {
            ArrayList<TypeStore> work = new ArrayList<>();
            for (Object element : list) {
                // The row is stringified with String.valueOf and compared with getName; among
                // stores sharing a name, the first in the list is chosen.
                if (Objects.equals(((TypeStore) element).getName(), String.valueOf(adapterView == null ? null : adapterView.getItemAtPosition(position)))) {
                    work.add((TypeStore) element);
                }
            }
            typeStore = (TypeStore) CollectionsKt.firstOrNull(work);
        }
        // With no match, neither key is written, so any earlier store stays selected.
        if (typeStore != null) {
            this.activity.formData.put("loja", typeStore.getName());
            this.activity.formData.put("idloja", typeStore.getId());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
