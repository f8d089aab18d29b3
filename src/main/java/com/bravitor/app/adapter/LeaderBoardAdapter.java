/*
 * Shows a ranked leaderboard of users, one row per LeaderBoardModel. Each row shows the name, a
 * number derived from the total-minutes string, the avatar, and a rank badge for the first ten
 * positions. Tapping a row opens that user's profile, but only when a user is logged in; otherwise
 * a toast is shown. The list can be replaced through updateItems, which copies the data and
 * redraws every row.
 */
package com.bravitor.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravitor.app.App;
import com.bravitor.app.R;
import com.bravitor.app.activities.ProfileActivity;
import com.bravitor.app.helper.AppHelper;
import com.bravitor.app.model.LeaderBoardModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.LeaderBoardViewHolder> {
    private final Context context;
    /**
     * May be null when passed to the constructor; getItemCount and onBindViewHolder both assert it
     * is non-null and throw otherwise.
     */
    private List<LeaderBoardModel> items;

    public LeaderBoardAdapter(List<LeaderBoardModel> items, @NotNull Context mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.items = items;
        context = mContext;
    }

    /**
     * Builds the profile intent from the tapped model's fields and starts it with the adapter's
     * context.
     */
    private static final void openProfile(LeaderBoardAdapter this$0, LeaderBoardModel it, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "$model");

        if (App.Companion.getInstance().currentUser() != null) {
            Context context = this$0.context;
            ProfileActivity.Companion intentFactory = ProfileActivity.Companion;
            Context context2 = this$0.context;
            int userId = it.getUserId();

            String name = it.getName();
            // A null name or user timestamp makes these checks throw, so such a model cannot open
            // a profile.
            Intrinsics.checkNotNull(name);

            String image = it.getImage();
            String coverImage = it.getCoverImage();
            int userType = it.getUserType();
            String userTimestamp = it.getUserTimestamp();
            Intrinsics.checkNotNull(userTimestamp);

            context.startActivity(intentFactory.newIntentWithExtras(context2, userId, name, image, coverImage, userType, -1, userTimestamp));
        } else {
            AppHelper.INSTANCE.showToast(this$0.context.getString(R.string.login_to_view_profile));
        }
    }

    @Override
    public void onBindViewHolder(@NotNull LeaderBoardViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        List<LeaderBoardModel> list = items;
        Intrinsics.checkNotNull(list);
        // The row model is captured once here and used by the click handler and by every view
        // update below.
        final LeaderBoardModel it = list.get(position);

        /** PUT the Data to the Views.*/

        holder.getMainLayout().setOnClickListener(
                view -> openProfile(LeaderBoardAdapter.this, it, view));

        BindingAdapters.setThemedText(holder.getNameView(), it.getName());

        try {
            // A null or unparsable string counts as 0. The value is divided by 60 and truncated,
            // so "150" gives 2.5, which is shown as "2".
            String time = it.getTotalMinutes();

            double dd = 0;
            if (time != null) {
                Double d = kotlin.text.StringsKt.toDoubleOrNull(time);
                if (d != null) {
                    dd = d;
                }
            }

            double seconds = dd / 60;

            holder.getMinutesView().setText(String.valueOf((int) seconds));

        } catch (NumberFormatException e) {
        }

        // Positions 0 to 9 each get their own badge drawable; any later position has its
        // background cleared, so a recycled row does not keep an old badge.
        switch (position) {
            case 0: {
                holder.getNumberView().setBackgroundResource(R.drawable.badge_first);
                break;
            }
            case 1: {
                holder.getNumberView().setBackgroundResource(R.drawable.badge_second);
                break;
            }
            case 2: {
                holder.getNumberView().setBackgroundResource(R.drawable.badge_third);
                break;
            }
            case 3: {
                holder.getNumberView().setBackgroundResource(R.drawable.badge_four);
                break;
            }
            case 4: {
                holder.getNumberView().setBackgroundResource(R.drawable.badge_five);
                break;
            }
            case 5: {
                holder.getNumberView().setBackgroundResource(R.drawable.badge_six);
                break;
            }
            case 6: {
                holder.getNumberView().setBackgroundResource(R.drawable.badge_seven);
                break;
            }
            case 7: {
                holder.getNumberView().setBackgroundResource(R.drawable.badge_eight);
                break;
            }
            case 8: {
                holder.getNumberView().setBackgroundResource(R.drawable.badge_nine);
                break;
            }
            case 9: {
                holder.getNumberView().setBackgroundResource(R.drawable.badge_ten);
                break;
            }
            default:
                holder.getNumberView().setBackground(null);
        }
        // The rank shown starts at 1, so position 0 displays "1".
        holder.getNumberView().setText(String.valueOf(position + 1));
        // Text is white on the badged top ten, or on every row in debug mode; for example,
        // position 12 outside debug mode gets black text.
        holder.getNumberView().setTextColor(context.getResources().getColor(position < 10 || App.Companion.getInstance().isDebugMode() ? R.color.white : R.color.colorTextBlack, null));

        // TextUtils.isEmpty treats null as empty, so a missing image also gets the placeholder.
        if (!TextUtils.isEmpty(it.getImage())) {
            AppHelper.INSTANCE.loadImageDrawable(holder.getImageView(), it.getImage(), null);
        } else {
            holder.getImageView().setImageResource(R.drawable.comment_placeholder);
        }
    }

    @NotNull
    @Override
    public LeaderBoardViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_leaderboard, parent, false);
        // Each row is inflated from the fixed leaderboard layout without attaching it to the
        // parent.
        Intrinsics.checkNotNullExpressionValue(row, "from(parent.context).inflate(R.layout.list_item_leaderboard, parent, false)");
        return new LeaderBoardViewHolder(row);
    }

    @Override
    public int getItemCount() {
        List<LeaderBoardModel> list = items;
        Intrinsics.checkNotNull(list);
        return list.size();
    }


    public final void updateItems(@NotNull List<LeaderBoardModel> data) {
        Intrinsics.checkNotNullParameter(data, "data");

        // Copies the data so that later changes to the caller's list do not reach the adapter,
        // then redraws all rows.
        this.items = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public final class LeaderBoardViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView imageView;
        private RelativeLayout mainLayout;
        private TextView minutesView;
        private TextView numberView;

        public LeaderBoardViewHolder(@NotNull View itemView) {
            super(itemView);

            Intrinsics.checkNotNullParameter(itemView, "itemView");

            // Each lookup throws if the row layout lacks the id, so a wrong layout fails when the
            // holder is created rather than during binding.
            View findViewById = itemView.findViewById(R.id.leader_board_user_name);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.leader_board_user_name)");
            nameView = (TextView) findViewById;

            View findViewById2 = itemView.findViewById(R.id.leader_board_user_image);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.leader_board_user_image)");
            imageView = (ImageView) findViewById2;

            View findViewById3 = itemView.findViewById(R.id.main_layout);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.main_layout)");
            mainLayout = (RelativeLayout) findViewById3;

            View findViewById4 = itemView.findViewById(R.id.leader_board_total_seconds);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.leader_board_total_seconds)");
            minutesView = (TextView) findViewById4;

            View findViewById5 = itemView.findViewById(R.id.leader_board_user_number);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.leader_board_user_number)");
            numberView = (TextView) findViewById5;
        }

        public final ImageView getImageView() {
            return imageView;
        }

        public final RelativeLayout getMainLayout() {
            return mainLayout;
        }

        public final TextView getNameView() {
            return nameView;
        }

        public final TextView getMinutesView() {
            return minutesView;
        }

        public final TextView getNumberView() {
            return numberView;
        }
    }
}
