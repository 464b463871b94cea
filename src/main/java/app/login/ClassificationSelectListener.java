/*
 * Listens for spinner selections and maps the chosen row back to a classification item by its
 * description text. It writes the item's description and id into the registration activity's
 * formData under "classificacao" and "idclassificacao". Because matching is by text and not by
 * position, the spinner rows must show exactly the items' description strings.
 */
package app.login;

import android.view.View;
import android.widget.AdapterView;

import com.caltanor.core.activities.crm.ZoomboxUserRegistrationActivity;
import com.caltanor.core.model.crm.zoombox.BasicItemClassificationClient;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ClassificationSelectListener implements AdapterView.OnItemSelectedListener {
    public final List<BasicItemClassificationClient> items;
    public final ZoomboxUserRegistrationActivity activity;

    public ClassificationSelectListener(List<BasicItemClassificationClient> items, ZoomboxUserRegistrationActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        List<BasicItemClassificationClient> list = this.items;
        BasicItemClassificationClient basicItemClassificationClient = null;
        if (list != null) {
            ArrayList<BasicItemClassificationClient> work = new ArrayList<>();
            for (Object element : list) {
                // The selected row is converted with String.valueOf, so a null adapter or row
                // becomes "null" and matches nothing unless a description equals that text. Every
                // match is collected, and with duplicate descriptions firstOrNull keeps the
                // earliest in list order.
                if (Objects.equals(((BasicItemClassificationClient) element).getDescription(), String.valueOf(adapterView == null ? null : adapterView.getItemAtPosition(position)))) {
                    work.add((BasicItemClassificationClient) element);
                }
            }
            basicItemClassificationClient = (BasicItemClassificationClient) CollectionsKt.firstOrNull(work);
        }
        // A null item list or no match leaves formData untouched, so any earlier selection stays
        // in place.
        if (basicItemClassificationClient != null) {
            this.activity.formData.put("classificacao", basicItemClassificationClient.getDescription());
            this.activity.formData.put("idclassificacao", basicItemClassificationClient.getId());
        }
    }

    /**
     * Clearing the selection does not remove the previously written keys.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
