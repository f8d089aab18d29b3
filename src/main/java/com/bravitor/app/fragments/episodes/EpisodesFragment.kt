/*
 * Shows a viewer's total watch time and a list of watched episodes. The owner creates it through
 * newInstance and then pushes data in with showEpisodes and updateProgress. onCreateView builds
 * the timer, the header and the adapter, and gives them a white-on-colorText theme for premium
 * accounts. The later calls only work once the view exists: before that, adapter and binding are
 * null, so showEpisodes does nothing and updateProgress fails.
 */
package com.bravitor.app.fragments.episodes

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.activities.VideoPlayerActivity
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.databinding.EpisodeItemBinding
import com.bravitor.app.databinding.HistoryListBinding
import com.bravitor.app.helper.formatDisplayTime
import com.bravitor.app.model.EpisodeModel

class EpisodesFragment : Fragment() {
    private var adapter: BindingBaseAdapter<EpisodeModel>? = null
    private var binding: HistoryListBinding? = null
    /**
     * The last time passed in through the "watch_time" argument, in minutes; it is set only while
     * creating the view.
     */
    private var watchTime: Double = 0.0

    /**
     * Treats time as minutes with a fraction and fills the timer. For example, 125.5 gives seconds
     * 7530 % 60 = 30, hours 2 and minutes 5, shown as "2h : 05m : 30s". Below one hour the hours
     * part is dropped, so 45.25 shows "45m : 15s". The caller must make sure binding is set.
     */
    private fun showWatchTime(time: Double) {
        val seconds: Double = time * 60 % 60
        val hours: Double = time / 60
        val minutes: Double = time % 60
        var value = String.format("%dh : %02dm : %02ds", hours.toInt(), minutes.toInt(), seconds.toInt())
        if (hours.toInt() < 1) value = String.format("%02dm : %02ds", minutes.toInt(), seconds.toInt())

        binding!!.timer.text = value
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.user_detail_fragment, container, false)
        binding = HistoryListBinding.bind(view)


        // The argument is read only when newInstance put it there; otherwise the timer keeps its
        // layout text.
        if (arguments != null && arguments!!.containsKey("watch_time")) {
            watchTime = arguments!!.getDouble("watch_time")
            showWatchTime(watchTime)
        }

        // 5 is the data-binding variable id of the item layout
        adapter = object : BindingBaseAdapter<EpisodeModel>(R.layout.history_item, 5) {
            // The base adapter binds the item first. For premium accounts the watch-status text is
            // then turned white, but only while the fragment is still attached to an activity.
            override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)

                if (App.instance.payModel.isPremium) {
                    val act = activity
                    if (act != null) {
                        val binding = holder.binding
                        val movieBind = binding as EpisodeItemBinding

                        movieBind.watchStatus.setTextColor(ContextCompat.getColor(act, R.color.white))
                    }
                }
            }

        }

        // The premium theme is applied only once, when the view is built, so a premium change
        // after that does not restyle the view.
        if (App.instance.payModel.isPremium) {
            binding!!.timer.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            binding!!.message.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            binding!!.headerText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            binding!!.headerHistoryText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            binding!!.headerHistoryLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.colorText))
            binding!!.headerLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.colorText))

            binding!!.historyIcon.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white), PorterDuff.Mode.SRC_IN)
            binding!!.watchIcon.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white), PorterDuff.Mode.SRC_IN)
        }
        binding!!.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding!!.recyclerView.adapter = adapter

        // A tap opens the player for that episode only when the user is logged in and the fragment
        // has an activity; otherwise nothing happens.
        adapter?.setClickListener { model, _ ->
            if (App.instance.isLoggedIn) activity?.let { VideoPlayerActivity.startWithEpisode(it, model) }

        }
        return view
    }


    /**
     * Each episode's display string is filled in before the adapter gets the list. An episode with
     * no watch history time gets a null string. The loading spinner is then replaced by the
     * history header.
     */
    fun showEpisodes(episodes: List<EpisodeModel>) {
        for (ep in episodes) {
            ep.watchHistoryTimeStr = ep.watchHistoryTime?.formatDisplayTime()
        }
        adapter?.updateItems(episodes)

        binding?.progress?.visibility = View.GONE
        binding?.headerHistoryLayout?.visibility = View.VISIBLE


    }

    fun updateProgress(watchTime: Double, shouldEnd: Boolean) {
        // A time of zero or below shows a fixed zero timer instead of being formatted.
        if (watchTime > 0) showWatchTime(watchTime)
        else {
            binding?.timer?.text = "00m : 00s"
        }


        // When shouldEnd is true only the timer changes. Otherwise the spinner and the history
        // header are both hidden.
        if (shouldEnd) {
            return
        }



                binding!!.progress.visibility = View.GONE
                binding?.headerHistoryLayout?.visibility = View.GONE

    }


    companion object {

        /**
         * The time is stored in the arguments Bundle, so onCreateView can read it and it survives
         * the fragment being recreated.
         */
        fun newInstance(watchTime: Double): EpisodesFragment {
            val bundle = Bundle()
            bundle.putDouble("watch_time", watchTime)
            return EpisodesFragment().apply {
                arguments = bundle
            }
        }
    }
}
