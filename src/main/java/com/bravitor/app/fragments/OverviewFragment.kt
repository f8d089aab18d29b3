/*
 * Fills a detail view with an anime's title, genres, description and release date, decoded from a
 * JSON argument, and uses white text in dark theme. It then observes the host DetailActivity's
 * descriptionLiveData, which may replace the description or show an error.
 */
package com.bravitor.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.activities.DetailActivity
import com.bravitor.app.databinding.VideoDetailBinding
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.isNotNullOrBlank
import com.bravitor.app.helper.observeOnce
import com.bravitor.app.model.AnimeModel
import com.google.gson.Gson

class OverviewFragment:BaseFragment(){

    private var binding: VideoDetailBinding? =null
    private var animeModel: AnimeModel? = null

   override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       val view = inflater.inflate(R.layout.fragment_overview, container, false)
       binding = VideoDetailBinding.bind(view)

       // The "anime_id" argument carries the whole model as JSON; with no arguments, animeModel
       // stays null and the non-null assertions below throw.
       arguments?.let {
           animeModel = Gson().fromJson(it.getString("anime_id"), AnimeModel::class.java)
       }

       try {
           // Only the first element of formatDateTimeParts' result is shown; any exception from
           // formatting or indexing leaves the detail text as it was.
           binding!!.detail.text = AppHelper.formatDateTimeParts(animeModel?.releaseDate ?: "")[0]
       }catch (_:Exception){
       }

       if(App.themePrefs.isDarkTheme()){
           activity?.let {
               binding?.description?.setTextColor(ContextCompat.getColor(it,R.color.white))
               binding?.title?.setTextColor(ContextCompat.getColor(it,R.color.white))
               binding?.genres?.setTextColor(ContextCompat.getColor(it,R.color.white))
               binding?.detail?.setTextColor(ContextCompat.getColor(it,R.color.white))
           }
       }

       binding!!.description.text =  animeModel!!.description
       binding!!.title.text =  animeModel!!.title
       binding!!.genres.text =  animeModel!!.genres
       // A non-blank description from the argument hides the progress indicator at once, without
       // waiting for the observer.
       if(animeModel!!.description.isNotNullOrBlank()){
           binding!!.progress.visibility= View.GONE
       }

       try {
           binding!!.detail.text = AppHelper.formatDateTimeParts(animeModel?.releaseDate ?: "")[0]
       }catch (_:Exception){
       }

       val detailActivity = activity
       if(detailActivity is DetailActivity){
           // A success replaces the description only when the data is non-blank, so a blank result
           // keeps the argument's text. A failure shows the exception message, or a fallback text
           // when there is none. The progress indicator is hidden in both cases.
           detailActivity.descriptionLiveData.observeOnce(this){

               if (it.isSuccess) {
                   binding?.message?.visibility = View.GONE
                   val data = it.getOrNull()
                   if(data.isNotNullOrBlank()){
                       binding?.description?.text =  data
                   }
               } else {
                   binding?.message?.visibility = View.VISIBLE
                   binding?.message?.text =
                       it.exceptionOrNull()?.message ?: "Something Went Wrong Please try again later!"
               }
               binding?.progress?.visibility = View.GONE
           }
       }

       return view
   }
}
