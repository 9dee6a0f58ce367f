/*
 * Adapter for a sticky-header list of scan results. Rows are laid out flat, group after group,
 * each group's children in order, and getHeaderId and getItem walk the groups to turn a flat
 * position back into a group index and an item wrapper. Check state lives in checkedMap keyed by
 * item and defaults to checked when an item is first seen. Per-group all-checked flags live in
 * groupChecked, updated through the item and header listeners. viewItemMap lets the sweep
 * animation find the row view currently showing an item, and the checked size total is pushed to
 * the activity on construction and on each refreshTotal.
 */
package com.ralvanix.clean.jc;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvanix.clean.common.util.SizeFormatter;
import com.ralvanix.clean.common.util.TextFormatter;
import com.ralvanix.clean.jc.model.CategoryGroup;
import com.ralvanix.clean.jc.model.CleanItem;
import com.ralvanix.clean.jc.model.GroupHeader;
import com.ralvanix.clean.jc.model.ItemWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

final class JunkAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    List<CategoryGroup> groups;
    Context context;

    /**
     * Check state per item, shared with ItemCheckListener. A true value means the item's size
     * counts in getCheckedTotal.
     */
    HashMap<CleanItem, Boolean> checkedMap = new HashMap<CleanItem, Boolean>();
    /**
     * Maps each recycled row view to the item it was last bound to. Rebinding a view replaces its
     * entry, so an item whose view was reused for another item is no longer found.
     */
    private HashMap<View, CleanItem> viewItemMap = new HashMap<View, CleanItem>();
    /**
     * One all-checked flag per group, indexed by group index, so at most five groups are
     * supported. Every group starts checked.
     */
    boolean[] groupChecked = new boolean[]{true, true, true, true, true};
    public boolean selectAll = false;

    /**
     * The raw list is treated as a list of CategoryGroup, so every element must be one. Every
     * child item starts checked unless already present in checkedMap. The initial checked total is
     * then posted.
     */
    public JunkAdapter(Context context, List items) {

        this.groups = items;
        this.context = context;

        if (this.groups != null) {
            for (CategoryGroup group : groups) {
                List<ItemWrapper> children = group.children;
                for (ItemWrapper wrapper : children) {
                    CleanItem item = (CleanItem) wrapper.getData();
                    if (!checkedMap.containsKey(item)) {
                        checkedMap.put(item, true);
                    }
                }
            }
        }
        refreshTotal();
    }

    /**
     * Sets the group icon from categoryNum first: groups 2 and 3 share one image, and index 4 or
     * above leaves whatever image the recycled view already had. The item-specific logic below may
     * then replace it.
     */
    private void bindIcon(ImageView imageView, CleanItem item, int categoryNum) {

        // Set the group icons.
        switch (categoryNum) {
            case 0:
                imageView.setImageResource(2130837585);
                break;
            case 1:
                imageView.setImageResource(2130837589);
                break;
            case 2:
            case 3:
                imageView.setImageResource(2130837590);
                break;
            default:
                break;
        }

        // Set the item detailed icons.
        switch (item.category) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 41:
                break;

            default: // default condition.
            {
                // Items in the categories listed above keep the group icon. For the rest, junkType
                // picks the source: type 1 loads the APK file's icon lazily and caches it in
                // item.icon, and type 4 shows a fixed resource when pinned, otherwise the
                // installed package's icon. Other types show the thumbnail only when one exists.
                switch (item.junkType) {
                    case 2:
                    case 5:
                    case 22:
                    case 23:
                        break;
                    case 1:
                        if (item.icon == null) {
                            item.icon = loadAppIcon(item.apkPath);
                        }
                        if (item.icon != null) {
                            imageView.setImageDrawable(item.icon);
                        } else {
                            imageView.setImageResource(2130837589);
                        }
                        break;
                    case 4:
                        if (item.pinned) {
                            imageView.setImageResource(2130837563);
                        } else {
                            Drawable draw = loadAppIconFromPackage(item.packageName);
                            if (draw != null) {
                                imageView.setImageDrawable(draw);
                            } else {
                                imageView.setImageResource(2130837589);
                            }
                        }
                        break;
                    default:
                        if (item.thumbnail != null) {
                            imageView.setImageBitmap(item.thumbnail);
                        }
                        break;
                }
                break;
            }
        }
    }

    /**
     * Group indices 0 to 4 map to fixed string resources, and any other index returns null.
     */
    private String getGroupTitle(int position) {
        String s = null;
        switch (position) {
            case 0:
                s = String.format(context
                        .getString(2131427541));
                break;
            case 1:
                s = String.format(context
                        .getString(2131427542));
                break;
            case 2:
                s = String.format(context
                        .getString(2131427543));
                break;
            case 3:
                s = String.format(context
                        .getString(2131427545));
                break;
            case 4:
                s = String.format(context
                        .getString(2131427544));
                break;
            default:
                break;
        }
        return s;
    }

    public final int getGroupCount() {
        return groups.size();
    }

    public final int getChildCount(int groupId) {
        return groups.get(groupId).getChildList().size();
    }

    /**
     * Reads the icon of an APK file that need not be installed. Pointing sourceDir and
     * publicSourceDir at the archive lets loadIcon resolve resources from it. Any exception, or a
     * null parse result, falls back to the system default app icon, so null is returned only for
     * an empty or null path.
     */
    protected final Drawable loadAppIcon(String apkPath) {
        Drawable draw = null;
        if (!TextUtils.isEmpty(apkPath)) {
            try {
                PackageInfo pi = context.getPackageManager()
                        .getPackageArchiveInfo(apkPath,
                                PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    ApplicationInfo appInfo = pi.applicationInfo;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        appInfo.sourceDir = apkPath;
                        appInfo.publicSourceDir = apkPath;
                    }
                    draw = appInfo.loadIcon(context.getPackageManager());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (draw == null) {
                draw = context.getResources().getDrawable(
                        android.R.drawable.sym_def_app_icon);
            }
        }
        return draw;
    }

    @Override
    public View getHeaderView(int position, View convertView,
            ViewGroup parent) {
        HeaderViewHolder holder = null;

        if (convertView == null) {
            holder = new HeaderViewHolder(this);
            convertView = holder.createView(parent);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // getHeaderId returns groups.size() for positions past the last row, which the check below
        // skips.
        int groupId = (int) getHeaderId(position);

        if (groupId < groups.size()) {
            CategoryGroup group = groups.get(groupId);
            GroupHeader header = group.getHeader();
            // formatGroupText takes the text currently in the view as its input, so the summary is
            // rebuilt from what the recycled view already shows.
            String text = holder.summaryView.getText().toString();
            String finalText = TextFormatter.formatGroupText(group, text,
                    context);
            holder.summaryView.setText(finalText);
            holder.titleView.setText(getGroupTitle(groupId));

            // The change listener is attached before setChecked, so when a recycled box's state
            // differs, the new group's listener receives the change.
            holder.groupCheckBox.setOnClickListener(new HeaderClickListener(this, holder, group));
            holder.groupCheckBox.setOnCheckedChangeListener(new HeaderCheckListener(this, groupId));
            holder.groupCheckBox.setChecked(groupChecked[groupId]);
        }

        return convertView;
    }

    /**
     * Linear scan comparing by identity. It returns null when no row view is currently bound to
     * the item, for example one that was never drawn.
     */
    public View getViewForItem(CleanItem ci) {
        for (Map.Entry<View, CleanItem> es : viewItemMap.entrySet()) {
            if (es.getValue() == ci) {
                return es.getKey();
            }
        }
        return null;
    }

    /**
     * Sums the size of every item marked true. For example, items of size 100 and 250 checked and
     * one of 40 unchecked give 350.
     */
    public long getCheckedTotal() {
        long long_checked = 0;
        for (Map.Entry<CleanItem, Boolean> es : checkedMap.entrySet()) {
            if (es.getValue()) {
                long_checked += es.getKey().size;
            }
        }
        return long_checked;
    }

    // Maps a flat list position to the index of the group containing it.
    @Override
    public long getHeaderId(int position) {
        // Example: group sizes 3, 0, 2 and position 4. Group 0 gives 4 ≥ 3, so the position
        // becomes 1. Group 1 gives 1 ≥ 0, so it stays 1. Group 2 gives 1 < 2 and returns 2. Empty
        // groups are skipped this way.
        for (int j = 0; j < groups.size(); ++j) {
            CategoryGroup group = groups.get(j);

            if (position < group.children.size()) {
                return j;
            }

            position -= group.children.size();
        }
        return groups.size();
    }

    /**
     * GET_UNINSTALLED_PACKAGES lets the lookup include packages that are uninstalled but still
     * have data. Any exception, such as an unknown package name, leaves the result null so the
     * caller uses its fallback resource.
     */
    protected final Drawable loadAppIconFromPackage(String packageName) {
        Drawable draw = null;

        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager pckManager = context.getPackageManager();
                ApplicationInfo appInfo = pckManager.getApplicationInfo(packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                if (appInfo != null) {
                    draw = appInfo.loadIcon(pckManager);
                }
            } catch (Exception e) {
            }

        }

        return draw;
    }

    /**
     * Unlike getView, an item never recorded here counts as unchecked.
     */
    public boolean isChecked(CleanItem ci) {
        Boolean b = checkedMap.get(ci);
        if (b == null) {
            return false;
        }
        return b;
    }

    /**
     * Pushes the current checked size total to the activity through its static postTotalSize.
     */
    protected void refreshTotal() {
        JunkCollectionActivity.postTotalSize(getCheckedTotal());
    }

    @Override
    public int getCount() {

        // A null groups list, null groups and null child lists all count as zero rows.
        int count = 0;
        if (groups != null) {
            for (int i = 0; i < groups.size(); ++i) {
                CategoryGroup group = groups.get(i);
                if (group != null) {
                    if (group.children != null) {
                        count += group.children.size();
                    }
                }
            }
            return count;
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Same flat-position walk as getHeaderId, returning the item wrapper, or null for
        // positions past the end.
        for (int i = 0; i < groups.size(); ++i) {
            CategoryGroup group = groups.get(i);

            if (position < group.children.size()) {
                return group.children.get(position);
            }

            position -= group.children.size();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CleanItem item = (CleanItem) ((ItemWrapper) getItem(position)).getData();
        ItemViewHolder holder;

        if (convertView == null) {
            holder = new ItemViewHolder(this);
            convertView = holder.inflate(parent);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        holder.sizeView.setText(SizeFormatter.format(item.size));
        holder.nameView.setText(item.displayName);

        // The group index chooses the group icon in bindIcon.
        int j = (int) getHeaderId(position);
        bindIcon(holder.iconView, item, j);

        // Items first drawn here, not seen by the constructor, default to checked.
        if (!checkedMap.containsKey(item)) {
            checkedMap.put(item, true);
        }

        // The click listener reposts the checked total after the user toggles the box.
        holder.itemCheckBox.setOnClickListener(new TotalUpdateClickListener(this)
        );

        // A new listener is made on every bind so it carries this row's item and position and not
        // a recycled row's.
        ItemCheckListener perItemListener = new ItemCheckListener(this,
                item, position);
        holder.itemCheckBox.setOnCheckedChangeListener(perItemListener);
        // setChecked runs after the listener is attached, so a recycled box whose state differs
        // calls ItemCheckListener for this item. That writes the same value back and may recompute
        // the group flag.
        boolean checked = checkedMap.get(item);
        holder.itemCheckBox.setChecked(checked);

        // Records which item this view now shows, for getViewForItem.
        viewItemMap.put(convertView, item);

        return convertView;
    }

    @Override
    public final boolean isEmpty() {
        // True when every group has no children, including when there are no groups.
        int total = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            total += getChildCount(i);
        }
        if (total == 0) {
            return true;
        } else {
            return false;
        }
    }

}
