package com.google.android.gms.utils

class StateProvider {
    /**
     * Static: listeners live for the whole process, not for one instance.
     */
    companion object {
        /**
         * Run once, then cleared, when the remote data has arrived (fetched or failed).
         */
        val onHasDataListener = ArrayList<() -> Unit>()
    }
}
