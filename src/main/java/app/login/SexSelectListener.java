/*
 * Listens for spinner selections and resolves the chosen row to a sex item by matching its
 * description. It puts that description and id into the registration form data under "sexo" and
 * "idsexo". The rows must show the descriptions exactly for a match.
 */
package app.login;

import android.view.View;
import android.widget.AdapterView;

import com.caltanor.core.activities.crm.ZoomboxUserRegistrationActivity;
import com.caltanor.core.model.crm.zoombox.BasicItem;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SexSelectListener implements AdapterView.OnItemSelectedListener {
    public final List<BasicItem> items;
    public final ZoomboxUserRegistrationActivity activity;

    public SexSelectListener(List<BasicItem> items, ZoomboxUserRegistrationActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        List<BasicItem> list = this.items;
        BasicItem basicItem = null;
        if (list != null) {
            ArrayList<BasicItem> work = new ArrayList<>();
            for (Object element : list) {
                // The selected row's String.valueOf text is the key; with duplicate descriptions,
                // the first item in the list wins.
                if (Objects.equals(((BasicItem) element).getDescription(), String.valueOf(adapterView == null ? null : adapterView.getItemAtPosition(position)))) {
                    work.add((BasicItem) element);
                }
            }
            basicItem = (BasicItem) CollectionsKt.firstOrNull(work);
        }
        // A null list or no match skips the write, leaving formData unchanged.
        if (basicItem != null) {
            this.activity.formData.put("sexo", basicItem.getDescription());
            this.activity.formData.put("idsexo", basicItem.getId());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
