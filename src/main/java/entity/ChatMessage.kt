package entity

import androidx.annotation.Keep

/**
 * A message of a support chat.
 */
@Keep
class ChatMessage
