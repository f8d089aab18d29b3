/*
 * Fetches genres through genreDao().getAll() on the app database and passes the resulting list to
 * the given adapter's updateItems.
 */
package com.bravitor.app.activities

import com.bravitor.app.App
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.model.GenreListModel

internal suspend fun loadGenres(binding: BindingBaseAdapter<GenreListModel>) {
    val list = App.getDatabase().genreDao().getAll()
    binding.updateItems(list)
}
