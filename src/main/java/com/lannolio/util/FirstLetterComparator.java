/*
 * Orders items by their first-letter string, with "#" after every other value; equal letters
 * compare as 0 and the rest use String.compareTo, so "B" comes before "C".
 */
package com.lannolio.util;

import com.lannolio.bean.IHasFirstLetter;

import java.util.Comparator;

/**
 * 按首字母排序，"#"排在最后
 */
public class FirstLetterComparator implements Comparator<IHasFirstLetter> {

    @Override
    public int compare(IHasFirstLetter o1, IHasFirstLetter o2) {
        String l1 = o1.getFirstLetter();
        String l2 = o2.getFirstLetter();
        if (l1.equals(l2)) return 0;
        if ("#".equals(l1)) return 1;
        if ("#".equals(l2)) return -1;
        return l1.compareTo(l2);
    }
}
