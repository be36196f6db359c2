/*
 * Holds the layout nodes and reference links of one diagram in hash sets. addLink also records
 * each link on its primary-key node's sourceLinks and its foreign-key node's targetLinks, so every
 * node can reach the links that touch it.
 */
package com.garrirel.reverse;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class DiagramGraph {

    public Set<LayoutItem> nodes;
    public Set<DisplayLink> links;

    public DiagramGraph() {
        nodes = new HashSet<LayoutItem>();
        links = new HashSet<DisplayLink>();
    }

    public final void addNode(LayoutItem node) {
        nodes.add(node);
    }

    /**
     * Both nodes must be non-null, or the registration throws NullPointerException. A link put
     * straight into the links set skips this registration.
     */
    public final void addLink(DisplayLink link) {
        links.add(link);
        link.pkNode.sourceLinks.add(link);
        link.fkNode.targetLinks.add(link);
    }

    private int nodeCount()
    {
        return nodes.size();
    }

    public final Iterator<LayoutItem> iterateNodes()
    {
        return nodes.iterator();
    }

    public final Iterator<DisplayLink> iterateLinks()
    {
        return links.iterator();
    }

    /**
     * Both getters return the live sets, so callers' changes alter the graph itself.
     */
    public final Set<LayoutItem> getNodes()
    {
        return nodes;
    }

    public final Set<DisplayLink> getLinks()
    {
        return links;
    }
}
