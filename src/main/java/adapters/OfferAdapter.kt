package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import caltanor.fgl.com.donadecasa.R
import com.caltanor.core.model.crm.OfferCRM

/**
 * The club offers grid: each cell shows the offer's barcode (marked when the offer is the
 * customer's own); onBind gets each offer as it is shown, a tap hands it to onClick.
 */
class OfferAdapter(
    val items: List<OfferCRM>,
    val onBind: (OfferCRM) -> Any?,
    val onClick: (OfferCRM) -> Any?,
    val kind: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.club_offer_item, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val offer = items[position]
        val cell = holder.itemView as TextView
        cell.text = if (offer.isUserExclusive) "${offer.barcode.orEmpty()}\n${cell.context.getString(R.string.exclusive_offer)}" else offer.barcode.orEmpty()
        cell.setOnClickListener { onClick(offer) }
        onBind(offer)
    }
}
