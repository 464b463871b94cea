/*
 * A bottom sheet that gets its methods, market id and callback through the constructor. onCreate
 * sets its style. onCreateView lists each method's displayName in a plain list. A row's position
 * indexes straight back into methods. The sheet never closes itself, so the callback decides when
 * to dismiss it.
 */
package app.delivery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import caltanor.fgl.com.donadecasa.R
import caltanor.fgl.com.donadecasa.databinding.DeliveryMethodsDialogBinding
import com.caltanor.core.model.DeliveryMethod
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Bottom sheet listing a market's delivery methods; the tapped one goes to onSelected with the sheet. */
class DeliveryMethodsDialog(
    private val methods: List<@JvmWildcard DeliveryMethod>,
    val marketId: String,
    private val onSelected: (DeliveryMethod, DeliveryMethodsDialog) -> Unit
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only before the dialog is built, which is why it is called in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.DeliveryMethodsDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DeliveryMethodsDialogBinding.inflate(inflater, container, false)
        // Row order equals the order of methods, so a row's position maps back to its method.
        binding.methodsListView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, methods.map { it.displayName })
        // The sheet is passed along so the receiver can dismiss it.
        binding.methodsListView.setOnItemClickListener { _, _, position, _ -> onSelected(methods[position], this) }
        return binding.root
    }
}
