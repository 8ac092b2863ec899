/*
 * Adapter that turns a list of Menu entries into rows for an Android list or grid. Each row shows
 * an icon and a label picked by the entry's type, and a background picked by its selected flag.
 * updateList must supply the list before the adapter is attached, because getCount, getItem and
 * getView all read it directly. Rows are recycled through a cached view holder, so every visible
 * property is rewritten on each bind.
 */
package com.mobile.E7.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.E7.R;
import com.mobile.E7.util.SlidingMenuUtil;
import com.mobile.E7.util.Menu;

import java.util.List;

public class MenuEditAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Stays null until updateList is called. getCount dereferences it, so the list must be set
     * before any view asks for the count.
     */
    private List<Menu> menuList;
    private boolean updateAppFlagImg;

    public MenuEditAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged. A caller that changes the
     * list after display must notify the adapter itself, or the view keeps the old rows.
     */
    public void updateList(List<Menu> list){
        this.menuList = list;
    }

    public void updateAppFlagImg(boolean isUpdate){
        this.updateAppFlagImg = isUpdate;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuHolderChild menuHolderChild;

        // View-holder pattern: a row is inflated and its child views are looked up once, then
        // cached in the row's tag. When convertView is recycled, the holder is read back and no
        // lookup is repeated.
        if (convertView == null) {
            menuHolderChild = new MenuHolderChild();
            // Inflating with a null parent means the layout params on the root of the row layout
            // are not resolved against the list.
            convertView = layoutInflater.inflate(R.layout.activity_menu_edit_layout,null);
            menuHolderChild.imgMenuLeft = (ImageView) convertView.findViewById(R.id.img_menu_img);
            menuHolderChild.txtMenuLeft = (TextView) convertView.findViewById(R.id.txt_menu_name);
            menuHolderChild.rlMenu = (RelativeLayout) convertView.findViewById(R.id.rl_menu);
            convertView.setTag(menuHolderChild);
        } else {
            menuHolderChild = (MenuHolderChild) convertView.getTag();
        }

        Menu menu = menuList.get(position);

        // Maps the menu type to an icon and a string resource. A type with no case hits the
        // default branch and changes nothing, so a recycled row keeps the icon and text it last
        // showed.
        switch (menu.getType()){
            case SlidingMenuUtil.VIDEO_PLAY:
                menuHolderChild.imgMenuLeft.setImageResource(R.drawable.videoplay);
                menuHolderChild.txtMenuLeft.setText(R.string.mainframe_main_livePreview);
                break;

            case SlidingMenuUtil.LOCAL_SETTING:
                menuHolderChild.imgMenuLeft.setImageResource(R.drawable.localconfiguration);
                menuHolderChild.txtMenuLeft.setText(R.string.mainframe_main_localConfiguration);
                break;

            case SlidingMenuUtil.VIDEO_COLLECTION:
                menuHolderChild.imgMenuLeft.setImageResource(R.drawable.remoteconfig);
                menuHolderChild.txtMenuLeft.setText(R.string.device_video_collection_title);
                break;

            case SlidingMenuUtil.REMOTE_PLAY:
                menuHolderChild.imgMenuLeft.setImageResource(R.drawable.video_btn_playback_normal);
                menuHolderChild.txtMenuLeft.setText(R.string.device_remoteplay_title);
                break;

            case SlidingMenuUtil.ALARM_MANAGER:
                menuHolderChild.imgMenuLeft.setImageResource(R.drawable.alarmmanage);
                menuHolderChild.txtMenuLeft.setText(R.string.mainframe_main_alarmManager);
                break;

            case SlidingMenuUtil.FILE_MANAGER:
                menuHolderChild.imgMenuLeft.setImageResource(R.drawable.filemanage);
                menuHolderChild.txtMenuLeft.setText(R.string.mainframe_main_fileManager);
                break;

            case SlidingMenuUtil.FACE_RECOGNITION:
                menuHolderChild.imgMenuLeft.setImageResource(R.drawable.facecollection);
                menuHolderChild.txtMenuLeft.setText(R.string.device_face_recognition);
                break;
            case SlidingMenuUtil.FACE_COMPARSION:
                menuHolderChild.imgMenuLeft.setImageResource(R.drawable.img_face_comparison);
                menuHolderChild.txtMenuLeft.setText(R.string.face_comparison);
                break;
            case SlidingMenuUtil.FACE_CONTROL:
                menuHolderChild.imgMenuLeft.setImageResource(R.drawable.img_face_delopment_menu_new);
                menuHolderChild.txtMenuLeft.setText(R.string.face_deployment);
                break;

            case SlidingMenuUtil.HELP_ABOUT:
                menuHolderChild.imgMenuLeft.setImageResource(R.drawable.aboutus);
                menuHolderChild.txtMenuLeft.setText(R.string.mainframe_main_helpabout);
                break;

            // PERSON_TRACK reuses the same icon as LOCAL_SETTING but shows a different label.
            case SlidingMenuUtil.PERSON_TRACK:
                menuHolderChild.imgMenuLeft.setImageResource(R.drawable.localconfiguration);
                menuHolderChild.txtMenuLeft.setText(R.string.face_person_track_title);
                break;

            default:
                break;

        }
        // Both branches set a background because a recycled row still carries the background of
        // the entry it displayed before.
        if (menu.isSelect()){
            menuHolderChild.rlMenu.setBackground(context.getDrawable(R.drawable.img_menu_edit_select_bg));
        }else{
            menuHolderChild.rlMenu.setBackground(context.getDrawable(R.drawable.img_menu_edit_nomal_bg));
        }

        return convertView;
    }

    /**
     * Holds the three child views of one row so getView can rebind them without calling
     * findViewById again.
     */
    private class MenuHolderChild {
        private ImageView imgMenuLeft;
        private TextView txtMenuLeft;
        private RelativeLayout rlMenu;
    }
}
