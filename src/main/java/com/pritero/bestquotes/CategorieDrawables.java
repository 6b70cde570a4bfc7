package com.pritero.bestquotes;

import java.util.ArrayList;
import java.util.List;

/**
 * Background picture ids of one category; index 0 is the rewarded one.
 */
public class CategorieDrawables {
    public String catName;
    public List<Integer> drawables = new ArrayList<>();
}
