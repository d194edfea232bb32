// Stand-in for the tree list library (not served by Maven Central): only the members this app calls.
package com.multilevel.treelist;

/** Told which node row was tapped (after it was expanded or collapsed). */
public interface OnTreeNodeClickListener {
    void onClick(Node node, int position);
}
