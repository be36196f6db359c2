/*
 * Pairs the layout node of a referenced primary-key table with its foreign-key node and the
 * reference display whose control points snapElements rounds.
 */
package com.garrirel.reverse;

import pl.quaralia.dbwm.model.ReferenceDisplayInfo;

public final class DisplayLink {

    public LayoutItem pkNode;
    public LayoutItem fkNode;
    public ReferenceDisplayInfo reference;

    public DisplayLink(LayoutItem pkn, LayoutItem fkn, ReferenceDisplayInfo ref) {
        pkNode = pkn;
        fkNode = fkn;
        reference = ref;
    }

    public final ReferenceDisplayInfo getReference()
    {
        return reference;
    }

    public final LayoutItem getPkNode()
    {
        return pkNode;
    }

    public final LayoutItem getFkNode()
    {
        return fkNode;
    }
}
