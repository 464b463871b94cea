package app.delivery

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import caltanor.fgl.com.donadecasa.databinding.DeliveryTypeDialogBinding
import com.caltanor.core.enums.PersonType

/** Asks the document (CPF or CNPJ) and the person type for a market that restricts its delivery methods by document. */
class DeliveryTypeDialog(
    context: Context,
    private val callback: (String, PersonType) -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DeliveryTypeDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.physicalPersonButton.setOnClickListener {
            dismiss()
            callback(binding.documentEditText.text.toString(), PersonType.PHYSICAL)
        }
        binding.juridicalPersonButton.setOnClickListener {
            dismiss()
            callback(binding.documentEditText.text.toString(), PersonType.JURIDICAL)
        }
    }
}
