package com.lb.shopguide.ui.view.flowlayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag texts of one sku axis. aliasName holds every tag in display order; failureAliasName holds
 * the texts that cannot be chosen at the moment.
 */
public class Attribute {
    public List<String> aliasName = new ArrayList<>();
    public List<String> failureAliasName = new ArrayList<>();

    public List<String> getFailureAliasName() {
        return failureAliasName;
    }
}
