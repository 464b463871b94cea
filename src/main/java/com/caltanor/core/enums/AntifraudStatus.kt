/*
 * Three states of an antifraud check, with no JSON names attached.
 */
package com.caltanor.core.enums

enum class AntifraudStatus {
    APPROVED,
    REPROVED,
    IN_ANALYSIS
}
