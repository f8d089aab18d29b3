/*
 * Shows a three-column grid of anime and opens the detail screen when one is tapped. onCreateView
 * chooses where the items come from. One source is a list of ids handed over by the hosting
 * ProfileActivity, which are fetched from the database in batches. The other is a view model
 * stream for the signed-in user. Both sources first wait for AnimeRepository's refresh, then hide
 * the progress bar once items arrive.
 */
package com.bravitor.app.fragments.episodes

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bravitor.app.R
import com.bravitor.app.activities.DetailActivity
import com.bravitor.app.activities.ProfileActivity
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.api.repo.AnimeRepository
import com.bravitor.app.App
import com.bravitor.app.fragments.BaseFragment
import com.bravitor.app.helper.SpaceItemDecoration
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.databinding.HeaderListBinding
import com.bravitor.app.room.AnimeDetailViewModel
import kotlinx.coroutines.launch

class UserSubFragment: BaseFragment() {
    private var adapter: BindingBaseAdapter<AnimeModel>? = null
    private var binding: HeaderListBinding? = null


    private fun loadFromDB(){
        // The view model is scoped to this fragment, so every call shares one instance.
        val vm: AnimeDetailViewModel by viewModels({ this })
        viewLifecycleOwner.lifecycleScope.launch {
            AnimeRepository.awaitAnimeRefresh()
            // Without a signed-in user the stream is observed for user id 0. Each list it emits
            // replaces the adapter's items.
            vm.observeAnimes(App.instance.user?.userId ?: 0)
                .observe(viewLifecycleOwner) { list -> applyList(list) }
        }
    }
    private fun applyList(list: List<AnimeModel>) {
        adapter?.updateItems(list)
        binding?.progressBar?.visibility = View.GONE
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.user_sub_fragment,container,false)
        binding = HeaderListBinding.bind(view)
        // Debug mode recolors the header, icon and list to a dark scheme before anything is
        // loaded.
        if(App.instance.isDebugMode){
            activity?.let { act->
                binding!!.headerText.setTextColor(ContextCompat.getColor(act, R.color.white))
                binding!!.headerLayout.setBackgroundColor(ContextCompat.getColor(act, R.color.colorText))
                binding!!.headerIcon.setColorFilter(ContextCompat.getColor(act, R.color.white),PorterDuff.Mode.SRC_IN)
                binding!!.recyclerView.setBackgroundColor(ContextCompat.getColor(act, R.color.colorThemeBlack))
                binding!!.contentLayout.setBackgroundColor(ContextCompat.getColor(act, R.color.colorText))
            }
        }
        adapter= BindingBaseAdapter<AnimeModel>(R.layout.anime_item, 6)
        val data = arguments
        // An "id" argument selects the profile path. That path casts the host to ProfileActivity,
        // so the fragment must be hosted there in that case.
        if(data != null && data.containsKey("id")){
            updateResult((activity as ProfileActivity).animeIds)
        } else {
            loadFromDB()
        }
        val spacingInPixels = resources.getDimensionPixelSize(R.dimen.spacing)
        val itemDecoration = SpaceItemDecoration(spacingInPixels)
        binding!!.recyclerView.layoutManager =  GridLayoutManager(activity,3)
        binding!!.recyclerView.addItemDecoration(itemDecoration)
        binding!!.recyclerView.adapter = adapter
        adapter?.setClickListener(ItemClickListener())

        return view
    }
    fun updateResult(list:List<Int>?){
        // Requires the adapter built in onCreateView. A null list leaves the grid empty and the
        // progress bar still showing.
        adapter!!.clearItems()
        if (list != null) {
             lifecycleScope.launch {
                 AnimeRepository.awaitAnimeRefresh()
                 // Ids are looked up 20 at a time. For example, 45 ids give chunks of 20, 20 and
                 // 5, which means three lookups whose results are joined in that order. A null
                 // lookup counts as empty.
                 val result = list.chunked(20)
                 val values = result.map { animeList ->
                     val dao = App.database.animeDao()
                     dao.getAnimesByIds(animeList).orEmpty()
                 }
                 adapter?.updateItems(values.flatten())
                 binding?.progressBar?.visibility = View.GONE
             }
        }
    }
    private inner class ItemClickListener: (AnimeModel, View) -> Unit {
        override fun invoke(model: AnimeModel, view: View) {
            // The tapped item's image is paired under the name newsImage so the scene transition
            // animates it into the detail screen.
            val thumbnail = view.findViewById<ImageView>(R.id.image)
            val pair = Pair.create<View, String>(thumbnail, "newsImage")
            // Nothing starts if the fragment is no longer attached to an activity.
            activity?.let{act->
                val options: ActivityOptionsCompat =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        act, pair
                    )
                startActivity(DetailActivity.newIntent(act,model.animeId), options.toBundle())
            }

        }
    }
}
