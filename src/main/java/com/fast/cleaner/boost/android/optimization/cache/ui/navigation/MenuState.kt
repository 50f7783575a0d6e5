package com.fast.cleaner.boost.android.optimization.cache.ui.navigation

/**
 * Контейнер для хранения состояния навигационного меню.
 */
object MenuState {

    // Фрагмент, который должен быть отображен при следующем открытии меню
    private var item: Int = 0

    val selectedMenuItem get() = item

    fun saveSelectedMenuItem(item: Int) {
        this.item = item
    }
}
