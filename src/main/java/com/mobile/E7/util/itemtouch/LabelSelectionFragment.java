/*
 * Lets the user choose and order the home menus in one grid. Both lists arrive as Serializable
 * arguments and are kept in two fields. Taps move a menu between them and drags swap selected
 * menus. The adapter derives every row from the two list sizes, so each change ends with a notify
 * call. saveMenu() sets each select flag from the list a menu ends in and passes the lists to the
 * listener, which is the host activity when it implements OnEditFinishListener.
 */
package com.mobile.E7.util.itemtouch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.E7.R;
import com.mobile.E7.util.Menu;
import com.mobile.E7.util.SlidingMenuUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Menu editor: the selected menus first (tap one to take it away, drag one to reorder), then the
 * menus left out (tap one to add it). saveMenu() hands the result to the hosting activity, which
 * implements OnEditFinishListener.
 */
public class LabelSelectionFragment extends Fragment {
    private static final String KEY_SELECT = "selectList";
    private static final String KEY_UNSELECT = "unSelectList";
    /**
     * Four columns; titles span all four and each menu takes one.
     */
    private static final int SPAN_COUNT = 4;
    /**
     * Row kinds, in adapter order: select title, selected menus, unselect title, unselected menus.
     */
    private static final int TYPE_TITLE_SELECT = 0;
    private static final int TYPE_TITLE_UNSELECT = 1;
    private static final int TYPE_SELECT = 2;
    private static final int TYPE_UNSELECT = 3;

    /**
     * Empty defaults stand when the arguments, or one of the lists in them, are missing.
     */
    private ArrayList<Menu> selectList = new ArrayList<>();
    private ArrayList<Menu> unSelectList = new ArrayList<>();
    private OnEditFinishListener onEditFinishListener;
    private LabelAdapter adapter;

    public static LabelSelectionFragment newInstance(ArrayList<Menu> selectList, ArrayList<Menu> unSelectList) {
        LabelSelectionFragment fragment = new LabelSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SELECT, selectList);
        bundle.putSerializable(KEY_UNSELECT, unSelectList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The listener is the host only if it implements the interface; otherwise saving and the
     * last-menu notice reach nobody.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnEditFinishListener) {
            onEditFinishListener = (OnEditFinishListener) context;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // From here on the fragment edits these lists in place, and getSelectList and
            // getUnSelectList return the same objects.
            ArrayList<Menu> select = (ArrayList<Menu>) bundle.getSerializable(KEY_SELECT);
            ArrayList<Menu> unSelect = (ArrayList<Menu>) bundle.getSerializable(KEY_UNSELECT);
            if (select != null) {
                selectList = select;
            }
            if (unSelect != null) {
                unSelectList = unSelect;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_label_selection, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_label_selection);
        adapter = new LabelAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows fill the whole row, so each section starts on a new line.
                int type = adapter.getItemViewType(position);
                return type == TYPE_TITLE_SELECT || type == TYPE_TITLE_UNSELECT ? SPAN_COUNT : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Long press starts a drag, and DragCallback limits it to selected menus.
        new ItemTouchHelper(new DragCallback()).attachToRecyclerView(recyclerView);
        return view;
    }

    /**
     * Hands the edited menus to the listener; every kept menu is marked selected.
     */
    public void saveMenu() {
        for (Menu menu : selectList) {
            menu.setSelect(true);
        }
        for (Menu menu : unSelectList) {
            menu.setSelect(false);
        }
        if (onEditFinishListener != null) {
            // inputList is a copy of the selected order, while the other two arguments are the
            // lists the fragment keeps editing.
            onEditFinishListener.onEditFinish(new ArrayList<>(selectList), selectList, unSelectList);
        }
    }

    public ArrayList<Menu> getSelectList() {
        return selectList;
    }

    public ArrayList<Menu> getUnSelectList() {
        return unSelectList;
    }

    /**
     * Takes a selected menu away; the last one stays and the listener is told.
     */
    private void unSelect(int index) {
        // At least one menu must stay selected; with one left, the tap only notifies the listener.
        if (selectList.size() <= 1) {
            if (onEditFinishListener != null) {
                onEditFinishListener.onMyMenuLastOne();
            }
            return;
        }
        Menu menu = selectList.remove(index);
        menu.setSelect(false);
        // The removed menu goes to the front of the unselected section, so it appears first there.
        unSelectList.add(0, menu);
        adapter.notifyDataSetChanged();
    }

    private void select(int index) {
        Menu menu = unSelectList.remove(index);
        menu.setSelect(true);
        // An added menu goes to the end of the selected order.
        selectList.add(menu);
        // A full refresh because a move shifts the second title and every row after it.
        adapter.notifyDataSetChanged();
    }

    private class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // Two title rows plus one row per menu; for example, 3 selected and 2 unselected give
            // 7 rows.
            return selectList.size() + unSelectList.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_TITLE_SELECT;
            }
            // Rows 1 to selectList.size() are selected menus; in the example, rows 1 to 3 are
            // selected, row 4 is the second title, and rows 5 and 6 are unselected.
            if (position <= selectList.size()) {
                return TYPE_SELECT;
            }
            if (position == selectList.size() + 1) {
                return TYPE_TITLE_UNSELECT;
            }
            return TYPE_UNSELECT;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_TITLE_SELECT || viewType == TYPE_TITLE_UNSELECT) {
                return new TitleHolder(inflater.inflate(R.layout.item_label_selection_title, parent, false));
            }
            return new LabelHolder(inflater.inflate(R.layout.item_label_selection, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (holder instanceof TitleHolder) {
                TitleHolder titleHolder = (TitleHolder) holder;
                boolean selectTitle = type == TYPE_TITLE_SELECT;
                titleHolder.txtTitle.setText(selectTitle ? R.string.main_menu_my_menu : R.string.main_menu_more_menu);
                titleHolder.txtTip.setText(selectTitle ? R.string.main_menu_drag_tip : R.string.main_menu_add_tip);
                return;
            }
            final LabelHolder labelHolder = (LabelHolder) holder;
            final boolean selected = type == TYPE_SELECT;
            // Rows map back to list indexes by skipping the titles: a selected row minus 1, an
            // unselected row minus the selected count and 2; for example, row 5 with 3 selected is
            // unselected index 0.
            Menu menu = selected ? selectList.get(position - 1) : unSelectList.get(position - selectList.size() - 2);
            int imageRes = SlidingMenuUtil.getImageRes(menu, getContext());
            // -1 means no image is known for the menu, and the image is left as it is.
            if (imageRes != -1) {
                labelHolder.imgLabel.setImageResource(imageRes);
            }
            labelHolder.txtLabel.setText(SlidingMenuUtil.getTitle(menu, getContext()));
            labelHolder.imgMark.setImageResource(selected ? R.drawable.img_menu_label_remove : R.drawable.img_menu_label_add);
            labelHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind, because taps and
                    // drags shift rows without rebinding every holder; NO_POSITION means the row
                    // is being removed or changed.
                    int adapterPosition = labelHolder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (getItemViewType(adapterPosition) == TYPE_SELECT) {
                        unSelect(adapterPosition - 1);
                    } else {
                        select(adapterPosition - selectList.size() - 2);
                    }
                }
            });
        }
    }

    private static class TitleHolder extends RecyclerView.ViewHolder {
        private final TextView txtTitle;
        private final TextView txtTip;

        TitleHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txt_label_title);
            txtTip = itemView.findViewById(R.id.txt_label_tip);
        }
    }

    private static class LabelHolder extends RecyclerView.ViewHolder {
        private final ImageView imgLabel;
        private final TextView txtLabel;
        private final ImageView imgMark;

        LabelHolder(View itemView) {
            super(itemView);
            imgLabel = itemView.findViewById(R.id.img_label);
            txtLabel = itemView.findViewById(R.id.txt_label);
            imgMark = itemView.findViewById(R.id.img_label_mark);
        }
    }

    /**
     * Drags reorder the selected menus among themselves.
     */
    private class DragCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Titles and unselected menus return 0 and cannot be dragged.
            if (viewHolder.getItemViewType() != TYPE_SELECT) {
                return 0;
            }
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // Refusing targets that are not selected menus keeps a drag inside the selected
            // section, so the swap below never touches a title or the other list.
            if (target.getItemViewType() != TYPE_SELECT) {
                return false;
            }
            // Subtracting 1 for the title row turns adapter positions into selectList indexes; for
            // example, dragging row 3 onto row 1 swaps indexes 2 and 0.
            int from = viewHolder.getAdapterPosition() - 1;
            int to = target.getAdapterPosition() - 1;
            Collections.swap(selectList, from, to);
            // notifyItemMoved takes adapter positions, so the title offset is added back.
            adapter.notifyItemMoved(from + 1, to + 1);
            return true;
        }

        /**
         * Swipe flags are 0 in getMovementFlags, so no swipe ever arrives here.
         */
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }
    }
}
