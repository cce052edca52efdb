/*
 * Binds a list of CompareMainListDto entries to a PullToRefreshExpandableListView: each group row
 * shows an entry's header and its first two items, and the group's children are the remaining
 * items from index 2 on. For type-0 entries, the "pot_key" preference, re-read on every
 * notifyDataSetChanged, picks which price, unit label and background item rows use. Clickable row
 * parts carry their group position as their view id, so click handlers find the entry with
 * mList.get(v.getId()). Deletes go through a confirm dialog and mDeletePresenter; setlowprice
 * requests go through CompareDialog and mMessagePresenter. Both presenters report to
 * callbackResult, which tells results apart by page count (-100 delete, -101 setlowprice), and to
 * onErrer, while a saved CompareMessageDto is read back per row in getGroupView.
 */
package com.tortero.store.presentation.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.DialogUtils;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.module.database.LBLMDatabaseProvider;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.ComPareListItemDto;
import com.tortero.store.presentation.model.dto.CompareMainListDto;
import com.tortero.store.presentation.model.dto.CompareMessageDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.compare.CompareMainListPresenter;
import com.tortero.store.presentation.view.widgets.dialog.CompareDialog;
import com.tortero.store.presentation.view.widgets.dialog.LodingDialog;
import com.tortero.store.presentation.view.widgets.pullRefresh.PullToRefreshExpandableListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the expandable list's adapter and as the callback target for the two presenters it
 * creates, so network results update mList and the rows directly.
 */
public class CompareExpandebleAdapter extends BaseExpandableListAdapter implements BaseCallbackPresenter {

    /**
     * Child data is not exposed through the adapter API; getChildView reads it straight from
     * mList, so returning null here does not affect binding.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private Context mContext;
    /**
     * Backing list of groups; it is created once in the constructor and only mutated in place, so
     * the reference is never null after construction.
     */
    List<CompareMainListDto> mList;

    /**
     * Pot display mode loaded from preferences; it keeps the field default 0 (standard-pot branch)
     * until notifyDataSetChanged is first called, and 0 versus any other value selects standard
     * price versus unit price for type-0 entries.
     */
    private int mPotType;

    /**
     * Holders for the row being bound right now; each getChildView/getGroupView call overwrites
     * them, so listeners that need a holder capture it at bind time, as MoreClick does.
     */
    private ChildHolder mChildHolder;
    private GroupHolder mGroupHolder;

    PullToRefreshExpandableListView mListView;

    private View mGroupView;

    private int mPosition;

    /**
     * Receives delete results; its -100 result in callbackResult removes the group at
     * mDeleteLocation.
     */
    CompareMainListPresenter mDeletePresenter;
    private CompareMainListPresenter mMessagePresenter;

    CompareDialog mDialog;
    /**
     * The setlowprice request in flight, built in CompareMessageCallback and written to the
     * database only when the -101 result arrives, so a failed request leaves no record behind.
     */
    private CompareMessageDto mCompareMessageDto;

    private LodingDialog mLodingDialog;
    private LBLMDatabaseProvider mDatabaseProvider;

    /**
     * Read once at construction; a null user or empty id makes delete and setlowprice requests
     * send an empty string as the user id.
     */
    User mUser;

    public CompareExpandebleAdapter(Context context, PullToRefreshExpandableListView listView) {
        this.mContext = context;
        mListView = listView;
        mList = new ArrayList<CompareMainListDto>();
        // The constructor wires two presenters with different mode arguments to this same
        // callback, so callbackResult must distinguish their replies by page count rather than by
        // sender.
        mDeletePresenter = new CompareMainListPresenter(mContext, this, 1);
        mMessagePresenter = new CompareMainListPresenter(mContext, this, 2);
        mDialog = new CompareDialog(mContext);
        mDialog.setOnMessageListener(new CompareMessageCallback());
        mLodingDialog = new LodingDialog(mContext);
        mUser = AccountManager.getInstance(mContext).getUser();
        mDatabaseProvider = LblmApplication.getQikeDatabaseProvider();
    }


    /**
     * The preference is loaded after the superclass notifies observers, so a changed "pot_key"
     * value is picked up whenever callers notify, including the notifications made in
     * callbackResult.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mPotType = PreferencesUtils.loadPrefInt(mContext, "pot_key", 0);
    }


    /**
     * Appends rather than replaces and does not notify the view; to replace contents call
     * clearData first, then notifyDataSetChanged.
     */
    public void setData(List<CompareMainListDto> list) {
        mList.addAll(list);

    }

    public void clearData() {
        mList.clear();
    }

    /**
     * Children are the items after the two shown in the group row, so child 0 is item 2; with 5
     * items, children 0..2 map to items 2..4.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            mChildHolder = new ChildHolder();
            convertView = View.inflate(mContext, R.layout.compare_list_item, null);
            mChildHolder.compare_list_item_title = (TextView) convertView.findViewById(R.id.compare_list_item_title);
            mChildHolder.compare_list_item_unit = (TextView) convertView.findViewById(R.id.compare_list_item_unit);
            mChildHolder.compare_list_item_left = (ImageView) convertView.findViewById(R.id.compare_list_item_left);
            mChildHolder.compare_list_item_price = (TextView) convertView.findViewById(R.id.compare_list_item_price);
            mChildHolder.compare_title_morel = (LinearLayout) convertView.findViewById(R.id.compare_title_morels);
            mChildHolder.compare_title_text = (ImageView) convertView.findViewById(R.id.compare_title_text);
            mChildHolder.compare_tag_background = (RelativeLayout) convertView.findViewById(R.id.compare_tag_background);
            convertView.setTag(mChildHolder);


        } else {
            mChildHolder = (ChildHolder) convertView.getTag();
        }

        CompareMainListDto mainlistItem = mList.get(groupPosition);
        List<ComPareListItemDto> listItem = mainlistItem.getItems();

        // the first two items are shown in the group view itself
        ComPareListItemDto comPareListItemDto = listItem.get(childPosition + 2);
        mChildHolder.compare_list_item_title.setText(comPareListItemDto.getShortTitle());
        // The last child is where childPosition equals size - 3; with 5 items that is child 2
        // (item 4), which alone shows the collapse footer.
        if (listItem.size() - 3 == childPosition) {
            mChildHolder.compare_title_morel.setVisibility(View.VISIBLE);
            // Storing the group position as the footer's id lets the shared click listener
            // collapse the right group; the holder keeps its own reference, so losing the layout
            // id does no harm.
            mChildHolder.compare_title_morel.setId(groupPosition);
            mChildHolder.compare_title_morel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mListView.collapseGroup(v.getId());

                }
            });
        } else {
            mChildHolder.compare_title_morel.setVisibility(View.GONE);
        }
        // Type 0 rows follow mPotType (standard price with blue styling, or unit price with size
        // styling); type 1 rows always show standard price with the slice label; other types leave
        // the recycled row's fields untouched.
        switch (mainlistItem.getType()) {
            case 0:
                if (mPotType == 0) {
                    differentText(mChildHolder.compare_list_item_unit, mContext.getResources().getString(R.string.standard_pot), 6);
                    mChildHolder.compare_list_item_price.setText(mContext.getString(R.string.integral_price, comPareListItemDto.getStandPrice()));
                    mChildHolder.compare_tag_background.setBackgroundResource(R.drawable.compare_type);
                    mChildHolder.compare_list_item_left.setBackgroundResource(R.drawable.blue_left);

                } else {
                    differentText(mChildHolder.compare_list_item_unit, mContext.getResources().getString(R.string.axe_pot), 7);
                    mChildHolder.compare_list_item_price.setText(mContext.getString(R.string.integral_price, comPareListItemDto.getUnitPrice()));
                    mChildHolder.compare_tag_background.setBackgroundResource(R.drawable.compare_type_size);
                    mChildHolder.compare_list_item_left.setBackgroundResource(R.drawable.yellow_left);
                }
                break;
            case 1:
                differentText(mChildHolder.compare_list_item_unit, mContext.getResources().getString(R.string.slice), 4);
                mChildHolder.compare_list_item_price.setText(mContext.getString(R.string.integral_price, comPareListItemDto.getStandPrice()));
                mChildHolder.compare_tag_background.setBackgroundResource(R.drawable.compare_type);
                mChildHolder.compare_list_item_left.setBackgroundResource(R.drawable.blue_left);
                break;
            default:
                break;
        }


        // The value passed is the item's index within getItems() (childPosition + 2), matching the
        // index the group row passes for its two inline items.
        convertView.setOnClickListener(new ChildClick(mainlistItem, childPosition + 2));


        return convertView;
    }

    /**
     * Colors characters from index 3 up to endindex (exclusive) white, e.g. endindex 6 colors
     * characters 3, 4 and 5; text must be at least endindex long or SpannableString.setSpan
     * throws.
     */
    public void differentText(TextView textview, String text, int endindex) {
        SpannableString wordtoSpan = new SpannableString(text);
        wordtoSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.white)), 3, endindex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview.setText(wordtoSpan, TextView.BufferType.SPANNABLE);
    }

    /**
     * Two items are shown in the group header, so a group with 5 items has 3 children; a null item
     * list gives 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        return mList.get(groupPosition).getItems() != null ? mList.get(groupPosition).getItems().size() - 2 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList != null ? mList.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {

        return mList != null ? mList.size() : 0;
    }

    /**
     * Always 0 and hasStableIds returns false, so the list view cannot rely on ids to keep
     * expansion or selection across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    /**
     * Binds one entry's header row: alert marker, saved setlowprice result or the message button,
     * brand name, image, the first two items and the expand control, whose visibility follows
     * isExpanded.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {

            mGroupHolder = new GroupHolder();
            convertView = View.inflate(mContext, R.layout.compare_group_item, null);

            mGroupHolder.compare_title_name = (TextView) convertView.findViewById(R.id.compare_title_name);
            mGroupHolder.compare_title_more = (LinearLayout) convertView.findViewById(R.id.compare_title_morel);
            mGroupHolder.compare_title_img = (ImageView) convertView.findViewById(R.id.compare_title_img);
            mGroupHolder.compare_title_detail = (TextView) convertView.findViewById(R.id.compare_title_detail);
            mGroupHolder.title_layout_delete = (ImageView) convertView.findViewById(R.id.compare_delete_img);
            mGroupHolder.compare_title_message = (LinearLayout) convertView.findViewById(R.id.compare_title_message);
            mGroupHolder.compare_title_layout = (RelativeLayout) convertView.findViewById(R.id.compare_title_layout);
            mGroupHolder.compare_list_item_title1 = (TextView) convertView.findViewById(R.id.compare_list_item_title1);
            mGroupHolder.compare_list_item_unit1 = (TextView) convertView.findViewById(R.id.compare_list_item_unit1);
            mGroupHolder.compare_list_item_price1 = (TextView) convertView.findViewById(R.id.compare_list_item_price1);
            mGroupHolder.compare_list_item_title2 = (TextView) convertView.findViewById(R.id.compare_list_item_title2);
            mGroupHolder.compare_list_item_unit2 = (TextView) convertView.findViewById(R.id.compare_list_item_unit2);
            mGroupHolder.compare_list_item_price2 = (TextView) convertView.findViewById(R.id.compare_list_item_price2);
            mGroupHolder.son_layout1 = (RelativeLayout) convertView.findViewById(R.id.son_layout1);
            mGroupHolder.son_layout2 = (RelativeLayout) convertView.findViewById(R.id.son_layout2);
            mGroupHolder.compare_title_morel = (LinearLayout) convertView.findViewById(R.id.compare_title_morel);
            mGroupHolder.compare_title_text = (TextView) convertView.findViewById(R.id.compare_title_text);
            mGroupHolder.compare_list_item_bottom = (LinearLayout) convertView.findViewById(R.id.compare_list_item_bottom);
            mGroupHolder.compare_tag_background1 = (RelativeLayout) convertView.findViewById(R.id.compare_tag_background1);
            mGroupHolder.compare_tag_background2 = (RelativeLayout) convertView.findViewById(R.id.compare_tag_background2);
            mGroupHolder.compare_element_slice_layout = (LinearLayout) convertView.findViewById(R.id.compare_element_slice_layout);
            mGroupHolder.compare_element_slice = (TextView) convertView.findViewById(R.id.compare_element_slice);
            mGroupHolder.compare_title_jiangjia = (ImageView) convertView.findViewById(R.id.compare_title_jiangjia);
            mGroupHolder.compare_list_item_left1 = (ImageView) convertView.findViewById(R.id.compare_list_item_left1);
            mGroupHolder.compare_list_item_left2 = (ImageView) convertView.findViewById(R.id.compare_list_item_left2);
            mGroupHolder.modification_btn = (LinearLayout) convertView.findViewById(R.id.modification_btn);

            convertView.setTag(mGroupHolder);


        } else {
            mGroupHolder = (GroupHolder) convertView.getTag();
        }

        // The expand control carries the group position so MoreClick can call
        // expandGroup(v.getId()).
        mGroupHolder.compare_title_morel.setId(groupPosition);

        // Attaching a click listener, even an empty one, makes the title area clickable, so taps
        // there are consumed by it rather than reaching the group row.
        mGroupHolder.compare_title_layout.setFocusable(false);
        mGroupHolder.compare_title_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


            }
        });

        // The delete button carries the group position; DeleteClick reads it back both to pick the
        // entry and to record mDeleteLocation.
        mGroupHolder.title_layout_delete.setId(groupPosition);
        mGroupHolder.title_layout_delete.setOnClickListener(new DeleteClick());
        CompareMainListDto mainlistItem = mList.get(groupPosition);
        if (mainlistItem.isNotify()) {
            mGroupHolder.compare_title_jiangjia.setVisibility(View.VISIBLE);
        } else {
            mGroupHolder.compare_title_jiangjia.setVisibility(View.GONE);
        }

        // A saved CompareMessageDto is keyed by the entry's id; when one exists the row shows the
        // saved price plus a modify button instead of the message button.
        CompareMessageDto dto = mDatabaseProvider.query(CompareMessageDto.class, mainlistItem.getId());
        if (dto != null) {
            mGroupHolder.compare_element_slice_layout.setVisibility(View.VISIBLE);
            mGroupHolder.compare_title_message.setVisibility(View.GONE);
            mGroupHolder.modification_btn.setId(groupPosition);
            mGroupHolder.modification_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Both the captured groupPosition and v.getId() name the same group, since the
                    // button's id was set to groupPosition just above.
                    CompareMainListDto dto = mList.get(groupPosition);
                    mDialog.show(1, mList.get(v.getId()).getId(), dto.getType());
                }
            });
            // The saved price is formatted with a per-type string: type 0 chooses between two
            // formats by mPotType, type 1 has its own, and other types leave the recycled text as
            // it was.
            switch (mainlistItem.getType()) {
                case 0:
                    if (mPotType == 0) {
                        mGroupHolder.compare_element_slice.setText(mContext.getString(R.string.element_slice_jar, dto.getPrice()));
                    } else {
                        mGroupHolder.compare_element_slice.setText(mContext.getString(R.string.element_slice_g, dto.getPrice()));
                    }
                    break;
                case 1:
                    mGroupHolder.compare_element_slice.setText(mContext.getString(R.string.element_slice, dto.getPrice()));
                    break;
                default:
                    break;
            }
        } else {
            mGroupHolder.compare_element_slice_layout.setVisibility(View.GONE);
            mGroupHolder.compare_title_message.setVisibility(View.VISIBLE);
        }


        // Opens the same CompareDialog as the modify button, for entries that have no saved record
        // yet.
        mGroupHolder.compare_title_message.setId(groupPosition);
        mGroupHolder.compare_title_message.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.show(1, mList.get(v.getId()).getId(), mList.get(v.getId()).getType());
            }
        });

        mGroupHolder.compare_title_name.setText(mainlistItem.getBrandName());
        // An empty image URL clears the recycled view's previous image.
        imageLoader.displayImage(mainlistItem.getImgUrl(), mGroupHolder.compare_title_img, BitmapUtil.normalOptions);
        mGroupHolder.compare_title_detail.setText(mainlistItem.getSubBrandName());
        // Item 0 fills the first inline slot, and tapping it opens details at index 0; with no
        // items the whole inline item area is hidden.
        if (mainlistItem.getItems().size() > 0) {
            mGroupHolder.compare_list_item_bottom.setVisibility(View.VISIBLE);

            ComPareListItemDto comPareListItemDto1 = mainlistItem.getItems().get(0);
            mGroupHolder.son_layout1.setOnClickListener(new ChildClick(mainlistItem, 0));
            mGroupHolder.compare_list_item_title1.setText(comPareListItemDto1.getShortTitle());
            switch (mainlistItem.getType()) {
                case 0:
                    if (mPotType == 0) {
                        differentText(mGroupHolder.compare_list_item_unit1, mContext.getResources().getString(R.string.standard_pot), 6);
                        mGroupHolder.compare_list_item_price1.setText(mContext.getString(R.string.integral_price, comPareListItemDto1.getStandPrice()));
                        mGroupHolder.compare_tag_background1.setBackgroundResource(R.drawable.compare_type);
                        mGroupHolder.compare_list_item_left1.setBackgroundResource(R.drawable.blue_left);
                    } else {
                        differentText(mGroupHolder.compare_list_item_unit1, mContext.getResources().getString(R.string.axe_pot), 7);
                        mGroupHolder.compare_list_item_price1.setText(mContext.getString(R.string.integral_price, comPareListItemDto1.getUnitPrice()));
                        mGroupHolder.compare_tag_background1.setBackgroundResource(R.drawable.compare_type_size);
                        mGroupHolder.compare_list_item_left1.setBackgroundResource(R.drawable.yellow_left);
                    }
                    break;
                case 1:
                    differentText(mGroupHolder.compare_list_item_unit1, mContext.getResources().getString(R.string.slice), 4);
                    mGroupHolder.compare_list_item_price1.setText(mContext.getString(R.string.integral_price, comPareListItemDto1.getStandPrice()));
                    mGroupHolder.compare_tag_background1.setBackgroundResource(R.drawable.compare_type);
                    mGroupHolder.compare_list_item_left1.setBackgroundResource(R.drawable.blue_left);
                    break;
                default:
                    break;
            }
        } else {
            mGroupHolder.compare_list_item_bottom.setVisibility(View.GONE);
        }


        // Only the item count is passed, so MoreClick expands the group only when children exist
        // (more than two items).
        mGroupHolder.compare_title_morel.setOnClickListener(new MoreClick(mGroupHolder, mainlistItem.getItems().size()));
        // The second inline slot needs at least two items and is hidden otherwise, so a one-item
        // group shows just the first slot.
        if (mainlistItem.getItems().size() > 1) {
            mGroupHolder.son_layout2.setVisibility(View.VISIBLE);
            ComPareListItemDto comPareListItemDto2 = mainlistItem.getItems().get(1);
            mGroupHolder.son_layout2.setOnClickListener(new ChildClick(mainlistItem, 1));
            mGroupHolder.compare_list_item_title2.setText(comPareListItemDto2.getShortTitle());
            switch (mainlistItem.getType()) {
                case 0:
                    if (mPotType == 0) {
                        differentText(mGroupHolder.compare_list_item_unit2, mContext.getResources().getString(R.string.standard_pot), 6);
                        mGroupHolder.compare_list_item_price2.setText(mContext.getString(R.string.integral_price, comPareListItemDto2.getStandPrice()));
                        mGroupHolder.compare_tag_background2.setBackgroundResource(R.drawable.compare_type);
                        mGroupHolder.compare_list_item_left2.setBackgroundResource(R.drawable.blue_left);
                    } else {
                        differentText(mGroupHolder.compare_list_item_unit2, mContext.getResources().getString(R.string.axe_pot), 7);
                        mGroupHolder.compare_list_item_price2.setText(mContext.getString(R.string.integral_price, comPareListItemDto2.getUnitPrice()));
                        mGroupHolder.compare_tag_background2.setBackgroundResource(R.drawable.compare_type_size);
                        mGroupHolder.compare_list_item_left2.setBackgroundResource(R.drawable.yellow_left);
                    }
                    break;
                case 1:
                    differentText(mGroupHolder.compare_list_item_unit2, mContext.getResources().getString(R.string.slice), 4);
                    mGroupHolder.compare_list_item_price2.setText(mContext.getString(R.string.integral_price, comPareListItemDto2.getStandPrice()));
                    mGroupHolder.compare_tag_background2.setBackgroundResource(R.drawable.compare_type);
                    mGroupHolder.compare_list_item_left2.setBackgroundResource(R.drawable.blue_left);
                    break;
                default:
                    break;
            }
        } else {
            mGroupHolder.son_layout2.setVisibility(View.GONE);
        }
        // The expand control is hidden while expanded because the last child then carries the
        // collapse footer.
        if (isExpanded) {

            mGroupHolder.compare_title_morel.setVisibility(View.GONE);
        } else {
            mGroupHolder.compare_title_morel.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * View references found once per inflated group row and stored in the view's tag so recycled
     * rows skip the lookups.
     */
    public class GroupHolder {
        TextView compare_title_name;
        /**
         * Both this field and compare_title_morel are found with R.id.compare_title_morel, so they
         * refer to the same view.
         */
        LinearLayout compare_title_more;
        ImageView compare_title_img;
        TextView compare_title_detail;
        ImageView title_layout_delete;
        LinearLayout compare_title_message;
        RelativeLayout compare_title_layout;
        TextView compare_list_item_title1;
        TextView compare_list_item_unit1;
        TextView compare_list_item_price1;
        TextView compare_list_item_title2;
        TextView compare_list_item_unit2;
        TextView compare_list_item_price2;
        RelativeLayout son_layout1;
        RelativeLayout son_layout2;
        LinearLayout compare_title_morel;
        TextView compare_title_text;
        LinearLayout compare_list_item_bottom;
        RelativeLayout compare_tag_background1;
        RelativeLayout compare_tag_background2;
        LinearLayout compare_element_slice_layout;
        TextView compare_element_slice;
        ImageView compare_title_jiangjia;
        ImageView compare_list_item_left1;
        ImageView compare_list_item_left2;
        LinearLayout modification_btn;

    }

    /**
     * View references for an inflated child row, stored in the row's tag the same way as
     * GroupHolder.
     */
    class ChildHolder {
        TextView compare_list_item_title;
        TextView compare_list_item_unit;
        ImageView compare_list_item_left;
        TextView compare_list_item_price;
        LinearLayout compare_title_morel;
        ImageView compare_title_text;
        RelativeLayout compare_tag_background;

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Children are not selectable through the list; taps are handled by the ChildClick listener
     * set on each child row view instead.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    /**
     * Click handler for the expand control; it is created fresh on every group bind with that
     * entry's item count.
     */
    class MoreClick implements View.OnClickListener {


        private int mSize;
        private GroupHolder mGroupHolder;

        public MoreClick(GroupHolder holder, int size) {
            this.mGroupHolder = holder;
            this.mSize = size;
        }

        @Override
        public void onClick(View v) {
            // With two or fewer items every item already sits in the header, so there is nothing
            // to expand and the tap is ignored.
            if (mSize > 2) {
                mListView.expandGroup(v.getId());
            }


        }

    }


    /**
     * Notified when a delete leaves mList empty; it must be set before such a delete or the -100
     * branch fails.
     */
    DeleteCallback mDeleteCallback;

    public void setDeleteCallback(DeleteCallback callback) {
        this.mDeleteCallback = callback;
    }


    public void setStableIbs(View view, int position) {
        this.mGroupView = view;
        this.mPosition = position;

    }

    /**
     * Group position of the last confirmed delete; set by DeleteClick and consumed by the -100
     * branch of callbackResult.
     */
    int mDeleteLocation;

    /**
     * Dispatches on page.getPagecount(): -101 follows a setlowprice request and -100 follows a
     * delete; other values change nothing, and the method always returns false.
     */
    @Override
    public boolean callbackResult(Object dataId, Page page, Status status) {

        switch (page.getPagecount()) {
            // Persisting here, after the request succeeded, is what makes getGroupView find the
            // record and switch that row to the saved-price layout on the following notify.
            case -101:
                if (mCompareMessageDto != null) {
                    mDatabaseProvider.save(mCompareMessageDto);
                }

                if (mLodingDialog.isShowing()) {
                    mLodingDialog.dismiss();
                }
                notifyDataSetChanged();
                break;
            // Removes the deleted group, then rebuilds mList from a copy via clearData and setData
            // before notifying; e.g. deleting position 1 of [A, B, C] leaves [A, C].
            case -100:
                List<CompareMainListDto> compareMainListDto = new ArrayList<CompareMainListDto>();

                if (compareMainListDto != null) {
                    mList.remove(mDeleteLocation);
                    compareMainListDto.addAll(mList);
                    clearData();
                    setData(compareMainListDto);
                    notifyDataSetChanged();
                }
                // When the last group is deleted the owner is told through DeleteCallback.
                if (mList.size() == 0) {
                    mDeleteCallback.deleteCallback();
                }
                break;
        }
        return false;
    }


    /**
     * Called on request failure: the loading dialog opened for a setlowprice request is closed and
     * any non-empty message is shown as a short toast; no local state is rolled back since nothing
     * was saved yet.
     */
    @Override
    public void onErrer(int error_code, String msg) {
        if (mLodingDialog.isShowing()) {
            mLodingDialog.dismiss();
        }
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Implemented by the adapter's owner to react when the list becomes empty after a delete.
     */
    public interface DeleteCallback {
        void deleteCallback();

    }


    /**
     * Handles the per-group delete button; the view's id (the group position) selects which entry
     * is deleted.
     */
    class DeleteClick implements View.OnClickListener {

        public DeleteClick() {

        }

        @Override
        public void onClick(final View v) {
            // The request is only sent from the positive button, so cancelling the confirmation
            // changes nothing.
            AlertDialog alertDialog = new AlertDialog.Builder(mContext).setTitle("提示").setMessage("确定要删除吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A logged-in user's id is sent with the delete; otherwise an empty string is
                    // sent in its place.
                    if (mUser != null && !TextUtils.isEmpty(mUser.getId())) {
                        if (mList != null) {
                            mDeletePresenter.deleteData(mList.get(v.getId()).getId(), mUser.getId());
                        }
                    } else {
                        mDeletePresenter.deleteData(mList.get(v.getId()).getId(), "");
                    }
                    // Recorded after the request is issued; callbackResult later removes this
                    // position when the -100 result arrives.
                    mDeleteLocation = v.getId();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            }).create();

            alertDialog.show();
            DialogUtils.getInstance().cusTitleAndDivider(mContext, alertDialog);
        }

    }

    /**
     * Opens the detail screen for an entry, passing the entry and the clicked item's index within
     * its item list.
     */
    class ChildClick implements View.OnClickListener {
        CompareMainListDto mListDto;
        /**
         * Holds an item index, not a count: 0 or 1 from the group row, childPosition + 2 from
         * child rows.
         */
        int mItemCount;

        public ChildClick(CompareMainListDto listDto, int itemCount) {
            this.mListDto = listDto;
            this.mItemCount = itemCount;
        }

        @Override
        public void onClick(View v) {
            ActivityUtil.startCompareDetailsActivity(mContext, mListDto, mItemCount);
        }

    }

    /**
     * Receives the values entered in CompareDialog and issues the setlowprice request for that
     * entry.
     */
    private class CompareMessageCallback implements CompareDialog.MessageCallback {

        @Override
        public void onCompare(int isTelecontrol, int infoId, String moblieNumber) {
            // Only mode 2 with a non-empty value triggers a request; any other input is ignored
            // without feedback.
            if (isTelecontrol == 2) {
                if (!TextUtils.isEmpty(moblieNumber)) {
                    if (mUser != null && !TextUtils.isEmpty(mUser.getId())) {
                        mMessagePresenter.setlowprice(infoId, moblieNumber, mUser.getId(), mPotType);
                    } else {
                        mMessagePresenter.setlowprice(infoId, moblieNumber, "", mPotType);
                    }
                    // The pending record's id is the string form of infoId, the key getGroupView
                    // later queries with the entry's id, and the entered value is stored as its
                    // price.
                    mCompareMessageDto = new CompareMessageDto();
                    mCompareMessageDto.setId(String.valueOf(infoId));
                    mCompareMessageDto.setPrice(moblieNumber);
                    // The record's type mirrors mPotType for 0 and 1, and any other preference
                    // value is stored as 2.
                    if (mPotType == 0) {
                        mCompareMessageDto.setType(0);
                    } else if (mPotType == 1) {
                        mCompareMessageDto.setType(1);
                    } else {
                        mCompareMessageDto.setType(2);
                    }
                    mLodingDialog.show();
                }
            }
        }
    }
}
