package adapters

import com.caltanor.core.model.PaymentType

/**
 * A row of the payment types list.
 */
class PaymentTypeItem(val paymentType: PaymentType)
