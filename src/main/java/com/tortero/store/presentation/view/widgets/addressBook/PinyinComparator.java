/*
 * Orders GroupMemberBean entries by their sort letters. Equal letters compare as 0, "@" goes
 * before everything and "#" after everything. Entries involving "热门" use reversed string order,
 * and all the rest use plain string order.
 */
package com.tortero.store.presentation.view.widgets.addressBook;

import java.util.Comparator;

public class PinyinComparator implements Comparator<GroupMemberBean> {
    @Override
    public int compare(GroupMemberBean o1, GroupMemberBean o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            return 1;
        }else if (o1.getSortLetters().equals("热门") || o2.getSortLetters().equals("热门")) {
                return o2.getSortLetters().compareTo(o1.getSortLetters());
        }else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
