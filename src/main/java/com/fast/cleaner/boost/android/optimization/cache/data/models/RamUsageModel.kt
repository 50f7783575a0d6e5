package com.fast.cleaner.boost.android.optimization.cache.data.models

/**
 * Memory figures in percent and binary gigabytes.
 */
data class RamUsageModel(
    val percent: Int,
    val totalGb: Double,
    val usageGb: Double,
    val availableGb: Double,
    val hasOverload: Boolean
)
