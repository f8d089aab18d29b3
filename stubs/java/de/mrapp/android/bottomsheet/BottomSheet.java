// Stand-in for de.mrapp android-bottom-sheet (not served): a Dialog at the bottom of the screen that
// shows either a list of items (each with its id, given back as the click's id) or a custom view.
// Only the members the app calls.
package de.mrapp.android.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class BottomSheet extends Dialog {
    BottomSheet(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private final int themeResId;
        private final List<Long> ids = new ArrayList<>();
        private final List<CharSequence> titles = new ArrayList<>();
        private AdapterView.OnItemClickListener listener;
        private View view;
        private CharSequence title;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResourceId) {
            this.context = context;
            this.themeResId = themeResourceId;
        }

        public Builder addItem(int id, int titleId) {
            return addItem(id, context.getText(titleId));
        }

        public Builder addItem(int id, CharSequence title) {
            ids.add((long) id);
            titles.add(title);
            return this;
        }

        /**
         * The icon is dropped in this stub, while the library shows it beside the item's title.
         */
        public Builder addItem(int id, CharSequence title, Drawable icon) {
            return addItem(id, title);
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setView(int layoutResId) {
            return setView(LayoutInflater.from(context).inflate(layoutResId, null));
        }

        public Builder setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Gives a plain Dialog placed at the bottom at full width, holding a ListView of the
         * titles or the given view, in place of the library's own sheet layout.
         */
        public BottomSheet create() {
            BottomSheet sheet = new BottomSheet(context, themeResId);
            sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View content = view;
            if (content == null) {
                ListView list = new ListView(context);
                list.setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, titles) {
                    @Override
                    public long getItemId(int position) {
                        return ids.get(position);
                    }
                });
                list.setOnItemClickListener((parent, itemView, position, id) -> {
                    sheet.dismiss();
                    if (listener != null) listener.onItemClick(parent, itemView, position, id);
                });
                content = list;
            }
            sheet.setContentView(content);
            if (title != null) sheet.setTitle(title);
            Window window = sheet.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return sheet;
        }
    }
}
