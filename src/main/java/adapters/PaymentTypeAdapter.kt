package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import caltanor.fgl.com.donadecasa.R
import com.bumptech.glide.Glide
import com.caltanor.core.model.PaymentType

/**
 * The accepted payment types of a market: the type's image and company. onClick, when set, gets
 * the tapped type; kind is the value the callers pass (2) and changes nothing.
 */
class PaymentTypeAdapter(
    val items: List<PaymentTypeItem>,
    val onClick: ((PaymentType) -> Any?)?,
    val kind: Int
) : RecyclerView.Adapter<PaymentTypeAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.paymentTypeImage)
        val name: TextView = view.findViewById(R.id.paymentTypeName)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.payment_type_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val paymentType = items[position].paymentType
        holder.name.text = paymentType.company
        Glide.with(holder.image.context).load(paymentType.image).into(holder.image)
        holder.itemView.setOnClickListener { onClick?.invoke(paymentType) }
    }
}
