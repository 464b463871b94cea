/*
 * Listens for spinner selections and turns the chosen row into a profession item by description
 * text. It writes the item's description and id into the registration form data under "profissao"
 * and "idprofissao". Matching by text means the rows and descriptions must be identical strings.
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

public final class ProfessionSelectListener implements AdapterView.OnItemSelectedListener {
    public final List<BasicItem> items;
    public final ZoomboxUserRegistrationActivity activity;

    public ProfessionSelectListener(List<BasicItem> items, ZoomboxUserRegistrationActivity activity) {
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
                // String.valueOf turns a null row into "null"; every equal description is
                // collected, and the first in list order is kept.
                if (Objects.equals(((BasicItem) element).getDescription(), String.valueOf(adapterView == null ? null : adapterView.getItemAtPosition(position)))) {
                    work.add((BasicItem) element);
                }
            }
            basicItem = (BasicItem) CollectionsKt.firstOrNull(work);
        }
        // Without a match, nothing is written and the previous selection remains.
        if (basicItem != null) {
            this.activity.formData.put("profissao", basicItem.getDescription());
            this.activity.formData.put("idprofissao", basicItem.getId());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
