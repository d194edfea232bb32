// Stand-in for the tree list library (not served by Maven Central): only the members this app calls.
package com.multilevel.treelist;

import java.util.ArrayList;
import java.util.List;

/**
 * One tree row built from an app bean: its id, its parent's id (pId; nodes whose pId matches no id
 * are roots), the name shown and the bean. The adapter links the nodes and sets level and icon.
 */
public class Node {
    private final Object id, pId;
    private final String name;
    private final Object bean;
    private final boolean checkable;
    private Node parent;
    private final List<Node> children = new ArrayList<>();
    private int level;
    private int icon = -1;
    private boolean expand, checked;

    /** checkable false keeps the node out of setChecked. */
    public Node(Object id, Object pId, String name, Object bean, boolean checkable) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.bean = bean;
        this.checkable = checkable;
    }

    public Object getId() { return id; }
    public Object getpId() { return pId; }
    public String getName() { return name; }
    public Object getBean() { return bean; }
    public boolean isCheckable() { return checkable; }
    public Node getParent() { return parent; }
    void setParent(Node parent) { this.parent = parent; }
    public List<Node> getChildren() { return children; }
    public boolean isLeaf() { return children.isEmpty(); }
    public boolean isRoot() { return parent == null; }
    public int getLevel() { return level; }
    void setLevel(int level) { this.level = level; }
    /** The expand/collapse drawable, or -1 for a leaf. */
    public int getIcon() { return icon; }
    void setIcon(int icon) { this.icon = icon; }
    public boolean isExpand() { return expand; }
    void setExpand(boolean expand) { this.expand = expand; }
    public boolean isChecked() { return checked; }
    void setChecked(boolean checked) { this.checked = checked; }
}
