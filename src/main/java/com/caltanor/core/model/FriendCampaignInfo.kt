/*
 * Has no fields or methods; @Keep stops code shrinking from removing it.
 */
package com.caltanor.core.model

import androidx.annotation.Keep

@Keep
class FriendCampaignInfo
